/*
 * Supplies a two-page pager of PrinterFileListViewFragment instances, page 0 for internal memory
 * and page 1 for external memory, told apart by PARAMS_FILELIST_MEMORY_TYPE. The adapter holds
 * each page's fragment so updateFragment can ask that page to refresh. getItem creates a fragment
 * at most once per page, and instantiateItem records whichever fragment the fragment manager
 * actually uses.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.ui.fragment.PrinterFileListViewFragment;

public class PrinterFileListViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = PrinterFileListViewPagerAdapter.class.getSimpleName();

    private Context context;
    /**
     * Null until the matching page is first built or restored.
     */
    private PrinterFileListViewFragment internalMemoryFragment;
    private PrinterFileListViewFragment externalMemoryFragment;

    public PrinterFileListViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();

        // Any position other than 0 maps to the external-memory page.
        if(position == 0) {
            if(internalMemoryFragment == null) {
                // memory type 0: internal memory
                bundle.putInt("PARAMS_FILELIST_MEMORY_TYPE", 0);
                internalMemoryFragment = PrinterFileListViewFragment.newInstance(bundle);
            }
            return internalMemoryFragment;
        } else {
            if(externalMemoryFragment == null) {
                // memory type 1: external memory
                bundle.putInt("PARAMS_FILELIST_MEMORY_TYPE", 1);
                externalMemoryFragment = PrinterFileListViewFragment.newInstance(bundle);
            }
            return externalMemoryFragment;
        }
    }

    /**
     * Keeps the page's fragment also when the fragment manager restores it without getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only creates PrinterFileListViewFragment pages.
        PrinterFileListViewFragment fragment = (PrinterFileListViewFragment) super.instantiateItem(container, position);
        if(position == 0) internalMemoryFragment = fragment;
        else externalMemoryFragment = fragment;
        return fragment;
    }

    /**
     * Valid only after that page's fragment was instantiated. Before that the field is null and
     * the call throws.
     */
    public void updateFragment(boolean isInternalMemory) {
        if(isInternalMemory) {
            internalMemoryFragment.update();
        } else {
            externalMemoryFragment.update();
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two cached fragment fields.
        return 2;
    }
}
