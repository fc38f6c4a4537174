package com.cyribex.mobile_controller.data;

/**
 * Event-bus payload of type 1 that reports whether a device scan has finished.
 */
public class IsScanDeviceData extends BaseEventBusData {

    private boolean isComplete = false;

    public IsScanDeviceData(boolean isComplete) {
        eventBusType = 1;

        this.isComplete = isComplete;
    }

    public boolean getisComplete(){
        return isComplete;
    }
}
