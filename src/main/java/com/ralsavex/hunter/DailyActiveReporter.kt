/*
 * Reports one daily-active event per calendar day. reportDailyActiveIfNeeded compares today's
 * yyyyMMdd string with the date stored under "last_active_date" in preferences. When they differ,
 * it sends the launch trace with the market channel and then stores today's date.
 */
package com.ralsavex.hunter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dortefen.log.Logger
import com.ralsavex.hunter.common.lego.LegoTracer
import f.j.e.channel.impl.ChannelProviderHolder
import app.util2.UtilsRegistry
import java.text.SimpleDateFormat
import java.util.Locale

object DailyActiveReporter {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取当前日期，格式 yyyyMMdd
     */
    private fun getTodayDate(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3274, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A new formatter is built on each call and uses the device's default time zone; the
        // result is year, then zero-padded month and day.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return dateFormat.format(System.currentTimeMillis())
    }

    /**
     * 上报日活
     */
    private fun reportDau() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3273, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        Logger.d("87654->DAU上报")
        // Each report is one trace event carrying the channel from ChannelProviderHolder as the
        // app_market_channel value.
        LegoTracer.traceParams(
            "appLaunch",
            "hunterAppLaunch",
            "app_market_channel",
            ChannelProviderHolder.channelSource.getChannel()
        )
    }

    /**
     * 当天尚未上报时上报日活，并记录上报日期
     */
    fun reportDailyActiveIfNeeded() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3272, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        val todayDate = getTodayDate()
        val preferences = UtilsRegistry.preferences
        val lastActiveDate = preferences.getString("last_active_date", null)
        // A missing key reads as null, which never equals today, so the first call ever reports.
        // The date is saved only after reportDau returns, so if reporting throws, nothing is
        // stored and the next call tries again.
        if (lastActiveDate != todayDate) {
            reportDau()
            preferences.putString("last_active_date", todayDate)
        }
    }
}
