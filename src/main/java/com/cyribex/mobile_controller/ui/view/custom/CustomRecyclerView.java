/*
 * Wraps a RecyclerView and an empty-state placeholder (title, comment and an optional icon) in one
 * RelativeLayout and shows exactly one of the two at a time. Construction inflates the layout and
 * binds the child fields at once, so they can be used before the view is attached. Detaching
 * unbinds and nulls those fields, and attaching again binds them afresh. Both init overloads
 * prepare the list through Utils.initRecyclerView, fill in the placeholder and leave it showing.
 * The list appears only after setEnabled(true).
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.utils.Utils;

public class CustomRecyclerView extends RelativeLayout {
    /**
     * Kept for init, which casts it to Activity, so this view must be built with an Activity
     * context or init throws ClassCastException.
     */
    private Context context;
    private LayoutInflater inflater;
    private View mainView;

    private Unbinder unbinder;

    @BindView(R.id.view_enabled)
    RecyclerView view_enabled;

    @BindView(R.id.view_disabled)
    ViewGroup view_disabled;

    @BindView(R.id.tv_empty_title)
    TextView tv_empty_title;

    @BindView(R.id.tv_empty_comment)
    TextView tv_empty_comment;

    @BindView(R.id.img_empty_icon)
    ImageView img_empty_icon;

    public CustomRecyclerView(Context context) {
        super(context);
        initLayout(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        // After unbind the bound fields are null, so init, setAdapter and the setters work only
        // while the view is attached or before its first detach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout's views to this view and returns this
        // view itself, so mainView is this view and not a separate child.
        mainView = inflater.inflate(R.layout.view_custom_recycler, this, true);
        // Binding here, rather than waiting for attach, lets a caller run init or the setters
        // right after construction.
        unbinder = ButterKnife.bind(this, mainView);
    }

    /**
     * This variant hides the icon, so a later setIcon sets an image that stays invisible.
     */
    public void init(String title, String comment) {
        Utils.initRecyclerView((Activity)context, view_enabled);
        tv_empty_title.setText(title);
        tv_empty_comment.setText(comment);
        img_empty_icon.setVisibility(GONE);
        // Starts in the placeholder state even if an adapter is already set.
        setEnabled(false);
    }

    public void init(String title, String comment, int img_resource) {
        Utils.initRecyclerView((Activity)context, view_enabled);
        tv_empty_title.setText(title);
        tv_empty_comment.setText(comment);
        img_empty_icon.setImageResource(img_resource);
        // Only this init makes the icon visible; setIcon changes only the image.
        img_empty_icon.setVisibility(VISIBLE);
        setEnabled(false);
    }

    // shows the list when enabled, otherwise the empty placeholder
    @Override
    public void setEnabled(boolean enabled) {
        // Both children are set on every call, so an earlier state never leaves both lists or both
        // placeholders showing.
        view_enabled.setVisibility(enabled?VISIBLE:GONE);
        view_disabled.setVisibility(enabled?GONE:VISIBLE);
    }

    /**
     * The adapter goes straight to the inner RecyclerView; null is accepted and detaches any
     * current adapter.
     */
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        view_enabled.setAdapter(adapter);
    }

    public void setTitle(String title) {
        tv_empty_title.setText(title);
    }

    public void setComment(String comment) {
        tv_empty_comment.setText(comment);
    }

    public void setIcon(int img_resource) {
        img_empty_icon.setImageResource(img_resource);
    }
}
