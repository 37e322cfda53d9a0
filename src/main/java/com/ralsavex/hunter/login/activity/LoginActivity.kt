/*
 * Runs the login screen. Callers build an Intent through the companion builders, and the activity
 * turns the routed extras into a LoginFragment. On finish it reports the outcome through
 * LoginResultNotifier and sets it as the activity result. Both getLoginActivityIntent overloads
 * end in buildLoginIntentWithExtras, the only place that writes extras. Companion state is shared
 * across instances: loginWechatDirect and registerPhone are set from outside, onCreate publishes
 * loginFragment, and onResume consumes the flag once to start WeChat login on that fragment. Most
 * methods first ask PatchProxy whether a patch handles the call and, if so, return its result
 * instead of running the body.
 */
package com.ralsavex.hunter.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import app.privacy.PrivacyManager
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.login.databinding.LoginlibActivityLoginBinding
import com.ralsavex.hunter.login.flow.LoginResultNotifier
import com.ralsavex.hunter.login.fragment.LoginFragment
import com.ralsavex.hunter.login.session.LoginStateHolder
import com.ralsavex.hunter.login.vo.LoginTypeInfoVo
import com.ralsavex.hunter.login.vo.UserLoginInfo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Route(
    action = "jump",
    pageType = "login",
    tradeLine = "core"
)
@RouteParam
@NBSInstrumented
class LoginActivity : CheckSupportBaseActivity() {

    companion object {

        /**
         * Shared by the PatchProxy.proxy checks in this class; each check passes it together with
         * its own method number.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // 用于在 onResume 中直接调起微信登录
        @JvmStatic
        private var loginFragment: LoginFragment? = null

        /**
         * Key under which setLoginActivityResult stores the LoginTypeInfoVo in the result Intent,
         * so a caller reading the result must use the same key.
         */
        const val KEY_FOR_LOGIN_RESULT_VO = "loginResultVo"

        /**
         * The key strings do not match the constant names: LOGIN_REMEMBER_OBJECTS holds "TARGET"
         * while TARGET holds "TARGET_FLAG". Writers and readers must go through the constants,
         * never the literal names.
         */
        const val LOGIN_REMEMBER_OBJECTS = "TARGET"
        const val TARGET = "TARGET_FLAG"
        const val OPERATE_TYPE = "OPERATE_TYPE"
        /**
         * sendLoginResult passes true as notifyLogin's first argument only when operateType equals
         * this value. Any other value, including the 0 that buildLoginIntent writes, passes false.
         */
        const val KICK = 2

        const val LOGIN_TOKEN = "LOGIN_TOKEN"
        /**
         * Used as the resultCode in setResult in place of RESULT_OK, so a caller's
         * onActivityResult has to compare against this value.
         */
        const val RESULT_CODE_FOR_LOGIN = 1000

        const val  LOGIN_SOURCE = "LOGIN_SOURCE";

        /**
         * 1.true：跳转至登录页就调起微信登录方式。2.false： 跳转至登录页不自动调起微信登录
         */
        @JvmStatic
        private var loginWechatDirect = false

        /** The unregistered phone number that led to the WeChat login, null when none. */
        @JvmStatic
        var registerPhone: String? = null

        /**
         * Makes the next resume of the login page start WeChat login, remembering the phone number
         * that was not registered.
         */
        @JvmStatic
        fun setDirectLoginWechatFlagWithRegisterPhone(flag: Boolean, phone: String?) {
            // Once true, the flag stays set until an onResume finds a published loginFragment.
            // With no fragment it survives to later resumes.
            loginWechatDirect = flag
            // Only stored here; nothing in this file reads it.
            registerPhone = phone
        }

        @JvmField
        var IS_NEED_REAL_LOGIN = "isNeedRealLogin"

        @JvmField
        var IS_LOGIN_WECHAT_DIRECT = "isLoginWechatDirect"

        /**
         * Target-page-only overload. When no patch answers, it defers to buildLoginIntent, which
         * fills every other extra with 0 or null.
         */
        @JvmStatic
        fun getLoginActivityIntent(context: Context?, targetPage: Int): Intent? {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(
                    context,
                    java.lang.Integer.valueOf(targetPage)
                ), null, changeQuickRedirect, true, 12721, arrayOf<Class<*>>(
                    Context::class.java,
                    Int::class.javaPrimitiveType!!
                ), Intent::class.java
            )
            // A supported result means a patch produced the Intent, which may be null, and the
            // normal path is skipped.
            if (result.isSupported) {
                return result.result as Intent?
            }
            return buildLoginIntent(context, targetPage)
        }

