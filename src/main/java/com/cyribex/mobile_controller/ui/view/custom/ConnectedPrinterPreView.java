/*
 * Shows one saved printer as a card, or an "add a printer" prompt when there is none, and lets the
 * connect actions through only when that printer answers. update() fills the card and picks a
 * status from the scan result that Global holds for the address. If Global holds nothing, update()
 * shows the checking overlay and starts checkInetDevice(). That method pings the address on a
 * worker thread and, if the address answers, queries it through IsCyribexThread. Each outcome goes
 * through checkConnectStatus(), which stores connect_status and redraws on the UI thread through
 * Utils.runUIThread with the shared subscription. The click handlers read connect_status before
 * reporting to the ConnectedPrinterListener.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.listener.ConnectedPrinterListener;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.listener.IsCyribexListener;
import com.cyribex.mobile_controller.thread.IsCyribexThread;
import com.cyribex.mobile_controller.ui.activity.TutorialActivity;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.InetAddress;

public class ConnectedPrinterPreView extends RelativeLayout {
    /**
     * Layout root that ButterKnife binds against and getView() returns; because the layout is
     * inflated with attachToRoot true, LayoutInflater returns the root itself, so this holds this
     * view.
     */
    private View mainView;
    private LayoutInflater inflater;
    private Unbinder unbinder;
    /**
     * Used to load images with Glide and to start TutorialActivity.
     */
    private Context context;

    /******************************************** View ********************************************/
    @BindView(R.id.layer_search_printer)     ViewGroup layer_search_printer;
    @BindView(R.id.layer_searched_printer)   ViewGroup layer_searched_printer;
    @BindView(R.id.tv_tutorial)              TextView tv_tutorial;

    @BindView(R.id.layer_info)               ViewGroup layer_info;
    @BindView(R.id.tv_model_name)            TextView  tv_model_name;
    @BindView(R.id.tv_device_address)        TextView  tv_device_address;
    @BindView(R.id.image_device)             ImageView image_device;
    @BindView(R.id.tv_nickname)              TextView  tv_nickname;
    @BindView(R.id.tv_view_position)         TextView  tv_view_position;
    @BindView(R.id.layer_checking)           View      layer_checking;

    /*************************************** Data & Listener **************************************/
    private InetAddress inetAddress = null;
    /**
     * Last value passed to update(); null means no printer is paired. setUiEnabled() and both
     * probe threads read it, so they rely on update() having been called with a non-null value.
     */
    private ConnectedPrinterData connectedPrinterData;

    /**
     * Set only by the constructor that takes a listener; views inflated from XML leave it null,
     * which is why every click handler checks it.
     */
    private ConnectedPrinterListener listener;
    /**
     * CHECKING shows the overlay and disables the card, TRUE enables the card, FALSE disables it
     * and shows the greyed image.
     */
    private enum CONNECT_STATUS {CHECKING, TRUE, FALSE};
    /**
     * Starts as FALSE, so the connect clicks do nothing until a check reports TRUE.
     */
    private CONNECT_STATUS connect_status = CONNECT_STATUS.FALSE;

    /**
     * Passed to every Utils.runUIThread call; it is disposed on detach and replaced on the next
     * attach.
     */
    private CompositeDisposable subscription = new CompositeDisposable();

    public ConnectedPrinterPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public ConnectedPrinterPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * The listener is assigned after initLayout(), so no click can reach it during construction.
     */
    public ConnectedPrinterPreView(Context context, ConnectedPrinterListener listener) {
        super(context);
        initLayout(context);
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach is bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
        // A disposed CompositeDisposable cannot be reused (RxJava disposes anything added to it at
        // once), so a detach followed by an attach needs a new container.
        if (subscription.isDisposed()) subscription = new CompositeDisposable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            // unbind() throws if the bindings were already cleared; unbinder is set to null only
            // when unbind() succeeds, and a failure is logged instead of crashing the detach.
            try {
                unbinder.unbind();
                unbinder = null;
            } catch (Exception e) {
                LogUtils.exception("TAG", "onDetachedFromWindow", e);
            }
        }

        // Ends the posted UI tasks still tied to this view; any exception is ignored so the detach
        // always finishes.
        try {subscription.dispose();} catch (Exception ignore){}
    }

    /**
     * 레이아웃 설정 초기화
     */
    private void initLayout(Context context) {
        this.context = context;
        inflater     = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView     = inflater.inflate(R.layout.view_favorite_printer, this, true);

        // Binding here makes the fields usable before the view is attached, so update() can run
        // straight after construction; onAttachedToWindow() binds again only if unbinder is null.
        unbinder = ButterKnife.bind(this, mainView);

        // Under Line
        tv_tutorial.setPaintFlags(tv_tutorial.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * viewPosition is shown as given. For example, if Global has a result whose isAblePrinter() is
     * false, the card shows with the overlay hidden and the greyed image; if Global has nothing,
     * the card shows CHECKING and a probe starts.
     */
    public void update(ConnectedPrinterData connectedPrinterData, String viewPosition) {
        this.connectedPrinterData = connectedPrinterData;

        if (connectedPrinterData == null) {
            /** Printer is not paired */
            layer_searched_printer.setVisibility(View.GONE);
            layer_search_printer.setVisibility(View.VISIBLE);
        } else {
            /** Printer is paired */
            layer_searched_printer.setVisibility(View.VISIBLE);
            layer_search_printer.setVisibility(View.GONE);
            // The model series and the image both come from the DeviceUtils printer entry for the
            // device's type.
            tv_model_name.setText(DeviceUtils.getInstance().getPrinter(connectedPrinterData.getDevice().getDeviceType()).getModelSeries());
            tv_device_address.setText(connectedPrinterData.getDeviceAddress());
            Glide.with(context)
                    .load(DeviceUtils.getInstance().getPrinter(connectedPrinterData.getDevice().getDeviceType()).getFullImage())
                    .into(image_device);
            tv_nickname.setText(connectedPrinterData.getNickname());
            tv_view_position.setText(viewPosition);

            // connected printer state
            IsCyribexData isCyribexData = Global.getInstance().getScanedDeviceInfo(this.connectedPrinterData.getDeviceAddress());
            if (isCyribexData != null) {
                // 리스트정보 갱신됨
                if (isCyribexData.isAblePrinter()) {
                    // 사용가능
                    checkConnectStatus(CONNECT_STATUS.TRUE);
                } else {
                    checkConnectStatus(CONNECT_STATUS.FALSE);
                }
            } else {
                // 리스트정보 갱신중...
                checkInetDevice();
                // Shows the overlay and disables the card while the probe thread runs; the probe's
                // result replaces this status through a later checkConnectStatus() call.
                checkConnectStatus(CONNECT_STATUS.CHECKING);
            }
        }
    }


    /**
     * CLICK:: "Add a printer"를 클릭합니다.
     */
    @OnClick(R.id.layer_search_printer)
    void onClick_layer_search_printer() {
        // Passes null instead of a printer, because no printer is paired in this state.
        if (listener != null)
            listener.connectDevice(null);
    }

    /**
     * CLICK:: 프린터 연결을 클릭합니다.
     */
    @OnClick(R.id.btn_connect_printer)
    void onClick_btn_connect_printer() {
        // Ignored while the status is CHECKING or FALSE, so only a printer that answered can be
        // passed to connectDevice().
        if (connect_status == CONNECT_STATUS.TRUE) {
            if (listener != null)
                listener.connectDevice(connectedPrinterData);
        }
    }

    /**
     * CLICK:: View 클릭합니다.
     *      1. 사용가능한 Printer인 경우: Printer 연결 시킵니다.
     *      2. 사용불가능한 Printer인 경우: 동작 안함.
     */
    @OnClick(R.id.layer_searched_printer)
    void onClick_layer_searched_printer() {
        // Same gate as the connect button, so tapping the card is the same as tapping "connect".
        if (connect_status == CONNECT_STATUS.TRUE) {
            if (listener != null)
                listener.connectDevice(connectedPrinterData);
        }
    }

    /**
     * CLICK:: 프린터 삭제를 클릭합니다.
     */
    @OnClick(R.id.btn_delete_printer)
    void onClick_btn_delete_printer() {
        // Not gated by connect_status, so a printer can be deleted even when it is unreachable.
        if (listener != null)
            listener.deleteDevice(connectedPrinterData);
    }

    /**
     * CLICK:: 도움말을 클릭합니다.
     */
    @OnClick(R.id.tv_tutorial)
    void onClick_tv_tutorial() {
        // Opens the tutorial with PARAMS_TUTORIAL_NEVER_SEEN set to false.
        context.startActivity(new Intent(context, TutorialActivity.class).putExtra("PARAMS_TUTORIAL_NEVER_SEEN", false));
    }

    /**
     * 연결할 수 있는 상태("Connect Printer" or "Change printer") 설정합니다.
     *      - 연결할 수 있어야 "Connect Printer" or "Change printer" 버튼을 클릭할 수 있습니다.
     *      - 연결할 수 없는 프린터는 Printer Image를 회색으로 합니다.
     */
    public void checkConnectStatus(CONNECT_STATUS flag) {
        // Written on the calling thread, which may be a probe thread, and read later inside the
        // posted task; the task therefore draws whatever status is current when it runs.
        connect_status = flag;
        Utils.runUIThread(subscription, new DelayListener() {
            @Override
            public void delayed() {
                switch (connect_status) {
                    case TRUE:
                        layer_checking.setVisibility(View.GONE);
                        setUiEnabled(true);
                        break;

                    case FALSE:
                        layer_checking.setVisibility(View.GONE);
                        setUiEnabled(false);
                        break;

                    case CHECKING:
                        layer_checking.setVisibility(View.VISIBLE);
                        setUiEnabled(false);
                        break;

                    default:
                        break;
                }
            }
        });
    }
    /**
     * Needs connectedPrinterData to be non-null, because it reads the device type to choose the
     * image.
     */
    private void setUiEnabled(boolean enable) {
        layer_info.setEnabled(enable);
        image_device.setEnabled(enable);

        String full_image = DeviceUtils.getInstance().getPrinter(connectedPrinterData.getDevice().getDeviceType()).getFullImage();
        if (enable) {
            Glide.with(context).load(full_image).into(image_device);
        } else {
            // The disabled image is the full image path with "n.png" replaced by "d.png"; for
            // example, ".../printer_n.png" becomes ".../printer_d.png". A path without "n.png"
            // loads unchanged.
            Glide.with(context).load(full_image.replace("n.png", "d.png")).into(image_device);
        }
    }

    /**
     * IP 주소에 해당하는 기기의 Ping을 확인합니다.
     *
     * Ping 반응 확인 후: 제어 IP 정보를 요청합니다.
     */
    public void checkInetDevice() {
        // Runs on its own thread because InetAddress.getByName and isReachable block; the method
        // returns without waiting.
        Thread checkInetDeviceThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored in the field because sendIsCyribex() reads its host address.
                    inetAddress = InetAddress.getByName(connectedPrinterData.getDeviceAddress());
                    // isReachable waits at most 5000 ms; a false result takes the same path as a
                    // failed lookup.
                    if (inetAddress.isReachable(5000)) { // timeout:5s
                        /** Check device */
                        sendIsCyribex();
                    } else {
                        /** Remove device information */
                        checkConnectStatus(CONNECT_STATUS.FALSE);
                        // Puts an IsCyribexData built from the address alone into Global, for this
                        // address.
                        Global.getInstance().insertGetScanedDeviceIpAddress(new IsCyribexData(connectedPrinterData.getDeviceAddress()));
                    }
                } catch (Exception e) {
                    // An address that cannot be resolved or probed counts as unreachable.
                    checkConnectStatus(CONNECT_STATUS.FALSE);
                    // After a failure, Global receives an IsCyribexData built from the address
                    // alone, as in the unreachable case.
                    Global.getInstance().insertGetScanedDeviceIpAddress(new IsCyribexData(connectedPrinterData.getDeviceAddress()));
                }
            }
        });
        checkInetDeviceThread.start();
    }

    /**
     * is cyribex 요청합니다.
     */
    private void sendIsCyribex() {
        // Second step of the check, run only after the ping succeeded; the query runs on a further
        // thread, and its callback reports the outcome.
        new Thread(new IsCyribexThread(inetAddress.getHostAddress(), System.currentTimeMillis(), new IsCyribexListener() {
            @Override
            public void completeIsCyribex(String json, CyribexDevice device, long id) {
                // The callback can arrive off the UI thread, so the TextView update and the status
                // change are posted through runUIThread.
                Utils.runUIThread(subscription, new DelayListener() {
                    @Override
                    public void delayed() {
                        if (device != null) {  //디바이스 사용 가능 상태
                            // Replaces the saved nickname with the one the printer reports.
                            tv_nickname.setText(device.NickName());
                            checkConnectStatus(CONNECT_STATUS.TRUE);

                        } else { // ===== Remove device information
                            checkConnectStatus(CONNECT_STATUS.FALSE);
                            // A null device is recorded in Global as an IsCyribexData built from
                            // the address alone, the same as a failed ping.
                            Global.getInstance().insertGetScanedDeviceIpAddress(new IsCyribexData(connectedPrinterData.getDeviceAddress()));
                        }
                    }
                });
            }
        })).start();
    }

    /**
     * Returns this view itself, because of how mainView was inflated.
     */
    public View getView() {
        return mainView;
    }

}
