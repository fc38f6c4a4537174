/*
 * Shows a looping Lottie loading animation in a popup, with an optional line of text. Both
 * constructors set the layout, bind the views, and start the animation at half speed. The
 * one-argument constructor hides the text view, while the other fills it with the given text.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.cyribex.mobile_controller.R;

public class LoadingDialog extends Dialog {
    @BindView(R.id.lottie_loading)
    LottieAnimationView lottie_loading;

    @BindView(R.id.progress_text)
    TextView progressText;

    Unbinder unbinder;

    public LoadingDialog(Context context) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_custom_loading);
        unbinder = ButterKnife.bind(this);
        progressText.setVisibility(View.GONE);
        // A speed of 0.5f plays the animation at half its normal rate.
        lottie_loading.setSpeed(0.5f);
        lottie_loading.playAnimation();
        lottie_loading.loop(true);
    }


    /**
     * Unlike the one-argument constructor, this one does not hide the text view, so the given text
     * is what it shows.
     */
    public LoadingDialog(Context context,String text) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_custom_loading);
        unbinder = ButterKnife.bind(this);
        progressText.setText(text);
        lottie_loading.setSpeed(0.5f);
        lottie_loading.playAnimation();
        lottie_loading.loop(true);
    }


    /**
     * A thin wrapper over isShowing for callers that check whether the dialog is up.
     */
    public boolean isShow(){
        return isShowing();
    }
}
