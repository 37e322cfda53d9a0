/*
 * One report line with a key, name, value, status, message, factory and loaded values and a title
 * flag, plus shared constants for item keys, item kinds and normal or warning states.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

@Keep
public class IosReportItem {
    public static final String KEY_REBOOT_TIMES="rebootTimes";//重启
    public static final String KEY_CRASH_TIMES="crashTimes";//崩溃
    public static final String KEY_BATTERY_CHARGE_TIMES="batterChargeTimes";//电池充电次数
    public static final String KEY_BASE_BAND="baseBand";//基带版本
    public static final String KEY_BATTERY_RATE="batterRate";//电池利用率

    public static final String COMMON = "common"; // 常规
    public static final String JUDGE = "judge"; // 判断
    public static final String EXCEPTION = "exception"; // 异常项

    public static final String NORMAL = "normal"; // 正常状态
    public static final String WARNING = "warning"; // 警告状态

    /**
     * All fields are public and mutable; itemValueTypeName and itemValueType start as "", while
     * the other string fields start null.
     */
    public String key;
    public String name;
    public String value;
    public String status;
    public String message;
    public String factoryValue;//出厂安检值
    public String loadValue;//装机安检值
    public boolean isTitle;
    /**
     * 当前项目value类型名称
     */
    public String itemValueTypeName = "";
    /**
     * 当前项目value类型
     */
    public String itemValueType = "";
}
