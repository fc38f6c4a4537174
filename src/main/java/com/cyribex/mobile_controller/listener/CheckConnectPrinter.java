package com.cyribex.mobile_controller.listener;

import com.cyribex.mobile_controller.constants.ConnectConstants;

/**
 * Result of one connect step. Called on the step's worker thread.
 */
public interface CheckConnectPrinter {
    void checkConnectPrinter(ConnectConstants.CONNECT_STATE state);
}
