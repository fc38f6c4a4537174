/*
 * Shows one help step: an image resource and a message under it. initLayout() inflates the layout
 * into this view and binds the two fields at once, so update() works straight after construction.
 * A detach releases the bindings, and the next attach binds them again.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;

public class CyribexHelpImageView extends RelativeLayout {
    /**
     * Because the layout is inflated with attachToRoot true, this holds this view itself; it is
     * the source for every bind.
     */
    private View mainView;
    private LayoutInflater inflater;
    private Unbinder unbinder;
    /**
     * Saved by initLayout() but not read in this file.
     */
    private Context context;

    /******************************************* View *********************************************/
    @BindView(R.id.tv_image_message) TextView  tv_image_message;
    @BindView(R.id.image_help_title) ImageView image_help_title;

    public CyribexHelpImageView(Context context) {
        super(context);
        initLayout(context);
    }

    public CyribexHelpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CyribexHelpImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The bound fields are null afterwards, so update() must not be called while the view is
        // detached.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 레이아웃 설정 초기화
     */
    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.view_cyribex_help_image, this, true);
        // Binding during construction lets a caller run update() before the view is attached;
        // onAttachedToWindow() binds again only after a detach has set unbinder to null.
        unbinder = ButterKnife.bind(this, mainView);
    }

    /**
     * res must be a drawable resource id, because it goes to setImageResource; message is shown
     * exactly as given.
     */
    public void update(int res, String message) {
        image_help_title.setImageResource(res);
        tv_image_message.setText(message);
    }
    
}
