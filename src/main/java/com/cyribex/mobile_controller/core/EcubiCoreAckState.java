/*
 * Maps a reply's integer acknowledgement code to a fail or success constant through a static map
 * built when the enum loads; tryParse returns null for any code other than 0 or 1.
 */
package com.cyribex.mobile_controller.core;

import java.util.HashMap;
import java.util.Map;

public enum EcubiCoreAckState {
    ACK_STATE_FAIL                  (0x00),
    ACK_STATE_SUCCESS               (0x01)
    ;

    private static Map map = new HashMap<>();

    static {
        for (EcubiCoreAckState item : EcubiCoreAckState.values()) {
            map.put(item.value, item);
        }
    }

    private int value;

    EcubiCoreAckState(int value) {
        this.value = value;
    }

    public static EcubiCoreAckState tryParse(int code) {
        return (EcubiCoreAckState) map.get(code);
    }

    public int getValue() {
        return value;
    }
}
