/*
 * Runs a watchdog as a started service. Each start action and each monitoring event restarts one
 * pending delay held in subscription. If that delay fires without being replaced,
 * DeviceUtils.disconnectPrinterDevice(true) runs. Any other action stops the service, and so does
 * a failed start. onDestroy disposes the delay and unregisters from the bus, so nothing fires
 * late.
 */
package com.cyribex.mobile_controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Watches the connected printer. The core posts a CubiMonitorPacket for every monitoring message;
 * when none comes for DISCONNECT_WAIT_TIME the printer is disconnected, which also sends the
 * destroy action here.
 */
public class CheckConnectionService extends Service {
    private static final String TAG = CheckConnectionService.class.getSimpleName();
    private CompositeDisposable subscription = new CompositeDisposable();

    public static final String SERVICE_ACTION_START_CONNECTION_CHECK = "com.cyribex.mobile_controller.service.start_connection_check";
    public static final String SERVICE_ACTION_DESTROY_CONNECTION_CHECK = "com.cyribex.mobile_controller.service.destroy_connection_check";

    private static final int DISCONNECT_WAIT_TIME = 10000;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and lives only between start and stop
        // calls.
        return null;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default is to stop. A null intent or null action throws inside the try, is logged,
        // and the service is then stopped.
        boolean isStopSelf = true;
        try {
            String actionId = intent.getAction();
            LogUtils.d(TAG, "onStartCommand func. Action Id : " + actionId);

            if (actionId.equals(CheckConnectionService.SERVICE_ACTION_START_CONNECTION_CHECK)) {
                waitMonitoringData();
                isStopSelf = false;
            }
        }
        catch (Exception e) {
            LogUtils.exception(TAG, "onStartCommand", e);
        }
        // The destroy action ends up here and stops the service unless a start came after it.
        if (isStopSelf) stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e) {
            LogUtils.exception(TAG, "onDestroy", e);
        }
    }

    /**
     * Replaces the pending wait, so only the newest one can fire.
     */
    private void waitMonitoringData() {
        // clear() disposes the pending delay but, unlike dispose(), keeps the container usable for
        // the new one. Example: events at time 0 and 4000 leave only the second wait, which fires
        // at 4000 plus DISCONNECT_WAIT_TIME.
        subscription.clear();
        Utils.delay(subscription, DISCONNECT_WAIT_TIME, new DelayListener() {
            @Override
            public void delayed() {
                LogUtils.d(TAG, "No monitoring data. disconnect printer.");
                DeviceUtils.disconnectPrinterDevice(true);
            }
        });
    }


    /** Event Bus **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusFunction(BaseEventBusData eventData) {
        // Other event types are ignored. This handler and the delay callback both run on the main
        // thread, so they never touch subscription at once.
        if (eventData.type() == Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA) {
            waitMonitoringData();
        }
    }
}
