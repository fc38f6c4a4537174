/*
 * Probes one address with InetAddress.isReachable and a 1000 ms timeout. The address, the result
 * and the id given at construction are then passed to
 * ScanConnectedAddressListener.completeAddress.
 */
package com.cyribex.mobile_controller.thread;

import com.cyribex.mobile_controller.listener.ScanConnectedAddressListener;

import java.io.IOException;
import java.net.InetAddress;

public class PrinterConnectingThread implements Runnable {

    private ScanConnectedAddressListener scanListener;
    private InetAddress inetAddress;
    private long threadTimeID = 0;

    public PrinterConnectingThread(ScanConnectedAddressListener listener, InetAddress address, long id) {
        scanListener = listener;
        inetAddress = address;
        threadTimeID = id;
    }

    public void run() {
        boolean reachable = isReachable();
        // A failed first probe is repeated once and the second answer is the one reported. An
        // unreachable address can therefore take two timeouts, about 2000 ms in all.
        if(!reachable) {
            scanListener.completeAddress(inetAddress, isReachable(), threadTimeID);
        }
        else {
            scanListener.completeAddress(inetAddress, reachable, threadTimeID);
        }
    }

    private boolean isReachable(){
        boolean returnValue = false;

        try {
            /* Try to reaching address */
            if(inetAddress.isReachable(1000)){
                returnValue = true;
            }
        } catch (IOException e) {
            // An IOException counts as unreachable, so false is returned.
            e.printStackTrace();
        }
        return returnValue;
    }
}