        /**
         * @param context
         * @param targetPage 登录完成以后，跳转到的页面
         * @param operateType
         * @param token
         * @param rememberObjects
         * @param loginSource 从哪里触发的登录
         * @return
         */
        @JvmStatic
        fun getLoginActivityIntent(
            context: Context?,
            targetPage: Int,
            operateType: Int,
            token: String?,
            rememberObjects: Serializable?,
            loginSource: Int
        ): Intent? {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(
                    context,
                    Integer.valueOf(targetPage),
                    Integer.valueOf(operateType),
                    token,
                    rememberObjects,
                    Integer.valueOf(loginSource)
                ),
                null,
                changeQuickRedirect,
                true,
                12722,
                arrayOf<Class<*>>(
                    Context::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Serializable::class.java,
                    Int::class.javaPrimitiveType!!,
                ),
                Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent?
            }
            // Forwards every argument unchanged, going straight to the full builder rather than
            // through buildLoginIntent.
            return buildLoginIntentWithExtras(
                context,
                targetPage,
                operateType,
                token,
                rememberObjects,
                loginSource
            )
        }

        /**
         * 构建跳转至登录页intent
         */
        @JvmStatic
        fun buildLoginIntent(context: Context?, targetPage: Int): Intent? {
            // Unlike the getLoginActivityIntent overloads, which pass a null receiver and true,
            // the two builders pass the companion object and false to PatchProxy.
            val patchRet = PatchProxy.proxy(
                arrayOf<Any?>(context, Integer.valueOf(targetPage)),
                this,
                changeQuickRedirect,
                false,
                12724,
                arrayOf<Class<*>>(Context::class.java, Int::class.javaPrimitiveType!!),
                Intent::class.java
            )
            if (patchRet.isSupported) {
                return patchRet.result as Intent?
            }
            // For example, buildLoginIntent(ctx, 3) yields TARGET_FLAG=3, OPERATE_TYPE=0,
            // LOGIN_TOKEN=null, TARGET=null and LOGIN_SOURCE=0.
            return buildLoginIntentWithExtras(
                context, targetPage,
                0, null, null, 0
            )
        }

        /**
         * 构建跳转至登录页intent
         */
        @JvmStatic
        fun buildLoginIntentWithExtras(
            context: Context?, targetPage: Int, operateType: Int, token: String?,
            rememberObjects: Serializable?, loginSource: Int
        ): Intent? {
            val patchRet = PatchProxy.proxy(
                arrayOf<Any?>(
                    context, Integer.valueOf(targetPage), Integer.valueOf(operateType), token, rememberObjects,
                    Integer.valueOf(loginSource)
                ),
                this,
                changeQuickRedirect,
                false,
                12725,
                arrayOf<Class<*>>(
                    Context::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    String::class.java,
                    Serializable::class.java,
                    Int::class.javaPrimitiveType!!
                ),
                Intent::class.java
            )
            if (patchRet.isSupported) {
                return patchRet.result as Intent?
            }

            // A null context returns null instead of throwing, so every builder and overload can
            // hand back null and callers must check it.
            if (null == context) {
                return null
            }
            val loginIntent = Intent(context, LoginActivity::class.java)
            val intentBundle = Bundle()
            intentBundle.putInt(TARGET, targetPage) // 登录完成以后，跳转到的页面
            intentBundle.putInt(OPERATE_TYPE, operateType)
            intentBundle.putString(LOGIN_TOKEN, token)
            // rememberObjects may be null; the key is still written and then reads back as null.
            intentBundle.putSerializable(
                LOGIN_REMEMBER_OBJECTS,
                rememberObjects
            )
            intentBundle.putInt(LOGIN_SOURCE, loginSource)
            loginIntent.putExtras(intentBundle)
            return loginIntent
        }
    }

    /**
     * These initial values apply when the incoming extras do not supply a value: no target page is
     * -1, operateType is 0, and mIsNeedRealLogin is true.
     */
    @RouteParam(name = TARGET)
    private var targetPage = -1

    @RouteParam(name = OPERATE_TYPE)
    private var operateType = 0

    @RouteParam(name = LOGIN_REMEMBER_OBJECTS)
    private var loginRememberObjects: Serializable? = null

    @RouteParam(name = LOGIN_TOKEN)
    private var loginToken: String? = null

    /**
     * Nullable so that onCreate can tell "not supplied" apart from false; only a non-null value
     * overrides the companion flag.
     */
    @RouteParam(name = "isLoginWechatDirect")
    private var loginWechatDirectFromRoute: Boolean? = null

    @RouteParam(name = "isNeedRealLogin")
    private var mIsNeedRealLogin = true

    /**
     * Assigned in onCreate before any use; its rootLayout is the container that holds
     * LoginFragment.
     */
    private lateinit var binding: LoginlibActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // On the patch path, the NBS create span is still closed and super.onCreate is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    savedInstanceState
                ), this, changeQuickRedirect, false, 12710, arrayOf<Class<*>?>(
                    Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        // The @RouteParam fields are read only after this call, both for the WeChat flag and for
        // LoginFragment.create.
        RouteHelper.injectActivityParams(this);
        // If the route supplies false, a true set earlier through
        // setDirectLoginWechatFlagWithRegisterPhone is cancelled. If the extra is absent, the
        // companion value stays.
        if (loginWechatDirectFromRoute != null) {
            loginWechatDirect = loginWechatDirectFromRoute!!
        }
        binding = LoginlibActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        LoginStateHolder.setCode(6)
        // After recreation, the FragmentManager already holds a LoginFragment in rootLayout, and
        // reusing it avoids a second instance. Otherwise a new one is built from the injected
        // fields.
        val loginFragment =
            supportFragmentManager.findFragmentById(binding.rootLayout.id) as? LoginFragment
                ?: LoginFragment.create(operateType, targetPage, mIsNeedRealLogin)
        // Published to the companion so that onResume can start WeChat login on it.
        LoginActivity.loginFragment = loginFragment

        // A restored fragment is already added, so the replace is skipped. commitAllowingStateLoss
        // does not throw if the state has already been saved.
        if (!loginFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .replace(binding.rootLayout.id, loginFragment)
                .commitAllowingStateLoss()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun sendLoginResult() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this, changeQuickRedirect, false, 12714, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The kick flag, token and remember objects all come from the routed fields. The callback
        // turns the returned vo into this activity's result.
        LoginResultNotifier.notifyLogin(operateType == KICK, loginToken, loginRememberObjects,
            object : LoginResultNotifier.ActivityResultCallback {
                override fun onResult(vo: LoginTypeInfoVo) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(
                                vo
                            ), this, changeQuickRedirect, false, 12726, arrayOf<Class<*>?>(
                                LoginTypeInfoVo::class.java
                            ), Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }

                    setLoginActivityResult(vo)
                }
            })
    }

    /**
     * 设置登录结果为活动的返回参数
     */
    private fun setLoginActivityResult(loginTypeInfoVo: LoginTypeInfoVo) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    loginTypeInfoVo
                ),
                this, changeQuickRedirect,
                false, 12715, arrayOf<Class<*>?>(LoginTypeInfoVo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val resultIntent = Intent()
        // The vo travels under KEY_FOR_LOGIN_RESULT_VO alongside RESULT_CODE_FOR_LOGIN.
        resultIntent.putExtra(KEY_FOR_LOGIN_RESULT_VO, loginTypeInfoVo)
        setResult(RESULT_CODE_FOR_LOGIN, resultIntent)
    }

    override fun finish() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this, changeQuickRedirect, false, 12719, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Android ignores a result set after finish, so the notifier runs first to give its
        // callback a chance to call setResult before super.finish.
        sendLoginResult()
        super.finish()
    }

    override fun onBack() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this, changeQuickRedirect, false, 12718, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stored user info is cleared with argument false only when the privacy policy is granted;
        // otherwise it is left untouched. Here it happens before super.onBack.
        if (PrivacyManager.getPolicy().isGranted()) {
            UserLoginInfo.getInstance().removeUserInfo(false)
        }
        super.onBack()
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this, changeQuickRedirect, false, 12711, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The order is the reverse of onBack: super.onBackPressed runs first, then the same
        // privacy-gated clearing.
        super.onBackPressed()
        if (PrivacyManager.getPolicy().isGranted()) {
            UserLoginInfo.getInstance().removeUserInfo(false)
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this, changeQuickRedirect, false, 12720, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Drops the companion reference so that the static field no longer holds this activity's
        // fragment.
        loginFragment = null
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    savedInstanceState
                ), this, changeQuickRedirect, false, 12713, arrayOf<Class<*>?>(
                    Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Apart from the patch check, it only defers to the framework.
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this, changeQuickRedirect, false, 12716, arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }

        super.onResume()
        setOnBusy(false)
        // A local copy lets the null check smart-cast, because the companion var is mutable.
        val loginFragment = loginFragment
        if (loginWechatDirect && loginFragment != null) {
            loginFragment.startWxLogin()
            // Resetting after the start keeps later resumes of this page from launching WeChat
            // login again.
            loginWechatDirect = false
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    outState
                ), this, changeQuickRedirect, false, 12712,
                arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Apart from the patch check, it only defers to the framework.
        super.onSaveInstanceState(outState)
    }

    /**
     * 点击非输入框，收起键盘
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Called for touches that no view consumed. It hides the keyboard when an EditText holds
        // focus and otherwise still returns true, so the touch counts as handled.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            changeQuickRedirect,
            false,
            12717,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // currentFocus may be null, in which case the is-check fails and nothing is hidden.
        var focusView = currentFocus
        if (focusView is EditText) {
            UtilsRegistry.keyboardUtils.hide(focusView)
        }
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // This and the following four overrides only report to NBS instrumentation and call super,
        // with no patch check.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
