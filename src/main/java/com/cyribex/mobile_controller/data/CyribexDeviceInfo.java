/*
 * Static description of a device model: type name, numeric key, series, model name, host name and
 * two image references, and it also extends the event base. Every field is set once by the
 * constructor and only read back afterwards.
 */
package com.cyribex.mobile_controller.data;

public class CyribexDeviceInfo extends BaseEventBusData{
    private String DeviceType;
    private int DeviceKey;
    private String ModelSeries;
    private String ModelName;
    private String HostName;
    /**
     * The constructor takes no value for this field, so isSupportWebCam() always returns false for
     * objects built here.
     */
    private boolean IsSupportWebCam;
    private String FullImage;
    private String RoundImage;

    public String getDeviceType() { return DeviceType; }

    public int getDeviceKey() { return DeviceKey; }

    public String getModelSeries() {
        return ModelSeries;
    }

    public String getModelName() {
        return ModelName;
    }

    public String getHostName() {
        return HostName;
    }

    public boolean isSupportWebCam() { return IsSupportWebCam; }

    public String getFullImage() {
        return FullImage;
    }

    public String getRoundImage() {
        return RoundImage;
    }


    /**
     * eventBusType is not assigned, so type() stays 0 for these objects. FullImage and RoundImage
     * come after HostName in the argument order.
     */
    public CyribexDeviceInfo(String DeviceType, int DeviceKey, String ModelSeries , String ModelName , String HostName , String FullImage , String RoundImage) {
        super();
        this.DeviceType = DeviceType;
        this.DeviceKey = DeviceKey;
        this.ModelSeries = ModelSeries;
        this.ModelName = ModelName;
        this.HostName = HostName;
        this.FullImage = FullImage;
        this.RoundImage = RoundImage;
    }

}
