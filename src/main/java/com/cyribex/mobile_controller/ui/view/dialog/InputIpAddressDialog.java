/*
 * Shows a popup where the user types an IP address into an InputIPAddressView, then passes the
 * address to a listener set by the caller. The dialog registers itself as the view's listener, so
 * both the view's search action and the connect button end in listener.actionSearch. The connect
 * path also rejects an empty address with a toast and closes the dialog on success. If no listener
 * is set, the address is dropped.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.InputIPAddressView;

public class InputIpAddressDialog extends Dialog implements InputIPAddressView.InputIPAddressViewListener {

    private Unbinder unbinder;
    private InputIPAddressView.InputIPAddressViewListener listener;
    @BindView(R.id.input_ip_address)
    InputIPAddressView input_ip_address;

    public InputIpAddressDialog(Context context) {
        super(context, R.style.popup_dailog);
        // The layout must be set before binding, because binding looks up the views in the window
        // that this call fills.
        setContentView(R.layout.dialog_input_ipaddress);
        unbinder = ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        // Sends the input view's own search action back through actionSearch here, which forwards
        // it to the external listener.
        input_ip_address.setListener(this);
    }

    @Override
    public void show() {
        input_ip_address.showKeyboard();
        super.show();
    }

    @Override
    public void dismiss() {
        // Lets the input view release its own state before the window closes; the cancel and
        // connect buttons both close through here.
        input_ip_address.onDestroy();
        super.dismiss();
    }

    @Override
    public void actionSearch(String ipAddress) {
        // Unlike the connect button, this path neither checks for an empty address nor closes the
        // dialog.
        if(listener!=null) {
            listener.actionSearch(ipAddress);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onClick_btn_cancel() {
        dismiss();
    }

    @OnClick(R.id.btn_connect)
    public void onClick_btn_connect() {
        String ipAddress = input_ip_address.getIPAddress();
        // An empty or null address only shows a toast and leaves the dialog open for another try.
        if(TextUtils.isEmpty(ipAddress)){
            Toast.makeText(getContext(),
                    getContext().getString(R.string.dialog_printer_check_ip),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (listener != null) {
            listener.actionSearch(ipAddress);
        }
        dismiss();
    }

    public void setListener(InputIPAddressView.InputIPAddressViewListener listener) {
        this.listener = listener;
    }

    // Splits the first three octets of a dotted address and hands them to the input view.
    public void setInitialIpAddress(String ipAddress) {
        // Expects at least three dots; with fewer, indexOf returns -1 and substring throws. For
        // "ab.cde.f.gh", ip1 is "ab", ip2 runs from index 3 to the dot at 6 giving "cde", and ip3
        // runs from 2+3+2=7 to the dot at 8 giving "f"; the last part is ignored.
        String ip1 = ipAddress.substring(0, ipAddress.indexOf("."));
        String ip2 = ipAddress.substring(ip1.length() + 1, ipAddress.indexOf(".", ip1.length() + 1));
        String ip3 = ipAddress.substring(ip1.length() + ip2.length() + 2, ipAddress.indexOf(".", ip1.length() + ip2.length() + 2));
        input_ip_address.setInitialIP(ip1,ip2,ip3);
    }
}
