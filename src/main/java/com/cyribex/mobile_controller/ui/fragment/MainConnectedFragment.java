/*
 * Shows the state of the connected printer and lets the user control its current print job. On
 * each resume it reads the connected device from the Global singleton and falls back to
 * MainActivity when there is none. It then fills in the printer's image, nickname, model and
 * address, and picks the printing panel or the idle panel depending on whether a job with a G-code
 * header is cached. Monitor packets from the event bus drive the progress gauge, the time labels
 * and the play/pause/stop controls, and the last packet is kept so those controls can be restored
 * on the next resume. Pause, resume, stop and disconnect each run only after the user confirms in
 * a dialog.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.constants.DeviceConstants;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.core.ECubiPrintMonitorMessage;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.data.CyribexDeviceInfo;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.data.CyribexJobData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.listener.OnSwipeTouchListener;
import com.cyribex.mobile_controller.ui.activity.ChangeNicknameActivity;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterFileListActivity;
import com.cyribex.mobile_controller.ui.view.custom.Range;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.FullGauge;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.ui.view.dialog.FileInfoDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;
import com.cyribex.mobile_controller.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Main view that displays information about connected printer
 */
public class MainConnectedFragment extends BaseFragment
{
    /**
     * Tag string that identifies this fragment.
     */
    public static final String TAG = "MainConnectedFragment";
    /****************/
    // int
    private int deviceType;

    /****************/
    // Object / Class
    private ConnectedPrinterData data;
    /**
     * Connected device, read again from Global on every resume; a null value there sends the user
     * back to MainActivity.
     */
    private ConnectedDeviceData device;
    /**
     * Model description looked up by device type; used here for the printer image.
     */
    private CyribexDeviceInfo deviceInfo;
    /**
     * Device details (nickname, address, type) taken from the connected device and shown in the
     * header.
     */
    private IsCyribexData deviceIsCyribex;

    /****************/
    // View
    @BindView(R.id.layer_main_bg)
    ViewGroup layer_main_bg;

    @BindView(R.id.iv_printer_model_none)
    ImageView iv_printer_model_none;
    @BindView(R.id.tv_print_name)
    TextView  tv_print_name;
    @BindView(R.id.tv_print_model)
    TextView  tv_print_model;
    @BindView(R.id.tv_print_ip)
    TextView  tv_print_ip;

    /**
     * Panel shown while a job with a G-code header is cached; its visibility decides which set of
     * buttons updatePrintRemoteButton updates.
     */
    @BindView(R.id.layer_printing)
    ViewGroup layer_printing;

    @BindView(R.id.tv_file_name)
    TextView      tv_file_name;
    @BindView(R.id.iv_thumbnail)
    CircleImageView iv_thumbnail;

    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;

    @BindView(R.id.btn_play_pause)
    ViewGroup btn_play_pause;
    @BindView(R.id.iv_play_pause)
    ImageView iv_play_pause;

    @BindView(R.id.btn_stop)
    ViewGroup btn_stop;
    @BindView(R.id.iv_stop)
    ImageView iv_stop;

    /**
     * Panel shown when no job is cached; it holds the start-print button.
     */
    @BindView(R.id.layer_none_printing)
    ViewGroup layer_none_printing;
    @BindView(R.id.btn_start_print)
    Button    btn_start_print;

    @BindView(R.id.tv_printer_state)
    TextView  tv_printer_state;

    /**
     * Circular progress gauge, kept on a 0 to 100 scale.
     */
    @BindView(R.id.gague_progress)
    FullGauge      gague_progress;

    @BindView(R.id.btn_change_nickname)
    ViewGroup btn_change_nickname;

