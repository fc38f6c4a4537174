package com.cyribex.mobile_controller.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.RemoteView;

/**
 * Binds the views every BaseActivity holds. Activities without a binding of their own fall back
 * to this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.view_remote_player = Utils.findRequiredViewAsType(source, R.id.view_remote_player, "field 'view_remote_player'", RemoteView.class);
    // Only layouts with a side menu hold the drawer.
    target.drawer_layout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_remote_player = null;
    target.drawer_layout = null;
  }
}
