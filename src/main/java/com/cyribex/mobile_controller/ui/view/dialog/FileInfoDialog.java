/*
 * Shows details of one file from a CyribexFileData. The constructor binds the views, and update
 * then fills them from the file's thumbnail and G-code header, formatting the software version,
 * the material names and the times along the way. Any exception while the views are filled closes
 * the dialog.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.core.CubiGCodeHeader;
import com.cyribex.mobile_controller.data.AppVersionData;
import com.cyribex.mobile_controller.data.CyribexFileData;
import com.cyribex.mobile_controller.utils.DeviceUtils;
import com.cyribex.mobile_controller.utils.Utils;

public class FileInfoDialog extends Dialog {
    private static final String TAG = FileInfoDialog.class.getSimpleName();

    @BindView(R.id.tv_file_name) TextView tv_file_name;
    @BindView(R.id.tv_engine_version) TextView tv_engine_version;
    @BindView(R.id.tv_sw_version) TextView tv_sw_version;
    @BindView(R.id.tv_layer_count) TextView tv_layer_count;
    @BindView(R.id.tv_material_1) TextView tv_material_1;
    @BindView(R.id.tv_material_2) TextView tv_material_2;
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_create_time) TextView tv_create_time;
    @BindView(R.id.iv_thumbnail) ImageView iv_thumbnail;

    private Unbinder unbinder;

    private CyribexFileData fileData;

    public FileInfoDialog(Context context, CyribexFileData fileData) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_file_info);

        unbinder = ButterKnife.bind(this);
        this.fileData = fileData;
        update();
    }

    private void update(){
        try{
            Bitmap thumb = null;
            // A null thumbnail, or one the conversion turns into null, falls back to the launcher
            // icon.
            if(fileData.getThumbnail()!=null){
                thumb = DeviceUtils.convertByteBufferToBitmap(fileData.getThumbnail());
            }
            if(thumb!=null){
                iv_thumbnail.setImageBitmap(thumb);
            }else{
                iv_thumbnail.setImageResource(R.drawable.ic_launcher);
            }

            // A null header throws at its first use below; the catch handles that and closes the
            // dialog.
            CubiGCodeHeader gCodeHeader = fileData.getGcodeHeader();

            tv_file_name.setText(fileData.getFileName());

            // For "HFH 1.2.3" the prefix replaces "HFH". The first "v" is then the one ending the
            // prefix, and skipping it plus the next character leaves "1.2.3". This assumes exactly
            // one separator character follows the prefix.
            String swVersion = gCodeHeader.SWVersion.replace("HFH","Cubicreator4 v");
            swVersion = swVersion.substring(swVersion.indexOf("v")+2);
            // The parts read back through getMajor, getMinor and getRevision rebuild the version
            // shown under the fixed prefix.
            AppVersionData swVersionData = new AppVersionData(swVersion);
            tv_engine_version.setText(gCodeHeader.EngineVersion);
            tv_sw_version.setText("Cubicreator4 v"+swVersionData.getMajor()+"."+swVersionData.getMinor()+"."+swVersionData.getRevision());
            tv_layer_count.setText(String.valueOf(gCodeHeader.LayerCount));
            if(!TextUtils.isEmpty(gCodeHeader.Material1)){
                tv_material_1.setVisibility(View.VISIBLE);
                // The cost is appended and then cut away again at the first "(". For "PLA" with
                // cost 12, "PLA(12)" becomes "PLA". A name containing its own "(" is cut at that
                // point.
                String material1Text = gCodeHeader.Material1+"("+gCodeHeader.MaterialCost1+")";
                material1Text = material1Text.substring(0,material1Text.indexOf("("));
                tv_material_1.setText(material1Text);
            }else{
                tv_material_1.setVisibility(View.GONE);
            }
            // A second material named "Empty" is treated like no second material and hidden.
            if(!TextUtils.isEmpty(gCodeHeader.Material2) && !gCodeHeader.Material2.equals("Empty")){
                tv_material_2.setVisibility(View.VISIBLE);
                String material2Text = gCodeHeader.Material2+"("+gCodeHeader.MaterialCost2+")";
                material2Text = material2Text.substring(0,material2Text.indexOf("("));
                tv_material_2.setText(material2Text);
            }else{
                tv_material_2.setVisibility(View.GONE);
            }
            tv_time.setText(Utils.convertSecondToEstimateTime(gCodeHeader.EstiimateTime));
            tv_create_time.setText(String.valueOf(gCodeHeader.CreationTime));
        }catch (Exception e){
            dismiss();
        }
    }

    @OnClick(R.id.btn_done)
    void onClick_btn_done(){
        dismiss();
    }
}
