/*
 * Event payload for one entry of a printer's file listing: a file or folder name, its position in
 * the listing, and the G-code header that carries its thumbnail once it arrives. The listing code
 * matches entries to later header replies by dataCode and caches them by the path from getPath. A
 * third constructor wraps the current job's header so a running job can be shown as a file entry.
 */
package com.cyribex.mobile_controller.data;

import android.text.TextUtils;

import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.CubiGCodeHeader;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.utils.LogUtils;

public class CyribexFileData extends BaseEventBusData{
    private final static String TAG = "CyribexFileData";
    /**
     * -1 marks an entry with no header; otherwise it is the code used to pair header replies with
     * listed files.
     */
    private int dataCode;
    private CubiGCodeHeader gcodeHeader;
    private boolean is_directory;
    private String file_name;
    private String file_path;
    /**
     * Position of this entry in the listing; isLastestFile compares it with totalCnt.
     */
    private int index;
    private int totalCnt;
    private boolean is_success;
    /**
     * Marks a file whose header could not be used; setting it also ensures a header object exists.
     */
    private boolean isUnValidFile = false;
    private ECubiCoreParamMemory memoryType = ECubiCoreParamMemory.MEMORY_INTERNAL;

    public boolean is_success() {
        return is_success;
    }


    /**
     * Creating an empty header when the file is flagged invalid means getGcodeHeader() is no
     * longer null. FileListData then keeps this entry as it is instead of swapping in a cached
     * one, and can cache it by path.
     */
    public void setIsUnValidFile(boolean isUnValidFile) {
        this.isUnValidFile = isUnValidFile;
        if(isUnValidFile) {
            if(gcodeHeader == null)
                gcodeHeader = new CubiGCodeHeader();
        }
    }

    public boolean getIsUnValidFile() {
        return isUnValidFile;
    }

    public void setMemoryType(ECubiCoreParamMemory memoryType) {
        this.memoryType = memoryType;
    }
    public ECubiCoreParamMemory getMemoryType() {
        return memoryType;
    }

    public CyribexFileData(boolean isFolder, String file_name, int totalCnt, int index) {
        super();
        this.is_directory = isFolder;
        this.file_name = file_name;
        this.totalCnt = totalCnt;
        this.index = index;
        // A listing entry built without a header starts with dataCode -1.
        this.dataCode = -1;
        eventBusType = Constants.EVENT_BUS_DATA_FILE_LIST;
    }

    public CyribexFileData(boolean isFolder, String file_name, int totalCnt, int index, int dataCode, CubiGCodeHeader gcodeHeader, boolean is_success) {
        super();
        eventBusType = Constants.EVENT_BUS_DATA_FILE_LIST;
        this.is_directory = isFolder;
        this.file_name = file_name;
        this.gcodeHeader = gcodeHeader;
        this.totalCnt = totalCnt;
        this.index = index;
        // The given dataCode is only kept when a header came with it; with a null header it is
        // forced to -1, so no header reply is matched to this entry by that code.
        if (gcodeHeader == null)
            this.dataCode = -1;
        else
            this.dataCode = dataCode;
        this.is_success = is_success;
    }

    public boolean getIsDirectory() {
        return is_directory;
    }

    public String getFileName() {
        return file_name;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Null when no header is attached; otherwise the header's thumbnail bytes, which may
     * themselves be absent.
     */
    public byte[] getThumbnail() {
        if (gcodeHeader == null)
            return null;

        return gcodeHeader.ThumbBuffer;
    }

    public int getDataCode() {
        return dataCode;
    }

    /**
     * A root or empty folder yields a leading slash: with file_path "./" and name "a.gcode" the
     * result is "/a.gcode"; with "./models" it is "./models/a.gcode". The result is used as the
     * cache key in FileListData, so two entries share a key only when folder and name both match.
     */
    public String getPath() {
        if (TextUtils.isEmpty(file_path) || file_path.equals("./"))
            return "/" + file_name;
        else
            return file_path + "/" + file_name;
    }

    /**
     * Wraps the running job as a file entry: the name comes from the header's model name, and the
     * job is expected to carry a header. eventBusType is not set here, so type() returns 0 rather
     * than the file-list type.
     */
    public CyribexFileData(CyribexJobData data) {
        super();
        this.is_success = true;
        this.is_directory = false;
        this.file_name = data.getGCodeHeader().ModelName;
        this.totalCnt = 0;
        this.index = 0;
        this.dataCode = 0;
        this.file_path = "";
        this.gcodeHeader = data.getGCodeHeader();
    }

    public void setDataCode(int dataCode) {
        this.dataCode = dataCode;
    }

    public void setPath(String file_path) {
        this.file_path = file_path;
    }

    public CubiGCodeHeader getGcodeHeader() {
        return gcodeHeader;
    }

    public void setGcodeHeader(CubiGCodeHeader header) {
        this.gcodeHeader = header;
    }

    /**
     * Compares name and list index, not the folder path, so two same-named files in different
     * folders at the same index count as the same.
     */
    public boolean isSameFile(CyribexFileData compareFile) {
        return this.file_name.equals(compareFile.file_name) && this.index == compareFile.getIndex();
    }

    /**
     * True for the final entry when indexes run up to totalCnt, e.g. index 5 of totalCnt 5.
     */
    public boolean isLastestFile() {
        return totalCnt == index;
    }

    /**
     * Debug dump of code, name, position and whether a thumbnail is present, under the caller's
     * tag.
     */
    public void log(String tag){
        LogUtils.d(tag, "*********************************");
        LogUtils.d(tag, "eventBusFunction. file");
        LogUtils.d(tag, "Params : "+ getDataCode());
        LogUtils.d(tag, "File name : "+getFileName());
        LogUtils.d(tag, "Size : "+ getIndex() +"/"+ getTotalCnt());
        LogUtils.d(tag, "Have thumbnail : "+ ((getThumbnail()==null) ? "have not thumbnail" : "have thumbnail"));
        LogUtils.d(tag, "**********************************");
    }
}
