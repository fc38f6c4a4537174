/*
 * Binds MainActivity's nine side-menu fields to views found under a source view, and clears them
 * again. The parent binding runs first, in the super call. It is released last, after this class
 * has nulled its own fields, so the base bindings outlive these in both directions.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.menu_notification = Utils.findRequiredViewAsType(source, R.id.menu_notification, "field 'menu_notification'", ViewGroup.class);
    target.menu_camera = Utils.findRequiredViewAsType(source, R.id.menu_camera, "field 'menu_camera'", ViewGroup.class);
    target.menu_history = Utils.findRequiredViewAsType(source, R.id.menu_history, "field 'menu_history'", ViewGroup.class);
    target.menu_search_printer = Utils.findRequiredViewAsType(source, R.id.menu_search_printer, "field 'menu_search_printer'", ViewGroup.class);
    target.menu_disconnect_printer = Utils.findRequiredViewAsType(source, R.id.menu_disconnect_printer, "field 'menu_disconnect_printer'", ViewGroup.class);
    target.menu_help = Utils.findRequiredViewAsType(source, R.id.menu_help, "field 'menu_help'", ViewGroup.class);
    target.menu_privacy_policy = Utils.findRequiredViewAsType(source, R.id.menu_privacy_policy, "field 'menu_privacy_policy'", ViewGroup.class);
    target.switch_notification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switch_notification'", ImageView.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled at once. Any later call then sees null and
    // throws.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_notification = null;
    target.menu_camera = null;
    target.menu_history = null;
    target.menu_search_printer = null;
    target.menu_disconnect_printer = null;
    target.menu_help = null;
    target.menu_privacy_policy = null;
    target.switch_notification = null;
    target.tv_current_version = null;

    // Called last, so the base class's bindings are cleared after these fields.
    super.unbind();
  }
}
