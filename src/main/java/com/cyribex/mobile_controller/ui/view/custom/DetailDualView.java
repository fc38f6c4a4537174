/*
 * Shows two gauges side by side, each with a title, a current (source) value, a target value and
 * unit labels, plus a divider that can be hidden. init sets the titles and units once. update
 * writes both numbers, feeds each gauge its value and maximum, and adds a coloured range. setColor
 * only stores the two range colours, so it must come before the update it should affect. Bindings
 * are made at construction, cleared on detach and restored on attach.
 */
package com.cyribex.mobile_controller.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.ui.view.custom.gauge_view.FullGauge;
import com.cyribex.mobile_controller.utils.Utils;

public class DetailDualView extends RelativeLayout {
    private Context context;
    private LayoutInflater inflater;
    private View mainView;
    private Unbinder unbinder;

    @BindView(R.id.view_line)
    View view_line;

    @BindView(R.id.first_gauge)
    FullGauge first_gauge;
    @BindView(R.id.tv_first_title)
    TextView tv_first_title;
    @BindView(R.id.tv_first_source_data)
    TextView tv_first_source_data;
    @BindView(R.id.tv_first_targer_data)
    TextView tv_first_targer_data;
    @BindView(R.id.tv_first_source_unit)
    TextView tv_first_source_unit;
    @BindView(R.id.tv_first_target_unit)
    TextView tv_first_target_unit;
    @BindView(R.id.second_gauge)
    FullGauge second_gauge;
    @BindView(R.id.tv_second_title)
    TextView tv_second_title;
    @BindView(R.id.tv_second_source_data)
    TextView tv_second_source_data;
    @BindView(R.id.tv_second_target_data)
    TextView tv_second_target_data;
    @BindView(R.id.tv_second_source_unit)
    TextView tv_second_source_unit;
    @BindView(R.id.tv_second_target_unit)
    TextView tv_second_target_unit;
    @BindView(R.id.tv_maxvalue1)
    TextView tv_maxvalue1;
    @BindView(R.id.tv_maxvalue2)
    TextView tv_maxvalue2;

    /**
     * Field initializers run after the RelativeLayout constructor and before initLayout, so
     * getResources is available here; both colours default to red until setColor.
     */
    private int mColor1 = getResources().getColor(R.color.Red);
    private int mColor2 = getResources().getColor(R.color.Red);

    public DetailDualView(Context context) {
        super(context);
        initLayout(context);
    }

    public DetailDualView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DetailDualView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    // release view bindings
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach is bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is added to this view, so mainView is this view.
        mainView = inflater.inflate(R.layout.view_detail_printer_dual, this, true);
        unbinder = ButterKnife.bind(this, mainView);
    }

    /**
     * Each unit goes to both the source and the target label of its gauge.
     */
    public void init(String first_title, String first_unit, String second_title, String second_unit) {
        tv_first_title.setText(first_title);
        tv_second_title.setText(second_title);
        tv_first_source_unit.setText(first_unit);
        tv_first_target_unit.setText(first_unit);
        tv_second_source_unit.setText(second_unit);
        tv_second_target_unit.setText(second_unit);

        // When second_unit contains the material-unit string, the second max label reads the total
        // string; otherwise it keeps the layout's text, and tv_maxvalue1 is never changed here.
        if(second_unit.contains(context.getString(R.string.cyribex_material_unit))) tv_maxvalue2.setText(Utils.getString(R.string.total));
    }

    /**
     * Only stores the colours; ranges already added to the gauges keep the colour they were given.
     */
    public void setColor(int color1, int color2) {
        mColor1 = color1;
        mColor2 = color2;
    }

    /**
     * Each gauge takes source as its value and target as its maximum. For example, first_source 30
     * and first_target 100 show "30" and "100" and set value 30, max 100, with a range ending at 30
     * in the first colour of setColor (red by default).
     */
    public void update(int first_source, int first_target, int second_source, int second_target) {
        tv_first_source_data.setText(String.valueOf(first_source));
        tv_first_targer_data.setText(String.valueOf(first_target));
        first_gauge.setValue(first_source);
        first_gauge.setMaxValue(first_target);
        // Each update call creates a fresh Range and hands it to addRange.
        Range range = new Range();
        // A zero target gives a black range ending at 0, for example source 5 and target 0 show
        // "5" and "0" with value 5 and max 0. Source is not clamped, so 120 against 100 gives a
        // range to 120.
        if(first_target != 0) {
            range.setTo(first_source);
            range.setColor(mColor1);
        } else {
            range.setColor(getResources().getColor(R.color.Black));
            range.setTo(0);
        }
        first_gauge.addRange(range);

        tv_second_source_data.setText(String.valueOf(second_source));
        tv_second_target_data.setText(String.valueOf(second_target));
        second_gauge.setValue(second_source);
        second_gauge.setMaxValue(second_target);
        Range range2 = new Range();
        // Same rule as the first gauge: the second colour up to second_source when second_target
        // is non-zero, black ending at 0 otherwise.
        if(second_target != 0) {
            range2.setTo(second_source);
            range2.setColor(mColor2);
        } else {
            range2.setColor(getResources().getColor(R.color.Black));
            range2.setTo(0);
        }
        second_gauge.addRange(range2);
    }

    /**
     * The divider is GONE when hidden, so it takes up no space.
     */
    public void setVisibleLine(boolean visible) {
        view_line.setVisibility(visible?VISIBLE:GONE);
    }
}
