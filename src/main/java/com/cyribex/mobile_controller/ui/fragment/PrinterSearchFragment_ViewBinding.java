/*
 * Binds PrinterSearchFragment's scan list, scan layer and disconnect view by id for Butter Knife,
 * and unbind() sets those fields back to null. Because this.target is cleared first, a second
 * unbind() throws instead of running twice. Fragment code that uses these fields has to run
 * between binding and unbinding.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.CustomRecyclerView;
import com.cyribex.mobile_controller.ui.view.custom.PrintDisconnectView;

public class PrinterSearchFragment_ViewBinding implements Unbinder {
	private PrinterSearchFragment target;

	@UiThread
	public PrinterSearchFragment_ViewBinding(PrinterSearchFragment target, View source) {
		this.target = target;

		// The list is found under the id list_scaned_address, which does not match its field name
		// list_printer_scan.
		target.list_printer_scan = Utils.findRequiredViewAsType(source, R.id.list_scaned_address, "field 'list_printer_scan'", CustomRecyclerView.class);
		target.layer_print_scan = Utils.findRequiredViewAsType(source, R.id.layer_print_scan, "field 'layer_print_scan'", ViewGroup.class);
		target.view_disconnect_print = Utils.findRequiredViewAsType(source, R.id.view_disconnect_print, "field 'view_disconnect_print'", PrintDisconnectView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PrinterSearchFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list_printer_scan = null;
		target.layer_print_scan = null;
		target.view_disconnect_print = null;
	}
}
