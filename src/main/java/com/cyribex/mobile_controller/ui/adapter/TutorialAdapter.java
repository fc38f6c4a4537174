/*
 * Pager adapter that builds one page per layout in tutorialViewArray, three in all.
 * instantiateItem wraps each layout in a TutorialView, adds its view to the container and returns
 * that same view as the page key. That is why isViewFromObject compares with equals and
 * destroyItem casts the key back to View.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.fragment.TutorialFragment;
import com.cyribex.mobile_controller.ui.view.custom.TutorialView;

public class TutorialAdapter extends PagerAdapter {
    private static final String TAG = TutorialAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater mLayoutInflater;
    private TutorialFragment.TutorialViewListener listener;

    /**
     * Page order follows this array, and both getCount and the positions passed to instantiateItem
     * derive from it.
     */
    private int[] tutorialViewArray = {
            R.layout.view_tutorial_01,
            R.layout.view_tutorial_02,
            R.layout.view_tutorial_03
    };

    public TutorialAdapter(Context context, TutorialFragment.TutorialViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TutorialView view = new TutorialView(context);
        view.initLayout(context, tutorialViewArray[position]);

        container.addView(view.getView());
        return view.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return tutorialViewArray.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // all pages are rebuilt.
        return POSITION_NONE;
    }
}
