/*
 * A RelativeLayout shell whose content layout is supplied by the caller through initLayout. The
 * constructors do not inflate anything, so getView returns null until initLayout has been called.
 * Detaching unbinds ButterKnife and disposes the subscription container. Attaching again binds
 * once more and replaces the container if it was disposed.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.utils.LogUtils;

import io.reactivex.disposables.CompositeDisposable;

public class TutorialView extends RelativeLayout {
    private LayoutInflater inflater;
    private Context context;
    private View mainView;
    private Unbinder unbinder;

    /**
     * Once a CompositeDisposable is disposed, it disposes anything added to it later. For that
     * reason a fresh one is created on reattach.
     */
    private CompositeDisposable subscription = new CompositeDisposable();

    public TutorialView(Context context) {
        super(context);
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach is bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
        if (subscription.isDisposed()) subscription = new CompositeDisposable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            // If unbind throws, the error is logged and unbinder stays non-null.
            try {
                unbinder.unbind();
                unbinder = null;
            } catch (Exception e) {
                LogUtils.exception("TAG", "onDetachedFromWindow", e);
            }
        }
        // Any error from disposing is swallowed so that the detach can finish.
        try { subscription.dispose(); } catch (Exception e) {}
    }

    /**
     * The given layout is inflated into this view, and the result is bound against this object.
     */
    public void initLayout(Context context, int resource) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(resource, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    public View getView() {
        return mainView;
    }
}
