/*
 * Base for event payloads: subclasses set eventBusType, which type() returns.
 */
package com.cyribex.mobile_controller.data;

public class BaseEventBusData {
	/**
	 * Stays 0 unless a subclass constructor assigns one of the Constants event types.
	 */
	protected int eventBusType = 0;
	public int type() {
		return eventBusType;
	}
}
