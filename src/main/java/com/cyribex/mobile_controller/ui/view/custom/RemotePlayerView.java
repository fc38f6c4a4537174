/*
 * A RelativeLayout panel that shows the connected printer's nickname, the current job's model name
 * and thumbnail, a progress bar, and stop, disconnect and pause/resume controls. Its data comes
 * from the Global singleton. Outside callers invoke update() and updatePrintingProgress(). The
 * printer state is mapped to a ControlButtonState, which picks the control icon and decides
 * whether the control row or a waiting layer is shown. Taps open confirmation dialogs whose
 * positive button calls DeviceUtils. The job thumbnail is decoded once per job, tracked by a
 * Boolean tag on the info button.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.DeviceConstants;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class RemotePlayerView extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;
    private View mainView;
    private Unbinder unbinder;

    @BindView(R.id.btn_remote_printer_info)
    ImageView btn_remote_printer_info;
    @BindView(R.id.tv_remote_model_name)
    TextView tv_remote_model_name;
    @BindView(R.id.tv_remote_printer_name)
    TextView tv_remote_printer_name;
    @BindView(R.id.btn_remote_printer_control)
    ImageView btn_remote_printer_control;
    @BindView(R.id.btn_remote_printer_stop)
    ImageView btn_remote_printer_stop;
    @BindView(R.id.btn_remote_printer_disconnect)
    ImageView btn_remote_printer_disconnect;
    @BindView(R.id.progress_remote)
    RoundCornerProgressBar progress_remote;

    @BindView(R.id.layer_control_gone)
    ViewGroup layer_control_gone;
    @BindView(R.id.layer_control_visible)
    ViewGroup layer_button_control;

    /**
     * Drives both the control icon and what a tap on it does; ING hides the control row behind
     * layer_control_gone.
     */
    private enum ControlButtonState{
        NORMAL,
        PAUSE,
        RESUME,
        PLAY,
        ING
    }

    /**
     * Starts at NORMAL, which matches the blank control icon set in init().
     */
    private ControlButtonState controlButtonState = ControlButtonState.NORMAL;

    /**
     * The last printer state handled by updatePrintState; it is null until a state has been
     * handled.
     */
    private DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE pastState;

    public RemotePlayerView(Context context) {
        super(context);
        initLayout(context);
    }

    public RemotePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RemotePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_remote_player, this, true);
        // Binding must come before init(), which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, mainView);

        init();
    }

    private void init(){
        btn_remote_printer_stop.setImageResource(R.drawable.ico_remote_stop);
        btn_remote_printer_disconnect.setImageResource(R.drawable.ico_remote_disconnect);
        btn_remote_printer_control.setImageResource(R.drawable.ico_remote_none);
        // The tag records whether the current job's thumbnail is already shown; it must hold a
        // Boolean because updateCurrentJob casts it.
        btn_remote_printer_info.setTag(false);
    }

    private void updateCurrentJob(){
        // With no job data in Global, a progress above zero is taken to mean a print is running,
        // so DeviceUtils is asked for the job data; nothing from that call is used here.
        if(Global.getInstance().getCyribexJobData() == null){
            if(progress_remote.getProgress() > 0){
                DeviceUtils.getCyribexJobData();
            }
        } else {
            // The thumbnail is decoded only while the tag is false, and only the STOP and COMPLETE
            // states reset it. If decoding yields null, the old icon stays but the tag is still
            // set to true, so no retry happens for this job.
            if(!(boolean)btn_remote_printer_info.getTag()){
                Bitmap bitmap = DeviceUtils.convertByteBufferToBitmap(Global.getInstance().getCyribexJobData().getGCodeHeader().ThumbBuffer);
                if(bitmap != null){
                    btn_remote_printer_info.setImageBitmap(bitmap);
                }
                btn_remote_printer_info.setTag(true);
            }
            // Unlike the thumbnail, the model name is rewritten on every call while job data
            // exists.
            tv_remote_model_name.setText(Global.getInstance().getCyribexJobData().getGCodeHeader().ModelName);
        }
    }

    public void update(ConnectedDeviceData connectedData){
        // A null argument changes nothing, not even the print state.
        if(connectedData == null){
            return;
        }
        updatePrintState();
        // getIsCyribexData() must return non-null here; only connectedData itself is checked.
        tv_remote_printer_name.setText(connectedData.getIsCyribexData().getCyribexNickname());

    }

    private void updatePrintState(){
        // Work is done only when the global state differs from the last one handled. For example,
        // PRINT_ING followed by PRINT_ING again runs updateCurrentJob only the first time,
        // although updatePrintingProgress still calls it on its own.
        if(pastState == Global.getInstance().getCurrentState()){
            return;
        }

        switch (Global.getInstance().getCurrentState()){
            case PRINT_STATE_UNKNOWN:
                updateControlButton(ControlButtonState.NORMAL);
                break;
            case PRINT_STATE_PRINT_ING:
                // Entering the printing state loads the job's name and thumbnail and then shows
                // the pause icon.
                updateCurrentJob();
                updateControlButton(ControlButtonState.PLAY);
                break;
            case PRINT_STATE_PAUSE:
                updateControlButton(ControlButtonState.RESUME);
                break;
            case PRINT_STATE_RESUME:
                // RESUME, PAUSE_ING and PRINT_STOP_ING all map to ING, which keeps the controls
                // hidden until a later state such as PRINT_ING or PAUSE arrives.
                updateControlButton(ControlButtonState.ING);
                break;
            case PRINT_STATE_PAUSE_ING:
                updateControlButton(ControlButtonState.ING);
                break;
            case PRINT_STATE_PRINT_STOP_ING:
                updateControlButton(ControlButtonState.ING);
                break;
            case PRINT_STATE_STOP:
                // STOP and COMPLETE clear the job display: the list icon returns, the tag is reset
                // so the next job's thumbnail gets loaded, and the not-printing text is shown.
                btn_remote_printer_info.setImageResource(R.drawable.ico_remote_list);
                btn_remote_printer_info.setTag(false);
                tv_remote_model_name.setText(context.getString(R.string.comment_not_printing));

                updateControlButton(ControlButtonState.NORMAL);
                break;
            case PRINT_STATE_COMPLETE:
                btn_remote_printer_info.setImageResource(R.drawable.ico_remote_list);
                btn_remote_printer_info.setTag(false);
                tv_remote_model_name.setText(context.getString(R.string.comment_not_printing));

                updateControlButton(ControlButtonState.NORMAL);
                break;
            default:
                // Any other state leaves the view unchanged but is still recorded in pastState
                // below.
                break;
        }
        pastState = Global.getInstance().getCurrentState();
    }

    private void updateControlButton(ControlButtonState state){
        // Records the state for the click handler, then sets the icon to the action a tap will
        // take: PLAY shows the pause icon, and RESUME and PAUSE show the play icon. ING only swaps
        // the layers and keeps whatever icon was set before.
        controlButtonState = state;
        switch (controlButtonState){
            case NORMAL:
                updateControlLayer(true);
                btn_remote_printer_control.setImageResource(R.drawable.ico_remote_none);
                break;
            case RESUME:
                updateControlLayer(true);
                btn_remote_printer_control.setImageResource(R.drawable.ico_remote_play);
                break;
            case PAUSE:
                updateControlLayer(true);
                btn_remote_printer_control.setImageResource(R.drawable.ico_remote_play);
                break;
            case PLAY:
                updateControlLayer(true);
                btn_remote_printer_control.setImageResource(R.drawable.ico_remote_pause);
                break;
            case ING:
                updateControlLayer(false);
                break;
        }
    }

    public void updatePrintingProgress(long current, long total){
        // Converts a current/total pair to a percentage from 0 to 100; for example, 250 of 1000
        // gives 25.0. A zero current gives 0 without any division, whatever the total is.
        float progress = 0;
        if(current == 0){
            progress = 0;
        } else {
            progress = ((float)current / (float)total) * 100;
        }
        progress_remote.setProgress(progress);
        progress_remote.setMax(100f);

        // Refreshes the job display on every progress update, which is what triggers the job-data
        // request once progress is above zero.
        updateCurrentJob();

    }

    private void updateControlLayer(boolean visible){
        // Exactly one of the two layers is visible at a time.
        if(visible){
            layer_button_control.setVisibility(View.VISIBLE);
            layer_control_gone.setVisibility(View.GONE);
        } else {
            layer_button_control.setVisibility(View.GONE);
            layer_control_gone.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.btn_remote_printer_info)
    void onClick_btn_remote_printer_info(){
    }

    @OnClick(R.id.btn_remote_printer_disconnect)
    void onClick_btn_remote_printer_disconnect(){
        // The confirmation dialog appears only while a device is connected; otherwise the tap does
        // nothing.
        if(Global.getInstance().isConnectDevice()){
            CommonDialog.showAlertDialog(context, new CommonDialogData(
                    context.getString(R.string.Notification),
                    context.getString(R.string.comment_disconnect_device),
                    context.getString(R.string.Yes), context.getString(R.string.No), new CommonDialogListener() {
                @Override
                public void onClickPositiveBtn() {
                    DeviceUtils.disconnectPrinterDevice(true);
                }
                @Override
                public void onClickNegativeBtn() {
                }
            }));
        }
    }

    @OnClick(R.id.layer_control_gone)
    void onClick_layer_control_gone(){
        // layer_control_gone covers the controls in the ING state, so a tap on it only shows the
        // printing-wait message.
        Toast.makeText(context, context.getString(R.string.comment_printing_wait), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btn_remote_printer_stop)
    void onClick_btn_remote_printer_stop(){
        // Stop asks for confirmation on every tap, whatever the control state is.
        CommonDialog.showAlertDialog(context, new CommonDialogData(
                context.getString(R.string.Notification),
                context.getString(R.string.comment_printing_stop),
                context.getString(R.string.Yes), context.getString(R.string.No), new CommonDialogListener() {
            @Override
            public void onClickPositiveBtn() {
                DeviceUtils.printerStop();
            }
            @Override
            public void onClickNegativeBtn() {
            }
        }));
    }

    @OnClick(R.id.btn_remote_printer_control)
    void onClick_btn_remote_printer_control(){
        // Each state except NORMAL and ING asks for confirmation before sending its command:
        // RESUME and PAUSE both resume, and PLAY pauses. NORMAL does nothing, and ING shows the
        // wait message.
        switch (controlButtonState){
            case NORMAL:
                break;
            case RESUME:
                CommonDialog.showAlertDialog(context, new CommonDialogData(
                        context.getString(R.string.Notification),
                        context.getString(R.string.comment_printing_resume),
                        context.getString(R.string.Yes), context.getString(R.string.No), new CommonDialogListener() {
                    @Override
                    public void onClickPositiveBtn() {
                        DeviceUtils.printerResume();
                    }
                    @Override
                    public void onClickNegativeBtn() {
                    }
                }));
                break;
            case PAUSE:
                CommonDialog.showAlertDialog(context, new CommonDialogData(
                        context.getString(R.string.Notification),
                        context.getString(R.string.comment_printing_resume),
                        context.getString(R.string.Yes), context.getString(R.string.No), new CommonDialogListener() {
                    @Override
                    public void onClickPositiveBtn() {
                        DeviceUtils.printerResume();
                    }
                    @Override
                    public void onClickNegativeBtn() {
                    }
                }));
                break;
            case PLAY:
                CommonDialog.showAlertDialog(context, new CommonDialogData(
                        context.getString(R.string.Notification),
                        context.getString(R.string.comment_printing_pause),
                        context.getString(R.string.Yes), context.getString(R.string.No), new CommonDialogListener() {
                    @Override
                    public void onClickPositiveBtn() {
                        DeviceUtils.printerPause();
                    }
                    @Override
                    public void onClickNegativeBtn() {
                    }
                }));
                break;
            case ING:
                Toast.makeText(context, context.getString(R.string.comment_printing_wait), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void setBtnPrinterInfoEnabled(boolean enabled){
        // Only the enabled flag changes; the image and the tag are left as they are.
        btn_remote_printer_info.setEnabled(enabled);
    }
}
