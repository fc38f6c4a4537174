/*
 * Preference keys built by prefixing a suffix with "PREFERS_". The stored key strings differ from
 * some constant names, so renaming a string loses values already saved.
 */
package com.cyribex.mobile_controller.constants;

public class PreferenceConstants {

    public static final String PREFERS_ = "PREFERS_";

    public static final String PREFERS_FIRST_START                  = PREFERS_ + "CURRENT_FIRST_START";
    public static final String PREFERS_LASTEST_VERSION              = PREFERS_ + "CURRENT_VERSION";

    public static final String PREFERS_SETTING_IS_NOTIFICATION       = PREFERS_ + "IS_NOTIFICATION";

    public static final String PREFERS_DEVICE_UUID                   = PREFERS_ + "DEVICE_UUID";

    public static final String PREFERS_ALARM_NOTIFICATION_GUIDE     = PREFERS_ + "ALARM_NOTIFICATION_GUIDE";
}
