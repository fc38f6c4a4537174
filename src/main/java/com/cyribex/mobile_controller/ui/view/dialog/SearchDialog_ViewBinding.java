/*
 * Binds a SearchDialog's list and title views and sends taps on the dismiss button to
 * onClick_btn_dismiss through a debounced listener. unbind nulls both fields, detaches the
 * listener, and throws if called again.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class SearchDialog_ViewBinding implements Unbinder {
  private SearchDialog target;

  /**
   * Held only so unbind can clear its click listener.
   */
  private View btnDismissView;

  @UiThread
  public SearchDialog_ViewBinding(SearchDialog target) {
    // The dialog window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDialog_ViewBinding(final SearchDialog target, View source) {
    this.target = target;

    View view;
    // Throws if either id is missing or the view has another type.
    target.list_search = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'list_search'", RecyclerView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onClick_btn_dismiss'");
    btnDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDialog target = this.target;
    // Nulling target before the fields makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_search = null;
    target.tv_title_name = null;

    btnDismissView.setOnClickListener(null);
    btnDismissView = null;
  }
}
