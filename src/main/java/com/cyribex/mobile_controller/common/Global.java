/*
 * Process-wide singleton that holds the current session in memory: the connected printer, scanned
 * devices keyed by address, the latest monitoring message, the file list and the current print
 * job. Static wrappers over Preference hold the settings that persist. setConnectedDeviceData
 * starts CheckConnectionService and reports the device type to analytics. disconnectDeviceData
 * reads the nickname, clears the session fields, sends the destroy action to the same service and,
 * in the foreground, opens MainActivity with the disconnect extra. clearStaticData empties the
 * instance and drops it, so the next getInstance call builds a fresh one with an empty scan map
 * and the tutorial flag off.
 */
package com.cyribex.mobile_controller.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.cyribex.mobile_controller.analytics.Analytics;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.constants.DeviceConstants;
import com.cyribex.mobile_controller.constants.ParamConstants;
import com.cyribex.mobile_controller.constants.PreferenceConstants;
import com.cyribex.mobile_controller.core.ECubiPrintMonitorMessage;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.data.CyribexJobData;
import com.cyribex.mobile_controller.data.FileListData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.preference.Preference;
import com.cyribex.mobile_controller.service.CheckConnectionService;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Global {

    private static final String TAG = Global.class.getSimpleName();

    // Instance 변수
    private static Global mInstance = null;

    private ConnectedDeviceData connectedDeviceData;//연결된 프린터 정보
    private FileListData fileListData;
    private CyribexJobData currentPrintJobData;//현재 프린팅의 정보
    private boolean isShowGuideTutorial = false;//현재 튜토리얼을 보고 있는지 알수있다.

    // IsCyribex 해당되는것들의 아이피 Map
    private Map<String , IsCyribexData> mapScanedDeviceIpAddress = new HashMap<String, IsCyribexData>();

    // 마지막에 들어온 모니터링 데이터를 저장해둔다.
    private ECubiPrintMonitorMessage currentMornitoringMessage = null;

    public Global() {
    }

    /**
     * FCM발급받은 토큰
     * @return
     */
    public String getFCMToken(){
        // The library can return null here if no token has been generated yet.
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * GET Instance
     * @return
     */
    public static Global getInstance() {
        // Creates the instance on the first call, and again on the first call after
        // clearStaticData.
        if (mInstance == null) {
            mInstance = new Global();
        }

        return mInstance;
    }

    public static void clearStaticData(){
        if (mInstance != null) {
            // Clears the fields before the reference is dropped, so code still holding the old
            // object sees an empty session.
            mInstance.clearData();
            mInstance = null;
        }
    }

    /**
     * Resets only the session fields; the scanned-device map and the tutorial flag are kept, so
     * isConnectDevice turns false while scan results stay available.
     */
    public void clearData() {
        fileListData = null;

        connectedDeviceData = null;
        currentMornitoringMessage = null;

        fileListData = null;

        currentPrintJobData = null;
    }

    /**
     * Kept in memory only; it goes back to false when the instance is discarded.
     */
    public boolean isShowGuideTutorial() {
        return isShowGuideTutorial;
    }

    public void setShowGuideTutorial(boolean isShowGuideTutorial) {
        this.isShowGuideTutorial = isShowGuideTutorial;
    }


    // 들어온 IsCyribex 데이터 처리

    public ArrayList<IsCyribexData> getScanedDeviceIpAddress() {
        if(mapScanedDeviceIpAddress == null) return null;
        // Builds a new list on each call, holding only entries whose isAblePrinter is true. Order
        // follows HashMap iteration, not insertion. Example: with one able entry and one unable
        // entry, the list has one element.
        ArrayList<IsCyribexData> arrayList = new ArrayList<IsCyribexData>();
        Set<String> keys = mapScanedDeviceIpAddress.keySet();

        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            IsCyribexData data = mapScanedDeviceIpAddress.get(key);

            if ( data != null && data.isAblePrinter() ){
                arrayList.add(data);
            }
        }

        return arrayList;
    }

    public void insertGetScanedDeviceIpAddress(IsCyribexData data) {
        // Keyed by getAddress, so a second report from the same address replaces the first. data
        // must be non-null.
        mapScanedDeviceIpAddress.put(data.getAddress(), data);
    }

    public IsCyribexData getScanedDeviceInfo(String key){
        // The key is the address used at insert; an unknown address gives null.
        return mapScanedDeviceIpAddress.get(key);
    }

    public void clearGetScanedDeviceIpAddress() {
        mapScanedDeviceIpAddress.clear();
    }

    public boolean isConnectDevice(){
        // Connection is judged only by whether device data is stored, not by checking the printer.
        return connectedDeviceData !=null;
    }

    public ConnectedDeviceData getConnectedDeviceData() {
        return connectedDeviceData;
    }

    public void setConnectedDeviceData(ConnectedDeviceData connectedDeviceData) {
        // The argument must be non-null with its IsCyribexData set, because the analytics call
        // dereferences both. Every call sends the start action to CheckConnectionService again.
        this.connectedDeviceData = connectedDeviceData;

        Intent startIntent = new Intent(Cyribex.getContext(), CheckConnectionService.class);
        startIntent.setAction(CheckConnectionService.SERVICE_ACTION_START_CONNECTION_CHECK);
        Cyribex.getContext().startService(startIntent);

        Analytics.getInstance().sendConnectPrintersInfo(connectedDeviceData.getIsCyribexData().getDeviceType());
    }

    public void disconnectDeviceData(boolean isShowToast) {
        if(connectedDeviceData == null){
            return;
        }

        // Read before clearData, which nulls connectedDeviceData; the stored IsCyribexData must be
        // non-null.
        String name = connectedDeviceData.getIsCyribexData().getCyribexNickname();

        // Session state is cleared first, then the service is told to stop checking.
        clearData();
        stopCheckConnectionService();

        // The disconnect dialog is shown only when the app is not in the background and the caller
        // asked for it; otherwise the disconnect is silent.
        if ( !Cyribex.isApplicationBackground() && isShowToast) {
            Intent intent = new Intent(Cyribex.getContext(), MainActivity.class);
            intent.putExtra(ParamConstants.PARAMS_DISCONNECT_DLG, name);
            // NEW_TASK lets startActivity launch from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Cyribex.getContext().startActivity(intent);
        }
    }


    public void stopCheckConnectionService() {
        try {
            Intent stopIntent = new Intent(Cyribex.getContext(), CheckConnectionService.class);
            stopIntent.setAction(CheckConnectionService.SERVICE_ACTION_DESTROY_CONNECTION_CHECK);
            Cyribex.getContext().startService(stopIntent);
        } catch (Exception e) {
            // The failure is logged and not rethrown, so disconnectDeviceData still completes.
            LogUtils.exception(TAG, "stopCheckConnectionService", e);
        }
    }

    public ECubiPrintMonitorMessage getCurrentMornitoringMessage() {
        return currentMornitoringMessage;
    }

    public void setCurrentMornitoringMessage(
            ECubiPrintMonitorMessage currentMornitoringMessage) {
        this.currentMornitoringMessage = currentMornitoringMessage;
    }

    public DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE getCurrentState(){
        try{
            // With no message stored, the NullPointerException is caught and PRINT_STATE_UNKNOWN
            // is returned.
            return currentMornitoringMessage.getState();
        }catch (Exception e){
            return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_UNKNOWN;
        }
    }

    public void setFileListData(FileListData fileListData) {
        this.fileListData = fileListData;
    }

    public FileListData getFileListData() {
        return fileListData;
    }

    public void clearFileListData() {
        this.fileListData = null;
    }

    // 튜토리얼을 본적이 있느냐 없느냐
    public static boolean getFirstStartApplication() {
        // Defaults to true until setFirstStartApplication(false) is stored.
        return Preference.getInstance().getBoolean(PreferenceConstants.PREFERS_FIRST_START, true);
    }

    public static void setFirstStartApplication(boolean isFirst) {
        Preference.getInstance().putBoolean(PreferenceConstants.PREFERS_FIRST_START, isFirst);
    }

    public static void setSettingIsNotification(boolean isNotification) {
        Preference.getInstance().putBoolean(PreferenceConstants.PREFERS_SETTING_IS_NOTIFICATION, isNotification);
    }

    public static boolean getSettingNotification() {
        // Notifications count as on until a false value is saved.
        return Preference.getInstance().getBoolean(PreferenceConstants.PREFERS_SETTING_IS_NOTIFICATION, true);
    }

    // UUID
    public static String getDeviceUUID() {
        // Returns the default given here when no UUID has been saved.
        return Preference.getInstance().getString(PreferenceConstants.PREFERS_DEVICE_UUID, "");
    }

    public static void setDeviceUUID(String deviceUUID) {
        Preference.getInstance().putString(PreferenceConstants.PREFERS_DEVICE_UUID, deviceUUID);
    }

    //최신 버전의 정보
    public static String getLastestVersionObject() {
        // Stored and returned as a raw string; no JSON parsing happens here.
        return Preference.getInstance().getString(PreferenceConstants.PREFERS_LASTEST_VERSION, "");
    }

    public static void setLastestVersionObject(String jsonObject) {
        Preference.getInstance().putString(PreferenceConstants.PREFERS_LASTEST_VERSION, jsonObject);
    }

    //백그라운드인지 아닌지.
    public static boolean getCurrentActivity() {
        // True only if a foreground process is named exactly "com.cyribex.mobile_controller".
        // Other processes of the app do not count.
        ActivityManager am = (ActivityManager) Cyribex.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : appProcess) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (process.processName.equals("com.cyribex.mobile_controller")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCyribexJobData(CyribexJobData printJobData) {
        // Passing null clears the job, after which isCyribexJobData returns false.
        currentPrintJobData = printJobData;
    }

    public boolean isCyribexJobData(){
        return currentPrintJobData != null;
    }

    public CyribexJobData getCyribexJobData(){
        return currentPrintJobData;
    }

    /**
     * <pre>
     * 하단내용들은 SharedPreferences 로 처리중
     * </pre>
     */
    
    public static boolean isAlarmNotificationGuide(){
        // True until setAlarmNotificationGuide runs; that method only ever writes false, and
        // nothing here sets the value back to true.
        return Preference.getInstance().getBoolean(PreferenceConstants.PREFERS_ALARM_NOTIFICATION_GUIDE, true);
    }

    public static void setAlarmNotificationGuide(){
        Preference.getInstance().putBoolean(PreferenceConstants.PREFERS_ALARM_NOTIFICATION_GUIDE , false);
    }
}
