/*
 * Wires the fragment's six view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each id in source with findRequiredViewAsType, which fails when
 * a view is missing or has the wrong type. unbind() sets the same fields back to null.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.ArcGauge;

public class PrinterExtruderGaugeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and cleared by unbind().
   */
  private PrinterExtruderGaugeFragment target;

  @UiThread
  public PrinterExtruderGaugeFragment_ViewBinding(PrinterExtruderGaugeFragment target,
      View source) {
    this.target = target;

    target.tv_extruder_title = Utils.findRequiredViewAsType(source, R.id.tv_extruder_title, "field 'tv_extruder_title'", TextView.class);
    target.view_ext_gauge = Utils.findRequiredViewAsType(source, R.id.view_ext_gauge, "field 'view_ext_gauge'", ArcGauge.class);
    target.tv_ext_value = Utils.findRequiredViewAsType(source, R.id.tv_ext_value, "field 'tv_ext_value'", TextView.class);
    target.tv_material_type = Utils.findRequiredViewAsType(source, R.id.tv_material_type, "field 'tv_material_type'", TextView.class);
    target.view_material_gauge = Utils.findRequiredViewAsType(source, R.id.view_material_gauge, "field 'view_material_gauge'", ArcGauge.class);
    target.tv_material_value = Utils.findRequiredViewAsType(source, R.id.tv_material_value, "field 'tv_material_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterExtruderGaugeFragment target = this.target;
    // A second call to unbind() throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.tv_extruder_title = null;
    target.view_ext_gauge = null;
    target.tv_ext_value = null;
    target.tv_material_type = null;
    target.view_material_gauge = null;
    target.tv_material_value = null;
  }
}
