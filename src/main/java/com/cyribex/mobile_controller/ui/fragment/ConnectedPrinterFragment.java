/*
 * Shows the printers stored as previously connected for the current public IP address, and lets
 * the user select some and delete them after confirmation. Each resume reloads the adapter from
 * HelperPastConnectedPrinterDB with NetworkUtils.getPublicIPAddress() as the key, enables the list
 * only when rows exist, and shows the delete button only while the adapter reports a selection.
 * The adapter gets this fragment as its ConnectedPrinterAdapterListener, and isSelectData is one
 * of that listener's callbacks. A Wi-Fi monitor event that reports Wi-Fi disabled clears global
 * data, disconnects the printer and opens MainActivity.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.data.WifiMonitorData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.adapter.ConnectedPrinterAdapter;
import com.cyribex.mobile_controller.ui.adapter.listener.ConnectedPrinterAdapterListener;
import com.cyribex.mobile_controller.ui.view.custom.CustomRecyclerView;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import java.util.ArrayList;

public class ConnectedPrinterFragment extends BaseFragment implements ConnectedPrinterAdapterListener {
    public static final String TAG = ConnectedPrinterFragment.class.getSimpleName();

    // bind view
    @BindView(R.id.layer_bookmark)
    ViewGroup layer_bookmark;
    @BindView(R.id.list_bookmark)
    CustomRecyclerView list_bookmark;
    @BindView(R.id.btn_delete_printer)
    ViewGroup btn_delete_printer;

    // adapter
    private ConnectedPrinterAdapter connectedPrinterAdapter;

    public static ConnectedPrinterFragment newInstance(Bundle args) {
        if(args == null) {
            args = new Bundle();
        }

        ConnectedPrinterFragment instance = new ConnectedPrinterFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mainView = inflater.inflate(R.layout.fragment_connected_printer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The database is queried twice for the same key: once to fill the adapter and once below
        // to decide whether the list is enabled.
        connectedPrinterAdapter.insertAll(HelperPastConnectedPrinterDB.getInstance().searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress()));

        // One or more stored printers enables the list; zero disables it.
        if(HelperPastConnectedPrinterDB.getInstance().searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress()).size() > 0){
            list_bookmark.setEnabled(true);
        }
        else{
            list_bookmark.setEnabled(false);
        }

        // Refreshes the delete button after the reload so it matches the adapter's current
        // selection.
        isSelectData();
    }

    @Override
    public void initialize() {
        setHasOptionsMenu(true);
        setBackKey(true);
        setTitle(getString(R.string.title_past_printer));

        // Passes the empty-list text, the status text and an icon resource to the custom list.
        list_bookmark.init(getString(R.string.past_printer_not_exist_list), getString(R.string.past_printer_check_status), R.drawable.common_full_open_on_phone);

        // The adapter is created here, and onResume, isSelectData and the delete handler all use
        // it, so it must exist before they run.
        connectedPrinterAdapter = new ConnectedPrinterAdapter(context, this);
        list_bookmark.setAdapter(connectedPrinterAdapter);
    }

    @Override
    public void clearMemory() {
        if(subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    @Override
    public void receiveEventBusData(BaseEventBusData eventBusData) {
        // Type 3 events are cast to WifiMonitorData. When Wi-Fi is disabled, global data is
        // cleared, the printer is disconnected and MainActivity is started.
        if(eventBusData.type() == Constants.EVENT_BUS_DATA_WIFI_MONITOR) {
            WifiMonitorData wifiMonitorData = (WifiMonitorData)eventBusData;
            if(wifiMonitorData.getWifiState() == NetworkUtils.WifiState.WIFI_DISABLED) {
                Global.getInstance().clearData();
                DeviceUtils.disconnectPrinterDevice(false);

                // change activity
                startActivity(new Intent(context, MainActivity.class));
            }
        }
    }

    @Override
    public void isSelectData() {
        // checkSelectData decides: true shows the delete button, false sets it to GONE so it takes
        // no layout space.
        if(connectedPrinterAdapter.checkSelectData()){
            btn_delete_printer.setVisibility(View.VISIBLE);
        }
        else{
            btn_delete_printer.setVisibility(View.GONE);
        }


    }

    @Override
    public void deleteData(ConnectedPrinterData data) {


    }

    @OnClick(R.id.btn_delete_printer)
    void onClick_btn_delete_printer(){
        // Asks for confirmation first; choosing No does nothing.
        CommonDialog.showAlertDialog(context, new CommonDialogData(getString(R.string.Notice), getString(R.string.delete_select_list), getString(R.string.Yes), getString(R.string.No), new CommonDialogListener() {
            @Override
            public void onClickPositiveBtn() {
                ArrayList<ConnectedPrinterData> selectDatas = connectedPrinterAdapter.getSelectData();

                // Deletes one row per selected entry, keyed by the current public IP and the
                // entry's device address, so selecting two of three printers deletes two rows.
                for(int i=0; i<selectDatas.size(); i++){
                    HelperPastConnectedPrinterDB.getInstance().deleteColumn(NetworkUtils.getPublicIPAddress(), selectDatas.get(i).getDeviceAddress());
                }

                boolean hasData;
                // Queries again after deleting: in the example one row remains, so hasData is true
                // and the list stays enabled; deleting all rows gives false.
                if(HelperPastConnectedPrinterDB.getInstance().searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress()).size() > 0){
                    hasData = true;
                }
                else{
                    hasData = false;
                }

                list_bookmark.setEnabled(hasData);
                // Reloads the adapter with the remaining rows, clears every check and hides the
                // button, because nothing is selected any more.
                connectedPrinterAdapter.insertAll(HelperPastConnectedPrinterDB.getInstance().searchPastConnectedPrinter(NetworkUtils.getPublicIPAddress()));
                connectedPrinterAdapter.allDisCheckDataList();
                btn_delete_printer.setVisibility(View.GONE);
            }

            @Override
            public void onClickNegativeBtn() {

            }
        }));


    }
}
