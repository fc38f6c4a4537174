/*
 * Binds three views of the file list fragment by id from the inflated layout into its fields: the
 * file list, the empty layer and the path label. A lookup fails when a view is missing or has the
 * wrong type. unbind clears those fields and the target, and a second unbind throws because the
 * target is already gone.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class PrinterFileListViewFragment_ViewBinding implements Unbinder {
  private PrinterFileListViewFragment target;

  @UiThread
  public PrinterFileListViewFragment_ViewBinding(PrinterFileListViewFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so an error points to the view that failed.
    target.list_file = Utils.findRequiredViewAsType(source, R.id.list_file, "field 'list_file'", RecyclerView.class);
    target.layer_empty = Utils.findRequiredViewAsType(source, R.id.layer_empty, "field 'layer_empty'", ViewGroup.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterFileListViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_file = null;
    target.layer_empty = null;
    target.tv_path = null;
  }
}
