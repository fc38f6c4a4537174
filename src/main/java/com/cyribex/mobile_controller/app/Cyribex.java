package com.cyribex.mobile_controller.app;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.cyribex.mobile_controller.base.ActivityStack;
import com.cyribex.mobile_controller.broadcast.WifiMonitorBroadcast;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.service.ScanPrintersService;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.Utils;
import com.cyribex.mobile_controller.utils.helper.RemoteConfigHelper;
import com.facebook.stetho.Stetho;

import io.fabric.sdk.android.Fabric;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 이 클래스는 Application 역할을 하는 클래스입니다.
 * 주요 역할
 * 1. 종료시 소멸자호출을 보장하는 법이 없으므로 Activiy 혹은 Service가 종료되기 전에 중요 처리를 해야될때.
 * 2. 전체적으로 한번만 초기화를 해야 되는 프로그램의 경우에 위치하는 것이 적합하다.
 *
 */
public class Cyribex extends Application implements LifecycleObserver {

	public static final String TAG = "Cyribex";

    public static volatile Handler applicationHandler = null;                               /**< Application Handler */
	public static WifiMonitorBroadcast wifiMonitorBroadcast;                                /**< Wifi 상태 변화를 체크하는 클래스 */
	private CompositeDisposable subscription = new CompositeDisposable();                   /**< 타이머 함수를 위한 Rx 변수 */
	/**
	 * Starts true and stays true until the first ON_START.
	 */
	private static boolean isAppBackground = true;                                          /**< App 백그라운드 실행 상태 */

    public Cyribex() {
		super();
    }

	/**
	 * App : 생성자 다음에 바로 실행됩니다.
	 */
    @Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	/**
	 * Multidex사용 하기 위해서는 여기에서 초기화를 수행
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run here, before onCreate, so classes in secondary dex files can
		// be loaded. AppContext.init here makes getContext usable before onCreate runs.
		MultiDex.install(this);
		AppContext.init(base);
	}

	/**
	 * App : 종료될때 호출하지만 장담은 할 수 없다.
	 */
	@Override
	public void onTerminate() {
		// This callback is not guaranteed to run, which is why clearApplication is public static
		// for other callers.
		super.onTerminate();

		clearApplication();
	}

	/**
	 * App Class : 초기화 함수
	 * 사용하기 위해서는 onCreate에서 초기화를 수행
	 */
    private void initialize() {
        // Bound to the main looper, so any work posted through this handler runs on the UI thread.
        applicationHandler = new Handler(AppContext.getInstance().getMainLooper());

        Stetho.initializeWithDefaults(this);

        // Startup first sends the stop_scan intent and stops the JNI core, so each launch begins
        // from a stopped state.
        clearApplication();

		// Foreground Check
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


		Fabric.with(this, new Crashlytics());
		registerBroadcast();

		RemoteConfigHelper.getInstance().refresh();
    }

	/**
	 * WIFI 상태 변화를 감시하기 위한 Broadcast 등록 작업
	 */
	private void registerBroadcast() {
		wifiMonitorBroadcast = new WifiMonitorBroadcast(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(wifiMonitorBroadcast, intentFilter);
	}

    public static Context getContext(){
		return AppContext.getInstance();
	}

	/**
	 * App Class : 종료 함수
	 * 호출 시점이 없는 경우도 있어서 별도 함수로 제작
	 * 1) 단말을 완전 종료 할 경우
	 * 2) App을 종료 할 경우
	 * 3) 3D 프린터와 연결을 완전 해제 할 경우
	 * 동시 다발적으로 발생 할 수 있기 때문에 별도 함수를 생성.
	 */
	public static void clearApplication() {
		// Each step has its own try, so a failure stopping the scan service still lets the core
		// stop. Exceptions are only logged.
		try {
			Intent stopIntent = new Intent(getContext(), ScanPrintersService.class);
			stopIntent.setAction(ScanPrintersService.SERVICE_ACTION_STOP_SCAN);
			getContext().startService(stopIntent);
		} catch (Exception ex) {
			LogUtils.e(TAG, "onTerminate func. ScanPrintersService Exception) " + ex.getMessage());
		}

		try {
			JniCubiCoreService.getInstance().Stop();
		} catch (Exception ex) {
			LogUtils.e(TAG, "onTerminate func. JniCubiCoreService Exception) " + ex.getMessage());
		}
	}


	// App Foreground Check
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	private void onAppBackgrounded() {
		isAppBackground = true;
		// 1분 후부터 App 연결 해제 하기 위함
		Utils.delay(subscription, Constants.BACKGROUND_DISCONNECT_WAIT_TIME, new DelayListener() {
			@Override
			public void delayed() {
				DeviceUtils.disconnectPrinterDevice(true);
			}
		});
	}
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	private void onAppForegrounded() {
		// Cancels the disconnect scheduled by onAppBackgrounded.
		subscription.clear();
		isAppBackground = false;

		// App 을 종료후 빠르게 실행시 첫 화면으로 이동 시키기 위함.
		if( !Global.getInstance().isConnectDevice() && ActivityStack.getInstance().isMoveMainActivity() ) {
			// Only when no device is connected and the last resumed screen was a printer screen.
			// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
			// context, not an activity.
			Intent intent = new Intent(getContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	public static boolean isApplicationBackground() {
		return isAppBackground;
	}
}
