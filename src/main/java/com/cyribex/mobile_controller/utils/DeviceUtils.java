/*
 * Keeps a shared table of known devices, keyed by integer, and provides static helpers that drive
 * the printer link. The scan and connect helpers stop any running instance of their service before
 * starting it again, and they do nothing without Wi-Fi. The command helpers send requests through
 * the native core service; some of them first check the connection or monitoring state kept in
 * Global. The device table is filled from outside through setDeviceInfo.
 */
package com.cyribex.mobile_controller.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.ECubiCoreCommand;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.core.ECubiCoreParamPlatform;
import com.cyribex.mobile_controller.core.ECubiPrintMonitorMessage;
import com.cyribex.mobile_controller.data.CyribexDeviceInfo;
import com.cyribex.mobile_controller.data.CyribexPrinterData;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.service.ScanPrintersService;

import java.util.HashMap;
import java.util.Set;

public class DeviceUtils {
    public static final String TAG = "DeviceUtils";

    /**
     * Lazily created in getInstance; the device table starts empty until setDeviceInfo replaces
     * it.
     */
    private static DeviceUtils instance = null;

    private HashMap<Integer, CyribexDeviceInfo> DeviceInfo = new HashMap<>();

    /**
     * The first call creates the instance and runs Initialize once; later calls return the same
     * object.
     */
    public static DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
            instance.Initialize();
        }
        return instance;
    }

    public void Initialize() {
    }

    public CyribexDeviceInfo getPrinter(int position) {
        return this.DeviceInfo.get(position);
    }

    public CyribexPrinterData getPrinterData(int position) {
          // A new data object is built on every call, so two calls for the same position give
          // separate instances.
          return new CyribexPrinterData(position);
    }

    /**
     * Looks up keys 1 through the table size in order and returns the device key of the first
     * entry whose host name equals the name. An empty name, or no match, gives 1.
     */
    public int getDeviceType(String name) {
        if(!name.isEmpty()) {
            for (int i = 1; i <= DeviceInfo.size(); i++) {
                if (name.equals(DeviceInfo.get(i).getHostName()))
                    return DeviceInfo.get(i).getDeviceKey();
            }
        }
        return 1;
    }

    public static String getWebCamURL(String IpAddress) {
        if (TextUtils.isEmpty(IpAddress))
            return "";
        return Constants.WEB_CAMERA_HTTP + IpAddress + Constants.WEB_CAMERA_PORT;
    }

    /**
     * Matches by substring: a device named "hostA_5G" is accepted when some entry's host name is
     * "hostA". Null entries are skipped, and an empty table gives false.
     */
    public boolean isAbleCyribexDevice(String deviceName) {
        boolean isAbleDevice = false;

        Set<Integer> sets = DeviceInfo.keySet();
        for(Integer key : sets)
        {
            CyribexDeviceInfo info = DeviceInfo.get(key);
            if (info == null)
                continue;
            if (deviceName.contains(info.getHostName())) {
                isAbleDevice = true;
                break;
            }
        }

        return isAbleDevice;
    }

    /**
     * Returns false and starts nothing without Wi-Fi. Otherwise it restarts the scan service with
     * an empty list of scanned addresses.
     */
    public static boolean scanPrinterDevice() {
        if (!NetworkUtils.isNetworkWifiConnected())
            return false;

        try {
            Intent serviceEntry = new Intent(Cyribex.getContext(), ScanPrintersService.class);
            // Stopping first means the scan below begins fresh; a failure to stop is ignored so
            // that the scan still starts.
            Cyribex.getContext().stopService(serviceEntry);
        } catch (Exception e) {

        }

        // The earlier results are cleared before the new scan starts, so the addresses found by
        // the old scan are gone.
        Global.getInstance().clearGetScanedDeviceIpAddress();

        Intent intent = new Intent(Cyribex.getContext(), ScanPrintersService.class);
        intent.setAction(ScanPrintersService.SERVICE_ACTION_START_SCAN);
        Cyribex.getContext().startService(intent);

        return true;
    }
    public static boolean connectPrinterDevice(ServiceConnection serviceConnection, String IPAddress) {
        if (!NetworkUtils.isNetworkWifiConnected())
            return false;

        try {
            Intent serviceEntry = new Intent(Cyribex.getContext(), CheckConnectPrinterService.class);
            Cyribex.getContext().stopService(serviceEntry);
        } catch (Exception e) {

        }

        Intent service = new Intent(Cyribex.getContext(), CheckConnectPrinterService.class);
        // Binding with BIND_AUTO_CREATE hands the service to the caller's ServiceConnection. The
        // start below then delivers the connect action and the target address.
        Cyribex.getContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        service.setAction(CheckConnectPrinterService.SERVICE_ACTION_START_CONNECT);
        service.putExtra(CheckConnectPrinterService.SERVICE_EXTRA_PRINTER_IPADDRESS, IPAddress);
        Cyribex.getContext().startService(service);

        return true;
    }

    /**
     * Does nothing unless a device is connected; the nickname is sent as the only string value,
     * with both integer parameters set to 0.
     */
    public static void writeNickname(String nickname) {
        if (!Global.getInstance().isConnectDevice())
            return;

        String[] values = new String[1];
        values[0] = nickname;
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_WRITE_NICKNAME, 0, 0, values);
    }

    /**
     * The native service is stopped before Global drops its device data, and only while a device
     * is connected.
     */
    public static void disconnectPrinterDevice(boolean isRemovedPrinter) {
        if (Global.getInstance().isConnectDevice()) {
            JniCubiCoreService.getInstance().Stop();
            Global.getInstance().disconnectDeviceData(isRemovedPrinter);
        }
    }

    /**
     * Refused, returning false, when the current monitoring message says a print cannot start.
     * Otherwise the memory value and the copy count fill the two integer parameters, and the job
     * name is the string value.
     */
    public static boolean printerStart(ECubiCoreParamMemory memory, int copyCnt, String jobName) {
        if (!isAbleStartPrinter())
            return false;

        String[] values = new String[1];
        values[0] = jobName;
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_CONTROL_PRINT, memory.getValue(), copyCnt, values);

        return true;
    }
    /**
     * Pause, resume and stop send their command with no check on connection or print state.
     */
    public static void printerPause() {
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_CONTROL_PAUSE);
    }
    public static void printerResume() {
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_CONTROL_RESUME);
    }
    public static void printerStop() {
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_CONTROL_STOP);
    }

    public static void getCyribexJobData() {
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_READ_CURRENT_JOB);
    }

    public static void writeClientRegister() {
        // Register and unregister differ only in the second integer parameter: 0 registers and 1
        // unregisters.
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_WRITE_CLIENT_INFORMATION, ECubiCoreParamPlatform.PLATFORM_ANDROID.getValue(), 0, getClientInfomation());
    }

    public static void writeClientUnRegister() {
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_WRITE_CLIENT_INFORMATION, ECubiCoreParamPlatform.PLATFORM_ANDROID.getValue(), 1, getClientInfomation());
    }

    /**
     * The order of the three values, token then device UUID then model, sets their position in the
     * client-information command.
     */
    public static String[] getClientInfomation() {

        String[] values = new String[3];
        values[0] = Global.getInstance().getFCMToken();
        values[1] = Utils.getDeviceUUID();
        values[2] = Utils.getMobileModel();

        return values;
    }

    /**
     * Returns null when the bytes cannot be decoded. Any Throwable also gives null, including a
     * null buffer or a memory error during decoding.
     */
    public static Bitmap convertByteBufferToBitmap(byte[] byteBuffer) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeByteArray(byteBuffer, 0, byteBuffer.length, options);
        } catch (Throwable e) {
        }

        return bitmap;
    }

    /**
     * Without a monitoring message yet, starting is allowed.
     */
    public static boolean isAbleStartPrinter() {
        ECubiPrintMonitorMessage monitoringMessage = Global.getInstance().getCurrentMornitoringMessage();
        if (null == monitoringMessage)
            return true;

        return monitoringMessage.isAbleStartPrint();
    }

    /**
     * The map is stored by reference, so later changes the caller makes to it show up in lookups
     * here.
     */
    public void setDeviceInfo(HashMap<Integer, CyribexDeviceInfo> deviceInfo) {
        this.DeviceInfo = deviceInfo;
    }

    public HashMap<Integer, CyribexDeviceInfo> getDeviceInfo() {
        return DeviceInfo;
    }
}
