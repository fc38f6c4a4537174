/*
 * Inflates a panel with two buttons: one opens HelpProblemActivity, the other calls
 * NetworkUtils.connectWifi. The buttons' listeners come from the ButterKnife binding. The binding
 * is made at construction, removed on detach and made again on reattach, so the buttons respond
 * only while the view is bound.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.activity.HelpProblemActivity;
import com.cyribex.mobile_controller.utils.NetworkUtils;

public class MainDisConnectNetworkView extends RelativeLayout {

    private Unbinder unbinder;
    private Context context;
    private LayoutInflater inflater;
    private View mainView;

    public MainDisConnectNetworkView(Context context) {
        super(context);
        initLayout(context);
    }

    public MainDisConnectNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public MainDisConnectNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if(unbinder != null){
            unbinder.unbind();
            // Unbinding removes the click listeners. Nulling the field lets the next attach bind
            // afresh.
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_disconnect_wifi, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    @OnClick(R.id.btn_solve_problem)
    void onClick_btn_solve_problem() {
        // Starts the activity from the context stored at construction.
        context.startActivity(new Intent(context, HelpProblemActivity.class));
    }

    @OnClick(R.id.btn_wifi_connect)
    void onClick_btn_wifi_connect() {
        // Clicks reach here through the debouncing listener that the binding sets.
        NetworkUtils.connectWifi();
    }
}
