/*
 * A gauge drawn as a half arc on top of FullGauge. Each constructor calls init, which styles the
 * background paint with a width of 20, square caps and the gauge background colour. init also sets
 * a sweep of 180 degrees starting at 0. directionUpDown switches the start between 0 and 180 to
 * flip the arc. setArcStartAngle applies any start angle the caller gives.
 */
package com.cyribex.mobile_controller.ui.view.custom.gauge_view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyribex.mobile_controller.R;

public class ArcGauge extends FullGauge {
    private static final float VALUE_SWEEP_ANGLE = 180.0f;

    private float startAngle = 0.0f;
    private float gaugeBGWidth = 20.0f;

    public ArcGauge(Context context) {
        super(context);
        init();
    }

    public ArcGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArcGauge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        getGaugeBackGround().setStrokeWidth(gaugeBGWidth);
        getGaugeBackGround().setStrokeCap(Paint.Cap.SQUARE);
        getGaugeBackGround().setColor(getContext().getResources().getColor(R.color.color_gauge_bg));

        setSweepAngle(VALUE_SWEEP_ANGLE);
        setStartAngle(startAngle);
    }

    /**
     * false gives a start of 0 and true gives 180. Since the sweep stays 180 degrees, the arc
     * covers the opposite half.
     */
    public void directionUpDown(boolean isReversed) {
        setStartAngle(isReversed ? 180.0f : 0.0f);
    }

	/**
	 * This also records the angle in startAngle, which directionUpDown does not do.
	 */
	public void setArcStartAngle(float angle) {
		this.startAngle = angle;
		setStartAngle(angle);
	}
}
