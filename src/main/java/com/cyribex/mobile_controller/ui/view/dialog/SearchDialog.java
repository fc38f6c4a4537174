/*
 * Shows a list of either nicknames or types, read from HelperDeviceNotiNoteDB, for the user to
 * pick from. Which list appears depends only on the adapter type passed to the constructor. The
 * constructor then builds its own adapter of that type, with this dialog as the item listener. A
 * picked item comes back through searchType or searchNick, which forward it to the caller's
 * listener and close the dialog.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.db.helper.HelperDeviceNotiNoteDB;
import com.cyribex.mobile_controller.ui.adapter.SearchNicknameAdapter;
import com.cyribex.mobile_controller.ui.adapter.SearchNotiTypeAdapter;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;
import com.cyribex.mobile_controller.utils.Utils;

public class SearchDialog extends Dialog implements SearchViewHolderListener {
    private Unbinder unbinder;

    SearchViewHolderListener holderListener;


    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @BindView(R.id.list_search)
    RecyclerView list_search;


    public SearchDialog(Context context, SearchViewHolderListener listener, SearchNicknameAdapter adapter) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_noti_search);
        unbinder = ButterKnife.bind(this);
        this.holderListener = listener;
        tv_title_name.setText(getContext().getString(R.string.noti_nickname_list));


        // The context is cast to Activity, so the dialog must be created with an Activity context
        // or this line throws ClassCastException.
        Utils.initRecyclerView((Activity) context, list_search);
        // The adapter argument only selects which constructor runs; a new adapter is created here
        // and tied to this dialog.
        adapter = new SearchNicknameAdapter(context, this);
        list_search.setAdapter(adapter);
        // The query runs in the constructor, so the list holds the rows present when the dialog
        // was built, not when it is shown.
        adapter.insertAll(HelperDeviceNotiNoteDB.getInstance().searchNicknameAll());
    }


    public SearchDialog(Context context, SearchViewHolderListener listener, SearchNotiTypeAdapter adapter) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_noti_search);
        unbinder = ButterKnife.bind(this);
        this.holderListener = listener;
        tv_title_name.setText(getContext().getString(R.string.noti_alaram_list));

        Utils.initRecyclerView((Activity) context, list_search);
        adapter = new SearchNotiTypeAdapter(context, this);
        list_search.setAdapter(adapter);
        adapter.insertAll(HelperDeviceNotiNoteDB.getInstance().searchTypeAll());
    }


    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.btn_dismiss)
    public void onClick_btn_dismiss() {
        dismiss();
    }

    @Override
    public void searchType(NotiConstants.NotiState type) {
        // Item taps arrive here from the adapter; the choice is forwarded, and the dialog closes
        // even when there is no listener.
        if (holderListener != null) {
            holderListener.searchType(type);
        }
        dismiss();
    }

    @Override
    public void searchNick(String nickName) {
        if (holderListener != null) {
            holderListener.searchNick(nickName);
        }
        dismiss();
    }

    /**
     * Date search does not apply to this dialog, so this call is ignored.
     */
    @Override
    public void searchDay(long source, long target) {
    }
}
