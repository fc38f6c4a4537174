/*
 * Fills one file-list row in one of three forms: an upper entry shown as "..." with a folder icon,
 * a directory, or a file with thumbnail, loading indicator and print and info buttons. updateUpper
 * and update record the shown data and the selection flag, and the click handlers read those
 * fields to choose which FileListViewHolderListener call to make. The holder never changes
 * selection itself. A tap only reports the wanted selection, and the caller must rebind the row
 * for the new state to appear.
 */
package com.cyribex.mobile_controller.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.ui.adapter.listener.FileListViewHolderListener;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.Utils;

public class FileListViewHolder extends RecyclerView.ViewHolder
{
    private static final String TAG = "FileListViewHolder";
    private Context	context;

    @BindView(R.id.layer_content)               ViewGroup layer_content             ;
    @BindView(R.id.tv_title)                    TextView tv_title                     ;
    @BindView(R.id.layer_thumbnail)             ViewGroup layer_thumbnail           ;
    @BindView(R.id.iv_thumbnail)                ImageView iv_thumbnail            ;
    @BindView(R.id.iv_not_supported)            ImageView iv_not_supported        ;
    @BindView(R.id.pb_loading)                  ProgressBar pb_loading                ;
    @BindView(R.id.iv_folder)                   ImageView iv_folder               ;
    @BindView(R.id.btn_print_start)             ViewGroup btn_print_start           ;
    @BindView(R.id.btn_print_info)              ViewGroup btn_print_info            ;
    private FileListViewHolderListener holderListener;

    private CyribexFileData data = null;

    private boolean         isSelected = false;

    /**
     * Width of the default display, read once in the constructor and used to size the title.
     */
    int screenWidth = 0;

    public FileListViewHolder(Context con, View v, FileListViewHolderListener listener)
    {
        super(v);
        context = con;

        holderListener = listener;

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        ButterKnife.bind(this, v);
    }

    public void updateUpper()
    {
        // A null data together with the "..." title is what onClick_layer_bg tests to recognise
        // this row.
        data = null;

        isSelected = false;

        tv_title.setText("...");

        layer_thumbnail.setVisibility(View.GONE);
        iv_folder.setVisibility(View.VISIBLE);

        btn_print_info.setVisibility(View.GONE);
        btn_print_start.setVisibility(View.GONE);

        if(isSelected)
        {
            layer_content.setBackgroundResource(R.drawable.xml_file_list_s);
        }
        else
        {
            layer_content.setBackgroundResource(R.drawable.xml_file_list_n);
        }
    }

    public void update(boolean isSelected, CyribexFileData fileData)
    {
        data = fileData;

        this.isSelected = isSelected;

        // The title gets the screen width less Utils.dp(103). With a 1080 screen width and
        // Utils.dp(103) returning 309, for example, 771 is passed.
        int margin = Utils.dp(103);

        Utils.setTextNoneNewLine(tv_title, screenWidth-margin, 2, fileData.getFileName());

        // Every view gets a visibility in both branches because a recycled row may keep the
        // settings of the entry it showed before.
        if(fileData.getIsDirectory() == true)
        {
            iv_folder.setVisibility(View.VISIBLE);
            layer_thumbnail.setVisibility(View.GONE);
            btn_print_info.setVisibility(View.GONE);
            btn_print_start.setVisibility(View.GONE);
        }
        else
        {
            iv_folder.setVisibility(View.GONE);
            layer_thumbnail.setVisibility(View.VISIBLE);
            btn_print_start.setVisibility(View.VISIBLE);
            btn_print_info.setVisibility(View.VISIBLE);

            Bitmap thumbnail = null;

            // The loading indicator stays visible while the file's gcode header is still null.
            if(fileData.getGcodeHeader() == null)
            {
                pb_loading.setVisibility(View.VISIBLE);

                if(holderListener != null)
                {
                }
            }
            else
            {
                pb_loading.setVisibility(View.GONE);
            }

            if(fileData.getThumbnail() != null)
            {
                thumbnail = DeviceUtils.convertByteBufferToBitmap(fileData.getThumbnail());
            }

            if(thumbnail != null)
            {
                iv_thumbnail.setImageBitmap(thumbnail);
            }
            else
            {
                // Clearing the bitmap stops a recycled row from showing the previous file's
                // thumbnail.
                iv_thumbnail.setImageBitmap(null);
                iv_thumbnail.setVisibility(View.GONE);
            }

            // This check sets the thumbnail view's final visibility, replacing the one set just
            // above. An invalid file also hides the loading indicator and turns the title red,
            // while a valid file gets a white title.
            if(fileData.getIsUnValidFile())
            {
                pb_loading.setVisibility(View.GONE);
                tv_title.setTextColor(context.getResources().getColor(R.color.Red));
                iv_thumbnail.setVisibility(View.GONE);
            }
            else
            {
                tv_title.setTextColor(context.getResources().getColor(R.color.White));
                iv_thumbnail.setVisibility(View.VISIBLE);
            }
        }

        // Selection comes only from the argument, so a recycled row shows the background of its
        // new entry rather than its old one.
        if(isSelected)
        {
            layer_content.setBackgroundResource(R.drawable.xml_file_list_s);
        }
        else
        {
            layer_content.setBackgroundResource(R.drawable.xml_file_list_n);
        }
    }

    @OnClick(R.id.layer_bg)
    void onClick_layer_bg()
    {
        if(holderListener != null)
        {
            // The upper row is matched by null data and the "..." title. A tap on an already
            // selected row asks for selection null, and a tap on any other row asks for its own
            // data.
            if(data == null && tv_title.getText().equals("..."))
            {
                holderListener.selectUpper();
            }
            else if(isSelected)
            {
                holderListener.select(null);
            }
            else
            {
                holderListener.select(data);
            }

        }
    }

    @OnClick(R.id.btn_print_start)
    void onClick_btn_print_start()
    {
        if(holderListener != null)
        {
            holderListener.startModel(data);
        }

        // After a print start the row shows the _n background, but isSelected keeps its value
        // until the next bind.
        layer_content.setBackgroundResource(R.drawable.xml_file_list_n);
    }

    @OnClick(R.id.btn_print_info)
    void onClick_btn_print_info()
    {
        if(holderListener != null)
        {
            holderListener.infoModel(data);
        }
    }

}
