/*
 * Maps printer notification codes to display data. CubiNotificationType turns a raw integer code
 * into a constant through a lookup table, and each constant gives its localized message and its
 * NotiState. NotiState then picks a drawable icon. A raw code passes through tryParse, then
 * getNotiState, then getNotiIcon, and separately through getNotiMessage for the text.
 */
package com.cyribex.mobile_controller.constants;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;

import java.util.HashMap;
import java.util.Map;

public class NotiConstants {

    /**
     * Display categories used to choose an icon. Several notification types share one category.
     */
    public enum NotiState {
        NONE,
        START,
        COMPLETE,
        PAUSE,
        STOP,
        ERROR,
        WARNING;

        /**
         * Maps 0–6 to constants in declaration order; any other integer gives NONE. Example: 5
         * returns ERROR, and 9 returns NONE.
         */
        public static NotiState getNotiState(int notiState) {
            switch (notiState) {
                case 0:
                    return NONE;
                case 1:
                    return START;
                case 2:
                    return COMPLETE;
                case 3:
                    return PAUSE;
                case 4:
                    return STOP;
                case 5:
                    return ERROR;
                case 6:
                    return WARNING;

            }
            return NONE;
        }

        /**
         * Returns a boxed drawable resource id. NONE and the fallback share the normal check icon,
         * while STOP and ERROR use different drawables.
         */
        public Integer getNotiIcon(){
            switch (this) {
                case NONE:
                    return R.drawable.cubicontrol_check_normal_icon;
                case START:
                    return R.drawable.ico_noti_none;
                case COMPLETE:
                    return R.drawable.ico_noti_complete;
                case PAUSE:
                    return R.drawable.ico_noti_pause;
                case STOP:
                    return R.drawable.cubicontrol_check_stop_icon;
                case ERROR:
                    return R.drawable.ico_noti_stop;
                case WARNING:
                    return R.drawable.ico_noti_warning;
            }
            return R.drawable.cubicontrol_check_normal_icon;
        }
    }


    /**
     * Each constant carries its raw protocol code. Print events use 0x001–0x007 and errors use
     * 0x100–0x105, with 0x1FF for an unknown error.
     */
    public enum CubiNotificationType
    {
        // commands
        CUBI_NOTI_NONE                    ( 0x000 ),   // none...
        CUBI_NOTI_PRINT_START             ( 0x001 ),   // 프린트 시작
        CUBI_NOTI_PRINT_PAUSE             ( 0x002 ),   // 프린트 Pause
        CUBI_NOTI_PRINT_GCODE_PAUSE       ( 0x003 ),   // GCODE Pause
        CUBI_NOTI_PRINT_RESUME            ( 0x004 ),   // 프린트 재개
        CUBI_NOTI_PRINT_COMPLETE          ( 0x005 ),   // 프린트 완료
        CUBI_NOTI_PRINT_TILT              ( 0x006 ),   // 틸트 체크 시작
        CUBI_NOTI_PRINT_STOP              ( 0x007 ),   // 프린트 중지

        // Errors
        CUBI_NOTI_ERROR_UNKNOWN           ( 0x1FF ),  // 알 수 없는 Error...
        /**
         * Declaration order differs from code order, but lookups go through the code map, so order
         * does not matter.
         */
        CUBI_NOTI_ERROR_PRINT_OPEN        ( 0x100 ),   // 프린트 도어 open error
        CUBI_NOTI_ERROR_FILAMENT_MISMATCH ( 0x101 ),   // 필라멘트 불일치 error
        CUBI_NOTI_ERROR_FILAMENT_FLOW     ( 0x102 ),   // 필라멘트 유동 error
        CUBI_NOTI_ERROR_NO_FILAMENT       ( 0x103 ),   // 필라멘트 없음 error ( out of filament )
        CUBI_NOTI_ERROR_TILT_FAIL         ( 0x104 ),   // 틸트 error
        CUBI_NOTI_ERROR_XY_DRIVE_MOVE     ( 0x105 ),   // XY moving error
        ;

