/*
 * Builds the day choices for a reminder time: an immediate option, then dated labels for today,
 * tomorrow and the day after. The dates start from a clock that getRoundedCalendar may push to the
 * next hour. IMMEDIATE_LABEL is resolved through ServiceLocator when the class is first loaded, so
 * the resource helper must be ready by then.
 */
package com.ralsavex.module.im.business.poke;

import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;

public class RemindTimeOptions {
    /**
     * 立即催醒的文本
     */
    public static final String IMMEDIATE_LABEL = ServiceLocator.getResUtil().getString(R.string.immediate_reminding);

    /**
     * Index 0 is the immediate label. Indexes 1–3 are the today, tomorrow and day-after suffixes
     * used by buildOptions.
     */
    public static final String[] DAY_LABELS = { IMMEDIATE_LABEL, "今天", "明天", "后天"};

    public static ArrayList<String> buildOptions() {
        ArrayList<String> options = new ArrayList<>();

        Calendar calendar = getRoundedCalendar();
        // Only the day of month is compared. That is enough because rounding moves the clock at
        // most four minutes ahead.
        boolean isRoundHourToday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);

        // The result has four entries, or three when rounding crossed midnight. For example, 23:57
        // on March 10 rounds to 00:57+3min → 00:00 on March 11, so the today entry is skipped and
        // the list is immediate, "3月11日 明天", "3月12日 后天".
        options.add(DAY_LABELS[0]);
        // today
        if (isRoundHourToday) {
            options.add(getMonth(calendar) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + DAY_LABELS[1]);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // tomorrow
        options.add(getMonth(calendar) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + DAY_LABELS[2]);
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // the day after tomorrow
        options.add(getMonth(calendar) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + DAY_LABELS[3]);

        return options;
    }

    // Rounds up to the next full hour when fewer than five minutes remain
    public static Calendar getRoundedCalendar() {
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        if (minute > 55) {
            // Seconds and milliseconds are left unchanged. For example, 14:58:30 becomes 15:00:30.
            calendar.add(Calendar.MINUTE, 60 - minute);
        }
        return calendar;
    }

    public static int getMonth(Calendar calendar) {
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        return calendar.get(Calendar.MONTH) + 1;
    }
}
