/*
 * Silently logs in again from locally stored WeChat data. runLoginChain reads the single stored
 * WXInfo row and passes it to fetchAccount on the io scheduler. fetchAccount blocks on
 * loginAndRegister until its callback stores the result in LoginInfoManager.account. On the main
 * thread, a result with no ppu is reported as a failure and dropped. On io, a good result is
 * copied into LoginInfoManager and UserCache, and a LoginRetryMarker is posted. pendingTags is a
 * separate list that only addTag and removeTag change.
 */
package com.ralsavex.hunter.login.session

import android.text.TextUtils
import com.dortefen.common.log.AppLogger
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.login.db.LoginDatabase
import com.ralsavex.hunter.login.db.WXInfo
import com.ralsavex.hunter.login.event.LoginResult
import com.ralsavex.hunter.login.event.LoginRetryMarker
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.AccountVo
import com.ralsavex.hunter.login.vo.LoginAndResgisterResultVo
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import foundation.lib.util.core.config.UviewConfig
import device.id.DeviceIdHolder
import app.privacy.PrivacyManager
import rx.Observable
import rx.Subscriber
import rx.functions.Func1
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

open class WxLogin {

    companion object {
        @JvmField
        var status: LoginResult? = null

        /**
         * TAG列表
         */
        @JvmField
        var pendingTags = mutableListOf<String>()

        /**
         * Holds the failure code from the latest request; fetchAccount resets it to 0 first, so a
         * -10 from an earlier call cannot trigger re-authorization again.
         */
        private var errorCode = 0

        /**
         * Does nothing unless needDialog is true and a top activity exists; otherwise it opens the
         * login screen on that activity with flag -8.
         */
        private fun showLoginError(needDialog: Boolean) {
            if (!needDialog || BaseActivity.getTopActivity() == null) return
            LoginRouter.openLoginWithFlag(BaseActivity.getTopActivity(), -8)
        }

        /**
         * Blocks the calling thread for up to 10 seconds, which is why runLoginChain calls it only
         * after switching to the io scheduler; returns null for null input or a timeout.
         */
        private fun fetchAccount(wxinfo: WXInfo?): AccountVo? {
            if (wxinfo == null) {
                return null
            }
            errorCode = 0
            val latch = CountDownLatch(1)
            val api = ZZGlobalConfig.getClientConfig()
                .create(AccountApi::class.java)

            // Only the openId, app vid, platform, device id, privacy policy state and the fixed
            // literal flags are sent; every other argument is null.
            api.loginAndRegister(
                wxinfo.openId,
                null,
                null,
                null,
                null,
                null,
                UviewConfig.appFields.appVid,
                null,
                LoginConfig.platform,
                null,
                "2",
                DeviceIdHolder.defaultProvider.getDeviceId(),
                PrivacyManager.getPolicy().state.state.toString(),
                null,
                null,
                null,
                null,
                "true",
                "true",
                null,
                "true"
            ).enqueue(object : ZZCallback<LoginAndResgisterResultVo>() {
                override fun onSuccess(data: LoginAndResgisterResultVo?) {
                    onLoginResult(data)
                }

                fun onLoginResult(data: LoginAndResgisterResultVo?) {
                    // The account is stored before countDown, so the thread waking from await
                    // reads the new value.
                    LoginInfoManager.account = LoginInfoManager.getInstance().toAccountVo(data)
                    latch.countDown()
                }

                override fun onFail(respcode: Int, msg: String?) {
                    LoginInfoManager.account = null
                    // The code is saved before releasing the latch so the -10 check after await
                    // sees it.
                    errorCode = respcode
                    latch.countDown()
                }

                // errorCode stays 0 here, so a transport error never takes the -10 branch.
                override fun onError(throwable: Throwable) {
                    LoginInfoManager.account = null
                    latch.countDown()
                }
            })
            // Blocks for at most 10 seconds. After a timeout this returns null rather than
            // whatever LoginInfoManager.account holds at that moment.
            try {
                if (!latch.await(10, TimeUnit.SECONDS)) return null
                // 返回码为-10时重置授权状态并重新登录
                if (LoginInfoManager.account == null &&
                    -10 == errorCode
                ) {
                    LoginInfoManager.getInstance().setAuthorized(false)
                    showLoginError(true)
                }
            } catch (e: InterruptedException) {
                // When interrupted, the wait ends early and the method returns whatever the shared
                // account holds at that moment.
                e.printStackTrace()
            }
            return LoginInfoManager.account
        }

        /**
         * 添加TAG
         */
        @JvmStatic
        fun addTag(tag: String?): Boolean {
            // Null is rejected; duplicates are kept because the list is not checked first.
            return if (tag != null) {
                pendingTags.add(tag)
                true
            } else {
                false
            }
        }

        /**
         * 移除TAG
         */
        @JvmStatic
        fun removeTag(tag: String?): Boolean {
            // Removes only the first matching entry; null returns false.
            return tag?.let { pendingTags.remove(it) } ?: false
        }

        /**
         *  静默建立微信授权登陆过程
         */
        @JvmStatic
        fun runLoginChain() {
            // Emits at most one WXInfo and then always completes, so with no DAO or no stored row
            // nothing downstream runs. subscribeOn(io) further down moves this database read off
            // the caller's thread.
            Observable.create(Observable.OnSubscribe<WXInfo> { subscriber ->
                val database = LoginDatabase.getDao()
                if (database != null) {
                    val wxInfo = database.getWXInfoDao().queryBuilder().unique()
                    if (wxInfo != null) {
                        subscriber.onNext(wxInfo)
                    }
                }
                subscriber.onCompleted()
            }).observeOn(rx.schedulers.Schedulers.io())
                .map(Func1 { wxInfo: WXInfo -> fetchAccount(wxInfo) })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter { accountVo: AccountVo? ->
                    if (accountVo == null || TextUtils.isEmpty(accountVo.getPpu())) {
                        // Code 4 is set and reported on both the failure path and the success path
                        // below. The retry marker is posted here only when a session already
                        // exists; returning false drops the item.
                        LoginStateHolder.setCode(4)
                        LoginStateHolder.reportEvent(null, null)
                        AppLogger.log("login", "登录失败请重试")
                        if (LoginInfoManager.getInstance().isLogged) {
                            EventBusHelper.post(LoginRetryMarker())
                        }
                        false
                    } else {
                        true
                    }
                }.observeOn(rx.schedulers.Schedulers.io())
                .map(Func1 { accountVo: AccountVo? ->
                    if (accountVo == null) return@Func1 null
                    // Copies ppu, uid, portrait and nickname before authorization and pay state,
                    // then syncs UserCache.
                    LoginStateHolder.setCode(4)
                    LoginStateHolder.reportEvent(null, null)
                    //account基本信息
                    LoginInfoManager.getInstance().setPpu(accountVo.getPpu())
                    LoginInfoManager.getInstance().setUid(accountVo.getUid())
                    LoginInfoManager.getInstance().setPortrait(accountVo.getHeadImg())
                    LoginInfoManager.getInstance().nickName = accountVo.getNickName()

                    // 静默登陆时，version + refreshToken with expired判断微信授权是否成功
                    if (!StringUtils2
                            .isEmptyOrNullLiteral(LoginInfoManager.getInstance().reserve1)
                    ) {
                        // Authorization depends only on reserve1 being non-empty and not the text
                        // "null"; the account returned by the request is not checked here.
                        AppLogger.log("login", "WXInfoDao中有版本号且refreshToken未过期")
                        LoginInfoManager.getInstance().setAuthorized(true)
                    } else {
                        AppLogger.log("login", "WXInfoDao中没有版本号或refreshToken已过期")
                        LoginInfoManager.getInstance().setAuthorized(false)
                    }
                    AppLogger.log("login", "Launch登录成功，微信授权成功")
                    // 更新支付状态
                    LoginInfoManager.getInstance().setPay(
                        accountVo.isNeedPay(), accountVo.getNeedPayMoney(),
                        accountVo.getResultPayMoney()
                    )
                    //同步account信息
                    UserCache.getInstance().onAccountLogin(accountVo)
                    // On success the retry marker is always posted, unlike the failure branch
                    // above.
                    EventBusHelper.post(LoginRetryMarker())
                    accountVo
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<AccountVo?>() {
                    override fun onNext(accountVo: AccountVo?) {
                        onAccount(accountVo)
                    }

                    fun onAccount(accountVo: AccountVo?) {}
                    override fun onCompleted() {}
                    // Errors from any stage, including the database read, end here and are
                    // silently dropped.
                    override fun onError(e: Throwable?) {}
                })
        }
    }
}
