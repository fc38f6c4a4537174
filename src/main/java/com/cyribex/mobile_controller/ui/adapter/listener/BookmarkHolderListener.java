/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.cyribex.mobile_controller.ui.adapter.listener;

public interface BookmarkHolderListener {
}
