/*
 * Manual test screen for JniCubiCoreService. The btn_jni_test click probes a fixed set of
 * addresses, then probes the one chosen by radio button and, if it answers as a Cyribex device,
 * starts the core service for it. The other buttons send single core commands to that service.
 * Replies arrive as EventBus events on the main thread: monitor packets update a status line, and
 * file list entries fill arr_dirs and arr_files. The order matters: btn_jni_test must run first to
 * create m_CoreService, and the file list must be read before file info requests have anything to
 * cycle through.
 */
package com.cyribex.mobile_controller.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.core.ECubiCoreCommand;
import com.cyribex.mobile_controller.core.ECubiCoreParamMemory;
import com.cyribex.mobile_controller.core.ECubiCoreParamPlatform;
import com.cyribex.mobile_controller.core.ECubiCoreParamState;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.jni.JniCubiCoreService;
import com.cyribex.mobile_controller.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JNI_TestActivity extends Activity {
    // Address prefix of the probed printers and this phone: a run sets it, or the system property cyribex.test_address_prefix.
    public static String ADDRESS_PREFIX = System.getProperty("cyribex.test_address_prefix", "192.168.0.");

    /**
     * Set only by onClick_btn_jni_test. Every command button checks it for null, and the home
     * button stops it before leaving.
     */
    JniCubiCoreService m_CoreService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jni);

        // ButterKnife wires the @OnClick methods below to their buttons. EventBus registration is
        // what lets eventBusIsCyribexData receive core events.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }





    //test 함수
    ArrayList<String> arr_files = new ArrayList<>();
    /**
     * Directory names from the last file list read. Together with arr_files, they are cleared
     * whenever a new list is requested.
     */
    ArrayList<String> arr_dirs = new ArrayList<>();
    /**
     * Counts file info requests since the last file list read. Taken modulo arr_files.size(), it
     * picks which file to ask about next.
     */
    int nFileIndex = 0;

    /**
     * Formats the current local time as hours (00 to 23), minutes and seconds for the monitor
     * line. If formatting fails, the error is printed and null is returned.
     */
    public static String getCurrentTimeStamp() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            String currentTimeStamp = dateFormat.format(new Date());

            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Runs on the main thread, so the handler may update views directly. The event's type()
     * decides which subclass it is cast to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusIsCyribexData(BaseEventBusData baseEventBusData) {
        int nType = baseEventBusData.type();

        switch (nType){
            // monitor packet
            case Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA:
            {
                // The monitor line shows the time of arrival, the print state, and the current and
                // target temperature of extruder 1.
                CubiMonitorPacket cubiMonitorPacket = (CubiMonitorPacket)baseEventBusData;
                if(cubiMonitorPacket == null){
                    return;
                }

                ((TextView)findViewById(R.id.tv_test_monitor)).setText(String.format("%s | %s | %d℃ / %d℃", getCurrentTimeStamp(), cubiMonitorPacket.PrintMessage.getState().toString(), cubiMonitorPacket.ExtruderTemp1, cubiMonitorPacket.ExtruderTempTarget1));
            }
            break;

            // file data
            case Constants.EVENT_BUS_DATA_FILE_LIST:
            {
                // File list entries arrive one event per entry. Directories go to arr_dirs, and
                // files without a G-code header go to arr_files. An entry that has a header is a
                // reply to a file info request. A failed entry only shows its data code as an
                // error.
                CyribexFileData cyribexFileData = (CyribexFileData)baseEventBusData;

                if(cyribexFileData.getIsDirectory()){
                    arr_dirs.add(cyribexFileData.getFileName());
                    LogUtils.e("JNI_TEST", String.format("(%d / %d) DIR: %s", cyribexFileData.getIndex(), cyribexFileData.getTotalCnt(), cyribexFileData.getFileName()));
                }
                else {
                    if(!cyribexFileData.is_success()){
                        LogUtils.e("JNI_TEST", String.format("데이터 에러 | %s", cyribexFileData.getFileName()));

                        ((TextView)findViewById(R.id.tb_text_view_ack_file_info)).setText(String.format("응답 | %d | %s", cyribexFileData.getDataCode(), "데이터 오류"));
                    }
                    else if(cyribexFileData.getGcodeHeader() == null) {
                        arr_files.add(cyribexFileData.getFileName());
                        LogUtils.e("JNI_TEST", String.format("(%d / %d) FILE: %s", cyribexFileData.getIndex(), cyribexFileData.getTotalCnt(), cyribexFileData.getFileName()));

                        // The directory and file counts are shown once an entry arrives whose
                        // index equals the total count.
                        if(cyribexFileData.getIndex() == cyribexFileData.getTotalCnt()){
                            ((TextView)findViewById(R.id.tb_text_view_file_list)).setText(String.format("%d dir | %d files", arr_dirs.size(), arr_files.size()));
                        }
                    }
                    else {
                        LogUtils.d("JNI_TEST", String.format("받기 성공 | %d | %s ", cyribexFileData.getDataCode(), cyribexFileData.getFileName()));
                        ((TextView) findViewById(R.id.tb_text_view_ack_file_info)).setText(String.format("응답 | %d | %s", cyribexFileData.getDataCode(), "완료"));

                        // nFileIndex is incremented when a request is sent. With 3 files, it
                        // reaches 3 after the third request, and the next successful reply then
                        // logs that every file has been asked about once.
                        if(nFileIndex == arr_files.size()){
                            LogUtils.d("JNI_TEST", "파일 상세 정보 요청 완료. !!!!!");
                        }
                    }
                }

                break;
            }
        }

    }

    /**
     * Index of the most recent file info request. It is sent as the request's integer parameter
     * and shown on screen.
     */
    int nRequestFileIndex = 0;

    @OnClick(R.id.btn_jni_test)
    void onClick_btn_jni_test(){
        // Logs the app's native library directory, which is where the core's native code is loaded
        // from.
        LogUtils.d("JNI_TEST", "nativeLibraryDir = " + getApplicationContext().getApplicationInfo().nativeLibraryDir);

        RadioGroup rb_address = findViewById(R.id.rg_address);
        // The checked radio button's label is used as the last part of the address that gets
        // connected below.
        String rb_id = ((RadioButton)findViewById(rb_address.getCheckedRadioButtonId())).getText().toString();

        String[] trg_ips = {"32", "2", "142", "32"};

        // This instance is replaced at the later probe, so m_CoreService ends up as the service
        // that probed the chosen address.
        m_CoreService = new JniCubiCoreService();

        // Each listed address is probed with its own fresh JniCubiCoreService, and the result is
        // only logged. None of these services is kept.
        for(int i=0; i<trg_ips.length; i++){
            String strIpAddr = ADDRESS_PREFIX + trg_ips[i];
            LogUtils.e("JNI_TEST", "for -> " + strIpAddr);

            JniCubiCoreService coreService = new JniCubiCoreService();
            CyribexDevice cyribexDevice = coreService.IsCyribex(strIpAddr);

            if(cyribexDevice != null) {
                LogUtils.e("JNI_TEST", String.format("%s | It's a Cyribex device ==>%s(%s)[V%d.%d.%d]", strIpAddr, cyribexDevice.HostName(), cyribexDevice.NickName(), cyribexDevice.MajorVersion(), cyribexDevice.SubVersion(), cyribexDevice.MinorVersion()));
            }
            else {
                LogUtils.e("JNI_TEST", String.format("%s | It's not Cyribex device.!!!", strIpAddr));
            }
        }

        // For example, selecting "142" gives ADDRESS_PREFIX + "142".
        String strIpAddr = ADDRESS_PREFIX + rb_id;

        m_CoreService = new JniCubiCoreService();
        CyribexDevice cyribexDevice = m_CoreService.IsCyribex(strIpAddr);

        if(cyribexDevice != null) {
            LogUtils.e("JNI_TEST", String.format("It's a Cyribex device ==> %s %s(%s)[V%d.%d.%d]", strIpAddr, cyribexDevice.HostName(), cyribexDevice.NickName(), cyribexDevice.MajorVersion(), cyribexDevice.SubVersion(), cyribexDevice.MinorVersion()));

            // The core is started only after a successful probe. Start receives ADDRESS_PREFIX +
            // "207" first and the probed device address second.
            m_CoreService.Start(ADDRESS_PREFIX + "207", strIpAddr);
        }
        else {
            LogUtils.e("JNI_TEST", String.format("It's not Cyribex device.!!!"));
        }
    }

    /**
     * Stops the running core, but keeps m_CoreService, so later command buttons still reach the
     * same instance.
     */
    @OnClick(R.id.btn_core_stop)
    void onClick_btn_core_stop(){
        LogUtils.d("JNI_TEST", "onClick_btn_core_stop");

        // m_CoreService stays null until btn_jni_test has run; until then this and the command
        // buttons below do nothing.
        if(m_CoreService == null) return;
        m_CoreService.Stop();
    }

    /**
     * Stops the core, if one was created, before leaving the screen.
     */
    @OnClick(R.id.btn_core_home)
    void onClick_btn_core_home(){
        LogUtils.d("JNI_TEST", "onClick_btn_core_home");

        if(m_CoreService != null){
            m_CoreService.Stop();
        }

        onBackPressed();
    }

    @OnClick(R.id.btn_control_print)
    void onClick_btn_control_print(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_print");
        if(m_CoreService == null) return;

        // Asks the printer to print one fixed file from internal memory, passing 0x12345678 as the
        // integer argument.
        String[] str_param = {"/20180912_snowman_01(2)(Dual Pro-A30C_PMMA), 2018-09-19.cfb"};
        m_CoreService.SendCommand(ECubiCoreCommand.CC_CONTROL_PRINT, ECubiCoreParamMemory.MEMORY_INTERNAL.getValue(), 0x12345678, str_param);
    }

    @OnClick(R.id.btn_control_pause)
    void onClick_btn_control_pause(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_pause");
        if(m_CoreService == null) return;

        // Pause, resume and stop below send only the command, without parameters.
        m_CoreService.SendCommand(ECubiCoreCommand.CC_CONTROL_PAUSE);
    }

    @OnClick(R.id.btn_control_resume)
    void onClick_btn_control_resume(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_resume");
        if(m_CoreService == null) return;

        m_CoreService.SendCommand(ECubiCoreCommand.CC_CONTROL_RESUME);
    }

    @OnClick(R.id.btn_control_stop)
    void onClick_btn_control_stop(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_stop");
        if(m_CoreService == null) return;

        m_CoreService.SendCommand(ECubiCoreCommand.CC_CONTROL_STOP);
    }

    @OnClick(R.id.btn_control_camera)
    void onClick_btn_control_camera(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_camera");
        if(m_CoreService == null) return;

        // Sends the camera command with the STATE_ON value.
        m_CoreService.SendCommand(ECubiCoreCommand.CC_CONTROL_CAMERA, ECubiCoreParamState.STATE_ON.getValue());
    }

    @OnClick(R.id.btn_control_write_client_information)
    void onClick_btn_control_write_client_information(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_write_client_information");
        if(m_CoreService == null) return;

        // Sends three fixed strings as client information, tagged with the Android platform value
        // and 0 as the integer argument.
        String[] str_param = {"FCM_ID", "UNIQUE_DEVICE_ID", "Google iot_rpi3"};
        m_CoreService.SendCommand(ECubiCoreCommand.CC_WRITE_CLIENT_INFORMATION, ECubiCoreParamPlatform.PLATFORM_ANDROID.getValue(), 0, str_param);
    }

    @OnClick(R.id.btn_control_read_file_list)
    void onClick_btn_control_read_file_list(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_read_file_list");
        if(m_CoreService == null) return;

        // Resets the request counter and both lists before asking, so the entries that arrive
        // through EventBus build a fresh list.
        nFileIndex = 0;

        arr_files.clear();
        arr_dirs.clear();

        // Requests the list from internal memory. The entries come back later, one at a time,
        // through eventBusIsCyribexData.
        m_CoreService.SendCommand(ECubiCoreCommand.CC_READ_FILE_LIST, ECubiCoreParamMemory.MEMORY_INTERNAL.getValue());
    }

    @OnClick(R.id.btn_control_read_current_job)
    void onClick_btn_control_read_current_job(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_read_current_job");
        if(m_CoreService == null) return;

        // Sends the read-current-job command with no parameters; the handler above has no case for
        // its reply.
        m_CoreService.SendCommand(ECubiCoreCommand.CC_READ_CURRENT_JOB);
    }

    @OnClick(R.id.btn_control_read_file_info)
    void onClick_btn_control_read_file_info(){
        LogUtils.d("JNI_TEST", "onClick_btn_control_read_file_info");

        // All checks are in req_next_file_info, which returns early without a core service or
        // without files.
        req_next_file_info();
    }

    private void req_next_file_info(){
        // Cycles through the file list, so with 3 files the requests go to 0, 1, 2, 0 and so on.
        // Until a file list with files has been read, nothing is asked.
        if(m_CoreService == null || arr_files.isEmpty()) return;
        nRequestFileIndex = nFileIndex++ % arr_files.size();
        String file_info = arr_files.get(nRequestFileIndex);

        ((TextView)findViewById(R.id.tb_text_view_file_info)).setText(String.format("%d/%d | %s", nRequestFileIndex, arr_files.size(), file_info));
        ((TextView)findViewById(R.id.tb_text_view_req_file_info)).setText(String.format("요청 | %d ", nRequestFileIndex));
        ((TextView)findViewById(R.id.tb_text_view_ack_file_info)).setText(String.format("응답 | %d | 대기", nRequestFileIndex));


        // The file name is the string parameter and its list index is the integer parameter. The
        // reply field shows a waiting state until a reply event overwrites it.
        String[] str_param = {file_info};
        LogUtils.d("JNI_TEST", String.format("CC_READ_FILE_INFO | %d | %s", nRequestFileIndex, file_info));
        m_CoreService.SendCommand(ECubiCoreCommand.CC_READ_FILE_INFO, ECubiCoreParamMemory.MEMORY_INTERNAL.getValue(), nRequestFileIndex, str_param);
    }

    @OnClick(R.id.btn_core_echo_test)
    void onClick_btn_core_echo_test(){
        LogUtils.d("JNI_TEST", "btn_core_echo_test");
        if(m_CoreService == null) return;
        String[] str_param = {"test start.!!!!"};
        // Sends an echo test with the integer 15 and one fixed string. The handler above has no
        // case for the echo's reply.
        m_CoreService.SendCommand(ECubiCoreCommand.CC_TEST_ECHO, 0, 15, str_param);
    }
}
