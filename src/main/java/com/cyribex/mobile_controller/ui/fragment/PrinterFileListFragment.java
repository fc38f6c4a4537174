/*
 * Shows the files on the connected printer's internal or external memory, lets the user move
 * through folders, fetch a file's header and start a print. getDirectoryInfo sends a file-list
 * command through JniCubiCoreService. The entries come back one by one as EVENT_BUS_DATA_FILE_LIST
 * events to receiveEventBusData, which collects them in fileListData until the last entry arrives,
 * then fills the adapter. Selecting a file that has no header queues it, and getFileInfo sends one
 * info request at a time, guarded by isRequestFileInfo and sendCommandFile until the reply
 * arrives. fileListData is shared with Global: onResume takes it from there when the device
 * address changes, and clearMemory stores it back.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.core.ECubiCoreCommand;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.core.ECubiPrintMonitorMessage;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CommonDialogData;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.data.FileListData;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.listener.CommonDialogListener;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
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

public class PrinterFileListFragment extends BaseFragment {
    public final static String TAG = "PrinterFileListFragment";

    @BindView(R.id.tv_internal_memory) TextView tv_internal_memory;
    @BindView(R.id.tv_external_memory) TextView tv_external_memory;
    @BindView(R.id.line_internal_memory) View line_internal_memory;
    @BindView(R.id.line_external_memory) View line_external_memory;

    @BindView(R.id.list_file) RecyclerView list_file;
    @BindView(R.id.layer_empty) ViewGroup layer_empty;

    @BindView(R.id.tv_path) TextView tv_path;

    @BindView(R.id.layer_select_file) ViewGroup layer_select_file;
    @BindView(R.id.image_thumbnail) ImageView image_thumbnail;
    @BindView(R.id.tv_filename) TextView tv_filename;
    @BindView(R.id.request_progressbar) ProgressBar request_progressbar;

    @BindView(R.id.tv_file_date) TextView tv_file_date;

    private FileListAdapter fileListAdapter;
    /**
     * Current listing: folder, memory choice and entries. It stays null until onResume sees a
     * connected device, which is why the menu, back and tab handlers check for null.
     */
    private FileListData fileListData;

    /**
     * True while a file-info reply is awaited. getFileInfo sends nothing while it is set, and only
     * a reply for the pending file clears it.
     */
    private boolean isRequestFileInfo = false;
    /**
     * Files waiting for a header request. getDirectoryInfo clears it so that requests for a folder
     * being left are dropped.
     */
    private Queue<CyribexFileData> queueFileData = new LinkedList<>();
    /**
     * The file whose info request was last sent. Replies are matched against it by path and memory
     * type.
     */
    private CyribexFileData sendCommandFile;

    public static PrinterFileListFragment newInstance(Bundle bundle) {
        // A null bundle becomes an empty one, so the fragment's arguments are never null.
        if(bundle == null) bundle = new Bundle();
        PrinterFileListFragment printerFileListFragment = new PrinterFileListFragment();
        printerFileListFragment.setArguments(bundle);
        return printerFileListFragment;
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The view is stored in mainView as well as
        // returned.
        mainView = inflater.inflate(R.layout.fragment_printer_detail_file, null);
        return mainView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_file_list, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_refresh:
                // Without a device onResume created no listing, so there is nothing to reload.
                if(fileListData == null) break;
                fileListData.clearMemory();
                clearSelectFileData();
                // After clearMemory, updateFileList either redraws cached entries or, when
                // isHaveDirectory reports none, asks the printer for the folder again.
                updateFileList(fileListData);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();

        if(Global.getInstance().getConnectedDeviceData()!=null){
            // Reloads only when the connected address differs from the one last stored. The first
            // resume with a device therefore loads, and a new device resets the view to internal
            // memory. The listing taken from Global may be null, in which case updateFileList
            // creates a fresh one.
            if(connectDeviceIpAddress != Global.getInstance().getConnectedDeviceData().getIsCyribexData().getAddress()) {
                connectDeviceIpAddress = Global.getInstance().getConnectedDeviceData().getIsCyribexData().getAddress();
                isInternalMemory = true;
                updateFileList(Global.getInstance().getFileListData());
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // "./" is the root. Only there, or without a listing, does Back leave the fragment;
        // elsewhere it moves one level up and consumes the event.
        if(fileListData == null || fileListData.getDirectoryName().equals("./")) return super.onBackPressed();
        upperDirectory();
        return true;
    }


    /**
     * Returns false and changes nothing when fileListData reports no parent folder. Otherwise it
     * moves up one level and requests that folder's listing. Callers must ensure fileListData is
     * not null.
     */
    public boolean upperDirectory() {
        boolean isUpper = fileListData.getUpperDirectory();
        if(isUpper == false) return false;

        fileListData.moveUpperDirectory();
        getDirectoryInfo();

        return true;
    }


    @Override public void initialize() {
        setHasOptionsMenu(true);
        setBackKey(true);
        setTitle(getString(R.string.title_file_list));
        // Creates the adapter that updateFileList, clearSelectFileData and updateListEmpty all
        // depend on.
        initializeList();
    }

    @Override
    public void clearMemory() {
        // Hands the listing back to Global for later reuse and disposes the BaseFragment
        // subscription if it is still active.
        Global.getInstance().setFileListData(fileListData);
        if(subscription !=null && !subscription.isDisposed()) subscription.dispose();
    }

    /**
     * Does nothing when this memory is already selected or there is no listing. updateMemoryType
     * must run first, because getDirectoryInfo reads the memory choice back from fileListData.
     */
    @OnClick(R.id.tv_internal_memory)
    void onClick_tv_internal_memory() {
        if(fileListData == null || fileListData.isInternalMemory()) return;

        clearSelectFileData();

        updateMemoryType(true);
        if(fileListData.isHaveDirectory() == true) {
            tv_path.setText(fileListData.getFileListDirectoryName());
            fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
            updateListEmpty();
        }else{
            getDirectoryInfo();
        }

        isInternalMemory = true;
    }

    /**
     * Mirrors the internal tab handler for external memory. It returns when external is already
     * selected or there is no listing.
     */
    @OnClick(R.id.tv_external_memory)
    void onClick_tv_external_memory() {
        if(fileListData == null || fileListData.isInternalMemory() == false) return;

        clearSelectFileData();

        updateMemoryType(false);
        if(fileListData.isHaveDirectory() == true) {
            tv_path.setText(fileListData.getFileListDirectoryName());
            fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
            updateListEmpty();
        }else{
            getDirectoryInfo();
        }

        isInternalMemory = false;
    }

    /**
     * Hides the selection panel and clears the adapter's highlighted entry, so a stale file cannot
     * be opened with the dot button.
     */
    private void clearSelectFileData() {
        selectFileData = null;
        layer_select_file.setVisibility(View.GONE);

        fileListAdapter.clearSelectFileData();
    }


    @Override public void receiveEventBusData(BaseEventBusData basedata) {
        switch (basedata.type()) {
            // printer monitor packet
            case Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA:
                // startGCodeUpload is set only after a confirmed printerStart. The first monitor
                // packet whose message is not PRINT_STATUS_STOP_END ends the loading view and
                // opens MainActivity. The flag is then reset so this happens only once.
                if(startGCodeUpload) {
                    CubiMonitorPacket monitorPacketData = (CubiMonitorPacket) basedata;
                    if(monitorPacketData.PrintMessage != ECubiPrintMonitorMessage.PRINT_STATUS_STOP_END) {
                        dismissLoading();
                        startActivity(new Intent(context, MainActivity.class));
                        startGCodeUpload = false;
                    }
                }
                break;
            // file list / file info data
            case Constants.EVENT_BUS_DATA_FILE_LIST:
                CyribexFileData resultFileData = (CyribexFileData)basedata;

                // A reply marked invalid while a request is pending flags that file as
                // unsupported, releases the request lock and redraws the list. An invalid reply
                // with no pending file falls through to the normal handling below.
                if(resultFileData.getIsUnValidFile() && sendCommandFile != null) {
                    sendCommandFile.setIsUnValidFile(true);
                    isRequestFileInfo = false;
                    fileListData.updateFileData(sendCommandFile);
                    fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
                    sendCommandFile = null;
                }else {
                    // The reply is stamped with the folder and memory shown now, so it can be
                    // compared with sendCommandFile and stored with the right location.
                    resultFileData.setPath(fileListData.getDirectoryName());
                    resultFileData.setMemoryType(fileListData.isInternalMemory()?ECubiCoreParamMemory.MEMORY_INTERNAL:ECubiCoreParamMemory.MEMORY_EXTERNAL);

                    // A data code of 0 or more is handled as the header reply for sendCommandFile.
                    // The header is copied onto the requested entry, the list is redrawn and the
                    // panel shows the creation time if that entry is selected.
                    // A reply for a file of a listing no longer shown (another folder or memory)
                    // only ends the request.
                    if (resultFileData.getDataCode() > -1) {
                        isRequestFileInfo = false;
                        if (sendCommandFile != null && sendCommandFile.getPath().equals(resultFileData.getPath()) && sendCommandFile.getMemoryType() == resultFileData.getMemoryType()) {
                            sendCommandFile.setGcodeHeader(resultFileData.getGcodeHeader());
                            fileListData.updateFileData(sendCommandFile);
                            fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());

                            if(sendCommandFile == selectFileData) updateSelectFile(selectFileData, true);
                        }
                    } else {
                        // Entries without a name are not stored. Each stored entry gets the item
                        // count at that moment as its data code, which later serves as the index
                        // in info and print commands. For example, if the count reports 2 when the
                        // third entry arrives, that entry gets 2.
                        if(!TextUtils.isEmpty(resultFileData.getFileName())) {
                            resultFileData.setDataCode(fileListData.getDirectoryItemCount());
                            fileListData.addFileData(resultFileData);
                        }

                        if (resultFileData.isLastestFile()) {
                            // The adapter's complete flag is taken from the last entry's
                            // getIsDirectory value. Only when the adapter then reports complete
                            // are the path and list drawn and the loading view closed.
                            fileListAdapter.setIsComplete(resultFileData.getIsDirectory());

                            if (fileListAdapter.getIsComplete()) {
                                tv_path.setText(fileListData.getFileListDirectoryName());
                                fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
                                dismissLoading();
                            }
                        }
                    }
                }

                // The empty view is updated after every list or info reply, including partial
                // listings.
                updateListEmpty();
                break;
        }
    }

    /**
     * With isHeader false, only the thumbnail and name are shown. With true, the progress bar is
     * also hidden and the header's CreationTime is shown, so the header must not be null. The only
     * caller that passes true does so right after setting the header.
     */
    private void updateSelectFile(CyribexFileData file, boolean isHeader) {
        image_thumbnail.setImageBitmap(DeviceUtils.convertByteBufferToBitmap(file.getThumbnail()));
        tv_filename.setText(file.getFileName());
        tv_filename.setSelected(true);

        if(isHeader){
            request_progressbar.setVisibility(View.GONE);
            String timeText = String.valueOf(file.getGcodeHeader().CreationTime);
            tv_file_date.setText(timeText);
        }
    }

    /**
     * The entry shown in the selection panel. It is compared by reference with sendCommandFile to
     * decide whether a header reply should refresh the panel.
     */
    private CyribexFileData selectFileData = null;
    private boolean startGCodeUpload = false;
    /**
     * Address of the device whose listing is shown, compared on each onResume.
     */
    private String connectDeviceIpAddress = "";
    /**
     * Memory choice used when updateFileList has to create a new FileListData, and the value the
     * tab handlers record.
     */
    private boolean isInternalMemory = true;
    private void initializeList() {
        list_file.setVisibility(View.VISIBLE);
        layer_empty.setVisibility(View.GONE);
        Utils.initRecyclerView(parentActivity, list_file);
        fileListAdapter = new FileListAdapter(parentActivity, new FileListViewHolderListener() {
            @Override
            public void select(CyribexFileData file) {
                // A null selection hides the panel and forgets the selected file.
                if(file == null) {
                    layer_select_file.setVisibility(View.GONE);
                    selectFileData = null;
                } else {
                    selectFileData = file;
                    updateSelectFile(selectFileData, false);
                    layer_select_file.setVisibility(View.VISIBLE);

                    // A folder is entered at once: the listing moves into it, the panel is hidden
                    // again and the new folder is requested.
                    if(file.getIsDirectory() == true) {
                        fileListData.moveDirectory(file.getFileName());
                        layer_select_file.setVisibility(View.GONE);
                        getDirectoryInfo();
                    }else if(file.getIsUnValidFile()){
                        String message = getResources().getText(R.string.message_unsupported_gcode_file).toString();
                        CustomToast.makeText(parentActivity, message, Toast.LENGTH_SHORT, 3, 2).show();
                    }else if(file.getGcodeHeader() == null){
                        request_progressbar.setVisibility(View.VISIBLE);
                        fileListData.updateFileData(file);
                        queueFileData.add(file);
                        getFileInfo();
                    }
                }
            }

            @Override public void selectUpper() {
                upperDirectory();
            }

            @Override
            public void startModel(CyribexFileData file) {
                // When the printer cannot start, only a warning is shown. Otherwise the user
                // confirms with a dialog whose text is the file name, a blank line and the start
                // message.
                if(DeviceUtils.isAbleStartPrinter() == false) {
                    CommonDialog.showAlertDialog(parentActivity, new CommonDialogData(getString(R.string.Warning), getString(R.string.comment_check_print_status), getString(R.string.Done), null, null));
                }else {
                    if(file == null) return;

                    if(DeviceUtils.isAbleStartPrinter() == false) {
                        CommonDialog.showAlertDialog(parentActivity, new CommonDialogData(Utils.getString(R.string.Notice), Utils.getString(R.string.comment_disable_printing_start), Utils.getString(R.string.Done), null, new CommonDialogListener() {
                            @Override public void onClickNegativeBtn() {}
                            @Override
                            public void onClickPositiveBtn() {}
                        }));
                    }else {
                        String comment = Utils.getString(R.string.comment_printing_start);
                        comment = file.getFileName() + "\n\n" + comment;

                        CommonDialog.showAlertDialog(parentActivity, new CommonDialogData(Utils.getString(R.string.Printing), comment, Utils.getString(R.string.Printing), Utils.getString(R.string.Cancel), new CommonDialogListener() {
                            @Override
                            public void onClickPositiveBtn() {
                                loading();
                                layer_select_file.setVisibility(View.GONE);

                                // The print command uses the file's memory, data code and path as
                                // stored when it was listed. Setting startGCodeUpload afterwards
                                // lets the next running monitor packet open MainActivity.
                                DeviceUtils.printerStart(file.getMemoryType(), file.getDataCode(), file.getPath());
                                startGCodeUpload = true;
                            }
                            @Override public void onClickNegativeBtn() {}
                        }));
                    }
                }

            }

            @Override public void infoModel(CyribexFileData file) {
                // Opens the detail dialog for the file whose info button was pressed.
                FileInfoDialog dlg = new FileInfoDialog(parentActivity, file);
                dlg.show();
            }

            @Override public void requestFileInfo(CyribexFileData file) {
            }
        });

        list_file.setAdapter(fileListAdapter);
        updateListEmpty();
    }

    private void updateFileList(FileListData data) {
        // A null listing becomes a new one with the remembered memory choice. Cached entries are
        // drawn at once, otherwise the folder is requested. The tab underline is synced last, from
        // the listing's own memory choice.
        fileListData = data;
        if(fileListData == null) {
            fileListData = new FileListData();
            fileListData.setInternalMemory(isInternalMemory);
        }

        if(fileListData.isHaveDirectory() == true) {
            tv_path.setText(fileListData.getFileListDirectoryName());
            fileListAdapter.insertAll(fileListData.getDirectoryName(), fileListData.getFileList());
            updateListEmpty();
        }else{
            getDirectoryInfo();
        }

        updateMemoryType();
    }

    private void loading(){
        // Shows the loading view with the upload message while the print start is pending.
        this.showLoading(context.getString(R.string.gcode_upload));
    }

    private void updateMemoryType() {
        updateMemoryType(fileListData.isInternalMemory());
    }
    /**
     * Writes the choice into fileListData before showing the matching underline, so later requests
     * read the new memory. Exactly one of the two underlines is left visible.
     */
    private void updateMemoryType(boolean isInternalMemory) {
        fileListData.setInternalMemory(isInternalMemory);
        if(isInternalMemory){
            line_internal_memory.setVisibility(View.VISIBLE);
            line_external_memory.setVisibility(View.GONE);
        }else{
            line_internal_memory.setVisibility(View.GONE);
            line_external_memory.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows either the list or the empty layer, never both, based on the adapter's item count.
     */
    private void updateListEmpty() {
        if(fileListAdapter.getItemCount() > 0) {
            layer_empty.setVisibility(View.GONE);
            list_file.setVisibility(View.VISIBLE);
        }else{
            layer_empty.setVisibility(View.VISIBLE);
            list_file.setVisibility(View.GONE);
        }
    }


    private void getDirectoryInfo() {
        // Resetting the adapter's complete flag blocks getFileInfo until the new listing finishes.
        // The adapter is emptied before the request, so replies are collected from scratch.
        showLoading();
        fileListAdapter.clearComplete();
        // Files queued from the listing being left are not asked for.
        queueFileData.clear();

        String path = fileListData.getDirectoryName();
        tv_path.setText(fileListData.getFileListDirectoryName());
        fileListAdapter.removeAll();

        String[] paths = {path};
        // Asks for the listing of this folder on the chosen memory, with 0 as the numeric
        // argument. Entries return through EVENT_BUS_DATA_FILE_LIST.
        JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_READ_FILE_LIST, (fileListData.isInternalMemory()?ECubiCoreParamMemory.MEMORY_INTERNAL:ECubiCoreParamMemory.MEMORY_EXTERNAL).getValue(), 0, paths);
    }

    private void getFileInfo() {
        // Sends nothing while a reply is pending, while nothing is queued, or before the listing
        // is complete. Queued files stay for a later call.
        if(isRequestFileInfo || queueFileData.isEmpty() || !fileListAdapter.getIsComplete()) {
            LogUtils.d(TAG, "FileInfo. Request Pull");
            return;
        }

        // Queued files that the adapter already has info for are skipped. The first one lacking
        // info is sent, and the loop then stops, so at most one request is outstanding.
        while(queueFileData.isEmpty() == false)
        {
            CyribexFileData file = queueFileData.poll();
            if(fileListAdapter.getIsHaveFileInfo(file) == true) continue;

            LogUtils.d(TAG, "----------------------------------------");
            LogUtils.d(TAG, "FileInfo : " + file.getPath());
            LogUtils.d(TAG, "FileInfo Thumbnail : " + fileListAdapter.getIsHaveThumbnail(file));
            LogUtils.d(TAG, "----------------------------------------");

            sendCommandFile = file;
            isRequestFileInfo = true;
            try {
                URLEncoder.encode(file.getPath(), "utf-8");

                String[] paths = {file.getPath()};
                // The request carries the file's memory type, its data code as the index and its
                // path. The reply is matched in receiveEventBusData.
                JniCubiCoreService.getInstance().SendCommand(ECubiCoreCommand.CC_READ_FILE_INFO, file.getMemoryType().getValue(), file.getDataCode(), paths);
            }catch (Exception e) {}
            break;
        }
    }

    @OnClick(R.id.btn_print_dot)
    void onClick_btn_print_dot() {

        // Opens the detail dialog for the selected file and does nothing when no file is selected.
        if(selectFileData != null) {
            FileInfoDialog dlg = new FileInfoDialog(parentActivity, selectFileData);
            dlg.show();
        }
    }
}
