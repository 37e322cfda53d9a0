/*
 * Holds the current UserVo in memory, backed by a Java-serialized file in the app's private
 * storage, behind one shared instance. getUser loads from the file on first access and then asks
 * the server for fresh data. The server reply passes through UserInfoCallback into updateUser,
 * which carries over the previous address detail and writes the new object back through setUser.
 * clearUser and logout drop both the memory copy and the file. onAccountLogin triggers a refresh
 * after a login with a non-empty uid, and changes are announced to other components as EventBus
 * events.
 */
package com.ralsavex.hunter.login.session

import android.content.Context
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.event.LoginCancelMarker
import com.ralsavex.hunter.login.event.LoginRememberState
import com.ralsavex.hunter.login.event.LoginTipMarker
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.UserVo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.util.IoUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import rx.Observable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps the current user in memory and serialized in a private file.
 */
class UserCache {

    /**
     * Name of the cache file in the app's private files directory, shared by load, save, clear and
     * delete.
     */
    private val fileName: String = "user.vo"

    /**
     * In-memory copy; null means the next getUser call reloads from the file and starts a server
     * request.
     */
    private var cachedUser: UserVo? = null


    companion object {
        private val instance = UserCache()

        @JvmStatic
        fun getInstance(): UserCache {
            return instance
        }
    }

    /**
     * Deletes the cache file.
     */
    private fun deleteCacheFile() {
        // Deletion runs on the io scheduler, so this returns before the file is gone; it is used
        // when the file cannot be read back.
        Observable.create(Observable.OnSubscribe<String> { subscriber ->
            UtilsRegistry.file.delete(UtilsRegistry.app.getContext().getFileStreamPath(fileName), null)
            subscriber.onCompleted()
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.immediate()).subscribe()
    }

    /**
     * get user
     */
    private fun loadUser(): UserVo? {
        // There are three outcomes. A missing or empty file gives a fresh UserVo. A readable file
        // gives its object, or null if that object is not a UserVo. A read failure gives null and
        // schedules the file for deletion.
        var inputStream: FileInputStream? = null
        var ois: ObjectInputStream? = null
        var result: UserVo? = null

        try {
            val file = UtilsRegistry.app.getContext().getFileStreamPath(fileName)
            if (file.exists() && file.isFile && file.length() > 0) {
                inputStream = file.inputStream()
                ois = ObjectInputStream(inputStream)
                val ret = ois.readObject()
                if (ret is UserVo) {
                    result = ret
                }
                return result
            } else {
                return UserVo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            deleteCacheFile()
        } finally {
            IoUtil.closeInputStream(ois)
            IoUtil.closeInputStream(inputStream)
        }

        return result
    }

    /**
     * set user
     */
    private fun saveUser(vo: UserVo?): Boolean {
        if (vo == null) {
            return false
        }

        var outputStream: FileOutputStream? = null

        try {
            // MODE_PRIVATE replaces the earlier file contents, so each save overwrites the
            // previous user.
            outputStream = UtilsRegistry.app.getContext().openFileOutput(fileName, Context.MODE_PRIVATE)
            val oos = ObjectOutputStream(outputStream)
            oos.writeObject(vo)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try {
                // A failure while closing is only printed; the method still returns true.
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * clear
     */
    fun clearUser(): Boolean {
        cachedUser = null
        val file = UtilsRegistry.app.getContext().getFileStreamPath(fileName)
        // Returns false when no file existed or deletion failed; the memory copy is cleared in
        // either case.
        return file != null && file.exists() && file.delete()
    }

    /**
     * Returns the cached user; when nothing is cached yet it is read from the file and requested again.
     */
    fun getUser(): UserVo {
        // Example: on the first call with no file, loadUser returns an empty UserVo, which is
        // returned at once while requestUserInfo fetches the real data; that data later replaces
        // cachedUser through updateUser.
        if (cachedUser == null) {
            cachedUser = loadUser()
            if (cachedUser == null) {
                cachedUser = UserVo()
            }
            requestUserInfo()
        }
        if (cachedUser == null) {
            cachedUser = UserVo()
        }

        return cachedUser!!
    }

    /**
     * user request
     */
    fun requestUserInfo() {
        // The request is asynchronous and its result arrives in UserInfoCallback; failures and
        // errors are ignored there, so the cache stays unchanged.
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).queryUser().enqueue(UserInfoCallback())
    }

    /**
     * exit
     */
    fun logout() {
        clearUser()
        // Posted after the cache is cleared, so subscribers already see no user.
        EventBusHelper.post(LoginTipMarker())
    }

    fun onAccountLogin(vo: AccountVo?) {
        // True only for a non-null vo whose uid is non-null and non-empty; otherwise nothing is
        // requested or posted.
        val shouldRequest = vo != null && vo.uid?.isEmpty()?.not() ?: false
        if (shouldRequest == true) {
            requestUserInfo()
            EventBusHelper.post(LoginRememberState().apply { result = 1 })
        }
    }

    ///////////////////////////////////////////////////////////// inner class ///////////////////////////////////////////////////////////////////

    /**
     * user retrofitzz request method
     */
    class UserInfoCallback : ZZCallback<UserVo?>() {

        override fun onSuccess(data: UserVo?) {
            handleUser(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {}

        override fun onError(throwable: Throwable) {}

        fun handleUser(vo: UserVo?) {
            vo ?: return
            vo.apply{
                // The uid sent by the server is replaced with the one held by LoginInfoManager,
                // parsed with 0L as the fallback.
                uid = UtilsRegistry.parse.parseLong(LoginInfoManager.getInstance().uid, 0L)
            }
            UserCache.getInstance().updateUser(vo)
        }
    }


    fun updateUser(vo: UserVo?) {

        vo ?: return

        val oldUser = cachedUser
        // With no cached user yet, vo is stored unchanged.
        if (oldUser == null) {
            setUser(vo)
        } else {
            // the previous user's address detail is kept
            vo.apply {
                addressDetail = oldUser.addressDetail
            }
            setUser(vo)
        }
        // Posted after every stored update, including refreshes started by getUser and
        // onAccountLogin.
        EventBusHelper.post(LoginCancelMarker())
    }

    fun setUser(d: UserVo?) {
        // The memory copy is replaced even when the file write fails, because saveUser's result is
        // not checked.
        cachedUser = d
        saveUser(d)
    }

}
