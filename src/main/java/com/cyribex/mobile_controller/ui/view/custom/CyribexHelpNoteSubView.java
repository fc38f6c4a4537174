/*
 * Shows one sub-section of a help note as a title line and a message line. update() hides either
 * line when its text is empty and then sets both texts. Binding works as in the other custom views
 * here: at construction, again on attach after a detach, and released on detach.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;

public class CyribexHelpNoteSubView extends RelativeLayout {
    private View mainView;
    private LayoutInflater inflater;
    private Unbinder unbinder;
    private Context context;

    /******************************************* View *********************************************/
    @BindView(R.id.tv_sub_title)   TextView tv_sub_title;
    @BindView(R.id.tv_sub_message) TextView tv_sub_message;

    public CyribexHelpNoteSubView(Context context) {
        super(context);
        initLayout(context);
    }

    public CyribexHelpNoteSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public CyribexHelpNoteSubView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * 레이아웃 설정 초기화
     */
    private void initLayout(Context context) {
        this.context = context;
        inflater     = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView     = inflater.inflate(R.layout.view_cyribex_help_note_sub, this, true);
        // Bound during construction, so update() can run before the view is attached.
        unbinder     = ButterKnife.bind(this, mainView);
    }

    /**
     * title and message must be non-null, because equals() is called on each. Example: update("",
     * "Tap to print") hides the title line and shows the message.
     */
    public void update(String title, String message) {
        if (title.equals(""))
            tv_sub_title.setVisibility(View.GONE);

        if (message.equals(""))
            tv_sub_message.setVisibility(View.GONE);

        // Both texts are set even when their line is hidden, so an empty string is stored in a
        // view that is GONE.
        tv_sub_title.setText(title);
        tv_sub_message.setText(message);
    }
    
}
