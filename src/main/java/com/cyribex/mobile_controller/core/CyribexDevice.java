/*
 * Holds the identity of a device: host name, nickname, a numeric device id and a three-part
 * version, all read back through accessors. The two-argument constructor leaves the id and all
 * version parts at 0. log writes the host name, nickname and id to the debug log between separator
 * lines.
 */
package com.cyribex.mobile_controller.core;

import android.text.TextUtils;

import com.cyribex.mobile_controller.utils.LogUtils;

public class CyribexDevice
{
    private static final String TAG = "CyribexDevice";
    private String m_NickName = "";
    private String m_HostName = "";
    private int m_Device = 0;

    private int m_VersionMajor = 0;
    private int m_VersionSub = 0;
    private int m_VersionMinor = 0;

    public CyribexDevice(String hostName, String nickName)
    {
        m_HostName = hostName;
        m_NickName = nickName;
    }

    public CyribexDevice(String hostName, String nickName, int device, int versionMajor, int versionSub, int versionMinor)
    {
        m_HostName = hostName;
        m_NickName = nickName;
        m_Device = device;

        m_VersionMajor = versionMajor;
        m_VersionSub = versionSub;
        m_VersionMinor = versionMinor;
    }

    public String NickName()
    {
        return m_NickName;
    }

    public String HostName()
    {
        return m_HostName;
    }

    public int DeviceID()
    {
        return m_Device;
    }

    public int MajorVersion()
    {
        return m_VersionMajor;
    }

    public int SubVersion()
    {
        return m_VersionSub;
    }

    public int MinorVersion()
    {
        return m_VersionMinor;
    }

    /**
     * A null or empty tag falls back to TAG, because TextUtils.isEmpty is true for both. The
     * version numbers are not logged.
     */
    public void log(String tag)
    {
        if(TextUtils.isEmpty(tag))
        {
            tag = TAG;
        }

        LogUtils.d(tag, "-----------------------");
        LogUtils.d(tag, "HostName : " + m_HostName);
        LogUtils.d(tag, "NickName : " + m_NickName);
        LogUtils.d(tag, "DeviceID : " + m_Device);
        LogUtils.d(tag, "-----------------------");
    }
}
