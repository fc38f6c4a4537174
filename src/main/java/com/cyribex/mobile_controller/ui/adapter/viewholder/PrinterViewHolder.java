/*
 * Shows one printer entry as a row with model series, model name and address, plus a connect
 * button whose label and action depend on the entry's connect state. update stores the entry that
 * the button handler later reads, so update must run before any tap. updateEditMode must be called
 * after update to take effect, because update always makes the button visible again.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.data.CyribexDeviceInfo;
import com.cyribex.mobile_controller.ui.adapter.listener.PrinterViewHolderListener;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class PrinterViewHolder extends RecyclerView.ViewHolder
{
    private static final String TAG = "PrinterViewHolder";
    private Context	context;

    @BindView(R.id.layout_past_printer)     RelativeLayout layout_past_printer ;
    @BindView(R.id.iv_device_ico)           ImageView      iv_device_ico       ;
    @BindView(R.id.tv_device)               TextView       tv_device           ;
    @BindView(R.id.tv_nickname)             TextView       tv_nickname         ;
    @BindView(R.id.tv_ip_address)           TextView       tv_ip_address       ;
    @BindView(R.id.btn_connect)             Button         btn_connect         ;

    private PrinterViewHolderListener holderListener;
    private ConnectedPrinterData      data;


    public PrinterViewHolder(Context con, View v, PrinterViewHolderListener listener)
    {
        super(v);
        context = con;

        holderListener = listener;

        ButterKnife.bind(this, v);

    }

    public void update(ConnectedPrinterData printerData)
    {
        data = printerData;

        // The model series and model name come from the CyribexDeviceInfo that DeviceUtils returns
        // for the entry's device enum; only the address is read from the entry itself.
        CyribexDeviceInfo deviceInfo = DeviceUtils.getInstance().getPrinter(printerData.getDeviceEnum());

        tv_device.setText(deviceInfo.getModelSeries());
        tv_nickname.setText(deviceInfo.getModelName());
        tv_ip_address.setText(printerData.getDeviceAddress());

        btn_connect.setVisibility(View.VISIBLE);

        // The label follows the stored state: a connected entry shows Disconnect, and any other
        // entry shows Connect.
        btn_connect.setText(data.IsConnectState() ? R.string.Disconnect : R.string.Connect);

    }

    @OnClick(R.id.btn_connect)
    public void onClick_btn_connect()
    {
        if(holderListener != null)
        {
            // A tap on an unconnected entry asks the listener to connect it. A tap on a connected
            // entry calls disconnectPrinter, which takes no entry.
            if(!data.IsConnectState())
            {
                holderListener.connectPrinter(data);
            }
            else
            {
                holderListener.disconnectPrinter();
            }
        }

    }

    /**
     * No click annotation attaches this method to a view. It calls the listener without a null
     * check, so the listener passed to the constructor must be non-null when this runs.
     */
    public void onClick_btn_select_edit()
    {
        holderListener.holderSelectStateCheck();
    }

    public void setChecked(boolean isChecked)
    {

    }

    public void updateEditMode(boolean isEditMode)
    {
        // In edit mode the connect button is set to GONE, so it takes no space in the layout;
        // otherwise it is shown.
        if(isEditMode)
        {
            btn_connect.setVisibility(View.GONE);
        }
        else
        {
            btn_connect.setVisibility(View.VISIBLE);
        }
    }

}
