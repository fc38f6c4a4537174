/*
 * Finds the required list_noti view in source, casts it to CustomRecyclerView and stores it in the
 * fragment; unbind clears that field and throws if called a second time.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.CustomRecyclerView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Throws if the id is not under source or if the view is not a CustomRecyclerView.
    target.list_noti = Utils.findRequiredViewAsType(source, R.id.list_noti, "field 'list_noti'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_noti = null;
  }
}