    /**
     * A null bundle is replaced by an empty one, so the new fragment always receives an arguments
     * bundle.
     */
    public static MainConnectedFragment newInstance(Bundle bundle)
    {
        if (bundle == null) bundle = new Bundle();
        MainConnectedFragment frg = new MainConnectedFragment();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates without a parent and stores the view in mainView from the base fragment before
        // returning it.
        mainView = inflater.inflate(R.layout.fragment_connected_main, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reading the device again on every resume picks up a disconnect that happened while the
        // fragment was in the background.
        device = Global.getInstance().getConnectedDeviceData();
        if(device == null)
        {
            // With no connected device none of the fields can be filled, so MainActivity is opened
            // and the method returns before touching device data.
            startActivity(new Intent(parentActivity, MainActivity.class));
            return;
        }
        deviceIsCyribex = device.getIsCyribexData();
        deviceType = Global.getInstance().getConnectedDeviceData().getIsCyribexData().getDeviceType();
        deviceInfo = DeviceUtils.getInstance().getPrinter(deviceType);
        // The order matters: updatePrinterInfo hides both panels, then updatePrintingInfo shows
        // exactly one of them.
        updatePrinterInfo();
        updatePrintingInfo();
        // Replays the last monitor packet so the control buttons match the printer again right
        // away, without waiting for the next packet.
        if(lastMonitorPacket != null) updatePrintRemoteButton(lastMonitorPacket);
    }


    @Override
    public boolean onBackPressed()
    {
        return super.onBackPressed();
    }

    @Override
    public void initialize()
    {
        // If no device is connected, the main activity swaps in another fragment and none of the
        // setup below runs.
        if(!Global.getInstance().isConnectDevice())
        {
            ((MainActivity) parentActivity).replaceFragment(true);
            return;
        }
        // The gauge starts empty on a 0 to 100 scale, which matches the percentage computed in
        // updateTimeProgress.
        gague_progress.setMaxValue(100);
        gague_progress.setValue(0);

        // Only a left swipe on the background does anything; it opens or closes the main menu, the
        // same as the menu button.
        layer_main_bg.setOnTouchListener(new OnSwipeTouchListener(context){
            public void onSwipeRight() {
            }
            public void onSwipeLeft() {
                toggleMainMenu();
            }
            public void onSwipeTop() {
            }
            public void onSwipeBottom() {
            }
        });
        // Looks up the stored record for this printer, keyed by the phone's public IP address and
        // the printer's address.
        data = HelperPastConnectedPrinterDB.getInstance().getColumn(NetworkUtils.getPublicIPAddress(), Global.getInstance().getConnectedDeviceData().getIsCyribexData().getAddress());
        btn_change_nickname.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void clearMemory()
    {
    }

    /**
     * Handle data from monitor and model event bus
     * @param eventBusData event bus data
     */
    @Override
    public void receiveEventBusData(BaseEventBusData eventBusData)
    {
        // Only the monitor-packet and current-job event types are handled; a null event or any
        // other type is ignored.
        if(eventBusData == null) return;
        switch (eventBusData.type())
        {
            // monitor packet
            case Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA:
                CubiMonitorPacket cubiMonitorPacket = (CubiMonitorPacket)eventBusData;
                // Progress is updated before the buttons, because updatePrintRemoteButton may
                // clear the cached job on a stop-end message and switch panels.
                updateTimeProgress(cubiMonitorPacket);
                updatePrintRemoteButton(cubiMonitorPacket);
                break;
            // refresh printing info
            case Constants.EVENT_BUS_DATA_CURRENT_JOB:
                updatePrintingInfo();
                break;
        }
    }


    /**
     * Button Listeners
     */
    @OnClick(R.id.btn_menu)
    void onClick_btn_menu()
    {
        toggleMainMenu();
    }

    @OnClick(R.id.btn_start_print)
    void onClick_btn_start_print()
    {
        startActivity(new Intent(parentActivity, PrinterFileListActivity.class));
    }

    @OnClick(R.id.btn_play_pause)
    void onClick_btn_play_pause()
    {
        // Only the printing and paused states open a dialog; in any other state the tap does
        // nothing.
        switch (Global.getInstance().getCurrentState())
        {
            case PRINT_STATE_PRINT_ING:
            {
                CommonDialog.showAlertDialog(context, new CommonDialogData(getString(R.string.Warning), getString(R.string.comment_printing_pause), getString(R.string.Yes), getString(R.string.No), new CommonDialogListener() {
                    @Override
                    public void onClickPositiveBtn() {
                        // The pause command is sent only after the user confirms; tapping No
                        // leaves the printer as it is.
                        DeviceUtils.printerPause();
                    }

                    @Override
                    public void onClickNegativeBtn() {}
                }));
                break;
            }
            case PRINT_STATE_PAUSE:
            {
                CommonDialog.showAlertDialog(context, new CommonDialogData(getString(R.string.Warning), getString(R.string.comment_printing_resume), getString(R.string.Yes), getString(R.string.No), new CommonDialogListener() {
                    @Override
                    public void onClickPositiveBtn() {
                        // The resume command is sent only after the user confirms.
                        DeviceUtils.printerResume();
                    }

                    @Override
                    public void onClickNegativeBtn() {}
                }));
                break;
            }
        }
    }

    @OnClick(R.id.btn_stop)
    void onClick_btn_stop()
    {
        // The stop dialog appears whatever the current state; the command is sent only on Yes.
        CommonDialog.showAlertDialog(context, new CommonDialogData(getString(R.string.Warning), getString(R.string.comment_printing_stop), getString(R.string.Yes), getString(R.string.No), new CommonDialogListener() {
            @Override
            public void onClickPositiveBtn() {
                DeviceUtils.printerStop();
            }

            @Override
            public void onClickNegativeBtn() {}
        }));
    }

    @OnClick(R.id.btn_change_nickname)
    void onClick_btn_change_nickname()
    {
        startActivity(new Intent(context, ChangeNicknameActivity.class));
    }

    @OnClick(R.id.btn_disconnect)
    void onClick_btn_disconnect()
    {
        CommonDialog.showAlertDialog(context, new CommonDialogData(getString(R.string.Warning), getString(R.string.comment_disconnect_device), getString(R.string.Yes), getString(R.string.No), new CommonDialogListener() {
            @Override
            public void onClickPositiveBtn() {
                // Disconnects the printer after confirmation.
                DeviceUtils.disconnectPrinterDevice(true);
            }

            @Override
            public void onClickNegativeBtn() {}
        }));
    }

    /**
     * request Current Printing Job Data to monitor
     */
    private void requestCurrentPrintingJob()
    {
        // Job data is requested only when none is cached. updateTimeProgress calls this on every
        // progress packet, so the request repeats until a job arrives; the
        // EVENT_BUS_DATA_CURRENT_JOB event then refreshes the panels.
        if(Global.getInstance().getCyribexJobData() == null)
        {
            DeviceUtils.getCyribexJobData();
        }
    }

    /**
     * Most recent monitor packet handed to updatePrintRemoteButton; onResume replays it.
     */
    private CubiMonitorPacket lastMonitorPacket = null;
    /**
     * Printer state read from Global at the last button update.
     */
    private DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE pastMonitorState;

    /**
     * Initiate printer information
     */
    private void updatePrinterInfo()
    {
        // Glide loads the model image asynchronously. The name line shows the nickname, and the
        // model line joins the model name and the address with a separator.
        Glide.with(context).load(deviceInfo.getFullImage()).into(iv_printer_model_none);
        tv_print_name.setText(deviceIsCyribex.getCyribexNickname());
        String text = DeviceUtils.getInstance().getPrinter(deviceIsCyribex.getDeviceType()).getModelName() + "   |   " + deviceIsCyribex.getAddress();
        tv_print_model.setText(text);
        tv_print_ip.setText(deviceIsCyribex.getAddress());
        // Hides both panels; updatePrintingInfo, which runs right after this in onResume, shows
        // the right one.
        layer_none_printing.setVisibility(View.GONE);
        layer_printing.setVisibility(View.GONE);
    }

    /**
     * Update printing information
     */
    private void updatePrintingInfo()
    {
        CyribexJobData cyribexJobData = Global.getInstance().getCyribexJobData();
        // A job counts as present only when it has a G-code header, because both the thumbnail and
        // the file name come from that header.
        if(cyribexJobData != null && cyribexJobData.getGCodeHeader() != null)
        {
            layer_printing.setVisibility(View.VISIBLE);
            layer_none_printing.setVisibility(View.GONE);
            boolean isVisiblethumbnail = false;
            try
            {
                // If decoding the header's thumbnail buffer throws or returns null,
                // isVisiblethumbnail stays false and the finally block hides the thumbnail view
                // instead of leaving an older image showing.
                Bitmap bitmap = DeviceUtils.convertByteBufferToBitmap(cyribexJobData.getGCodeHeader().ThumbBuffer);
                if(bitmap != null)
                {
                    isVisiblethumbnail = true;
                    iv_thumbnail.setVisibility(View.VISIBLE);
                    iv_thumbnail.setImageBitmap(bitmap);
                }
            }
            catch (Exception e)
            {}
            finally
            {
                if(!isVisiblethumbnail)
                    iv_thumbnail.setVisibility(View.GONE);
            }

            tv_file_name.setText(cyribexJobData.getGCodeHeader().ModelName);
        }
        else
        {
            layer_none_printing.setVisibility(View.VISIBLE);
            layer_printing.setVisibility(View.GONE);
        }
    }

    /**
     * Update printing time progress from monitor
     * @param cubiMonitorPacket monitor data
     */
    private void updateTimeProgress(CubiMonitorPacket cubiMonitorPacket)
    {
        // When the packet's print message reports that a print can be started, the method returns
        // before it touches the gauge, the labels or the job request.
        if(cubiMonitorPacket.PrintMessage.isAbleStartPrint()) return;
        float value = 0;
        // The value is ElapsedTime divided by the RemainTime field, times 100. For example,
        // ElapsedTime 30 and RemainTime 120 give 30 / 120 * 100 = 25. An elapsed time of zero
        // gives 0 without dividing.
        if(cubiMonitorPacket.ElapsedTime == 0)
            value = 0;
        else
            value = cubiMonitorPacket.ElapsedTime / (float)cubiMonitorPacket.RemainTime * 100;
        // On every packet a colored range is added to the gauge, reaching up to the current value,
        // to draw its filled part.
        Range progressRange=new Range();
        
        gague_progress.setValue(value);
        gague_progress.setMaxValue(100);
        progressRange.setTo(value);
        progressRange.setColor(getResources().getColor(R.color.color_thumnail_progress));
        gague_progress.addRange(progressRange);
        
        // Both values are in seconds and are turned into display text by
        // Utils.convertSecondToTime.
        tv_remain_time.setText(Utils.convertSecondToTime(cubiMonitorPacket.ElapsedTime));
        tv_total_time.setText(Utils.convertSecondToTime(cubiMonitorPacket.RemainTime));
        // The state label is the enum's text for the state carried in the print message.
        tv_printer_state.setText(DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.toString(cubiMonitorPacket.PrintMessage.getState()));

        requestCurrentPrintingJob();
    }

    /**
     * Update the print remote button
     * @param cubiMonitorPacket monitor data
     */
    private void updatePrintRemoteButton(CubiMonitorPacket cubiMonitorPacket)
    {
        // Stored so that onResume can reapply this packet's button states.
        lastMonitorPacket = cubiMonitorPacket;
        // A stop-end message clears the cached job and refreshes the panels. This switches to the
        // idle panel before the visibility check below, so the start-button branch runs in the
        // same call.
        if(cubiMonitorPacket.PrintMessage == ECubiPrintMonitorMessage.PRINT_STATUS_STOP_END)
        {
            if(Global.getInstance().getCyribexJobData() != null)
            {
                Global.getInstance().setCyribexJobData(null);
                updatePrintingInfo();
            }
        }
        pastMonitorState = Global.getInstance().getCurrentState();
        if(layer_printing.getVisibility() == View.GONE)
        {
            // On the idle panel, the start button is enabled only when
            // DeviceUtils.isAbleStartPrinter reports that the printer can start.
            if(DeviceUtils.isAbleStartPrinter())
                btn_start_print.setEnabled(true);
            else
                btn_start_print.setEnabled(false);
        }
        else
        {
            // Both icons are first made visible and enabled, and the switch below disables those
            // that don't apply. A state that is not listed therefore keeps both enabled.
            iv_play_pause.setEnabled(true);
            iv_play_pause.setVisibility(View.VISIBLE);
            iv_stop.setVisibility(View.VISIBLE);
            iv_stop.setEnabled(true);
            switch (Global.getInstance().getCurrentState())
            {
                // While a pause, resume or stop is under way, both controls are disabled and the
                // play icon is shown.
                case PRINT_STATE_PAUSE_ING:
                case PRINT_STATE_RESUME:
                case PRINT_STATE_PRINT_STOP_ING:
                {
                    iv_play_pause.setEnabled(false);
                    iv_stop.setEnabled(false);
                    iv_play_pause.setBackgroundResource(R.drawable.xml_printer_printing_play);
                    break;
                }
                // While printing, the pause icon is shown and both controls stay enabled.
                case PRINT_STATE_PRINT_ING:
                {
                    iv_play_pause.setBackgroundResource(R.drawable.xml_printer_printing_pause);
                    break;
                }
                // During auto leveling only play/pause is disabled; stop stays enabled.
                case PRINT_STATE_AUTO_LEVELING:
                {
                    iv_play_pause.setEnabled(false);
                    iv_play_pause.setBackgroundResource(R.drawable.xml_printer_printing_pause);
                    break;
                }
                // When paused, the play icon is shown and both controls stay enabled.
                case PRINT_STATE_PAUSE:
                {
                    iv_play_pause.setBackgroundResource(R.drawable.xml_printer_printing_play);
                    break;
                }
                // A stopped or completed job leaves both controls disabled.
                case PRINT_STATE_STOP:
                case PRINT_STATE_COMPLETE:
                {
                    iv_play_pause.setEnabled(false);
                    iv_stop.setEnabled(false);
                    iv_play_pause.setBackgroundResource(R.drawable.xml_printer_printing_play);
                    break;
                }
                // An unknown state disables both controls.
                case PRINT_STATE_UNKNOWN:
                {
                    iv_play_pause.setEnabled(false);
                    iv_stop.setEnabled(false);
                    iv_play_pause.setBackgroundResource(R.drawable.xml_printer_printing_play);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.btn_file_info)
    void onClick_btn_file_info()
    {
        CyribexJobData cyribexJobData = Global.getInstance().getCyribexJobData();
        // Without a cached job there is nothing to show, so the tap is ignored.
        if(cyribexJobData == null) return;
        // The file info dialog is built from file data wrapped around the cached job.
        CyribexFileData cyribexFileData = new CyribexFileData(cyribexJobData);
        new FileInfoDialog(parentActivity, cyribexFileData).show();
    }
}
