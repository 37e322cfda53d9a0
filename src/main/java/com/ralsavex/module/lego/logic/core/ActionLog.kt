package com.ralsavex.module.lego.logic.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * Action埋点信息
 *
 */
class ActionLog(
// 必要参数
  private var cookId: String,
  private val userid: String,
  private val city: String,
  private val backup: String,
  private val source: String,
  private val idPool: String,
  private val pageType: String,
  private val actionType: String,
  private val cate: String,
  private val dataPool: String,
  val isOpenClient: Boolean
) {
  /**
   * PatchProxy.proxy checks this holder for a patch, and each proxied method passes its own
   * numeric id.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 创建ActionLog
     * @param uid 业务来源统一身份ID
     * @param pageType 页面类型，当前页面名称编码
     * @param actionType 行为类型
     * @param cateId 品类Id
     * @param dataPool 扩展数据
     * @param isOpenClient 是否客户端触屏页
     */
    fun create(
      uid: String,
      pageType: String,
      actionType: String,
      cateId: String?,
      dataPool: Map<String, String>,
      isOpenClient: Boolean
    ): ActionLog {
      // Booleans reach the proxy as the bytes 1 and 0. When a patch reports isSupported, its
      // result is returned and the body below is skipped.
      val result = PatchProxy.proxy(arrayOf<Any?>(uid, pageType, actionType, cateId, dataPool, if (isOpenClient) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 26887, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, Map::class.java, java.lang.Boolean.TYPE), ActionLog::class.java)
      if (result.isSupported) {
        return result.result as ActionLog
      }
      // An empty argument is replaced by "-", so uid "" logs "-" while "u1" logs "u1"; page and
      // action follow the same rule.
      var id: String = "-"
      if (uid.length != 0) {
        id = uid
      }
      var page: String = "-"
      if (pageType.length != 0) {
        page = pageType
      }
      var action: String = "-"
      if (actionType.length != 0) {
        action = actionType
      }
      var cate: String = "-"
      // Both a null and an empty cateId give "-".
      if (cateId != null && cateId.length != 0) {
        cate = cateId
      }
      // An empty map leaves value as "" and so gives "-" below. A non-empty map such as {k=v}
      // becomes the JSON text {"k":"v"}.
      var value: String = ""
      if (dataPool.isNotEmpty()) {
        value = JSONObject(dataPool).toString()
      }
      var dataPoolStr: String = "-"
      if (value.length != 0) {
        dataPoolStr = value
      }
      // The arguments are positional: cookId, city, backup, source and idPool are always "-" for
      // records built here.
      return ActionLog("-", id, "-", "-", "-", "-", page, action, cate, dataPoolStr, isOpenClient)
    }
  }

  /**
   * 获取日志内容
   */
  fun toLogContent(): String {
    val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26886, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Field order: cookId, userid, three constants, timestamp, cate, city, backup, pageType,
    // actionType, source, idPool, dataPool. That makes 14 fields and 13 separators, with no
    // trailing separator. isOpenClient is never written. Inserting or moving a field shifts every
    // later position.
    return StringBuffer()
      .append(cookId).append("\u0001")
      .append(userid).append("\u0001")
      .append("58IPv4ht").append("\u0001")
      .append("2,7_lego").append("\u0001")
      .append("v1.0.2").append("\u0001")
      .append(System.currentTimeMillis()).append("\u0001") // 当前时间戳
      .append(cate)
      .append("\u0001")
      .append(city)
      .append("\u0001")
      .append(backup)
      .append("\u0001")
      .append(pageType)
      .append("\u0001")
      .append(actionType)
      .append("\u0001")
      .append(source)
      .append("\u0001")
      .append(idPool)
      .append("\u0001")
      .append(dataPool).toString()
  }
}
