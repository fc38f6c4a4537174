/*
 * Shows one print head's live state as two arc gauges: its temperature against the current target,
 * and the material it has used against the loaded material's total weight. The gauge type read
 * from the arguments selects extruder 1 or 2, and any other type leaves the views as laid out.
 * initialize() reads that type, sends the user to MainActivity when no device is connected, and
 * otherwise calls init() to build both ranges and the placeholder text. Monitoring packets
 * arriving from the event bus then go to update(), which rewrites values, titles and range colours
 * and keeps the packet so a later init() can replay it.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.constants.DeviceConstants;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.MaterialData;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.view.custom.Range;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.ArcGauge;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.MaterialUtils;
import com.cyribex.mobile_controller.utils.Utils;

public class PrinterExtruderGaugeFragment extends BaseFragment {

    public static final String TAG = PrinterExtruderGaugeFragment.class.getSimpleName();
    @BindView(R.id.tv_extruder_title)
    TextView tv_extruder_title;
    @BindView(R.id.view_ext_gauge)
    ArcGauge view_ext_gauge;
    @BindView(R.id.tv_ext_value)
    TextView tv_ext_value;
    @BindView(R.id.tv_material_type)
    TextView tv_material_type;
    @BindView(R.id.view_material_gauge)
    ArcGauge view_material_gauge;
    @BindView(R.id.tv_material_value)
    TextView tv_material_value;

    /**
     * Both ranges start at 0 and are attached to their gauges in init(). update() then moves the
     * extruder range's end and recolours both ranges on every packet.
     */
    private Range gaugeExtRange;
    private Range gaugeMaterialRange;

    // units
    private String extUnit = "";
    private String materialUnit = "";

    private int deviceType;
    // Type
    private DeviceConstants.ENUM_CUBITON_GAUGE_TYPE fragmentGaugeType = DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.NONE;

    /**
     * Holds the target temperature from the latest packet. It is 0 until update() runs, so the
     * ranges that init() builds before any packet has arrived end at 0.
     */
    private int maxExtValue = 0;
    private int maxMaterialValue = 0;

    // last received monitoring packet, replayed when the fragment is initialized
    private static CubiMonitorPacket beforeMonitoringData;

    /**
     * A null bundle is replaced by an empty one, so initialize() can always call getInt on the
     * arguments. With no PARAMS_GAUGE_TYPE key, the default 0 is passed to getValue.
     */
    public static PrinterExtruderGaugeFragment newInstance(Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();

        PrinterExtruderGaugeFragment fragment = new PrinterExtruderGaugeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_printer_extruder_gauge, null);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.d(TAG, "onViewCreated func");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.d(TAG, "onResume func");
    }

    @Override
    public void initialize() {
        LogUtils.d(TAG, "initialize func");

        // When the fragment is created through newInstance(), the arguments are never null.
        Bundle bundle = getArguments();

        // type
        fragmentGaugeType = DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.getValue(bundle.getInt("PARAMS_GAUGE_TYPE", 0));

        // Without a connected device, the fragment opens MainActivity and returns before
        // deviceType is read or init() runs. The chained getters below need that device object.
        if(Global.getInstance().getConnectedDeviceData() == null){
            Intent intent = new Intent(parentActivity, MainActivity.class);
            startActivity(intent);
            return;
        }

        this.deviceType = Global.getInstance().getConnectedDeviceData().getIsCyribexData().getDeviceType();

        init();
    }

    @Override
    public void clearMemory() {
        LogUtils.d(TAG, "clearMemory func");

    }

    @Override
    public void receiveEventBusData(BaseEventBusData data) {
        // A null event is ignored, and so is every event type other than monitoring data.
        if (data == null) {
            return;
        }

        // monitoring packet
        if (data.type() == Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA) {
            LogUtils.d(TAG, "receiveEventBusData func : Mornitoring");
            // The cast relies on the type tag marking the event as a CubiMonitorPacket.
            update((CubiMonitorPacket) data);

        }
    }

    /**
     * Both branches set the same colours and units and differ only in the title suffix. The "..."
     * placeholders stay until update() writes a reading.
     */
    private void init() {

        gaugeExtRange = new Range();
        gaugeExtRange.setFrom(0.0);

        gaugeMaterialRange = new Range();
        gaugeMaterialRange.setFrom(0.0);

        if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1) {

            gaugeExtRange.setColor(getResources().getColor(R.color.Blue));
            extUnit = Utils.getString(R.string.temperature_mark);
            tv_ext_value.setText("...");
            tv_extruder_title.setText(getString(R.string.cyribex_extruder) + " 01");
            gaugeExtRange.setTo(maxExtValue);
            view_ext_gauge.addRange(gaugeExtRange);
            view_ext_gauge.setArcStartAngle(180);

            gaugeMaterialRange.setColor(getResources().getColor(R.color.Blue));
            materialUnit = "g";
            tv_material_type.setText("");
            tv_material_value.setText("...");
            gaugeMaterialRange.setTo(maxExtValue);
            view_material_gauge.addRange(gaugeMaterialRange);

        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2) {

            gaugeExtRange.setColor(getResources().getColor(R.color.Blue));
            extUnit = Utils.getString(R.string.temperature_mark);
            tv_ext_value.setText("...");
            tv_extruder_title.setText(getString(R.string.cyribex_extruder) + " 02");
            gaugeExtRange.setTo(maxExtValue);
            view_ext_gauge.addRange(gaugeExtRange);
            view_ext_gauge.setArcStartAngle(180);

            gaugeMaterialRange.setColor(getResources().getColor(R.color.Blue));
            materialUnit = "g";
            tv_material_type.setText("");
            tv_material_value.setText("...");
            gaugeMaterialRange.setTo(maxExtValue);
            view_material_gauge.addRange(gaugeMaterialRange);
        }

        // Replays the last stored packet, so a fragment created after packets have already arrived
        // shows readings at once instead of placeholders. Because the field is static, that packet
        // may have been stored by another instance, and update() reads only the fields for this
        // instance's extruder number.
        if(beforeMonitoringData != null) {
            update(beforeMonitoringData);
        }
    }

    /**
     * Maps the gauge type to a label, and NONE or any type not listed yields an empty string. From
     * update(), only the two extruder cases are ever reached.
     */
    private String getTitle() {
        if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1) {
            return getString(R.string.extruder) + " 01";
        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2) {
            return getString(R.string.extruder) + " 02";

        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_BED) {
            return getString(R.string.bed1);
        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_CHAMBER) {
            return getString(R.string.chamber1);
        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_1) {
            return getString(R.string.Filament) + " 01";
        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_2) {
            return getString(R.string.Filament) + " 02";
        }

        return "";
    }

    /**
     * Stores the packet first, even when the type matches neither branch, so that init() can
     * replay it later.
     */
    public void update(CubiMonitorPacket monitoringData) {
        beforeMonitoringData = monitoringData;
        if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1) {

            // This replaces the title set in init(), which used R.string.cyribex_extruder, with
            // the getTitle() text.
            tv_extruder_title.setText(getTitle());
            view_ext_gauge.setValue(monitoringData.ExtruderTemp1);
            tv_ext_value.setText(String.valueOf(monitoringData.ExtruderTemp1) + extUnit);

            // The range runs from 0 to the current target. The reading must be above zero before
            // it is used as a divisor. A ratio of 4 or less turns the range red, e.g. 280 / 70 = 4.
            maxExtValue = monitoringData.ExtruderTempTarget1;
            gaugeExtRange.setTo(maxExtValue);
            // For example, a target of 200 and a reading of 25 give 8, so the range stays blue. A
            // reading of 0 skips the division and also leaves the range blue.
            if(monitoringData.ExtruderTemp1 > 0 && (maxExtValue/monitoringData.ExtruderTemp1 <= 4))
            {
                gaugeExtRange.setColor(getResources().getColor(R.color.Red));
            }
            else
            {
                gaugeExtRange.setColor(getResources().getColor(R.color.Blue));
            }

            view_ext_gauge.addRange(gaugeExtRange);

            // The material is looked up by the packet's material code. Its total weight becomes
            // the material gauge's maximum, its goods name the label, and its colour the range
            // colour.
            MaterialData materialData = MaterialUtils.getInstance().getMaterialOrUnknown(monitoringData.MaterialCode1);
            String name = materialData.getGoods_name();
            // The used amount is rounded the same way for the text and for the gauge value, so
            // both show the same whole number.
            String value = String.valueOf(Math.round(monitoringData.MaterialUsed1));
            view_material_gauge.setMaxValue(materialData.getTotalWeight());
            view_material_gauge.setValue(Math.round(monitoringData.MaterialUsed1));
            tv_material_type.setText(name);
            tv_material_value.setText(value + materialUnit);
            gaugeMaterialRange.setColor(materialData.getMaterialColor());
            view_material_gauge.addRange(gaugeMaterialRange);


        } else if (fragmentGaugeType == DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2) {
            // Mirrors the extruder 1 branch using the second set of packet fields: ExtruderTemp2,
            // ExtruderTempTarget2, MaterialCode2 and MaterialUsed2.
            tv_extruder_title.setText(getTitle());
            view_ext_gauge.setValue(monitoringData.ExtruderTemp2);
            tv_ext_value.setText(String.valueOf(monitoringData.ExtruderTemp2) + extUnit);

            maxExtValue = monitoringData.ExtruderTempTarget2;
            gaugeExtRange.setTo(maxExtValue);
            if(monitoringData.ExtruderTemp2 > 0 && (maxExtValue/monitoringData.ExtruderTemp2 <= 4))
            {
                gaugeExtRange.setColor(getResources().getColor(R.color.Red));
            }
            else
            {
                gaugeExtRange.setColor(getResources().getColor(R.color.Blue));
            }
            view_ext_gauge.addRange(gaugeExtRange);


            MaterialData materialData = MaterialUtils.getInstance().getMaterialOrUnknown(monitoringData.MaterialCode2);

            String name = materialData.getGoods_name();
            String value = String.valueOf(Math.round(monitoringData.MaterialUsed2));
            view_material_gauge.setMaxValue(materialData.getTotalWeight());
            view_material_gauge.setValue(Math.round(monitoringData.MaterialUsed2));
            tv_material_type.setText(name);
            tv_material_value.setText(value + materialUnit);
            gaugeMaterialRange.setColor(materialData.getMaterialColor());
            view_material_gauge.addRange(gaugeMaterialRange);
        }

    }
}
