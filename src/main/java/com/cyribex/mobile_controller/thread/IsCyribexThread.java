/*
 * Probes one IP address over TCP on Constants.PORT_NUMBER to learn whether it is a Cyribex device.
 * run() first connects through initializeSocket with a 1000 ms timeout, then sends a
 * COMMAND_REQ_IS_CYRIBEX packet and reads replies until one decides the answer. The answer goes to
 * IsCyribexListener.completeIsCyribex as the device or null, together with the IP and the id given
 * at construction. The socket, streams and isConnection are state for a single run:
 * initializeSocket sets them and the read loop clears isConnection once an answer is known.
 */
package com.cyribex.mobile_controller.thread;

import android.text.TextUtils;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.constants.DataPacketConstants;
import com.cyribex.mobile_controller.data.ReceiveIsCyribexData;
import com.cyribex.mobile_controller.data.SendCommandData;
import com.cyribex.mobile_controller.listener.IsCyribexListener;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class IsCyribexThread implements Runnable {

    private static final String TAG = IsCyribexThread.class.getSimpleName();

    /**
     * One read takes at most 512 bytes. The same buffer is reused for every read, so bytes past
     * retVal can still hold data from an earlier read.
     */
    private static final int BUFFER_SIZE = 512;

    protected CompositeDisposable subscription = new CompositeDisposable();

    private IsCyribexListener listener;
    private Socket socket;
    private BufferedOutputStream networkWriter;
    private BufferedInputStream networkReader;

    /**
     * Only a successful connect sets this true. The read loop runs while it stays true, and each
     * decided outcome sets it false.
     */
    private boolean isConnection = false;
    private String ipAddress = "";
    /**
     * Handed back unchanged with every completeIsCyribex call.
     */
    private long threadTimeID = 0;

    private byte[] readBuffer = new byte[BUFFER_SIZE];


    public IsCyribexThread(String ip, long id, IsCyribexListener listener) {
        // With a null or empty ip the constructor returns at once, which leaves listener null and
        // ipAddress empty.
        if(TextUtils.isEmpty(ip)) return;

        this.listener = listener;
        ipAddress = ip;
        threadTimeID = id;
    }

    /**
     * Returns true only when the connect and both stream wrappers succeed. Any exception, such as
     * the 1000 ms connect timeout, a refused connection or an unknown host, is logged and gives
     * false.
     */
    private boolean initializeSocket() {
        try {
            socket = new Socket();
            LogUtils.d(TAG, "SOCKET : " + socket + " : " + ipAddress);
            socket.connect(new InetSocketAddress(ipAddress, Constants.PORT_NUMBER), 1000);
            networkWriter = new BufferedOutputStream(socket.getOutputStream());
            networkReader = new BufferedInputStream(socket.getInputStream());
            isConnection = true;
        } catch (Exception e) {
            isConnection = false;
            LogUtils.exception(TAG, "initializeSocket", e );
        }
        return isConnection;
    }

    public void run() {
        // If no connection can be made, a null device is reported at once and nothing is sent.
        if(!initializeSocket()) {
            LogUtils.d(TAG, "Donot connect IPAddress[" + ipAddress + "]");
            listener.completeIsCyribex(ipAddress, null, threadTimeID);
            return;
        }

        try {
            String hostName;

            LogUtils.d(TAG, "Run Start.");
            // The request carries no printer flag, zeros for both integers and no error code. It
            // is written and flushed before the first read so that the device has something to
            // answer.
            SendCommandData sendCommandData = new SendCommandData(DataPacketConstants.COMMAND_REQ_IS_CYRIBEX, DataPacketConstants.PRINTER_FLAG_NONE, 0, 0, DataPacketConstants.ERROR_CODE_NONE);
            LogUtils.d(TAG, "Run WriteByte.");
            networkWriter.write(sendCommandData.makeBuffer());
            LogUtils.d(TAG, "Run Flush.");
            networkWriter.flush();

            LogUtils.d(TAG, "Run While loop Start.");
            while (isConnection) {
                try {
                    LogUtils.d(TAG, "Run While read()");
                    // Blocks until bytes arrive, the stream ends or the socket fails. Only the
                    // connect has a timeout here; no read timeout is set on this socket.
                    int retVal = networkReader.read(readBuffer);     // return : 읽은 데이터의 전체 길이
                    LogUtils.d(TAG, "Run While read() Return : " + retVal);

                    if(retVal > 0) {

                        final ReceiveIsCyribexData receiveIsCyribexData = new ReceiveIsCyribexData(readBuffer);
                        receiveIsCyribexData.log();
                        hostName = receiveIsCyribexData.getCyribexDevice().HostName();

                        // A reply is accepted only when its host name is non-empty and
                        // DeviceUtils.isAbleCyribexDevice accepts that name. The device is then
                        // reported, the loop ends, and the socket is closed after the loop.
                        if(!receiveIsCyribexData.getCyribexDevice().HostName().isEmpty() && DeviceUtils.getInstance().isAbleCyribexDevice(hostName)){

                            listener.completeIsCyribex(ipAddress, receiveIsCyribexData.getCyribexDevice(), threadTimeID);
                            isConnection = false;
                        }
                        else {
                            // A rejected reply reports a null device, closes the socket and returns
                            // right away.
                            listener.completeIsCyribex(ipAddress, null, threadTimeID);
                            disconnect();
                            return;
                        }
                    }
                    else if(retVal == -1) {
                        // A read of -1 means the peer closed the stream before answering, so a
                        // null device is reported.
                        isConnection = false;
                        listener.completeIsCyribex(ipAddress, null, threadTimeID);
                    }
                } catch (Exception e) {
                    // A failed read, like the end of stream, reports a null device and leaves the
                    // loop.
                    LogUtils.exception(TAG,"run : Thread sleep", e);
                    isConnection = false;
                    listener.completeIsCyribex(ipAddress, null, threadTimeID);
                }
            }

            LogUtils.d(TAG, "End.");
        } catch (Exception e) {
            // A failure while building or sending the request is only logged. The listener is not
            // called on this path, and the socket is still closed below.
            LogUtils.exception(TAG, "run", e);
        }

        disconnect();
    }

    /**
     * Closing the socket also closes both of its streams. An error while closing is only printed.
     */
    private void disconnect() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
