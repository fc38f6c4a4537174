/*
 * Thin wrappers over Android's log levels, plus exception, which writes a framed error line. That
 * line holds the message, a caller location taken from the thread's stack, and the exception's
 * localized message.
 */
package com.cyribex.mobile_controller.utils;

import android.util.Log;

public class LogUtils {
    public static String lineOut() {
        // Takes the frame at a fixed depth of four, so the location reported depends on how many
        // calls lie between the caller and this one.
        StackTraceElement trace = Thread.currentThread().getStackTrace()[4];
        return " at " + trace + " ";
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void exception(String tag, String message, Exception ex) {
        Log.e(tag, "------------------------------------------------------");
        Log.e(tag, message + " (" + lineOut() + ") -> " + ex.getLocalizedMessage() );
        Log.e(tag, "------------------------------------------------------");
    }
}
