/*
 * Shows ChangeNicknameFragment, built from the launching intent's extras, in main_frame of the
 * shared activity_base layout, with print control switched off through setPrintControl(false).
 */
package com.cyribex.mobile_controller.ui.activity;

import android.os.Bundle;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.ui.fragment.ChangeNicknameFragment;

public class ChangeNicknameActivity extends BaseActivity {
    @Override
    protected void initialize() {
        // Unlike the other screens built on activity_base here, this one turns print control off
        // before adding its fragment.
        setPrintControl(false);
        replace(R.id.main_frame, ChangeNicknameFragment.newInstance(getIntent().getExtras()), ChangeNicknameFragment.TAG, false, false);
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
