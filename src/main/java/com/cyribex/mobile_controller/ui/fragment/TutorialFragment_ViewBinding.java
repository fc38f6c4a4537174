/*
 * Binds TutorialFragment's pager, three step icons, step label and search button by id, and routes
 * the button's clicks to onClick_btn_search(). unbind() throws if called a second time, nulls each
 * field and removes the click listener.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyribex.mobile_controller.R;

public class TutorialFragment_ViewBinding implements Unbinder {
	private TutorialFragment target;
	private View btnSearchView;

	@UiThread
	public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
		this.target = target;

		target.tutorial_view_paper = Utils.findRequiredViewAsType(source, R.id.tutorial_view_paper, "field 'tutorial_view_paper'", ViewPager.class);
		target.iv_step1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'iv_step1'", ImageView.class);
		target.iv_step2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'iv_step2'", ImageView.class);
		target.iv_step3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'iv_step3'", ImageView.class);
		target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", TextView.class);
		View view;
		// One lookup serves both the field and the click method, so the error text names both;
		// castView then checks that the view is a ViewGroup.
		view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick_btn_search'");
		target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", ViewGroup.class);
		btnSearchView = view;
		// Butter Knife's DebouncingOnClickListener drops clicks that arrive before the current one
		// has been handled, so a quick double tap cannot open the search activity twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick_btn_search();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		TutorialFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tutorial_view_paper = null;
		target.iv_step1 = null;
		target.iv_step2 = null;
		target.iv_step3 = null;
		target.tv_step = null;
		target.btn_search = null;

		// Removing the listener stops the button from calling into the fragment after its fields
		// have been cleared.
		btnSearchView.setOnClickListener(null);
		btnSearchView = null;
	}
}
