/*
 * Serialises one command into a byte packet: a header made of start code, command, printer flag,
 * two parameters, extension length, padding, error code and checksum, followed by optional
 * extension bytes. One of the two constructors fixes all fields. makeBuffer assembles the header
 * in the shared byteArrayList, then copies it and the extension bytes into a new array.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.DataPacketConstants;

import java.util.ArrayList;

public class SendCommandData extends BaseEventBusData {
    private byte eCmd = 0;
    private short printerFlag = 0;
    private int param1 = 0;
    private int param2 = 0;
    private int extLength = 0;
    private byte errorCode = 0;

    private byte[] extBuffer = null;
    private ArrayList<Byte> byteArrayList = new ArrayList<>();

    public SendCommandData(byte eCmd, short printerFlag, int param1, int param2, byte errorCode) {
        this.eCmd = eCmd;
        this.printerFlag = printerFlag;
        this.param1 = param1;
        this.param2 = param2;
        this.errorCode = errorCode;

        this.extLength = 0;
        this.extBuffer = null;
    }

    public SendCommandData(byte eCmd, short printerFlag, int param1, int param2, byte errorCode, int extLength, byte[] extBuffer) {
        this.eCmd = eCmd;
        this.printerFlag = printerFlag;
        this.param1 = param1;
        this.param2 = param2;
        this.errorCode = errorCode;
        this.extLength = extLength;
        this.extBuffer = extBuffer;
    }

    /**
     * Returns size zero bytes, used for the padding run in the header.
     */
    private ArrayList<Byte> empty(int size) {
        ArrayList<Byte> temp = new ArrayList<>();

        for (int i = 0; i < size; i++)
            temp.add((byte) 0);

        return temp;
    }

    /**
     * Both convert overloads split a value into little-endian bytes, low byte first; the int
     * overload turns 0x12345678 into 0x78, 0x56, 0x34, 0x12.
     */
    private ArrayList<Byte> convert(short n) {
        ArrayList<Byte> temp = new ArrayList<>();

        temp.add((byte) (n & 0xFF));
        temp.add((byte) ((n & 0xFF00) >> 8));

        return temp;
    }

    private ArrayList<Byte> convert(int n) {
        ArrayList<Byte> temp = new ArrayList<>();

        temp.add((byte) (n & 0xFF));
        temp.add((byte) ((n & 0x0000FF00) >> 8));
        temp.add((byte) ((n & 0x00FF0000) >> 16));
        temp.add((byte) ((n & 0xFF000000) >> 24));

        return temp;
    }

    /**
     * Adds the bytes gathered so far as signed values, so 0xFF counts as -1. makeBuffer calls it
     * after the error code and before appending the sum, so the checksum covers the first 28
     * header bytes: 1+1+2+4+4+4+11+1.
     */
    private int makeCheckSum() {
        int sum = 0;

        for (byte one : byteArrayList) {
            sum += one;
        }

        return sum;
    }

    public byte[] makeBuffer() {
        // The array size comes from the header-length constant plus extLength, not from
        // extBuffer's length.
        byte[] result = new byte[DataPacketConstants.PACKET_HEADER_LENGTH + extLength];

        // Each call builds the header anew, so a command can be sent again.
        byteArrayList.clear();
        byteArrayList.add(DataPacketConstants.START_CODE_WIFI); // 1 : DEF_PACKET_BEGIN
        byteArrayList.add(eCmd);                            // 2 : eCommandType
        byteArrayList.addAll(convert(printerFlag));         // 3 ~ 4 : Printer FLAG
        byteArrayList.addAll(convert(param1));              // 5 ~ 8 : Param1
        byteArrayList.addAll(convert(param2));              // 9 ~ 12 : param2
        byteArrayList.addAll(convert(extLength));           // 13 ~ 16 : extLength
        byteArrayList.addAll(empty(11));                    // 17 ~ 27 : Dummy
        byteArrayList.add(errorCode);                       // 28 : errorCode
        byteArrayList.addAll(convert(makeCheckSum()));      // 29 ~ 32 : checksum


        for (int i = 0; i < byteArrayList.size(); i++)
            result[i] = byteArrayList.get(i);

        // 확장 데이터는 32바이트 헤더 뒤에 붙임
        if (extBuffer != null) {
            // Copying stops when either extBuffer or the result array ends, so an extBuffer longer
            // than extLength is cut off and a shorter one leaves trailing zeros.
            for (int i = 0; i < extBuffer.length && DataPacketConstants.PACKET_HEADER_EXT_BUFF + i < result.length; i++)
                result[DataPacketConstants.PACKET_HEADER_EXT_BUFF + i] = extBuffer[i];
        }

        return result;
    }
}
