/*
 * Record of a name, a value and a timestamp. All setters are private, and reading name or value
 * before assignment throws UninitializedPropertyAccessException.
 */
package com.ralsavex.module.privacy.information

import com.meituan.robust.ChangeQuickRedirect

/**
 * 定义名值对类
 */
class NamedValue {

     companion object {
           @JvmField
           var changeQuickRedirect : ChangeQuickRedirect? = null
      }
    /**
     * 名称，不能为空
     */
    lateinit var name: String
        private set

    /**
     * 值，不能为空
     */
    lateinit var value: String
        private set

    /**
     * 记录该些信息的时间戳
     */
    var timestamp: Long = 0
        private set
}
