/*
 * Formats millisecond timestamps as text in the default time zone and locale. formatDate applies a
 * given pattern. formatTime picks an hour, month-day or full-date pattern from string resources by
 * comparing the time with the start of today and of this year. formatRelativeTime returns recent,
 * minutes-ago or hours-ago text within the last day, and otherwise falls back to formatDate.
 */
package com.ralsavex.module.im.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间格式化通用工具类
 */
public class TimeFormatUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static String formatDate(long time, String formatStr){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time), formatStr}, null, changeQuickRedirect, true, 24672, new Class[]{Long.TYPE, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			DateFormat df = null;
			try {
				// An invalid or null pattern makes SimpleDateFormat throw; the exception is caught
				// and an empty string is returned.
				df = new SimpleDateFormat(formatStr);
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
			return df.format(mCalendar.getTime());
		}
	}
	
	public static String formatTime(long time) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 24673, new Class[]{Long.TYPE}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(System.currentTimeMillis());
			// Zeroing the time fields gives midnight today. Any time at or after it, including
			// future times, uses the hour-minute format.
			mCalendar.set(Calendar.HOUR_OF_DAY, 0);
			mCalendar.set(Calendar.MINUTE, 0);
			mCalendar.set(Calendar.SECOND, 0);
			mCalendar.set(Calendar.MILLISECOND, 0);
			// 当天时间起点
			long todayZeroTime = mCalendar.getTimeInMillis();
			// 当年起点
			mCalendar.set(Calendar.MONTH, 0);
			// Moving to January 1 while keeping the zeroed time gives the start of the current
			// year.
			mCalendar.set(Calendar.DAY_OF_MONTH, 1);
			long thisYearZeroTime = mCalendar.getTimeInMillis();
			String dataFormat = null;

			if (time >= todayZeroTime) {
				dataFormat =  ServiceLocator.getAppUtils().getString(R.string.hour_minute);
				return new SimpleDateFormat(dataFormat).format(time);
			} else if(time >= thisYearZeroTime) {
				dataFormat = ServiceLocator.getAppUtils().getString(R.string.month_day_hour_minute);
				return new SimpleDateFormat(dataFormat).format(time);
			} else {
				dataFormat = ServiceLocator.getAppUtils().getString(R.string.year_month_day_hour_minute);
				return new SimpleDateFormat(dataFormat).format(time);
			}
		}
	}

    public static String formatRelativeTime(long inputTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(inputTime)}, null, changeQuickRedirect, true, 24670, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            long dif = System.currentTimeMillis() - inputTime;
            String formatText = "yyyy-MM-dd";
            String result = null;
            // dif is negative for future times. A time more than 30 seconds ahead falls back to
            // the date, while one up to 30 seconds ahead still reads as recent.
            if (dif < -30 * 1000) {
                return formatDate(inputTime, formatText);
            } else if (dif < 1 * 60 * 1000) {
                result = ServiceLocator.getAppUtils().getString(R.string.recently);
            } else if (dif < 60 * 60 * 1000) {
                // Minutes are truncated: a dif of 150000 ms gives 2.
                int min = (int) (dif / 1000 / 60);
                result = ServiceLocator.getAppUtils().getContext().getResources().getString(R.string.several_minutes_ago, min);
            } else if (dif < 24 * 60 * 60 * 1000) {
                // Hours are truncated too, so 7199999 ms gives 1. From 24 hours on, the result is
                // a yyyy-MM-dd date.
                int hour = (int) (dif / 1000 / 60 / 60);
                result = ServiceLocator.getAppUtils().getContext().getResources().getString(R.string.several_hours_ago, hour);
            } else {
                return formatDate(inputTime, formatText);
            }
            return result;
        }
    }
}
