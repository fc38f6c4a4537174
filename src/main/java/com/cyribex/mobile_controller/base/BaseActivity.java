/*
 * Base for the app's activities. It ties each one into ActivityStack at every lifecycle step,
 * binds views in setContentView and then calls the subclass's initialize. While resumed, it
 * listens on the default EventBus for Wi-Fi and device events. It answers them with a short
 * loading dialog, a refresh of the current fragment and an update to the remote player's
 * visibility. Fragments shown through replace become the current fragment. The back button goes
 * first to that fragment, then to the side drawer, then to the optional double-press exit.
 */
package com.cyribex.mobile_controller.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.WifiMonitorData;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.fragment.MainFragment;
import com.cyribex.mobile_controller.ui.view.custom.RemoteView;
import com.cyribex.mobile_controller.ui.view.dialog.CicleDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity{

	private final static String TAG = BaseActivity.class.getSimpleName();

	private Unbinder unbinder;

	protected Context context;
	/**
	 * Passed to Utils.delay for the one-second dialog delays and disposed in onDestroy together
	 * with whatever it holds.
	 */
	protected CompositeDisposable subscription = new CompositeDisposable();
	/**
	 * Only one loading dialog is tracked; the showLoading variants either reuse it or replace it.
	 */
	public CicleDialog cicleDialog;
	private boolean doubleBackToExit = false;
	/**
	 * True for 1000 ms after a first back press while double-press exit is on; exitRunnable resets
	 * it.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	private Handler exitHandler = new Handler();
	/**
	 * Last fragment passed to replace. The cast there throws ClassCastException for any fragment
	 * that is not a BaseFragment. The Wi-Fi handler calls invalidate on it, so it assumes replace
	 * has already run.
	 */
	private BaseFragment baseFragment;
	/**
	 * Not marked Nullable, so ButterKnife requires it in every layout; updatePrintControl uses it
	 * without a null check.
	 */
	@BindView(R.id.view_remote_player)
	RemoteView view_remote_player;

	/**
	 * Optional; every side-menu method does nothing when the layout has no drawer.
	 */
	@Nullable
	@BindView(R.id.drawer_layout)
	DrawerLayout drawer_layout;

	private Runnable exitRunnable = new Runnable() {
		@Override public void run() {
			doubleBackToExitPressedOnce = false;
		}
	};

	/**
	 * Container id from the last successful replace; -1 until then.
	 */
	private int mainViewId = -1;
	/**
	 * Lets a subclass hide the remote player even while a device is connected.
	 */
	private boolean isSetRemotePlayer = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().regOnCreateState(this);
	}

	/**
	 * super must inflate the layout first so that bind finds the views. initialize runs last so
	 * that subclasses see bound views and context.
	 */
	@Override public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		unbinder = ButterKnife.bind(this);
		context = getApplicationContext();
		if (view_remote_player != null) {
			view_remote_player.setActivity(this);
		}
		initialize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, so Wi-Fi events posted while paused do not reach this
		// activity.
		EventBus.getDefault().register(this);
		ActivityStack.getInstance().regOnResumeState(this);
		// Brings the remote player in line with any connection change made while this activity was
		// paused.
		updatePrintControl();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().regOnPauseState(this);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		clearMemory();
		ActivityStack.getInstance().regOnDestroyState(this);
		if (subscription != null && !subscription.isDisposed()) {
			subscription.dispose();
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		EventBus.getDefault().unregister(this);
		// Destroying the main activity also finishes every activity still in the stack.
		if (this instanceof MainActivity) {
			ActivityStack.getInstance().finishActivityStack();
		}
	}

	/**
	 * Order: the current fragment may consume the press; otherwise an open drawer is closed;
	 * otherwise double-press exit runs if enabled; otherwise normal back.
	 */
	@Override
	public void onBackPressed() {
		if (baseFragment != null && baseFragment.onBackPressed()) return;
		if (drawer_layout != null && isShowSideMenu()) {
			closeSideMenu();
		} else if (doubleBackToExit) {
			doubleBackToExit();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation goes through the same back handling as the back button.
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	/**
	 * Drops the pending flag reset, then finishes every activity in the stack.
	 */
	private void applicationDestroy() {
		if (exitHandler != null) {
			exitHandler.removeCallbacksAndMessages(null);
		}
		exitHandler = null;
		ActivityStack.getInstance().finishActivityStack();
	}

	protected abstract void initialize();

	protected abstract void clearMemory();

	/**
	 * Does nothing while a dialog is already showing, so repeated calls do not stack dialogs.
	 */
	public void showLoading() {
		if (cicleDialog != null && cicleDialog.isShowing()) {
			return;
		}
		cicleDialog = new CicleDialog(this);
		cicleDialog.show();
	}

	/**
	 * Always replaces a showing dialog so that the new message and cancel flag take effect.
	 * Exceptions while creating or showing the dialog are ignored.
	 */
	public void showLoading(CharSequence message, boolean isCancelAble) {
		if (cicleDialog != null && cicleDialog.isShowing()) {
			cicleDialog.dismiss();
			cicleDialog = null;
		}
		try {
			cicleDialog = new CicleDialog(this);
			cicleDialog.setCancelable(isCancelAble);
			cicleDialog.setMessage(message);
			cicleDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The reference is cleared only if the dialog still reports showing after the first dismiss.
	 * isLoading checks isShowing, so a dismissed but kept dialog counts as not loading.
	 */
	public void dismissLoading() {
		if (cicleDialog != null) {
			cicleDialog.dismiss();
		}
		try {
			if (cicleDialog != null && cicleDialog.isShowing()) {
				cicleDialog.dismiss();
				cicleDialog = null;
			}
		} catch (Exception e) {

		}
	}

	public boolean isLoading() {
		return cicleDialog != null && cicleDialog.isShowing();
	}


	public void setDoubleBackToExit(boolean d) {
		doubleBackToExit = d;
	}

	/**
	 * Example: a press at 0 s shows the toast and arms the flag; a second press at 0.6 s finishes
	 * everything. If the second press comes at 1.2 s, the runnable has already reset the flag, so
	 * the toast shows again.
	 */
	public void doubleBackToExit() {
		if (doubleBackToExitPressedOnce) {
			applicationDestroy();
			finishAffinity();
		} else {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(getApplicationContext(), R.string.double_click_exit_comments,
					Toast.LENGTH_LONG).show();
			exitHandler.postDelayed(exitRunnable, 1000);
		}
	}

	public int getFragmentMainViewID() {
		return mainViewId;
	}

	/**
	 * Passes false for double-press exit, so this form turns double-press exit off.
	 */
	public void replace(int id, Fragment fragment, String tag, boolean addToBackStack) {
		replace(id, fragment, tag, addToBackStack, false);
	}

	/**
	 * An id of 0 or a null fragment is ignored and leaves all state unchanged.
	 * commitAllowingStateLoss avoids an exception after the state is saved, but the change can
	 * then be lost on restore.
	 */
	public void replace(int id, Fragment fragment, String tag, boolean addToBackStack,
			boolean isDoubleBackPress) {
		if (id == 0 || fragment == null) return;
		mainViewId = id;
		baseFragment = (BaseFragment) fragment;
		doubleBackToExit = isDoubleBackPress;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(id, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();
	}

	public void replace(int id, Fragment fragment, String tag, boolean addToBackStack,
			boolean isDoubleBackPress, Object args) {
		if (id == 0 || fragment == null) return;
		mainViewId = id;
		baseFragment = (BaseFragment) fragment;
		doubleBackToExit = isDoubleBackPress;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(id, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Runs on the main thread because it touches dialogs and views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBusIsCyribexData(BaseEventBusData baseData) {
		switch (baseData.type()) {
			case Constants.EVENT_BUS_DATA_WIFI_MONITOR: // wifi state change
				WifiMonitorData eventWifiMonitorData = (WifiMonitorData) baseData;
				switch (eventWifiMonitorData.getWifiState()) {
					// Shows a non-cancelable status dialog for about one second, then refreshes
					// the fragment and the remote player.
					case WIFI_ENABLED:
						showLoading(getString(R.string.wifi_check_status), false);
						Utils.delay(subscription, 1000, new DelayListener() {
							@Override public void delayed() {
								dismissLoading();
							}
						});
						baseFragment.invalidate();
						updatePrintControl();
						break;
					case WIFI_CONNECT:
						showLoading(getString(R.string.wifi_connecting), false);
						Utils.delay(subscription, 1000, new DelayListener() {
							@Override public void delayed() {
								dismissLoading();
							}
						});
						baseFragment.invalidate();
						updatePrintControl();
						break;
					// If Wi-Fi is really down, the second showLoading replaces the first message
					// and any connected printer is disconnected. After one second, if Wi-Fi is
					// still down, the user is sent to the main activity.
					case WIFI_DISABLED:
					case WIFI_DISCONNECTED:
						showLoading(getString(R.string.wifi_check_status), false);
						if (!NetworkUtils.isNetworkWifiConnected()) {
							showLoading(getString(R.string.wifi_disconnect), false);
							if (Global.getInstance().getConnectedDeviceData() != null) {
								DeviceUtils.disconnectPrinterDevice(true);
							}
						}
						Utils.delay(subscription, 1000, new DelayListener() {
							@Override public void delayed() {
								dismissLoading();
								if (!NetworkUtils.isNetworkWifiConnected())
									startMainActivity();
							}
						});
						updatePrintControl();
						baseFragment.invalidate();
						break;
				}
				break;
			case Constants.EVENT_BUS_DATA_CONNECTED_DEVICE:
				break;
			case Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA:
				updatePrintControl();
				break;
		}
	}

	/**
	 * Skipped while the app is in the background or when MainFragment is already current, so the
	 * main screen is not opened over itself.
	 */
	private void startMainActivity() {
		if (!Cyribex.isApplicationBackground() && !baseFragment.getClass().equals(MainFragment.class
		)) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	public void setPrintControl(boolean b) {
		isSetRemotePlayer = b;
		updatePrintControl();
	}

	/**
	 * Visible only when the subclass allows it and Global reports a connected device.
	 */
	private void updatePrintControl() {
		if (isSetRemotePlayer && Global.getInstance().isConnectDevice()) {
			view_remote_player.setVisibility(View.VISIBLE);
		} else {
			view_remote_player.setVisibility(View.GONE);
		}
	}

	/**
	 * The drawer is on the end side.
	 */
	public void toggleSideMenu() {
		if (drawer_layout == null) return;
		if (drawer_layout.isDrawerOpen(Gravity.END)) {
			closeSideMenu();
		} else {
			showSideMenu();
		}
	}

	protected void showSideMenu() {
		if (drawer_layout != null) {
			drawer_layout.openDrawer(Gravity.END);
		}
	}

	protected void closeSideMenu() {
		if (drawer_layout != null) {
			drawer_layout.closeDrawer(Gravity.END);
		}
	}

	/**
	 * Assumes the drawer exists; onBackPressed checks for null before calling it.
	 */
	private boolean isShowSideMenu() {
		return drawer_layout.isDrawerOpen(Gravity.END);
	}
}
