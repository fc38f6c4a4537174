/*
 * Callbacks a file list row can raise; each one except selectUpper takes the CyribexFileData the
 * row concerns.
 */
package com.cyribex.mobile_controller.ui.adapter.listener;

import com.cyribex.mobile_controller.data.CyribexFileData;

public interface FileListViewHolderListener {
    void select(CyribexFileData fileData);
    void infoModel(CyribexFileData fileData);
    void startModel(CyribexFileData fileData);
    void requestFileInfo(CyribexFileData fileData);
    void selectUpper();
}
