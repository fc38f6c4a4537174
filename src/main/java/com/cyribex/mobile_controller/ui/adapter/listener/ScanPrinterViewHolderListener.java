/*
 * Callbacks for scan rows: connect with the row's IsCyribexData, or disconnect without arguments.
 */
package com.cyribex.mobile_controller.ui.adapter.listener;

import com.cyribex.mobile_controller.data.IsCyribexData;

public interface ScanPrinterViewHolderListener {
    void connectPrinter(IsCyribexData data);
    void disconnectPrinter();
}
