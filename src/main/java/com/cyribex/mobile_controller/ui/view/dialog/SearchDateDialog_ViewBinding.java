/*
 * Binds a SearchDateDialog to its layout. It finds the date picker and attaches debounced click
 * listeners that call onClick_btn_dismiss and onClick_btn_ok. unbind nulls the picker field,
 * detaches both listeners, and throws if the binding was already cleared.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.ycuwq.datepicker.date.DatePicker;

public class SearchDateDialog_ViewBinding implements Unbinder {
  private SearchDateDialog target;

  /**
   * These button references exist only so unbind can remove their listeners.
   */
  private View btnDismissView;

  private View btnOkView;

  @UiThread
  public SearchDateDialog_ViewBinding(SearchDateDialog target) {
    // Looks up views from the window's decor view, so the dialog must have set its content view
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDateDialog_ViewBinding(final SearchDateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a DatePicker.
    target.date_Picker = Utils.findRequiredViewAsType(source, R.id.date_Picker, "field 'date_Picker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onClick_btn_dismiss'");
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick_btn_ok'");
    btnOkView = view;
    // Debouncing stops a fast double tap on OK from reporting the range twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDateDialog target = this.target;
    // A second unbind fails here, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date_Picker = null;

    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
