/*
 * Connects a SearchNicknameViewHolder to its row view. One lookup supplies both the
 * tv_search_nickname field and the view that gets a debounced click listener calling
 * onClick_tv_search_nickname. unbind clears the field and the listener, and it may run only once
 * per instance.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class SearchNicknameViewHolder_ViewBinding implements Unbinder {
    private SearchNicknameViewHolder target;

    /**
     * Same view as the holder's field, kept here because unbind nulls that field before it removes
     * the listener.
     */
    private View tvSearchNicknameView;

    @UiThread
    public SearchNicknameViewHolder_ViewBinding(final SearchNicknameViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_search_nickname, "field 'tv_search_nickname' and method 'onClick_tv_search_nickname'");
        // castView throws if the view found is not a TextView.
        target.tv_search_nickname = Utils.castView(view, R.id.tv_search_nickname, "field 'tv_search_nickname'", TextView.class);
        tvSearchNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_tv_search_nickname();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchNicknameViewHolder target = this.target;
        // A second unbind throws here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_search_nickname = null;

        tvSearchNicknameView.setOnClickListener(null);
        tvSearchNicknameView = null;
    }
}
