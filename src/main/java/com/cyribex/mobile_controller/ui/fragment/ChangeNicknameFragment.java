/*
 * Lets the user edit the nickname of the currently connected device and then reconnects to that
 * device. init copies the device address and current nickname from Global's connected device data
 * into fields and into the text box, and a text watcher keeps the "length/30" counter in step with
 * edits. The done button checks the input and passes it to DeviceUtils.writeNickname. When a
 * write-nickname event arrives on the event bus, the fragment disconnects, waits one second, binds
 * the connection service again for the stored address, and reports the outcome in
 * checkConnectPrinter.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.listener.ConnectDeviceUIListener;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.service.CheckConnectPrinterService;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.Utils;

/**
 * Implements ConnectDeviceUIListener so that CheckConnectPrinterService can report connection
 * results back through checkConnectPrinter.
 */
public class ChangeNicknameFragment extends BaseFragment implements ConnectDeviceUIListener {
    public static final String TAG = ChangeNicknameFragment.class.getSimpleName();

    // bind view
    @BindView(R.id.tv_nickname_length)
    TextView tv_nickname_length;
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;
    @BindView(R.id.tv_warnning_text)
    TextView tv_warnning_text;

    // monitor
    private CheckConnectPrinterService printerService;

    /**
     * One limit serves both the input filter in init and the counter label, so changing it changes
     * both.
     */
    private static final int MAX_LENGTH = 30;

    /**
     * Filled by init from the connected device data; both stay "" if no device data is present.
     */
    private String ipAddress = "";
    private String originNickname = "";

    public static ChangeNicknameFragment newInstance(Bundle args) {
        if(args == null) {
            args = new Bundle();
        }

        ChangeNicknameFragment instance = new ChangeNicknameFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mainView = inflater.inflate(R.layout.fragment_change_nickname, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // init runs again on every resume, so the field, the counter and the soft keyboard reflect
        // the current global device data each time the fragment comes back.
        init();
    }

    public void showKeyboard() {
        // Waits 100 ms before asking for the keyboard, using the same subscription that
        // clearMemory disposes.
        Utils.delay(subscription, 100, new DelayListener() {
            @Override
            public void delayed() {
                Utils.showSoftKeyboard(edit_nickname);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void initialize() {
        setHasOptionsMenu(true);
        setBackKey(true);
        setTitle(getString(R.string.title_change_nickname));

        edit_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, for example typing the eighth character of "Printer1"
                // shows "8/30".
                tv_nickname_length.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void clearMemory() {
        // Disposes the subscription that both Utils.delay calls receive, and skips the call if it
        // is null or already disposed.
        if(subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    @Override
    public void receiveEventBusData(BaseEventBusData eventBusData) {
        // Reconnect sequence: show a non-cancellable loading message, disconnect, wait, then
        // reconnect to ipAddress.
        if(eventBusData.type() == Constants.EVENT_BUS_DATA_WRITE_NICKNAME) {
            showLoading(getString(R.string.printer_connecting), false);
            // Disconnects before the one-second delay so the reconnect below starts from a closed
            // connection.
            DeviceUtils.disconnectPrinterDevice(false);

            Utils.delay(subscription, 1000, new DelayListener() {
                @Override
                public void delayed() {
                    DeviceUtils.connectPrinterDevice(new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            // The cast succeeds only if the bound service returns
                            // CheckConnectPrinterService.LocalBinder; any other binder throws
                            // ClassCastException.
                            CheckConnectPrinterService.LocalBinder binder = (CheckConnectPrinterService.LocalBinder) service;
                            printerService = binder.getService();
                            // Passes this fragment as the listener, so the result arrives in
                            // checkConnectPrinter.
                            printerService.StartConnect(ChangeNicknameFragment.this);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    }, ipAddress);
                }
            });
        }
    }

    @Override
    public void checkConnectPrinter(ConnectConstants.CONNECT_STATE state) {
        // Every listed state dismisses the loading message that receiveEventBusData showed; the
        // three failure states also show a toast.
        switch (state) {
            case FALSE_LOCAL_ADDRESS:
            {
                dismissLoading();
                // not selected Any AP at LocalAddress
                Toast.makeText(context, getString(R.string.printer_connect_not_loacal_address), Toast.LENGTH_SHORT).show();
            }
            break;
            case FALSE_CYRIBEX_DEVICE:
            {
                dismissLoading();
                // told not printer to user
                Toast.makeText(context, getString(R.string.printer_connect_not_iscubicon), Toast.LENGTH_SHORT).show();
            }
            break;
            case TRUE_CONNECT:
            {
                // On success MainActivity is started first and the loading message is dismissed
                // after.
                startActivity(new Intent(context, MainActivity.class));
                dismissLoading();
            }
            break;
            case FALSE_CONNECT: {
                dismissLoading();

                Toast.makeText(context, getString(R.string.printer_connect_failed_connect), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    // button event
    @OnClick(R.id.btn_done)
    void onClick_btn_done() {
        String nickname = edit_nickname.getText().toString();
        // Checks run in order: an empty field is rejected first, then a value equal to the loaded
        // nickname, and only then is the nickname written.
        if(TextUtils.isEmpty(nickname)) {
            Toast.makeText(parentActivity, R.string.message_no_input_nickname, Toast.LENGTH_SHORT).show();
        }
        else if(nickname.equals(originNickname)) {
            Toast.makeText(parentActivity, R.string.message_no_change_input_nickname, Toast.LENGTH_SHORT).show();
        }
        else {
            DeviceUtils.writeNickname(nickname);
        }
    }

    private void init(){
        ConnectedDeviceData connectedDeviceData = Global.getInstance().getConnectedDeviceData();
        // With no connected device data the text box and counter are left as they are, but the
        // keyboard is still requested below.
        if(connectedDeviceData != null) {
            ipAddress = connectedDeviceData.getIsCyribexData().getAddress();
            originNickname = connectedDeviceData.getIsCyribexData().getCyribexNickname();

            edit_nickname.setText(connectedDeviceData.getIsCyribexData().getCyribexNickname());
            // The filter caps further typing at MAX_LENGTH characters.
            edit_nickname.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH)});

            // Sets the counter from the field's length, so a 12-character nickname shows "12/30".
            tv_nickname_length.setText(edit_nickname.length() + "/" + MAX_LENGTH);
        }

        showKeyboard();
    }
}
