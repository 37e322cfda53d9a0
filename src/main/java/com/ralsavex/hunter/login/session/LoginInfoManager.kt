/*
 * A process-wide facade that reads and writes the login session held in UserLoginInfo: uid, ppu,
 * nickname, tokens, pay and authorization state. Most accessors are synchronized on the manager
 * instance. The shared instance is created lazily with double-checked locking, bound to
 * UserLoginInfo.getInstance() and registered with ApiRouter, so the annotated isLogin action can
 * be reached by route. toAccountVo turns a login or register result into an AccountVo, and
 * requestLoginInfo reports login state through AccountApi.
 */
package com.ralsavex.hunter.login.session

import app.api.router.ApiRouter
import app.api.router.model.ApiRequest
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginAndResgisterResultVo
import com.ralsavex.hunter.login.vo.UserBasicInfo
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.router.api.anotation.ApiController
import com.ralsavex.router.api.anotation.ApiMethod

@ApiController(controller = "loginInfo", module = "mainApp")
class LoginInfoManager private constructor() {

    /**
     * Assigned by the shared getter right after construction.
     */
    private var userLoginInfo: UserLoginInfo? = null

    // Falls back to the shared login info when none has been attached yet.
    private val loginInfo: UserLoginInfo
        get() {
            return if (this.userLoginInfo == null) UserLoginInfo.getInstance() else this.userLoginInfo!!
        }

    @Synchronized
    fun setUid(uid: String?) {
        loginInfo.setUID(uid)
    }

    fun toAccountVo(result: LoginAndResgisterResultVo?): AccountVo? {
        if (result == null) {
            return null
        }
        val accountVo = AccountVo()
        accountVo.setPpu(result.ppu)
        // When the result has no userBasicInfo, only ppu is copied; alertWinInfo and all user
        // fields keep their AccountVo defaults.
        val userBasicInfo: UserBasicInfo = result.userBasicInfo ?: return accountVo
        accountVo.alertWinInfo = result.alertWinInfo
        accountVo.setUid(userBasicInfo.uid)
        accountVo.setHeadImg(userBasicInfo.headImg)
        accountVo.setNickName(userBasicInfo.nickName)
        // A missing or non-numeric status becomes 0; for example, "2" gives 2 and "x" gives 0.
        accountVo.userstatus = userBasicInfo.userStatus?.toIntOrNull() ?: 0
        accountVo.setGender(userBasicInfo.gender)
        accountVo.setIsNeedPay(userBasicInfo.isRegister)
        accountVo.setIsBind(userBasicInfo.isBind)
        accountVo.setIsRegister(userBasicInfo.isRegister)
        return accountVo
    }

    /**
     * The getter and the setter both lock the manager instance, which is the same monitor used by
     * the other synchronized members.
     */
    @get:Synchronized
    var nickName: String?
        get() {
            return loginInfo.getNickName()
        }
        @Synchronized
        set(nickName) {
            loginInfo.setNickName(nickName)
        }

    val preUid: String?
        get() {
            return loginInfo.getPRE_UID()
        }

    @get:Synchronized
    val ppu: String
        get() {
            return loginInfo.getPpu()
        }

    @Synchronized
    fun setPpu(ppu: String?) {
        loginInfo.setPPU(ppu)
    }

    @Synchronized
    fun setPpu(ppu: String?, flag: Boolean) {
        loginInfo.setPPU(ppu, flag)
    }

    @get:Synchronized
    val refreshTime: Long
        get() {
            return loginInfo.getRefreshTime()
        }

    /**
     * A routed action that answers with isLogged; a null request gets no reply.
     */
    @ApiMethod(action = "isLogin", workThread = false)
    fun isLogin(apiRequest: ApiRequest?) {
        if (apiRequest != null) {
            apiRequest.sendResult(isLogged)
        }
    }

    @get:Synchronized
    val refreshToken: String?
        get() {
            return loginInfo.getRefreshToken()
        }

    @get:Synchronized
    val reserve1: String?
        get() {
            return loginInfo.getReserve1()
        }

    @get:Synchronized
    val uid: String
        get() {
            val uid = loginInfo.getUid()
            // An unset uid reads as "0", so callers of this property never get null.
            return if (uid == null) "0" else uid
        }

    // Uses the cached user's nickname when the stored one is empty.
    val displayNickName: String?
        get() {
            val nickName = this.nickName
            return if (UtilsRegistry.stringUtils.isEmpty(nickName, false)) UserCache.getInstance().getUser().nickname else nickName
        }

    @get:Synchronized
    val hasPayKey: Boolean
        get() {
            return loginInfo.hasPayKey()
        }

    val isLogged: Boolean
        get() {
            return loginInfo.haveLogged()
        }

    val hasPpu: Boolean
        get() {
            return loginInfo.havePPU()
        }

    fun requestLoginInfo() {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).reportLoginState().enqueue(LoginInfoCallback())
    }

    val isUidChanged: Boolean
        get() {
            // Compares against the "0" fallback of uid, not the raw stored value.
            return !UtilsRegistry.stringUtils.isEqual(uid, preUid)
        }

    @Synchronized
    fun removeUserInfo(flag: Boolean) {
        loginInfo.removeUserInfo(flag)
    }

    fun setAuthorized(authorized: Boolean) {
        loginInfo.setIsAuthorized(authorized)
    }

    @Synchronized
    fun setPay(isPay: Boolean, payKey: String?, extra: String?) {
        loginInfo.setIsPay(isPay, payKey, extra)
    }

    @Synchronized
    fun setPortrait(portrait: String?) {
        loginInfo.setPortrait(portrait)
    }

    class LoginInfoCallback : ZZCallback<Any>() {

        /**
         * All three handlers ignore the outcome, so the report is fire-and-forget.
         */
        override fun onSuccess(data: Any?) {}

        override fun onFail(respCode: Int, errMsg: String?) {}

        override fun onError(throwable: Throwable) {}

    }

    companion object {
        @JvmField
        val TAG: String = LoginInfoManager::class.java.simpleName

        @JvmField
        @Volatile
        var account: AccountVo? = null

        @Volatile
        private var instance: LoginInfoManager? = null

        @JvmStatic
        val shared: LoginInfoManager
            get() {
                // This fast path takes no lock; because instance is volatile, a reference
                // published by another thread is visible here.
                instance?.let { return it }
                synchronized(LoginInfoManager::class.java) {
                    instance?.let { return it }
                    val manager = LoginInfoManager()
                    // instance is published before userLoginInfo is set and before router
                    // registration. A thread on the fast path may reach the manager before those
                    // steps finish, and the loginInfo fallback then returns the same
                    // UserLoginInfo.getInstance() object.
                    instance = manager
                    manager.userLoginInfo = UserLoginInfo.getInstance()
                    ApiRouter.getInstance().register(manager)
                    return manager
                }
            }

        // The name most callers use for the shared manager.
        @JvmStatic
        fun getInstance(): LoginInfoManager = shared
    }
}
