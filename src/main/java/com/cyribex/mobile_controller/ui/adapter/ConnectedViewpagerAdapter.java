/*
 * Feeds a ViewPager with ConnectedPrinterPreView pages built from a list of ConnectedPrinterData,
 * with one extra page in front of the data pages. Each page is built fresh in instantiateItem. Its
 * root view serves both as the page and as the key object, which isViewFromObject compares back
 * and destroyItem removes.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.data.ConnectedPrinterData;
import com.cyribex.mobile_controller.listener.ConnectedPrinterListener;
import com.cyribex.mobile_controller.ui.view.custom.ConnectedPrinterPreView;

import java.util.ArrayList;

public class ConnectedViewpagerAdapter extends PagerAdapter {
    private static final String TAG = ConnectedViewpagerAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ConnectedPrinterData> viewArrayList;
    private ConnectedPrinterListener listener;

    public ConnectedViewpagerAdapter(Context context, ConnectedPrinterListener listener) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.viewArrayList = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object itself, not a copy.
     */
    public void setAllData(ArrayList<ConnectedPrinterData> arrayList) {
        viewArrayList.clear();
        viewArrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Reads the list at the given index with no shift for the leading page, and returns null on
     * any exception, such as an index out of range.
     */
    public ConnectedPrinterData getItemData(int position) {
        ConnectedPrinterData data = null;
        try {
            data = viewArrayList.get(position);
        } catch (Exception ignored) {
        }

        return data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ConnectedPrinterPreView view = new ConnectedPrinterPreView(context, listener);

        // Page 0 shows no printer and no counter; page p shows list item p-1 with a "p/size"
        // counter, so with three printers page 2 shows item index 1 labeled "2/3".
        if (position == 0) {
            view.update(null, "");
        } else {
            view.update(viewArrayList.get(position - 1), String.format("%d/%d",position,viewArrayList.size()));
        }


        container.addView(view.getView());
        return view.getView();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        // One more than the data so the leading page fits; an empty list still gives one page.
        return viewArrayList.size() + 1;
    }

    /**
     * Reporting every page as gone makes the pager destroy and rebuild all pages on
     * notifyDataSetChanged, so new data appears on pages that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
