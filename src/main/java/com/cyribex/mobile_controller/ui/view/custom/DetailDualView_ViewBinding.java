/*
 * ButterKnife binder for DetailDualView: it looks up fifteen child views in a source view, stores
 * them in the view's fields and nulls the same fifteen on unbind. DetailDualView gets one from
 * ButterKnife.bind at construction and on every re-attach, and unbinds it on detach. The colours
 * held by DetailDualView are not touched, so they survive a detach and re-attach.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.FullGauge;

public class DetailDualView_ViewBinding implements Unbinder {
    private DetailDualView target;

    @UiThread
    public DetailDualView_ViewBinding(DetailDualView target) {
        // The target serves as its own source view.
        this(target, target);
    }

    @UiThread
    public DetailDualView_ViewBinding(DetailDualView target, View source) {
        this.target = target;

        // The gauges must be FullGauge views in the layout, or this lookup throws at bind time.
        target.first_gauge = Utils.findRequiredViewAsType(source, R.id.first_gauge, "field 'first_gauge'", FullGauge.class);
        target.tv_first_title = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tv_first_title'", TextView.class);
        target.tv_first_source_data = Utils.findRequiredViewAsType(source, R.id.tv_first_source_data, "field 'tv_first_source_data'", TextView.class);
        // The field and the id are both spelled targer, so the field name and the layout id must
        // match exactly as written for the lookup to succeed.
        target.tv_first_targer_data = Utils.findRequiredViewAsType(source, R.id.tv_first_targer_data, "field 'tv_first_targer_data'", TextView.class);
        target.tv_first_source_unit = Utils.findRequiredViewAsType(source, R.id.tv_first_source_unit, "field 'tv_first_source_unit'", TextView.class);
        target.tv_first_target_unit = Utils.findRequiredViewAsType(source, R.id.tv_first_target_unit, "field 'tv_first_target_unit'", TextView.class);
        target.second_gauge = Utils.findRequiredViewAsType(source, R.id.second_gauge, "field 'second_gauge'", FullGauge.class);
        target.tv_second_title = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tv_second_title'", TextView.class);
        target.tv_second_source_data = Utils.findRequiredViewAsType(source, R.id.tv_second_source_data, "field 'tv_second_source_data'", TextView.class);
        target.tv_second_target_data = Utils.findRequiredViewAsType(source, R.id.tv_second_target_data, "field 'tv_second_target_data'", TextView.class);
        target.tv_second_source_unit = Utils.findRequiredViewAsType(source, R.id.tv_second_source_unit, "field 'tv_second_source_unit'", TextView.class);
        target.tv_second_target_unit = Utils.findRequiredViewAsType(source, R.id.tv_second_target_unit, "field 'tv_second_target_unit'", TextView.class);
        // Both max labels are bound although DetailDualView only writes to tv_maxvalue2.
        target.tv_maxvalue1 = Utils.findRequiredViewAsType(source, R.id.tv_maxvalue1, "field 'tv_maxvalue1'", TextView.class);
        target.tv_maxvalue2 = Utils.findRequiredViewAsType(source, R.id.tv_maxvalue2, "field 'tv_maxvalue2'", TextView.class);
        // view_line is a plain View, so findRequiredView only checks that the id exists and
        // accepts any view type.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailDualView target = this.target;
        // A second unbind on the same binder throws, which is why DetailDualView sets its Unbinder
        // to null after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binder cannot be
        // used again.
        this.target = null;

        // After this, calls to DetailDualView's update, init or setVisibleLine hit null fields
        // until onAttachedToWindow binds them again.
        target.first_gauge = null;
        target.tv_first_title = null;
        target.tv_first_source_data = null;
        target.tv_first_targer_data = null;
        target.tv_first_source_unit = null;
        target.tv_first_target_unit = null;
        target.second_gauge = null;
        target.tv_second_title = null;
        target.tv_second_source_data = null;
        target.tv_second_target_data = null;
        target.tv_second_source_unit = null;
        target.tv_second_target_unit = null;
        target.tv_maxvalue1 = null;
        target.tv_maxvalue2 = null;
        target.view_line = null;
    }
}
