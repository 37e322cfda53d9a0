/*
 * Implements a three-column picker for choosing a reminder day, hour and minute, built from three
 * non-looping LoopTextView columns laid side by side. setSelectedTime must run first: it copies
 * the caller's time, builds the shared period names and the full hour and minute label lists, then
 * calls refreshViews to fill the columns. Each column reports changes through onItemSelected,
 * which rebuilds the columns to its right and writes the chosen values back into one shared
 * SelectedTime. For period 1, hours and minutes earlier than the rounded current time are trimmed
 * from copies of the full lists.
 */
package com.ralsavex.module.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.business.poke.RemindTimeOptions;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The picker listens to its own three columns, so every scroll in any of them lands in
 * onItemSelected, where the source view is told apart by reference.
 */
public class TimeSelectView extends LinearLayout implements LoopTextView.OnItemSelectedListener {

    /**
     * Each method first asks PatchProxy with this redirect and its own method id, and returns the
     * proxy's result instead of running its body when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoopTextView periodView;   // 显示日期区间

    private LoopTextView hourView;     // 显示小时

    private LoopTextView minuteView;   // 显示分钟

    /**
     * The period field holds an index into RemindTimeOptions.DAY_LABELS, not a row position; the
     * hour is 0 to 23 and the minute is a multiple of 5.
     */
    private SelectedTime selectedTime;      // 当前选中时间

    /**
     * The full 24 hour labels, whose index equals the hour number, so looking a label up here
     * turns it back into an hour value.
     */
    private ArrayList<String> hours;

    /**
     * The twelve minute labels in 5-minute steps; an index here times 5 gives the minute value.
     */
    private ArrayList<String> minutes;

    /**
     * This list is static, so every TimeSelectView shares it, and it is rebuilt on each
     * setSelectedTime call; findPeriodPosition reads it and needs it built first.
     */
    public static ArrayList<String> periodNames;

