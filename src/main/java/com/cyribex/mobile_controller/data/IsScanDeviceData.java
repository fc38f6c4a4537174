/*
 * Event-bus payload tagged with the scan-device type that reports only whether a device scan has
 * completed; the flag is fixed at construction.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;

public class IsScanDeviceData extends BaseEventBusData {

    private boolean isComplete = false;

    public IsScanDeviceData(boolean isComplete) {
        eventBusType = Constants.EVENT_BUS_DATA_IS_SCAN_DEVICE;

        this.isComplete = isComplete;
    }

    public boolean getisComplete(){
        return isComplete;
    }
}
