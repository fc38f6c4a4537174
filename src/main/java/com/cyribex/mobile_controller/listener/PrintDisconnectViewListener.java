/*
 * One callback for each of the two buttons, named after them.
 */
package com.cyribex.mobile_controller.listener;

/**
 * Buttons of PrintDisconnectView.
 */
public interface PrintDisconnectViewListener {
    void btn_print_connect();

    void btn_print_manual_connect();
}
