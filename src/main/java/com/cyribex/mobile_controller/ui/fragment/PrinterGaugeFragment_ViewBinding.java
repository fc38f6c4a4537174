/*
 * Connects a PrinterGaugeFragment to the five views of its layout through Butter Knife. The
 * constructor looks up each view by id and stores it in the matching fragment field, and unbind()
 * sets those fields back to null. Each binding supports one unbind() call; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.FullGauge;

public class PrinterGaugeFragment_ViewBinding implements Unbinder {
	private PrinterGaugeFragment target;

	@UiThread
	public PrinterGaugeFragment_ViewBinding(PrinterGaugeFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is not found under source or the view has a
		// different type; the quoted text names the field in that error.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.view_gauge = Utils.findRequiredViewAsType(source, R.id.view_gauge, "field 'view_gauge'", FullGauge.class);
		target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
		target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
		target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PrinterGaugeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.view_gauge = null;
		target.tv_value = null;
		target.tv_unit = null;
		target.tv_max = null;
	}
}
