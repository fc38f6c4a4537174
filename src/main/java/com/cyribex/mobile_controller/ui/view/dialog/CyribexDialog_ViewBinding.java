/*
 * The constructor must run after the dialog's layout is set, since each lookup throws when its id
 * is absent or the view has another type. Each button container is both a field and a click
 * source, so one lookup feeds both.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

/**
 * Sets the views and click handlers of CyribexDialog; one instance serves a single bind and
 * unbind.
 */
public class CyribexDialog_ViewBinding implements Unbinder {
  private CyribexDialog target;

  private View btnPositiveView;

  private View btnNegativeView;

  @UiThread
  public CyribexDialog_ViewBinding(CyribexDialog target) {
    // The dialog window's decor view is the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CyribexDialog_ViewBinding(final CyribexDialog target, View source) {
    this.target = target;
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    // One lookup yields both the field, cast to ViewGroup, and the click source for the positive
    // button.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'btn_positive' and method 'onClick_btn_positive'");
    target.btn_positive = Utils.castView(view, R.id.btn_positive, "field 'btn_positive'", ViewGroup.class);
    btnPositiveView = view;
    // Debouncing ignores a tap that arrives while another debounced click is still pending, so a
    // quick double tap cannot call onClick_btn_positive twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_positive();
      }
    });
    // The negative button follows the same pattern.
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'btn_negative' and method 'onClick_btn_negative'");
    target.btn_negative = Utils.castView(view, R.id.btn_negative, "field 'btn_negative'", ViewGroup.class);
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_negative();
      }
    });
    target.tv_positive = Utils.findRequiredViewAsType(source, R.id.tv_positive, "field 'tv_positive'", TextView.class);
    target.tv_negative = Utils.findRequiredViewAsType(source, R.id.tv_negative, "field 'tv_negative'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CyribexDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_message = null;
    target.btn_positive = null;
    target.btn_negative = null;
    target.tv_positive = null;
    target.tv_negative = null;

    // The anonymous handlers hold the dialog, so removing them stops the views from keeping it
    // reachable after unbind.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
  }
}
