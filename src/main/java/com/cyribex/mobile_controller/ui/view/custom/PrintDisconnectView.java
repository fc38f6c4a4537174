/*
 * A RelativeLayout that inflates the printer-disconnected panel into itself and turns taps on its
 * connect and manual-connect buttons into calls on a PrintDisconnectViewListener. Binding happens
 * first in initLayout, is released when the view leaves the window and is restored on reattach, so
 * the click handlers work only while a binding is live.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.listener.PrintDisconnectViewListener;

public class PrintDisconnectView extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;
    private View mainView;
    private Unbinder unbinder;
    /**
     * Stays null until setListener receives a non-null value; clicks before that do nothing.
     */
    PrintDisconnectViewListener listener = null;

    public PrintDisconnectView(Context context) {
        super(context);
        initLayout(context);
    }

    public PrintDisconnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PrintDisconnectView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Passing this as the root with attachToRoot true places the layout's children inside this
        // view, and inflate then returns the root, so mainView is this same object.
        mainView = inflater.inflate(R.layout.view_print_disconnect, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    public void setListener(PrintDisconnectViewListener listener){
        // A null argument is ignored, so this method cannot clear a listener that was set earlier.
        if(listener != null){
            this.listener = listener;
        }
    }

    @OnClick(R.id.btn_connect)
    void onClick_btn_connect(){
        if(listener != null){
            listener.btn_print_connect();
        }
    }

    @OnClick(R.id.btn_manual_connect)
    void onClick_btn_manual_connect(){
        if(listener != null){
            listener.btn_print_manual_connect();
        }
    }

}
