/*
 * String names for analytics events (TAG_ constants) and their parameter keys; the values are
 * fixed and are not derived.
 */
package com.cyribex.mobile_controller.constants;

public class AnalyticsConstants {

    public static final String TAG_SEARCH_PRINTERS_COUNT = "SEARCH_PRINTERS_COUNT";
    public static final String SEARCH_PRINTER_A15C_CTN = "SEARCH_PRINTER_A15C_CTN";//카운트를 측정
    public static final String SEARCH_PRINTER_A30C_CTN = "SEARCH_PRINTER_A30C_CTN";//카운트를 측정
    public static final String SEARCH_PRINTER_CNT = "SEARCH_PRINTER_CNT";//숫자를 측정.

    public static final String TAG_CONNECT_PRINTER = "CONNECT_PRINTER";
    public static final String CONNECT_PRINTER_TYPE = "CONNECT_PRINTER_TYPE";//a30c or a15c

}
