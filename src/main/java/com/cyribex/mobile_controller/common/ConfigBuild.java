/*
 * A compile-time constant, so Java inlines its value into every class that reads it.
 */
package com.cyribex.mobile_controller.common;

public class ConfigBuild {

    public static final boolean IS_DEBUG = true;

}
