/*
 * Opens the "login-db" database once, when the companion is initialized, and gives each getDao
 * call a new session on it. If opening throws, the stack trace is printed and database stays null.
 * Every unproxied getDao then returns null.
 */
package com.ralsavex.hunter.login.db

import app.util2.UtilsRegistry

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LoginDatabase {
    companion object DatabaseProvider {
        // Opened once when the class is loaded; null if opening failed
        private val database: LoginDaoMaster? = createDatabase()

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getDao(): DaoSession2? {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                    changeQuickRedirect, false, 12851, arrayOfNulls<Class<*>>(0),
                    DaoSession2::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as DaoSession2?
            } else {
                // Creates a new session on each call; no session is cached or shared between
                // callers.
                database?.newSession()
            }
        }

        private fun createDatabase(): LoginDaoMaster? {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                    changeQuickRedirect, false, 12850, arrayOfNulls<Class<*>>(0),
                    LoginDaoMaster::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as LoginDaoMaster?
            } else {
                var database: LoginDaoMaster? = null
                // Any Exception from building the helper or opening the writable database is
                // caught, so initializing the companion does not fail. The null result is then
                // kept, because database is a val set only here.
                try {
                    val openHelper =
                        LoginDaoMaster.LoginOpenHelper(UtilsRegistry.appUtil.context, "login-db",
                            null)
                    database = LoginDaoMaster(openHelper.writableDatabase)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                database
            }
        }
    }
}
