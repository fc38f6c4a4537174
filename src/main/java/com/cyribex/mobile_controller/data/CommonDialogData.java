/*
 * Holds the texts, icon, cancel flag and listener for a common dialog, built through one of two
 * constructors whose parameter orders differ. setCancelable returns this so it can be chained
 * after construction, but setIcon does not.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.listener.CommonDialogListener;

public class CommonDialogData {
    private String title;
    private String message;
    private String positive;
    private String negative;
    /**
     * Dialogs are not cancelable unless setCancelable(true) is called.
     */
    private boolean cancelable = false;
    /**
     * -1 until setIcon is called; readers can take -1 to mean no icon was chosen.
     */
    private int iconRes = -1;
    private CommonDialogListener listener;

    public boolean getCancelable() {
        return cancelable;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositive() {
        return positive;
    }

    public String getNegative() {
        return negative;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CommonDialogListener getListener() {
        return listener;
    }

    /**
     * Single-button form: the positive label comes first here, before the title, and negative is
     * left null. Mixing this up with the other constructor swaps the button text into the title.
     */
    public CommonDialogData(String _positive, String _title, String _message, CommonDialogListener _listener) {
        title = _title;
        message = _message;
        positive = _positive;
        negative = null;
        listener = _listener;
    }


    /**
     * Two-button form in title, message, positive, negative order.
     */
    public CommonDialogData(String _title, String _message, String _positive, String _negative, CommonDialogListener _listener) {
        title = _title;
        message = _message;
        positive = _positive;
        negative = _negative;
        listener = _listener;
    }

    public void setIcon(int res) {
        iconRes = res;
    }

    /**
     * Returns this so the call can follow the constructor in one expression.
     */
    public CommonDialogData setCancelable(boolean _cancelable) {
        cancelable = _cancelable;
        return this;
    }
}
