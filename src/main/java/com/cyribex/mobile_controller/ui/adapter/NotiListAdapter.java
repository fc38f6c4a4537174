/*
 * Backs a RecyclerView of device notifications, one DeviceNotiNoteData per row, grouped under day
 * labels. Each row compares its notification day, formatted by Utils.convertMilliSecondToDay, with
 * the row above and gets a label only where the day changes. The grouping therefore holds only
 * when insertAll receives the items in time order.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.DeviceNotiNoteData;
import com.cyribex.mobile_controller.ui.adapter.listener.NotiListViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.NotiListViewHolder;
import com.cyribex.mobile_controller.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NotiListAdapter extends RecyclerView.Adapter<NotiListViewHolder> {
    private Context context;
    private List<DeviceNotiNoteData> arrayData = new ArrayList<>();
    private boolean flagDay = false;
    private NotiListViewHolderListener holderListener;

    public NotiListAdapter(Context context, NotiListViewHolderListener holderListener) {
        this.context = context;
        this.holderListener = holderListener;
    }

    @Override
    public NotiListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows get the constructor's listener directly, not this adapter.
        return new NotiListViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_noti_list, parent, false), holderListener);
    }

    @Override
    public void onBindViewHolder(final NotiListViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        final DeviceNotiNoteData deviceNotiNoteListItemData = arrayData.get(position);

        // The first row always carries its day label, since there is no row above to compare with.
        if (position == 0) {
            holder.update(deviceNotiNoteListItemData, Utils.convertMilliSecondToDay(deviceNotiNoteListItemData.getNotificationTime()));
        } else {
            String lastDay = Utils.convertMilliSecondToDay(arrayData.get(position - 1).getNotificationTime());
            String currentDay = Utils.convertMilliSecondToDay(deviceNotiNoteListItemData.getNotificationTime());
            // Days are compared as formatted strings: for rows on days A, A, B the labels appear
            // at positions 0 and 2 only; with unordered items the same day can be labeled more
            // than once.
            if (lastDay.equals(currentDay)) {
                holder.update(deviceNotiNoteListItemData);
            } else {
                holder.update(deviceNotiNoteListItemData, Utils.convertMilliSecondToDay(deviceNotiNoteListItemData.getNotificationTime()));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (this.arrayData == null) {
            return 0;
        }
        return this.arrayData.size();
    }

    /**
     * Copies the items into the adapter's own list, replacing the previous contents.
     */
    public void insertAll(List<DeviceNotiNoteData> deviceNotiListData) {
        arrayData.clear();
        arrayData.addAll(deviceNotiListData);
        notifyDataSetChanged();
    }

    public void deleteAll() {
        this.arrayData.clear();
        notifyDataSetChanged();
    }
}
