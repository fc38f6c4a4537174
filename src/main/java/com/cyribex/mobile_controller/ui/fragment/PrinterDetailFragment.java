/*
 * Shows the connected printer's live temperatures and material use. init builds one of two row
 * sets: three two-column rows when the device type is 7, or three single rows otherwise. update
 * fills those rows from a CubiMonitorPacket that arrives through receiveEventBusData. init runs
 * from both initialize and onResume, discarding and rebuilding the rows each time. The last packet
 * is kept in a static field and replayed after each rebuild, so values appear before a new packet
 * arrives. update dereferences the row set that matches type, so it works only after init has
 * built that set.
 */
package com.cyribex.mobile_controller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.base.BaseFragment;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.Constants;
import com.cyribex.mobile_controller.core.CubiMonitorPacket;
import com.cyribex.mobile_controller.data.BaseEventBusData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.data.MaterialData;
import com.cyribex.mobile_controller.ui.view.custom.DetailDualView;
import com.cyribex.mobile_controller.ui.view.custom.DetailSingleView;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.MaterialUtils;

public class PrinterDetailFragment extends BaseFragment {
	
	public static final String TAG = "PrinterDetailFragment";
	
	/**
	 * Single-extruder rows; after init these are non-null only when type is not 7.
	 */
	DetailSingleView view_detail_single_ext1 = null;
	DetailSingleView view_detail_single_bed = null;
	DetailSingleView view_detail_single_mat = null;

	/**
	 * Static, so it is shared by every instance and outlives fragment recreation; it holds the
	 * most recent packet for replay in init.
	 */
	private static CubiMonitorPacket beforeMonitoringData = null;
	
	/**
	 * Dual-extruder rows; after init these are non-null only when type is 7.
	 */
	DetailDualView view_detail_dual_ext1 = null;
	DetailDualView view_detail_dual_ext2 = null;
	DetailDualView view_detail_dual_temp = null;

	@BindView(R.id.layer_single_extruder) ViewGroup layer_single_extruder;

	/**
	 * Zero until init reads the device type; the value 7 selects the dual layout in both init and
	 * update.
	 */
	int type = 0;
	
	public PrinterDetailFragment() {
		
	}

	public static PrinterDetailFragment newInstance(Bundle args) {
		Bundle bundle = args;
		if (bundle == null) bundle = new Bundle();
        PrinterDetailFragment fragment = new PrinterDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
	
	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Nullable
	@Override
	public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_detail_printer, null);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
    public void onResume() {
        super.onResume();
		// Rebuilds the rows on every resume, which also replays the cached packet.
		init();
    }

    @Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

    @Override
    public void initialize() {
        // Enables the options menu and back key, then sets a default title that init replaces with
        // the device nickname.
        setHasOptionsMenu(true);
        setBackKey(true);
        setTitle(getString(R.string.PrinterDetail));
        init();
    }

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void receiveEventBusData(BaseEventBusData data) {
        // A null event is ignored; other event types fall through the check below with no effect.
        if( data == null ) return;

        // 4: monitoring packet
        if( data.type() == Constants.EVENT_BUS_DATA_DEVICE_MORNITORING_DATA ) {
            LogUtils.d(TAG, "receiveEventBusData func : Mornitoring");
            // Events of this type are CubiMonitorPacket instances, so the cast holds for them.
            CubiMonitorPacket monitoringData = (CubiMonitorPacket)data;
            update(monitoringData);
        }
    }

	private void init(){
			// The loading indicator is dismissed only by update, so it stays up until a packet is
			// cached or arrives.
			showLoading();
        try {
			// If there is no connected device, the resulting exception is caught below and logged,
			// leaving the layout empty and the loading indicator shown.
			IsCyribexData params = Global.getInstance().getConnectedDeviceData().getIsCyribexData();
            setTitle(params.getCyribexNickname());
			type = params.getDeviceType();
			LogUtils.d(TAG, "jdoe -> get Type!!!!!!!!!!!!!!!! = "+type);
			// Clears the rows from any previous init so that repeated runs do not stack duplicate
			// rows.
			layer_single_extruder.removeAllViews();
			// Height 0 with weight 1.0 makes the three rows share the container's height equally.
			LinearLayout.LayoutParams params_layer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
			// 7: dual extruder printer
			if (type == 7) {
				// References to the other layout's rows are dropped so that only the current set
				// is kept.
				if (view_detail_single_ext1 != null) view_detail_single_ext1 = null;
				if (view_detail_single_bed != null) view_detail_single_bed = null;
				if (view_detail_single_mat != null) view_detail_single_mat = null;

				view_detail_dual_ext1 = new DetailDualView(context);
				view_detail_dual_ext2 = new DetailDualView(context);
				view_detail_dual_temp = new DetailDualView(context);

				// The last row hides its line, because no row follows it.
				view_detail_dual_temp.setVisibleLine(false);

				layer_single_extruder.addView(view_detail_dual_ext1, params_layer);
				layer_single_extruder.addView(view_detail_dual_ext2, params_layer);
				layer_single_extruder.addView(view_detail_dual_temp, params_layer);

				// The material labels here are placeholders; update replaces them with the
				// material name from each packet.
				view_detail_dual_ext1.init(getString(R.string.extruder1), getString(R.string.cyribex_temp_unit), getString(R.string.material1), getString(R.string.cyribex_material_unit));
				view_detail_dual_ext2.init(getString(R.string.extruder2), getString(R.string.cyribex_temp_unit), getString(R.string.material2), getString(R.string.cyribex_material_unit));
				view_detail_dual_temp.init(getString(R.string.bed), getString(R.string.cyribex_temp_unit), getString(R.string.chamber), getString(R.string.cyribex_temp_unit));
			}
			else {
				view_detail_single_ext1 = new DetailSingleView(context);
				view_detail_single_bed = new DetailSingleView(context);
				view_detail_single_mat = new DetailSingleView(context);
				// The material row is added last, so it is the one whose line is hidden.
				view_detail_single_mat.setVisibleLine(false);
				if (view_detail_dual_ext1 != null) view_detail_dual_ext1 = null;
				if (view_detail_dual_ext2 != null) view_detail_dual_ext2 = null;
				if (view_detail_dual_temp != null) view_detail_dual_temp = null;

				layer_single_extruder.addView(view_detail_single_ext1, params_layer);
				layer_single_extruder.addView(view_detail_single_bed, params_layer);
				layer_single_extruder.addView(view_detail_single_mat, params_layer);

				view_detail_single_ext1.init(getString(R.string.extruder), getString(R.string.cyribex_temp_unit));
				view_detail_single_mat.init(getString(R.string.material), getString(R.string.cyribex_material_unit));
				view_detail_single_bed.init(getString(R.string.bed), getString(R.string.cyribex_temp_unit));
			}
            // Replays the cached packet so the new rows show the last known values at once.
            if(beforeMonitoringData != null)
                update(beforeMonitoringData);
		}
		catch(Exception e) {
			LogUtils.e(TAG, e.getMessage());
		}
	}

