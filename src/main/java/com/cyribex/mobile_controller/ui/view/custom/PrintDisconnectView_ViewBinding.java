/*
 * Binds a PrintDisconnectView by finding its two required buttons in the source view and giving
 * each a debouncing click listener that calls the matching onClick_ method on the target. unbind
 * removes both listeners and may run only once per binding.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class PrintDisconnectView_ViewBinding implements Unbinder {
  private PrintDisconnectView target;

  /**
   * The two buttons are kept here rather than on the target because they are needed only to detach
   * the listeners in unbind.
   */
  private View view2131230763;

  private View view2131230794;

  @UiThread
  public PrintDisconnectView_ViewBinding(PrintDisconnectView target) {
    // The view itself is the search root, which works because PrintDisconnectView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public PrintDisconnectView_ViewBinding(final PrintDisconnectView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick_btn_connect'");
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_connect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manual_connect, "method 'onClick_btn_manual_connect'");
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_manual_connect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintDisconnectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw rather than run again.
    this.target = null;

    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
