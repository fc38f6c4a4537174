/*
 * Shows an app-update prompt with the given message and a title chosen by whether the update is
 * forced. Taps on the cancel and done buttons are reported to an AppUpdateListener before the
 * dialog closes. Back press and outside touches cannot cancel the dialog, and in the forced case
 * only the done button remains.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.listener.AppUpdateListener;

public class UpdateDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_negative)
    TextView tv_negative;
    @BindView(R.id.btn_negative)
    ViewGroup btn_negative;
    @BindView(R.id.tv_positive)
    TextView tv_positive;
    @BindView(R.id.btn_positive)
    ViewGroup btn_positive;
    private Unbinder unbinder;
    private AppUpdateListener listener;

    public UpdateDialog(Context context, String title, String message, AppUpdateListener listener, boolean forceUpdate) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.view_common_dialog);
        unbinder = ButterKnife.bind(this);
        // Disables cancelling by the back key and by outside touches, so the user has to pick a
        // button.
        setCancelable(false);

        this.listener = listener;

        tv_title.setText(forceUpdate ? context.getString(R.string.force_update) : context.getString(R.string.recommended_update));
        tv_message.setText(message);
        tv_negative.setText(R.string.Cancel);
        tv_positive.setText(R.string.Done);

        // A forced update hides the cancel button and restyles done; otherwise both buttons keep
        // their layout settings.
        if(forceUpdate){
            btn_positive.setVisibility(View.VISIBLE);
            btn_negative.setVisibility(View.GONE);
            btn_positive.setBackgroundResource(R.drawable.xml_btn_common_dialog_done);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.btn_negative)
    void onClick_btn_negative() {
        if (listener != null) {
            // The listener is told before the dialog closes, and the dialog closes even when there
            // is no listener.
            listener.CancleClick();
        }
        dismiss();
    }

    @OnClick(R.id.btn_positive)
    void onClick_btn_positive() {
        if(listener!=null){
            listener.UpdateClick();
        }
        dismiss();
    }
}
