package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast factory of the file screens. Both callers pass (3, 2) for the two trailing values; their
 * meaning is not given anywhere, so they do not change the toast.
 */
public class CustomToast {

    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration, int type, int position) {
        return Toast.makeText(context, text, duration);
    }
}
