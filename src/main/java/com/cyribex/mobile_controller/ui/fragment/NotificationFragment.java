/*
 * Loads notification records from HelperDeviceNotiNoteDB into a NotiListAdapter and enables the
 * list only when a load returns records. Setup reads all records, and the search dialogs call back
 * into searchNick, searchType or searchDay; every load, the full one included, passes through
 * insertNotiList. When created with a NOTI_DATA argument, it reloads at once if a printer is
 * connected, or otherwise may show a dialog about connecting to a printer used before. Back always
 * opens MainActivity.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.data.DeviceNotiNoteData;
import com.cyribex.mobile_controller.db.helper.HelperDeviceNotiNoteDB;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.adapter.NotiListAdapter;
import com.cyribex.mobile_controller.ui.adapter.SearchNicknameAdapter;
import com.cyribex.mobile_controller.ui.adapter.SearchNotiTypeAdapter;
import com.cyribex.mobile_controller.ui.adapter.listener.NotiListViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;
import com.cyribex.mobile_controller.ui.view.custom.CustomRecyclerView;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.ui.view.dialog.SearchDateDialog;
import com.cyribex.mobile_controller.ui.view.dialog.SearchDialog;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Shows the stored notification history as a list, with menu options that delete every entry or
 * search the entries by nickname, type or date.
 */
public class NotificationFragment extends BaseFragment implements NotiListViewHolderListener, SearchViewHolderListener {

  public static final String TAG = NotificationFragment.class.getSimpleName();
  /**
   * NotificationFragment_ViewBinding sets this field, and its unbind clears it.
   */
  @BindView(R.id.list_noti) CustomRecyclerView list_noti;
  /**
   * initListView replaces this with a new instance on each call.
   */
  private NotiListAdapter notiListAdapter;

  public static NotificationFragment newInstance(Bundle args) {
    // A null Bundle is replaced, so a fragment made here always has arguments.
    if (args == null) args = new Bundle();
    NotificationFragment fragment = new NotificationFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The whole check is wrapped, so a missing argument Bundle, a NOTI_DATA value of another type
    // (a ClassCastException on the cast) or a database failure is only logged.
    try {
      /** 노티 데이터 있음 */
      if ((DeviceNotiNoteData) getArguments().getSerializable("NOTI_DATA") != null) {
        /** 프린터와 연결 */
        if (Global.getInstance().isConnectDevice()) initListView();
        else {
          /** 프린터와 disconnect */
          /** 과거 우선연결 프린터 중 하나로 본다면 */
          if (HelperPastConnectedPrinterDB.getInstance()
              .existColumnToNoti(NetworkUtils.getPublicIPAddress(), "macAddress"))
            CommonDialog.showAlertDialog(
                context,
                new CommonDialogData(
                        getString(R.string.Notification),
                        getString(R.string.noti_possible_connect_printer),
                        getString(R.string.Yes),
                        getString(R.string.No),
                        new CommonDialogListener() {
                          @Override
                          public void onClickPositiveBtn() {}

                          @Override
                          public void onClickNegativeBtn() {}
                        })
                    .setCancelable(true));
        }
      }
    } catch (Exception e) {
      LogUtils.e(TAG, "Notification Exception) " + e.getMessage());
    }
  }

  @Override
  public boolean onBackPressed() {
    // Every back press opens MainActivity, whatever the list shows.
    startActivity(new Intent(context, MainActivity.class));
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mainView = inflater.inflate(R.layout.fragment_noti_note, null);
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
  }

  @Override
  public void initialize() {
    setHasOptionsMenu(true);
    setBackKey(true);
    setTitle(getString(R.string.title_history));
    initListView();
  }

  @Override
  public void clearMemory() {
    // Skipped when already disposed, so repeated calls are harmless.
    if (subscription != null && !subscription.isDisposed()) subscription.dispose();
  }