    public void update(CubiMonitorPacket data){
        // Cached before any view is touched, so even a packet that fails partway is replayed by
        // the next init.
        beforeMonitoringData = data;
        dismissLoading();
        if (type == 7) {
            int materialCode = data.MaterialCode1;
            // Material 1 feeds extruder row 1, and a name of "UNKNOWN" is shown as "-".
            MaterialData materialData = MaterialUtils.getInstance().getMaterialOrUnknown(materialCode);
            String material = materialData.getGoods_name();
            if(material.equals("UNKNOWN")) material = "-";

            // Temperature is drawn in red, and material in the material's own color.
            view_detail_dual_ext1.setColor(getResources().getColor(R.color.Red), materialData.getMaterialColor());
            view_detail_dual_ext1.init(getString(R.string.extruder1), getString(R.string.cyribex_temp_unit), material, getString(R.string.cyribex_material_unit));
            // Material used is rounded to a whole number before display; for example, 12.5 becomes
            // 13. The material's total weight is passed alongside it.
            view_detail_dual_ext1.update(data.ExtruderTemp1, data.ExtruderTempTarget1, Math.round(data.MaterialUsed1), materialData.getTotalWeight());

            materialCode = data.MaterialCode2;
            materialData = MaterialUtils.getInstance().getMaterialOrUnknown(materialCode);
            material = materialData.getGoods_name();
            if(material.equals("UNKNOWN")) material = "-";

            view_detail_dual_ext2.setColor(getResources().getColor(R.color.Red), materialData.getMaterialColor());
            view_detail_dual_ext2.init(getString(R.string.extruder2), getString(R.string.cyribex_temp_unit), material, getString(R.string.cyribex_material_unit));
            view_detail_dual_ext2.update(data.ExtruderTemp2, data.ExtruderTempTarget2, Math.round(data.MaterialUsed2), materialData.getTotalWeight());

            // The third row pairs bed and chamber readings, each with its target.
            view_detail_dual_temp.update(data.BedTemp, data.BedTempTarget, data.ChamberTemp, data.ChamberTempTarget);
        }
        else {
            view_detail_single_ext1.update(data.ExtruderTemp1, data.ExtruderTempTarget1);
            // get Material CODE from Machine Data
            int materialCode = data.MaterialCode1;
            // look up the material by its code
            MaterialData materialData = MaterialUtils.getInstance().getMaterial(materialCode);

            if(materialData != null){
                String material = materialData.getGoods_name();
                if(material.equals("UNKNOWN")) material = "-";

                view_detail_single_mat.setColor(materialData.getMaterialColor());
                view_detail_single_mat.init(material, getString(R.string.cyribex_material_unit));
                view_detail_single_mat.update(Math.round(data.MaterialUsed1), materialData.getTotalWeight());
                // The bed row is updated in both branches, so bed readings show whether or not the
                // material is known.
                view_detail_single_bed.update(data.BedTemp, data.BedTempTarget);

				LogUtils.d(TAG, "jdoe -> get getGoods_name = "+material);
            }
            else{
                // With no material record, the row shows "-" in black with zero used out of zero.
                view_detail_single_mat.setColor(getResources().getColor(R.color.Black));
                view_detail_single_mat.init("-", getString(R.string.cyribex_material_unit));
                view_detail_single_mat.update(0, 0);
                view_detail_single_bed.update(data.BedTemp, data.BedTempTarget);

				LogUtils.d(TAG, "jdoe -> get getGoods_name = -");
            }
        }
    }
	
	@Override
	public void clearMemory() {
		
	}
}
