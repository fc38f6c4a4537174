/*
 * Connects each of the thirteen buttons in a JNI_TestActivity layout to a no-argument handler on
 * that activity, and removes those links later. The two-argument constructor looks up every button
 * under a source view, keeps it in its own field, and installs a debouncing click listener that
 * calls the matching onClick_ method. The one-argument constructor uses the activity's window
 * decor view as that source. unbind() drops the activity and every listener, so that nothing here
 * keeps the screen alive after it closes.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class JNI_TestActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose handlers the listeners call. It becomes null in unbind(), and that null is
   * how a second unbind() call is detected.
   */
  private JNI_TestActivity target;

  /**
   * Each view field holds one bound button so that unbind() can remove its listener. Each field
   * pairs with the handler assigned right after it in the constructor.
   */
  private View view2131230793;

  private View view2131230777;

  private View view2131230776;

  private View view2131230768;

  private View view2131230767;

  private View view2131230772;

  private View view2131230773;

  private View view2131230766;

  private View view2131230774;

  private View view2131230771;

  private View view2131230769;

  private View view2131230770;

  private View view2131230775;

  @UiThread
  public JNI_TestActivity_ViewBinding(JNI_TestActivity target) {
    // Uses the whole window as the search root, so the activity's content must already be set, or
    // every lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JNI_TestActivity_ViewBinding(final JNI_TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the ID is not found under source, and
    // uses the quoted description in the message. One missing button stops the whole binding.
    view = Utils.findRequiredView(source, R.id.btn_jni_test, "method 'onClick_btn_jni_test'");
    view2131230793 = view;
    // butterknife's debouncing listener ignores further clicks, on any debouncing listener, until
    // the main thread runs the re-enable step it posts. A quick double tap therefore calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field. The listener can still
        // reach the activity after unbind() nulls the field, and only removing the listener stops
        // that.
        target.onClick_btn_jni_test();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_core_stop, "method 'onClick_btn_core_stop'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_core_stop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_core_home, "method 'onClick_btn_core_home'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_core_home();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_print, "method 'onClick_btn_control_print'");
    view2131230768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_print();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_pause, "method 'onClick_btn_control_pause'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_resume, "method 'onClick_btn_control_resume'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_resume();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_stop, "method 'onClick_btn_control_stop'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_stop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_camera, "method 'onClick_btn_control_camera'");
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_camera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_write_client_information, "method 'onClick_btn_control_write_client_information'");
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_write_client_information();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_read_file_list, "method 'onClick_btn_control_read_file_list'");
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_read_file_list();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_read_current_job, "method 'onClick_btn_control_read_current_job'");
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_read_current_job();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_control_read_file_info, "method 'onClick_btn_control_read_file_info'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_control_read_file_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_core_echo_test, "method 'onClick_btn_core_echo_test'");
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick_btn_core_echo_test();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class that references the activity, and nulling
    // the field releases the view itself. The same pair of steps repeats for each button.
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131230768.setOnClickListener(null);
    view2131230768 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
