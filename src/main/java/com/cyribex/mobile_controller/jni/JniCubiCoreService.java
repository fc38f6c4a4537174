/*
 * Bridges the app and a native core library. Loading the class loads the library; the constructor
 * registers with EventBus, asks native code for a manager handle and prepares it, and that handle
 * is passed back on every later native call. Start runs the native session on its own thread, and
 * SendCommand forwards numbered commands. Native code reports back through the static
 * NATIVE_CubiCoreMessageCallBack, which turns each message into Global state and EventBus posts.
 * One instance is kept in a static field; Stop shuts the native side down, posts a disconnect and
 * drops that instance, so the next getInstance builds a new manager.
 */
package com.cyribex.mobile_controller.jni;

import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.ConnectConstants;
import com.cyribex.mobile_controller.core.CubiCommandAckCurrentJob;
import com.cyribex.mobile_controller.core.CubiCommandAckDir;
import com.cyribex.mobile_controller.core.CubiCommandAckFile;
import com.cyribex.mobile_controller.core.CubiCommandAckState;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.core.CyribexDevice;
import com.cyribex.mobile_controller.core.ECubiCoreCommand;
import com.cyribex.mobile_controller.core.ECubiCoreData;
import com.cyribex.mobile_controller.core.ECubiCoreMessage;
import com.cyribex.mobile_controller.data.ConnectPrinterData;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.data.CyribexJobData;
import com.cyribex.mobile_controller.data.CyribexPrinterData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.data.WriteNickNameData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JniCubiCoreService {
    /**
     * Handle returned by JNIxCubiCoreManager in the constructor. Java code never reads it; it only
     * hands it back as the last argument of each native call so native code can find its manager.
     */
    private long nativePointer;

    private static String CORE_TAG = JniCubiCoreService.class.getSimpleName();

    /**
     * Set lazily by getInstance and cleared by Stop. After Stop, the next getInstance runs the
     * constructor again, which creates a new native manager and a new EventBus registration.
     */
    private static JniCubiCoreService instance = null;

    public static JniCubiCoreService getInstance() {
        if(instance == null)
            instance = new JniCubiCoreService();

        return instance;
    }

    static {
        // Loading libCubiCore.so
        try {
            // Runs once when the class is first used, so the library is in place before any native
            // method here can be called. If it cannot be loaded, the error is logged and the whole
            // process exits with status 1.
            System.loadLibrary("CubiCore");
        } catch (UnsatisfiedLinkError e) {
            LogUtils.e(CORE_TAG, e.getMessage());
            System.err.println("Native code library failed to load.\n" + e);
            System.exit(1);
        }
    }

    /**
     * Creates the native manager and returns its handle; the constructor calls it once per
     * instance.
     */
    public native long JNIxCubiCoreManager();

    public native CyribexDevice JNIxIsCyribex(String macAddr, long nativePointer);

    public native void JNIxPrepare();

    /**
     * Start calls this on a separate thread, so the caller of Start is not blocked while it runs.
     */
    public native void JNIxStart(String local_address, String remote_address, long nativePointer);

    public native void JNIxStop(long nativePointer);

    /**
     * SendCommand passes argv.length as argc and the enum's getValue() as the command number.
     */
    public native boolean JNIxSendCommand(int eCubiCoreCommand, int ipParam1, int ipParam2, int argc, Object[] argv, long nativePointer);

    /**
     * Registers with EventBus, then creates the native manager and stores its handle, then calls
     * JNIxPrepare; each new instance repeats all three steps.
     */
    public JniCubiCoreService() {
        EventBus.getDefault().register(this);
        nativePointer = JNIxCubiCoreManager();
        JNIxPrepare();
    }

    public void clear(){
        // Undoes the registration made in the constructor. Stop calls it last, after the instance
        // field is cleared.
        EventBus.getDefault().unregister(this);
    }

    public void Start(final String local_address, final String remote_address){
        new Thread(new Runnable() {
            @Override
            public void run() {

                LogUtils.d(CORE_TAG, String.format("Start Thread is started. !!!"));
                // Blocks this background thread until the native start call returns; the next log
                // line marks that return, not a failure.
                JNIxStart(local_address, remote_address, nativePointer);
                LogUtils.d(CORE_TAG, String.format("Start Thread is terminated. !!!"));
            }
        }).start();
    }


    public void Stop(){
        // Stops the native session first, then posts DISCONNECT to EventBus subscribers. It then
        // clears the singleton and unregisters this object, so a later getInstance starts from a
        // fresh native manager.
        JNIxStop(nativePointer);
        EventBus.getDefault().post(new ConnectPrinterData(ConnectConstants.CONNECT_STATE.DISCONNECT));
        instance = null;
        clear();
    }

    /**
     * Cyribex Device인지 확인 요청.
     */
    public CyribexDevice IsCyribex(String macAddr){
        // Delegates to native code with the stored manager handle; the result comes straight from
        // native code.
        return JNIxIsCyribex(macAddr, nativePointer);
    }

    /**
     * Cubicon에 Command를 요청하는 내용
     * callBack함수에서 CB_ACK_CORE_COMMAND를 확인하여 각자 필요한 부분을 구현해 주면 된다.
     */
    public boolean SendCommand(ECubiCoreCommand eCubiCoreCommand) {
        // Shorthand for a command with no parameters: both ints are 0 and no arguments are sent.
        return SendCommand(eCubiCoreCommand, 0, 0, null);
    }

    public boolean SendCommand(ECubiCoreCommand eCubiCoreCommand, int ipParam1) {
        return SendCommand(eCubiCoreCommand, ipParam1, 0, null);
    }

    public boolean SendCommand(ECubiCoreCommand eCubiCoreCommand, int ipParam1, int ipParam2, Object[] argv) {
        boolean result = false;
        try{
            // A null argument list becomes an empty array, so argc and argv.length are both 0 on
            // the native side. For example, SendCommand(cmd) reaches
            // JNIxSendCommand(cmd.getValue(), 0, 0, 0, [], handle).
            if (argv == null) argv = new Object[0];

            LogUtils.d(CORE_TAG, "Communication) SendCommand. [" + eCubiCoreCommand +"] param1 : " + ipParam1 + ", param2 : " + ipParam2 + ", argv_size : " + argv.length);

            // Any exception from the native call or the logging is caught and logged, and result
            // stays false. False therefore means either that native code returned false or that an
            // exception happened here.
            result = JNIxSendCommand(eCubiCoreCommand.getValue(), ipParam1, ipParam2, argv.length, argv, nativePointer);
        }catch (Exception e){
           LogUtils.e(CORE_TAG, e.toString());
        }

        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusIsCyribexData(final IsCyribexData isCyribexData){

    }

    /**
     * Native core에서 호출되는 message callback.
     */
    public static int NATIVE_CubiCoreMessageCallBack(int nECubiCoreMessage, String szIpAddress, int nECubiCoreData, int lParam, Object object) {

        // Native code passes raw message and data codes, which are mapped to enums. The type of
        // object depends on those codes: a String for CB_DATA_MESSAGE, a monitor packet for
        // CB_NOTI_MONITORING, and one of the ack classes for CB_ACK_CORE_COMMAND. A
        // ClassCastException from a mismatched object is caught and logged. So is the
        // NullPointerException thrown by switching on a null enum if tryParse gives null. In
        // either case the method still returns 0.
        try {
            // Stays empty unless the data code is CB_DATA_MESSAGE, so log lines for other data
            // show an empty msg.
            String msg = "";

            LogUtils.d(CORE_TAG, String.format("nECubiCoreMessage ===> %d", nECubiCoreMessage));
            ECubiCoreMessage eCubiCoreMessage = ECubiCoreMessage.tryParse(nECubiCoreMessage);
            ECubiCoreData eCubiCoreData = ECubiCoreData.tryParse(nECubiCoreData);
            if (eCubiCoreData == ECubiCoreData.CB_DATA_MESSAGE)
                msg = (String) object;

            switch (eCubiCoreMessage) {
                case CB_NOTI_NICK_NAME:
                    LogUtils.d(CORE_TAG, String.format("CB_NOTI_NICK_NAME %s\tmsg ==> %s\n", szIpAddress, msg));
                    break;
                case CB_NOTI_HOST_NAME:
                    LogUtils.d(CORE_TAG, String.format("CB_NOTI_HOST_NAME %s\tmsg ==> %s\n", szIpAddress, msg));
                    break;
                case CB_SUCCESS_CONNECTED:
                    /**
                     * 연결 성공 시 DB에 Connected Printer Data를 저장 후 ConnectedDeviceData를 이벤트 버스로 쏴준다.
                     */
                    LogUtils.d(CORE_TAG, String.format("CB_SUCCESS_CONNECTED %s\tmsg ==> %s\n", szIpAddress, msg));
                    // A connection is accepted only for a device that Global holds scan info for.
                    // A connect callback for any other address posts FALSE_CONNECT instead.
                    IsCyribexData isCyribexData = Global.getInstance().getScanedDeviceInfo(szIpAddress);

                    if(isCyribexData != null) {
                        ConnectedDeviceData connectedDeviceData = new ConnectedDeviceData(isCyribexData);

                        //Connected Device Data
                        Global.getInstance().setConnectedDeviceData(connectedDeviceData);

                        // The printer's device type comes from the host name that the scanned
                        // device reported.
                        CyribexPrinterData cyribexPrinterData = new CyribexPrinterData(DeviceUtils.getInstance().getDeviceType(isCyribexData.getDevice().HostName()));

                        // When existColumn reports a row for this public-IP and device-IP pair,
                        // deleteColumn is called for that pair before the insert below.
                        if(HelperPastConnectedPrinterDB.getInstance().existColumn(NetworkUtils.getPublicIPAddress(), szIpAddress)){
                            HelperPastConnectedPrinterDB.getInstance().deleteColumn(NetworkUtils.getPublicIPAddress(), szIpAddress);
                        }

                        HelperPastConnectedPrinterDB.getInstance().insert(
                                NetworkUtils.getPublicIPAddress(),
                                "macAddress",
                                connectedDeviceData.getIsCyribexData().getCyribexNickname(),
                                szIpAddress,
                                cyribexPrinterData.getDeviceType());

                        //Connected inclue Printer Data
                        EventBus.getDefault().post(connectedDeviceData);
                        // Subscribers get the device data first and then the TRUE_CONNECT state,
                        // both after Global and the database have been updated.
                        EventBus.getDefault().post(new ConnectPrinterData(ConnectConstants.CONNECT_STATE.TRUE_CONNECT));

                        // Runs only on a successful connect, after both events are posted.
                        DeviceUtils.writeClientRegister();

                    }else EventBus.getDefault().post(new ConnectPrinterData(ConnectConstants.CONNECT_STATE.FALSE_CONNECT));
                    break;
                case CB_FAIL_CONNECTED:
                    LogUtils.d(CORE_TAG, String.format("CB_FAIL_CONNECTED %s\tmsg ==> %s\n", szIpAddress, msg));
                    /**
                     * connect Printer Data를 이벤트 버스로 쏴준다.
                     */
                    EventBus.getDefault().post(new ConnectPrinterData(ConnectConstants.CONNECT_STATE.FALSE_CONNECT));
                    break;
                case CB_NOTI_MONITORING:
                    /**
                     * 모니터링 status를 받을 수 있다.
                     */
                    CubiMonitorPacket packet = (CubiMonitorPacket) object;
                    // Global stores the packet's PrintMessage as the latest monitoring text before
                    // the packet is posted, so subscribers and code reading Global see the same
                    // message.
                    Global.getInstance().setCurrentMornitoringMessage(packet.PrintMessage);
                    LogUtils.d(CORE_TAG, String.format("CB_NOTI_MONITORING %s\tmsg ==> %s\n", szIpAddress, packet.toString()));
                    EventBus.getDefault().post(packet);
                    break;
                case CB_ACK_CORE_COMMAND:
                    /**
                     * filelist, current job 등 사용자의 Command 요청에 따른 callback
                     */

                    LogUtils.d(CORE_TAG, "Communication) Receive. [" + eCubiCoreData +"]");

                    switch (eCubiCoreData) {
                        case CB_DATA_COMMAND_SIMPLE_ACK:
                            CubiCommandAckState cubiCommandAckState = (CubiCommandAckState) object;

                            LogUtils.d(CORE_TAG, "CB_DATA_COMMAND_SIMPLE_ACK : " + cubiCommandAckState.ToString());

                            // Only an ack for CC_WRITE_NICKNAME produces an event; simple acks for
                            // other commands are only logged.
                            if(cubiCommandAckState.m_CoreCommand == ECubiCoreCommand.CC_WRITE_NICKNAME)
                                EventBus.getDefault().post(new WriteNickNameData());
                            break;
                        case CB_DATA_COMMAND_DIRECTORY_ACK:

                            CubiCommandAckDir dir = (CubiCommandAckDir) object;
                            // Directory entries arrive one per callback, each with its index and
                            // the total. A rejected entry is still posted, flagged invalid, so
                            // listeners still receive its index and total.
                            if(dir != null && dir.getAckState()) {
                                LogUtils.d(CORE_TAG, "FILE LIST(DIRECTORY) : " + dir.ToString());
                                CyribexFileData cyribexFileDataDir = new CyribexFileData(true, dir.getDirectoryName(), dir.getTotalCount(), dir.getCurrentIndex());
                                EventBus.getDefault().post(cyribexFileDataDir);
                            }else{
                                CyribexFileData cyribexFileDataDir = new CyribexFileData(true, dir.getDirectoryName(), dir.getTotalCount(), dir.getCurrentIndex());
                                cyribexFileDataDir.setIsUnValidFile(true);
                                EventBus.getDefault().post(cyribexFileDataDir);
                                LogUtils.e(CORE_TAG, String.format("Data error in received data. %d / %d", dir.getCurrentIndex(), dir.getTotalCount()));
                            }
                            break;
                        case CB_DATA_COMMAND_FILE_ACK:
                            CubiCommandAckFile file = (CubiCommandAckFile) object;

                            if(file != null && file.getAckState()) {
                                LogUtils.d(CORE_TAG, "FILE LIST(FILE) : " + file.ToString());

                                // A valid file entry carries its data code, G-code header and ack
                                // state. The invalid branch below posts the same fields but forces
                                // the ack state to false and flags the entry invalid.
                                CyribexFileData cyribexFileData = new CyribexFileData(false, file.getFileName(), file.getTotalCount(), file.getCurrentIndex(), file.getDataCode(), file.getGCodeHeader(), file.getAckState());
                                EventBus.getDefault().post(cyribexFileData);
                            }else{
                                LogUtils.e(CORE_TAG, String.format("Data error in received data. %d / %d", file.getCurrentIndex(), file.getTotalCount()));
                                CyribexFileData cyribexFileData = new CyribexFileData(false, file.getFileName(), file.getTotalCount(), file.getCurrentIndex(), file.getDataCode(), file.getGCodeHeader(), false);
                                cyribexFileData.setIsUnValidFile(true);
                                EventBus.getDefault().post(cyribexFileData);
                            }

                            break;
                        case CB_DATA_COMMAND_CURRENT_JOB_ACK:
                            CubiCommandAckCurrentJob currentJob = (CubiCommandAckCurrentJob) object;
                            // The current job is stored in Global before it is posted, so
                            // subscribers and later readers of Global see the same job data.
                            CyribexJobData jobData = new CyribexJobData(currentJob.getGCodeHeader());
                            Global.getInstance().setCyribexJobData(jobData);
                            EventBus.getDefault().post(jobData);
                            LogUtils.d(CORE_TAG, "CB_DATA_COMMAND_CURRENT_JOB_ACK : " + currentJob.ToString());
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // Any other message is only logged, with its enum name, the address and msg.
                    LogUtils.d(CORE_TAG, String.format("%s %s\tmsg ==> %s\n", eCubiCoreMessage.name(), szIpAddress, msg));
                    break;
            } // end of switch
        } //end of try.
        catch (Exception e) {
            LogUtils.exception(CORE_TAG, "NATIVE_CubiCoreMessageCallBack", e);
        }
        finally {
            // Runs after every callback, whether it succeeded or threw.
            System.gc();
        }

        // The return value is 0 on every path that reaches here.
        return 0;
    }
}
