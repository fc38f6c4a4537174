/*
 * Shows a loading dialog with a tinted indeterminate progress bar and an optional line of text.
 * The constructor sets the layout, binds the views and tints the bar, after which setMessage can
 * fill in the text.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;

public class CicleDialog extends Dialog {

    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    Unbinder unbinder;

    public CicleDialog(Context context) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_loading);
        unbinder = ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        // MULTIPLY blends the drawable's own colors with rgb(0, 147, 223), so its shading stays
        // while the hue changes.
        progress_bar.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 147, 223), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Null or empty text is ignored, so any message shown earlier stays on screen.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            progressText.setText(message);
            progressText.setVisibility(View.VISIBLE);
        }
    }
}
