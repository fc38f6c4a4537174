package com.cyribex.mobile_controller.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.data.BaseEventBusData;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for every fragment, the counterpart of BaseActivity. Subclasses inflate their layout into
 * mainView in onCreateView; the views are then bound and initialize() runs. context is the host
 * activity, so it can show dialogs.
 */
public abstract class BaseFragment extends Fragment {

	private Unbinder unbinder;

	protected Context context;
	protected BaseActivity parentActivity;
	protected View mainView;
	protected CompositeDisposable subscription = new CompositeDisposable();

	/**
	 * context and parentActivity are set here because some subclasses use them in onCreate,
	 * before any view exists.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		parentActivity = (BaseActivity) getActivity();
	}

	/**
	 * Binding and initialize() happen here, so bound views are usable inside initialize(). A view
	 * built again (view pager, back stack) gets a fresh subscription, since clearMemory disposes
	 * the old one.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (subscription == null || subscription.isDisposed()) {
			subscription = new CompositeDisposable();
		}
		unbinder = ButterKnife.bind(this, view);
		initialize();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed, as BaseActivity does. Keep these calls paired.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearMemory();
		if (subscription != null && !subscription.isDisposed()) {
			subscription.dispose();
		}
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	/**
	 * Runs on the main thread, because events are also posted from scan threads and the core
	 * callback while the handlers touch views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBusData(BaseEventBusData data) {
		receiveEventBusData(data);
	}

	public abstract void initialize();

	public abstract void clearMemory();

	public abstract void receiveEventBusData(BaseEventBusData data);

	/**
	 * Called by BaseActivity when the Wi-Fi state changes.
	 */
	public void invalidate() {
	}

	/**
	 * Called first by BaseActivity.onBackPressed; true means the press was handled here.
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * The loading calls go to the host activity and are skipped once detached, since service and
	 * thread callbacks can arrive later.
	 */
	public void showLoading() {
		if (parentActivity != null) {
			parentActivity.showLoading();
		}
	}

	public void showLoading(CharSequence message) {
		showLoading(message, false);
	}

	public void showLoading(CharSequence message, boolean isCancelAble) {
		if (parentActivity != null) {
			parentActivity.showLoading(message, isCancelAble);
		}
	}

	public void dismissLoading() {
		if (parentActivity != null) {
			parentActivity.dismissLoading();
		}
	}

	/**
	 * Shows the Up arrow of the action bar; BaseActivity routes Up to onBackPressed.
	 */
	public void setBackKey(boolean isBackKey) {
		if (parentActivity == null) return;
		ActionBar actionBar = parentActivity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isBackKey);
		}
	}

	public void setTitle(CharSequence title) {
		if (parentActivity != null) {
			parentActivity.setTitle(title);
		}
	}

	public void toggleMainMenu() {
		if (parentActivity != null) {
			parentActivity.toggleSideMenu();
		}
	}
}
