/*
 * Carries one item of a check report as public string fields plus an isTitle flag. It also holds
 * shared string constants: five plain values and five KEY_ names.
 */
package com.ralsavex.hunter.bussiness.check.vo;

import androidx.annotation.Keep;

/**
 * Description:报告检测类型VO
 */
@Keep
public class IosReportItems {
    public String key;
    public String loadValue;
    public String value;
    public String name;
    public String status;
    public String message;
    public String result;
    public String factoryValue;
    /**
     * Defaults to false, so an item is not a title unless a caller sets it.
     */
    public boolean isTitle = false;

    public static final String NORMAL = "normal";
    public static final String WARNING = "warning";
    public static final String EXCEPTION = "exception";
    public static final String COMMON = "common";
    public static final String JUDGE = "judge";
    public static final String KEY_BATTERY_RATE = "batterRate";
    public static final String KEY_BATTERY_CHARGE_TIMES = "batterChargeTimes";
    public static final String KEY_REBOOT_TIMES = "rebootTimes";
    public static final String KEY_BASE_BAND = "baseBand";
    public static final String KEY_CRASH_TIMES = "crashTimes";

}
