/*
 * Hosts a WebContainerFragment in the activity's content view, reusing one that the
 * FragmentManager restored under a fixed tag before creating a new one. Back presses, activity
 * results and permission results are forwarded to that fragment first, and the activity then
 * handles its own camera permission flow under request code 12. A ToggleEvent from the EventBus
 * starts that flow, and a grant is passed to the fragment's chrome client delegate. A denial
 * either shows a toast, starts a button cooldown and steps the WebView back, or opens a dialog
 * leading to the app details settings; returning from settings with code 12 checks the permission
 * again.
 */
package com.ralsavex.hunter.newwebview.page

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.event.ToggleEvent
import com.ralsavex.hunter.common.limiter.ButtonClickLimiter
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.webview.page.data.WebViewRouterViewModel
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Web页面容器活动
 */
@NBSInstrumented
open class WebContainerActivity : CheckSupportBaseActivity(), PageCloser {

    /**
     * Set once in onCreate, either to the restored fragment or to a new one, and read by every
     * forwarding method; each of those uses a safe call, so nothing is forwarded while it is null.
     */
    private var mWebContainerFragment: WebContainerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this@WebContainerActivity)
        super.onCreate(savedInstanceState)
        // Lets onEventMainThread receive ToggleEvent; onDestroy removes the registration.
        EventBusHelper.register(this)
        // 尝试从FragmentManager记忆里恢复
        mWebContainerFragment = supportFragmentManager.findFragmentByTag(fragmentTag) as WebContainerFragment?
        if (mWebContainerFragment == null) {
            // 创建新Fragment添加到管理器中
            mWebContainerFragment = webContainerFragment.also {
                // Only a newly created fragment gets the host and arguments here; a restored
                // fragment keeps whatever it had already.
                it.setFragmentHost(this)
                // The launching intent's extras become the fragment's arguments; with no intent
                // the arguments are null.
                it.arguments = intent?.extras
                // commitAllowingStateLoss adds the fragment even if the activity state has already
                // been saved, instead of throwing.
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, it, fragmentTag)
                    .commitAllowingStateLoss()
            }
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Subclasses override this to supply their own fragment type; each read builds a new instance,
     * and onCreate reads it only when nothing was restored.
     */
    open val webContainerFragment: WebContainerFragment
        get () = WebContainerFragment()

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * With no fragment, slide back is allowed. Otherwise it follows the fragment's isSwipeBackEnabled.
     */
    override fun needSlideBack(): Boolean {
        // The inner return leaves needSlideBack directly, so the elvis fallback of true applies
        // only when no fragment is held.
        return mWebContainerFragment?.let {
            return it.isSwipeBackEnabled()
        } ?: true
    }

    override fun onBackPressed() {
        // With an empty back stack the fragment may consume the press; if onBackPressedDispatch
        // returns false the default back runs, and in both cases the method returns here.
        if (supportFragmentManager.backStackEntryCount <= 0) {
            mWebContainerFragment?.let {
                if (!it.onBackPressedDispatch()) {
                    super.onBackPressed()
                }
                return
            }
        }
        // 直接回退
        try {
            // Default back for a non-empty back stack or a missing fragment; any exception from it
            // is printed and the activity is finished instead.
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun closeWebPage() {
        // Prevents a second close while the activity is already finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            mWebContainerFragment?.let {
                // The ViewModel is scoped to the fragment, so this reads the result code stored
                // there; any value except -1 is passed to setResult, and -1 leaves the result
                // untouched.
                val resultCode = ViewModelProvider(it)[WebViewRouterViewModel::class.java].resultCode
                if (resultCode != -1) {
                    setResult(resultCode)
                }
                finish()
            } ?: return
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so every finish, including the one from closeWebPage, resets
        // the fragment's page.
        mWebContainerFragment?.onPageReset()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 取低16位作为请求码
        val requestCodeCompat = requestCode.toShort().toInt()
        // toShort().toInt() keeps the low 16 bits with sign extension, so 65548 (0x1000C) becomes
        // 12; the fragment receives this value, while mOnActivityResult below receives the
        // unmodified code.
        super.onActivityResult(requestCodeCompat, resultCode, data)
        mWebContainerFragment?.onActivityResult(requestCodeCompat, resultCode, data)
        // 处理原生自己的结果
        mOnActivityResult(requestCode, resultCode, data)
    }

    /**
     * 处理当前页的ActivityResult
     */
    private fun mOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 12 is the code the settings screen is started with, so returning from it checks the
        // camera permission again with tRtc true.
        if (requestCode == 12) {
            requestCameraPermission(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mWebContainerFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 处理原生自己的结果
        mOnRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * 处理当前页的RequestPermissionResult
     */
    private fun mOnRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only code 12 is handled; an empty grantResults means the request ended without an
        // answer, and nothing is done.
        if (requestCode != 12) {
            return
        }
        val cancelled = grantResults.isEmpty()
        if (cancelled) {
            return
        }
        // Only the first entry is read, since the code 12 request asks for CAMERA alone.
        val allow = grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (allow) {
            mWebContainerFragment?.getChromeClientDelegate()?.grantPendingPermission(requestCode)
            return
        }
        // refuse
        if (grantResults[0] == PackageManager.PERMISSION_DENIED
            && !ActivityCompat.shouldShowRequestPermissionRationale(
                this@WebContainerActivity, Manifest.permission.CAMERA
            )
        ) {
            // When the permission is denied and no rationale is to be shown, the warning dialog is
            // opened instead of asking again.
            openAppDetail(12)
        } else {
            // In the other denial case the user gets a toast, the shared ButtonClickLimiter starts
            // its cooldown and the WebView goes back one page.
            val tip = "您拒绝了权限,5秒后按钮可再点击"
            ToastBuilder.makeText(tip, CroutonStyle.ALERT).show()
            ButtonClickLimiter.getInstance().startCooldown()
            noPermissionBack()
        }
    }

    private fun checkSdkPermission(permission: String): Int {
        return ContextCompat.checkSelfPermission(this@WebContainerActivity, permission)
    }

    /**
     * When CAMERA is missing, requestPermission is called in either rationale case; when it is
     * already held and tRtc is true, the pending permission is granted with code 12 without any
     * system prompt.
     */
    private fun requestCameraPermission(tRtc: Boolean) {
        if (checkSdkPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this@WebContainerActivity, Manifest.permission.CAMERA
            )
            if (showRationale) {
                requestPermission(tRtc)
            } else {
                requestPermission(tRtc)
            }
        } else {
            if (tRtc) {
                mWebContainerFragment?.getChromeClientDelegate()?.grantPendingPermission(12)
            }
        }
    }

    /**
     * With tRtc false no request is issued, so no result for code 12 will follow.
     */
    private fun requestPermission(tRtc: Boolean) {
        if (tRtc) {
            ActivityCompat.requestPermissions(
                this@WebContainerActivity, arrayOf(Manifest.permission.CAMERA), 12
            )
        }
    }

    /**
     * ToggleEvent is delivered on the main thread, and its enabled flag is passed on as tRtc.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToggleEvent) {
        requestCameraPermission(event.enabled)
    }

    /**
     * Steps back one entry in the WebView history when one exists; with no fragment, no WebView or
     * no history it does nothing.
     */
    private fun noPermissionBack() {
        val webView = mWebContainerFragment?.getWebView()
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            }
        }
    }

    /**
     * 打开应用详情
     */
    private fun openAppDetail(requestCode: Int) {
        showWarningDialog(requestCode)
    }

    /**
     * 开启到app详情页面
     */
    private fun enterSettingActivity(requestCode: Int) {
        // 跳转到app详情界面
        val uri = Uri.fromParts("package", applicationContext.packageName, null)
        val appDetailSettingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // If no activity handles the app details intent, nothing opens and no result will arrive.
        if (packageManager.resolveActivity(appDetailSettingIntent, 0) != null) {
            // Starting it for a result with the given code lets mOnActivityResult check the
            // permission again after the user comes back.
            startActivityForResult(appDetailSettingIntent, requestCode)
        }
    }

    private fun showWarningDialog(requestCode: Int) {
        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(
                DialogParams<Any>().setTitle("权限申请提示").setContent("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                    .setItems(arrayOf<String>("设置", "取消"))
            )
            .setSettings(
                DialogLayoutConfig().setCancelable(true).setTranslucentStatusBar(true).setContainerClickable(false)
                    .setGravity(Gravity.NO_GRAVITY)
            )
            .setCallbacks(
                object : DialogCallbacks<Any?>() {
                    override fun onEvent(dialogCallBackEntity: DialogEvent) {
                        super.onEvent(dialogCallBackEntity)
                        // Event code 1001 opens the app details settings; any other event from the
                        // dialog steps the WebView back instead.
                        if (dialogCallBackEntity.code == 1001) {
                            enterSettingActivity(requestCode)
                        } else {
                            noPermissionBack()
                        }
                    }
                }
            )
            .show(supportFragmentManager)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    companion object {

        /**
         * The same tag is used to add the fragment and to find it again after the activity is
         * recreated.
         */
        private const val fragmentTag = "WebViewFragmentTag"

    }

}
