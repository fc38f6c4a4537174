/*
 * Shows the printer's files for one memory, internal or external, and loads details for them one
 * file at a time. A listing request goes to the native core service, and its entries come back one
 * by one as file-list events. receiveEventBusData stores those entries in a FileListData shared
 * through Global and shows them once the last entry arrives. Files the adapter asks about are
 * queued, and getFileInfo sends one info request at a time; the next event then lets it send
 * another. clearMemory keeps the listing in Global, so the next initialize shows the cached
 * directory instead of asking again.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.ECubiCoreCommand;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.data.FileListData;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.adapter.FileListAdapter;
import com.cyribex.mobile_controller.ui.adapter.listener.FileListViewHolderListener;
import com.cyribex.mobile_controller.ui.view.custom.CustomToast;
import com.cyribex.mobile_controller.ui.view.dialog.CommonDialog;
import com.cyribex.mobile_controller.ui.view.dialog.FileInfoDialog;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.Utils;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Queue;

public class PrinterFileListViewFragment extends BaseFragment {

    public static final String TAG = PrinterFileListViewFragment.class.getSimpleName();
    private FileListData fileListData;
    private FileListAdapter fileListAdapter;
    @BindView(R.id.list_file) RecyclerView list_file;
    @BindView(R.id.layer_empty) ViewGroup layer_empty;
    @BindView(R.id.tv_path) TextView tv_path;
    /**
     * Set from the PARAMS_FILELIST_MEMORY_TYPE argument in initializeList; update pushes it into
     * the shared listing before showing anything.
     */
    public boolean isInternalMemory = true;
    /**
     * True while a file-info request is out; getFileInfo sends nothing more until a reply clears
     * it.
     */
    private boolean isRequestFileInfo = false;
    /**
     * The file whose info request was sent last, used to match or mark the reply; set to null once
     * an invalid-file reply for it has been handled.
     */
    private CyribexFileData sendCommandFile;

    /**
     * Files waiting for an info request, in the order the adapter asked for them; cleared whenever
     * a new directory is loaded.
     */
    private Queue<CyribexFileData> queueFileData = new LinkedList<>();

    public static PrinterFileListViewFragment newInstance(Bundle args) {
        // A null bundle is swapped for an empty one, so initializeList finds arguments even when
        // none were given and falls back to memory type 0, internal.
        args = (args == null) ? new Bundle() : args;
        PrinterFileListViewFragment f = new PrinterFileListViewFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_filelist, null);
        return mainView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false without any request when the listing reports no upper directory; otherwise it
     * moves up, reloads and returns true, so the caller learns whether a move happened.
     */
    public boolean upperDirectory(){
        if(!fileListData.getUpperDirectory()){
            return false;
        }
        fileListData.moveUpperDirectory();
        getDirectoryInfo();
        return true;
    }

    @Override
    public void initialize() {
        // The adapter must exist before update runs, because update fills or clears it.
        initializeList();
        // A listing saved by clearMemory is reused; without one, a new empty listing is made, and
        // update then loads it from the printer.
        fileListData = Global.getInstance().getFileListData();
        if (fileListData == null) {
            fileListData = new FileListData();
        }
        update();
    }

    public void update(){
        // The listing is shared by both memory pages, so this page's memory is applied first.
        updateMemoryType(isInternalMemory);
        // A cached directory is shown at once without a request; otherwise getDirectoryInfo asks
        // the printer for it.
        if(fileListData.isHaveDirectory()){
            tv_path.setText(fileListData.getDirectoryName());
            fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
        }else{
            getDirectoryInfo();
        }
        updateMemoryType();
    }

    @Override
    public void clearMemory() {
        // Saving the listing lets the next initialize resume the same directory.
        Global.getInstance().setFileListData(fileListData);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }


    @Override
    public void receiveEventBusData(BaseEventBusData data) {
        if(data.type() == Constants.EVENT_BUS_DATA_FILE_LIST){
            CyribexFileData fileInfo = (CyribexFileData)data;

            // An invalid-file reply is handled here only while sendCommandFile is set: that file
            // is marked invalid, stored and shown, and the request ends so the next queued file
            // can go out. Otherwise the reply falls through to the ordinary handling below.
            if (fileInfo.getIsUnValidFile() && sendCommandFile != null){
                sendCommandFile.setIsUnValidFile(true);
                isRequestFileInfo = false;
                fileListData.updateFileData(sendCommandFile);
                fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
                sendCommandFile = null;
            }

            else {
                // The reply is given the current directory and memory, so entries added below hold
                // the directory as their path, and getFileInfo later sends that path.
                fileInfo.setPath(fileListData.getDirectoryName());
                fileInfo.setMemoryType(fileListData.isInternalMemory() ? ECubiCoreParamMemory.MEMORY_INTERNAL : ECubiCoreParamMemory.MEMORY_EXTERNAL);

                // A data code of 0 or more means the reply is for an entry that is already listed;
                // one for a file of a listing no longer shown only ends the request. A negative
                // code means a new listing entry.
                if (fileInfo.getDataCode() > -1) {
                    isRequestFileInfo = false;
                    // Because path and memory were just set from the current listing, this
                    // compares sendCommandFile with the directory and memory shown now.
                    if (sendCommandFile != null && sendCommandFile.getPath().equals(fileInfo.getPath()) && sendCommandFile.getMemoryType() == fileInfo.getMemoryType()) {
                        fileListData.updateFileData(fileInfo);
                        fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
                    }
                } else {
                    // An entry with an empty name is not stored, but its latest-file flag below is
                    // still read, so it can still end the listing.
                    if (!TextUtils.isEmpty(fileInfo.getFileName())) {
                        // The data code is the directory item count read just before the add;
                        // startModel and the info request later send it to name the file.
                        fileInfo.setDataCode(fileListData.getDirectoryItemCount());
                        fileListData.addFileData(fileInfo);
                    }

                    // Only the entry flagged as latest ends the listing: the adapter's complete
                    // flag is set from that entry's directory flag, and the list is drawn and the
                    // loading view closed only when that flag ends up set.
                    if (fileInfo.isLastestFile()) {
                        fileListAdapter.setIsComplete(fileInfo.getIsDirectory());

                        if (fileListAdapter.getIsComplete()) {
                            tv_path.setText(fileListData.getDirectoryName());
                            fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
                            dismissLoading();
                        }
                    }
                }
            }

            // Runs after every file-list event, so a reply that cleared isRequestFileInfo, or a
            // listing that just completed, lets the next queued file be sent.
            getFileInfo();
            updateListEmpty();
        }
    }

    private void initializeList(){
        Bundle bundle = getArguments();
        // Memory type 0 means internal memory; any other value means external.
        int memoryType = bundle.getInt("PARAMS_FILELIST_MEMORY_TYPE", 0);
        isInternalMemory = memoryType == 0;

        list_file.setVisibility(View.VISIBLE);
        layer_empty.setVisibility(View.GONE);

        Utils.initRecyclerView(parentActivity, list_file);
        fileListAdapter = new FileListAdapter(parentActivity,  new FileListViewHolderListener() {
            @Override
            public void select(CyribexFileData file) {
                // Selecting a directory opens it; an invalid file, or one without a gcode header
                // yet, only shows a toast, and a loaded valid file does nothing here.
                if (file == null) {
                    return;
                }
                if (file.getIsDirectory()) {
                    fileListData.moveDirectory(file.getFileName());
                    getDirectoryInfo();
                    return;
                }
                else if (file.getIsUnValidFile()) {
                    CustomToast.makeText(parentActivity, getResources().getText(R.string.message_unsupported_gcode_file).toString(), Toast.LENGTH_SHORT, 3, 2 ).show();
                    return;
                }
                if ( file.getGcodeHeader() == null) {
                    CustomToast.makeText(parentActivity, getResources().getText(R.string.message_not_yet_complete_loading).toString(), Toast.LENGTH_SHORT, 3, 2 ).show();
                    return;
                }
            }

            @Override
            public void selectUpper() {
                upperDirectory();
            }

            @Override
            public void startModel(CyribexFileData file) {
                // A confirmation is shown only when DeviceUtils reports the printer can start, and
                // confirming starts the print with the file's memory type, data code and path;
                // otherwise a warning is shown.
                if(DeviceUtils.isAbleStartPrinter()){
                    CommonDialog.showAlertDialog(parentActivity,new CommonDialogData(Utils.getString(R.string.Notice),Utils.getString(R.string.comment_printing_start),Utils.getString(R.string.Done) ,Utils.getString(R.string.Cancel), new CommonDialogListener() {
                        @Override
                        public void onClickPositiveBtn() {
                            DeviceUtils.printerStart(file.getMemoryType(), file.getDataCode(), file.getPath());
                        }

                        @Override
                        public void onClickNegativeBtn() {

                        }
                    }));
                }else{
                    CommonDialog.showAlertDialog(parentActivity,new CommonDialogData(getString(R.string.Warning), getString(R.string.comment_check_print_status), getString(R.string.Done), null, null));
                }
            }

            @Override
            public void infoModel(CyribexFileData file) {
                new FileInfoDialog(parentActivity, file).show();
            }

            @Override
            public void requestFileInfo(CyribexFileData file) {
                // The listing's copy is updated before the file is queued, and getFileInfo sends
                // it only when no other request is pending.
                fileListData.updateFileData(file);
                queueFileData.add(file);
                getFileInfo();
            }
        });
        list_file.setAdapter(fileListAdapter);

        updateListEmpty();
    }

    private void updateMemoryType(){
        updateMemoryType(fileListData.isInternalMemory());
    }

    private void updateMemoryType(boolean isInternal){
        fileListData.setInternalMemory(isInternal);
    }

    private void updateListEmpty(){
        // Shows the empty layer instead of the list when the adapter holds no items.
        if(fileListAdapter.getItemCount() > 0){
            layer_empty.setVisibility(View.GONE);
            list_file.setVisibility(View.VISIBLE);
        }else{
            layer_empty.setVisibility(View.VISIBLE);
            list_file.setVisibility(View.GONE);
        }
    }

    private void getDirectoryInfo(){
        // Clearing the adapter's complete flag keeps getFileInfo idle until the last entry of the
        // new listing arrives.
        showLoading();
        fileListAdapter.clearComplete();
        // Files queued from the listing being left are not asked for.
        queueFileData.clear();
        String directoryName = fileListData.getDirectoryName();
        tv_path.setText(directoryName);
        // Old entries are removed before the request, so the list stays empty under the loading
        // view until the reply completes.
        fileListAdapter.removeAll();

        // The command carries the memory value, 0 and the directory name; its entries come back
        // through receiveEventBusData as file-list events.
        int memoryValue = fileListData.isInternalMemory() ? ECubiCoreParamMemory.MEMORY_INTERNAL.getValue() : ECubiCoreParamMemory.MEMORY_EXTERNAL.getValue();
        String[] strParam = {directoryName};
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_READ_FILE_LIST, memoryValue, 0, strParam);
    }

    private void getFileInfo(){
        // Nothing is sent while a request is out, while the queue is empty or before the listing
        // is complete; queued files stay for a later call.
        if(isRequestFileInfo || queueFileData.isEmpty() || !fileListAdapter.getIsComplete()){
            LogUtils.d(TAG, "FileInfo. Request Pull");
            return;
        }

        while(!queueFileData.isEmpty()){
            CyribexFileData file = queueFileData.poll();
            // Files the adapter already has info for are dropped from the queue without a request.
            if(fileListAdapter.getIsHaveFileInfo(file)){
                continue;
            }

            LogUtils.d(TAG, "----------------------------------------");
            LogUtils.d(TAG, "FileInfo : " + file.getPath());
            LogUtils.d(TAG, "FileInfo Thumbnail : " + fileListAdapter.getIsHaveThumbnail(file));
            LogUtils.d(TAG, "----------------------------------------");

            // Both are set before sending, so the reply can be matched and no second request goes
            // out before it arrives.
            sendCommandFile = file;
            isRequestFileInfo = true;
            try {
                URLEncoder.encode(file.getPath(),"utf-8");
                String[] strParam = {file.getPath()};
                // The file is named by its memory type, its data code and its path.
                JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_READ_FILE_INFO, file.getMemoryType().getValue(), file.getDataCode(), strParam);
            } catch (Exception e) {
            }
            // Each call sends at most one file; the rest stay queued for the next event.
            break;
        }
    }
}
