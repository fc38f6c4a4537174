/*
 * Callbacks for search filters: by notification state, by nickname string, or by a start and end
 * long range.
 */
package com.cyribex.mobile_controller.ui.adapter.listener;

import com.cyribex.mobile_controller.constants.NotiConstants;

public interface SearchViewHolderListener {
    void searchType(NotiConstants.NotiState state);
    void searchNick(String nickname);
    void searchDay(long start, long end);
}
