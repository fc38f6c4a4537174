/*
 * Connects a SearchNotiTypeViewHolder to its row view by resolving ico_noti_type once. It stores
 * that view as an ImageView in the holder and attaches a debounced listener that calls
 * onClick_ico_noti_type. unbind clears the field, removes the listener, and throws if called a
 * second time.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class SearchNotiTypeViewHolder_ViewBinding implements Unbinder {
    private SearchNotiTypeViewHolder target;

    /**
     * Kept apart from the holder's field so unbind can still reach the view after nulling that
     * field.
     */
    private View icoNotiTypeView;

    @UiThread
    public SearchNotiTypeViewHolder_ViewBinding(final SearchNotiTypeViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ico_noti_type, "field 'ico_noti_type' and method 'onClick_ico_noti_type'");
        target.ico_noti_type = Utils.castView(view, R.id.ico_noti_type, "field 'ico_noti_type'", ImageView.class);
        icoNotiTypeView = view;
        // Debounced so rapid taps on the icon produce one searchType call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_ico_noti_type();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchNotiTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ico_noti_type = null;

        // Removing the listener drops its captured reference to target.
        icoNotiTypeView.setOnClickListener(null);
        icoNotiTypeView = null;
    }
}
