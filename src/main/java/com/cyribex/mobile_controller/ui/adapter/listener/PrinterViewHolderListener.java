/*
 * Callbacks for printer rows: connect with the row's data, disconnect, and a selection-state
 * check.
 */
package com.cyribex.mobile_controller.ui.adapter.listener;

import com.cyribex.mobile_controller.data.ConnectedPrinterData;

public interface PrinterViewHolderListener {
    void connectPrinter(ConnectedPrinterData data);
    void disconnectPrinter();
    void holderSelectStateCheck();
}
