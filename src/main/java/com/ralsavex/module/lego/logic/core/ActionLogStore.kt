/*
 * Keeps the reporting state in the client's KV cache under two keys. One is an int of flag bits
 * saying which kinds of log are pending; the other is the time of the last send in milliseconds.
 * setHasLog sets or clears the bits of a type, and hasLog reads the whole word. isOverTime
 * compares the time since the stored send time with the client's interval, and stays true until
 * updateSendLogTime stores a newer time.
 */
package com.ralsavex.module.lego.logic.core

import android.content.Context
import app.media.picker.log.TagLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 负责记录埋点的状态至KV Cache
 */
class ActionLogStore(private val client: LegoClient) {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  private val logTag: String = TagLogger.tagOf(ActionLogStore::class.java)

  fun getLastSendTime(context: Context): Long {
    val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 26884, arrayOf<Class<*>>(Context::class.java), java.lang.Long.TYPE)
    if (result.isSupported) {
      return result.result as Long
    }
    // Reads the epoch-millisecond value that updateSendLogTime saves.
    return client.kvCache.getLong(context, "actionlog_sendlog_time")
  }

  fun hasLog(context: Context): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 26882, arrayOf<Class<*>>(Context::class.java), java.lang.Boolean.TYPE)
    if (result.isSupported) {
      return result.result as Boolean
    }
    // Any set bit of a type counts, as long as the stored int is positive.
    return client.kvCache.getInt(context, "actionlog_haslog") > 0
  }

  fun isOverTime(context: Context): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 26883, arrayOf<Class<*>>(Context::class.java), java.lang.Boolean.TYPE)
    if (result.isSupported) {
      return result.result as Boolean
    }
    // A zero or negative interval falls back to 120000 ms. Example: last send 1000, now 130000
    // gives 129000 > 120000, so the result is true.
    val itv: Long = client.reportIntervalMillis
    // 未配置时默认2分钟
    val finalTimeInterval: Long = if (itv <= 0) 120000L else client.reportIntervalMillis
    val lastSendTime: Long = getLastSendTime(context)
    val nowTime: Long = System.currentTimeMillis()
    // Strictly greater: an elapsed time equal to the interval still gives false.
    val res: Boolean = (nowTime - lastSendTime) > finalTimeInterval
    client.logger.logDebug(logTag, "isOverTime=$res, lastSendTime=$lastSendTime interval=$finalTimeInterval")
    return res
  }

  fun setHasLog(context: Context, hasLog: Boolean, type: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(context, if (hasLog) 1.toByte() else 0.toByte(), type), this, changeQuickRedirect, false, 26878, arrayOf<Class<*>>(Context::class.java, java.lang.Boolean.TYPE, java.lang.Integer.TYPE), Void.TYPE).isSupported) {
      return
    }
    // Clears the bits of type, then sets them again only when hasLog is true. Example: old 0b101,
    // type 0b100, hasLog false gives 0b001; old 0b101, type 0b010, hasLog true gives 0b111. Other
    // types' bits are kept.
    var oldLogFlag = client.kvCache.getInt(context, "actionlog_haslog")
    val tag = if (hasLog) type else 0
    oldLogFlag = type.inv() and oldLogFlag // 清掉老的
    oldLogFlag = oldLogFlag or tag
    client.kvCache.saveInt(context, "actionlog_haslog", oldLogFlag)
  }

  fun updateSendLogTime(context: Context) {
    if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 26885, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
      return
    }
    // Storing now restarts the interval that isOverTime measures.
    client.kvCache.saveLong(context, "actionlog_sendlog_time", System.currentTimeMillis())
  }
}
