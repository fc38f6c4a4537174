/*
 * Stand-in for the ycuwq DatePicker widget (com.ycuwq.datepicker.date.DatePicker), which no registry here
 * serves. Three NumberPickers in a row (year, month 1-12, day); the day's range follows the chosen month,
 * so the date is always valid. Starts on today's date.
 */
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    /**
     * The attributes reach only LinearLayout, so the library's own XML styling attributes have no
     * effect here. The columns are platform NumberPickers rather than the library's wheel views.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(MIN_YEAR, MAX_YEAR);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);

        NumberPicker.OnValueChangeListener yearOrMonthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(yearOrMonthChanged);
        monthPicker.setOnValueChangedListener(yearOrMonthChanged);

        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDayRange() {
        int days = new GregorianCalendar(getYear(), getMonth() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(days);
    }

    /** month is 1-12; out-of-range values are clamped, and the day to the month's length. */
    public void setDate(int year, int month, int day) {
        yearPicker.setValue(clamp(year, MIN_YEAR, MAX_YEAR));
        monthPicker.setValue(clamp(month, 1, 12));
        updateDayRange();
        dayPicker.setValue(clamp(day, 1, dayPicker.getMaxValue()));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** 1-12. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }
}
