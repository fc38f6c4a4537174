/*
 * Lets the user pick one end of a date range while the other end stays fixed, then reports the
 * whole range through SearchViewHolderListener.searchDay. The constructor's type says which end is
 * being edited: the picker starts at that end's date, and the other end is kept in defaultTime. On
 * OK, the picked day becomes local midnight, is checked against the fixed end, and is widened to
 * the end of its day when it is the range's end. The dialog implements the listener interface only
 * with empty methods.
 */
package com.cyribex.mobile_controller.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.constants.NotiConstants;
import com.cyribex.mobile_controller.ui.adapter.listener.SearchViewHolderListener;
import com.ycuwq.datepicker.date.DatePicker;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SearchDateDialog extends Dialog implements SearchViewHolderListener {
    private Unbinder unbinder;
    /**
     * 1000*60*60*24 - 1 = 86,399,999 ms, one day less a millisecond; added to a midnight time, it
     * gives 23:59:59.999 of that day.
     */
    private final long fullTime = 1000 * 60 * 60 * 24 - 1;
    private long defaultTime;

    SearchViewHolderListener holderListener;
    private DATETYPE type;
    @BindView(R.id.date_Picker)
    DatePicker date_Picker;

    public SearchDateDialog(Context context, SearchViewHolderListener listener, DATETYPE type, long source, long target) {
        super(context, R.style.popup_dailog);
        setContentView(R.layout.dialog_noti_date);
        unbinder = ButterKnife.bind(this);
        this.holderListener = listener;
        this.type = type;

        // SOURCE edits the start, so the picker shows source and target becomes the fixed end;
        // TARGET is the mirror case.
        if (type == DATETYPE.SOURCE) {
            defaultTime = target;
            Date date = new Date(source);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
            SimpleDateFormat formatDay = new SimpleDateFormat("dd");
            // The date parts are formatted in the default time zone, and the month is 1-based,
            // matching the way onClick_btn_ok subtracts 1 when reading it back.
            date_Picker.setDate(Integer.parseInt(formatYear.format(date)),Integer.parseInt(formatMonth.format(date)),Integer.parseInt(formatDay.format(date)));
        } else {
            defaultTime = source;
            Date date = new Date(target);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
            SimpleDateFormat formatMonth = new SimpleDateFormat("MM");
            SimpleDateFormat formatDay = new SimpleDateFormat("dd");
            date_Picker.setDate(Integer.parseInt(formatYear.format(date)),Integer.parseInt(formatMonth.format(date)),Integer.parseInt(formatDay.format(date)));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.btn_dismiss)
    public void onClick_btn_dismiss() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void onClick_btn_ok() {
        if (holderListener != null) {
            // The deprecated Date constructor takes years since 1900 and 0-based months, hence the
            // offsets; the result is local midnight of the picked day.
            Date selected = new Date(date_Picker.getYear() - 1900, date_Picker.getMonth() - 1, date_Picker.getDay());
            switch (type) {
                case SOURCE: {
                    // A start later than the fixed end is rejected with a toast, and returning
                    // here keeps the dialog open for another choice.
                    if (selected.getTime() > defaultTime) {
                        Toast.makeText(getContext(), getContext().getString(R.string.noti_check_date), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    holderListener.searchDay(selected.getTime(), defaultTime + fullTime);
                    break;
                }
                case TARGET: {
                    if (defaultTime > selected.getTime()) {
                        Toast.makeText(getContext(), getContext().getString(R.string.noti_check_date), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The end day is widened to its last millisecond. With a start at day 1
                    // midnight and day 3 picked, the range reaches day 3 at 23:59:59.999.
                    holderListener.searchDay(defaultTime, selected.getTime() + fullTime);
                    break;
                }
            }
        }
        // Also reached when there is no listener, in which case the picked date is neither checked
        // nor reported.
        dismiss();
    }

    /**
     * These methods are empty; results go to holderListener, not to this object.
     */
    @Override
    public void searchType(NotiConstants.NotiState type) {
    }

    @Override
    public void searchNick(String nickName) {
    }

    @Override
    public void searchDay(long source, long target) {
    }

    public enum DATETYPE {
        SOURCE,
        TARGET,
    }
}
