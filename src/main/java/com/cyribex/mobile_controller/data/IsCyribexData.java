/*
 * Wraps a discovered device's IP address as an event-bus payload, either alone or together with a
 * CyribexDevice built from a parsed reply. Only the two-argument constructor marks the entry
 * complete and printable. The connect flag, title and last connect time start at defaults and are
 * changed afterwards through setters. Nickname and device type are read through the held device.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class IsCyribexData extends BaseEventBusData {
    private String address;
    private CyribexDevice device;

    private boolean isComplete = false;
    private boolean ablePrinter = false;
    private boolean connect = false;

    private long lastConnectTime = 0;

    private String title = "";

    /**
     * Address-only form: device stays null, and isComplete and ablePrinter stay false.
     */
    public IsCyribexData(String address) {
        isComplete = false;

        eventBusType = Constants.EVENT_BUS_DATA_IS_CYRIBEX;

        this.address = address;
        device = null;
    }

    public IsCyribexData(String address, CyribexDevice device) {
        isComplete = true;

        eventBusType = Constants.EVENT_BUS_DATA_IS_CYRIBEX;

        this.address = address;
        this.device = device;

        ablePrinter = true;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public CyribexDevice getDevice() {
        return device;
    }

    public String getAddress() {
        String result = "";
        try {
            result = address;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Any exception from the device call is swallowed, including the null device left by the
     * address-only constructor, so the result is an empty string.
     */
    public String getCyribexNickname() {
        String result = "";

        try {
            result = device.NickName();
        } catch (Exception e) {
        }

        return result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setConnect(boolean isConnect) {
        this.connect = isConnect;
    }

    public boolean isConnect() {
        return connect;
    }

    /**
     * Maps the held device's host name to a type code through the DeviceUtils singleton.
     */
    public int getDeviceType() {
        return DeviceUtils.getInstance().getDeviceType(getDevice().HostName());
    }

    public boolean isAblePrinter() {
        return ablePrinter;
    }
}
