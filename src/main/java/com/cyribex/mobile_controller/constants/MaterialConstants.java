/*
 * An empty class; it declares no constants and no members.
 */
package com.cyribex.mobile_controller.constants;

public class MaterialConstants {
}
