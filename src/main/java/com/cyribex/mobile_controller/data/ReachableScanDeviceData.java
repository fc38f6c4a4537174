/*
 * Records the result of probing one IP address during a scan: the address, whether the probe
 * finished, and whether the host answered. Unlike the other data classes it does not extend
 * BaseEventBusData, and each of its three fields can be changed after construction through a
 * setter.
 */
package com.cyribex.mobile_controller.data;

import java.net.InetAddress;

public class ReachableScanDeviceData {

    private InetAddress ipAddress;

    private boolean isComplete = false;
    private boolean isReachable = false;

    public ReachableScanDeviceData(InetAddress ipAddress, boolean isComplete, boolean isReachable) {
        this.ipAddress = ipAddress;
        this.isComplete = isComplete;
        this.isReachable = isReachable;
    }

    public InetAddress getIpAddress() {
        return ipAddress;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isReachable() {
        return isReachable;
    }

    public void setIpAddress(InetAddress ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setReachable(boolean reachable) {
        isReachable = reachable;
    }
}
