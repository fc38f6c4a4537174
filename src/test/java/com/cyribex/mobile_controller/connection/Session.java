package com.cyribex.mobile_controller.connection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.os.Looper;

import com.cyribex.mobile_controller.AppHost;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.utils.DeviceUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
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
    private static final Packets packets = new Packets();

    private Session() {
    }

    static void start() throws Exception {
        AppHost.start();
        time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        lifecycle(Lifecycle.Event.ON_START);
        if (!EventBus.getDefault().isRegistered(packets))
            EventBus.getDefault().register(packets);
        connect();
    }

    static void connect() throws Exception {
        assertTrue(AppHost.connect());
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

    /**
     * Lets the app's timers see the given seconds pass, then runs what they posted to the main
     * thread. While connected, time passes in steps with a monitor packet before each, as the
     * printer sends them every half second, so that the connection watch sees a live printer.
     */
    static void pass(long seconds) throws InterruptedException {
        for (long step; seconds > 0; seconds -= step) {
            step = Math.min(seconds, 5);
            int seen = Packets.count;
            if (Global.getInstance().isConnectDevice())
                AppHost.await(() -> Packets.count > seen, 2000);
            idle();
            time.advanceTimeBy(step, TimeUnit.SECONDS);
            idle();
        }
    }

    /** Counts the monitor packets that the core posts. */
    public static class Packets {
        static int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void received(BaseEventBusData data) {
            if (data.type() == Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA)
                count++;
        }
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
