/*
 * Shows the notification list by placing NotificationFragment in the base layout's frame.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.ui.fragment.NotificationFragment;

public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
    }

    @Override
    protected void initialize() {
        // Extras given to this activity are handed to the fragment. These include the notification
        // data that MainActivity forwards.
        replace(R.id.main_frame, NotificationFragment.newInstance(getIntent().getExtras()), NotificationFragment.TAG, false, false);
    }

    @Override
    protected void clearMemory() {

    }
}
