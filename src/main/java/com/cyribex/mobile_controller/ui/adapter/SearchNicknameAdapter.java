/*
 * RecyclerView adapter listing nickname strings. insertAll replaces the whole list and triggers a
 * full redraw, and each row binds one string and gets the shared SearchViewHolderListener.
 */
package com.cyribex.mobile_controller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;
import com.cyribex.mobile_controller.ui.adapter.viewholder.SearchNicknameViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchNicknameAdapter extends RecyclerView.Adapter<SearchNicknameViewHolder> {
    private SearchViewHolderListener holderListener;

    private Context context;
    private List<String> arrayData = new ArrayList<>();

    public SearchNicknameAdapter(Context context, SearchViewHolderListener holderListener) {
        this.context = context;
        this.holderListener = holderListener;
    }

    @Override
    public SearchNicknameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates adapter_search_noti_nickname and receives the listener, so row events
        // can reach the owner of this adapter.
        return new SearchNicknameViewHolder(context, LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_search_noti_nickname, parent, false), holderListener);
    }

    @Override
    public void onBindViewHolder(SearchNicknameViewHolder holder, int position) {
        holder.update(arrayData.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayData.size();
    }

    /**
     * Copies the given strings into the adapter's own list, so later changes to the caller's list
     * do not show until insertAll runs again; an empty list clears the view.
     */
    public void insertAll(List<String> data) {
        arrayData.clear();
        arrayData.addAll(data);
        notifyDataSetChanged();
    }
}
