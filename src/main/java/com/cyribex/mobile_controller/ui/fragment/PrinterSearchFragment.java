/*
 * Shows printers found by a network scan and connects the app to one of them, or to an address
 * typed into a dialog. onResume starts a scan when the Global scan list is empty and refreshes
 * past printers. Scan and connect results arrive as event-bus objects in receiveEventBusData,
 * which fills the list, swaps in the disconnect view when nothing was found, or opens MainActivity
 * once connected. connectPrinter binds the printer service after a delay, and the service reports
 * back through checkConnectPrinter. The Global singleton holds the scanned list and the connected
 * device, and the inherited subscription carries the delayed and main-thread work.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.data.IsScanDeviceData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.listener.ConnectDeviceUIListener;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.listener.PrintDisconnectViewListener;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.adapter.PastPrinterHistoryAdapter;
import com.cyribex.mobile_controller.ui.adapter.ScanPrinterAdapter;
import com.cyribex.mobile_controller.ui.adapter.listener.PrinterViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.listener.ScanPrinterViewHolderListener;
import com.cyribex.mobile_controller.ui.view.custom.CustomRecyclerView;
import com.cyribex.mobile_controller.ui.view.custom.InputIPAddressView;
import com.cyribex.mobile_controller.ui.view.custom.PrintDisconnectView;
import com.cyribex.mobile_controller.ui.view.dialog.InputIpAddressDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PrinterSearchFragment extends BaseFragment implements ScanPrinterViewHolderListener, PrinterViewHolderListener, ConnectDeviceUIListener, PrintDisconnectViewListener {

	public static final String FRAGMENT_ACTION_START_SCAN = "com.cyribex.mobile_controller.fragment.start_scan";

	public static final String TAG = PrinterSearchFragment.class.getSimpleName();

	/**
	 * A null argument is replaced by an empty Bundle, so getArguments() never returns null for an
	 * instance made here.
	 */
	public static PrinterSearchFragment newInstance(Bundle param) {
		if (param == null)
			param = new Bundle();

		PrinterSearchFragment fragment = new PrinterSearchFragment();
		fragment.setArguments(param);
		return fragment;
	}

	/**
	 * Set by PrinterSearchFragment_ViewBinding; null before binding and after unbind().
	 */
	@BindView(R.id.list_scaned_address)
	CustomRecyclerView list_printer_scan;

	@BindView(R.id.layer_print_scan)
	ViewGroup layer_print_scan;

	@BindView(R.id.view_disconnect_print)
	PrintDisconnectView view_disconnect_print;

	/**
	 * Assigned only when the bound service connects in connectPrinter; null until then.
	 */
	private CheckConnectPrinterService printerService;
	private ScanPrinterAdapter scanPrinterAdapter;
	private PastPrinterHistoryAdapter historyAdapter;
	private ServiceConnection connection;

	/**
	 * Created on the first showInputDialog call and reused afterwards; clearMemory dismisses it if
	 * it is showing.
	 */
	private InputIpAddressDialog inputIpAddressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mainView = inflater.inflate(R.layout.fragment_printer_search, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_search_printer, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The refresh item rescans and the IP item opens the manual dialog; in both cases the
		// method still returns whatever the superclass returns.
		switch (id) {
			case R.id.btn_refresh:
				scanPrinter();
				break;

			case R.id.btn_input_ip:
				showInputDialog();
				break;
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public void onResume() {
		super.onResume();
		// A scan runs only when the global list is empty, so coming back to this screen reuses
		// earlier results. History is refreshed on every resume, and that also refills the scan
		// adapter from the global list.
		if (Global.getInstance().getScanedDeviceIpAddress().isEmpty())
			scanPrinter();

		updatePastConnectedPrinter();
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	public void initialize() {
		// The options menu has to be enabled here for the refresh and manual-IP items in
		// onOptionsItemSelected to appear.
		setHasOptionsMenu(true);

		setBackKey(true);
		setTitle(getString(R.string.title_printer_search));

		// init list view
		initListView();

		view_disconnect_print.setListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void clearMemory() {
		// The dialog is dismissed only when it exists and is showing, and the subscription is
		// disposed only when it is not disposed already, so repeated calls are harmless.
		if (inputIpAddressDialog != null && inputIpAddressDialog.isShowing())
			inputIpAddressDialog.dismiss();

		if (subscription != null && !subscription.isDisposed())
			subscription.dispose();
	}

	@Override
	public void receiveEventBusData(BaseEventBusData data) {
		if (data == null)
			return;

		// Each IsCyribexData is one found printer and is added as it arrives. false means the
		// adapter is not refilled from the global list; only the list's enabled state is
		// refreshed.
		if (data instanceof IsCyribexData) {
			IsCyribexData isCyribexData = (IsCyribexData)data;
			scanPrinterAdapter.insert(isCyribexData);

			updateScanPrinter(false);
			LogUtils.d(TAG,"eventBusFunction func : " + isCyribexData.getAddress() + " / " + isCyribexData.getCyribexNickname());

		} else if (data instanceof IsScanDeviceData) {
			IsScanDeviceData isScanDeviceData = (IsScanDeviceData)data;
			// On completion the loading indicator is hidden. If the adapter is still empty, the
			// list layer is replaced by the disconnect view, whose buttons lead back to
			// scanPrinter or showInputDialog.
			if (isScanDeviceData.getisComplete()) {
				dismissLoading();

				if (scanPrinterAdapter.getItemCount() == 0) {
					layer_print_scan.setVisibility(View.GONE);
					view_disconnect_print.setVisibility(View.VISIBLE);
				}
			}

			LogUtils.d(TAG,"eventBusFunction func : " + isScanDeviceData.getisComplete());
		}
		else if (data instanceof ConnectedDeviceData) {
			// A finished connection hides loading, starts MainActivity, refreshes history and
			// shows a toast with the printer's nickname; this activity is not finished here.
			dismissLoading();
			startActivity(new Intent(parentActivity, MainActivity.class));

			ConnectedDeviceData connectedDeviceData = (ConnectedDeviceData)data;

			// past connect printer list update
			updatePastConnectedPrinter();

			Toast.makeText(parentActivity, String.format(getString(R.string.printer_connected), connectedDeviceData.getIsCyribexData().getCyribexNickname()), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void connectPrinter(IsCyribexData data) {
		// Both overloads pass only the address on, so a scanned printer and a history entry take
		// the same connect path.
		connectPrinter(data.getAddress());
	}

	@Override
	public void connectPrinter(ConnectedPrinterData data) {
		connectPrinter(data.getDeviceAddress());
	}

	@Override
	public void disconnectPrinter() {
		// Loading is shown before the disconnect, and disConnectPrinter hides it again once it has
		// run.
		showLoading(getString(R.string.printer_disconnecting), false);
		disConnectPrinter();
	}

	@Override
	public void holderSelectStateCheck() {

	}

	/*  Private func */

	private void initListView() {
		scanPrinterAdapter = new ScanPrinterAdapter(parentActivity, this);
		list_printer_scan.init("", "");
		list_printer_scan.setAdapter(scanPrinterAdapter);

		historyAdapter = new PastPrinterHistoryAdapter(parentActivity, this);
	}

	private void updatePastConnectedPrinter() {
		// The public IP address is the search key for past printers. updateScanPrinter(true) then
		// refills the scan adapter as well.
		ArrayList<ConnectedPrinterData> items = HelperPastConnectedPrinterDB.getInstance().searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress());
		historyAdapter.insertAll(items);

		updateScanPrinter(true);
	}

	private void updateScanPrinter(boolean isInsert) {
		ArrayList<IsCyribexData> isCyribexDataList = Global.getInstance().getScanedDeviceIpAddress();
		// With isInsert the adapter is refilled from the global list; without it only the enabled
		// state changes. The list is enabled exactly when the global list is non-empty, whatever
		// the adapter holds.
		if (isInsert)
			scanPrinterAdapter.insertAll(isCyribexDataList);

		if (isCyribexDataList.size() > 0)
			list_printer_scan.setEnabled(true);
		else
			list_printer_scan.setEnabled(false);
	}

	private void scanPrinter() {
		// Loading stays up until an IsScanDeviceData completion event dismisses it. The view
		// changes and the scan itself run 100 ms later, inside the delay callback.
		showLoading(Utils.getString(R.string.printer_search_ing), true);

		Utils.delay(subscription, 100, new DelayListener() {
			@Override
			public void delayed() {
				layer_print_scan.setVisibility(View.VISIBLE);
				view_disconnect_print.setVisibility(View.GONE);

				scanPrinterAdapter.deleteAll();

				// If the scan cannot start, NetworkUtils.connectWifi is called instead and no scan
				// toast is shown.
				boolean isScanStart = DeviceUtils.scanPrinterDevice();
				if (!isScanStart) {
					NetworkUtils.connectWifi();
				} else {
					Toast.makeText(context, getString(R.string.printer_search_start_scan), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void connectPrinter(String ipAddr) {
		// Picking the address already connected only shows a toast and hides the loading
		// indicator. A different connected printer is disconnected first.
		if (Global.getInstance().getConnectedDeviceData() != null) {
			if (Global.getInstance().getConnectedDeviceData().getIsCyribexData().getAddress().equals(ipAddr)) {
				Toast.makeText(context, getString(R.string.current_connect_device), Toast.LENGTH_SHORT).show();
				dismissLoading();
				return;
			}

			DeviceUtils.disconnectPrinterDevice(false);
		}

		showLoading(ipAddr + " " + getString(R.string.printer_connecting), false);

		// After 1000 ms the service is bound for ipAddr. On binding, StartConnect gets this
		// fragment as its ConnectDeviceUIListener, and the outcome returns through
		// checkConnectPrinter.
		Utils.delay(subscription, 1000, new DelayListener() {
			@Override
			public void delayed() {
				DeviceUtils.connectPrinterDevice(new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						// The cast requires the bound service to return
						// CheckConnectPrinterService.LocalBinder; any other binder would throw
						// ClassCastException here.
						CheckConnectPrinterService.LocalBinder serviceBinder = (CheckConnectPrinterService.LocalBinder) service;
						printerService = serviceBinder.getService();
						printerService.StartConnect(PrinterSearchFragment.this);
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {
						// A lost service connection only hides loading; printerService keeps its
						// last value.
						dismissLoading();
					}
				}, ipAddr);

				// update
				updatePastConnectedPrinter();
			}
		});
	}

	private void disConnectPrinter() {
		DeviceUtils.disconnectPrinterDevice(true);

		updatePastConnectedPrinter();
		dismissLoading();
	}

	@Override
	public void checkConnectPrinter(final ConnectConstants.CONNECT_STATE state) {
		// Observable.empty emits nothing, so the first consumer never runs and only the completion
		// Action fires. observeOn(mainThread) makes that Action, with its toasts and
		// dismissLoading, run on the UI thread whatever thread calls this method.
		subscription.add(Observable.empty()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				}, new Action() {
					@Override
					public void run() throws Exception {
						// Every listed state dismisses loading, and all but TRUE_CONNECT also show
						// a failure toast; any other state leaves loading on screen.
						switch (state) {
							case TRUE_CONNECT:
								dismissLoading();
								break;
							case FALSE_LOCAL_ADDRESS:
								dismissLoading();
								Toast.makeText(context, getString(R.string.printer_connect_not_loacal_address), Toast.LENGTH_SHORT).show();
								break;
							case FALSE_CONNECT:
								dismissLoading();
								Toast.makeText(context, getString(R.string.printer_connect_failed_connect), Toast.LENGTH_SHORT).show();
								break;
							case FALSE_CYRIBEX_DEVICE:
								dismissLoading();
								Toast.makeText(context, getString(R.string.printer_connect_not_iscubicon), Toast.LENGTH_SHORT).show();
								break;
						}
					}
				}));
	}

	private void showInputDialog() {
		// On every show, the reused dialog is reset to the device's current local IP address.
		if (inputIpAddressDialog != null) {
			inputIpAddressDialog.setInitialIpAddress(NetworkUtils.getLocalIpAddress());
			inputIpAddressDialog.show();

		} else {
			inputIpAddressDialog = new InputIpAddressDialog(context);
			inputIpAddressDialog.setInitialIpAddress(NetworkUtils.getLocalIpAddress());
			inputIpAddressDialog.setListener(new InputIPAddressView.InputIPAddressViewListener() {
				@Override
				public void actionSearch(String ipAddr) {
					// This loading message is replaced at once, because connectPrinter shows its
					// own message that includes the address.
					showLoading(getString(R.string.printer_connecting));
					connectPrinter(ipAddr);
				}
			});
			inputIpAddressDialog.show();
		}
	}

	/* PrintDisconnectView listener */
	@Override
	public void btn_print_connect() {
		// The disconnect view's retry button runs a fresh scan, which makes the list layer visible
		// again.
		scanPrinter();
	}

	@Override
	public void btn_print_manual_connect() {
		// The disconnect view's manual button opens the same IP dialog as the menu item.
		showInputDialog();
	}
}
