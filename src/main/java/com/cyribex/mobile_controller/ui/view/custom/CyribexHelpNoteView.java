/*
 * Builds a help note from a title line and a container that collects sub-notes and captioned
 * images. Each addSub or addImage call creates a new child view, fills it, and appends it at full
 * width below the earlier ones. The children therefore appear in call order, with sub-notes and
 * images mixed as added. Bindings are made at construction, cleared on detach and restored on
 * attach.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;

public class CyribexHelpNoteView extends RelativeLayout {
    /**
     * Also used as the context for every sub-note and image view built in addSub and addImage.
     */
    private Context context;
    private LayoutInflater inflater;
    private View mainView;
    private Unbinder unbinder;

    @BindView(R.id.tv_note_title)
    TextView tv_note_title;

    @BindView(R.id.layer_sub_note)
    ViewGroup layer_sub_note;

    public CyribexHelpNoteView(Context context) {
        super(context);
        initLayout(context);
    }

    public CyribexHelpNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CyribexHelpNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    // release view bindings
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach is bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls every bound field until onAttachedToWindow binds them again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is added to this view, so mainView is this view.
        mainView = inflater.inflate(R.layout.view_cyribex_help_note, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    public void update(String noteTitle) {
        // An empty title hides the title view; a null title throws NullPointerException at equals.
        if(noteTitle.equals("")) {
            tv_note_title.setVisibility(GONE);
        } else tv_note_title.setText(noteTitle);
    }

    /**
     * Each call adds a new sub-note and keeps the ones before it, so calling twice with the same
     * text shows it twice.
     */
    public void addSub(String sub_title, String sub_comment) {
        CyribexHelpNoteSubView subView = new CyribexHelpNoteSubView(context);
        subView.update(sub_title, sub_comment);
        // The child spans the container's width, and its height wraps its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layer_sub_note.addView(subView, params);
    }

    /**
     * The images value is passed unchanged to CyribexHelpImageView.update, and the new view goes
     * after all children added before it.
     */
    public void addImage(int images, String image_info) {
        CyribexHelpImageView imageView = new CyribexHelpImageView(context);
        imageView.update(images, image_info);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layer_sub_note.addView(imageView, params);
    }
}
