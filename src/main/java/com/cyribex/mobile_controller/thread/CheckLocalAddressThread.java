/*
 * Checks whether one address answers a reachability probe within 1000 ms and reports the outcome
 * to the CheckConnectPrinter listener once per run, as TRUE_LOCAL_ADDRESS or FALSE_LOCAL_ADDRESS.
 */
package com.cyribex.mobile_controller.thread;

import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.listener.CheckConnectPrinter;

import java.io.IOException;
import java.net.InetAddress;

public class CheckLocalAddressThread implements Runnable {
    private static final String TAG = CheckLocalAddressThread.class.getSimpleName();

    private CheckConnectPrinter connectDeviceListener;
    private InetAddress inetAddress;

    public CheckLocalAddressThread(CheckConnectPrinter listener, InetAddress address) {
        connectDeviceListener = listener;
        inetAddress = address;
    }

    public void run() {
        boolean reachable = false;

        try {
            /* Try to reaching address */
            reachable = inetAddress.isReachable(1000);
        } catch (IOException e) {
            // An IOException leaves reachable false, so FALSE_LOCAL_ADDRESS is still reported
            // below.
            e.printStackTrace();
        } catch (Throwable e) {
            // Any other throwable reports FALSE_LOCAL_ADDRESS first and is then rethrown to
            // whatever thread runs this Runnable.
            connectDeviceListener.checkConnectPrinter(ConnectConstants.CONNECT_STATE.FALSE_LOCAL_ADDRESS);
            throw e;
        }

        if (reachable) {
            connectDeviceListener.checkConnectPrinter(ConnectConstants.CONNECT_STATE.TRUE_LOCAL_ADDRESS);
            return;
        }
        connectDeviceListener.checkConnectPrinter(ConnectConstants.CONNECT_STATE.FALSE_LOCAL_ADDRESS);
    }
}
