/*
 * Turns system Wi-Fi-state and connectivity broadcasts into WifiMonitorData events on the default
 * EventBus, which BaseActivity handles. The Context constructor caches WifiManager and
 * ConnectivityManager, and onReceive reads the Wi-Fi manager. Wi-Fi on/off changes are
 * de-duplicated against the last posted state; connectivity changes are posted each time.
 */
package com.cyribex.mobile_controller.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.WifiMonitorData;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiMonitorBroadcast extends BroadcastReceiver {

	private final static String TAG = WifiMonitorBroadcast.class.getSimpleName();

	public static final int WIFI_STATE_DISABLED = 0x00000000;
	public static final int WIFI_STATE_DISABLING = 0x00000001;
	public static final int WIFI_STATE_ENABLED = 0x00000002;
	public static final int WIFI_STATE_ENABLING = 0x00000003;
	public static final int WIFI_STATE_UNKNOWN = 0x00000004;

	public static final int NETWORK_STATE_CONNECTED = 0x00000005;
	public static final int NETWORK_STATE_CONNECTING = 0x00000006;
	public static final int NETWORK_STATE_DISCONNECTED = 0x00000007;
	public static final int NETWORK_STATE_DISCONNECTING = 0x00000008;
	public static final int NETWORK_STATE_SUSPENDED = 0x00000009;
	public static final int NETWORK_STATE_UNKNOWN = 0x0000000A;

	private WifiManager wifiManager = null;
	private ConnectivityManager connManager = null;

	/**
	 * Last state posted from a Wi-Fi-state broadcast, -1 before the first one. Example: ENABLED,
	 * ENABLED, DISABLED posts "enabled" once and then "disabled".
	 */
	private int beforeWifiState = -1;

	public WifiMonitorBroadcast() {
	}
	
    /**
     * Registers with EventBus on construction; finalize unregisters.
     */
    public WifiMonitorBroadcast(Context context) {
		EventBus.getDefault().register(this);
		this.wifiManager    = (WifiManager)    context.getSystemService(Context.WIFI_SERVICE);
		this.connManager    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String strAction = intent.getAction();
			LogUtils.d(TAG, "onReceive func) " + strAction);

			if (strAction.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				LogUtils.d(TAG, "onReceive func) " + wifiManager.getWifiState());
				// Only ENABLED and DISABLED are handled; the enabling, disabling and unknown
				// states post nothing.
				switch (this.wifiManager.getWifiState()) {
					case WifiManager.WIFI_STATE_ENABLED: {
						if( ( beforeWifiState == -1 ) || ( beforeWifiState != WifiManager.WIFI_STATE_ENABLED ) ) {
							this.beforeWifiState = WifiManager.WIFI_STATE_ENABLED;
							EventBus.getDefault().post(new WifiMonitorData(NetworkUtils.WifiState.WIFI_ENABLED));
						}
						break;
					}
					case WifiManager.WIFI_STATE_DISABLED: {
						if( ( beforeWifiState == -1 ) || ( beforeWifiState != WifiManager.WIFI_STATE_DISABLED ) ) {
							// The printer is disconnected before the event is posted.
							DeviceUtils.disconnectPrinterDevice(false);
							this.beforeWifiState = WifiManager.WIFI_STATE_DISABLED;
							EventBus.getDefault().post(new WifiMonitorData(NetworkUtils.WifiState.WIFI_DISABLED));
						}
						break;
					}
				}				
			}
			else if (strAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				boolean connected = false;

				// With the radio on, the result of NetworkUtils.isNetworkConnected chooses between
				// connect and disconnect. With it off, "disabled" is posted again, so turning
				// Wi-Fi off can deliver that event twice.
				if (this.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					connected = NetworkUtils.isNetworkConnected();
					if (connected) {
						EventBus.getDefault().post(new WifiMonitorData(NetworkUtils.WifiState.WIFI_CONNECT));
					} else {
						EventBus.getDefault().post(new WifiMonitorData(NetworkUtils.WifiState.WIFI_DISCONNECTED));
					}
				} else {
					EventBus.getDefault().post(new WifiMonitorData(NetworkUtils.WifiState.WIFI_DISABLED));
				}
			}
		} catch(Exception e) {
			LogUtils.exception(TAG, "onReceive", e);
		}
	}

	/**
	 * EventBus refuses to register a class with no Subscribe method, so this empty handler lets
	 * the constructor's register call succeed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBusFunction(BaseEventBusData baseData) {

	}


}
