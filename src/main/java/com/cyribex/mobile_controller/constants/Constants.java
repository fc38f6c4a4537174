/*
 * Shared integer and string constants: event-bus message types, network and camera strings, and a
 * wait period. PORT_NUMBER is not final, so it can be reassigned at runtime and is not inlined.
 */
package com.cyribex.mobile_controller.constants;

public class Constants {

    // Message Type
    public static final int EVENT_BUS_DATA_IS_CYRIBEX               = 0;
    /**
     * With IS_CYRIBEX at 0, the message types run from 0 to 9 with no gaps or repeats, so each
     * value identifies one type.
     */
    public static final int EVENT_BUS_DATA_IS_SCAN_DEVICE           = 1;
    public static final int EVENT_BUS_DATA_CONNECTED_DEVICE         = 2;
    public static final int EVENT_BUS_DATA_WIFI_MONITOR           = 3;
    public static final int EVENT_BUS_DATA_DEVICE_MORNITORING_DATA  = 4;
    public static final int EVENT_BUS_DATA_PRINTER_CONNECT          = 5;
    public static final int EVENT_BUS_DATA_FILE_LIST                = 6;
    public static final int EVENT_BUS_DATA_CURRENT_JOB              = 7;
    public static final int EVENT_BUS_DATA_BOOKMARK                 = 8;
    public static final int EVENT_BUS_DATA_WRITE_NICKNAME           = 9;



    // Global
    public static int PORT_NUMBER=5000;
    public static final int BACKGROUND_DISCONNECT_WAIT_TIME = 60000;   // 배경화면 접속 끊는 시간 주기
    // web camera
    public static final String WEB_CAMERA_HTTP = "http://";
    public static final String WEB_CAMERA_PORT = ":8000";


}
