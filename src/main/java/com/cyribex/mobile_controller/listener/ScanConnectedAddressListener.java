/*
 * One callback with the checked address, whether it was reachable, and a threadTimeID.
 */
package com.cyribex.mobile_controller.listener;

import java.net.InetAddress;

/**
 * Result of PrinterConnectingThread.
 */
public interface ScanConnectedAddressListener {
    void completeAddress(InetAddress address, boolean isReachable, long threadTimeID);
}
