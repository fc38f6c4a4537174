/*
 * Feeds a RecyclerView of scanned printers split into two sections. The top section holds items
 * with a nonzero stored connection time for the current public IP address, newest first; the
 * bottom holds the rest, ordered by the last dotted segment of their address. insertAll rebuilds
 * both sections from a full list and insert slots one item into the right section, and both rely
 * on mTopArrayCount and mBottomArrayCount matching the list. After each sort, the first item of
 * each section gets a header title, which onBindViewHolder shows.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.ConnectedDeviceData;
import com.cyribex.mobile_controller.data.IsCyribexData;
import com.cyribex.mobile_controller.db.helper.HelperPastConnectedPrinterDB;
import com.cyribex.mobile_controller.ui.adapter.listener.ScanPrinterViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.ScanPrinterViewHolder;
import com.cyribex.mobile_controller.utils.LogUtils;
import com.cyribex.mobile_controller.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanPrinterAdapter extends RecyclerView.Adapter<ScanPrinterViewHolder>{
    private static final String TAG = ScanPrinterAdapter.class.getSimpleName();
    private ScanPrinterViewHolderListener holderListener;

    private Context context;
    /**
     * Backing list laid out as the top section followed by the bottom section.
     */
    private List<IsCyribexData> isCyribexData = new ArrayList<>();
    /**
     * Section sizes used by insert to find the section boundary; insertAll sets them and deleteAll
     * resets both to zero.
     */
    private int mTopArrayCount = 0;
    private int mBottomArrayCount = 0;

    public ScanPrinterAdapter(Context context, ScanPrinterViewHolderListener holderListener) {
        this.context = context;
        this.holderListener = holderListener;
    }

    @Override
    public ScanPrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanPrinterViewHolder(context, LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_main_printer, parent, false), holderListener);
    }

    @Override
    public void onBindViewHolder(ScanPrinterViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        final IsCyribexData data = isCyribexData.get(position);
        holder.update(data);

        // Only the first item of each section carries a non-empty title, so only those rows show a
        // section header.
        if(!data.getTitle().isEmpty()) {
            holder.updateTitle(data.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return isCyribexData == null ? 0 : isCyribexData.size();
    }

    public void insertAll(List<IsCyribexData> isCyribexData) {
        this.isCyribexData.clear();

        // j counts items placed in the top section and k those in the bottom, so adding at j
        // appends to the top part and adding at j+k appends to the end. For inputs A (time 5), B
        // (no time) and C (time 9), the list grows [A], [A,B], [A,C,B], ending with j=2 and k=1.
        int j=0,k=0;
        ConnectedDeviceData data = Global.getInstance().getConnectedDeviceData();

        for(int i = 0; i < isCyribexData.size(); i++) {
            // A zero timestamp means no past connection is recorded for this printer under the
            // current public IP address.
            long timestamp = HelperPastConnectedPrinterDB.getInstance()
                    .getConnectTime(NetworkUtils.getPublicIPAddress(), isCyribexData.get(i).getAddress());

            // 마지막 접속 프린터는 가장 상단에
            if(timestamp != 0){
                isCyribexData.get(i).setLastConnectTime(timestamp);
                this.isCyribexData.add(j, isCyribexData.get(i));
                j++;
            } else {
                this.isCyribexData.add(j+k, isCyribexData.get(i));
                k++;
            }

            // When a device is connected, only the item with the matching address is flagged true
            // and the other flags are left as they were; when none is, every item is flagged
            // false.
            if (data != null) {
                if (isCyribexData.get(i).getAddress().equals(data.getIsCyribexData().getAddress())) {
                    isCyribexData.get(i).setConnect(true);
                }
            } else {
                isCyribexData.get(i).setConnect(false);
            }
        }

        // The section sizes are kept for insert.
        mTopArrayCount = j;
        mBottomArrayCount = k;

        // The parameter's size equals the rebuilt list's size because every input item was added
        // exactly once.
        Collections.sort(this.isCyribexData.subList(0, j), new AdapterSortingTime());
        Collections.sort(this.isCyribexData.subList(j,isCyribexData.size()), new AdapterSorting());

        // Titles are set after sorting because both comparators clear the titles of the items they
        // compare. Headers appear only when the top section is non-empty, and the second header
        // appears only when a bottom section exists.
        if(j != 0) {
            this.isCyribexData.get(0).setTitle(context.getString(R.string.connected_printer_title));
            if (this.isCyribexData.size() > j)
                this.isCyribexData.get(j).setTitle(context.getString(R.string.search_printer_title));
        }

        notifyDataSetChanged();
    }

    /**
     * Places one item in its section using the stored section sizes, so those sizes must still
     * describe the current list. It then re-sorts both sections and resets the headers the same
     * way insertAll does.
     */
    public void insert(IsCyribexData data) {
        if (data == null) {
            return;
        }

        ConnectedDeviceData connectedDeviceData = Global.getInstance().getConnectedDeviceData();
        if (connectedDeviceData != null) {
            if (data.getAddress().equals(connectedDeviceData.getIsCyribexData().getAddress())) {
                data.setConnect(true);
            }
        }
        final long timestamp = HelperPastConnectedPrinterDB.getInstance().getConnectTime(NetworkUtils.getPublicIPAddress(), data.getAddress());

        if(timestamp != 0){
            data.setLastConnectTime(timestamp);
            isCyribexData.add(mTopArrayCount, data);
            mTopArrayCount++;
        } else {
            isCyribexData.add(mTopArrayCount+mBottomArrayCount, data);
            mBottomArrayCount++;
        }

        Collections.sort(isCyribexData.subList(0, mTopArrayCount), new AdapterSortingTime());
        Collections.sort(isCyribexData.subList(mTopArrayCount,isCyribexData.size()), new AdapterSorting());

        if(mTopArrayCount != 0) {
            isCyribexData.get(0).setTitle(context.getString(R.string.connected_printer_title));
            if (isCyribexData.size() > mTopArrayCount)
                isCyribexData.get(mTopArrayCount).setTitle(context.getString(R.string.search_printer_title));
        }

        notifyDataSetChanged();
    }

    /**
     * Clearing both counts along with the list keeps later insert calls adding at valid indexes.
     */
    public void deleteAll() {
        mTopArrayCount = 0;
        mBottomArrayCount = 0;
        isCyribexData.clear();

        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<IsCyribexData> getList() {
        return isCyribexData;
    }

    /**
     * Orders items by the numeric fourth dotted segment of the address, so an address ending in .7
     * sorts before one ending in .12. Both titles are cleared as a side effect. Any exception,
     * such as an address with fewer than four segments, is logged and the pair counts as equal.
     */
    private class AdapterSorting implements Comparator<IsCyribexData> {
        @Override
        public int compare(IsCyribexData lhs, IsCyribexData rhs) {
            int result = 0;
            try {
                lhs.setTitle("");
                rhs.setTitle("");

                String addresslhs[] = lhs.getAddress().split("\\.");
                String addressrhs[] = rhs.getAddress().split("\\.");

                return Integer.valueOf(Integer.parseInt(addresslhs[3])).compareTo(Integer.parseInt(addressrhs[3]));

            } catch (Exception e) {
                LogUtils.exception(TAG, "compare: ", e);
            }

            return result;
        }
    }

    /**
     * Orders items by last connect time, largest first, so a time of 200 comes before 100. Like
     * AdapterSorting, it clears both titles and returns 0 after logging any exception.
     */
    private class AdapterSortingTime implements Comparator<IsCyribexData> {
        @Override
        public int compare(IsCyribexData lhs, IsCyribexData rhs) {
            int result = 0;
            try {
                lhs.setTitle("");
                rhs.setTitle("");

                long timelhs = lhs.getLastConnectTime();
                long timerhs = rhs.getLastConnectTime();

                // 최근 접속 시간 내림차순
                return Long.compare(timerhs, timelhs);

            } catch (Exception e) {
                LogUtils.exception(TAG, "compare: ", e);
            }

            return result;
        }
    }
}
