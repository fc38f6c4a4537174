/*
 * Connects a DetailSingleView's annotated fields to the views in its layout, and clears them
 * again. The constructor looks up each id under the source view and stores the result in the
 * matching field. unbind nulls the same fields, after which the view's update and init calls would
 * throw until the view is bound again.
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

public class DetailSingleView_ViewBinding implements Unbinder {
  private DetailSingleView target;

  @UiThread
  public DetailSingleView_ViewBinding(DetailSingleView target) {
    // The view is both the holder of the fields and the root that is searched for ids.
    this(target, target);
  }

  @UiThread
  public DetailSingleView_ViewBinding(DetailSingleView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type, so
    // a layout missing any of these views breaks construction.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_target_unit = Utils.findRequiredViewAsType(source, R.id.tv_target_unit, "field 'tv_target_unit'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_target_data = Utils.findRequiredViewAsType(source, R.id.tv_target_data, "field 'tv_target_data'", TextView.class);
    target.tv_source_data = Utils.findRequiredViewAsType(source, R.id.tv_source_data, "field 'tv_source_data'", TextView.class);
    target.view_gauge = Utils.findRequiredViewAsType(source, R.id.view_gauge, "field 'view_gauge'", FullGauge.class);
    target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSingleView target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_target_unit = null;
    target.tv_unit = null;
    target.tv_target_data = null;
    target.tv_source_data = null;
    target.view_gauge = null;
    target.tv_target = null;
    target.view_line = null;
  }
}
