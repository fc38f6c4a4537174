package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.ConnectConstants;

public class ConnectPrinterData extends BaseEventBusData {
	private ConnectConstants.CONNECT_STATE state;
	public ConnectPrinterData(ConnectConstants.CONNECT_STATE state) {
		super();
		// Type code 5 tags connection-state payloads for type() checks.
		this.eventBusType = 5;
		this.state = state;
	}
	public ConnectConstants.CONNECT_STATE getState() {
		return state;
	}
}
