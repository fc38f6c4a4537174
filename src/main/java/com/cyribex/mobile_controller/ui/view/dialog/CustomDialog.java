/*
 * Shows a cancelable dialog with a title, a message and two buttons. Each button reports to an
 * optional listener and then closes the dialog. An animated icon stays hidden unless
 * setIconAnimation is given a JSON asset path after construction.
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

import com.airbnb.lottie.LottieAnimationView;
import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.listener.CommonDialogListener;

public class CustomDialog extends Dialog {
    @BindView(R.id.layer_dialog_ico)
    ViewGroup layer_dialog_ico;
    @BindView(R.id.ico_dialog)
    LottieAnimationView ico_dialog;
    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @BindView(R.id.tv_dialog_message)
    TextView tv_dialog_message;

    /**
     * Handle returned by ButterKnife.bind; its unbind clears the bound views and click handlers.
     */
    private Unbinder unbinder;

    private CommonDialogListener listener;

    public CustomDialog(Context context, String title, String message, CommonDialogListener listener) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_common);
        unbinder = ButterKnife.bind(this);
        setCancelable(true);
        this.listener = listener;

        //텍스트 메시지 업데이트
        tv_dialog_title.setText(title);
        tv_dialog_message.setText(message);

        // The icon area starts hidden, so a dialog without an animation shows only text.
        layer_dialog_ico.setVisibility(View.GONE);
    }

    /**
     * A path without "json" in it is ignored and the icon stays hidden; a null path throws from
     * contains. For example, "anim/done.json" plays in a loop.
     */
    public void setIconAnimation(String assetPath) {
        if (assetPath.contains("json")) {
            ico_dialog.setAnimation(assetPath);


            // Raises the icon layer above its siblings so the text views do not cover it.
            layer_dialog_ico.bringToFront();
            layer_dialog_ico.setVisibility(View.VISIBLE);
            ico_dialog.loop(true);
            ico_dialog.playAnimation();
        }
    }

    @OnClick(R.id.btn_dialog_positive)
    void onClick_btn_dialog_positive() {
        // Here the listener runs before dismiss, the reverse of CyribexDialog.
        if (listener != null) {
            listener.onClickPositiveBtn();
        }
        dismiss();
    }

    @OnClick(R.id.btn_dialog_negative)
    void onClick_btn_dialog_negative() {
        if (listener != null) {
            listener.onClickNegativeBtn();
        }
        // As with the positive button, the listener runs before dismiss.
        dismiss();
    }
}