    public TimeSelectView(Context context) {
        super(context);
        // No gravity flags, so children lay out from the start edge.
        setGravity(Gravity.NO_GRAVITY);
        initViews();
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.NO_GRAVITY);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One LayoutParams instance is shared by all three columns: zero width and weight 1 split
        // the row into equal thirds.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        periodView = new LoopTextView(getContext());
        periodView.setLoop(false);
        periodView.setLayoutParams(layoutParams);
        periodView.setOnItemSelectedListener(this);
        addView(periodView);
        hourView = new LoopTextView(getContext());
        hourView.setLoop(false);
        hourView.setLayoutParams(layoutParams);
        hourView.setOnItemSelectedListener(this);
        addView(hourView);
        minuteView = new LoopTextView(getContext());
        minuteView.setLoop(false);
        minuteView.setLayoutParams(layoutParams);
        minuteView.setOnItemSelectedListener(this);
        addView(minuteView);
    }

    /**
     * 构建指定天的hour
     * 如果是今天，则需要过滤掉当前时间之前的小时数据
     *
     * @param position 指定天的position
     * @return hour的原始数据
     */
    private ArrayList<String> buildHours(int position) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26003, new Class[]{Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }

        // Only period 1, the case the Javadoc describes as today, is filtered; any other period
        // returns the shared hours list itself, not a copy.
        if (position != 1) {
            return hours;
        }
        Calendar curCalendar = RemindTimeOptions.getRoundedCalendar();
        int currentHour = curCalendar.get(Calendar.HOUR_OF_DAY);
        ArrayList<String> newHours = new ArrayList<>();
        // The filter works on a copy so the shared full hours list, which later lookups rely on,
        // keeps all 24 entries.
        newHours.addAll(hours);

        // The list util's trim gets the range from currentHour to the end; since a label's index
        // equals its hour, currentHour is also the first index that is not in the past.
        ServiceLocator.lists().trim(newHours, currentHour, newHours.size());

        return newHours;
    }

    /**
     * 构建指定的hour和date的minute
     * 如果是date是今天且hour是当前小时，则需要minute过滤掉当前时间之前的分钟数据
     *
     * @return minute的原始数据
     */
    private ArrayList<String> buildMinutes(int datePosition, int hour) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(datePosition), new Integer(hour)}, this, changeQuickRedirect, false, 26004, new Class[]{Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }

        Calendar curCalendar = RemindTimeOptions.getRoundedCalendar();
        int currentHour = curCalendar.get(Calendar.HOUR_OF_DAY);
        // The full minute list is returned unless the period is 1 and the hour is not later than
        // the rounded current hour.
        if (datePosition != 1 || hour > currentHour) {
            return minutes;
        }

        int currentMinute = curCalendar.get(Calendar.MINUTE);
        ArrayList<String> newMinutes = new ArrayList<>();
        newMinutes.addAll(minutes);

        // This rounds the current minute up to the next 5-minute index: minute 17 gives 3 + 1 = 4,
        // the 20 label, while minute 15 gives exactly 3, the 15 label.
        int startPosition = currentMinute / 5 + (currentMinute % 5 == 0 ? 0 : 1);
        ServiceLocator.lists().trim(newMinutes, startPosition, newMinutes.size());

        return newMinutes;
    }

    /**
     * 找到指定的label对应的数组序号
     *
     * @param label 指定的label
     * @return 数组序号
     */
    private int findPeriodIndex(int label) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(label)}, this, changeQuickRedirect, false, 25996, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The first DAY_LABELS entry contained in the row's name wins, so the order of DAY_LABELS
        // matters when one label is contained in another.
        String labelStr = periodNames.get(label);
        for (int i = 0; i < RemindTimeOptions.DAY_LABELS.length; i++) {
            if (labelStr.contains(RemindTimeOptions.DAY_LABELS[i])) {
                return i;
            }
        }
        // If no label matches, period 0 is used.
        return 0;
    }

    private int indexOfValue(int value, String unit, ArrayList<String> valueList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value), unit, valueList}, this, changeQuickRedirect, false, 26002, new Class[]{Integer.TYPE, String.class, ArrayList.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The value is zero-padded below 10 and gets the column's unit suffix, so hour 7 is looked
        // up as 07 plus the suffix; a value with no matching label, such as minute 17, falls back
        // to row 0.
        String item = (value >= 10 ? "" : "0") + value + unit;
        return valueList.contains(item) ? valueList.indexOf(item) : 0;
    }

    /**
     * Turns a DAY_LABELS index into the first row of the static periodNames whose text contains
     * that label, or row 0; it is static and so relies on periodNames having been built.
     */
    public static int findPeriodPosition(int label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(label)}, null, changeQuickRedirect, true, 25997, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        String labelStr = RemindTimeOptions.DAY_LABELS[label];
        for (int i = 0; i < periodNames.size(); i++) {
            if (periodNames.get(i).contains(labelStr)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化小时数据
     */
    private void initHours() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        hours = new ArrayList<>();
        String str;
        // Builds 24 labels, 00 to 23, each with the hour suffix that indexOfValue is later given.
        for (int i = 0; i <= 23; i++) {
            str = i < 10 ? "0" + i + "\u70b9" : "" + i + "\u70b9";
            hours.add(str);
        }
    }

    public void initMinutes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        minutes = new ArrayList<>();
        String str;
        for (int i = 0; i < 60; i++) {
            // Only multiples of 5 are kept, giving 12 labels from 00 to 55.
            if (i % 5 == 0) {
                str = i < 10 ? "0" + i + "\u5206" : "" + i + "\u5206";
                minutes.add(str);
            }
        }
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25998, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Refreshing needs a SelectedTime to read; without one, the columns keep their old data.
        if ((periodView == null && hourView == null && minuteView == null) || selectedTime == null) {
            return;
        }

        int dateIndex = selectedTime.period;

        // 初始化日期数据
        if (periodView != null) {
            periodView.setDataList(periodNames);
            // The stored period is a DAY_LABELS index, so it is turned into a row position before
            // selecting.
            periodView.setSelect(findPeriodPosition(dateIndex));
            periodView.invalidate();
        }

        // 构建和初始化小时
        if (hourView != null) {
            ArrayList<String> realHours = buildHours(dateIndex);
            hourView.setDataList(realHours);
            hourView.setSelect(indexOfValue(selectedTime.hour, "\u70b9", realHours));
            // Period 0 marks the hour and minute columns as empty.
            hourView.setEmpty(dateIndex == 0);
            hourView.invalidate();
            // The label the column actually shows is read back, because the stored hour may not be
            // in a trimmed list; then the stored hour becomes that label's index in the full list,
            // which is the hour itself.
            String curHour = hourView.getCurSelectContent();
            int curHourIndex = realHours.contains(curHour) ? realHours.indexOf(curHour) : 0;
            String newHour = ServiceLocator.lists().getSize(realHours) > curHourIndex ? realHours.get(curHourIndex) : "";
            selectedTime.hour = hours.contains(newHour) ? hours.indexOf(newHour) : 0;
        }

        // 构建和初始化分钟
        if (minuteView != null) {
            // Minutes are built only after the hour above has been settled, since trimming depends
            // on that hour.
            ArrayList<String> realMinutes = buildMinutes(dateIndex, selectedTime.hour);
            minuteView.setDataList(realMinutes);
            minuteView.setSelect(indexOfValue(selectedTime.minute, "\u5206", realMinutes));
            minuteView.setEmpty(dateIndex == 0);
            minuteView.invalidate();
            String curMinute = minuteView.getCurSelectContent();
            int curMinuteIndex = realMinutes.contains(curMinute) ? realMinutes.indexOf(curMinute) : 0;
            String newMinute = ServiceLocator.lists().getSize(realMinutes) > curMinuteIndex ? realMinutes.get(curMinuteIndex) : "";
            // The index in the full minute list times 5 gives the minute, so label index 4 stores
            // 20.
            selectedTime.minute = (minutes.contains(newMinute) ? minutes.indexOf(newMinute) : 0) * 5;
        }
    }

    @Override
    public void onItemSelected(int i, View loopView) {

        if (PatchProxy.proxy(new Object[]{new Integer(i), loopView}, this, changeQuickRedirect, false, 25999, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (loopView == null) {
            return;
        }

        if (periodView == null && hourView == null && minuteView == null && selectedTime == null) {
            return;
        }

        // After a period change, the hour column is rebuilt for the new day and the same hour
        // label is kept if it is still present; otherwise the first row is used, and the minute
        // column then follows the new hour.
        if (loopView == periodView) {
            // The row position from the column is turned back into a DAY_LABELS index.
            selectedTime.period = findPeriodIndex(i);
            if (hourView != null) {
                String curHour = hourView.getCurSelectContent();
                ArrayList<String> realHours = buildHours(selectedTime.period);
                int curHourIndex = realHours.contains(curHour) ? realHours.indexOf(curHour) : 0;
                hourView.setEmpty(selectedTime.period == 0);
                hourView.setDataList(realHours);
                hourView.setSelect(curHourIndex);
                hourView.invalidate();
                String newHour = (ServiceLocator.lists().getSize(realHours) > curHourIndex ? realHours.get(curHourIndex) : "");
                selectedTime.hour = hours.contains(newHour) ? hours.indexOf(newHour) : 0;
            }
            if (minuteView != null) {
                String curMinute = minuteView.getCurSelectContent();
                ArrayList<String> realMinutes = buildMinutes(selectedTime.period, selectedTime.hour);
                int curMinuteIndex = realMinutes.contains(curMinute) ? realMinutes.indexOf(curMinute) : 0;
                minuteView.setEmpty(selectedTime.period == 0);
                minuteView.setDataList(realMinutes);
                minuteView.setSelect(curMinuteIndex);
                minuteView.invalidate();
                String newMinute = (ServiceLocator.lists().getSize(realMinutes) > curMinuteIndex ? realMinutes.get(curMinuteIndex) : "");
                selectedTime.minute = (minutes.contains(newMinute) ? minutes.indexOf(newMinute) : 0) * 5;
            }
        }
        if (loopView == hourView) {
            String curHour = hourView.getCurSelectContent();
            // After an hour change, only the minute column needs rebuilding, since its trimming
            // depends on the chosen hour.
            selectedTime.hour = hours.contains(curHour) ? hours.indexOf(curHour) : 0;
            if (minuteView != null) {
                String curMinute = minuteView.getCurSelectContent();
                ArrayList<String> realMinutes = buildMinutes(selectedTime.period, selectedTime.hour);
                int curMinuteIndex = realMinutes.contains(curMinute) ? realMinutes.indexOf(curMinute) : 0;
                minuteView.setDataList(realMinutes);
                minuteView.setSelect(curMinuteIndex);
                minuteView.invalidate();
                String newMinute = (ServiceLocator.lists().getSize(realMinutes) > curMinuteIndex ? realMinutes.get(curMinuteIndex) : "");
                selectedTime.minute = (minutes.contains(newMinute) ? minutes.indexOf(newMinute) : 0) * 5;
            }
        }
        if (loopView == minuteView) {
            String newMinute = minuteView.getCurSelectContent();
            // A minute change touches nothing else; only its value is stored.
            selectedTime.minute = (minutes.contains(newMinute) ? minutes.indexOf(newMinute) : 0) * 5;
        }
    }

    /**
     * Returns the live internal object, which later scrolls keep changing.
     */
    public SelectedTime getCurrentSelectedDate() {
        return selectedTime;
    }

    public void setSelectedTime(SelectedTime selectedTime) {

        if (PatchProxy.proxy(new Object[]{selectedTime}, this, changeQuickRedirect, false, 25994, new Class[]{SelectedTime.class}, Void.TYPE).isSupported) {
            return;
        }

        // The argument is copied, so scrolling never changes the caller's object.
        this.selectedTime = new SelectedTime(selectedTime.getPeriod(), selectedTime.getHour(), selectedTime.getMinute());

        // These lists must exist before refreshViews, which reads all three.
        periodNames = RemindTimeOptions.buildOptions();
        initHours();
        initMinutes();

        refreshViews();
    }

    /**
     * This and the other style setters below pass one value to each column that exists, and take
     * effect the next time the columns draw.
     */
    public void setNormalTextColor(int normalTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(normalTextColor)}, this, changeQuickRedirect, false, 26006, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (periodView != null) {
            periodView.setCommonTextColor(normalTextColor);
        }
        if (hourView != null) {
            hourView.setCommonTextColor(normalTextColor);
        }
        if (minuteView != null) {
            minuteView.setCommonTextColor(normalTextColor);
        }
    }

    public void setSelectTextColor(int selectTextColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectTextColor)}, this, changeQuickRedirect, false, 26007, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (periodView != null) {
            periodView.setSelectedTextColor(selectTextColor);
        }
        if (hourView != null) {
            hourView.setSelectedTextColor(selectTextColor);
        }
        if (minuteView != null) {
            minuteView.setSelectedTextColor(selectTextColor);
        }
    }

    public void setSelectBackgroundColor(int selectBackgroundColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectBackgroundColor)}, this, changeQuickRedirect, false, 26008, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (periodView != null) {
            periodView.setmSelectBackgroundColor(selectBackgroundColor);
        }
        if (hourView != null) {
            hourView.setmSelectBackgroundColor(selectBackgroundColor);
        }
        if (minuteView != null) {
            minuteView.setmSelectBackgroundColor(selectBackgroundColor);
        }
    }

    public void setItemHeight(int itemHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemHeight)}, this, changeQuickRedirect, false, 26009, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (periodView != null) {
            periodView.setmItemHeight(itemHeight);
        }
        if (hourView != null) {
            hourView.setmItemHeight(itemHeight);
        }
        if (minuteView != null) {
            minuteView.setmItemHeight(itemHeight);
        }
    }

    public void setTextSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSize)}, this, changeQuickRedirect, false, 26010, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (periodView != null) {
            periodView.setTextSize(textSize);
        }
        if (hourView != null) {
            hourView.setTextSize(textSize);
        }
        if (minuteView != null) {
            minuteView.setTextSize(textSize);
        }
    }

    public void setMaxCountOneSide(int maxCountOneSide) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxCountOneSide)}, this, changeQuickRedirect, false, 26005, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (periodView != null) {
            periodView.setMaxCountOneSide(maxCountOneSide);
        }
        if (hourView != null) {
            hourView.setMaxCountOneSide(maxCountOneSide);
        }
        if (minuteView != null) {
            minuteView.setMaxCountOneSide(maxCountOneSide);
        }
    }

    /**
     * A plain holder for the chosen period index, hour and minute, with no checks on the values.
     */
    public static class SelectedTime {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int period;

        private int hour;

        private int minute;

        public SelectedTime() {
        }

        public SelectedTime(int period, int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
            this.period = period;
        }

        public int getPeriod() {
            return period;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}
