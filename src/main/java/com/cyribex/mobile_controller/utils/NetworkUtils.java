/*
 * Answers questions about the device's network: airplane mode, whether any network or Wi-Fi is up,
 * the local address and MAC, and the Wi-Fi name. It also fetches the public address over HTTP on a
 * worker thread. Every check reads system services through the application context. Most lookups
 * catch their exceptions and log them, then return false or an empty string rather than throwing.
 */
package com.cyribex.mobile_controller.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;

import com.cyribex.mobile_controller.app.Cyribex;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@SuppressWarnings("deprecation")
public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    // Public-IP lookup URL: a run sets it, or the system property cyribex.public_ip_url.
    public static String PUBLIC_IP_URL = System.getProperty("cyribex.public_ip_url", "http://whatismyip.akamai.com/");

    public enum WifiState {
        WIFI_DISABLED,      //0
        WIFI_ENABLED,       //1
        WIFI_DISCONNECTED,  //2
        WIFI_CONNECT        //3
    }

    public static boolean isAirplaneModeOn() {
        // Releases before API 17 read the setting from the System table and later ones from the
        // Global table. A missing setting counts as 0, meaning airplane mode is off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return  Settings.System.getInt(Cyribex.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }

        return Settings.Global.getInt(Cyribex.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isNetworkConnected() {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)Cyribex.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // An active network in the CONNECTED state still gives false while airplane mode is
            // on.
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                if (!isAirplaneModeOn())
                    result = true;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "isNetworkConnected func Exception ) " + ex.getMessage());
        }
        return result;
    }

    public static boolean isNetworkConnectedOrConnecting() {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)Cyribex.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // Unlike isNetworkConnected, this also accepts a network that is still connecting;
            // airplane mode forces false here as well.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (!isAirplaneModeOn())
                    result = true;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "isNetworkConnectedOrConnecting func Exception ) " + ex.getMessage());
        }

        return result;
    }

    public static boolean isNetworkWifiConnected() {
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)Cyribex.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the Wi-Fi network is checked, and airplane mode is not consulted.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                result = true;
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "isNetworkWifiConnected func Exception ) " + ex.getMessage());
        }
        return result;
    }

    public static String getLocalIpAddress() {
        String localIPAddress = "";
        try {
            WifiManager wifiManager = (WifiManager)Cyribex.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            localIPAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        } catch (Exception ex) {
            LogUtils.e(TAG, "getLocalIpAddress func Exception ) " + ex.getMessage());
        }
        return localIPAddress;
    }

    public static String getMacAddress() {
        String macAddr = "";

        try {
            // The interface is found by the local Wi-Fi address. Any failure, such as no matching
            // interface, leaves the empty string.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIpAddress()));
            byte[] bytesMAC = networkInterface.getHardwareAddress();

            StringBuilder res1 = new StringBuilder();
            for (int i = 0; i < bytesMAC.length; i++) {
                // Each byte is written as two uppercase hex digits, with "-" between bytes. A
                // negative byte is printed unsigned, so -1 becomes "FF" and {10, -1} gives
                // "0A-FF".
                res1.append(String.format("%02X%s", bytesMAC[i], (i < bytesMAC.length - 1) ? "-" : ""));
            }
            macAddr = res1.toString();

        } catch (Exception ex) {
            LogUtils.e(TAG, "getMacAddress func Exception ) " + ex.getMessage());
        }

        return macAddr;
    }

    public static String getWifiName() {
        WifiManager wifiManager = (WifiManager)Cyribex.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID();
    }

    /**
     * Writes each field of the current Wi-Fi connection to the debug log under the literal tag
     * "TAG", and returns nothing.
     */
    public static void getWifiInfomation() {
        WifiManager wifiManager = (WifiManager)Cyribex.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        Log.d("TAG", "BSSID : " + wifiInfo.getBSSID());
        Log.d("TAG", "Hidden SSID : " + wifiInfo.getHiddenSSID());
        Log.d("TAG", "IP : " + getLocalIpAddress());
        Log.d("TAG", "LinkSpeed : " + wifiInfo.getLinkSpeed());
        Log.d("TAG", "MAC Addr. : " + getMacAddress());
        Log.d("TAG", "Net ID : " + wifiInfo.getNetworkId());
        Log.d("TAG", "RSSI : " + wifiInfo.getRssi());
        Log.d("TAG", "SSID : " + wifiInfo.getSSID());
        Log.d("TAG", "Supplicant State : " + wifiInfo.getSupplicantState());
        Log.d("TAG", "Detailed State : " + WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState()));
        Log.d("TAG", "String : " + wifiInfo.toString());
        Log.d("TAG", "Ping Result : " + wifiManager.pingSupplicant());
    }

    /**
     * Blocks the calling thread until the request finishes. It returns null when no network is
     * connected. Otherwise it returns the response body with surrounding whitespace trimmed, or a
     * fixed fallback string when the fetch fails.
     */
    public static String getPublicIPAddress() {
        String ip = "";

        ExecutorService executor = null;

        if (!isNetworkConnected())
            return null;

        executor = Executors.newSingleThreadExecutor();
        Future futuretask = executor.submit(new Callable<String>() {
            // Every line read is followed by '\n', so the trim below removes the final newline of
            // a one-line reply.
            StringBuilder sb = new StringBuilder();

            @Override
            public String call() throws Exception {
                try {
                    URL url = new URL(PUBLIC_IP_URL);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        InputStream in = new BufferedInputStream(connection.getInputStream());

                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        String s;
                        while ((s = reader.readLine()) != null) {
                            sb.append(s).append('\n');
                        }
                    } finally {
                        connection.disconnect();
                    }
                    return sb.toString();

                } catch (IOException ex) {
                    Log.e("Public IP: ", ex.getMessage());
                }

                // An IOException is logged here and turns into null, which the caller replaces
                // with the fallback.
                return null;
            }
        });
        try {
            ip = (String) futuretask.get();
        } catch (Exception exception) {
            ip = null;
        } finally {
            // The single-thread executor is shut down on every path, so a thread is not left
            // running after each call.
            executor.shutdown();
            executor = null;
        }
        if (ip != null)
            ip = ip.trim();
        else
            ip = "192.168.0.0";

        return ip;
    }


    /**
     * Sends the user to the system Wi-Fi picker instead of joining a network itself.
     */
    public  static  void connectWifi(){

        SettingUtils.moveWifiSetting();

    }


}
