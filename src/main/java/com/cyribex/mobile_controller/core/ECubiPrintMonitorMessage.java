/*
 * Turns the integer print-monitoring status codes reported by the printer into constants and
 * classifies each one for the app. A raw code goes through tryParse, which looks it up in a static
 * map filled from values() when the enum class loads. The constant it returns then answers two
 * questions. getState folds the fine-grained status into the coarser DeviceConstants printer
 * state, and isAbleStartPrint decides whether a new print may start from it. The two
 * classifications are kept separately, so SLEEP counts as stopped in getState yet does not allow a
 * start.
 */
package com.cyribex.mobile_controller.core;

import com.cyribex.mobile_controller.constants.DeviceConstants;

import java.util.HashMap;
import java.util.Map;

public enum ECubiPrintMonitorMessage {
    // 출력상태모니터링 메세지
    PRINT_STATUS_UNKNOWN                (0x00),                         // 알수없음
    PRINT_STATUS_IDLE                   (0x01),                         // 대기
    PRINT_STATUS_SLEEP                  (0x02),

    PRINT_STATUS_HEAT_ALL               (0x03),                         // 전체 히팅
    PRINT_STATUS_HEAT_EXTRUDER          (0x04),                         // 익스트루더 가열
    PRINT_STATUS_HEAT_BED               (0x05),                         // 베드안정화 대기
    PRINT_STATUS_HEAT_AUTO_LEVELING     (0x06),                         // 자동수평 기다리는동안

    PRINT_STATUS_PRINTING               (0x07),                         // 출력중
    PRINT_STATUS_PAUSE_START            (0x08),                         // 일시중지 시작(진행중)
    PRINT_STATUS_STOP_START             (0x09),                         // 중지 시작(진행중)

    /**
     * Codes are written in hex and jump from 0x09 to 0x10, and likewise after 0x15, 0x29 and 0x39
     * (to 0x20, 0x30, 0x40), so values such as 0x0A have no constant.
     */
    PRINT_STATUS_COMPLETED              (0x10),                         // 출력완료
    PRINT_STATUS_NO_METERIAL            (0x11),                         // 재료 끊김

    PRINT_STATUS_ERROR_TILT             (0x12),                         // 트레이 테이블 기울어짐
    PRINT_STATUS_ERROR_DEVICE           (0x13),                         // 장치오류
    PRINT_STATUS_ERROR_VERSION          (0x14),                         // 버전업필요
    PRINT_STATUS_ERROR_SEQURITY         (0x15),

    PRINT_STATUS_EXT1_LOAD_START        (0x20),                         // FL 왼쪽 팁재료추가 시작(자동)
    PRINT_STATUS_EXT1_LOAD_END          (0x21),                         // FL 왼쪽 팁재료추가 종료(자동)
    PRINT_STATUS_EXT2_LOAD_START        (0x22),                         // FR 오른쪽 팁재료추가 시작(자동)
    PRINT_STATUS_EXT2_LOAD_END          (0x23),                         // FR 오른쪽 팁재료추가 종료(자동)

    PRINT_STATUS_EXT1_UNLOAD_START      (0x24),                         // FL 왼쪽 팁재료해제 시작(자동)
    PRINT_STATUS_EXT1_UNLOAD_END        (0x25),                         // FL 왼쪽 팁재료해제 종료(자동)
    PRINT_STATUS_EXT2_UNLOAD_START      (0x26),                         // FR 오른쪽 팁재료해제 시작(자동)
    PRINT_STATUS_EXT2_UNLOAD_END        (0x27),                         // FR 오른쪽 팁재료해제 종료(자동)

    PRINT_STATUS_HOME_START             (0x28),                         // 원점복귀 시작
    PRINT_STATUS_HOME_END               (0x29),                         // 원점복귀 종료

    PRINT_STATUS_PARKING_START          (0x30),                         // 파킹 시작
    PRINT_STATUS_PARKING_END            (0x31),                         // 파킹 종료

