package com.cyribex.mobile_controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.ConnectPrinterData;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.listener.CheckConnectPrinter;
import com.cyribex.mobile_controller.listener.ConnectDeviceUIListener;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.thread.CheckIsCyribexThread;
import com.cyribex.mobile_controller.thread.CheckLocalAddressThread;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.InetAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Connects to one printer: CheckLocalAddressThread, then CheckIsCyribexThread (which puts the
 * printer into the scan map), then JniCubiCoreService.Start. The core's ConnectPrinterData gives
 * TRUE_CONNECT or FALSE_CONNECT. The address comes with start_connect and the listener with
 * StartConnect, in either order; the steps start when both are there. Every state goes to the
 * listener on the main thread, and the listener is dropped after the last one.
 */
public class CheckConnectPrinterService extends Service implements CheckConnectPrinter {
    private static final String TAG = CheckConnectPrinterService.class.getSimpleName();
    private CompositeDisposable subscription = new CompositeDisposable();

    public static final String SERVICE_ACTION_START_CONNECT = "com.cyribex.mobile_controller.service.start_connect";
    public static final String SERVICE_EXTRA_PRINTER_IPADDRESS = "com.cyribex.mobile_controller.service.printer_ipaddress";

    private final IBinder binder = new LocalBinder();

    private ConnectDeviceUIListener listener;
    private String ipAddress;
    private InetAddress inetAddress;
    // True while the core is connecting, so only its answer is taken as the final state.
    private boolean isStartCore = false;

    public class LocalBinder extends Binder {
        public CheckConnectPrinterService getService() {
            return CheckConnectPrinterService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isStopSelf = true;
        try {
            String actionId = intent.getAction();
            LogUtils.d(TAG, "onStartCommand func. Action Id : " + actionId);

            if (actionId.equals(CheckConnectPrinterService.SERVICE_ACTION_START_CONNECT)) {
                ipAddress = intent.getStringExtra(SERVICE_EXTRA_PRINTER_IPADDRESS);
                startConnect();
                isStopSelf = false;
            }
        }
        catch (Exception e) {
            LogUtils.exception(TAG, "onStartCommand", e);
        }
        if (isStopSelf) stopSelf();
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

    public void StartConnect(ConnectDeviceUIListener listener) {
        this.listener = listener;
        startConnect();
    }

    /**
     * Runs on the main thread. The address is used once, so a later bind alone starts nothing.
     */
    private void startConnect() {
        if (ipAddress == null || listener == null)
            return;

        String address = ipAddress;
        ipAddress = null;
        isStartCore = false;
        try {
            inetAddress = InetAddress.getByName(address);
        } catch (Exception e) {
            LogUtils.exception(TAG, "startConnect", e);
            processConnectState(ConnectConstants.CONNECT_STATE.FALSE_LOCAL_ADDRESS);
            return;
        }
        new Thread(new CheckLocalAddressThread(this, inetAddress)).start();
    }

    /**
     * Results of the check threads, on their worker threads.
     */
    @Override
    public void checkConnectPrinter(final ConnectConstants.CONNECT_STATE state) {
        Utils.runUIThread(subscription, new DelayListener() {
            @Override
            public void delayed() {
                processConnectState(state);
            }
        });
    }

    private void processConnectState(ConnectConstants.CONNECT_STATE state) {
        if (listener == null)
            return;

        LogUtils.d(TAG, "processConnectState : " + state);
        listener.checkConnectPrinter(state);

        switch (state) {
            case TRUE_LOCAL_ADDRESS:
                new Thread(new CheckIsCyribexThread(this, inetAddress)).start();
                break;
            case TRUE_CYRIBEX_DEVICE:
                // The core reports back with this same string, which is the scan map's key.
                isStartCore = true;
                JniCubiCoreService.getInstance().Start(NetworkUtils.getLocalIpAddress(), inetAddress.getHostAddress());
                break;
            default:
                isStartCore = false;
                listener = null;
                stopSelf();
                break;
        }
    }


    /** Event Bus **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusFunction(BaseEventBusData eventData) {
        if (isStartCore && eventData.type() == Constants.EVENT_BUS_DATA_PRINTER_CONNECT) {
            ConnectConstants.CONNECT_STATE state = ((ConnectPrinterData) eventData).getState();
            if (state == ConnectConstants.CONNECT_STATE.TRUE_CONNECT || state == ConnectConstants.CONNECT_STATE.FALSE_CONNECT) {
                processConnectState(state);
            }
        }
    }
}
