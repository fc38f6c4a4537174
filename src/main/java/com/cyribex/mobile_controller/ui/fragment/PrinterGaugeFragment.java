/*
 * Draws one gauge, chosen by the PARAMS_GAUGE_TYPE argument, for an extruder, bed or chamber
 * temperature or for a filament's used weight. initialize reads the type and the connected device,
 * and init sets up the range, unit and loading texts. Each monitoring event from
 * receiveEventBusData goes to update, which sets the value, bounds, title and color for that type.
 * The last packet is kept in a static field shared by every instance, so a newly built gauge shows
 * the latest readings at once instead of the loading text.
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
import com.cyribex.mobile_controller.constants.DeviceConstants.ENUM_CUBITON_GAUGE_TYPE;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.MaterialData;
import com.cyribex.mobile_controller.ui.activity.MainActivity;
import com.cyribex.mobile_controller.ui.view.custom.Range;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.FullGauge;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.MaterialUtils;
import com.cyribex.mobile_controller.utils.Utils;

public class PrinterGaugeFragment extends BaseFragment {

    public static final String TAG = PrinterGaugeFragment.class.getSimpleName();
    @BindView(R.id.view_gauge) FullGauge view_gauge;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_max) TextView tv_max;
    @BindView(R.id.tv_unit) TextView tv_unit;
    @BindView(R.id.tv_value) TextView tv_value;

    /**
     * A single range created in init and reused; update changes its bounds and color and adds it
     * to the gauge again on each packet.
     */
    private Range gaugeRange;
    /**
     * Static, so it keeps the latest packet across instances and recreated fragments, and init
     * replays it.
     */
    private static CubiMonitorPacket beforeMonitoringData;

    private ENUM_CUBITON_GAUGE_TYPE fragmentGaugeType = ENUM_CUBITON_GAUGE_TYPE.NONE;
    /**
     * Upper bound of the range: 100 for the chamber from init, the target temperature for
     * extruders after each update, and 0 otherwise.
     */
    private int maxValue = 0;
    private int deviceType;

    public static PrinterGaugeFragment newInstance(Bundle args) {
        args = (args == null) ? new Bundle() : args;
        PrinterGaugeFragment f = new PrinterGaugeFragment();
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
        mainView = inflater.inflate(R.layout.fragment_printer_gauge, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
        Bundle bundle = getArguments();
        // Falls back to 0 when the argument is absent, and ENUM_CUBITON_GAUGE_TYPE.getValue turns
        // the int into the gauge type.
        int type = bundle.getInt("PARAMS_GAUGE_TYPE", 0);
        fragmentGaugeType = ENUM_CUBITON_GAUGE_TYPE.getValue(type);

        // Without a connected device, the main activity is started and init is skipped, so the
        // gauge is left without its range.
        if(Global.getInstance().getConnectedDeviceData() == null){
            Intent intent = new Intent(parentActivity, MainActivity.class);
            startActivity(intent);
            return;
        }

        deviceType = Global.getInstance().getConnectedDeviceData().getIsCyribexData().getDeviceType();

        init();
    }

    @Override
    public void clearMemory() {
        LogUtils.d(TAG, "clearMemory func");
    }

    @Override
    public void receiveEventBusData(BaseEventBusData data) {
        // A null event is ignored, and only monitoring events reach update, which needs the range
        // built by init.
        if (data == null) {
            return;
        }

        if (data.type() == Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA) {
            LogUtils.d(TAG, "receiveEventBusData func : Mornitoring");

            CubiMonitorPacket monitoringData = (CubiMonitorPacket)data;
            update(monitoringData);
        }
    }

    private void init() {
        gaugeRange = new Range();
        // Only the chamber gauge gets a fixed upper bound of 100 here. The others keep maxValue 0,
        // and extruders, bed and chamber replace the bound with their target on each update.
        gaugeRange.setFrom(0);

        // Temperature gauges use the temperature mark and filament gauges the gram mark; NONE or
        // any other type gets an empty unit.
        String unit = "";

        if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1) {
            gaugeRange.setColor(getResources().getColor(R.color.Blue));
            unit = Utils.getString(R.string.temperature_mark);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2) {
            gaugeRange.setColor(getResources().getColor(R.color.Blue));
            unit = Utils.getString(R.string.temperature_mark);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_BED) {
            gaugeRange.setColor(getResources().getColor(R.color.Blue));
            unit = Utils.getString(R.string.temperature_mark);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_CHAMBER) {
            gaugeRange.setColor(getResources().getColor(R.color.Blue));
            unit = Utils.getString(R.string.temperature_mark);
            maxValue = 100 ;

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_1) {
            gaugeRange.setColor(getResources().getColor(R.color.Blue));
            unit = getString(R.string.gram_mark);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_2) {
            gaugeRange.setColor(getResources().getColor(R.color.Blue));
            unit = getString(R.string.gram_mark);

        }

        // The loading texts stay until the first packet gives update the real title and value.
        tv_title.setText(getString(R.string.Loading) + getString(R.string.loading_dot));
        tv_unit.setText(unit);
        tv_value.setText(getString(R.string.loading_dot));

        // The range runs from 0 to maxValue: 0 to 100 for the chamber and 0 to 0 for every other
        // type until update.
        gaugeRange.setTo(maxValue);
        view_gauge.addRange(gaugeRange);

        // A packet kept from an earlier instance is shown right away.
        if (beforeMonitoringData != null) {
            update(beforeMonitoringData);
        }
    }

    /**
     * Extruders and filaments are numbered 01 and 02; an unknown type yields an empty title.
     */
    private String getTitle(){
        if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1) {
            return getString(R.string.extruder) + " 01";
        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2) {
            return getString(R.string.extruder) + " 02";
        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_BED) {
            return getString(R.string.bed1);
        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_CHAMBER) {
            return getString(R.string.chamber1);
        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_1) {
            return getString(R.string.Filament) + " 01";
        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_2) {
            return getString(R.string.Filament) + " 02";
        }

        return "";
    }

    public void update(CubiMonitorPacket cubiMonitorPacket) {
        // Stored first, so a gauge built later can replay this packet.
        beforeMonitoringData = cubiMonitorPacket;
        String title = getTitle();
        tv_title.setText(title);
        if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1) {
            view_gauge.setValue(cubiMonitorPacket.ExtruderTemp1);
            // As on the bed, the range runs from 0 to the current target.
            maxValue = cubiMonitorPacket.ExtruderTempTarget1;
            gaugeRange.setTo(maxValue);
            tv_value.setText(String.valueOf(cubiMonitorPacket.ExtruderTemp1));
            // Turns red once the target is at most four times the current temperature: with a
            // target of 200, a reading of 50 gives 4 and turns red, while 40 gives 5 and stays
            // blue. A reading of 0 or less skips the division and stays blue.
            if(cubiMonitorPacket.ExtruderTemp1 > 0 && (maxValue / cubiMonitorPacket.ExtruderTemp1) <= 4 ){
                gaugeRange.setColor(getResources().getColor(R.color.Red));
            }else{
                gaugeRange.setColor(getResources().getColor(R.color.Blue));
            }
            view_gauge.addRange(gaugeRange);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2) {
            view_gauge.setValue(cubiMonitorPacket.ExtruderTemp2);
            // As on the bed, the range runs from 0 to the current target.
            maxValue = cubiMonitorPacket.ExtruderTempTarget2;
            gaugeRange.setTo(maxValue);
            tv_value.setText(String.valueOf(cubiMonitorPacket.ExtruderTemp2));
            // Same red test for the second extruder, against its own target.
            if(cubiMonitorPacket.ExtruderTemp2 > 0 && (maxValue / cubiMonitorPacket.ExtruderTemp2) <= 4 ){
                gaugeRange.setColor(getResources().getColor(R.color.Red));
            }else{
                gaugeRange.setColor(getResources().getColor(R.color.Blue));
            }
            view_gauge.addRange(gaugeRange);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_BED) {
            view_gauge.setValue(cubiMonitorPacket.BedTemp);
            // Unlike the extruders, the bed writes its target straight into the range and leaves
            // maxValue as it was.
            gaugeRange.setFrom(0);
            gaugeRange.setTo(cubiMonitorPacket.BedTempTarget);
            tv_value.setText(String.valueOf(cubiMonitorPacket.BedTemp));
            // Same red rule as the extruders, using the bed's target and reading.
            if(cubiMonitorPacket.BedTemp > 0 && (cubiMonitorPacket.BedTempTarget / cubiMonitorPacket.BedTemp) <= 4 ){
                gaugeRange.setColor(getResources().getColor(R.color.Red));
            }else{
                gaugeRange.setColor(getResources().getColor(R.color.Blue));
            }
            view_gauge.addRange(gaugeRange);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_CHAMBER) {
            view_gauge.setValue(cubiMonitorPacket.ChamberTemp);
            gaugeRange.setFrom(0);
            // The chamber's fixed 100 from init is replaced here by the packet's target.
            gaugeRange.setTo(cubiMonitorPacket.ChamberTempTarget);
            tv_value.setText(String.valueOf(cubiMonitorPacket.ChamberTemp));
            if(cubiMonitorPacket.ChamberTemp > 0 && (cubiMonitorPacket.ChamberTempTarget / cubiMonitorPacket.ChamberTemp) <= 4 ){
                gaugeRange.setColor(getResources().getColor(R.color.Red));
            }else{
                gaugeRange.setColor(getResources().getColor(R.color.Blue));
            }
            view_gauge.addRange(gaugeRange);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_1) {
            // The material code picks the material, with an unknown material as the fallback; its
            // name becomes the title and its total weight the gauge maximum.
            MaterialData material = MaterialUtils.getInstance().getMaterialOrUnknown(cubiMonitorPacket.MaterialCode1);

            title = material.getGoods_name();
            // The used weight is rounded to a whole number for both the text and the gauge value.
            String value = String.valueOf(Math.round(cubiMonitorPacket.MaterialUsed1));

            view_gauge.setMaxValue(material.getTotalWeight());
            view_gauge.setValue(Math.round(cubiMonitorPacket.MaterialUsed1));

            tv_title.setText(title);
            tv_value.setText(value);
            // The range takes the material's color; its bounds stay as init set them.
            gaugeRange.setColor(material.getMaterialColor());
            view_gauge.addRange(gaugeRange);

        }else if(fragmentGaugeType == ENUM_CUBITON_GAUGE_TYPE.TYPE_FILAMENT_2){
            // Same as the first filament, using the second material code and used weight.
            MaterialData material = MaterialUtils.getInstance().getMaterialOrUnknown(cubiMonitorPacket.MaterialCode2);

            title = material.getGoods_name();
            String value = String.valueOf(Math.round(cubiMonitorPacket.MaterialUsed2));

            view_gauge.setMaxValue(material.getTotalWeight());
            view_gauge.setValue(Math.round(cubiMonitorPacket.MaterialUsed2));

            tv_title.setText(title);
            tv_value.setText(value);
            gaugeRange.setColor(material.getMaterialColor());
            view_gauge.addRange(gaugeRange);
        }
    }

}
