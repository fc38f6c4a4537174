/*
 * Runs the home screen that lists printers used before on the current network and connects to one
 * of them. The Wi-Fi state picks between the printer pager and a disconnected view; it is read
 * again on setup, on resume and on each Wi-Fi monitor event. With Wi-Fi on, the pager is reloaded
 * from the past-printer table, keyed by the public IP address. Page 0 of the pager stands for
 * searching, and each later page maps to the stored printer one index lower. Connecting binds a
 * service and passes it this fragment, and the result comes back through checkConnectPrinter,
 * which closes the loading view and either opens MainActivity or shows a toast.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.listener.ConnectDeviceUIListener;
import com.cyribex.mobile_controller.listener.ConnectedPrinterListener;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.listener.OnSwipeTouchListener;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.ui.adapter.ConnectedViewpagerAdapter;
import com.cyribex.mobile_controller.ui.view.custom.MainDisConnectNetworkView;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;
import com.itsronald.widget.ViewPagerIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Passed as the listener both to the pager adapter and to the printer service, so taps on pager
 * items and connection results both come back into this class.
 */
public class MainFragment extends BaseFragment
    implements ConnectedPrinterListener, ConnectDeviceUIListener {
  public static final String TAG = MainFragment.class.getSimpleName();

  /**
   * MainFragment_ViewBinding sets these from the inflated layout, and its unbind clears them to
   * null.
   */
  @BindView(R.id.btn_connect_device) ViewGroup btn_connect_device;
  @BindView(R.id.layer_wifi_connect) ViewGroup layer_wifi_connect;
  @BindView(R.id.txt_connect_btn) TextView txt_connect_btn;
  @BindView(R.id.layer_main) ViewGroup layer_main;
  @BindView(R.id.layer_favorite) ViewGroup layer_favorite;
  @BindView(R.id.layer_initial) ViewGroup layer_initial;
  @BindView(R.id.viewpager_connected_printer) ViewPager viewpager_connected_printer;
  @BindView(R.id.view_pager_indicator) ViewPagerIndicator view_pager_indicator;
  @BindView(R.id.view_disconnect_wifi) MainDisConnectNetworkView view_disconnect_wifi;
  /**
   * Created in initialize; checkBookmarkPrinter dereferences it, so initialize must run before any
   * Wi-Fi refresh that finds Wi-Fi connected.
   */
  private ConnectedViewpagerAdapter adapter;
  /**
   * Null until the first service bind completes, then kept from onServiceConnected.
   */
  private CheckConnectPrinterService printerService;

  /**
   * A null Bundle is replaced, so a fragment made here always has arguments.
   */
  public static MainFragment newInstance(Bundle args) {
    if (args == null) args = new Bundle();
    MainFragment fragment = new MainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated with no parent, so the root's layout_* attributes from the XML are not applied; the
    // view is kept in mainView for the base class.
    mainView = inflater.inflate(R.layout.fragment_main, null);
    return mainView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-checks Wi-Fi on each return, so a network change made while away shows up and the printer
    // list is read again for the current public IP.
    setWifiStatus(NetworkUtils.isNetworkWifiConnected());
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void initialize() {
    setHasOptionsMenu(true);
    layer_main.setOnTouchListener(
        new OnSwipeTouchListener(context) {
          @Override
          public void onSwipeLeft() {
            // A left swipe anywhere on the main layer calls toggleMainMenu.
            toggleMainMenu();
          }
        });
    adapter = new ConnectedViewpagerAdapter(context, this);
    viewpager_connected_printer.setAdapter(adapter);
    viewpager_connected_printer.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrollStateChanged(int arg0) {}

          @Override
          public void onPageScrolled(int arg0, float arg1, int arg2) {}

          @Override
          public void onPageSelected(int index) {
            btn_connect_device.setEnabled(true);
            if (index == 0) txt_connect_btn.setText(R.string.title_printer_search);
            else txt_connect_btn.setText(R.string.Connect);
          }
        });
    // onPageSelected only fires on a change, so the page-0 button state is set by hand here.
    btn_connect_device.setEnabled(true);
    txt_connect_btn.setText(R.string.title_printer_search);
    setWifiStatus(NetworkUtils.isNetworkWifiConnected());
    view_pager_indicator.setSelectedDotColor(getResources().getColor(R.color.White));
    view_pager_indicator.setUnselectedDotColor(getResources().getColor(R.color.color_ff595959));
  }

  @Override
  public void clearMemory() {}

  @Override
  public void invalidate() {}

  @Override
  public void receiveEventBusData(BaseEventBusData eventBusData) {
    // Other event types are ignored, and the state is read from NetworkUtils, not from the event.
    if (eventBusData.type() == Constants.EVENT_BUS_DATA_WIFI_MONITOR)
      setWifiStatus(NetworkUtils.isNetworkWifiConnected());
  }

  @OnClick(R.id.btn_connect_device)
  void onClick_btn_connect_device() {
    // Without Wi-Fi the tap only asks NetworkUtils to connect, and the current page is not used.
    if (!NetworkUtils.isNetworkWifiConnected()) NetworkUtils.connectWifi();
    else {
      // Pages are offset by one: page 0 opens the search screen, and page 2 connects to adapter
      // item 1.
      int index = viewpager_connected_printer.getCurrentItem();
      if (index > 0) {
        connectDevice(adapter.getItemData(index - 1));
      } else startActivity(new Intent(parentActivity, PrinterSearchActivity.class));
    }
  }

  @OnClick(R.id.btn_menu)
  void onClick_btn_menu() {
    parentActivity.toggleSideMenu();
  }

  @OnClick(R.id.ico_main_logo)
  void onClick_ico_main_logo() {}

  private void setWifiStatus(boolean status) {
    // The initial layer is shown and the favorite layer hidden, but checkBookmarkPrinter swaps
    // them right after, so the net result is the pager shown.
    if (status) {
      layer_wifi_connect.setVisibility(View.VISIBLE);
      layer_initial.setVisibility(View.VISIBLE);
      layer_favorite.setVisibility(View.GONE);
      view_disconnect_wifi.setVisibility(View.GONE);
      checkBookmarkPrinter();
    } else {
      // Only these two views change; layer_initial and layer_favorite keep their last visibility.
      layer_wifi_connect.setVisibility(View.GONE);
      view_disconnect_wifi.setVisibility(View.VISIBLE);
    }
  }

  public void checkBookmarkPrinter() {
    // The query is keyed by the current public IP address, so each network gets its own printer
    // list; the result replaces all adapter data.
    ArrayList<ConnectedPrinterData> arrPrinter =
        HelperPastConnectedPrinterDB.getInstance()
            .searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress());
    adapter.setAllData(arrPrinter);
    layer_initial.setVisibility(View.GONE);
    layer_favorite.setVisibility(View.VISIBLE);
  }

  @Override
  public void connectDevice(final ConnectedPrinterData data) {
    // A null printer opens the search screen instead of a connection.
    if (data == null) startActivity(new Intent(parentActivity, PrinterSearchActivity.class));
    else {
      // Any printer already connected is disconnected before the new connection starts.
      if (Global.getInstance().getConnectedDeviceData() != null)
        DeviceUtils.disconnectPrinterDevice(false);
      showLoading(data.getDeviceAddress() + getString(R.string.printer_connecting), false);
      // Waits 1000 ms before binding; the delay is registered on subscription, the same object
      // that checkConnectPrinter adds to.
      Utils.delay(
          subscription,
          1000,
          new DelayListener() {
            @Override
            public void delayed() {
              DeviceUtils.connectPrinterDevice(
                  new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                      // The cast assumes the bound service returns its LocalBinder; any other
                      // binder type throws ClassCastException here.
                      CheckConnectPrinterService.LocalBinder localBinder =
                          (CheckConnectPrinterService.LocalBinder) binder;
                      printerService = localBinder.getService();
                      // Passing this fragment makes the service report the outcome through
                      // checkConnectPrinter.
                      printerService.StartConnect(MainFragment.this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {}
                  },
                  data.getDeviceAddress());
            }
          });
    }
  }

  @Override
  public void deleteDevice(final ConnectedPrinterData data) {
    // Nothing is deleted unless the user picks Yes.
    CommonDialog.showAlertDialog(
        context,
        new CommonDialogData(
            context.getString(R.string.Remove),
            context.getString(R.string.delete_printer_list),
            context.getString(R.string.Yes),
            context.getString(R.string.No),
            new CommonDialogListener() {
              @Override
              public void onClickPositiveBtn() {
                // The row is matched on both the printer's stored public address and its device
                // address.
                HelperPastConnectedPrinterDB.getInstance()
                    .deleteColumn(data.getPublicAddress(), data.getDeviceAddress());
                // The list is reloaded from the database for the current public IP instead of
                // being edited in place, so the pager matches the table.
                adapter.setAllData(
                    HelperPastConnectedPrinterDB.getInstance()
                        .searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress()));
              }

              @Override
              public void onClickNegativeBtn() {}
            }));
  }

  @Override
  public void checkConnectPrinter(final ConnectConstants.CONNECT_STATE response_check_connect) {
    // Observable.empty() emits no item and completes at once, so only the completion Action runs;
    // observeOn moves that Action to the main thread, so the UI work below runs there whatever
    // thread calls this method.
    subscription.add(
        Observable.empty()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Consumer<Object>() {
                  @Override
                  public void accept(Object o) {}
                },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {}
                },
                new Action() {
                  @Override
                  public void run() throws Exception {
                    // Success opens MainActivity; each failure state shows its own toast instead,
                    // and every listed case closes the loading view.
                    switch (response_check_connect) {
                      case TRUE_CONNECT:
                        {
                          startActivity(new Intent(context, MainActivity.class));
                          dismissLoading();
                        }
                        break;
                      case FALSE_CONNECT:
                        {
                          dismissLoading();
                          Toast.makeText(
                                  context,
                                  getString(R.string.printer_connect_failed_connect),
                                  Toast.LENGTH_SHORT)
                              .show();
                        }
                        break;
                      case FALSE_CYRIBEX_DEVICE:
                        {
                          dismissLoading();
                          Toast.makeText(
                                  context,
                                  getString(R.string.printer_connect_not_iscubicon),
                                  Toast.LENGTH_SHORT)
                              .show();
                        }
                        break;
                      case FALSE_LOCAL_ADDRESS:
                        {
                          dismissLoading();
                          Toast.makeText(
                                  context,
                                  getString(R.string.printer_connect_not_loacal_address),
                                  Toast.LENGTH_SHORT)
                              .show();
                        }
                        break;
                    }
                  }
                }));
  }

  @Override
  public void checkEnabled(boolean enabled) {}
}
