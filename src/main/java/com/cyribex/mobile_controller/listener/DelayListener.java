package com.cyribex.mobile_controller.listener;

/**
 * Called on the main thread by Utils.delay and Utils.runUIThread.
 */
public interface DelayListener {
    void delayed();
}