    PRINT_STATUS_AUTO_TILT_END          (0x32),                         // 자동틸트 종료

    PRINT_STATUS_XY_CALIBRATION_START   (0x33),                         // XY 동심원 시작
    PRINT_STATUS_XY_CALIBRATION_END     (0x34),                         // XY 동심원 종료

    PRINT_STATUS_PAUSE_END              (0x35),                         // 일시중지 완료
    PRINT_STATUS_STOP_END               (0x36),                         // 중지 완료
    PRINT_STATUS_RESUME                 (0x37),                         // 재시작
    PRINT_STATUS_GCODE_PAUSE_END        (0x38),                         // 일시중지 완료
    PRINT_STATUS_ERROR_PAUSE_END        (0x39),                         // 오류에의한 일시중지 완료

    PRINT_STATUS_ERROR_STOP_END         (0x40),                         // 오류에의한 중지 완료
    PRINT_STATUS_MOVE_BED_START         (0x41),
    PRINT_STATUS_MOVE_BED_END           (0x42),

    PRINT_STATUS_EXT1_GEAR_START        (0x43),
    PRINT_STATUS_EXT1_GEAR_END          (0x44),
    PRINT_STATUS_EXT2_GEAR_START        (0x45),
    PRINT_STATUS_EXT2_GEAR_END          (0x46),
    PRINT_STATUS_Z_CALIBRATION_START    (0x47),
    PRINT_STATUS_Z_CALIBRATION_END      (0x48),

    PRINT_STATUS_WAIT_FOR_UPLOADING     (0x49),
    ;

    /**
     * Raw Map keyed by the boxed int code. Each code is distinct, so no constant overwrites
     * another, and an int passed to tryParse autoboxes to an equal Integer key.
     */
    private static Map map = new HashMap<>();

    static {
        // Runs once during class initialization, after all constants are built, so the map is
        // complete before any tryParse call.
        for (ECubiPrintMonitorMessage item : ECubiPrintMonitorMessage.values()) {
            map.put(item.value, item);
        }
    }

    private int value;

    ECubiPrintMonitorMessage(int value) {
        this.value = value;
    }

    /**
     * Returns null instead of throwing for a code with no constant, such as 0x0A or 0x4A, so
     * callers must check before calling getState or isAbleStartPrint.
     */
    public static ECubiPrintMonitorMessage tryParse(int code) {
        return (ECubiPrintMonitorMessage) map.get(code);
    }

    public int getValue() {
        return value;
    }

