package com.cyribex.mobile_controller.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Printer error flags, each one bit within a 64-bit value made of two 32-bit halves.
 */
public enum EPrintStateError {
    /**
     * FRONT_DOOR and LCD_DOOR carry the same pair. A mask that matches one also matches the other,
     * and only LCD_DOOR, put last, remains in the lookup map.
     */
    FRONT_DOOR              (0, 0x00000002),                            // 프로트 도어 열림
    LCD_DOOR                (0, 0x00000002),                            // 프로트 도어 LCD 도어 열림
    RIGHT_DOOR              (0, 0x00000004),                            // 오른쪽 도어 열림
    LEFT_DOOR               (0, 0x00000008),                            // 왼쪽 도어 열림
    TOP_DOOR                (0, 0x00000010),                            // 상단 도어 열림

    X_LIMIT_SENSOR          (0, 0x00000020),                            // X축 리밋 센서
    Y_LIMIT_SENSOR          (0, 0x00000040),                            // Y축 리밋 센서
    Z_LIMIT_MIN_SENSOR      (0, 0x00000080),                            // Z축 원점위치
    Z_LIMIT_MAX_SENSOR      (0, 0x00000100),                            // Z축 파킹위치

    EXT1_HEATER             (0, 0x00000200),                            // Fl 왼쪽 히터 오류
    EXT1_TEMPERATURE        (0, 0x00000400),                            // Fl 왼쪽 온도 오류
    EXT1_FILAMENT_PRE_LOAD  (0, 0x00000800),                            // Fl 왼쪽 재료추가(끝) 센서
    EXT1_FILAMENT_MISMATCH  (0, 0x00001000),                            // Fl 왼쪽 재료 미스매치
    EXT1_MOLD_FAN           (0, 0x00002000),                            // Fl 왼쪽 금형 팬 오류
    EXT1_COOLING_FAN        (0, 0x00004000),                            // Fl 왼쪽 냉각 팬 오류

    EXT2_HEATER             (0, 0x00008000),                            // Fl 오른쪽 히터 오류
    EXT2_TEMPERATURE        (0, 0x00010000),                            // Fl 오른쪽 온도 오류
    EXT2_FILAMENT_PRE_LOAD  (0, 0x00020000),                            // Fl 오른쪽 재료추가(끝) 센서
    EXT2_FILAMENT_MISMATCH  (0, 0x00040000),                            // Fl 오른쪽 재료 미스매치
    EXT2_MOLD_FAN           (0, 0x00080000),                            // Fl 오른쪽 금형 팬 오류
    EXT2_COOLING_FAN        (0, 0x00100000),                            // Fl 오른쪽 냉각 팬 오류

    BED_HEATER              (0, 0x00200000),                            // 베드 히터 오류
    BED_TEMPERATURE         (0, 0x00400000),                            // 베드 온도 오류

    ROOM_HEATER             (0, 0x00800000),                            // 출력대 히터 오류
    ROOM_TEMPERATURE        (0, 0x01000000),                            // 출력대 온도 오류

    TOP1_FAN                (0, 0x02000000),                            // 팬1
    TOP2_FAN                (0, 0x04000000),                            // 팬2
    FILTER_FAN              (0, 0x08000000),                            // 팬3
    MCU_FAN                 (0, 0x10000000),                            // MCU 공냉

    EXT1_FILAMENT_LOAD      (0, 0x20000000),                             // Fl 왼쪽 필라멘트 로드
    EXT1_FILAMENT_FLOW      (0, 0x40000000),                             // Fl 왼쪽 필라멘트 FLOW
    EXT2_FILAMENT_LOAD      (0, 0x80000000),                             // Fl 오른쪽 필라멘트 로드
    EXT2_FILAMENT_FLOW      (0x00000002, 0x00000000),                             // Fl 오른쪽 필라멘트 FLOW

    EXT1_CALIBRATION_PROBE (0x00000004, 0x00000000),
    EXT2_CALIBRATION_PROBE (0x00000008, 0x00000000),
    BED_CALIBRATION_PROBE (0x00000010, 0x00000000),
    MOTOR_LOCK (0x00000020, 0x00000000),

    TIP1_GEAR_FAN          (0x00000040, 0x00000000),                            // Fl 왼쪽 원심 팬
    TIP2_GEAR_FAN          (0x00000080, 0x00000000),                            // Fl 오른쪽 원심 팬
    TOP3_FAN               (0x00000100, 0x00000000),                            // 팬4
    TOP4_FAN               (0x00000200, 0x00000000),                            // 팬5

    ;

    /**
     * Keyed by the Cubi64Bit value; tryParse returns null when no declared value matches.
     */
    private static Map map = new HashMap<>();

    static {
        for (EPrintStateError item : EPrintStateError.values()) {
            map.put(item.Value64, item);
        }
    }

    public Cubi64Bit Value64;
    EPrintStateError(int low, int high) {
        Value64 = new Cubi64Bit(low, high);
    }

    public static EPrintStateError tryParse(Cubi64Bit value64) {
        return (EPrintStateError) map.get(value64);
    }

    public Cubi64Bit getValue() {
        return Value64;
    }

    /**
     * The flags arrive inside a double's raw bits. doubleToLongBits reinterprets those bits
     * instead of converting the number, e.g. 1.0 yields 0x3FF0000000000000.
     */
    public static List<EPrintStateError> getMaskedItems(double value) {
        long lValue = Double.doubleToLongBits(value);
        List<EPrintStateError> ret = new ArrayList<EPrintStateError>();
        for (EPrintStateError item : EPrintStateError.values()) {
            // Each half is tested on its own, as an unsigned 32-bit mask, so an item whose bits
            // match in both halves is added twice. The list follows declaration order.
            if (((item.Value64.Low32 & 0xFFFFFFFFL) & (lValue)) > 0) ret.add(item);
            if (((item.Value64.High32 & 0xFFFFFFFFL) & (lValue >>> 32)) > 0) ret.add(item);
        }

        return ret;
    }
}
