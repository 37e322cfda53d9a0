/*
 * Handles intents delivered to this service. Action code 292 reads the client id, page type,
 * action type, category and data pool from the extras and passes them to writeLog on the
 * LegoClient registered under that id. An intent with no extras, an unknown action or an unknown
 * client writes nothing, and any Throwable raised is caught and dropped.
 */
package com.ralsavex.module.lego.logic.core

import android.content.Intent
import app.media.picker.log.TagLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 用来记录埋点的Service
 */
class LegoService : BaseService("LegoService") {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  private val logTag: String = TagLogger.tagOf(LegoService::class.java)

  override fun onHandleIntent(intent: Intent) {
    if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 26903, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
      return
    }
    try {
      val bundle = intent.extras ?: return
      // The default -1 matches no branch, so an intent without an action does nothing.
      val action = bundle.getInt("action_name", -1)
      val message = "onHandleIntent - action $action"
      when (action) {
        // 写入埋点
        292 -> {
          val clientId = bundle.getString("lego_client_unique_id")
          val pageType = bundle.getString("actionlog_pagetype")
          val actionType = bundle.getString("actionlog_actiontype")
          val cate = bundle.getString("lego_cateid")
          // as? gives null when the extra is missing or not a HashMap; the key and value types are
          // not checked.
          val dataPool = bundle.getSerializable("actionlog_datapool") as? HashMap<String, String>
          // If no client matches the id, the safe call skips writing.
          LegoClient.getClient(clientId)?.writeLog(pageType, actionType, cate, dataPool)
        }
      }
    } catch (e: Throwable) {
    }
  }
}
