/*
 * Fills one notification row with the state icon, nickname, message text, and a date and time
 * split from one formatted string. It also shows a file-name line, which is hidden when the name
 * is empty. Both update overloads do the same work on the same views. A tap on the row is wired to
 * onClick_layer_noti, which does nothing.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.DeviceNotiNoteData;
import com.cyribex.mobile_controller.ui.adapter.listener.NotiListViewHolderListener;
import com.cyribex.mobile_controller.utils.Utils;

public class NotiListViewHolder extends RecyclerView.ViewHolder
{
    private final static String TAG = "NotiListViewHolder";

    @BindView(R.id.ico_noti_state)          ImageView       ico_noti_state;
    @BindView(R.id.tv_noti_nickname)        TextView        tv_noti_nickname;
    @BindView(R.id.tv_noti_message)         TextView        tv_noti_message;
    @BindView(R.id.tv_noti_time)            TextView        tv_noti_time;
    @BindView(R.id.tv_noti_date)            TextView        tv_noti_date;
    @BindView(R.id.tv_noti_filename)        TextView        tv_noti_filename;

    private Context         context;

    private NotiListViewHolderListener holderListener;

    public NotiListViewHolder(Context con, View v, NotiListViewHolderListener listener)
    {
        super(v);
        context = con;

        holderListener = listener;

        ButterKnife.bind(this, v);
    }

    public void update(DeviceNotiNoteData deviceNotiNoteData)
    {
        ico_noti_state.setImageResource(deviceNotiNoteData.getNotiState().getNotiIcon());
        tv_noti_nickname.setText(deviceNotiNoteData.getNickName());
        tv_noti_message.setText(deviceNotiNoteData.getNotiMessage().getNotiMessage());

        // Multiplying by 1000L makes the product a long, so a large time value cannot overflow int
        // arithmetic before the conversion.
        String notiDate = Utils.convertMilliSecondToSimpleDate(deviceNotiNoteData.getNotificationTime() * 1000L);

        // The formatted string is split at its first "/": for "D/T" the date view gets "D" and the
        // time view gets "T". A string without "/" gives index -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = notiDate.indexOf("/");

        String date = notiDate.substring(0, index);
        String time = notiDate.substring(index+1);

        tv_noti_date.setText(date);
        tv_noti_time.setText("  " + time);

        // getFileName must not return null, or isEmpty throws. Visibility is set in both branches
        // so that a recycled row does not keep the previous entry's file-name line.
        if(deviceNotiNoteData.getFileName().isEmpty())
        {
            tv_noti_filename.setVisibility(View.GONE);
        }
        else
        {
            tv_noti_filename.setText(deviceNotiNoteData.getFileName());
            tv_noti_filename.setVisibility(View.VISIBLE);
        }
    }

    public void update(DeviceNotiNoteData deviceNotiNoteData, String day)
    {
        ico_noti_state.setImageResource(deviceNotiNoteData.getNotiState().getNotiIcon());
        tv_noti_nickname.setText(deviceNotiNoteData.getNickName());
        tv_noti_message.setText(deviceNotiNoteData.getNotiMessage().getNotiMessage());


        // This is the same split as in the one-argument update, so the converter's output must
        // contain "/" here as well.
        String notiDate = Utils.convertMilliSecondToSimpleDate(deviceNotiNoteData.getNotificationTime() * 1000L);

        int index = notiDate.indexOf("/");

        String date = notiDate.substring(0, index);
        String time = notiDate.substring(index+1);

        tv_noti_date.setText(date);
        tv_noti_time.setText("  " + time);

        // As above, the file-name line is hidden for an empty name and shown otherwise, so a
        // recycled row is reset either way.
        if(deviceNotiNoteData.getFileName().isEmpty())
        {
            tv_noti_filename.setVisibility(View.GONE);
        }
        else
        {
            tv_noti_filename.setText(deviceNotiNoteData.getFileName());
            tv_noti_filename.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layer_noti)
    public void onClick_layer_noti()
    {

    }

}
