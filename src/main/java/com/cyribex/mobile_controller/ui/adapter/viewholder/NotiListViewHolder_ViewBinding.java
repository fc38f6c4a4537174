/*
 * Connects a NotiListViewHolder to its layout by looking up its six views by id, and routes taps
 * on layer_noti to onClick_layer_noti. unbind undoes both. A missing id, or a view of another
 * type, raises an exception whose message names the field from the quoted text.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class NotiListViewHolder_ViewBinding implements Unbinder
{
    private NotiListViewHolder target;

    private View layerNotiView;

    @UiThread
    public NotiListViewHolder_ViewBinding(NotiListViewHolder target, View source)
    {
        this.target = target;

        target.ico_noti_state       = Utils.findRequiredViewAsType(source, R.id.ico_noti_state, "field 'ico_noti_state'", ImageView.class);

        target.tv_noti_nickname     = Utils.findRequiredViewAsType(source, R.id.tv_noti_nickname, "field 'tv_noti_nickname'", TextView.class);

        target.tv_noti_message      = Utils.findRequiredViewAsType(source, R.id.tv_noti_message, "field 'tv_noti_message'", TextView.class);

        target.tv_noti_time         = Utils.findRequiredViewAsType(source, R.id.tv_noti_time, "field 'tv_noti_time'", TextView.class);

        target.tv_noti_date         = Utils.findRequiredViewAsType(source, R.id.tv_noti_date, "field 'tv_noti_date'", TextView.class);

        target.tv_noti_filename     = Utils.findRequiredViewAsType(source, R.id.tv_noti_filename, "field 'tv_noti_filename'", TextView.class);

        // layer_noti is looked up only for its click and is not stored in a holder field, so the
        // view is kept here for unbind to detach.
        View view = Utils.findRequiredView(source, R.id.layer_noti, "method 'onClick_layer_noti'");
        layerNotiView = view;
        // After each click the debouncing listener ignores further clicks until the re-enable it
        // posts to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick_layer_noti();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        NotiListViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeat unbind throw at the check above.
        this.target = null;

        target.ico_noti_state   = null;
        target.tv_noti_nickname = null;
        target.tv_noti_message  = null;
        target.tv_noti_time     = null;
        target.tv_noti_date     = null;
        target.tv_noti_filename = null;

        // Detaching the listener stops the row view from calling a holder whose view fields are
        // now null.
        layerNotiView.setOnClickListener(null);
        layerNotiView = null;
    }
}
