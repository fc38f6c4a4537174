package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

/**
 * Wires ChangeNicknameFragment to its layout with ButterKnife. It looks up the counter, the
 * nickname field and the warning text by id, and sends clicks on the done button to
 * onClick_btn_done through a debouncing listener. unbind undoes this and may run only once.
 */
public class ChangeNicknameFragment_ViewBinding implements Unbinder {
  private ChangeNicknameFragment target;

  private View view2131230786;

  @UiThread
  public ChangeNicknameFragment_ViewBinding(final ChangeNicknameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // and names the field in the message.
    target.tv_nickname_length = Utils.findRequiredViewAsType(source, R.id.tv_nickname_length, "field 'tv_nickname_length'", TextView.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.tv_warnning_text = Utils.findRequiredViewAsType(source, R.id.tv_warnning_text, "field 'tv_warnning_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick_btn_done'");
    // The button is kept in view2131230786 so unbind can remove its listener later.
    view2131230786 = view;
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
    ChangeNicknameFragment target = this.target;
    // A second unbind throws here; otherwise the fields are nulled and the button's listener is
    // removed so it no longer calls the released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname_length = null;
    target.edit_nickname = null;
    target.tv_warnning_text = null;

    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}
