/*
 * Plain Activity, not BaseActivity, that only shows the activity_font_test layout.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cyribex.mobile_controller.R;

public class FontTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_test);
    }
}
