/*
 * A menu panel whose open state is its own visibility. Construction leaves it hidden, update
 * refreshes the items and shows it, and close hides it. Which items appear depends on whether
 * Global reports a connected device and whether that device supports a webcam. Navigation items
 * hide the menu before starting their screen. Disconnecting asks for confirmation first, and the
 * notification item toggles a stored setting and its icon. Child views are bound at construction
 * and bound again on each reattach.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.CyribexDeviceInfo;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.activity.NotificationActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterCameraActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class MainSideMenuView extends RelativeLayout {

    @BindView(R.id.layer_empty)
    ViewGroup layer_empty;
    @BindView(R.id.menu_disconnect_printer)
    ViewGroup menu_disconnect_printer;
    @BindView(R.id.menu_search_printer)
    ViewGroup menu_search_printer;
    @BindView(R.id.switch_notification)
    ImageView switch_notification;
    @BindView(R.id.menu_camera)
    ViewGroup menu_camera;

    private Unbinder unbinder;
    private Context context;
    private LayoutInflater inflater;
    private View mainView;

    public MainSideMenuView(Context context) {
        super(context);
        initLayout(context);
    }

    public MainSideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public MainSideMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns this view, so mainView is the menu itself
        // and hiding it hides the whole menu.
        mainView = inflater.inflate(R.layout.view_main_side_menu, this, true);
        unbinder = ButterKnife.bind(this, mainView);
        // Runs after binding, so the menu starts closed with its children ready.
        init();
    }

    private void init(){
        close();
    }

    @OnClick({R.id.view_gap, R.id.btn_close})
    void onClick_close(){
        close();
    }

    @OnClick(R.id.menu_help)
    void onClick_menu_help(){
    }

    @OnClick(R.id.menu_notification)
    void onClick_menu_notification(){
        // The new value is stored and then read back for the icon, so the icon shows what Global
        // holds.
        boolean isNotification = !Global.getSettingNotification();
        Global.setSettingIsNotification(isNotification);
        switch_notification.setBackgroundResource(Global.getSettingNotification() ? R.drawable.cubicontrol_side_menu_notice_on : R.drawable.cubicontrol_side_menu_notice_off);
    }

    @OnClick(R.id.menu_camera)
    void onClick_menu_camera(){
        // Closing first means the menu is already hidden when the user comes back from the camera
        // screen.
        close();

        getContext().startActivity(new Intent(getContext(), PrinterCameraActivity.class));
    }

    @OnClick(R.id.menu_history)
    void onClick_menu_history(){
        close();

        Intent intent = new Intent(getContext(), NotificationActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.menu_disconnect_printer)
    void onClick_menu_disconnect_printer(){
        // Nothing happens until the user confirms. Choosing No leaves the menu open and changes
        // nothing.
        CommonDialog.showAlertDialog(context, new CommonDialogData(context.getString(R.string.Warning),context.getString(R.string.comment_disconnect_device),context.getString(R.string.Yes),context.getString(R.string.No), new CommonDialogListener() {
            @Override
            public void onClickPositiveBtn() {
                close();

                DeviceUtils.disconnectPrinterDevice(true);
            }

            @Override
            public void onClickNegativeBtn() {

            }
        }));
    }

    @OnClick(R.id.menu_search_printer)
    void onClick_menu_search_printer(){
        close();

        Intent intent = new Intent(getContext(), PrinterSearchActivity.class);
        getContext().startActivity(intent);
    }

    public void update(){
        // When connected, the disconnect and search items show, and the camera item shows only if
        // the printer info for the connected device type supports a webcam. getPrinter must return
        // an entry for that type, because the result is dereferenced. When not connected, all
        // three items are hidden.
        if(Global.getInstance().isConnectDevice()){
            CyribexDeviceInfo deviceInfo = DeviceUtils.getInstance().getPrinter(Global.getInstance().getConnectedDeviceData().getIsCyribexData().getDeviceType());

            if(deviceInfo.isSupportWebCam()){
                menu_camera.setVisibility(VISIBLE);
            }else{
                menu_camera.setVisibility(GONE);
            }

            menu_disconnect_printer.setVisibility(VISIBLE);
            menu_search_printer.setVisibility(VISIBLE);
        }else{
            menu_camera.setVisibility(GONE);
            menu_disconnect_printer.setVisibility(GONE);
            menu_search_printer.setVisibility(GONE);
        }

        // The icon is refreshed on every open, so changes made to the setting elsewhere show up.
        switch_notification.setBackgroundResource(Global.getSettingNotification() ? R.drawable.cubicontrol_side_menu_notice_on : R.drawable.cubicontrol_side_menu_notice_off);
        // update is the only method here that makes the menu visible.
        mainView.setVisibility(View.VISIBLE);
    }

    public void close(){
        mainView.setVisibility(View.GONE);
    }

    public boolean isOpened(){
        // False after construction or close; true after update.
        return mainView.getVisibility() == View.VISIBLE;
    }
}
