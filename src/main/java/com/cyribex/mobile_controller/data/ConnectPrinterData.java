/*
 * Event payload carrying a printer connection state, tagged with the printer-connect event type.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.constants.Constants;

public class ConnectPrinterData extends BaseEventBusData {
	private ConnectConstants.CONNECT_STATE state;
	public ConnectPrinterData(ConnectConstants.CONNECT_STATE state) {
		super();
		// Receivers dispatch on type(), so this tag must match the constant they check for.
		this.eventBusType = Constants.EVENT_BUS_DATA_PRINTER_CONNECT;
		this.state = state;
	}
	public ConnectConstants.CONNECT_STATE getState() {
		return state;
	}
}
