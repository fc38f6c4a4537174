/*
 * Reads and writes unsigned 32-bit little-endian values held in a long, with the byte at start as
 * the lowest.
 */
package com.cyribex.mobile_controller.core;

public class UnsignedInt
{
    //UInt32 (little-endian)
    static public long parse(byte[] data)
    {
        return parse(data, 0);
    }
    static public long parse(byte[] data, int start)
    {
        // The top byte is widened to long before shifting by 24, so 0xFF at start+3 gives
        // 0xFF000000 = 4278190080 rather than a negative int.
        long value = (((long) data[start + 3] & 0x000000FF) << 24) |
                ((data[start + 2] & 0x000000FF) << 16) |
                ((data[start + 1] & 0x000000FF) << 8) |
                (data[start + 0] & 0x000000FF);

        return value;
    }
    static public byte[] parse(long value)
    {
        byte[] data = new byte[4];

        data[3] = (byte) ((value & 0xFF000000) >> 24);
        data[2] = (byte) ((value & 0x00FF0000) >> 16);
        data[1] = (byte) ((value & 0x0000FF00) >> 8);
        data[0] = (byte) ((value & 0x000000FF) >> 0);

        return data;
    }

}
