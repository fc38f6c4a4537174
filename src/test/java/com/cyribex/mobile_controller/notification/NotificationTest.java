/*
 * Runs the app's push handling from end to end. MyFirebaseMessagingService takes a RemoteMessage
 * made from the JSON the json helper writes, stores it through HelperDeviceNotiNoteDB and posts
 * notification 9999. The history screen, NotificationActivity, lists, filters and deletes the
 * stored rows. setUp empties the table and turns the setting on; each screen a test opens is kept
 * in opened and paused in tearDown. Next screens are taken from getNextStartedActivity and built
 * from their intents, so a test follows the app's own navigation.
 */
package com.cyribex.mobile_controller.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.constants.PreferenceConstants;
import com.cyribex.mobile_controller.data.DeviceNotiNoteData;
import com.cyribex.mobile_controller.db.helper.HelperDeviceNotiNoteDB;
import com.cyribex.mobile_controller.preference.Preference;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.service.firebase.MyFirebaseMessagingService;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.NotificationActivity;
import com.cyribex.mobile_controller.ui.activity.SplashActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.Utils;
import com.google.firebase.messaging.RemoteMessage;
import com.ycuwq.datepicker.date.DatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pushes from the printer: stored, shown, listed, opened from the tap, searched; and their on/off setting. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Both are in seconds, like the push's "time" field, and are multiplied by 1000 where
     * milliseconds are needed. NOW is fixed once, when the class loads, and shared by all tests.
     */
    private static final long DAY = 24 * 60 * 60;
    private static final long NOW = System.currentTimeMillis() / 1000;

    private NotificationManager notifications;
    /** Paused after each test, so that no screen of it still takes the app's events. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        HelperDeviceNotiNoteDB.getInstance().deleteAll();
        Global.setSettingIsNotification(true);
        Global.setFirstStartApplication(false);
        notifications = (NotificationManager) Cyribex.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        // Screens are only paused, not destroyed. Clearing the list keeps the next tearDown from
        // pausing them again.
        for (ActivityController<?> controller : opened)
            controller.pause();
        opened.clear();
        DeviceUtils.disconnectPrinterDevice(false);
        // Gives the disconnect 200 ms to finish before the next test begins.
        AppHost.await(() -> false, 200);
    }

    /** The data_message as the printer sends it; codes: 0x005 complete, 0x100 door open, 0x002 pause. */
    private static String json(int type, long time, String nick, String file) {
        // start_time is 60 seconds before time, and ip_address is a one-element array holding the
        // address the tests connect to. An empty file name is how a push with no file is sent.
        return "{\"noti_type\":" + type + ",\"time\":" + time + ",\"device\":{\"host_name\":\"cubicon\",\"nick_name\":\"" + nick
                + "\",\"ip_address\":[\"" + AppHost.PRINTER + "\"],\"mac_address\":\"00:11:22:33:44:55\"},\"print\":{\"file_name\":\"" + file
                + "\",\"start_time\":" + (time - 60) + ",\"status\":1}}";
    }

    private static void push(MyFirebaseMessagingService service, String json) {
        Map<String, String> data = new HashMap<>();
        data.put("data_message", json);
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static void push(String... jsons) {
        // One service instance takes all the pushes in order, so they arrive as they would on one
        // device.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (String json : jsons)
            push(service, json);
    }

    private static Activity open(Intent intent) throws InterruptedException {
        // The activity class comes from the intent's explicit component. setup runs it up to
        // resumed, and the 100 ms wait lets the work it posted run.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        AppHost.await(() -> false, 100);
        return controller.get();
    }

    /** The next activity that from started, skipping others (the tutorial). */
    private static Intent started(Activity from, Class<?> type) {
        // Intents are consumed while searching, and those of other types are dropped, so these
        // calls must follow the app's order of starts. Returns null when no match is left.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; )
            if (type.getName().equals(next.getComponent().getClassName()))
                return next;
        return null;
    }

    private static Activity history() throws InterruptedException {
        // The history is reached as a user reaches it: through MainActivity's side menu.
        Activity main = open(new Intent(Cyribex.getContext(), MainActivity.class));
        main.findViewById(R.id.menu_history).performClick();
        return open(started(main, NotificationActivity.class));
    }

    private static String screen(Activity activity) {
        return AppHost.screen(activity.getWindow().getDecorView());
    }

    private static int icon(Activity main) {
        // Reads which drawable resource the switch's background was created from, to compare it
        // with the on and off icons.
        return shadowOf(main.findViewById(R.id.switch_notification).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pushIsStoredAndShownOnlyWhenTheSettingIsOn() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A push without data_message, or with incomplete JSON, is dropped.
        service.onMessageReceived(new RemoteMessage(new HashMap<>()));
        push(service, "{\"noti_type\":5}");
        // A push with no data, and one whose JSON has only noti_type, both store nothing and throw
        // nothing.
        assertTrue(HelperDeviceNotiNoteDB.getInstance().allData().isEmpty());
        push(service, json(0x005, NOW, "Workshop", "cube.gcode"));

        List<DeviceNotiNoteData> rows = HelperDeviceNotiNoteDB.getInstance().allData();
        assertEquals(1, rows.size());
        assertEquals("Workshop", rows.get(0).getNickName());
        assertEquals(AppHost.PRINTER, rows.get(0).getIpAddress());
        assertEquals("cube.gcode", rows.get(0).getFileName());
        // The time is stored as received, in seconds.
        assertEquals(NOW, rows.get(0).getNotificationTime());
        // Each push is posted under the same id, 9999.
        Notification shown = shadowOf(notifications).getNotification(9999);
        assertEquals("Workshop", shadowOf(shown).getContentTitle());
        assertEquals("Printing is complete.", shadowOf(shown).getContentText());

        // The same message again is dropped; with the setting off a new one is stored, not shown.
        push(service, json(0x005, NOW, "Workshop", "cube.gcode"));
        // A second notification, shown before the first was tapped, opens its own data.
        push(service, json(0x002, NOW + 2, "Lab", "gear.gcode"));
        // The id is shared, so the Lab push replaced the Workshop one, and its tap intent carries
        // the Lab data.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(9999).contentIntent).getSavedIntent();
        assertEquals("Lab", ((DeviceNotiNoteData) tap.getSerializableExtra("NOTI_DATA")).getNickName());
        notifications.cancelAll();
        Global.setSettingIsNotification(false);
        push(service, json(0x100, NOW + 1, "Workshop", ""));
        // Three rows: the first Workshop push, Lab, and the door-open push stored while the
        // setting was off. The duplicate Workshop push is not among them, and with the setting off
        // nothing new is shown.
        assertEquals(3, HelperDeviceNotiNoteDB.getInstance().allData().size());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void sideMenuSwitchesTheSettingAndItsIcon() throws Exception {
        Activity main = open(new Intent(Cyribex.getContext(), MainActivity.class));
        assertEquals(R.drawable.cubicontrol_side_menu_notice_on, icon(main));

        main.findViewById(R.id.menu_notification).performClick();
        assertFalse(Global.getSettingNotification());
        assertEquals(R.drawable.cubicontrol_side_menu_notice_off, icon(main));
        main.findViewById(R.id.menu_notification).performClick();
        assertTrue(Global.getSettingNotification());
        assertEquals(R.drawable.cubicontrol_side_menu_notice_on, icon(main));
    }

    @Test
    public void connectedAsksOnceWhetherToReceiveAlarms() throws Exception {
        // The alarm guide preference is set to true before connecting.
        Preference.getInstance().putBoolean(PreferenceConstants.PREFERS_ALARM_NOTIFICATION_GUIDE, true);
        // The connection is made directly through the service's StartConnect, with a callback that
        // ignores the state, and is given up to two minutes to come up.
        DeviceUtils.connectPrinterDevice(new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((CheckConnectPrinterService.LocalBinder) binder).getService().StartConnect(state -> { });
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        }, AppHost.PRINTER);
        assertTrue(AppHost.await(() -> Global.getInstance().isConnectDevice(), 120000));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        AppHost.await(() -> false, 100);
        // Exactly one "receive alarms?" dialog appears. Answering no turns the setting off and
        // switches the side menu icon to off.
        assertEquals(1, asks().size());
        Dialog ask = asks().get(0);
        ask.findViewById(R.id.btn_negative).performClick();
        assertFalse(Global.getSettingNotification());
        assertEquals(R.drawable.cubicontrol_side_menu_notice_off, icon(controller.get()));

        // Pausing and resuming the screen must not ask a second time.
        controller.pause().resume();
        assertTrue(asks().isEmpty());
    }

    /** The "receive alarms?" dialogs on screen. */
    private static List<Dialog> asks() {
        List<Dialog> asks = new ArrayList<>();
        // Shown dialogs include ones already closed, so only showing ones are kept, matched by the
        // alarm message in their view text.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && screen(dialog).contains(Cyribex.getContext().getString(R.string.message_setting_notification_alarm)))
                asks.add(dialog);
        return asks;
    }

    private static String screen(Dialog dialog) {
        return AppHost.screen(dialog.getWindow().getDecorView());
    }

    @Test
    public void historyListsNewestFirstAndDeletesAll() throws Exception {
        // Two pushes a day apart, the older one first.
        push(json(0x005, NOW - DAY, "Workshop", "cube.gcode"), json(0x100, NOW, "Lab", ""));

        Activity history = history();
        RecyclerView list = history.findViewById(R.id.view_enabled);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are ordered by time with the newest first, so the later Lab push is the first
        // child.
        View newest = list.getChildAt(0), older = list.getChildAt(1);
        assertEquals("Lab", text(newest, R.id.tv_noti_nickname));
        assertEquals("Error: the printer door is open.", text(newest, R.id.tv_noti_message));
        // The door-open push has no file name, so its row hides the file name view.
        assertEquals(View.GONE, newest.findViewById(R.id.tv_noti_filename).getVisibility());
        assertEquals(R.drawable.ico_noti_stop, shadowOf(((android.widget.ImageView) newest.findViewById(R.id.ico_noti_state)).getDrawable()).getCreatedFromResId());
        assertEquals("Workshop", text(older, R.id.tv_noti_nickname));
        assertEquals("Printing is complete.", text(older, R.id.tv_noti_message));
        assertEquals("cube.gcode", text(older, R.id.tv_noti_filename));
        // The row splits the formatted time at its first "/": for "A/B", the date view shows "A"
        // and the time view shows "  B", with two leading spaces.
        String when = Utils.convertMilliSecondToSimpleDate((NOW - DAY) * 1000);
        assertEquals(when.substring(0, when.indexOf("/")), text(older, R.id.tv_noti_date));
        assertEquals("  " + when.substring(when.indexOf("/") + 1), text(older, R.id.tv_noti_time));

        // Delete all empties the table, hides the list and shows the empty-list text.
        shadowOf(history).clickMenuItem(R.id.list_delete_all);
        assertTrue(HelperDeviceNotiNoteDB.getInstance().allData().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(screen(history).contains(history.getString(R.string.noti_not_exist_alaram_list)));

        // The empty-state text follows the setting.
        Global.setSettingIsNotification(false);
        // A new history screen, opened with the setting off, shows the disabled text instead of
        // the empty-list text.
        assertTrue(screen(history()).contains(history.getString(R.string.noti_disabled_alaram)));
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingANotificationOpensTheHistory() throws Exception {
        // The app is in the background, so the tap goes to the splash screen.
        ActivityManager manager = (ActivityManager) Cyribex.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A running process with service importance makes the app count as in the background when
        // the notification is posted.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(Cyribex.getContext().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        push(json(0x002, NOW, "Workshop", "cube.gcode"));
        Intent tap = shadowOf(shadowOf(notifications).getNotification(9999).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.NOTI_START, tap.getAction());

        Activity splash = open(tap);
        // Splash starts the next screen later, so the wait peeks for it without consuming it.
        assertTrue(AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000));
        // The tap's path runs from splash to MainActivity to NotificationActivity, and the push's
        // data travels as the NOTI_DATA extra.
        Activity main = open(started(splash, MainActivity.class));
        Intent next = started(main, NotificationActivity.class);
        assertNotNull(next);
        assertEquals("Workshop", ((DeviceNotiNoteData) next.getSerializableExtra(SplashActivity.NOTI_DATA)).getNickName());
        assertTrue(screen(open(next)).contains("Printing paused."));
    }

    @Test
    public void searchesByNicknameTypeAndDate() throws Exception {
        // Workshop complete three days ago, Workshop door open yesterday, Lab paused now.
        push(json(0x005, NOW - 3 * DAY, "Workshop", "cube.gcode"), json(0x100, NOW - DAY, "Workshop", ""),
                json(0x002, NOW, "Lab", ""));
        Activity history = history();
        RecyclerView list = history.findViewById(R.id.view_enabled);

        shadowOf(history).clickMenuItem(R.id.list_search_nickname);
        pick(R.id.tv_search_nickname, "Workshop");
        // Only the two Workshop rows match, newest first, so the door-open row comes first, with
        // its file name hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        // The second row reuses a row whose file name was hidden; it shows its file name again.
        assertEquals("Workshop", text(list.getChildAt(0), R.id.tv_noti_nickname));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_noti_filename).getVisibility());
        assertEquals("cube.gcode", text(list.getChildAt(1), R.id.tv_noti_filename));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_noti_filename).getVisibility());

        shadowOf(history).clickMenuItem(R.id.list_search_type);
        RecyclerView types = choices();
        // ERROR's row may lie outside the laid-out area, and findViewHolderForAdapterPosition
        // gives null for rows not laid out, so the list is scrolled there and then waited on.
        types.scrollToPosition(NotiConstants.NotiState.ERROR.ordinal());
        AppHost.await(() -> types.findViewHolderForAdapterPosition(NotiConstants.NotiState.ERROR.ordinal()) != null, 1000);
        types.findViewHolderForAdapterPosition(NotiConstants.NotiState.ERROR.ordinal()).itemView.findViewById(R.id.ico_noti_type).performClick();
        AppHost.await(() -> false, 50);
        // Among the Workshop rows, only the door-open one has the error type.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Error: the printer door is open.", text(list.getChildAt(0), R.id.tv_noti_message));

        // From the day before yesterday's midnight to now: the two newer rows.
        shadowOf(history).clickMenuItem(R.id.list_search_date);
        Dialog date = ShadowDialog.getLatestDialog();
        // Shown and laid out before the click, as a user sees it (a click's debounce is lifted through the attached view).
        AppHost.await(() -> false, 100);
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.setTimeInMillis((NOW - 2 * DAY) * 1000);
        ((DatePicker) date.findViewById(R.id.date_Picker)).setDate(from.get(java.util.Calendar.YEAR), from.get(java.util.Calendar.MONTH) + 1, from.get(java.util.Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.btn_ok).performClick();
        AppHost.await(() -> false, 50);
        assertFalse(date.isShowing());
        // Both newer rows match, Lab among them, so the date search runs over all rows and not
        // only over the earlier type filter.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Lab", text(list.getChildAt(0), R.id.tv_noti_nickname));
    }

    private static RecyclerView choices() throws InterruptedException {
        // Waits up to 1 s for the dialog's list to lay out its rows.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.list_search);
        AppHost.await(() -> rows.getChildCount() > 0, 1000);
        return rows;
    }

    private static void pick(int id, String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = choices();
        // Every row whose view with this id shows the text is clicked. The dialog must then be
        // closed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(id);
            if (row instanceof android.widget.TextView && text.equals(((android.widget.TextView) row).getText().toString()))
                row.performClick();
        }
        AppHost.await(() -> false, 50);
        assertFalse(dialog.isShowing());
    }
}
