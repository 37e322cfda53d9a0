/*
 * Gates an activity's setup on the user being logged in. Subclasses put their real setup in
 * realOnCreate and realOnNewIntent, which run at once when the user is logged in or checking is
 * off, and otherwise only after the login screen reports success. onCreate and onNewIntent open
 * that screen and set mAwaitingLogin. The result returns as a LoginTypeInfoHolder event on the
 * main thread and is accepted only while that flag is set. A success that arrives while the
 * activity is stopped is deferred through initialWhenResume and replayed in onStart.
 */
package com.ralsavex.hunter.login.page

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.dortefen.common.log.AppLogger
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.WxLogin
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField

/**
 * need login Activity base class, when you need login Activity, Directly inherited from this class
 *
 */
open class CheckLoginBaseActivity : CheckSupportBaseActivity() {

    /**
     * Kept so subclasses can read the restore state later, for example inside realOnCreate after a
     * deferred login.
     */
    @JvmField
    protected var mSavedInstanceState: Bundle? = null


    /**
     * True from onStart until onStop; it decides whether a login success runs setup now or defers
     * it.
     */
    @JvmField
    protected val isShown = AtomicBoolean()

    @JvmField
    protected val mCheckLogin = AtomicBoolean(true)

    /**
     * Set to true when login succeeds while the activity is not shown; onStart then runs the
     * pending setup and clears it.
     */
    @JvmField
    protected val initialWhenResume = AtomicBoolean()

    private var mIsNeedSetContentView: Boolean = true

    /**
     * Records that the pending login came from onNewIntent, so the deferred setup calls
     * realOnNewIntent instead of realOnCreate.
     */
    private var isNewIntent: Boolean = false

    /**
     * True only between opening the login screen and receiving its result; it keeps result events
     * meant for other screens from reaching this one.
     */
    private var mAwaitingLogin: Boolean = false

    open fun enableCheckLogin(enable: Boolean) {
        mCheckLogin.set(enable)
    }


    open fun isLogin(): Boolean {
        return LoginInfoManager.getInstance().isLogged
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedInstanceState = savedInstanceState
        // init runs before super.onCreate, so subclasses can call enableCheckLogin or
        // setmIsNeedSetContentView there in time to take effect.
        init()
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        if (mIsNeedSetContentView) {
            setContentView(layoutResId)
        }
        if (mCheckLogin.get()) {
            if (!isLogin()) {
                // A fresh launch opens the login screen; a restored instance that is not logged in
                // is finished instead of prompting again.
                if (savedInstanceState == null) {
                    mAwaitingLogin = true
                    // The tag is removed in onEventMainThread once a result arrives, on success or
                    // cancel.
                    WxLogin.addTag(TAG)
                    LoginRouter.openLogin(this)
                } else {
                    finish()
                }
            } else {
                realOnCreate()
                initialWhenResume.set(false)
            }
        } else {
            realOnCreate()
            initialWhenResume.set(false)
        }

    }

    /**
     * Layout passed to setContentView in onCreate when mIsNeedSetContentView is true; subclasses
     * override it.
     */
    open val layoutResId: Int
        get() = 0

    open fun init() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    open fun realOnCreate() {
        initialWhenResume.set(false)
    }

    open fun realOnNewIntent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(holder: LoginTypeInfoHolder?) {
        if (holder == null || holder.typeInfo == null) {
            return
        }

        val vo = holder.typeInfo ?: return
        // The flag is cleared before dispatching, so a repeated result event runs onLoginSuccess
        // or onLoginCancel at most once per login request.
        if (!mAwaitingLogin) {
            return
        }
        mAwaitingLogin = false

        if (vo.isLoginSuccess()) {
            onLoginSuccess()
            WxLogin.removeTag(TAG)
        } else {
            onLoginCancel()
            WxLogin.removeTag(TAG)
        }

    }

    /**
     * A failed or cancelled login closes this screen, since its content needs a logged-in user.
     */
    open fun onLoginCancel() {
        finish()
        AppLogger.log("BUGFIXX", "onLoginCancel")
    }

    /**
     * Example: if the login screen has stopped this activity, isShown is false, so only
     * initialWhenResume is set; the next onStart sees it, checks isLogin and runs realOnCreate.
     */
    open fun onLoginSuccess() {
        if (isShown.get()) {
            if (isNewIntent) {
                realOnNewIntent()
                isNewIntent = false
            } else {
                realOnCreate()
            }
            initialWhenResume.set(false)
        } else {
            initialWhenResume.set(true)
        }
        AppLogger.log("BUGFIXX", "onLoginSuccess")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so getIntent returns it inside realOnNewIntent, including when
        // that runs later after login.
        setIntent(intent)
        if (mCheckLogin.get()) {
            if (!isLogin()) {
                isNewIntent = true
                mAwaitingLogin = true
                WxLogin.addTag(TAG)
                LoginRouter.openLogin(this)
            } else {
                realOnNewIntent()
                initialWhenResume.set(false)
            }
        } else {
            realOnNewIntent()
            initialWhenResume.set(false)
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        isShown.set(true)
        // Deferred setup runs only if the user is still logged in; otherwise initialWhenResume
        // stays set for a later onStart.
        if (mCheckLogin.get() && initialWhenResume.get()) {
            if (isLogin()) {
                if (isNewIntent) {
                    realOnNewIntent()
                    isNewIntent = false
                } else {
                    realOnCreate()
                }
                initialWhenResume.set(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isShown.set(false)
    }

    open fun setmIsNeedSetContentView(mIsNeedSetContentView: Boolean) {
        this.mIsNeedSetContentView = mIsNeedSetContentView
    }

}
