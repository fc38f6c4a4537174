/*
 * Shows one notification-state icon in a search list row and passes that state to the listener's
 * searchType when the icon is tapped. update sets the icon from the state's getNotiIcon resource
 * and caches the state. The cached state is the value a tap reports.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;

public class SearchNotiTypeViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = "SearchNotiTypeViewHolder";
    private Context context;
    private SearchViewHolderListener holderListener;
    /**
     * Null until the first update, so a tap before then passes null to searchType.
     */
    private NotiConstants.NotiState type;

    @BindView(R.id.ico_noti_type)
    ImageView ico_noti_type;

    public SearchNotiTypeViewHolder(Context context, View itemView, SearchViewHolderListener listener) {
        super(itemView);
        this.context = context;
        this.holderListener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void update(NotiConstants.NotiState type){
        // A null type throws here before the cached value changes, so the row keeps its earlier
        // state.
        ico_noti_type.setImageResource(type.getNotiIcon());
        this.type = type;
    }

    @OnClick(R.id.ico_noti_type)
    public void onClick_ico_noti_type(){
        // With a null listener the tap does nothing.
        if (holderListener != null)
            holderListener.searchType(type);
    }
}
