package com.cyribex.mobile_controller.listener;

import com.cyribex.mobile_controller.core.CyribexDevice;

/**
 * Result of IsCyribexThread. device is null when the address is not a printer.
 */
public interface IsCyribexListener {
    void completeIsCyribex(String ipAddress, CyribexDevice device, long threadTimeID);
}
