/*
 * Single-method supplier of a WXInfoDao, which may be null.
 */
package com.ralsavex.hunter.login.provider

import com.ralsavex.hunter.login.db.WXInfoDao

/**
 * 描述：WXInfoDao 提供类
 */
fun interface WXInfoDaoProvider {
    fun getWXInfoDao(): WXInfoDao?
}
