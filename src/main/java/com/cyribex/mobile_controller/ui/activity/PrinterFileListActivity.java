/*
 * Shows the printer's file list by placing PrinterFileListFragment in the base layout's frame.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.ui.fragment.PrinterFileListFragment;

public class PrinterFileListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initialize() {
        // The extras from the launching intent become the fragment's arguments. clearMemory has
        // nothing to release.
        replace(R.id.main_frame, PrinterFileListFragment.newInstance(getIntent().getExtras()), PrinterFileListFragment.TAG, false, false);
    }

    @Override
    protected void clearMemory() {

    }
}
