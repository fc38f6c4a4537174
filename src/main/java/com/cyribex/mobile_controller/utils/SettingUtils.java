/*
 * Launches the system Wi-Fi network picker from the application context, in a new task.
 */
package com.cyribex.mobile_controller.utils;

import android.content.Intent;

import com.cyribex.mobile_controller.app.Cyribex;

public class SettingUtils {

    // Opens the system Wi-Fi network picker.
    public static void moveWifiSetting() {

        final Intent sysIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        sysIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Cyribex.getContext().startActivity(sysIntent);

    }


}
