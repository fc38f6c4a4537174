/*
 * Identifies a printer model by device number, with series and display name either looked up from
 * DeviceUtils or passed in directly. The four constructors differ in which values they resolve
 * through the lookup and whether they store an address.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.utils.DeviceUtils;

public class CyribexPrinterData {
	private int deviceType;
	private String modelNo;
	private String modelNickname;
	private String deviceAddress;

	/**
	 * Both series and name are read from DeviceUtils's printer entry for deviceNo, so that number
	 * must match a known model.
	 */
	public CyribexPrinterData(int deviceNo) {
		this.deviceType = deviceNo;
		modelNo = DeviceUtils.getInstance().getPrinter(deviceNo).getModelSeries();
		modelNickname = DeviceUtils.getInstance().getPrinter(deviceNo).getModelName();
	}

	/**
	 * Same lookup as above, with the device address also stored.
	 */
	public CyribexPrinterData(int deviceNo, String deviceAddress) {
		this.deviceType = deviceNo;
		this.deviceAddress = deviceAddress;
		modelNo = DeviceUtils.getInstance().getPrinter(deviceNo).getModelSeries();
		modelNickname = DeviceUtils.getInstance().getPrinter(deviceNo).getModelName();
	}

	/**
	 * Takes series and name as given, with no DeviceUtils lookup, so it works for numbers the
	 * lookup does not know.
	 */
	public CyribexPrinterData(int deviceNo, String modelNo, String modelNickname) {
		this.deviceType = deviceNo;
		this.modelNo = modelNo;
		this.modelNickname = modelNickname;
	}

	/**
	 * The given nickname replaces the looked-up model name; only the series is taken from
	 * DeviceUtils.
	 */
	public CyribexPrinterData(String deviceAddress, String modelNickname ,int deviceNo) {
		this.deviceAddress = deviceAddress;
		this.deviceType = deviceNo;
		this.modelNickname = modelNickname;
		modelNo = DeviceUtils.getInstance().getPrinter(deviceNo).getModelSeries();
	}

	public int getDeviceType() {
		return deviceType;
	}

	public String getModelNo(){
		return modelNo;
	}

	public String getModelNickname(){
		return modelNickname;
	}
}
