package com.cyribex.mobile_controller.listener;

/**
 * Buttons of CyribexDialog and CustomDialog.
 */
public interface CommonDialogListener {
    void onClickPositiveBtn();

    void onClickNegativeBtn();
}
