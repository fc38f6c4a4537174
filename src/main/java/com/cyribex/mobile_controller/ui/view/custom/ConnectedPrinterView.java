package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.utils.DeviceUtils;

/**
 * Shows the printer currently connected, with a button to disconnect it.
 */
public class ConnectedPrinterView extends RelativeLayout {
    private View mainView;
    private LayoutInflater inflater;
    private Unbinder unbinder;
    private Context context;

    /**************************************** Device Data *****************************************/
    private ConnectedDeviceData  device;

    /******************************************** View ********************************************/
    @BindView(R.id.iv_device_ico) ImageView iv_device_ico;
    @BindView(R.id.tv_device)     TextView  tv_device;
    @BindView(R.id.tv_nickname)   TextView  tv_nickname;
    @BindView(R.id.tv_ip_address) TextView  tv_ip_address;

    public ConnectedPrinterView(Context context) {
        super(context);
        initLayout(context);
    }

    public ConnectedPrinterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ConnectedPrinterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach is bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            // The bound fields stay null until the view is attached again.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 레이아웃 설정 초기화
     */
    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_connected_printer, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    /**
     * device and its getIsCyribexData() must be non-null. The icon is the same for every device
     * because the type is fixed at 7. tv_device is not set here.
     */
    public void update(ConnectedDeviceData device) {
        this.device = device;
        // 기기 종류 7의 이미지
        Glide.with(context)
                .load(DeviceUtils.getInstance().getPrinter(7).getFullImage())
                .into(iv_device_ico);

        tv_nickname.setText(device.getIsCyribexData().getCyribexNickname());
        tv_ip_address.setText(device.getIsCyribexData().getAddress());
    }

    /**
     * Printer 연결 해제
     */
    @OnClick(R.id.btn_disconnect)
    public void onClick_btn_disconnect() {
        // Calls DeviceUtils statically with true. The view's own data is not used.
        DeviceUtils.disconnectPrinterDevice(true);
    }

}
