/*
 * Builds an alert from a CommonDialogData. init copies the title and message, then chooses which
 * of the two buttons to show and how to style them, based on whether each label is empty. Pressing
 * a button closes the dialog first and then calls the optional listener.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.listener.CommonDialogListener;

public class CyribexDialog extends Dialog {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_message) TextView tv_message;
    @BindView(R.id.btn_positive) ViewGroup btn_positive;
    @BindView(R.id.btn_negative) ViewGroup btn_negative;
    @BindView(R.id.tv_positive) TextView tv_positive;
    @BindView(R.id.tv_negative) TextView tv_negative;

    private Unbinder unbinder;

    private CommonDialogListener listener;
    /**
     * Must be non-null, because init reads it straight after the views are bound.
     */
    private CommonDialogData dialogData;

    public CyribexDialog(Context context, CommonDialogData dialogData, CommonDialogListener listener) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.view_common_dialog);

        unbinder = ButterKnife.bind(this);
        this.listener = listener;

        this.dialogData = dialogData;
        init();
    }

    private void init(){
        tv_title.setText(dialogData.getTitle());
        tv_message.setText(dialogData.getMessage());
        String positive = dialogData.getPositive();
        String negative = dialogData.getNegative();

        // Null and empty labels both count as absent.
        boolean visiblePositive = !TextUtils.isEmpty(positive);
        boolean visibleNegative = !TextUtils.isEmpty(negative);

        // With both labels set, both buttons show small backgrounds, blue for positive and dark
        // for negative. If neither label is set, no branch runs and the buttons keep the layout's
        // defaults.
        if(visiblePositive && visibleNegative){
            btn_positive.setVisibility(View.VISIBLE);
            btn_negative.setVisibility(View.VISIBLE);
            btn_positive.setBackgroundResource(R.drawable.xml_cubicontrol_button_popup_small_blue);
            btn_negative.setBackgroundResource(R.drawable.xml_cubicontrol_button_popup_small_dark);
            tv_positive.setText(positive);
            tv_negative.setText(negative);
        }else if(visiblePositive){
            btn_positive.setVisibility(View.VISIBLE);
            btn_negative.setVisibility(View.GONE);
            btn_positive.setBackgroundResource(R.drawable.xml_btn_common_dialog_done);
            tv_positive.setText(positive);
        }else if(visibleNegative){
            btn_positive.setVisibility(View.GONE);
            btn_negative.setVisibility(View.VISIBLE);
            btn_negative.setBackgroundResource(R.drawable.xml_btn_common_dialog_negative_all);
            tv_negative.setText(negative);
        }

        dialogData.getIconRes();
    }

    @OnClick(R.id.btn_positive)
    void onClick_btn_positive(){
        // The listener therefore runs with this dialog already closed; with a null listener the
        // press only closes it.
        dismiss();
        if(listener!=null){
            listener.onClickPositiveBtn();
        }
    }

    @OnClick(R.id.btn_negative)
    void onClick_btn_negative(){
        dismiss();
        if(listener!=null){
            listener.onClickNegativeBtn();
        }
    }
}
