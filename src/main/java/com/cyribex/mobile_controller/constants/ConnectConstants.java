/*
 * Seven connection-state values, mostly in TRUE_/FALSE_ pairs, plus DISCONNECT; no logic is
 * attached.
 */
package com.cyribex.mobile_controller.constants;

public class ConnectConstants {

    public enum CONNECT_STATE {

        TRUE_LOCAL_ADDRESS,
        FALSE_LOCAL_ADDRESS,
        TRUE_CYRIBEX_DEVICE,
        FALSE_CYRIBEX_DEVICE,
        TRUE_CONNECT,
        FALSE_CONNECT,
        DISCONNECT,

    }
}
