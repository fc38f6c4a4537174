package com.cyribex.mobile_controller.data;

/**
 * Event-bus payload of type 9 that carries no data beyond its type.
 */
public class WriteNickNameData extends BaseEventBusData {
    public WriteNickNameData() {
        super();

        eventBusType = 9;
    }
}
