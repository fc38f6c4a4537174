/*
 * Wraps an already connected socket and its buffered streams so callers can read, write and close
 * without handling IOException. Errors are logged, read reports them as -1, and write flushes each
 * buffer at once.
 */
package com.cyribex.mobile_controller.jni;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

public class JniCubiSocket {

    private static String CORE_TAG = JniCubiSocket.class.getSimpleName();
    private Socket m_Socket;
    private String m_Addr = "";
    private int m_Port;
    private BufferedInputStream m_BuffRecv;
    private BufferedOutputStream m_BuffSend;

    public JniCubiSocket(Socket socket, String addr, int port, BufferedInputStream in, BufferedOutputStream out)
    {
        m_Socket = socket;
        m_Addr = addr;
        // The port argument is not stored: m_Port always takes Constants.PORT_NUMBER, and the
        // argument appears only in the log line below.
        m_Port = Constants.PORT_NUMBER;
        m_BuffRecv = in;
        m_BuffSend = out;
        LogUtils.d(CORE_TAG, String.format("JniCubiSocket instance Created | %s | %d", addr, port));
    }

    /**
     * Returns the byte count, or -1 at end of stream or when an IOException was caught.
     */
    public int read(byte[] buffer) {
        int  n = 0;
        try {
            // May fill only part of the buffer; n is the count of valid bytes, starting at index
            // 0.
            n = m_BuffRecv.read(buffer);
            if (n < 0) {
                LogUtils.e(CORE_TAG, "JniCubiSocket Read Fail read size = " + n);
            }
        } catch (IOException e) {
            n = -1;
            LogUtils.e(CORE_TAG, e.toString());
            e.printStackTrace();
        }
        finally {
            return n;
        }
    }

    public void write(byte[] buffer) {
        try {
            m_BuffSend.write(buffer);
            // Flushing after every write sends the bytes now instead of holding them in the output
            // buffer.
            m_BuffSend.flush();
        } catch (IOException e) {
            LogUtils.e(CORE_TAG, e.toString());
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            // Closing the socket also closes its streams. A read blocked in another thread then
            // fails, so read returns -1.
            m_Socket.close();
        } catch (IOException e) {
            LogUtils.e(CORE_TAG, e.toString());
            e.printStackTrace();
        }
    }

    String byteArrayToHex(byte[] a)
    {
        StringBuilder sb = new StringBuilder();
        // Each byte is masked to 0..255 and printed as two lowercase hex digits and a space; for
        // example, {0x0A, (byte)0xFF} gives "0a ff ".
        for(final byte b: a)
            sb.append(String.format("%02x ", b&0xff));
        return sb.toString();
    }

}
