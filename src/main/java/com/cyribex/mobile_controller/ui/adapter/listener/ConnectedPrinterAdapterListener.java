package com.cyribex.mobile_controller.ui.adapter.listener;

import com.cyribex.mobile_controller.data.ConnectedPrinterData;

/**
 * 연결된 프린터 리스트 삭제를 위한 리스너
 */
public interface ConnectedPrinterAdapterListener {
    void isSelectData();
    /**
     * Receives the entry to remove from the connected printer list.
     */
    void deleteData(ConnectedPrinterData data);
}
