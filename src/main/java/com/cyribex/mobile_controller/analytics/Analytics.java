/*
 * Reports printer discovery and connection events to Firebase Analytics through one lazily created
 * instance. getInstance builds that instance once and attaches a FirebaseAnalytics client obtained
 * from the application context. sendSearchPrinterCount reads the scanned-device list kept by
 * Global, counts its entries and logs them as a single event. sendConnectPrintersInfo logs the
 * printer type its caller passes in.
 */
package com.cyribex.mobile_controller.analytics;

import android.os.Bundle;

import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 이 클래스는 firebase analytics를 위한 클래스입니다.
 * 이 클래스는 내부적으로 Firebase Analytics를 사용합니다.
 */
public class Analytics {

    static private Analytics sInstance;                 /**< Analytics 클래스 */
    private FirebaseAnalytics firebaseAnalytics;        /**< Firebase Analytics 클래스 */

    /**
     * Analytics 클래스를 싱글톤 형태로 사용합니다.
     */
    public static Analytics getInstance() {
        // The client is attached only when the instance is first created, so every later call
        // reuses the same FirebaseAnalytics object.
        if(sInstance == null) {
            sInstance = new Analytics();
            sInstance.firebaseAnalytics = FirebaseAnalytics.getInstance(Cyribex.getContext());
        }
        return sInstance;
    }

    public void sendSearchPrinterCount(){
        final String SEARCH_PRINTER_KEY     = "SEARCH_PRINTER_CNT";
        final String A15C_PRINTER_KEY       = "SEARCH_PRINTER_A15C_CTN";
        final String A15C_MEDIATEK_KEY      = "SEARCH_PRINTER_A15C_CTN";

        int searchPrinterCount = 0;
        int A15cCount = 0;
        int A15cMediaTekCount = 0;

        ArrayList<IsCyribexData> isCyribex = Global.getInstance().getScanedDeviceIpAddress();
        // A null or empty list leaves every count at zero, but the event below is still logged
        // with those zeros.
        if( isCyribex != null ) {
            if (isCyribex.size() > 0) {
                // The total counts every scanned entry whatever its device type; for example,
                // three entries with one of type 7 give 3 here and 1 for the MediaTek count.
                searchPrinterCount = isCyribex.size();

                Iterator<IsCyribexData> iterData = isCyribex.iterator();
                IsCyribexData data;

                while (iterData.hasNext()) {

                    data = iterData.next();

                    //add count
                    switch (data.getDeviceType())
                    {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                        case 6:
                            break;
                        // Only device type 7 raises a counter.
                        case 7:
                            A15cMediaTekCount++;
                            break;                                                      //A15C

                        default:
                            break;
                    }
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt(SEARCH_PRINTER_KEY, searchPrinterCount);
        bundle.putInt(A15C_PRINTER_KEY, A15cCount );
        bundle.putInt(A15C_MEDIATEK_KEY, A15cMediaTekCount );

        firebaseAnalytics.logEvent("SEARCH_PRINTERS_COUNT", bundle);
    }

    /**
     * The type is logged exactly as given, with no range check.
     */
    public void sendConnectPrintersInfo(int printerType)
    {
        final String CONNECT_PRINTER_TYPE = "CONNECT_PRINTER_TYPE";
        Bundle bundle = new Bundle();
        bundle.putInt(CONNECT_PRINTER_TYPE, printerType);
        firebaseAnalytics.logEvent("CONNECT_PRINTER", bundle);

    }

}
