/*
 * Shows a splash layout, waits two seconds on each resume, and then either offers an app update or
 * moves on to MainActivity. With Wi-Fi, the current and latest versions are compared, and an
 * UpdateDialog may appear whose buttons call back UpdateClick or CancleClick. Without Wi-Fi, the
 * check is skipped. The static bUpdateViewFlag limits the dialog to one showing per process.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.AppVersionData;
import com.cyribex.mobile_controller.listener.AppUpdateListener;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.ui.view.dialog.UpdateDialog;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;
import com.cyribex.mobile_controller.utils.helper.RemoteConfigHelper;

import io.reactivex.disposables.CompositeDisposable;

public class SplashActivity extends Activity  implements AppUpdateListener {
	/**
	 * Static, so it outlives this activity and returns to true only when the process starts again.
	 */
	public static boolean bUpdateViewFlag = true;
	private static final int DELAY_TIME_MILLIS = 2000;
	private static final String TAG = "SplashActivity";
	public static final String SPLASH_START = "com.cyribex.mobile_controller.mainfragment";
	public static final String NOTI_START = "com.cyribex.mobile_controller.notifragment";
	public static final String NOTI_DATA = "NOTI_DATA";
	private CompositeDisposable subscription = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		Utils.getDeviceUUID();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Scheduled on every resume. Returning from the store page runs the check again, but the
		// flag is false by then, so the app moves straight on.
		Utils.delay(subscription, DELAY_TIME_MILLIS, new DelayListener() {
			@Override
			public void delayed() {
				if ( NetworkUtils.isNetworkWifiConnected())
					checkVersion();
				else
					moveNextActivity();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (subscription != null && !subscription.isDisposed())
			subscription.dispose();
	}

	private void moveNextActivity() {
		Intent intent;

		intent = new Intent(this, MainActivity.class);
		// Forwarding the launch extras lets notification data, if any, reach MainActivity.
		intent.putExtras(getIntent());
		startActivity(intent);
		// finish() removes the splash screen so Back does not return to it.
		finish();
	}
	
	private void checkVersion() {
		if (bUpdateViewFlag == true) {
			AppVersionData currentVersion = Utils.getCurrentVersion();
			AppVersionData latestVersion = Utils.getLastestVersion();

			if (currentVersion.compare(latestVersion) == true) {
				new UpdateDialog(SplashActivity.this, latestVersion.getVersion(), RemoteConfigHelper.getInstance().getLastestLog(), this, RemoteConfigHelper.getInstance().isForceUpdate()).show();
				// Cleared after the dialog shows, so later checks go directly to moveNextActivity.
				bUpdateViewFlag = false;
			} else
				moveNextActivity();
		} else {
			moveNextActivity();
		}

	}

	@Override
	public void UpdateClick() {
		// Opens the store listing for this package. The splash stays, and its next resume
		// continues to MainActivity.
		Uri uri = Uri.parse("market://details?id="+ getApplicationContext().getPackageName());
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	@Override
	public void CancleClick() {
		// With a forced update, declining closes the splash screen instead of continuing to
		// MainActivity.
		if(RemoteConfigHelper.getInstance().isForceUpdate()) {
			finish();
		} else {
			moveNextActivity();
		}
	}
}
