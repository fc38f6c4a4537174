/*
 * Shows one reading against a target: a title, a unit, the current and target numbers as text, and
 * a gauge filled up to the current value. Callers set the labels once with init, may choose the
 * fill colour with setColor, then push numbers through update. Child views are bound at
 * construction, released on detach and bound again on reattach. init, update and setVisibleLine
 * therefore need the view to be bound, either before its first detach or after a reattach.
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

public class DetailSingleView extends RelativeLayout {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_target_unit)
    TextView tv_target_unit;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_target_data)
    TextView tv_target_data;
    @BindView(R.id.tv_source_data)
    TextView tv_source_data;
    @BindView(R.id.view_gauge)
    FullGauge view_gauge;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.view_line)
    View view_line;

    private Unbinder unbinder;
    private Context context;
    private LayoutInflater inflater;
    private View mainView;

    /**
     * Red until setColor changes it. getResources works here because field initialisers run after
     * the RelativeLayout constructor has set up the view's resources.
     */
    private int mColor = getResources().getColor(R.color.Red);

    public DetailSingleView(Context context) {
        super(context);
        initLayout(context);
    }

    public DetailSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DetailSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach is bound again.
        if (unbinder == null) unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(unbinder != null){
            unbinder.unbind();
            // Nulling after unbind lets the next attach bind again. It also keeps a second detach
            // from unbinding twice, which the binding rejects.
            unbinder = null;
        }
    }

    private void initLayout(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater adds the layout under this view and returns this
        // view itself, so mainView is the view being bound.
        mainView = inflater.inflate(R.layout.view_detail_printer_single, this, true);
        // Binding here makes the child fields usable before the view is attached.
        unbinder = ButterKnife.bind(this, mainView);
    }

    public void init(String title, String unit) {
        tv_title.setText(title);
        tv_target_unit.setText(unit);
        tv_unit.setText(unit);
        // unit must be non-null. A unit containing the material-unit string labels the target as a
        // total; any other unit labels it as a target.
        if (unit.contains(context.getString(R.string.cyribex_material_unit)))
            tv_target.setText(Utils.getString(R.string.total));
        else
            tv_target.setText(Utils.getString(R.string.target));
    }

    public void setColor(int color) {
        // Read only by later update calls.
        mColor = color;
    }

    public void update(int source_data, int target_data) {
        tv_source_data.setText(String.valueOf(source_data));
        tv_target_data.setText(String.valueOf(target_data));
        view_gauge.setValue(source_data);
        view_gauge.setMaxValue(target_data);
        // Example: update(30, 100) shows 30 and 100, sets the gauge to 30 of a maximum of 100, and
        // adds a range up to 30 in mColor. update(5, 0) adds a black range ending at 0 instead.
        Range range1 = new Range();
        if (target_data != 0) {
            range1.setTo(source_data);
            range1.setColor(mColor);
        } else {
            range1.setColor(getResources().getColor(R.color.Black));
            range1.setTo(0);
        }
        view_gauge.addRange(range1);
    }

    public void setVisibleLine(boolean isVisibleLine) {
        // GONE rather than INVISIBLE, so the hidden line takes no space.
        view_line.setVisibility(isVisibleLine ? View.VISIBLE : View.GONE);
    }

}
