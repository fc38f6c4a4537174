/*
 * Shows one saved printer entry as a list row and lets the user toggle that entry's selection by
 * tapping the row. update fills the text views from the entry and from the CyribexDeviceInfo that
 * DeviceUtils returns for its device enum, then paints the background from the entry's selected
 * flag. The tap handler flips that flag on the same ConnectedPrinterData object, repaints, and
 * then notifies the listener. update must run before any tap, because the tap reads the stored
 * entry.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.data.CyribexDeviceInfo;
import com.cyribex.mobile_controller.ui.adapter.listener.ConnectedPrinterAdapterListener;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class ConnectedPrinterViewHolder extends RecyclerView.ViewHolder
{
    private final static String TAG = "ConnectedPrinterViewHolder";

    @BindView(R.id.layer_main_bg)           ViewGroup       layer_main_bg;
    @BindView(R.id.iv_device_ico)           ImageView       iv_device_ico;
    @BindView(R.id.tv_device)               TextView        tv_device         ;
    @BindView(R.id.tv_nickname)             TextView        tv_nickname     ;
    @BindView(R.id.tv_ip_address)           TextView        tv_ip_address     ;

    private Context                         context;
    /**
     * The entry is held by reference, so toggling selection here changes the object the caller
     * passed in, and the caller's list sees the new state.
     */
    private ConnectedPrinterData connectedPrinterData = null;
    private ConnectedPrinterAdapterListener holderListener = null;

    private boolean         bSelect = false;

    public ConnectedPrinterViewHolder(Context con, View v)
    {
        super(v);
        context = con;

        ButterKnife.bind(this, v);

    }

    public void update(ConnectedPrinterData printerData, ConnectedPrinterAdapterListener listener)
    {
        connectedPrinterData = printerData;

        CyribexDeviceInfo deviceInfo =
                DeviceUtils.getInstance().getPrinter(printerData.getDeviceEnum());

        tv_device.setText(deviceInfo.getModelName());

        tv_nickname.setText(printerData.getNickname());
        tv_ip_address.setText(printerData.getDeviceAddress());

        holderListener = listener;

        // Both branches set a drawable because a recycled row may still show the previous entry's
        // background.
        if(connectedPrinterData.IsSelected())
        {
            layer_main_bg.setBackgroundResource(R.drawable.xml_side_menu_before_connect_button_s);
        }
        else
        {
            layer_main_bg.setBackgroundResource(R.drawable.xml_side_menu_before_connect_button_n);
        }
    }

    @OnClick(R.id.layer_main_bg)
    void onClick_layer_main_bg()
    {

        // The flag is flipped before the repaint and the callback, so both see the new value.
        // Tapping a selected row, for example, clears the flag and shows the _n drawable.
        connectedPrinterData.setSelected(!connectedPrinterData.IsSelected());

        if(connectedPrinterData.IsSelected())
        {
            layer_main_bg.setBackgroundResource(R.drawable.xml_side_menu_before_connect_button_s);
        }
        else
        {
            layer_main_bg.setBackgroundResource(R.drawable.xml_side_menu_before_connect_button_n);
        }

        // A null listener only skips the notification; the flag and the background still change.
        if(holderListener != null)
        {
            holderListener.isSelectData();
        }

    }
}
