/*
 * Gates a change-phone-number verification screen behind login, then lists the verification
 * methods that are available. onCreate passes the current login state to the ViewModel. If the old
 * phone is not yet verified, it opens login and waits on EventBus for a LoginTypeInfoHolder event:
 * success builds the list, failure closes the page. A WeChat authorization result arrives as
 * LoginInfoParams, and a usable one drives checkUniId. checkUniId wraps WeChatFlow.loginWithWeChat
 * in the ViewModel's mobile-editing flag so that repeated results are ignored meanwhile. EventBus
 * registration in onCreate pairs with unregistration in onDestroy, and any LoginNoticeState event
 * closes the screen.
 */
package com.ralsavex.hunter.login.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.adapter.ChangeMobileTypeAdapter
import com.ralsavex.hunter.login.databinding.ActivityChangeMobileTypeBinding
import com.ralsavex.hunter.login.event.LoginInfoParams
import com.ralsavex.hunter.login.event.LoginNoticeState
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.flow.WeChatFlow
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.viewmodel.ChangeMobileTypeViewModel
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteAuth
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 更换手机号的验证
 * 未完成旧手机号验证时拉起登录，否则展示可选的验证方式
 * 支持微信授权后用uniId继续校验
 *
 */
@NBSInstrumented
@Route(action = "jump", pageType = "changePhoneNumber", tradeLine = "core")
@RouteAuth(auth = 1L)
class ChangeMobileTypeActivity : CheckSupportBaseActivity() {
    /**
     * Both lateinit fields are assigned in onCreate before EventBus registration, so the
     * subscriber methods always find viewModel set.
     */
    private lateinit var binding : ActivityChangeMobileTypeBinding
    private lateinit var viewModel : ChangeMobileTypeViewModel
    /**
     * Created on first access, either in initView or in the list callback; both use this same
     * instance.
     */
    private val mChangeMobileAdapter by lazy {
        ChangeMobileTypeAdapter()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // When the redirect reports the call as supported, the patched code has handled it and the
        // rest of onCreate is skipped. The end-instrumentation call still runs so the begin and
        // end hooks stay paired.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 12696, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        binding = ActivityChangeMobileTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoped to this activity, so the verified and editing flags live in the ViewModel rather
        // than in activity fields.
        viewModel = ViewModelProvider(this)[ChangeMobileTypeViewModel::class.java];
        // Registration happens before the login page is opened so that its result event reaches
        // this screen.
        EventBusHelper.register(this)
        // getOldPhoneVerified on the next line decides between opening login and building the
        // list.
        viewModel.completeVerification(LoginInfoManager.getInstance().isLogged)
        // On this branch initView and getVerifyViewType are not called here. A later successful login
        // sets oldPhoneVerified and then builds the list.
        if (!viewModel.getOldPhoneVerified()) {
            LoginRouter.openLogin(this)
        } else {
            initView()
            getVerifyViewType()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 用微信授权返回的uniId继续校验，校验期间标记为编辑中
     */
    private fun checkUniId(uniId : String) {
        if (PatchProxy.proxy(arrayOf<Any?>(uniId), this, changeQuickRedirect, false, 12699, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The flag is set before the flow starts, so wxLoginCallBack drops any further
        // authorization results until this check ends.
        viewModel.startMobileEditing()
        // This lambda only clears the editing flag; nothing else in this class resets it.
        WeChatFlow.loginWithWeChat(this, uniId, fun() {
            if (PatchProxy.proxy(arrayOf<Any?>(this@ChangeMobileTypeActivity), null, changeQuickRedirect, true, 12705, arrayOf<Class<*>>(ChangeMobileTypeActivity::class.java), Void.TYPE).isSupported) {
                return
            }
            viewModel.stopMobileEditing()
        })
    }

    /**
     * 获取可用的验证方式并展示在列表中
     */
    private fun getVerifyViewType() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12703, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The result can arrive after the screen has closed, which is why items are set only while
        // the activity is neither finishing nor destroyed.
        WeChatFlow.loadExchangeTypes {
            if (PatchProxy.proxy(arrayOf<Any?>(this@ChangeMobileTypeActivity, it), null, changeQuickRedirect, true, 12706, arrayOf<Class<*>>(ChangeMobileTypeActivity::class.java, List::class.java), Void.TYPE).isSupported) {
                return@loadExchangeTypes
            }
            if (!isFinishing && !isDestroyed) {
                mChangeMobileAdapter.setItems(it)
            }
        }
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12697, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Back logs the click for tracking and then closes the page.
        binding.backImg.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf<Any?>(this@ChangeMobileTypeActivity, it), null, changeQuickRedirect, true, 12704, arrayOf<Class<*>>(ChangeMobileTypeActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        // The adapter starts empty and is filled later by getVerifyViewType, so the list shows
        // nothing until the exchange types load.
        binding.changeType.apply {
            adapter = mChangeMobileAdapter
            layoutManager = LinearLayoutManager(this@ChangeMobileTypeActivity)
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 12702, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Any LoginNoticeState event closes the page, whatever its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEventMainThread(loginEvent: LoginNoticeState?) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginEvent), this, changeQuickRedirect, false, 12700, arrayOf<Class<*>>(LoginNoticeState::class.java), Void.TYPE).isSupported) {
            return
        }
        finish()
    }

    /**
     * 微信登录返回回调
     * @param loginInfoParams
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun wxLoginCallBack(loginInfoParams: LoginInfoParams?) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginInfoParams), this, changeQuickRedirect, false, 12698, arrayOf<Class<*>>(LoginInfoParams::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null payload is ignored.
        loginInfoParams ?: return
        // While a uniId check is running, later authorization results are dropped, so only one
        // WeChat login proceeds at a time.
        if (viewModel.getMobileEditing()) {
            return
        }
        val code = loginInfoParams.code
        val uin = loginInfoParams.sessionId
        // Only code "0" with a non-null sessionId continues. For example, code "0" with a null
        // sessionId shows the same retry toast as any other code.
        if ("0" == code) {
            if (uin == null) {
                ToastBuilder.make("授权失败，请重新授权", CroutonStyle.ALERT).show()
            } else {
                checkUniId(uin)
            }
        } else {
            ToastBuilder.make("授权失败，请重新授权", CroutonStyle.ALERT).show()
        }
    }

    /**
     * 登录结果回调，登录成功后标记旧手机号已验证
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(loginEvent: LoginTypeInfoHolder?) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginEvent), this, changeQuickRedirect, false, 12701, arrayOf<Class<*>>(LoginTypeInfoHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        // Events without typeInfo are ignored.
        if (loginEvent == null || loginEvent.typeInfo == null) {
            return
        }
        val typeInfo = loginEvent.typeInfo
        typeInfo ?: return
        val isLoginSuccess = typeInfo.isLoginSuccess()
        // This acts only while the old phone is unverified, so initView and getVerifyViewType run
        // once from here. It is skipped entirely when onCreate has already built the list.
        if (!viewModel.getOldPhoneVerified()) {
            if (isLoginSuccess) {
                viewModel.setOldPhoneVerified(true)
                initView()
                getVerifyViewType()
            } else {
                // 登录失败则关闭页面
                finish()
            }
        }
    }

    /**
     * Touch events go to the gesture hook first; the return value is the superclass's unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each lifecycle override brackets the superclass call with begin and end instrumentation
     * hooks; onStop uses a single call made before super.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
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


    companion object  {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect?=null
    }
}
