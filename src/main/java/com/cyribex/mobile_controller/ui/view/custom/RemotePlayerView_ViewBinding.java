/*
 * Binds a RemotePlayerView to its inflated layout. Nine children are looked up by id and stored in
 * the target's fields, and five of them also get debouncing click listeners that call the target's
 * onClick_ methods. The five clickable views are also kept in this binding so that unbind can
 * detach their listeners. A missing id or a wrong view type makes construction throw, and unbind
 * may be called only once.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyribex.mobile_controller.R;

public class RemotePlayerView_ViewBinding implements Unbinder {
  private RemotePlayerView target;

  /**
   * These five fields hold the clickable views so their listeners can be removed in unbind.
   */
  private View view2131230807;

  private View view2131230808;

  private View view2131230805;

  private View view2131230806;

  private View view2131230925;

  @UiThread
  public RemotePlayerView_ViewBinding(RemotePlayerView target) {
    // The view itself serves as the search root, which works because RemotePlayerView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public RemotePlayerView_ViewBinding(final RemotePlayerView target, View source) {
    this.target = target;

    View view;
    // One lookup fills both the field (cast to ImageView) and the listener's view, so the two
    // always refer to the same child.
    view = Utils.findRequiredView(source, R.id.btn_remote_printer_info, "field 'btn_remote_printer_info' and method 'onClick_btn_remote_printer_info'");
    target.btn_remote_printer_info = Utils.castView(view, R.id.btn_remote_printer_info, "field 'btn_remote_printer_info'", ImageView.class);
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_remote_printer_info();
      }
    });
    target.tv_remote_model_name = Utils.findRequiredViewAsType(source, R.id.tv_remote_model_name, "field 'tv_remote_model_name'", TextView.class);
    target.tv_remote_printer_name = Utils.findRequiredViewAsType(source, R.id.tv_remote_printer_name, "field 'tv_remote_printer_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_remote_printer_stop, "field 'btn_remote_printer_stop' and method 'onClick_btn_remote_printer_stop'");
    target.btn_remote_printer_stop = Utils.castView(view, R.id.btn_remote_printer_stop, "field 'btn_remote_printer_stop'", ImageView.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_remote_printer_stop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote_printer_control, "field 'btn_remote_printer_control' and method 'onClick_btn_remote_printer_control'");
    target.btn_remote_printer_control = Utils.castView(view, R.id.btn_remote_printer_control, "field 'btn_remote_printer_control'", ImageView.class);
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_remote_printer_control();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote_printer_disconnect, "field 'btn_remote_printer_disconnect' and method 'onClick_btn_remote_printer_disconnect'");
    target.btn_remote_printer_disconnect = Utils.castView(view, R.id.btn_remote_printer_disconnect, "field 'btn_remote_printer_disconnect'", ImageView.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_remote_printer_disconnect();
      }
    });
    // The id layer_control_visible is stored in the field layer_button_control; since the names
    // differ, a rename of either must keep this pair in step.
    target.layer_button_control = Utils.findRequiredViewAsType(source, R.id.layer_control_visible, "field 'layer_button_control'", ViewGroup.class);
    // layer_control_gone is clickable, so taps on it while the controls are hidden reach
    // onClick_layer_control_gone.
    view = Utils.findRequiredView(source, R.id.layer_control_gone, "field 'layer_control_gone' and method 'onClick_layer_control_gone'");
    target.layer_control_gone = Utils.castView(view, R.id.layer_control_gone, "field 'layer_control_gone'", ViewGroup.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_layer_control_gone();
      }
    });
    // The layout must hold a RoundCornerProgressBar under progress_remote, or the type check
    // throws.
    target.progress_remote = Utils.findRequiredViewAsType(source, R.id.progress_remote, "field 'progress_remote'", RoundCornerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemotePlayerView target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the target's bound fields are null, so any RemotePlayerView method that touches
    // them would throw NullPointerException until the view is bound again.
    target.btn_remote_printer_info = null;
    target.tv_remote_model_name = null;
    target.tv_remote_printer_name = null;
    target.btn_remote_printer_stop = null;
    target.btn_remote_printer_control = null;
    target.btn_remote_printer_disconnect = null;
    target.layer_button_control = null;
    target.layer_control_gone = null;
    target.progress_remote = null;

    // Removing the listeners releases the anonymous classes that hold the target, so the views no
    // longer reference it.
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
  }
}
