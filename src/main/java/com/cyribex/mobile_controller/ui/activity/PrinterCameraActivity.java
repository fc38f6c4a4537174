/*
 * Shows the printer camera screen by placing PrinterCameraFragment in the base layout's frame,
 * passing this activity's extras.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.ui.fragment.PrinterCameraFragment;

public class PrinterCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initialize() {
        // The inherited setPrintControl(false) is called before the fragment is added.
        setPrintControl(false);

        replace(R.id.main_frame, PrinterCameraFragment.newInstance(getIntent().getExtras()), PrinterCameraFragment.TAG, false, false);
    }

    @Override
    protected void clearMemory() {

    }
}
