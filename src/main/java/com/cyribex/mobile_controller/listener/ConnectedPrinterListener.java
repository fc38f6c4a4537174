package com.cyribex.mobile_controller.listener;

import com.cyribex.mobile_controller.data.ConnectedPrinterData;

/**
 * Actions of a saved-printer card. connectDevice(null) means "add a printer".
 */
public interface ConnectedPrinterListener {
    void connectDevice(ConnectedPrinterData data);

    void deleteDevice(ConnectedPrinterData data);

    void checkEnabled(boolean enabled);
}
