/*
 * Shows the print-information layout in a popup-styled dialog with one button that closes it.
 * Views are bound right after setContentView, because binding searches the content that has just
 * been set.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;

public class printInfomationDialog extends Dialog {

    private Unbinder unbinder;

    public printInfomationDialog(Context context) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_print_info);
        this.unbinder = ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.btn_info_dismiss)
    public void onClick_btn_info_dismiss() {
        this.dismiss();
    }
}