  @Override
  public void receiveEventBusData(BaseEventBusData baseEventBusData) {
    // Null events and any type other than ConnectedDeviceData are ignored.
    if (baseEventBusData == null) return;
    if (baseEventBusData instanceof ConnectedDeviceData) {
      String message;
      dismissLoading();
      ConnectedDeviceData deviceData = ((ConnectedDeviceData) baseEventBusData);
      // The printer's nickname is formatted into the printer_connected string, and the
      // move-to-detail text is appended to form one dialog message.
      message =
          String.format(
              getString(R.string.printer_connected),
              deviceData.getIsCyribexData().getCyribexNickname());
      CommonDialog.showAlertDialog(
          parentActivity,
          new CommonDialogData(
              getString(R.string.Notification),
              message + getString(R.string.printer_connected_move_detail_view),
              getString(R.string.Yes),
              getString(R.string.No),
              new CommonDialogListener() {
                @Override
                public void onClickPositiveBtn() {}

                @Override
                public void onClickNegativeBtn() {}
              }));
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_noti_view, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.list_delete_all:
        // 리스트 전체 삭제
        HelperDeviceNotiNoteDB.getInstance().deleteAll();
        notiListAdapter.deleteAll();
        list_noti.setEnabled(false);
        notiListAdapter.notifyDataSetChanged();
        break;
      case R.id.list_search_nickname:
        // The null is cast so that Java picks the SearchDialog constructor for that adapter type;
        // the cast, not the value, decides which constructor runs.
        new SearchDialog(parentActivity, this, (SearchNicknameAdapter) null).show();
        break;
      case R.id.list_search_type:
        new SearchDialog(parentActivity, this, (SearchNotiTypeAdapter) null).show();
        break;
      case R.id.list_search_date:
        // The range runs from the searchPastTime value, in seconds, to now. The 1000L literal
        // keeps the product in long arithmetic, so 1,600,000,000 s becomes 1,600,000,000,000 ms
        // with no int overflow.
        new SearchDateDialog(parentActivity, this, SearchDateDialog.DATETYPE.SOURCE,
                HelperDeviceNotiNoteDB.getInstance().searchPastTime() * 1000L, System.currentTimeMillis()).show();
        break;
    }
    // Every item, handled or not, is also passed to the superclass.
    return super.onOptionsItemSelected(item);
  }

  private void initListView() {
    notiListAdapter = new NotiListAdapter(parentActivity, this);
    // The second empty-list message is noti_not_exist_alaram_list when
    // Global.getSettingNotification() is true, and noti_disabled_alaram when it is false.
    list_noti.init(
        getString(R.string.noti_not_exist_alaram),
        getString(
            Global.getSettingNotification()
                ? R.string.noti_not_exist_alaram_list
                : R.string.noti_disabled_alaram));
    list_noti.setAdapter(notiListAdapter);
    notiListAdapter.deleteAll();
    sortNotiTime();
  }

  public void sortNotiTime() {
    // Loads every stored record, in the order allData returns them.
    insertNotiList(HelperDeviceNotiNoteDB.getInstance().allData());
  }

  private void insertNotiList(ArrayList<DeviceNotiNoteData> notiDatas) {
    notiListAdapter.insertAll(notiDatas);
    // The list is enabled only when the query returned at least one record; an empty result
    // disables it.
    updateListView(notiDatas.size() != 0);
  }

  @Override
  public void searchType(NotiConstants.NotiState state) {
    insertNotiList(HelperDeviceNotiNoteDB.getInstance().searchNotiType(state));
  }

  @Override
  public void searchNick(String nickname) {
    insertNotiList(HelperDeviceNotiNoteDB.getInstance().searchNickname(nickname));
  }

  /**
   * The dialog gives milliseconds; notification_time holds seconds.
   */
  @Override
  public void searchDay(long start, long end) {
    // Integer division drops the milliseconds part: 1,600,000,000,999 ms becomes 1,600,000,000 s.
    insertNotiList(HelperDeviceNotiNoteDB.getInstance().searchDate(start / 1000, end / 1000));
  }

  private void updateListView(boolean enable) {
    list_noti.setEnabled(enable);
  }
}
