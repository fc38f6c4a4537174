/*
 * Shows one scanned printer in a list row and reports taps on the row background through a
 * listener. update caches the data item, fills in the nickname, model series and address, loads a
 * round icon through Glide, and hides the title. updateTitle shows the title again with the given
 * text, so a caller that wants a title must call it after update. The cached item is what a tap
 * passes to connectPrinter.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.ui.adapter.listener.ScanPrinterViewHolderListener;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class ScanPrinterViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = "ScanPrinterViewHolder";
    private Context context;
    private ScanPrinterViewHolderListener holderListener;

    /**
     * Set by update and null until then, so a tap before the first update passes null to
     * connectPrinter.
     */
    private IsCyribexData data;

    @BindView(R.id.iv_device_ico)
    ImageView iv_device_ico;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_ip_address)
    TextView tv_ip_address;
    @BindView(R.id.tv_title)
    TextView tv_title;

    public ScanPrinterViewHolder(Context context, View itemView, ScanPrinterViewHolderListener listener) {
        super(itemView);
        this.context = context;
        this.holderListener = listener;
        // Fills the @BindView fields and attaches the layer_main_bg click handler; the fields are
        // null before this call.
        ButterKnife.bind(this, itemView);
    }

    public void update(IsCyribexData data){
        this.data = data;
        tv_nickname.setText(data.getDevice().NickName());
        // The printer lookup runs twice, here and for the icon, both keyed by the same device
        // type.
        tv_device.setText(DeviceUtils.getInstance().getPrinter(data.getDeviceType()).getModelSeries());
        tv_ip_address.setText(data.getAddress());
        Glide.with(context).load(DeviceUtils.getInstance().getPrinter(data.getDeviceType()).getRoundImage()).into(iv_device_ico);
        // Hidden on every update so that a recycled row does not keep a title from an earlier
        // updateTitle call.
        tv_title.setVisibility(View.GONE);
    }

    @OnClick(R.id.layer_main_bg)
    public void onClick_layer_main_bg(){
        // With a null listener the tap does nothing.
        if (holderListener != null)
            holderListener.connectPrinter(data);
    }

    public void updateTitle(String title){
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }
}
