/*
 * Field-less event-bus payload whose only content is the write-nickname type tag.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;

public class WriteNickNameData extends BaseEventBusData {
    public WriteNickNameData() {
        super();

        eventBusType = Constants.EVENT_BUS_DATA_WRITE_NICKNAME;
    }
}
