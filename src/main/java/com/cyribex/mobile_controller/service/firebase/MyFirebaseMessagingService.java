/*
 * Turns Firebase data messages about a printer into stored history entries and system
 * notifications. onMessageReceived takes the JSON string under data_message and skips it when it
 * equals the last one handled. Otherwise it hands the string to transMessageJson, which reads the
 * device and print fields, builds a DeviceNotiNoteData, saves it with HelperDeviceNotiNoteDB and
 * passes it to sendNotification. sendNotification shows nothing when the notification setting is
 * off; otherwise it posts one notification that opens SplashActivity or MainActivity with the
 * entry attached.
 */
package com.cyribex.mobile_controller.service.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.data.DeviceNotiNoteData;
import com.cyribex.mobile_controller.db.helper.HelperDeviceNotiNoteDB;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.SplashActivity;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Last payload processed without error; a repeat of it is ignored. It is held per service
     * instance, so only consecutive duplicates are caught.
     */
    private String pastMessage = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // get data message
        Map<String, String> data = remoteMessage.getData();
        String data_message = data.get("data_message");

        if(!pastMessage.equals(data_message)) {
            // A push without data_message, or with malformed or incomplete JSON, is dropped.
            try {
                transMessageJson(data_message);
                // Updated only after a successful parse, so a payload that failed is tried again
                // if it is sent again.
                pastMessage = data_message;
            } catch (RuntimeException e) {
                LogUtils.exception(TAG, "onMessageReceived", e);
            }
        }
    }

    private void transMessageJson(String data_message) {
        JsonParser parser = new JsonParser();
        // The cast throws ClassCastException if the top level is not an object.
        JsonObject jsonObject = (JsonObject) parser.parse(data_message);

        int notification_type = jsonObject.get("noti_type").getAsInt();
        long time = jsonObject.get("time").getAsLong();

        JsonObject device = jsonObject.get("device").getAsJsonObject();
        String host_name = device.get("host_name").getAsString();
        String nick_name = device.get("nick_name").getAsString();
        String ip_address = device.getAsJsonArray("ip_address").get(0).toString().replaceAll("\"", "");
        String mac_address = device.get("mac_address").getAsString();

        JsonObject print = jsonObject.get("print").getAsJsonObject();
        String filename = print.get("file_name").getAsString();
        long start_time = print.get("start_time").getAsLong();
        int status = print.get("status").getAsInt();

        NotiConstants.CubiNotificationType cubiNotificationType = NotiConstants.CubiNotificationType.tryParse(notification_type);
        // The stored state is the ordinal of the type's NotiState, so reordering that enum changes
        // the meaning of saved rows.
        DeviceNotiNoteData data = new DeviceNotiNoteData(mac_address, nick_name, ip_address, cubiNotificationType.getNotiState().ordinal(), notification_type, time, filename);

        // Saved before sendNotification, so the entry is kept even when notifications are turned
        // off.
        HelperDeviceNotiNoteDB.getInstance().insert(data);
        sendNotification(data);
    }

    private void sendNotification(final DeviceNotiNoteData data) {

        if(!Global.getSettingNotification()) return;

        Intent intent = new Intent(this, SplashActivity.class);
        // When Global.getCurrentActivity() is true, MainActivity is opened directly instead of
        // going through SplashActivity.
        if(Global.getCurrentActivity()) {
            intent = new Intent(this, MainActivity.class);
        }
        // The action and the NOTI_DATA extra carry the entry to whichever activity opens.
        intent.setAction("com.cyribex.mobile_controller.notifragment");
        intent.putExtra("NOTI_DATA", data);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives one
        // not yet sent this notification's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The expanded style is used only when there is a file name; a null style leaves the
        // default single-line text.
        NotificationCompat.BigTextStyle bigTextStyle = null;
        if(!data.getFileName().isEmpty()) {
            bigTextStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(data.getNickName()).bigText(data.getFileName() + "\n" + data.getNotiMessage().getNotiMessage());
        }
        NotificationCompat.Builder notificationBuilder;

        // Channels exist from Android O; creating this channel on every message is allowed, as
        // creating an existing channel ID does not replace it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_CYRIBEX_NOTIFICATION", "CHANNEL_NAME_CYRIBEX_NOTIFICATION", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("CYRIBEX_NOTIFICATION");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(false);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder = new NotificationCompat.Builder(this, "CHANNEL_ID_CYRIBEX_NOTIFICATION")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), data.getNotiState().getNotiIcon()))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(data.getNickName())
                    .setContentText(data.getNotiMessage().getNotiMessage())
                    .setChannelId("CHANNEL_ID_CYRIBEX_NOTIFICATION")
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setStyle(bigTextStyle);
        }
        else {
            // Before O no channel is needed, so the builder takes no channel ID.
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), data.getNotiState().getNotiIcon()))
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(data.getNickName())
                    .setContentText(data.getNotiMessage().getNotiMessage())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setStyle(bigTextStyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed ID: each new notification replaces the one shown before instead of stacking.
        notificationManager.notify(9999, notificationBuilder.build());
    }
}
