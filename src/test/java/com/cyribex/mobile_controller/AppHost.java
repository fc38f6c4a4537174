package com.cyribex.mobile_controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import printer.PrinterStandIn;

/**
 * The host's part, as a phone and a network would play it: the printer stand-in on a loopback
 * address, a Wi-Fi connection whose address is on this machine, the public-IP lookup pointed
 * at the stand-in, and the app's services run as the system runs them.
 */
public final class AppHost {
    public static final String PHONE = "127.0.0.1";
    public static final String PRINTER = System.getProperty("standin.address", "127.0.0.2");
    public static final File FILES = new File("target/printer-files");

    private static PrinterStandIn printer;
    private static final Map<String, Service> services = new HashMap<>();
    private static int startId;
    private static final List<ActivityController<?>> activities = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the printer stand-in once for this JVM, on files made anew, with a G-code file in each memory. */
    public static synchronized PrinterStandIn printer() throws IOException {
        if (printer == null) {
            deleteFiles(FILES);
            write("internal/cube.gcode", ";MODEL_NAME:cube\n;TIME:3\nM104 S200\nM140 S60\nG1 X10 Y10\n");
            write("internal/parts/gear.gcode", ";TIME:2\nG1 X1\n");
            write("internal/notes.txt", "not a print file\n");
            write("external/vase.gcode", ";TIME:5\nG1 Z1\n");
            printer = new PrinterStandIn(PRINTER, 5000, FILES, PrinterStandIn.DEFAULT_HOST, "Workshop");
            printer.start();
        }
        return printer;
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteFiles(child);
        file.delete();
    }

    private static void write(String name, String text) throws IOException {
        File file = new File(FILES, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Gives the phone a Wi-Fi connection at PHONE, or takes it away, and points the public-IP lookup at the stand-in. */
    public static void wifi(boolean connected) throws IOException {
        Context context = Cyribex.getContext();
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? info : null);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        if (connected)
            ReflectionHelpers.callInstanceMethod(wifiInfo, "setInetAddress", ClassParameter.from(InetAddress.class, InetAddress.getByName(PHONE)));
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        wifi.setWifiEnabled(connected);
        NetworkUtils.PUBLIC_IP_URL = "http://" + PRINTER + ":8000/ip";
    }

    /** The host for one test: the printer stand-in, Wi-Fi connected, and the app's services. */
    public static void start() throws IOException {
        printer();
        wifi(true);
        for (Service service : services.values().toArray(new Service[0]))
            destroy(service);
        // Created ahead of the app's first bindService, so that the bind finds its binder.
        service("com.cyribex.mobile_controller.service.CheckConnectPrinterService");
    }

    /**
     * Runs the services that the app started, stopped or bound since the last call, as the system
     * would: a started service is created once and gets each start; a stopped one is destroyed,
     * unless it gives a binder (nothing in the app unbinds, so a bound service lives on).
     */
    public static void runServices() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        for (Intent stop; (stop = app.getNextStoppedService()) != null; ) {
            Service service = services.get(stop.getComponent().getClassName());
            if (service != null && service.onBind(stop) == null)
                destroy(service);
        }
        // Robolectric lists a bindService intent as started too; a bind then start of the same
        // Intent object (DeviceUtils.connectPrinterDevice) is one start, as on a phone.
        Intent last = null;
        for (Intent start; (start = app.getNextStartedService()) != null; last = start)
            if (start != last)
                service(start.getComponent().getClassName()).onStartCommand(start, 0, ++startId);
        for (Service service : services.values().toArray(new Service[0]))
            if (shadowOf(service).isStoppedBySelf() && service.onBind(null) == null)
                destroy(service);
    }

    /** Starts an activity as the system would: the one in front is paused first. closeActivities() ends them all. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!activities.isEmpty())
            activities.get(activities.size() - 1).pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Pauses the activity in front, then stops and destroys every activity that open() started. */
    public static void closeActivities() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (i == activities.size() - 1)
                activities.get(i).pause();
            activities.get(i).stop().destroy();
        }
        activities.clear();
    }

    /** Connects to the printer through the app's DeviceUtils.connectPrinterDevice; true once connected and monitored. */
    public static boolean connect() throws InterruptedException {
        DeviceUtils.connectPrinterDevice(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((CheckConnectPrinterService.LocalBinder) binder).getService().StartConnect(state -> { });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, PRINTER);
        return await(() -> Global.getInstance().isConnectDevice() && Global.getInstance().getCurrentMornitoringMessage() != null, 60000);
    }

    /** Leaves the app as a test found it: a print stopped, the printer disconnected, the screens closed. */
    public static void disconnect() throws InterruptedException {
        if (!DeviceUtils.isAbleStartPrinter()) {
            DeviceUtils.printerStop();
            await(DeviceUtils::isAbleStartPrinter, 20000);
        }
        DeviceUtils.disconnectPrinterDevice(false);
        await(() -> false, 500);
        closeActivities();
    }

    /** The running instance of a service, created (and offered to bindService) when there is none. */
    public static Service service(String className) {
        return services.computeIfAbsent(className, name -> {
            try {
                Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
                IBinder binder = service.onBind(null);
                if (binder != null)
                    shadowOf((Application) RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                            new ComponentName(RuntimeEnvironment.getApplication(), name), binder);
                return service;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void destroy(Service service) {
        services.remove(service.getClass().getName());
        service.onDestroy();
    }

    /** Runs the services and the main looper until the condition holds, waiting for background threads; false after the timeout. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            runServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(50);
        }
    }

    /**
     * Clicks a view once it is attached, as a finger would: ButterKnife's click debounce is re-armed
     * by a post on the view, which never runs if the view is clicked before its window is laid out.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views that are shown under root, one a line: class, id and text. */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (!view.isShown())
            return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f)
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
    }
}
