/*
 * Keeps at most one CyribexDialog open at a time through a static field. Each show call dismisses
 * the previous dialog, then builds and shows a new one from the data and the listener that the
 * data carries.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.content.Context;

import com.cyribex.mobile_controller.base.BaseActivity;
import com.cyribex.mobile_controller.data.CommonDialogData;

public class CommonDialog {

    private static CyribexDialog dialog;

    public static void showAlertDialog(BaseActivity activity, CommonDialogData data){
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }

        dialog = new CyribexDialog(activity, data, data.getListener());
        dialog.show();
    }

    /**
     * Takes the same steps as the BaseActivity overload, for callers that hold only a Context.
     */
    public static void showAlertDialog(Context context, CommonDialogData data){
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }

        dialog = new CyribexDialog(context, data, data.getListener());
        dialog.show();
    }
}
