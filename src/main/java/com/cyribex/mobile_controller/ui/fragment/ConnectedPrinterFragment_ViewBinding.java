package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.CustomRecyclerView;

/**
 * Binds ConnectedPrinterFragment's bookmark layer, list and delete button with ButterKnife, and
 * sends debounced clicks on the delete button to onClick_btn_delete_printer. unbind clears all of
 * this and may run only once.
 */
public class ConnectedPrinterFragment_ViewBinding implements Unbinder {
  private ConnectedPrinterFragment target;

  private View view2131230778;

  @UiThread
  public ConnectedPrinterFragment_ViewBinding(final ConnectedPrinterFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.layer_bookmark = Utils.findRequiredViewAsType(source, R.id.layer_bookmark, "field 'layer_bookmark'", ViewGroup.class);
    target.list_bookmark = Utils.findRequiredViewAsType(source, R.id.list_bookmark, "field 'list_bookmark'", CustomRecyclerView.class);
    // The delete button is both a bound field and a click target. It is looked up once, cast to
    // ViewGroup for the field, and kept in view2131230778 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_delete_printer, "field 'btn_delete_printer' and method 'onClick_btn_delete_printer'");
    target.btn_delete_printer = Utils.castView(view, R.id.btn_delete_printer, "field 'btn_delete_printer'", ViewGroup.class);
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_delete_printer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedPrinterFragment target = this.target;
    // Calling unbind a second time throws; otherwise the fields are nulled and the click listener
    // is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layer_bookmark = null;
    target.list_bookmark = null;
    target.btn_delete_printer = null;

    view2131230778.setOnClickListener(null);
    view2131230778 = null;
  }
}
