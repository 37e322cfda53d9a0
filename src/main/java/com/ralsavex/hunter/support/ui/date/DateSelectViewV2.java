package com.ralsavex.hunter.support.ui.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year / month / day wheels limited to a min and max date. The show strategy is a bit set of the
 * wheels shown: 1 year, 2 month, 4 day (7 all three).
 */
public class DateSelectViewV2 extends LinearLayout {

    public static final int SHOW_YEAR = 1;
    public static final int SHOW_MONTH = 2;
    public static final int SHOW_DAY = 4;

    /** A date; month is 1-based. */
    public interface DateInfo {
        int getYear();

        int getMonth();

        int getDay();
    }

    /** A date value; month is 1-based. */
    public static class DateValue implements DateInfo {
        private final int year;
        private final int month;
        private final int day;

        public DateValue(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public int getYear() {
            return year;
        }

        @Override
        public int getMonth() {
            return month;
        }

        @Override
        public int getDay() {
            return day;
        }
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private DateInfo minDate = new DateValue(1900, 1, 1);
    private DateInfo maxDate = new DateValue(2100, 12, 31);

    public DateSelectViewV2(Context context) {
        this(context, null);
    }

    public DateSelectViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateSelectViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        NumberPicker.OnValueChangeListener refresh = (picker, oldVal, newVal) -> updateRanges();
        yearPicker.setOnValueChangedListener(refresh);
        monthPicker.setOnValueChangedListener(refresh);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows initial, limited to [min, max]; a null bound leaves the default one. */
    public void initDates(DateInfo initial, DateInfo min, DateInfo max) {
        if (min != null) {
            minDate = min;
        }
        if (max != null) {
            maxDate = max;
        }
        if (compare(minDate, maxDate) > 0) {
            DateInfo t = minDate;
            minDate = maxDate;
            maxDate = t;
        }
        DateInfo start = initial == null ? minDate : initial;
        if (compare(start, minDate) < 0) {
            start = minDate;
        } else if (compare(start, maxDate) > 0) {
            start = maxDate;
        }
        yearPicker.setMinValue(minDate.getYear());
        yearPicker.setMaxValue(maxDate.getYear());
        yearPicker.setValue(start.getYear());
        updateRanges();
        monthPicker.setValue(clamp(start.getMonth(), monthPicker.getMinValue(), monthPicker.getMaxValue()));
        updateRanges();
        dayPicker.setValue(clamp(start.getDay(), dayPicker.getMinValue(), dayPicker.getMaxValue()));
    }

    public void setShowStrategy(int strategy) {
        yearPicker.setVisibility((strategy & SHOW_YEAR) != 0 ? VISIBLE : GONE);
        monthPicker.setVisibility((strategy & SHOW_MONTH) != 0 ? VISIBLE : GONE);
        dayPicker.setVisibility((strategy & SHOW_DAY) != 0 ? VISIBLE : GONE);
    }

    public DateValue getCurrentSelectedDate() {
        return new DateValue(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    /** Month and day ranges follow the chosen year and month and the bounds. */
    private void updateRanges() {
        int year = yearPicker.getValue();
        int minMonth = year == minDate.getYear() ? minDate.getMonth() : 1;
        int maxMonth = year == maxDate.getYear() ? maxDate.getMonth() : 12;
        int month = clamp(monthPicker.getValue(), minMonth, maxMonth);
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setValue(month);

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = (year == minDate.getYear() && month == minDate.getMonth()) ? minDate.getDay() : 1;
        int maxDay = (year == maxDate.getYear() && month == maxDate.getMonth())
                ? Math.min(maxDate.getDay(), daysInMonth) : daysInMonth;
        int day = clamp(dayPicker.getValue(), minDay, maxDay);
        dayPicker.setMinValue(minDay);
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(day);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int compare(DateInfo a, DateInfo b) {
        if (a.getYear() != b.getYear()) {
            return Integer.compare(a.getYear(), b.getYear());
        }
        if (a.getMonth() != b.getMonth()) {
            return Integer.compare(a.getMonth(), b.getMonth());
        }
        return Integer.compare(a.getDay(), b.getDay());
    }
}
