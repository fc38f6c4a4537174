/*
 * One callback for each of the two buttons, with no arguments.
 */
package com.cyribex.mobile_controller.listener;

/**
 * Buttons of UpdateDialog.
 */
public interface AppUpdateListener {
    void UpdateClick();

    void CancleClick();
}
