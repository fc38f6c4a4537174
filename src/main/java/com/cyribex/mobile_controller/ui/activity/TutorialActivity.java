/*
 * Shows the tutorial by placing TutorialFragment in the base layout's frame.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.ui.fragment.TutorialFragment;

public class TutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initialize() {
        // The extras from the launching intent become the fragment's arguments. clearMemory has
        // nothing to release.
        replace(R.id.main_frame, TutorialFragment.newInstance(getIntent().getExtras()), TutorialFragment.TAG, false, false);
    }

    @Override
    protected void clearMemory() {

    }
}
