/*
 * Wires a MainSideMenuView to its inflated layout. The constructor looks up each required child by
 * resource id and stores five of them in the target's fields. It also attaches debouncing click
 * listeners that forward taps to the target's onClick_ methods. The eight views that get listeners
 * are also kept in this object's own fields, so unbind can later detach the listeners and drop the
 * references. Construction is marked for the UI thread, and unbind may run only once per binding;
 * a second call throws IllegalStateException.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class MainSideMenuView_ViewBinding implements Unbinder {
  /**
   * The view being bound; unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private MainSideMenuView target;

  /**
   * Each of these View fields holds one clicked child so that unbind can remove its listener;
   * menu_notification, menu_history and menu_help are reachable only through these fields, since
   * the target has no field for them.
   */
  private View view2131230985;

  private View view2131230986;

  private View view2131230991;

  private View view2131231196;

  private View view2131230761;

  private View view2131230989;

  private View view2131230988;

  private View view2131230987;

  @UiThread
  public MainSideMenuView_ViewBinding(MainSideMenuView target) {
    // Uses the target itself as the root to search, so the layout must already be inflated into it
    // before this runs.
    this(target, target);
  }

  @UiThread
  public MainSideMenuView_ViewBinding(final MainSideMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
    // quoted text names the field in that error message.
    target.switch_notification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switch_notification'", ImageView.class);
    // One lookup feeds both the menu_camera field (cast to ViewGroup) and the click listener, so
    // the field and the handler always refer to the same child.
    view = Utils.findRequiredView(source, R.id.menu_camera, "field 'menu_camera' and method 'onClick_menu_camera'");
    target.menu_camera = Utils.castView(view, R.id.menu_camera, "field 'menu_camera'", ViewGroup.class);
    view2131230985 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls onClick_menu_camera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_menu_camera();
      }
    });
    // layer_empty gets a field but no listener, so unbind only clears it from the target and has
    // no listener to remove.
    target.layer_empty = Utils.findRequiredViewAsType(source, R.id.layer_empty, "field 'layer_empty'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.menu_disconnect_printer, "field 'menu_disconnect_printer' and method 'onClick_menu_disconnect_printer'");
    target.menu_disconnect_printer = Utils.castView(view, R.id.menu_disconnect_printer, "field 'menu_disconnect_printer'", ViewGroup.class);
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_menu_disconnect_printer();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_search_printer, "field 'menu_search_printer' and method 'onClick_menu_search_printer'");
    target.menu_search_printer = Utils.castView(view, R.id.menu_search_printer, "field 'menu_search_printer'", ViewGroup.class);
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_menu_search_printer();
      }
    });
    // view_gap and btn_close both call onClick_close, so tapping outside the menu or on the close
    // button has the same effect. Neither view is stored in a field of the target.
    view = Utils.findRequiredView(source, R.id.view_gap, "method 'onClick_close'");
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick_close'");
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_close();
      }
    });
    // menu_notification has only a handler; the notification toggle image is the separate
    // switch_notification field bound above.
    view = Utils.findRequiredView(source, R.id.menu_notification, "method 'onClick_menu_notification'");
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_menu_notification();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_history, "method 'onClick_menu_history'");
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_menu_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_help, "method 'onClick_menu_help'");
    view2131230987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_menu_help();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target into a local lets the null check and the field clearing below act on the
    // same object.
    MainSideMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else makes a second unbind fail at the check above
    // instead of touching the views again.
    this.target = null;

    // Nulls the target's view fields so that the target no longer holds the layout's children.
    target.switch_notification = null;
    target.menu_camera = null;
    target.layer_empty = null;
    target.menu_disconnect_printer = null;
    target.menu_search_printer = null;

    // Each listener is detached before its reference is dropped; the listeners capture target, so
    // leaving them in place would keep it reachable from the views.
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230987.setOnClickListener(null);
    view2131230987 = null;
  }
}