        private int value;
        /**
         * Maps raw Integer codes to constants. It is filled once in the static block below.
         */
        private static Map map = new HashMap<>();

        CubiNotificationType(int value) {
            this.value = value;
        }

        static {
            // Enum constants are created before this block runs, so values() is complete here.
            // Because codes are unique, no entry overwrites another.
            for (CubiNotificationType cubiNotificationType : CubiNotificationType.values()) {
                map.put(cubiNotificationType.value, cubiNotificationType);
            }
        }

        public int getValue() {
            return value;
        }

        /**
         * The int argument is autoboxed to match the Integer keys. An unlisted code returns null,
         * so check the result before calling its methods. Example: 0x102 gives
         * CUBI_NOTI_ERROR_FILAMENT_FLOW, and 0x106 gives null.
         */
        public static CubiNotificationType tryParse(int cubiNotificationType) {
            return (CubiNotificationType)map.get(cubiNotificationType);
        }

        /**
         * CUBI_NOTI_ERROR_UNKNOWN has no case and falls through to NONE, and NO_FILAMENT counts as
         * WARNING rather than ERROR.
         */
        public NotiState getNotiState(){
            switch (this){
                case CUBI_NOTI_NONE:
                    return NotiState.NONE;
                case CUBI_NOTI_PRINT_START:
                case CUBI_NOTI_PRINT_RESUME:
                case CUBI_NOTI_PRINT_TILT:
                    return NotiState.START;
                case CUBI_NOTI_PRINT_GCODE_PAUSE:
                case CUBI_NOTI_PRINT_PAUSE:
                    return NotiState.PAUSE;
                case CUBI_NOTI_ERROR_TILT_FAIL:
                case CUBI_NOTI_ERROR_PRINT_OPEN:
                case CUBI_NOTI_ERROR_FILAMENT_FLOW:
                case CUBI_NOTI_ERROR_XY_DRIVE_MOVE:
                case CUBI_NOTI_ERROR_FILAMENT_MISMATCH:
                    return NotiState.ERROR;
                case CUBI_NOTI_PRINT_STOP:
                    return NotiState.STOP;
                case CUBI_NOTI_PRINT_COMPLETE:
                    return NotiState.COMPLETE;
                case CUBI_NOTI_ERROR_NO_FILAMENT:
                    return NotiState.WARNING;

            }
            return NotiState.NONE;
        }

        /**
         * Every constant has a case, including ERROR_UNKNOWN, which uses the cubi_noti_error_none
         * string. The trailing return satisfies the compiler. The strings need the application
         * context from Cyribex.getContext().
         */
        public String getNotiMessage(){
            switch (this){
                case CUBI_NOTI_NONE:
                    return Cyribex.getContext().getString(R.string.cubi_noti_none);
                case CUBI_NOTI_PRINT_START:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_start);
                case CUBI_NOTI_PRINT_RESUME:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_resume);
                case CUBI_NOTI_PRINT_TILT:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_tilt);
                case CUBI_NOTI_PRINT_GCODE_PAUSE:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_gcode_pause);
                case CUBI_NOTI_PRINT_PAUSE:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_pause);
                case CUBI_NOTI_ERROR_TILT_FAIL:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_tilt_fail);
                case CUBI_NOTI_ERROR_PRINT_OPEN:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_print_open);
                case CUBI_NOTI_ERROR_FILAMENT_FLOW:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_filament_flow);
                case CUBI_NOTI_ERROR_XY_DRIVE_MOVE:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_xy_drive_move);
                case CUBI_NOTI_ERROR_FILAMENT_MISMATCH:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_filament_mismatch);
                case CUBI_NOTI_PRINT_STOP:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_stop);
                case CUBI_NOTI_PRINT_COMPLETE:
                    return Cyribex.getContext().getString(R.string.cubi_noti_print_complete);
                case CUBI_NOTI_ERROR_NO_FILAMENT:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_no_filament);
                case CUBI_NOTI_ERROR_UNKNOWN:
                    return Cyribex.getContext().getString(R.string.cubi_noti_error_none);

            }
            return Cyribex.getContext().getString(R.string.cubi_noti_none);
        }
    }
}
