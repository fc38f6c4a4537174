/*
 * Shows ConnectedPrinterFragment, built from the launching intent's extras, in main_frame of the
 * shared activity_base layout, with no per-screen cleanup in clearMemory.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.ui.fragment.ConnectedPrinterFragment;

public class ConnectedPrinterActivity extends BaseActivity {

    @Override
    protected void initialize() {
        replace(R.id.main_frame, ConnectedPrinterFragment.newInstance(getIntent().getExtras()), ConnectedPrinterFragment.TAG, false, false);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }
}
