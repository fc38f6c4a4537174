/*
 * Describes a printer the app has connected to before: addresses, nickname, model data, last
 * connection time and a selection flag for edit mode. The model data comes from DeviceUtils
 * through the device number given to the constructor. IsConnectState compares this entry with the
 * device held in Global to tell whether it is the live connection.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class ConnectedPrinterData{
    private String deviceName;

    /**
     * connectedCnt is never set by the constructor, so it reads 0 until setConnectedCnt is called.
     */
    public int getConnectedCnt() {
        return connectedCnt;
    }

    public void setConnectedCnt(int connectedCnt) {
        this.connectedCnt = connectedCnt;
    }

    private String nickName;
    private String deviceAddress;
    private String publicAddress;
    private String macAddress;
    /**
     * Looked up from DeviceUtils in the constructor; getDeviceEnum treats null as device type 0.
     */
    private CyribexPrinterData device;
    private long lastConnectedTime;
    /**
     * Edit-mode selection flag, false at creation and changed only through setSelected.
     */
    private boolean checkedEdit = false;
    private int connectedCnt;

    public String getPublicAddress() {
        return publicAddress;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public CyribexPrinterData getDevice() {
        return device;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getNickname() {
        return nickName;
    }

    /**
     * Returns 0 when no printer model was found for the device number, otherwise that model's
     * device type.
     */
    public int getDeviceEnum() {
        if (device == null)
            return 0;
        else
            return device.getDeviceType();
    }

    /**
     * A name set through setDeviceName takes priority; until then the text comes from the model
     * object's toString().
     */
    public String getDeviceUserName() {
        if (deviceName == null)
            return device.toString();
        else
            return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getLastConnectedTime() {
        return lastConnectedTime;
    }

    /**
     * Keeps the latest time only: with a stored value of 2000, passing 1500 is ignored and passing
     * 2500 replaces it. Out-of-order updates can therefore never move the time backwards.
     */
    public void setLastConnectedTime(long lastConnectedTime) {
        if (lastConnectedTime < this.lastConnectedTime)
            return;
        this.lastConnectedTime = lastConnectedTime;
    }

    public void setSelected(boolean selected) {
        checkedEdit = selected;
    }

    public boolean IsSelected() {
        return checkedEdit;
    }

    /**
     * Matches by device address alone: the entry counts as connected when Global holds
     * connected-device data whose address equals deviceAddress. Without connected-device data the
     * answer is false.
     */
    public boolean IsConnectState() {
        ConnectedDeviceData connectData = Global.getInstance().getConnectedDeviceData();
        if (connectData == null)
            return false;
        return connectData.getIsCyribexData().getAddress().equals(deviceAddress);
    }

    /**
     * publicIp and deviceIp are kept apart; IsConnectState compares only deviceAddress. deviceName
     * stays null here, so getDeviceUserName falls back to the model until a name is set.
     */
    public ConnectedPrinterData(String publicIp, String mac_address, String nickName, String deviceIp, int deviceNo, long lastConnectedTime) {
        super();
        device = DeviceUtils.getInstance().getPrinterData(deviceNo);
        this.publicAddress = publicIp;
        this.deviceAddress = deviceIp;
        this.lastConnectedTime = lastConnectedTime;
        macAddress = mac_address;
        this.nickName = nickName;
    }
 }
