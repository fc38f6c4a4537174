/*
 * Event-bus payload for Wi-Fi monitoring that carries either a WifiState or a connected flag,
 * depending on which constructor is used. The field that the chosen constructor does not set keeps
 * its default, WIFI_DISABLED or false, so the two forms cannot be told apart from the getters
 * alone.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.utils.NetworkUtils;

public class WifiMonitorData extends BaseEventBusData {


    private boolean isConnectedWifi = false;
    private NetworkUtils.WifiState wifiState = NetworkUtils.WifiState.WIFI_DISABLED;        // 와이파이라면 와이파이 정보를 알려줌.


    public WifiMonitorData(NetworkUtils.WifiState wifiState) {
        super();

        eventBusType = Constants.EVENT_BUS_DATA_WIFI_MONITOR;        // Wifi monitor type

        this.wifiState = wifiState;
    }

    /**
     * 와이파이 상태를 받아 오는 함수
     */
    public WifiMonitorData(boolean isConnectedWifi) {
        super();

        eventBusType = Constants.EVENT_BUS_DATA_WIFI_MONITOR;        // Wifi monitor type

        this.isConnectedWifi = isConnectedWifi;
    }

    public boolean getIsConnectedWifi() {
        return isConnectedWifi;
    }

    public NetworkUtils.WifiState getWifiState() {
        return wifiState;
    }
}
