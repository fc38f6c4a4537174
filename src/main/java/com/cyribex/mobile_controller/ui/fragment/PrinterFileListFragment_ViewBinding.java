/*
 * Connects PrinterFileListFragment's annotated view fields and click methods to views in the
 * inflated layout, and later detaches them. The constructor looks up each required view by id,
 * casting where a typed field needs it. It then attaches DebouncingOnClickListener instances to
 * the two memory tabs and the dot button, and these call back into the fragment. unbind clears
 * every field and listener, and calling it twice throws IllegalStateException.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class PrinterFileListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private PrinterFileListFragment target;

  /**
   * This and the next two view fields keep the clickable views so unbind can remove their
   * listeners.
   */
  private View view2131231125;

  private View view2131231111;

  private View view2131230801;

  @UiThread
  public PrinterFileListFragment_ViewBinding(final PrinterFileListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every bound view must exist.
    view = Utils.findRequiredView(source, R.id.tv_internal_memory, "field 'tv_internal_memory' and method 'onClick_tv_internal_memory'");
    target.tv_internal_memory = Utils.castView(view, R.id.tv_internal_memory, "field 'tv_internal_memory'", TextView.class);
    view2131231125 = view;
    // The debouncing listener ignores a click that follows another one too closely before
    // forwarding it to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_tv_internal_memory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_external_memory, "field 'tv_external_memory' and method 'onClick_tv_external_memory'");
    target.tv_external_memory = Utils.castView(view, R.id.tv_external_memory, "field 'tv_external_memory'", TextView.class);
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_tv_external_memory();
      }
    });
    target.line_internal_memory = Utils.findRequiredView(source, R.id.line_internal_memory, "field 'line_internal_memory'");
    target.line_external_memory = Utils.findRequiredView(source, R.id.line_external_memory, "field 'line_external_memory'");
    target.list_file = Utils.findRequiredViewAsType(source, R.id.list_file, "field 'list_file'", RecyclerView.class);
    target.layer_empty = Utils.findRequiredViewAsType(source, R.id.layer_empty, "field 'layer_empty'", ViewGroup.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
    target.layer_select_file = Utils.findRequiredViewAsType(source, R.id.layer_select_file, "field 'layer_select_file'", ViewGroup.class);
    target.image_thumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'image_thumbnail'", ImageView.class);
    target.tv_filename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tv_filename'", TextView.class);
    target.request_progressbar = Utils.findRequiredViewAsType(source, R.id.request_progressbar, "field 'request_progressbar'", ProgressBar.class);
    target.tv_file_date = Utils.findRequiredViewAsType(source, R.id.tv_file_date, "field 'tv_file_date'", TextView.class);
    // The dot button has no field in the fragment and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_print_dot, "method 'onClick_btn_print_dot'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_print_dot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterFileListFragment target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_internal_memory = null;
    target.tv_external_memory = null;
    target.line_internal_memory = null;
    target.line_external_memory = null;
    target.list_file = null;
    target.layer_empty = null;
    target.tv_path = null;
    target.layer_select_file = null;
    target.image_thumbnail = null;
    target.tv_filename = null;
    target.request_progressbar = null;
    target.tv_file_date = null;

    // Removing the listeners stops the views from calling into a fragment whose views are gone.
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
