/*
 * Byte offsets and code values for a packet made of a fixed 32-byte header and a variable
 * extension buffer after it.
 */
package com.cyribex.mobile_controller.constants;

public class DataPacketConstants {
    
    // Packet Header
    public static final int PACKET_HEADER_LENGTH            = 32;   
    /**
     * Offsets within the header: flag at bytes 2–3, param1 at 4–7, param2 at 8–11, extension
     * length at 12–15, reserved at 16–26, error code at 27 and checksum at 28–31.
     */
    public static final int PACKET_HEADER_START_CODE        = 0;
    public static final int PACKET_HEADER_COMMAND           = 1;
    public static final int PACKET_HEADER_FLAG              = 2;    // 2 BYTE
    public static final int PACKET_HEADER_PARAM1            = 4;    // 4 BYTE
    public static final int PACKET_HEADER_PARAM2            = 8;    // 4 BYTE
    public static final int PACKET_HEADER_EXT_LEN           = 12;   // 4 BYTE
    public static final int PACKET_HEADER_RESERVED          = 16;
    public static final int PACKET_HEADER_ERROR_CODE        = 27;   // 1 BYTE
    public static final int PACKET_HEADER_CHECKSUM          = 28;   // 4 BYTE
    /**
     * The extension starts right after the header, so this offset equals PACKET_HEADER_LENGTH.
     */
    public static final int PACKET_HEADER_EXT_BUFF          = 32;   // VARIABLE
    
    /**
     * One-byte values for the start-code slot at offset 0.
     */
    public static final byte START_CODE_USB                 = 2;
    public static final byte START_CODE_WIFI                = 3;
    public static final byte START_CODE_CUBI_CONTROL        = 4;
    
    // Error Code
    public static final byte ERROR_CODE_NONE                = 0;
    /**
     * These, together with ERROR_CODE_NONE, are byte values for the single error-code slot at
     * offset 27.
     */
    public static final byte ERROR_CODE_START               = 1;
    public static final byte ERROR_CODE_SUCCESS             = 2;
    public static final byte ERROR_CODE_OFFSET              = 3;
    public static final byte ERROR_CODE_CHECKSUM            = 4;
    public static final byte ERROR_CODE_COMMAND             = 5;
    public static final byte ERROR_CODE_DATA                = 6;
    public static final byte ERROR_CODE_BUSY                = 7;
    public static final byte ERROR_CODE_RESEND              = 8;
    
    // Cyribex Command Packet 
    public static final byte COMMAND_REQ_IS_CYRIBEX         = 0x67;
  

    // Printer Flag
    public static final short PRINTER_FLAG_NONE             = 0x0000;
    /**
     * Flags are shorts, matching the two-byte FLAG field at offset 2.
     */
    public static final short PRINTER_FLAG_READ_NAME        = 0x0001;       // Read Printer Name (Cyribex Printer Name)
    public static final short PRINTER_FLAG_WRITE_NAME       = 0x0002;       // Write Printer Name (Cyribex Printer Name)
    public static final short PRINTER_FLAG_WRITE_NICKNAME   = 0x1006;       // Write Printer Nickname

    
}
