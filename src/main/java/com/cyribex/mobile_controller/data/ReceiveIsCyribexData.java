/*
 * Decodes a raw reply buffer from a device into its IPv4 address, MAC address, nickname and host
 * name, all inside the constructor. Later calls to getIsCyribexData or getCyribexDevice build
 * objects from the parsed names, or return null when parsing threw. log prints every parsed field
 * together with both length prefixes.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.utils.LogUtils;

public class ReceiveIsCyribexData extends BaseEventBusData {
    private static final String TAG = "ReceiveIsCyribexData";

    /**
     * Set to false by parseData on any exception; both getters check it before building objects.
     */
    private boolean isIsCyribexData = true;

    private byte[] recBuffer = null;

    private int nickNameLength = 0;                 // 닉네임 바이트 길이
    private int hostNameLength = 0;                 // 호스트네임 바이트 길이

    private String ipAddress = "";                  // IPv4 주소
    private String macAddress = "";                 // Mac 주소

    private String nickName = "";                   // 실제 닉네임
    private String hostName = "";                   // 실제 호스트네임

    public ReceiveIsCyribexData(byte[] recBuffer) {
        this.recBuffer = recBuffer;
        parseData();
    }

    /**
     * Reads two bytes at index as an unsigned little-endian 16-bit value: bytes 0x05 then 0x01
     * give 0x0105, which is 261.
     */
    private int convertInteger(int index) {
        return ((recBuffer[index + 1] & 0xff) << 8) + (recBuffer[index] & 0xff);
    }

    private void parseData() {
        // A buffer shorter than the offsets below throws, which sets isIsCyribexData to false.
        // Fields parsed before the failure keep their values.
        try {
            // Bytes 32 to 35 become a dotted IPv4 string; masking with 0xff makes a byte such as
            // -64 print as 192.
            ipAddress = (recBuffer[32] & 0xff) + "." + (recBuffer[33] & 0xff) + "." + (recBuffer[34] & 0xff) + "." + (recBuffer[35] & 0xff);
            // Bytes 36 to 41 become a colon-separated, lowercase, two-digit hex MAC address.
            macAddress = String.format("%02x", recBuffer[36]) + ":" + String.format("%02x", recBuffer[37]) + ":"
                    + String.format("%02x", recBuffer[38]) + ":" + String.format("%02x", recBuffer[39]) + ":"
                    + String.format("%02x", recBuffer[40]) + ":" + String.format("%02x", recBuffer[41]);

            // The nickname is length-prefixed: a 2-byte length at offset 42, then that many UTF-8
            // bytes from 44. The host name's own 2-byte length follows right after, so with a
            // 5-byte nickname it sits at 49 and the host name starts at 51.
            nickNameLength = convertInteger(42);
            nickName = new String(recBuffer, 44, nickNameLength, "UTF-8");

            hostNameLength = convertInteger(44 + nickNameLength);
            hostName = new String(recBuffer, 44 + nickNameLength + 2, hostNameLength, "UTF-8");
        } catch (Exception e) {
            LogUtils.exception(TAG, "parseData", e);

            isIsCyribexData = false;
        }
    }

    /**
     * Returns null when parsing failed, as getCyribexDevice does.
     */
    public IsCyribexData getIsCyribexData() {
        IsCyribexData isCyribexData = null;
        if (!isIsCyribexData)
            return isCyribexData;

        isCyribexData = new IsCyribexData(ipAddress,
                                            new CyribexDevice(hostName, nickName));
        return isCyribexData;
    }

    public CyribexDevice getCyribexDevice() {
        CyribexDevice cyribexDevice = null;
        if (!isIsCyribexData)
            return cyribexDevice;

        cyribexDevice =
                new CyribexDevice(hostName, nickName);

        return cyribexDevice;
    }

    public void log() {
        LogUtils.d(TAG, "******************");
        LogUtils.d(TAG, "ipAddress : " + ipAddress);
        LogUtils.d(TAG, "macAddress : " + macAddress);
        LogUtils.d(TAG, "nickname : " + nickName + "(" + nickNameLength + ")");
        LogUtils.d(TAG, "hostname : " + hostName + "(" + hostNameLength + ")");
        LogUtils.d(TAG, "******************");
    }
}
