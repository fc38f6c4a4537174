package com.cyribex.mobile_controller.data;

public class ConnectedDeviceData extends BaseEventBusData {
	private IsCyribexData device;
	private boolean IsAbleCamera = false;
	public ConnectedDeviceData(IsCyribexData device) {
		super();
		// Type code 2. Camera availability starts false and changes only through the
		// IsAbleCamera(boolean) overload.
		this.eventBusType = 2;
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
