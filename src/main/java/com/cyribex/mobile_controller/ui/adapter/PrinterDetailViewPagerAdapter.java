/*
 * Supplies the gauge pages of a printer detail pager, one fragment each for the extruders, bed and
 * chamber of the connected printer. The page set depends on isDualExtruder, read once from
 * Global's connected device in the constructor, so the adapter must be rebuilt when that device
 * changes. getItem and getPageTitle must agree position by position. Each fragment receives its
 * gauge as the ordinal stored under PARAMS_GAUGE_TYPE.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.constants.DeviceConstants;
import com.cyribex.mobile_controller.ui.fragment.PrinterExtruderGaugeFragment;
import com.cyribex.mobile_controller.ui.fragment.PrinterGaugeFragment;
import com.cyribex.mobile_controller.utils.Utils;

public class PrinterDetailViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = PrinterDetailViewPagerAdapter.class.getSimpleName();

    private Context context;
    private boolean isDualExtruder = false;

    public PrinterDetailViewPagerAdapter(FragmentManager fm) {
        super(fm);
        // Any exception while reading the connected device, such as a null along the call chain,
        // leaves the single-extruder layout.
        try {
            // device type 7 has two extruders
            if (Global.getInstance().getConnectedDeviceData().getIsCyribexData().getDeviceType() == 7) {
                isDualExtruder = true;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();

        if (position == 0) {
            // The gauge type travels as the enum ordinal, so reordering ENUM_CUBITON_GAUGE_TYPE
            // changes the value every page receives.
            bundle.putInt("PARAMS_GAUGE_TYPE", DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_1.ordinal());
            return PrinterExtruderGaugeFragment.newInstance(bundle);
        } else if (position == 1) {
            // Page 1 is the second extruder on dual-extruder devices and the bed otherwise.
            if (isDualExtruder) {
                bundle.putInt("PARAMS_GAUGE_TYPE", DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_EXTRUDER_2.ordinal());
                return PrinterExtruderGaugeFragment.newInstance(bundle);
            } else {
                bundle.putInt("PARAMS_GAUGE_TYPE", DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_BED.ordinal());
                return PrinterGaugeFragment.newInstance(bundle);
            }
        } else if (position == 2) {
            bundle.putInt("PARAMS_GAUGE_TYPE", DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_BED.ordinal());
            return PrinterGaugeFragment.newInstance(bundle);

        } else if (position == 3) {
            bundle.putInt("PARAMS_GAUGE_TYPE", DeviceConstants.ENUM_CUBITON_GAUGE_TYPE.TYPE_CHAMBER.ordinal());
            return PrinterGaugeFragment.newInstance(bundle);
        }

        // Positions past 3 get a PrinterGaugeFragment with an empty bundle.
        return PrinterGaugeFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        // Two pages (extruder, bed) for one extruder; four (extruder 1, extruder 2, bed, chamber)
        // for two.
        int count = 2;
        if (isDualExtruder) {
            count += 2;
        }
        return count;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // For the counted pages titles follow getItem: a single extruder gives Extruder, Bed; a
        // dual extruder gives Extruder 1, Extruder 2, Bed, Chamber.
        if (position == 0) {
            if (isDualExtruder) {
                return Utils.getString(R.string.cyribex_extruder) + " 1";
            } else {
                return Utils.getString(R.string.cyribex_extruder);
            }
        } else if (position == 1) {
            if (isDualExtruder) {
                return Utils.getString(R.string.cyribex_extruder) + " 2";
            } else {
                return Utils.getString(R.string.cyribex_bed);
            }
        } else if (position == 2) {
            if (isDualExtruder) {
                return Utils.getString(R.string.cyribex_bed);
            } else {
                return Utils.getString(R.string.cyribex_filament);
            }
        } else if (position == 3) {
            return Utils.getString(R.string.cyribex_chamber);
        } else if (position == 4) {
            return Utils.getString(R.string.cyribex_filament) + " 1";
        } else if (position == 5) {
            return Utils.getString(R.string.cyribex_filament) + " 2";
        } else {
            return "";
        }
    }
}
