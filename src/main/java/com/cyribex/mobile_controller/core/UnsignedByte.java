/*
 * Converts between a single raw byte and its unsigned value 0–255 held in a short; writing back
 * keeps only the low eight bits, so 256 becomes 0.
 */
package com.cyribex.mobile_controller.core;

public class UnsignedByte
{
    short m_value;
    public UnsignedByte(short value) { m_value = value; }
    static public short parse(byte[] data, int start)
    {
        return (short) (data[start] & 0xFF);
    }
    static public short parse(byte[] data)
    {
        return parse(data, 0);
    }
    static public byte[] parse(short data)
    {
        byte[] binary = new byte[1];
        binary[0] = (byte) (data & 0xFF);
        return binary;
    }
}
