/*
 * Holds the input for one calendar write, plus an eventId derived from it. The id is computed
 * once, on first use, by hashing the title, description and both times through
 * CalendarProvider.md5. CalendarProvider puts that id into the customAppUri, which it uses to
 * detect duplicates and to find the event again when removing it.
 */
package com.ralsavex.module.calendar

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 日历事件模型，用于将业务日历事件对象转换日历系统数据库数据模型
 *
 * @param title 日历事件的标题
 *
 * @param description 日历事件的描述
 *
 * @param beginTime 日历事件的开始时间，时间戳格式为自1970年1月1日00:00:00 UTC 经过的毫秒数
 *
 * @param endTime 日历事件的结束时间，时间戳格式为自1970年1月1日00:00:00 UTC 经过的毫秒数
 *
 * @param reminderMinutes 日历事件的提醒时间，时间单位为分钟数
 */
class CalendarEvent(
    val title: String,
    val description: String?,
    val beginTime: Long,
    val endTime: Long,
    val reminderMinutes: Int,
) {
    /**
     * Each read asks PatchProxy first, and returns the cached lazy value only when no patch
     * handles the call.
     */
    val eventId: String
        get() {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                20978,
                arrayOfNulls(0),
                String::class.java
            )
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as String
            } else eventIdLazy
        }
    private val eventIdLazy by lazy {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            20981,
            arrayOfNulls(0),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as String
        }
        // reminderMinutes is not part of the id, so events that differ only in their reminder
        // share one id. For example, title Sale, a null description, begin 1000 and end 2000 hash
        // the string Sale--1000-2000.
        val eventIdParams = "$title-${description ?: ""}-$beginTime-$endTime"
        CalendarProvider.instance.md5(eventIdParams)
    }

    /**
     * Reading eventId here runs the MD5 computation if it has not run yet.
     */
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            20979,
            arrayOfNulls(0),
            String::class.java
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else "title='$title', description=$description, beginTime=$beginTime, endTime=$endTime, reminderMinutes=$reminderMinutes, eventId='$eventId'"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
