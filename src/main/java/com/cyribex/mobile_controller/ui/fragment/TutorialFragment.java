/*
 * Shows a paged tutorial and then leads the user to printer search. initialize reads the fragment
 * arguments, attaches a TutorialAdapter whose callback opens PrinterSearchActivity, and listens
 * for page changes. On each page change the step label and the three step icons are updated, and
 * the search button is shown only on the last page. Pressing that button clears the first-start
 * flag in Global before opening search and finishing the host activity.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.ui.activity.PrinterSearchActivity;
import com.cyribex.mobile_controller.ui.adapter.TutorialAdapter;

public class TutorialFragment extends BaseFragment {

	/**
	 * Implemented in initialize and passed to TutorialAdapter, so a page can ask to move on to
	 * printer search.
	 */
	public interface TutorialViewListener {
		void moveSearchPrinter();
	}

	public final static String TAG = TutorialFragment.class.getSimpleName();

	public static TutorialFragment newInstance(Bundle param) {
		if (param == null)
			param = new Bundle();

		TutorialFragment fragment = new TutorialFragment();
		fragment.setArguments(param);

		return fragment;
	}

	@BindView(R.id.tutorial_view_paper)
	ViewPager tutorial_view_paper;

	@BindView(R.id.iv_step1)
	ImageView iv_step1;

	@BindView(R.id.iv_step2)
	ImageView iv_step2;

	@BindView(R.id.iv_step3)
	ImageView iv_step3;

	@BindView(R.id.tv_step)
	TextView tv_step;

	@BindView(R.id.btn_search)
	ViewGroup btn_search;

	private TutorialAdapter adapter;

	private boolean selectNeverView = false;
	private boolean startByFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return mainView = inflater.inflate(R.layout.fragment_tutorial, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void clearMemory() {

	}

	@Override
	public void initialize() {
		// init fragment setting
		setHasOptionsMenu(true);

		// The flag defaults to true when the key is absent. getArguments() must not be null here,
		// which newInstance ensures.
		startByFirst = getArguments().getBoolean("PARAMS_TUTORIAL_NEVER_SEEN", true);

		// init view pager
		adapter = new TutorialAdapter(context, new TutorialViewListener() {
			@Override
			public void moveSearchPrinter() {
				startActivity(new Intent(parentActivity, PrinterSearchActivity.class));
				parentActivity.finish();
			}
		});

		tutorial_view_paper.setAdapter(adapter);
		tutorial_view_paper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// ViewPager positions start at 0 and the label starts at 1. With three pages,
				// position 2 gives vPosition 3, which equals getCount(), so the search button
				// appears.
				int vPosition = position + 1;
				if (vPosition == adapter.getCount())
					btn_search.setVisibility(View.VISIBLE);
				else
					btn_search.setVisibility(View.GONE);

				tv_step.setText(String.format(getString(R.string.tutorial_step), vPosition));

				// Only steps 1 to 3 have indicator icons; any higher step leaves the icons as they
				// were.
				switch (vPosition) {
					case 1:
						iv_step1.setBackgroundResource(R.drawable.sign_step_icon_s);
						iv_step2.setBackgroundResource(R.drawable.sign_step_icon_n);
						iv_step3.setBackgroundResource(R.drawable.sign_step_icon_n);
						break;

					case 2:
						iv_step1.setBackgroundResource(R.drawable.sign_step_icon_n);
						iv_step2.setBackgroundResource(R.drawable.sign_step_icon_s);
						iv_step3.setBackgroundResource(R.drawable.sign_step_icon_n);
						break;

					case 3:
						iv_step1.setBackgroundResource(R.drawable.sign_step_icon_n);
						iv_step2.setBackgroundResource(R.drawable.sign_step_icon_n);
						iv_step3.setBackgroundResource(R.drawable.sign_step_icon_s);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@OnClick(R.id.btn_search)
	void onClick_btn_search() {
		startActivity(new Intent(parentActivity, PrinterSearchActivity.class));

		// The first-start flag is cleared before the host activity finishes.
		Global.setFirstStartApplication(false);
		parentActivity.finish();
	}

	@Override
	public void invalidate() {

	}

	@Override
	public void receiveEventBusData(BaseEventBusData data) {

	}
}
