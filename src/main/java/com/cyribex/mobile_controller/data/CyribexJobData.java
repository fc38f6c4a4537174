/*
 * Event payload holding the G-code header of the job that is currently running, tagged with the
 * current-job event type.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.CubiGCodeHeader;

public class CyribexJobData extends BaseEventBusData {
	private CubiGCodeHeader gCodeHeader;

	/**
	 * The header is stored as given; CyribexFileData's job constructor reads the model name from
	 * it.
	 */
	public CyribexJobData(CubiGCodeHeader header) {
		super();
		this.eventBusType = Constants.EVENT_BUS_DATA_CURRENT_JOB;
		gCodeHeader = header;
	}

	public CubiGCodeHeader getGCodeHeader() {
		return gCodeHeader;
	}
}
