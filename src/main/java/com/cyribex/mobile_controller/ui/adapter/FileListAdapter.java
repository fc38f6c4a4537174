/*
 * Backs a file browser list of CyribexFileData, adding a leading "up" row whenever the current
 * directory is not the root. The adapter hands itself to each FileListViewHolder as its listener.
 * Row taps therefore arrive in select, selectUpper and the model methods here, and are forwarded
 * to the listener given to the constructor; select also keeps the single highlighted file. Loading
 * code calls insertAll with the directory path, may append with insert, and marks the directory
 * and file parts done with setIsComplete, which getIsComplete combines.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.ui.adapter.listener.FileListViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.FileListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListViewHolder> implements FileListViewHolderListener {

    private Context context;
    private List<CyribexFileData> arrayData = new ArrayList<>();
    private String directoryPath;
    private CyribexFileData selectedFileListItem;
    private FileListViewHolderListener holderListener;
    /**
     * Completion flags are set by setIsComplete and reset only by clearComplete; insertAll leaves
     * them untouched.
     */
    private boolean isCompleteDirectory = false;
    private boolean isCompleteFile = false;

    public FileListAdapter(Context context, FileListViewHolderListener listener) {
        this.context = context;
        this.holderListener = listener;
    }

    @Override
    public FileListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this adapter as the row listener routes row events through the methods below
        // before they reach holderListener.
        return new FileListViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file_list, parent, false), this);
    }

    @Override
    public void onBindViewHolder(final FileListViewHolder holder, final int position) {

        boolean isHaveParentDirectory = isHaveParentDirectory();

        // With a parent row, position 0 is the up row and data starts at position 1.
        if (isHaveParentDirectory && position == 0) {
            holder.updateUpper();
            return;
        }

        // Shifts by one under a parent row, so position 3 then shows item index 2.
        CyribexFileData data = arrayData.get(isHaveParentDirectory ? position - 1 : position);
        // The highlight is decided by isSameFile against the stored selection, not by object
        // identity.
        boolean isSelected = (selectedFileListItem != null) && selectedFileListItem.isSameFile(data);
        holder.update(isSelected, data);
    }

    @Override
    public int getItemCount() {
        if (arrayData == null) {
            return 0;
        }

        if (isHaveParentDirectory()) {
            return arrayData.size() + 1;
        } else {
            return arrayData.size();
        }
    }

    /**
     * Three cases: null clears the selection and forwards null; a directory clears the selection
     * but forwards the directory, so it is never left highlighted; any other file becomes the
     * single selection and is forwarded. Each case redraws all rows.
     */
    @Override
    public void select(CyribexFileData data) {
        if (data == null) {
            selectedFileListItem = null;
            if (this.holderListener != null) {
                this.holderListener.select(selectedFileListItem);
            }
            notifyDataSetChanged();
            return;
        }

        if (data.getIsDirectory()) {
            selectedFileListItem = null;
            if (this.holderListener != null) {
                this.holderListener.select(data);
            }
            notifyDataSetChanged();
            return;
        }

        selectedFileListItem = data;
        if (this.holderListener != null) {
            this.holderListener.select(selectedFileListItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public void selectUpper() {
        if (this.holderListener != null) {
            this.holderListener.selectUpper();
        }
    }

    @Override
    public void startModel(CyribexFileData fileListItemData) {
        if (holderListener != null) {
            this.holderListener.startModel(fileListItemData);
        }
    }

    @Override
    public void infoModel(CyribexFileData fileListItemData) {
        if (holderListener != null) {
            this.holderListener.infoModel(fileListItemData);
        }
    }

    @Override
    public void requestFileInfo(CyribexFileData fileListItemData) {
        if (holderListener != null) {
            this.holderListener.requestFileInfo(fileListItemData);
        }
    }

    /**
     * An empty or null path and "./" both count as the root, which gets no up row.
     */
    private boolean isHaveParentDirectory() {
        if (TextUtils.isEmpty(directoryPath)) {
            return false;
        }

        return !this.directoryPath.equals("./");
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's; a null or
     * empty list leaves an empty listing for the new path.
     */
    public void insertAll(String path, List<CyribexFileData> arrayList) {
        this.directoryPath = path;
        this.arrayData.clear();

        if (arrayList == null || arrayList.size() <= 0) {
            notifyDataSetChanged();
            return;
        }

        arrayData.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (arrayData.size() == 0) {
            return;
        }

        arrayData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without changing the path, so the item joins the current listing.
     */
    public void insert(CyribexFileData data) {
        if (data == null) {
            return;
        }
        arrayData.add(data);
        notifyDataSetChanged();
    }

    public boolean getIsCompleteDirectory() {
        return isCompleteDirectory;
    }

    public boolean getIsCompleteFile() {
        return isCompleteFile;
    }

    /**
     * True only after setIsComplete was called once with true and once with false since the last
     * clearComplete.
     */
    public boolean getIsComplete() {
        if (isCompleteDirectory && isCompleteFile) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsComplete(boolean isDirectory) {
        if (isDirectory) {
            isCompleteDirectory = true;
        } else {
            isCompleteFile = true;
        }
    }

    public void clearComplete() {
        isCompleteFile = false;
        isCompleteDirectory = false;
    }

    /**
     * Finds the first stored item whose path equals the argument's and checks that item's
     * thumbnail, not the argument's; no path match gives false.
     */
    public boolean getIsHaveThumbnail(CyribexFileData data) {
        boolean result = false;
        for (CyribexFileData fileListItemData : arrayData) {
            if (fileListItemData.getPath().equals(data.getPath())) {
                result = fileListItemData.getThumbnail() != null;
                break;
            }
        }
        return result;
    }

    /**
     * Info counts as present when the stored item with that path has a thumbnail, or otherwise
     * when the argument itself reports getIsUnValidFile.
     */
    public boolean getIsHaveFileInfo(CyribexFileData data) {

        if (getIsHaveThumbnail(data)) {
            return true;
        }

        return data.getIsUnValidFile();
    }

    /**
     * Drops the highlight without redrawing or calling the listener, so rows keep their old look
     * until the next redraw.
     */
    public void clearSelectFileData() {
        this.selectedFileListItem = null;
    }
}
