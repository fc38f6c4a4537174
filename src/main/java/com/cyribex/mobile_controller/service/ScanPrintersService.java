/*
 * Scans the phone's Wi-Fi /24 subnet for printers in two timed phases and reports progress through
 * EventBus. A start intent begins a run: each address in the subnet except the phone's own gets a
 * placeholder and a PrinterConnectingThread, whose completeAddress callback fills the placeholder
 * in. Delayed callbacks poll every second until all entries are complete. Each reachable host then
 * gets an IsCyribexThread, whose completeIsCyribex callback records any device found. When every
 * host has answered, completion is posted, a toast is shown and the service stops itself; the
 * isRunThread flag and the static run ID checked by the callbacks let a stop or restart cut off an
 * earlier run.
 */
package com.cyribex.mobile_controller.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.format.Formatter;
import android.widget.Toast;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.analytics.Analytics;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.data.IsScanDeviceData;
import com.cyribex.mobile_controller.data.ReachableScanDeviceData;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.listener.IsCyribexListener;
import com.cyribex.mobile_controller.listener.ScanConnectedAddressListener;
import com.cyribex.mobile_controller.thread.IsCyribexThread;
import com.cyribex.mobile_controller.thread.PrinterConnectingThread;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanPrintersService extends Service implements ScanConnectedAddressListener, IsCyribexListener {
    private static final String TAG = ScanPrintersService.class.getSimpleName();
    /**
     * Passed to every Utils.delay call and also holds the toast subscription; onDestroy disposes
     * it.
     */
    private CompositeDisposable subscription = new CompositeDisposable();

    public static final String SERVICE_ACTION_START_SCAN = "com.cyribex.mobile_controller.service.start_scan";
    public static final String SERVICE_ACTION_STOP_SCAN = "com.cyribex.mobile_controller.service.stop_scan";

    /**
     * Cleared by a stop or restart request; each scan loop and delayed callback checks it and
     * calls stopSelf instead of going on.
     */
    private boolean isRunThread = true;
    /**
     * Stamp of the current run, taken from the clock when a scan starts and reset to 0 in
     * onDestroy. It is static so isScanningPrinters can read it without an instance; callbacks
     * carrying any other value are ignored.
     */
    private static long currentThreadTimeID = 0;
    /**
     * One entry per probed address, a placeholder until completeAddress replaces it with the probe
     * result.
     */
    private Map<InetAddress, ReachableScanDeviceData> mapReachableIpAddress = new HashMap<>();
    /**
     * One entry per reachable host, keyed by its address string and filled in by
     * completeIsCyribex.
     */
    private Map<String, IsCyribexData> mapIsCyribexData = new HashMap<>();

    /**
     * Milliseconds: the pause before a restarted scan begins, and the interval between completion
     * polls.
     */
    private static final int WAIT_CONNECT_TIME = 1000;
    /**
     * Milliseconds given to each phase before its first completion poll.
     */
    private static final int FIRST_WAIT_CONNECT_TIME = 3000;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays true for a null intent, a missing or unknown action, or any exception, so in those
        // cases the service stops itself.
        boolean isStopSelf = true;
        try {
            String actionId = intent.getAction();
            LogUtils.d(TAG, "onStartCommand func. Action Id : " + actionId);

            if (actionId.equals(ScanPrintersService.SERVICE_ACTION_START_SCAN)) {
                // Halts any loop or pending callback of a run already in progress; the new run
                // sets the flag again only after the pause.
                isRunThread = false;
                Utils.delay(subscription, WAIT_CONNECT_TIME, new DelayListener() {
                    @Override
                    public void delayed() {
                        // A new ID from the clock makes late results from the previous run fail
                        // the ID check in completeAddress and completeIsCyribex.
                        currentThreadTimeID = System.currentTimeMillis();
                        isRunThread = true;
                        // Clearing after the new ID is set means late callbacks of the old run are
                        // already rejected and cannot refill the maps.
                        mapReachableIpAddress.clear();
                        mapIsCyribexData.clear();
                        scanConnectedAddress();
                    }
                });
                isStopSelf = false;
            }
            else if (actionId.equals(ScanPrintersService.SERVICE_ACTION_STOP_SCAN)) {
                // A stop only clears the flag; the running loop or the next delayed callback calls
                // stopSelf when it sees it.
                isRunThread = false;
                isStopSelf = false;
            }
        }
        catch (Exception e) {
            LogUtils.exception(TAG, "onStartCommand", e);
        }
        if (isStopSelf) stopSelf();
        // START_NOT_STICKY: a killed scan is not restarted by the system.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Makes isScanningPrinters return false and rejects any callback still in flight, since
        // every run ID comes from the clock and is above 0.
        currentThreadTimeID = 0;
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

    @Override
    public void completeAddress(InetAddress inetAddress, boolean isReachable, long threadTimeID) {
        if (currentThreadTimeID == threadTimeID) {
            // Replaces the placeholder, built with both flags false, with one whose first flag is
            // true plus the probe result, so unreachable hosts are recorded as answered too.
            mapReachableIpAddress.put(inetAddress, new ReachableScanDeviceData(inetAddress, true, isReachable));
        }
    }

    @Override
    public void completeIsCyribex(String ipAddress, CyribexDevice cyribexDevice, long threadTimeID) {
        if (currentThreadTimeID == threadTimeID) {
            IsCyribexData isCyribexData = new IsCyribexData(ipAddress, cyribexDevice);
            // Replaces the placeholder from processIsCyribexDevice even when no device answered.
            // Only a found device is stored globally and posted.
            mapIsCyribexData.put(ipAddress, isCyribexData);
            if (cyribexDevice != null) {
                Global.getInstance().insertGetScanedDeviceIpAddress(isCyribexData);
                EventBus.getDefault().post(isCyribexData);
            }
        }
    }

    /**
     * Reads the static run ID: positive from the moment a run starts until the service is
     * destroyed.
     */
    public static boolean isScanningPrinters() {
        return currentThreadTimeID > 0;
    }

    private void initialize() {
        // Registration needs at least one @Subscribe method, which eventBusFunction supplies;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void scanConnectedAddress() {
        // Tells subscribers a scan is in progress and drops the device list of the previous run.
        EventBus.getDefault().post(new IsScanDeviceData(false));
        Global.getInstance().clearGetScanedDeviceIpAddress();

        String localIpAddress = NetworkUtils.getLocalIpAddress();
        Context context = Cyribex.getContext().getApplicationContext();
        try {
            WifiManager wm = (WifiManager) context.getSystemService(WIFI_SERVICE);

            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            String subnetPrefix = ip.substring(0, ip.lastIndexOf(".") + 1);
            for (int i = 1; i <= 255; i++) {
                String ipAddress = subnetPrefix + i;
                // The name is an IP literal, so getByName parses it rather than doing a DNS
                // lookup.
                InetAddress inetAddress = InetAddress.getByName(ipAddress);
                String hostAddress = inetAddress.getHostAddress();

                if (!isRunThread) {
                    stopSelf();
                    return;
                }

                /* 본인의 address 제외 */
                if (!hostAddress.equals(localIpAddress)) {
                    // Both flags start false; completeAddress later replaces this entry.
                    mapReachableIpAddress.put(inetAddress, new ReachableScanDeviceData(inetAddress, false, false));
                }
            }

            // 최초 스캔시 3초간 대기.
            waitScanComplete(FIRST_WAIT_CONNECT_TIME);

            // The first completion poll is scheduled just above; the probe threads started here
            // report through completeAddress with the run ID as read at this point.
            Iterator<InetAddress> keys = mapReachableIpAddress.keySet().iterator();
            while (keys.hasNext()) {
                InetAddress inetAddress = keys.next();
                if (!isRunThread) {
                    // Once stopped, each remaining address calls stopSelf instead of starting a
                    // thread, and the loop runs to the end of the map.
                    stopSelf();
                    continue;
                }

                new Thread(new PrinterConnectingThread(this, inetAddress, currentThreadTimeID)).start();
            }
        } catch (Exception e) {
            LogUtils.exception(TAG, "scanConnectedAddress", e);
        }
    }

    /**
     * Polls by scheduling itself again after WAIT_CONNECT_TIME whenever any entry is still
     * incomplete, and starts the second phase only when every entry is complete. If replies never
     * come, the chain keeps polling until the flag is cleared.
     */
    private void waitScanComplete(int waitTime) {
        Utils.delay(subscription, waitTime, new DelayListener() {
            @Override
            public void delayed() {

                if (!isRunThread) {
                    stopSelf();
                    return;
                }

                // Stops at the first incomplete entry and reschedules, so each poll makes at most
                // one pass over up to 255 entries.
                Iterator<InetAddress> keys = mapReachableIpAddress.keySet().iterator();
                while (keys.hasNext()) {
                    InetAddress inetAddress = keys.next();
                    ReachableScanDeviceData reachableScanDeviceData = mapReachableIpAddress.get(inetAddress);
                    if (!reachableScanDeviceData.isComplete()) {
                        waitScanComplete(WAIT_CONNECT_TIME);
                        return;
                    }
                }

                processIsCyribexDevice();
            }
        });
    }

    /**
     * Same polling scheme as waitScanComplete, applied to the device checks; once every entry is
     * complete it finishes the run, and an empty map passes at once.
     */
    private void waitIsCyribexComplete(int waitTime) {
        Utils.delay(subscription, waitTime, new DelayListener() {
            @Override
            public void delayed() {
                LogUtils.d(TAG, "waitIsCyribexComplete. count : " + mapIsCyribexData.size());
                if (!isRunThread) {
                    stopSelf();
                    return;
                }

                Iterator<String> keys = mapIsCyribexData.keySet().iterator();
                while (keys.hasNext()) {
                    String ipAddress = keys.next();
                    IsCyribexData isCyribexData = mapIsCyribexData.get(ipAddress);
                    if (!isCyribexData.isComplete()) {
                        waitIsCyribexComplete(WAIT_CONNECT_TIME);
                        return;
                    }
                }

                EventBus.getDefault().post(new IsScanDeviceData(true));
                // The toast's completion action also stops the service, ending the run.
                showScanToastMessage(getString(R.string.printer_search_complete));
                Analytics.getInstance().sendSearchPrinterCount();
            }
        });
    }

    /**
     * Builds one pending IsCyribexData per reachable address, schedules the completion poll, then
     * starts one IsCyribexThread per entry.
     */
    private void processIsCyribexDevice() {
        mapIsCyribexData.clear();

        Iterator<InetAddress> iterator = mapReachableIpAddress.keySet().iterator();
        while (iterator.hasNext()) {
            InetAddress inetAddress = iterator.next();
            boolean isReachable = mapReachableIpAddress.get(inetAddress).isReachable();
            if (isReachable) {
                mapIsCyribexData.put(inetAddress.getHostAddress(), new IsCyribexData(inetAddress.getHostAddress()));
            }
        }
        // With no reachable hosts nothing will call back, so the poll runs after 100 ms and
        // finishes the run straight away.
        if (0 == mapIsCyribexData.size()) {
            waitIsCyribexComplete(100);
        }
        else {
            // The poll is scheduled before the threads start, giving them three seconds before the
            // first check.
            waitIsCyribexComplete(FIRST_WAIT_CONNECT_TIME);
            // Read once, so every thread of this run gets the same ID.
            long threadID = currentThreadTimeID;
            Iterator<String> iterator2 = mapIsCyribexData.keySet().iterator();
            while (iterator2.hasNext()) {
                String ipAddress = iterator2.next();
                if (!isRunThread) {
                    stopSelf();
                    continue;
                }

                new Thread(new IsCyribexThread(ipAddress, threadID, this)).start();
            }
        }
    }

    private void showScanToastMessage(final String message) {
        // Observable.empty emits only completion, so neither Consumer runs and the Action does all
        // the work on the main thread, where the Toast is shown.
        Disposable completableSubscription = Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   Toast toast = Toast.makeText(ScanPrintersService.this, message, Toast.LENGTH_SHORT);
                                   toast.show();
                                   stopSelf();
                               }
                           }
                );
        // Kept in subscription so onDestroy cancels the toast if the service is destroyed first.
        subscription.add(completableSubscription);
    }


    /** Event Bus **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusFunction(BaseEventBusData eventData) {
    }
}
