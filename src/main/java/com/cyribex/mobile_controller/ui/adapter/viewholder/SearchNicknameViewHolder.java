/*
 * Shows one nickname in a search list row. When the text is tapped, it passes the displayed text
 * to the listener's searchNick. The nickname is not stored in a field; the tap reads it back from
 * the TextView, so the search uses whatever update last set.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;

public class SearchNicknameViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = "SearchNicknameViewHolder";
    private Context context;
    private SearchViewHolderListener holderListener;

    @BindView(R.id.tv_search_nickname)
    TextView tv_search_nickname;

    public SearchNicknameViewHolder(Context context, View itemView, SearchViewHolderListener listener) {
        super(itemView);
        this.context = context;
        this.holderListener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null nickname displays as empty text, and a later tap then searches for "".
     */
    public void update(String nickname){
        tv_search_nickname.setText(nickname);
    }

    @OnClick(R.id.tv_search_nickname)
    public void onClick_tv_search_nickname(){
        // With a null listener the tap does nothing.
        if (holderListener != null)
            holderListener.searchNick(tv_search_nickname.getText().toString());
    }
}
