/*
 * Connects a FileInfoDialog to its layout. The constructor finds nine required views by id, stores
 * them in the dialog's fields, and sends taps on the done button to onClick_btn_done through a
 * debouncing listener. unbind reverses this: it nulls every field and detaches the click listener.
 * It may run only once per binding, because it clears its own target first.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class FileInfoDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private FileInfoDialog target;

  /**
   * Kept only so unbind can detach the click listener, since the dialog itself has no field for
   * this button.
   */
  private View btnDoneView;

  @UiThread
  public FileInfoDialog_ViewBinding(FileInfoDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileInfoDialog_ViewBinding(final FileInfoDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.iv_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'iv_thumbnail'", ImageView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tv_engine_version = Utils.findRequiredViewAsType(source, R.id.tv_engine_version, "field 'tv_engine_version'", TextView.class);
    target.tv_sw_version = Utils.findRequiredViewAsType(source, R.id.tv_sw_version, "field 'tv_sw_version'", TextView.class);
    target.tv_layer_count = Utils.findRequiredViewAsType(source, R.id.tv_layer_count, "field 'tv_layer_count'", TextView.class);
    target.tv_material_1 = Utils.findRequiredViewAsType(source, R.id.tv_material_1, "field 'tv_material_1'", TextView.class);
    target.tv_material_2 = Utils.findRequiredViewAsType(source, R.id.tv_material_2, "field 'tv_material_2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    // The quoted text names the handler method in the error thrown when the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick_btn_done'");
    btnDoneView = view;
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileInfoDialog target = this.target;
    // Because target is nulled straight after this check, any second call to unbind fails here
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumbnail = null;
    target.tv_file_name = null;
    target.tv_engine_version = null;
    target.tv_sw_version = null;
    target.tv_layer_count = null;
    target.tv_material_1 = null;
    target.tv_material_2 = null;
    target.tv_time = null;
    target.tv_create_time = null;

    // Removing the listener drops the anonymous listener's reference to the dialog, so the button
    // no longer holds on to it.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
