package com.cyribex.mobile_controller.connection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * A connected session for the tests of this package: the connect as MainFragment runs it, the
 * app's RxJava timers on a TestScheduler (so a minute passes at once), and ProcessLifecycleOwner's
 * ON_START/ON_STOP as the system reports them (the host installs no content provider, so its
 * initializer never runs here).
 */
final class Session {
    private static TestScheduler time;

    private Session() {
    }

    static void start() throws Exception {
        AppHost.start();
        time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        lifecycle(Lifecycle.Event.ON_START);
        connect();
    }

    static void connect() throws Exception {
        DeviceUtils.connectPrinterDevice(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((CheckConnectPrinterService.LocalBinder) binder).getService().StartConnect(state -> { });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, AppHost.PRINTER);
        assertTrue(AppHost.await(() -> Global.getInstance().isConnectDevice(), 20000));
        drainStarted();
    }

    /** Leaves the app disconnected, in the background, with RxJava's own schedulers. */
    static void end() throws Exception {
        DeviceUtils.disconnectPrinterDevice(false);
        lifecycle(Lifecycle.Event.ON_STOP);
        AppHost.await(() -> false, 200);
        RxJavaPlugins.reset();
    }

    static void lifecycle(Lifecycle.Event event) {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(event);
        idle();
    }

    /** Lets the app's timers see the given seconds pass, then runs what they posted to the main thread. */
    static void pass(long seconds) {
        idle();
        time.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    static Intent started() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drainStarted() {
        while (started() != null) ;
    }
}
