/*
 * A bottom navigation bar with buttons for the file list, printer detail and home screens, plus a
 * disconnect button. It inflates its layout into itself and lets ButterKnife bind the child views
 * and click handlers. Binding is made in the constructor, dropped on detach and made again on the
 * next attach. Clicking a screen button starts that activity unless its flag has been cleared.
 * setActivity disables the button for the screen that hosts the bar. The disconnect button asks
 * for confirmation before it disconnects the printer.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterDetailActivity;
import com.cyribex.mobile_controller.ui.activity.PrinterFileListActivity;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;

public class RemoteView extends RelativeLayout {
    /**
     * The bound fields below are filled by RemoteView_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.btn_file_list)
    ViewGroup btn_file_list;
    @BindView(R.id.btn_detail_view)
    ViewGroup btn_detail_view;
    @BindView(R.id.btn_home)
    ViewGroup btn_home;

    @BindView(R.id.tv_file_list)
    TextView tv_file_list;
    @BindView(R.id.tv_detail_view)
    TextView tv_detail_view;
    @BindView(R.id.tv_home)
    TextView tv_home;

    @BindView(R.id.iv_file_list)
    ImageView iv_file_list;
    @BindView(R.id.iv_detail_view)
    ImageView iv_detail_view;
    @BindView(R.id.iv_home)
    ImageView iv_home;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Inflating with attachToRoot true returns the root, so this holds this RemoteView itself and
     * not a separate child.
     */
    private View mainView;
    private Unbinder unbinder;

    public RemoteView(Context context) {
        super(context);
        initLayout(context);
    }

    public RemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public RemoteView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Unbinding nulls every bound field, so the bound views must not be used while detached.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Every constructor calls this, so the bound fields can be used as soon as construction
     * returns.
     */
    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout's children are added straight into this RelativeLayout.
        mainView = inflater.inflate(R.layout.view_connected_remote, this, true);
        unbinder = ButterKnife.bind(this, mainView);

        init();
    }

    private void init() { }

    @OnClick({R.id.btn_print_disconnect})
    void onClick_btn_print_disconnect() {
        // Nothing happens until the user answers the dialog. Choosing No closes it and does
        // nothing else.
        CommonDialog.showAlertDialog(context, new CommonDialogData(context.getString(R.string.Notice), context.getString(R.string.disconnect_printer), context.getString(R.string.Yes), context.getString(R.string.No), new CommonDialogListener() {
            @Override
            public void onClickPositiveBtn() {
                // This is reached only when the user picks Yes.
                DeviceUtils.disconnectPrinterDevice(true);
            }

            @Override
            public void onClickNegativeBtn() {

            }
        }));
    }

    /**
     * These flags gate the matching click handlers. setActivity only clears them and never sets
     * them back to true.
     */
    boolean isActiveFileList = true;
    @OnClick({R.id.btn_file_list})
    void onClick_btn_file_list() {
        if (isActiveFileList) {
            // The activity is started from the context the view was built with.
            context.startActivity(new Intent(context, PrinterFileListActivity.class));
        }
    }

    boolean isActivityDetail = true;
    @OnClick({R.id.btn_detail_view})
    void onClick_btn_detail_view() {
        if (isActivityDetail) {
            context.startActivity(new Intent(context, PrinterDetailActivity.class));
        }
    }

    boolean isActivityMain = true;
    @OnClick({R.id.btn_home})
    void onClick_btn_home() {
        if (isActivityMain) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * Every button is enabled first, then the one matching the activity's type is disabled and its
     * flag cleared. For example, a PrinterDetailActivity disables btn_detail_view and sets
     * isActivityDetail to false, which leaves the other two buttons usable. The buttons are bound
     * fields, so call this only while the view is bound, never between a detach and the next
     * attach.
     */
    public void setActivity(BaseActivity activity) {
        btn_file_list.setEnabled(true);
        btn_home.setEnabled(true);
        btn_detail_view.setEnabled(true);

        if (activity instanceof PrinterFileListActivity) {
            isActiveFileList = false;
            btn_file_list.setEnabled(false);
        }
        if (activity instanceof MainActivity) {
            isActivityMain = false;
            btn_home.setEnabled(false);
        }
        if (activity instanceof PrinterDetailActivity) {
            isActivityDetail = false;
            btn_detail_view.setEnabled(false);
        }
    }

    public void update() {

    }
}
