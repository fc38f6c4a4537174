/*
 * Event payload that pairs a saved printer entry with its connection-check status. The status
 * starts with the value the constructor is given and can be changed afterwards with setStatus.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;

public class BookmarkData extends BaseEventBusData {

	private ConnectedPrinterData data;
	/**
	 * CHECKING while the check runs, then TRUE or FALSE once it has a result.
	 */
	private CHECK_CONNECT status;

	public BookmarkData(ConnectedPrinterData data, CHECK_CONNECT status) {
		super();
		// Tags the payload as a bookmark event so receivers can tell it apart by type().
		this.eventBusType = Constants.EVENT_BUS_DATA_BOOKMARK;
		this.data = data;
		this.status = status;
	}

	public ConnectedPrinterData getPastConnectData() {
		return data;
	}

	public enum CHECK_CONNECT {CHECKING, TRUE, FALSE}

	public CHECK_CONNECT getStatus() {
		return status;
	}

	public void setStatus(CHECK_CONNECT status) {
		this.status = status;
	}

}
