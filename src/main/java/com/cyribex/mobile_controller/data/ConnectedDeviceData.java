/*
 * Event payload for the currently connected device, plus a camera-availability flag that callers
 * set after construction.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.Constants;

public class ConnectedDeviceData extends BaseEventBusData {
	private IsCyribexData device;
	/**
	 * False until IsAbleCamera(true) is called; the constructor never sets it.
	 */
	private boolean IsAbleCamera = false;
	public ConnectedDeviceData(IsCyribexData device) {
		super();
		this.eventBusType = Constants.EVENT_BUS_DATA_CONNECTED_DEVICE;
		this.device = device;
	}
	public IsCyribexData getIsCyribexData() {
		return device;
	}
	public boolean IsAbleCamera() {
		return IsAbleCamera;
	}

	public void IsAbleCamera(boolean change) {
		this.IsAbleCamera = change;
	}
}
