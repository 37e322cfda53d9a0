/*
 * Single-method supplier of an AppInfoDao, which may be null.
 */
package com.ralsavex.hunter.login.provider

import com.ralsavex.hunter.login.db.AppInfoDao

/**
 * 描写叙述：AppInfoDao 提供类
 */
fun interface AppInfoDaoProvider {
    fun getAppInfoDao(): AppInfoDao?
}
