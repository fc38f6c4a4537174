/*
 * Hosts the home screen: a content frame that shows either a disconnected fragment or a
 * connected-printer fragment, plus a side menu of shortcuts. initialize() wires the menu, picks
 * the first fragment and fills in the version label, and may open the tutorial or the notification
 * list. onResume() refreshes the disconnect item and swaps the fragment only when the connection
 * state has changed. It may also ask about alarm notifications. Connection state and settings are
 * read from Global.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.fragment.MainConnectedFragment;
import com.cyribex.mobile_controller.ui.fragment.MainFragment;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Side-menu views injected from activity_main by MainActivity_ViewBinding. They are null
     * before that binding runs and again after it is unbound.
     */
    @BindView(R.id.menu_notification)
    ViewGroup menu_notification;
    @BindView(R.id.menu_camera)
    ViewGroup menu_camera;
    @BindView(R.id.menu_history)
    ViewGroup menu_history;
    @BindView(R.id.menu_search_printer)
    ViewGroup menu_search_printer;
    @BindView(R.id.menu_disconnect_printer)
    ViewGroup menu_disconnect_printer;
    @BindView(R.id.menu_help)
    ViewGroup menu_help;
    @BindView(R.id.menu_privacy_policy)
    ViewGroup menu_privacy_policy;
    @BindView(R.id.switch_notification)
    ImageView switch_notification;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;

    /**
     * Records which fragment is shown; true means MainConnectedFragment. replaceFragment compares
     * it with the live connection state, so the same fragment is not added again on every resume.
     */
    private boolean isConnectedFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initialize() {
        initDrawerLayer();
        // Passing true forces a fragment to be placed, even though isConnectedFragment still holds
        // its initial false.
        replaceFragment(true);
        // text_version is a format string, and the current version fills its placeholder.
        tv_current_version.setText(String.format(getString(R.string.text_version), Utils.getCurrentVersion().getVersion()));

        //최초 실행시 튜토리얼 화면 보여주기
        if(!Global.getInstance().isShowGuideTutorial() && Global.getFirstStartApplication()) {
            // Set before the tutorial starts, so a later initialize() finds it true and skips the
            // tutorial.
            Global.getInstance().setShowGuideTutorial(true);

            startActivity(new Intent(context, TutorialActivity.class));
        }

        //Started from a tapped notification: open the history with it
        if(getIntent().hasExtra(SplashActivity.NOTI_DATA))
            startActivity(new Intent(this, NotificationActivity.class).putExtras(getIntent()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume because the connection can change while another screen, such as
        // printer search, is in front.
        updateDrawerLayer();
        // With false, the fragment changes only on a state change. For example, at start with no
        // device the screen shows MainFragment and the flag is false. After connecting and
        // returning, true != false, so MainConnectedFragment replaces it.
        replaceFragment(false);

        //알람 가이드 표시
        if(Global.getInstance().isConnectDevice() && Global.isAlarmNotificationGuide()) {
            Global.setAlarmNotificationGuide();

            // Each button stores its choice and then sets the switch icon from the stored setting,
            // so the drawer shows what was saved.
            CommonDialog.showAlertDialog(this, new CommonDialogData(Utils.getString(R.string.Notice), Utils.getString(R.string.message_setting_notification_alarm), Utils.getString(R.string.Receive), Utils.getString(R.string.Disreceive), new CommonDialogListener() {
                @Override
                public void onClickPositiveBtn() {
                    Global.setSettingIsNotification(true);
                    switch_notification.setBackgroundResource(Global.getSettingNotification() ? R.drawable.cubicontrol_side_menu_notice_on : R.drawable.cubicontrol_side_menu_notice_off);
                }

                @Override
                public void onClickNegativeBtn() {
                    Global.setSettingIsNotification(false);
                    switch_notification.setBackgroundResource(Global.getSettingNotification() ? R.drawable.cubicontrol_side_menu_notice_on : R.drawable.cubicontrol_side_menu_notice_off);
                }
            }));
        }
    }

    @Override
    protected void clearMemory() {
        //MainActivity가 종료될때 기존에 저장된 Global 데이터를 모두 지운다.
        Global.clearStaticData();
    }

    //Fragment 교체
    public void replaceFragment(boolean isFirst) {
        boolean isConnected = Global.getInstance().isConnectDevice();

        if(isFirst || isConnected != isConnectedFragment) {
            // The camera item is hidden first and shown again only for a connected printer whose
            // webcam URL is non-empty.
            menu_camera.setVisibility(View.GONE);

            // A device marked connected but without Wi-Fi also gets MainFragment and leaves
            // isConnectedFragment false.
            if(isConnected && NetworkUtils.isNetworkWifiConnected()) {
                //설정된 프린터 Type을 불러온다
                DeviceUtils.getInstance().getPrinter(Global.getInstance().getConnectedDeviceData().getIsCyribexData().getDeviceType());
                String url = DeviceUtils.getWebCamURL(Global.getInstance().getConnectedDeviceData().getIsCyribexData().getAddress());
                if (!url.isEmpty())
                    menu_camera.setVisibility(View.VISIBLE);

                isConnectedFragment = true;
                // The activity's own extras go to the fragment. These may include NOTI_DATA
                // forwarded by the splash screen.
                replace(R.id.main_frame, MainConnectedFragment.newInstance(getIntent().getExtras()), MainConnectedFragment.TAG, false, true);
            } else {
                isConnectedFragment = false;
                replace(R.id.main_frame, MainFragment.newInstance(getIntent().getExtras()), MainFragment.TAG, false, true);
            }
        }
    }

    private void initDrawerLayer() {
        NavigationView navigationView = findViewById(R.id.view_navi);
        // When the navigation view is absent, no menu listener is set and the switch icon keeps
        // its layout default.
        if (navigationView == null)
            return;

        menu_notification.setOnClickListener(this);
        menu_camera.setOnClickListener(this);
        menu_history.setOnClickListener(this);
        menu_search_printer.setOnClickListener(this);
        menu_disconnect_printer.setOnClickListener(this);
        menu_help.setOnClickListener(this);
        menu_privacy_policy.setOnClickListener(this);

        //Notification switch
        switch_notification.setBackgroundResource(Global.getSettingNotification() ? R.drawable.cubicontrol_side_menu_notice_on : R.drawable.cubicontrol_side_menu_notice_off);
    }

    private void updateDrawerLayer() {
        // The disconnect item is offered only while a device is connected.
        menu_disconnect_printer.setVisibility(Global.getInstance().isConnectDevice() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_notification:
                // Reads the old value, stores its opposite, and picks the icon from that opposite
                // without reading the setting back. The drawer stays open.
                boolean isNotification = Global.getSettingNotification();
                Global.setSettingIsNotification(!isNotification);

                switch_notification.setBackgroundResource(!isNotification ? R.drawable.cubicontrol_side_menu_notice_on : R.drawable.cubicontrol_side_menu_notice_off);
                break;
            case R.id.menu_camera:
                //카메라 화면 이동
                startActivity(new Intent(this, PrinterCameraActivity.class));
                closeSideMenu();
                break;
            case R.id.menu_history:
                //알림 화면으로 이동
                startActivity(new Intent(this, NotificationActivity.class));
                closeSideMenu();
                break;
            case R.id.menu_search_printer:
                startActivity(new Intent(this, PrinterSearchActivity.class));
                closeSideMenu();
                break;
            case R.id.menu_disconnect_printer:
                //프린터 연결을 해제한다
                DeviceUtils.disconnectPrinterDevice(true);

                closeSideMenu();
                break;
            case R.id.menu_help:
                startActivity(new Intent(this, HelpProblemActivity.class));
                closeSideMenu();
                break;
            case R.id.menu_privacy_policy:
                //개인정보 처리방침
                Uri uri = Uri.parse("https://docs.example/privacy+policy/privacy_policy.html");
                // Opens the page in whichever app handles the link. Unlike the other shortcuts,
                // the side menu is not closed.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
