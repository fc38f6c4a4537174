/*
 * Path separator strings and two device enums. The gauge enum is built from integer codes. The
 * printer-state enum turns each state into a localized display string.
 */
package com.cyribex.mobile_controller.constants;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.app.Cyribex;

public class DeviceConstants {

    /**
     * The root is relative ("./"), and each deeper level is joined with SEPERATE_DIRECTORY.
     */
    public static final String ROOT_DIRECTORY = "./";
    public static final String SEPERATE_DIRECTORY = "/";

    /**
     * Gauge kinds, declared in the same order as the integer codes getValue accepts, so each
     * ordinal equals its code.
     */
    public enum ENUM_CUBITON_GAUGE_TYPE {
        NONE,
        TYPE_EXTRUDER_1,
        TYPE_EXTRUDER_2,
        TYPE_BED,
        TYPE_CHAMBER,
        TYPE_FILAMENT_1,
        TYPE_FILAMENT_2;

        /**
         * Maps 0–6 to constants in declaration order; any other value gives NONE. Example:
         * getValue(3) returns TYPE_BED, and getValue(7) returns NONE.
         */
        public static ENUM_CUBITON_GAUGE_TYPE getValue(int nValue) {
            switch (nValue) {
                case 0:
                    return NONE;
                case 1:
                    return TYPE_EXTRUDER_1;
                case 2:
                    return TYPE_EXTRUDER_2;
                case 3:
                    return TYPE_BED;
                case 4:
                    return TYPE_CHAMBER;
                case 5:
                    return TYPE_FILAMENT_1;
                case 6:
                    return TYPE_FILAMENT_2;
            }

            return NONE;
        }
    }

    /**
     * Printer states; Global.getCurrentState returns PRINT_STATE_UNKNOWN when no monitoring
     * message is stored.
     */
    public enum ENUM_CYRIBEX_PRINTER_STATE {

        PRINT_STATE_UNKNOWN,
        PRINT_STATE_PRINT_ING,
        PRINT_STATE_STOP,
        PRINT_STATE_PAUSE_ING,
        PRINT_STATE_PAUSE,
        PRINT_STATE_PRINT_STOP_ING,
        PRINT_STATE_COMPLETE,
        PRINT_STATE_RESUME,
        PRINT_STATE_ERROR,
        PRINT_STATE_AUTO_LEVELING,;

        /**
         * A static overload, not Object.toString. A null argument throws NullPointerException from
         * the switch. UNKNOWN and any unlisted state share the print_state_stay text. Strings come
         * from Cyribex.getContext(), so the application context must be available.
         */
        public static String toString(ENUM_CYRIBEX_PRINTER_STATE e) {
            switch (e) {
                case PRINT_STATE_UNKNOWN:
                    return Cyribex.getContext().getString(R.string.print_state_stay);
                case PRINT_STATE_PRINT_ING:
                    return Cyribex.getContext().getString(R.string.print_state_print_ing);
                case PRINT_STATE_STOP:
                    return Cyribex.getContext().getString(R.string.print_state_stop);
                case PRINT_STATE_PAUSE_ING:
                    return Cyribex.getContext().getString(R.string.print_state_pause_ing);
                case PRINT_STATE_PAUSE:
                    return Cyribex.getContext().getString(R.string.print_state_pause);
                case PRINT_STATE_PRINT_STOP_ING:
                    return Cyribex.getContext().getString(R.string.print_state_stop_ing);
                case PRINT_STATE_COMPLETE:
                    return Cyribex.getContext().getString(R.string.print_state_complete);
                case PRINT_STATE_RESUME:
                    return Cyribex.getContext().getString(R.string.print_state_resume);
                case PRINT_STATE_ERROR:
                    return Cyribex.getContext().getString(R.string.print_state_error);
                case PRINT_STATE_AUTO_LEVELING:
                    return Cyribex.getContext().getString(R.string.print_state_auto_leveling);

                default:
                    return Cyribex.getContext().getString(R.string.print_state_stay);
            }

        }
    }
}
