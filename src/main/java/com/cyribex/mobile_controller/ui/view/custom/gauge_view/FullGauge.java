package com.cyribex.mobile_controller.ui.view.custom.gauge_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.cyribex.mobile_controller.ui.view.custom.Range;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circular gauge: a background track from startAngle over sweepAngle, and on top of it a value
 * arc covering value / maxValue of the sweep. The value arc takes the colour of the range that
 * holds the value (grey with no range). Defaults: full circle starting at 12 o'clock, scale 0 to
 * 100, stroke 20.
 */
public class FullGauge extends View {
    private static final float DEFAULT_STROKE_WIDTH = 20.0f;

    private final List<Range> ranges = new ArrayList<>();
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private Paint gaugeBackGround;

    private float startAngle = 270.0f;
    private float sweepAngle = 360.0f;
    private double value = 0;
    private double maxValue = 100;

    public FullGauge(Context context) {
        super(context);
    }

    public FullGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FullGauge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The track paint. Its stroke width and cap are used for the value arc too.
     */
    protected Paint getGaugeBackGround() {
        if (gaugeBackGround == null) {
            gaugeBackGround = new Paint(Paint.ANTI_ALIAS_FLAG);
            gaugeBackGround.setStyle(Paint.Style.STROKE);
            gaugeBackGround.setStrokeWidth(DEFAULT_STROKE_WIDTH);
            gaugeBackGround.setColor(Color.LTGRAY);
        }
        return gaugeBackGround;
    }

    protected void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    protected void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setValue(double value) {
        this.value = value;
        invalidate();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Callers add a range with every monitor packet, some reusing one instance and some building
     * a new one. A new range therefore replaces every held range it overlaps (the same instance
     * included), and only ranges that do not overlap are kept side by side.
     */
    public void addRange(Range range) {
        if (range == null) return;
        Iterator<Range> it = ranges.iterator();
        while (it.hasNext()) {
            Range held = it.next();
            if (held == range || (held.getFrom() <= range.getTo() && range.getFrom() <= held.getTo())) {
                it.remove();
            }
        }
        ranges.add(range);
        invalidate();
    }

    /**
     * The colour of the range holding the value, else of the highest range lying below it, else
     * grey.
     */
    private int getValueColor() {
        Range below = null;
        for (Range range : ranges) {
            if (range.getFrom() <= value && value <= range.getTo()) {
                return range.getColor();
            }
            if (range.getTo() <= value && (below == null || range.getTo() >= below.getTo())) {
                below = range;
            }
        }
        return below != null ? below.getColor() : Color.GRAY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint background = getGaugeBackGround();
        float stroke = background.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = (Math.min(width, height) - stroke) / 2;
        if (radius <= 0) return;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, background);

        double fraction = maxValue > 0 ? value / maxValue : 0;
        // NaN counts as empty.
        if (!(fraction > 0)) return;
        if (fraction > 1) fraction = 1;
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(stroke);
        valuePaint.setStrokeCap(background.getStrokeCap());
        valuePaint.setColor(getValueColor());
        canvas.drawArc(arcRect, startAngle, (float) (sweepAngle * fraction), false, valuePaint);
    }
}
