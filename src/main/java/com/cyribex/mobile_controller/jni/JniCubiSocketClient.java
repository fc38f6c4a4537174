/*
 * Socket client that native code drives through its NATIVE_ methods. Connecting runs this
 * AsyncTask, whose background thread opens a TCP connection and then loops, reading chunks and
 * handing them to native code through JNIxOnDataReceived. Outgoing bytes are queued by
 * NATIVE_write and sent by a SendDataThread that starts only after the connection is up. The
 * volatile m_Connect flag is shared by the waiting caller, the read loop, the sender and
 * NATIVE_close. Setting it true releases WaitForConnect, and clearing it ends both loops.
 */
package com.cyribex.mobile_controller.jni;

import android.os.AsyncTask;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class JniCubiSocketClient extends AsyncTask<Void, Void, Void> {

    private static String CORE_TAG = JniCubiSocketClient.class.getSimpleName();
    private int     m_Port;
    private volatile boolean m_Connect = false;
    private String  m_RemoteAddress;
    private int     m_SocketBufferSize = 1024;
    private JniCubiSocket m_Socket;

    /**
     * Bounded queues: offer on a full queue returns false and does not store the array, so at most
     * 10 received and 100 pending outgoing buffers are held.
     */
    BlockingQueue<byte[]> m_QueueRecv = new ArrayBlockingQueue<>(10);
    BlockingQueue<byte[]> m_QueueSend = new ArrayBlockingQueue<>(100);
    SendDataThread        m_SendThread = null;

    /**
     * remotePort is not used, and the port is always Constants.PORT_NUMBER. bufferSize sets how
     * many bytes each socket read may return.
     */
    public JniCubiSocketClient(String ip, int remotePort, int bufferSize)
    {
        m_RemoteAddress = ip;
        m_Port = Constants.PORT_NUMBER;
        m_SocketBufferSize = bufferSize;
    }

    public boolean is_Connect()
    {
        return m_Connect;
    }

    public JniCubiSocket getCubiSocket()
    {
        return m_Socket;
    }

    public boolean WaitForConnect(int waitMilli) {
        // AsyncTask.execute may run only once per instance, so WaitForConnect works once per
        // client. The task runs on the pool, since its read loop lasts as long as the connection.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        int nLoopCount = 0;
        boolean bResult = true;
        while (!m_Connect) {
            try {
                Thread.sleep(20);
                nLoopCount++;
                // Polls m_Connect every 20 ms and gives up once the elapsed count exceeds
                // waitMilli; for example, waitMilli 1000 fails on the 51st pass, at 1020 ms. An
                // interrupted sleep skips the count for that pass.
                if ( nLoopCount*20 > waitMilli ) {
                    bResult = false;
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if ( bResult == true ) {
            // Started only after m_Connect is true. By then doInBackground has already stored
            // m_Socket, which the sender writes to.
            m_SendThread = new SendDataThread();
            m_SendThread.start();

            LogUtils.d(CORE_TAG, String.format("Connection wait finished"));
        }
        else {
            // A connection that comes up after this is closed again by doInBackground.
            cancel(false);
            LogUtils.e(CORE_TAG, String.format("Connection time out => %s(%d)", m_RemoteAddress, m_Port));
        }

        return bResult;
    }

    public boolean NATIVE_connect() {
        LogUtils.d(CORE_TAG, String.format("NATIVE_connect try to connect %s(%d)", m_RemoteAddress, m_Port));
        boolean result = WaitForConnect(-1);
        return result;
    }

    public boolean NATIVE_connect(int delay) {
        LogUtils.d(CORE_TAG, String.format("NATIVE_connect try to connect %s(%d) and timeout(milli) = %d", m_RemoteAddress, m_Port, delay));
        boolean result = WaitForConnect(delay);
        return result;
    }

    public int NATIVE_read(byte[] buffer) {
        int read_byte = -1;
        // Does not block: it returns -1 at once when no chunk is queued. Otherwise the whole chunk
        // is copied, so buffer must be at least as long as the chunk or arraycopy throws.
        byte[] data = m_QueueRecv.poll();
        if ( data != null ) {
            read_byte = data.length;
            System.arraycopy(data, 0, buffer, 0, read_byte);
        }
        return read_byte;
    }

    public void NATIVE_write(byte[] buffer)
    {
        try {
            // The copy keeps the queued bytes from changing if the caller reuses its array. When
            // 100 buffers are already waiting, offer returns false and this buffer is dropped
            // without a log.
            m_QueueSend.offer(buffer.clone());
        }
        catch (Exception e) {
            LogUtils.e(CORE_TAG, e.toString());
        }
    }

    public void NATIVE_close()
    {
        LogUtils.d(CORE_TAG, String.format("NATIVE_close"));
        // The flag is cleared before closing so both loops stop. The close also makes a blocked
        // read return -1, which ends doInBackground.
        m_Connect = false;
        try {
            if (m_Socket != null) {
                m_Socket.close();
            }
        }
        catch (Exception e) {
            LogUtils.e(CORE_TAG, e.getMessage());
        }
    }

    private JniCubiSocket _connect(String ip, int port)
    {
        LogUtils.d(CORE_TAG, String.format("_connect | %s | %d", ip, port));

        InetAddress connect_ip;
        JniCubiSocket res_socket = null;
        try {
            // A name that cannot be resolved throws UnknownHostException, which is an IOException,
            // so this method returns null.
            connect_ip = InetAddress.getByName(ip);

            // Create Socket Class
            Socket socket_instance;
            socket_instance = new Socket();

            // Add timeout: 1 second
            SocketAddress address = new InetSocketAddress(ip, port);
            // Gives up after 1000 ms. A timeout or refusal is an IOException and leads to a null
            // result.
            socket_instance.connect(address, 1000);

            LogUtils.d(CORE_TAG, String.format("_connect | Socket Instance Created | %s | %d", ip, port));

            try {
                BufferedInputStream in = new BufferedInputStream(socket_instance.getInputStream());
                BufferedOutputStream out = new BufferedOutputStream(socket_instance.getOutputStream());

                // If either stream cannot be obtained, res_socket stays null and doInBackground
                // treats it as a failed connect.
                res_socket = new JniCubiSocket(socket_instance, ip, port, in, out);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e(CORE_TAG, e.getMessage());
            }
        } catch (IOException e) {
            LogUtils.e(CORE_TAG, e.getMessage());
            System.out.println(e);
            e.printStackTrace();
            return null;
        }

        return res_socket;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        LogUtils.d(CORE_TAG, String.format("doInBackground started..."));
        m_Socket = _connect(m_RemoteAddress, m_Port);
        if (m_Socket != null && isCancelled()) {
            m_Socket.close();
            m_Socket = null;
        }
        if (m_Socket != null) {
            // Setting the flag releases the loop in WaitForConnect and lets the read loop below
            // run.
            m_Connect = true;
            LogUtils.d(CORE_TAG, String.format("Socket connect to = %s(%d) success", m_RemoteAddress, m_Port));
        }
        else {
            LogUtils.e(CORE_TAG, String.format("Socket connect to = %s(%d) fail.", m_RemoteAddress, m_Port));
        }

        while (m_Connect) {
            // A fresh array is made each pass, so data already handed to native code is not
            // overwritten by the next read; only the first n bytes are valid.
            byte[] data = new byte[m_SocketBufferSize];

            int n = m_Socket.read(data);

            // The peer closed the connection, or it failed.
            if (n < 0) break;
            // Zero-byte reads are skipped, and the loop pauses 20 ms between reads.
            if (n > 0) {
                // native method called in here!
                JNIxOnDataReceived(data, n);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Also reached when the peer closes, so clearing the flag here stops SendDataThread too.
        m_Connect = false;
        LogUtils.d(CORE_TAG, String.format("doInBackground terminated..."));

        return null;
    }

    public native void JNIxOnDataReceived(byte[] data, int length);

    public class SendDataThread extends Thread {
        @Override
        public void run() {
            LogUtils.d(CORE_TAG, String.format("SendDataThread started..."));

            while (m_Connect) {
                // Sends at most one queued buffer per 20 ms pass, so 100 queued buffers take about
                // 2 s to drain. Anything still queued when m_Connect clears is not sent by this
                // thread.
                byte[] data = m_QueueSend.poll();
                if ( data != null ) {
                    LogUtils.d(CORE_TAG, String.format("Data polled from Send Queue. size = %d", data.length));
                    m_Socket.write(data);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d(CORE_TAG, String.format("SendDataThread terminate..."));
        }
    }
}