    /**
     * Every constant has a case below, so default is reached only by a constant added later
     * without one, which then reads as PRINT_STATE_UNKNOWN.
     */
    public DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE getState() {
        switch (this) {
            case PRINT_STATUS_UNKNOWN:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_UNKNOWN;
            case PRINT_STATUS_COMPLETED:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_COMPLETE;
            // The start of a stop maps to an in-progress stop state, while the stop end, IDLE and
            // SLEEP all read as already stopped.
            case PRINT_STATUS_STOP_START:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PRINT_STOP_ING;
            case PRINT_STATUS_STOP_END:
            case PRINT_STATUS_IDLE:
            case PRINT_STATUS_SLEEP:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_STOP;
            case PRINT_STATUS_PAUSE_START:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PAUSE_ING;
            // A material run-out is reported as a settled pause, the same as a finished user
            // pause; PAUSE_START is the in-progress form.
            case PRINT_STATUS_PAUSE_END:
            case PRINT_STATUS_NO_METERIAL:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PAUSE;
            case PRINT_STATUS_RESUME:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_RESUME;
            // Leveling is reported both while waiting for it and when the automatic tilt ends.
            case PRINT_STATUS_HEAT_AUTO_LEVELING:
            case PRINT_STATUS_AUTO_TILT_END:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_AUTO_LEVELING;

            // Heating, filament loading and unloading, homing, parking, calibration, bed and gear
            // moves, waiting for upload, and GCODE_PAUSE_END all count as printing in progress;
            // GCODE_PAUSE_END is not grouped with PAUSE_END.
            case PRINT_STATUS_PRINTING:
            case PRINT_STATUS_HEAT_ALL:
            case PRINT_STATUS_HEAT_BED:
            case PRINT_STATUS_HEAT_EXTRUDER:
            case PRINT_STATUS_EXT1_LOAD_START:
            case PRINT_STATUS_EXT1_LOAD_END:
            case PRINT_STATUS_EXT2_LOAD_START:
            case PRINT_STATUS_EXT2_LOAD_END:
            case PRINT_STATUS_EXT1_UNLOAD_START:
            case PRINT_STATUS_EXT1_UNLOAD_END:
            case PRINT_STATUS_EXT2_UNLOAD_START:
            case PRINT_STATUS_EXT2_UNLOAD_END:
            case PRINT_STATUS_HOME_START:
            case PRINT_STATUS_HOME_END:
            case PRINT_STATUS_PARKING_START:
            case PRINT_STATUS_PARKING_END:
            case PRINT_STATUS_XY_CALIBRATION_START:
            case PRINT_STATUS_XY_CALIBRATION_END:
            case PRINT_STATUS_GCODE_PAUSE_END:
            case PRINT_STATUS_MOVE_BED_START:
            case PRINT_STATUS_MOVE_BED_END:
            case PRINT_STATUS_EXT1_GEAR_START:
            case PRINT_STATUS_EXT1_GEAR_END:
            case PRINT_STATUS_EXT2_GEAR_START:
            case PRINT_STATUS_EXT2_GEAR_END:
            case PRINT_STATUS_Z_CALIBRATION_START:
            case PRINT_STATUS_Z_CALIBRATION_END:
            case PRINT_STATUS_WAIT_FOR_UPLOADING:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_PRINT_ING;
            // Error-caused pause and stop ends and the four device error codes all collapse into
            // one error state, so this result does not carry the specific cause.
            case PRINT_STATUS_ERROR_PAUSE_END:
            case PRINT_STATUS_ERROR_STOP_END:
            case PRINT_STATUS_ERROR_TILT:
            case PRINT_STATUS_ERROR_DEVICE:
            case PRINT_STATUS_ERROR_VERSION:
            case PRINT_STATUS_ERROR_SEQURITY:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_ERROR;
            default:
                return DeviceConstants.ENUM_CYRIBEX_PRINTER_STATE.PRINT_STATE_UNKNOWN;
        }
    }

    /**
     * Acts as a whitelist: only the listed settled states return true. Anything else returns
     * false, including SLEEP, PAUSE_END, AUTO_TILT_END, Z_CALIBRATION_END, every START code and
     * every heating state.
     */
    public boolean isAbleStartPrint() {
        switch (this) {
            // UNKNOWN, code 0x00, is accepted, so a status that getState reports as unknown still
            // allows a start.
            case PRINT_STATUS_UNKNOWN:
            case PRINT_STATUS_COMPLETED:
            case PRINT_STATUS_IDLE:

            case PRINT_STATUS_STOP_END:

                case PRINT_STATUS_EXT1_LOAD_END:
            case PRINT_STATUS_EXT2_LOAD_END:
            case PRINT_STATUS_EXT1_UNLOAD_END:
            case PRINT_STATUS_EXT2_UNLOAD_END:
            case PRINT_STATUS_HOME_END:
            case PRINT_STATUS_PARKING_END:
            case PRINT_STATUS_XY_CALIBRATION_END:
            case PRINT_STATUS_MOVE_BED_END:
            case PRINT_STATUS_EXT1_GEAR_END:
            case PRINT_STATUS_EXT2_GEAR_END:
            // An error-caused stop allows a start, although getState reports it as
            // PRINT_STATE_ERROR.
            case PRINT_STATUS_ERROR_STOP_END:
                return true;
            default:
                return false;
        }
    }
}
