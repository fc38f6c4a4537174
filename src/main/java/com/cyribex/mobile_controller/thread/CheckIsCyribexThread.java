package com.cyribex.mobile_controller.thread;

import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.listener.CheckConnectPrinter;
import com.cyribex.mobile_controller.utils.LogUtils;

import java.net.InetAddress;

/**
 * Asks the native core whether this address answers as a Cyribex device, then reports the answer
 * to the listener.
 */
public class CheckIsCyribexThread implements Runnable {
    private static final String TAG = CheckIsCyribexThread.class.getSimpleName();

    private CheckConnectPrinter connectDeviceListener;
    private InetAddress inetAddress;

    public CheckIsCyribexThread(CheckConnectPrinter listener, InetAddress address) {
        connectDeviceListener = listener;
        inetAddress = address;
    }

    public void run() {
        try {
            // A null device means the address did not answer as a Cyribex device.
            CyribexDevice cyribexDevice = JniCubiCoreService.getInstance().IsCyribex(inetAddress.getHostAddress());

            IsCyribexData isCyribexData = new IsCyribexData(inetAddress.getHostAddress(), cyribexDevice);
            // Only a recognized device is added to the global scan list, but the listener is told
            // in both cases.
            if(null != cyribexDevice) {

                // global 데이터 저장
                Global.getInstance().insertGetScanedDeviceIpAddress(isCyribexData);

                connectDeviceListener.checkConnectPrinter(ConnectConstants.CONNECT_STATE.TRUE_CYRIBEX_DEVICE);
            }
            else {
                connectDeviceListener.checkConnectPrinter(ConnectConstants.CONNECT_STATE.FALSE_CYRIBEX_DEVICE);
            }
        } catch (Exception e) {
            // Any exception is only logged, and the listener gets no callback for this address.
            LogUtils.exception(TAG, "run", e);
        }
    }
}
