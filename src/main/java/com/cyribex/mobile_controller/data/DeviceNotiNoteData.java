/*
 * Serializable record of one device notification: device identity, message type, state, time and
 * the related file name. The constructor turns the raw integer codes into NotiConstants enums
 * through their lookup methods.
 */
package com.cyribex.mobile_controller.data;

import com.cyribex.mobile_controller.constants.NotiConstants;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed whole, for example in an Android Intent or Bundle;
 * every field type must stay serializable for that to work.
 */
public class DeviceNotiNoteData implements Serializable {
    private String macAddress;
    private String nickName;
    private NotiConstants.CubiNotificationType notiMessage;
    private NotiConstants.NotiState notiState;
    private long notificationTime;
    private String ipAddress;
    /**
     * The empty default is overwritten by the constructor, so a null fileName argument leaves this
     * field null.
     */
    private String fileName = "";

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNickName() {
        return nickName;
    }

    public NotiConstants.CubiNotificationType getNotiMessage() {
        return notiMessage;
    }

    public NotiConstants.NotiState getNotiState() {
        return notiState;
    }

    public long getNotificationTime() {
        return notificationTime;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * notiState and notiMessage arrive as integer codes and are mapped through
     * NotiConstants.NotiState.getNotiState and CubiNotificationType.tryParse. Whatever those
     * return for an unknown code is what gets stored.
     */
    public DeviceNotiNoteData(String macAddress, String nickName,String ipAddress ,int notiState, int notiMessage, long notiTime, String fileName) {
        this.macAddress = macAddress;
        this.nickName = nickName;
        this.ipAddress = ipAddress;
        this.notiState = NotiConstants.NotiState.getNotiState(notiState);
        this.notiMessage = NotiConstants.CubiNotificationType.tryParse(notiMessage);
        this.notificationTime = notiTime;
        this.fileName = fileName;
    }
}
