package com.cyribex.mobile_controller.listener;

/**
 * Connect states for the UI. CheckConnectPrinterService calls it on the main thread.
 */
public interface ConnectDeviceUIListener extends CheckConnectPrinter {
}
