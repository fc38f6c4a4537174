/*
 * RecyclerView adapter listing notification states. insertAll replaces the whole list and redraws
 * it, and each row binds one NotiConstants.NotiState and gets the shared SearchViewHolderListener.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.SearchNotiTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchNotiTypeAdapter extends RecyclerView.Adapter<SearchNotiTypeViewHolder> {
    private SearchViewHolderListener holderListener;

    private Context context;
    private List<NotiConstants.NotiState> arrayData = new ArrayList<>();

    public SearchNotiTypeAdapter(Context context, SearchViewHolderListener holderListener) {
        this.context = context;
        this.holderListener = holderListener;
    }

    @Override
    public SearchNotiTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates adapter_search_noti_type and receives the listener, so row events can
        // reach the owner of this adapter.
        return new SearchNotiTypeViewHolder(context, LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_search_noti_type, parent, false), holderListener);
    }

    @Override
    public void onBindViewHolder(SearchNotiTypeViewHolder holder, int position) {
        holder.update(arrayData.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayData.size();
    }

    /**
     * Copies the given states into the adapter's own list, so later changes to the caller's list
     * are not reflected until insertAll is called again; an empty list clears the view.
     */
    public void insertAll(List<NotiConstants.NotiState> data) {
        arrayData.clear();
        arrayData.addAll(data);
        notifyDataSetChanged();
    }
}
