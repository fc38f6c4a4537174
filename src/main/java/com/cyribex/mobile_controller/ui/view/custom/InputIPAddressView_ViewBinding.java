/*
 * Fills and clears the four box fields of an InputIPAddressView. That view binds once at
 * construction and never calls unbind itself.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class InputIPAddressView_ViewBinding implements Unbinder {
  private InputIPAddressView target;

  @UiThread
  public InputIPAddressView_ViewBinding(InputIPAddressView target) {
    this(target, target);
  }

  @UiThread
  public InputIPAddressView_ViewBinding(InputIPAddressView target, View source) {
    this.target = target;

    // A missing or wrongly typed box makes construction fail here, before the filters are
    // installed.
    target.et_1st = Utils.findRequiredViewAsType(source, R.id.et_1st, "field 'et_1st'", EditText.class);
    target.et_2nd = Utils.findRequiredViewAsType(source, R.id.et_2nd, "field 'et_2nd'", EditText.class);
    target.et_3th = Utils.findRequiredViewAsType(source, R.id.et_3th, "field 'et_3th'", EditText.class);
    target.et_4th = Utils.findRequiredViewAsType(source, R.id.et_4th, "field 'et_4th'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputIPAddressView target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_1st = null;
    target.et_2nd = null;
    target.et_3th = null;
    target.et_4th = null;
  }
}
