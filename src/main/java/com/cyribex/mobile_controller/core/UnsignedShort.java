/*
 * Reads and writes unsigned 16-bit little-endian values: bytes start and start+1 give low then
 * high, so {0x34, 0x12} reads as 0x1234; writing keeps only the low 16 bits.
 */
package com.cyribex.mobile_controller.core;

public class UnsignedShort
{
    //UInt16 (little-endian)
    static public int parse(byte[] data)
    {
        return parse(data, 0);
    }
    static public int parse(byte[] data, int start)
    {
        int value = (data[start + 0] & 0x000000FF) | ((data[start + 1] & 0x000000FF) << 8);
        return value;
    }

    static public byte[] parse(int value)
    {
        byte[] data = new byte[2];

        data[0] = (byte) ((value & 0x000000FF) >> 0);
        data[1] = (byte) ((value & 0x0000FF00) >> 8);

        return data;
    }
}
