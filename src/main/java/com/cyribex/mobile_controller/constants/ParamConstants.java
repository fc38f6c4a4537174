/*
 * Intent-extra keys, each made by prefixing a suffix with "PARAMS_". Global.disconnectDeviceData
 * passes the printer nickname under PARAMS_DISCONNECT_DLG when it opens MainActivity.
 */
package com.cyribex.mobile_controller.constants;

public class ParamConstants {


    public static final String PARAMS_ = "PARAMS_";

    public static final String PARAMS_TUTORIAL_NEVER_SEEN               = PARAMS_ + "TUTORIAL_NEVER_SEEN";//처음 사용했고. 이전에도 확인을 안했다면 튜토리얼을 봐라

    public static final String PARAMS_DISCONNECT_DLG                    = PARAMS_ + "DISCONNECT_DLG"; //접속 끊어짐
    public static final String PARAMS_FILELIST_MEMORY_TYPE              = PARAMS_ + "FILELIST_MEMORY_TYPE";
    public static final String PARAMS_CAMERA_URL                        = PARAMS_ + "CAMERA_URL";

    public static final String PARAMS_MOVE_MAIN_FRAGMENT            = PARAMS_ + "MOVE_MAIN_FRAGMENT";
    public static final String PARAMS_GAUGE_TYPE                    = PARAMS_ + "GAUGE_TYPE";
}
