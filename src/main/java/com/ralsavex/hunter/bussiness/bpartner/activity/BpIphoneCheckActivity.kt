/*
 * Reads an iPhone over a USB cable, turns the device report into an after-sale check, and offers a
 * manual model pick as the fallback. onCreate binds the layout and registers one event listener.
 * USB events from that listener update the status text and show or dismiss a loading dialog. Once
 * trust is reported with a udid, a single report request starts, guarded by a pending flag and a
 * 30-second timeout. Whichever of success, failure or timeout first reaches
 * completeUltimateReportRequest decides the next screen: the check route or the dialog from
 * getModelInfo. Every method first asks PatchProxy.proxy and skips its own body when the result
 * isSupported.
 */
package com.ralsavex.hunter.bussiness.bpartner.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.gardevo.inspectiontools.HunterApplicationKit
import com.gardevo.inspectiontools.force.utils.HunterConstants
import com.gardevo.inspectiontools.listener.ReportListener
import com.gardevo.inspectiontools.vo.EventResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.bpartner.vo.BpImeiCheckVo
import com.ralsavex.hunter.bussiness.check.sdk.SafeEventRegistry
import com.ralsavex.hunter.bussiness.check.cache.DialogHelper
import com.ralsavex.hunter.bussiness.check.cache.PageTypeHolder
import com.ralsavex.hunter.bussiness.check.vo.CheckApiService
import com.ralsavex.hunter.bussiness.check.vo.CheckResultReportVo
import com.ralsavex.hunter.databinding.ActivityBpIphoneCheckBinding
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.annotation.RouteParam
import app.json.JsonProvider
import framework.common.base.util.core.UtilsProvider
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import java.util.Observable
import publish.vo.PublishModelItemVo
import publish.vo.PublishModelService
import publish.vo.PublishModelVo

@NBSInstrumented
@Route(action = "jump", pageType = "iphone_check", tradeLine = "core")
@RouteParam
class BpIphoneCheckActivity : CheckSupportBaseActivity() {
    /**
     * Cached model list for the manual pick. It stays null until PublishModelCallback stores a
     * fetch result. It is public so that callback can write it through its activity reference.
     * getModelInfo refetches whenever it is null or its data is empty.
     */
    var mPublishModelVo: PublishModelVo? = null

    private var isShow = true
    /**
     * The model last chosen in the selection dialog. showSelectedDialog uses its id to mark the
     * matching item as selected when the list is shown again.
     */
    private var mIphoneModelVo: PublishModelItemVo? = null

    /**
     * Passed through unchanged as postId to both the config page and the report page.
     */
    @RouteParam(name = "postId")
    private val mPostID: String = ""

    /**
     * Passed through unchanged as orderId, in the same way as mPostID.
     */
    @RouteParam(name = "orderId")
    private val mOrderID: String = ""

    /**
     * When true, onCreate opens the fallback dialog at once, without waiting for any USB event.
     */
    @RouteParam(name = "show_test_function")
    private var showTestFunction = false
    /**
     * Set only in onCreate by setContentView. Reading mBinding before that throws a
     * NullPointerException through the !! below.
     */
    private var _binding: ActivityBpIphoneCheckBinding? = null
    /**
     * Set to true on a USB connect event and back to false on a disconnect event.
     */
    private var isUsbAttached = false
    /**
     * True from startUltimateReportRequest until completeUltimateReportRequest or
     * cancelUltimateReportRequest clears it. While it is true, a second trust event starts no new
     * request. Only the first completion to arrive sees true, so success, failure and timeout
     * cannot each open a screen.
     */
    private var isUltimateReportPending = false
    private val mBinding: ActivityBpIphoneCheckBinding
        get() {
            // Gives the patch's result when isSupported is true. Otherwise it falls through to the
            // non-null binding.
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3580,
                arrayOf<Class<*>>(),
                ActivityBpIphoneCheckBinding::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ActivityBpIphoneCheckBinding
            }
            return _binding!!
        }

    /**
     * The order matters here. The binding must exist before initEvent, because event handlers
     * write to mBinding. It must also exist before initHelpContent, which reads the help text from
     * the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        NBSAppInstrumentation.activityCreateBeginIns(this@BpIphoneCheckActivity)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                3581,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE).isSupported) {
            // Every exit path calls activityCreateEndIns, including this early one, so each begin
            // call has a matching end call.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.a3)
        // The listener is registered before the views are configured. An event that arrives now
        // only writes tvUsbStatus, which the binding already holds.
        initEvent()
        if ((UtilsProvider.stringUtils.isEmptyText(mPostID) &&
                        UtilsProvider.stringUtils.isEmptyText(mOrderID))) {
        }

        // The title-bar image finishes the activity. Inside this lambda the patch check passes the
        // activity as an argument with a null receiver and the static flag set to true.
        mBinding.titleBar.imageView.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (!PatchProxy.proxy(arrayOf<Any?>(this@BpIphoneCheckActivity, it),
                    null,
                    changeQuickRedirect,
                    true,
                    3601,
                    arrayOf<Class<*>>(BpIphoneCheckActivity::class.java, View::class.java),
                    Void.TYPE).isSupported) {
                AutoTrackClick.autoTrackOnClick(it)
                finish()
            }
            NBSActionInstrumentation.onClickEventExit()
        }

        mBinding.ivGuide.setImageResource(R.drawable.ic_iphone_check_guide)
        mBinding.titleBar.titleText.text = UtilsProvider.resourceUtils.getString(R.string.iphone_check_title)

        // Must run after setContentView, because it copies tvHelp's layout text into a spannable
        // before adding the link.
        initHelpContent()
        // This test path skips the USB flow and shows the read-failed dialog straight away.
        if (showTestFunction) {
            getModelInfo()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Cancels any pending report before super.onDestroy, which clears the flag and removes the
     * queued timeout from the root view. Because mGoodsCode lives in the companion object,
     * clearing it here resets the value for every instance of this activity. The event listener is
     * unregistered last.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3587,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        cancelUltimateReportRequest()
        super.onDestroy()
        Logger.d("87654：BpIphoneCheckActivity onDestroy mGoodsCode:$mGoodsCode")
        mGoodsCode = ""
        safeUnRegisterEvent()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this@BpIphoneCheckActivity)
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3586,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }
        super.onResume()
        Logger.d("87654：BpIphoneCheckActivity onResume BRAND:${Build.BRAND}")
        // Set on each resume.
        isShow = true
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Calls super only when no patch has taken the call.
        if (!PatchProxy.proxy(arrayOf<Any?>(outState),
                this,
                changeQuickRedirect,
                false,
                3583,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE).isSupported) {
            super.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this@BpIphoneCheckActivity)
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3595,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityStartEndIns()
            return
        }
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The gesture instrumentation sees each touch before normal dispatch. The result of normal
        // dispatch is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Records the key code and then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this@BpIphoneCheckActivity)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this@BpIphoneCheckActivity)
        super.onStop()
    }

    /**
     * Registers one listener, keyed by the current uid, the token and the channel hunter_bpartner.
     * Each call delivers arg as JSON text, which is parsed into an EventResult and dispatched on
     * data.eventName. Events with an unknown name fall through the when without effect.
     */
    private fun initEvent() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3584,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        SafeEventRegistry.register(LoginInfoManager.getInstance().uid,
            "REPLACE_WITH_TK",
            "hunter_bpartner",
            object : (Observable, Any?) -> Unit {
                override fun invoke(observable: Observable, arg: Any?) {
                    if (PatchProxy.proxy(arrayOf(observable, arg),
                            this,
                            changeQuickRedirect,
                            false,
                            3620,
                            arrayOf<Class<*>>(Observable::class.java, Any::class.java),
                            Void.TYPE).isSupported) {
                        return
                    }

                    // arg is turned into a string with toString before it is parsed.
                    val resultEvent = JsonProvider.gsonConverter.fromJson2(arg.toString(),
                        EventResult::class.java)
                    // A null parse result or a non-zero code drops the event silently.
                    if (resultEvent != null && resultEvent.code == 0) {
                        Logger.d("87654: resultEvent: ${resultEvent.data?.eventName}")
                        when (resultEvent.data?.eventName) {
                            // USB设备插入
                            HunterConstants.TYPE_USB_CONNECT -> {
                                isUsbAttached = true
                                mBinding.tvUsbStatus.text = UtilsProvider.resourceUtils.getString(
                                    R.string.usb_connect_tip)
                            }
                            // 显示授权弹窗
                            "type_usb_device_result" -> {
                                Logger.d("87654: type_usb_device_result 显示允许示例应用访问 iPhone 吗")
                            }
                            // 用户是否确认授权
                            "type_usb_permission_result" -> {
                                Logger.d("87654: type_usb_permission_result 确认")
                                // The loading dialog is shown on the main thread. Off-main events
                                // post the same check to the main looper. The isLoadingShowing
                                // test keeps repeated permission events from stacking a second
                                // loading dialog.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    if (!DialogHelper.isLoadingShowing()) {
                                        Logger.d("87654: showLoadingDialog")
                                        DialogHelper.showLoading(this@BpIphoneCheckActivity, "检测中，请稍后～", true)
                                    }
                                } else {
                                    Handler(Looper.getMainLooper()).post(object : Runnable {
                                        @JvmField
                                        @Transient
                                        val nbsHandler = NBSRunnableInspect()

                                        override fun run() {
                                            NBSRunnableInstrumentation.preRunMethod(this)
                                            if (PatchProxy.proxy(arrayOf<Any?>(),
                                                    this,
                                                    changeQuickRedirect,
                                                    false,
                                                    3625,
                                                    arrayOf<Class<*>>(),
                                                    Void.TYPE).isSupported) {
                                                NBSRunnableInstrumentation.sufRunMethod(this)
                                                return
                                            }
                                            if (!DialogHelper.isLoadingShowing()) {
                                                Logger.d("87654: showLoadingDialog")
                                                DialogHelper.showLoading(this@BpIphoneCheckActivity, "检测中，请稍后～", true)
                                            }
                                            NBSRunnableInstrumentation.sufRunMethod(this)
                                        }
                                    })
                                }

                            }
                            // 没有权限
                            HunterConstants.TYPE_HAS_NO_PERMISSION -> {
                                Logger.d("87654：type_has_no_permission 取消")
                                // Closing the loading dialog here returns the screen to its
                                // waiting state without opening any fallback.
                                DialogHelper.dismissLoading()
                            }
                            // 信任结果
                            "type_trust_result" -> {
                                // The holder is reset to an empty string and then given the
                                // reported udid, which may be null at this point.
                                PageTypeHolder.setCurrentPageType("")
                                val cacheUdid =
                                    resultEvent.data?.eventContent?.udid.also {
                                        PageTypeHolder.setCurrentPageType(it)
                                    }

                                // A missing or empty udid ends this event before any request or
                                // timeout is armed.
                                if (cacheUdid.isNullOrEmpty()) {
                                    Logger.d("87654: udid is null")
                                    return
                                }
                                // Both maps are turned into JSON maps before the call.
                                // simpleReportId is always sent as an empty string.
                                val reportParam = mapOf(
                                    "uid" to LoginInfoManager.getInstance().uid,
                                    "udid" to cacheUdid,
                                    "simpleReportId" to ""
                                )
                                val commonParam = mapOf(
                                    "channelId" to "hunter_bpartner",
                                    "tk" to "REPLACE_WITH_TK",
                                    "pkgName" to packageName
                                )

                                // Returns false while a request is already pending, so a repeated
                                // trust event is dropped here. Otherwise the flag is set and the
                                // 30-second timeout is armed.
                                if (!startUltimateReportRequest()) {
                                    return
                                }
                                // A synchronous throw from getUltimateReport goes through
                                // handleUltimateReportFailed. That clears the flag and timeout
                                // armed just above and opens the fallback dialog.
                                try {
                                    HunterApplicationKit.getUltimateReport(
                                        UtilsProvider.resourceUtils.context,
                                        JsonProvider.gsonConverter.toJsonMap(reportParam),
                                        JsonProvider.gsonConverter.toJsonMap(commonParam),
                                        object : ReportListener {
                                            // Failure may arrive on any thread.
                                            // handleUltimateReportFailed moves the work onto the
                                            // main looper itself.
                                            override fun onFailed(result: String?) {
                                                if (!PatchProxy.proxy(arrayOf<Any?>(result),
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        3623,
                                                        arrayOf<Class<*>>(String::class.java),
                                                        Void.TYPE).isSupported) {
                                                    handleUltimateReportFailed()
                                                }
                                            }

                                            // Success may arrive on any thread. UI work runs on
                                            // the main thread only after
                                            // completeUltimateReportRequest returns true. Example:
                                            // the timeout fires at 30 s, clears the flag and shows
                                            // the fallback; a success at 31 s then gets false and
                                            // does nothing.
                                            override fun onSuccess(result: String?) {

                                                if (PatchProxy.proxy(arrayOf<Any?>(result),
                                                        this,
                                                        changeQuickRedirect,
                                                        false,
                                                        3622,
                                                        arrayOf<Class<*>>(String::class.java),
                                                        Void.TYPE).isSupported) {
                                                    return
                                                }
                                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                                    // The && runs completeUltimateReportRequest first.
                                                    // So the flag and timeout are cleared even when the
                                                    // page is already finishing, and then no dialog is
                                                    // shown.
                                                    if (completeUltimateReportRequest() && isPageAvailable()) {
                                                        DialogHelper.dismissLoading()
                                                        // A non-empty result is parsed for its IMEI. A null
                                                        // or empty result goes straight to the read-failed
                                                        // dialog.
                                                        if (!result.isNullOrEmpty()) {
                                                            checkImeiPost(result)
                                                        } else {
                                                            getModelInfo()
                                                        }
                                                    }
                                                } else {
                                                    // Same gate and branches as the main-thread case,
                                                    // posted to the main looper.
                                                    Handler(Looper.getMainLooper()).post(object : Runnable {
                                                        @JvmField
                                                        @Transient
                                                        val nbsHandler = NBSRunnableInspect()

                                                        override fun run() {
                                                            NBSRunnableInstrumentation.preRunMethod(this)
                                                            if (PatchProxy.proxy(arrayOf<Any?>(),
                                                                    this,
                                                                    changeQuickRedirect,
                                                                    false,
                                                                    3624,
                                                                    arrayOf<Class<*>>(),
                                                                    Void.TYPE).isSupported) {
                                                                NBSRunnableInstrumentation.sufRunMethod(this)
                                                                return
                                                            }
                                                            if (completeUltimateReportRequest() && isPageAvailable()) {
                                                                DialogHelper.dismissLoading()
                                                                if (!result.isNullOrEmpty()) {
                                                                    checkImeiPost(result)
                                                                } else {
                                                                    getModelInfo()
                                                                }
                                                            }
                                                            NBSRunnableInstrumentation.sufRunMethod(this)
                                                        }
                                                    })
                                                }
                                            }
                                        }
                                    )
                                } catch (e: Throwable) {
                                    handleUltimateReportFailed()
                                }
                            }
                            // 用户是否授予 USB 访问权限
                            HunterConstants.TYPE_HAS_USB_PERMISSION -> {
                            }
                            // 信任设备超时
                            HunterConstants.TYPE_ON_TRUST_TIME_OUT -> {
                                // The loading dialog is dismissed on the calling thread. Only the
                                // toast is moved to the main looper when needed.
                                DialogHelper.dismissLoading()
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    ToastBuilder.make("请求超时，请重新插拔数据线，并信任此设备",
                                        CroutonStyle.ALERT).show()
                                } else {
                                    Handler(Looper.getMainLooper()).post(object : Runnable {
                                        @JvmField
                                        @Transient
                                        val nbsHandler = NBSRunnableInspect()

                                        override fun run() {
                                            NBSRunnableInstrumentation.preRunMethod(this)
                                            if (PatchProxy.proxy(arrayOf<Any?>(),
                                                    this,
                                                    changeQuickRedirect,
                                                    false,
                                                    3626,
                                                    arrayOf<Class<*>>(),
                                                    Void.TYPE).isSupported) {
                                                NBSRunnableInstrumentation.sufRunMethod(this)
                                                return
                                            }
                                            ToastBuilder.make("请求超时，请重新插拔数据线，并信任此设备",
                                                CroutonStyle.ALERT).show()
                                            NBSRunnableInstrumentation.sufRunMethod(this)
                                        }
                                    })
                                }
                            }
                            // USB设备被摘出
                            HunterConstants.TYPE_USB_DISCONNECT -> {
                                // Disconnect closes the loading dialog, resets the status text and
                                // clears the attached flag. It does not touch a pending report
                                // request.
                                DialogHelper.dismissLoading()
                                mBinding.tvUsbStatus.text = UtilsProvider.resourceUtils.getString(
                                    R.string.usb_connect_tip)
                                isUsbAttached = false
                            }
                            "type_no_otg" -> {
                                // The toast is followed by the read-failed dialog, so the user can
                                // go straight to the manual check.
                                ToastBuilder.make("工作机不支持OTG功能，无法进行插线读取功能，请手动质检",
                                    CroutonStyle.ALERT).show()
                                getModelInfo()
                            }
                        }
                    }

                }
            })

    }

    /**
     * Turns the last four characters of tvHelp into an underlined link to the user_help page.
     * Example: for a 12-character text, both spans cover indices 8 to 12. The text must have at
     * least four characters; a shorter one gives a negative start, which setSpan rejects with an
     * exception.
     */
    private fun initHelpContent() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3582,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        val ss = SpannableStringBuilder(mBinding.tvHelp.text)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                NBSActionInstrumentation.onClickEventEnter(widget)
                if (!PatchProxy.proxy(arrayOf<Any?>(widget),
                        this,
                        changeQuickRedirect,
                        false,
                        3627,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE).isSupported) {
                    RouteHelper.newJumpBus()
                        .setTradeLine("core")
                        .setPageType("user_help")
                        .setAction("jump")
                        .navigate(this@BpIphoneCheckActivity)
                }
                NBSActionInstrumentation.onClickEventExit()
            }

        }
        // The span flags only matter for text inserted at a span edge later. ss is not edited
        // after this point.
        ss.setSpan(clickableSpan,
            mBinding.tvHelp.text.length - 4,
            mBinding.tvHelp.text.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Draws the same four-character range in the given color and underlined.
        ss.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                if (PatchProxy.proxy(arrayOf(ds),
                        this,
                        changeQuickRedirect,
                        false,
                        3628,
                        arrayOf<Class<*>>(TextPaint::class.java),
                        Void.TYPE).isSupported) {
                    return
                }
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#FE4C1A")
                ds.isUnderlineText = true
            }

        }, mBinding.tvHelp.text.length - 4, mBinding.tvHelp.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick. Without it
        // the link would not respond.
        mBinding.tvHelp.movementMethod = LinkMovementMethod.getInstance()
        // The spans are set on a copy, so the copy is assigned back to make them appear.
        mBinding.tvHelp.text = ss

    }

    /**
     * Needs a report whose data parses and whose baseInfoL holds a non-blank IMEI. Any other
     * report opens the read-failed dialog. The SN is optional. The whole data object is serialized
     * again so it can be forwarded untouched to the report page.
     */
    private fun checkImeiPost(result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(result),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3585,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // runCatching turns a parse exception into null, which then follows the same fallback as a
        // missing data field.
        val reportData = runCatching {
            JsonProvider.gsonConverter.fromJson2(result, CheckResultReportVo::class.java)
        }.getOrNull()?.data
        if (reportData == null) {
            getModelInfo()
            return
        }
        val reportDataStr = JsonProvider.gsonConverter.toJson2(reportData)
        // A null list becomes empty, and null entries are dropped before the key lookups.
        val baseInfoL = reportData.baseInfoL.orEmpty().filterNotNull()
        // The first entry with key IMEI wins, and its loadValue is trimmed. Example: " ABC "
        // becomes ABC and is used. A value of "  " trims to empty, fails takeIf, and leads to
        // getModelInfo and a return.
        val imeiCode = baseInfoL.firstOrNull { it.key == "IMEI" }.let {
            it?.loadValue?.trim()?.takeIf(String::isNotEmpty)
        } ?: run {
            getModelInfo()
            return
        }
        // A missing SN entry or a null value becomes an empty string, and the check still runs.
        val snCode = baseInfoL.firstOrNull { it.key == "SN" }?.loadValue?.trim().orEmpty()
        checkAfterSaleTimes(imeiCode, snCode, reportDataStr)
    }

    /**
     * Shows s in a one-button dialog. Its TipsDialogCallback adds nothing beyond the base class's
     * onEvent.
     */
    private fun showTips(s: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(s),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3599,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(DialogParams<Any>()
                .setContent(s)
                .setItems(arrayOf("确定")))
            .setSettings(DialogLayoutConfig().setCancelable(true).setTranslucentStatusBar(true)
                .setContainerClickable(false).setGravity(0))
            .setCallbacks(TipsDialogCallback())
            .show(supportFragmentManager)
    }

    /**
     * The read-failed dialog offers re-plugging or a manual check. Only event code 1002 is handled
     * past super.onEvent. Other codes, including the first button's, reach only the base class.
     * The test path, the no-OTG event and every failed or timed-out report open it.
     */
    fun getModelInfo() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3594,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnType")
            .setConfig(DialogParams<Any>()
                .setTitle("自动读取失败")
                .setContent("自动读取失败，您可以选择重新插线读取或者手动质检")
                .setItems(arrayOf("重新插线读取", "手动质检")))
            .setSettings(DialogLayoutConfig().setCancelable(true).setTranslucentStatusBar(true)
                .setContainerClickable(false).setGravity(0))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(dialogCallBackEntity: DialogEvent) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(dialogCallBackEntity),
                            this,
                            changeQuickRedirect,
                            false,
                            3614,
                            arrayOf<Class<*>>(DialogEvent::class.java),
                            Void.TYPE).isSupported) {
                        super.onEvent(dialogCallBackEntity)
                        // 第二个按钮：手动质检
                        if (dialogCallBackEntity.code == 1002) {
                            // A cached non-empty list is reused. Otherwise one fetch is made, and
                            // PublishModelCallback opens the selection dialog when the result
                            // arrives.
                            if (mPublishModelVo == null || UtilsProvider.collectionUtils.isCollectionEmpty(
                                    mPublishModelVo?.data)) {
                                // Fetches models for the fixed category and brand arguments passed
                                // here.
                                ZZGlobalConfig.getClientConfig().create(PublishModelService::class.java)
                                    .fetchModelsByCateAndBrand("101", "10530")
                                    .enqueue(PublishModelCallback(this@BpIphoneCheckActivity))
                                // Returns without a dialog. The selection dialog waits for the
                                // fetch callback.
                                return
                            }
                            showSelectedDialog()
                        }
                    }
                }
            })
            .show(supportFragmentManager)
    }

    /**
     * Marks the earlier choice before showing the list. Example: with mIphoneModelVo id 7 and
     * items 5, 7 and 9, only item 7 ends up with selected set to true. With no earlier choice, the
     * flags are left as they came from the server.
     */
    private fun showSelectedDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3596,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }

        if (mIphoneModelVo != null) {
            mPublishModelVo?.let { vo -> vo.data.forEach { it.selected = it.id == mIphoneModelVo!!.id } }
        }

        // Declared before it is assigned, so the callback below can close the dialog returned by
        // show.
        var dialog: DialogPage? = null
        dialog = DialogBuilder.create()
            .setTag("choose_iphone_model")
            .setConfig(DialogParams<Any>().setData(mPublishModelVo))
            .setSettings(DialogLayoutConfig().setCancelable(true).setTranslucentStatusBar(true)
                .setContainerClickable(false).setGravity(1))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(dialogCallBackEntity: DialogEvent) {
                    if (PatchProxy.proxy(arrayOf<Any?>(dialogCallBackEntity),
                            this,
                            changeQuickRedirect,
                            false,
                            3629,
                            arrayOf<Class<*>>(DialogEvent::class.java),
                            Void.TYPE).isSupported) {
                        return
                    }
                    super.onEvent(dialogCallBackEntity)
                    // Code 2 carrying a PublishModelItemVo is a model pick. Any other event only
                    // reaches super.onEvent.
                    if (dialogCallBackEntity.code == 2) {
                        if (dialogCallBackEntity.data is PublishModelItemVo) {
                            val obj = dialogCallBackEntity.data
                            mIphoneModelVo = obj as PublishModelItemVo
                            // 选了型号之后 关闭总dialog
                            dialog?.close()
                            val logMessage = " dialog mGoodsCode:$mGoodsCode"
                            // Opens the config page with the chosen model's id, brandId and
                            // cateId, plus the goods, post and order identifiers. line_report_id
                            // is always empty.
                            RouteHelper.newJumpBus()
                                .setTradeLine("core")
                                .setPageType("iphone_check_config")
                                .setAction("jump")
                                .setParam("line_report_id", "")
                                .setParam("goodsCode", mGoodsCode)
                                .setParam("postId", mPostID)
                                .setParam("orderId", mOrderID)
                                .setParam("modelId", obj.id)
                                .setParam("brandId", obj.brandId)
                                .setParam("cateId", obj.cateId)
                                .navigate(this@BpIphoneCheckActivity)
                        }
                    }
                }

            })
            .show(supportFragmentManager)
    }

    /**
     * False once the activity is finishing or destroyed. Callers use it to skip dialogs on a page
     * that is going away.
     */
    private fun isPageAvailable(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),
            this@BpIphoneCheckActivity,
            changeQuickRedirect,
            false,
            3592,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return !isFinishing && !isDestroyed
    }

    /**
     * Returns false, and changes nothing, while a request is pending. Otherwise it sets the flag
     * and queues the timeout on the root view. View.postDelayed runs that runnable on the UI
     * thread after ULTIMATE_REPORT_TIMEOUT_MS, which is 30 000 ms or 30 s.
     */
    private fun startUltimateReportRequest(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),
            this@BpIphoneCheckActivity,
            changeQuickRedirect,
            false,
            3588,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (isUltimateReportPending) {
            return false
        }
        isUltimateReportPending = true
        mBinding.root.postDelayed(ultimateReportTimeoutRunnable,
            ULTIMATE_REPORT_TIMEOUT_MS)
        return true
    }

    /**
     * Returns true for only one caller per request. The first caller clears the flag and removes
     * the queued timeout; any later caller gets false. This is why only one of success, failure
     * and timeout moves the screen on.
     */
    private fun completeUltimateReportRequest(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),
            this@BpIphoneCheckActivity,
            changeQuickRedirect,
            false,
            3589,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        if (!isUltimateReportPending) {
            return false
        }
        isUltimateReportPending = false
        mBinding.root.removeCallbacks(ultimateReportTimeoutRunnable)
        return true
    }

    /**
     * Clears the same state as completeUltimateReportRequest, but unconditionally and without a
     * result, for teardown.
     */
    private fun cancelUltimateReportRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3590,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        isUltimateReportPending = false
        mBinding.root.removeCallbacks(ultimateReportTimeoutRunnable)
    }

    /**
     * Shares the gate used by success. Only if the request is still pending and the page is still
     * available does it close the loading dialog and open the read-failed dialog. Off the main
     * thread, the same steps are posted to the main looper.
     */
    private fun handleUltimateReportFailed() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3591,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!completeUltimateReportRequest() || !isPageAvailable()) {
                return
            }
            DialogHelper.dismissLoading()
            getModelInfo()
        } else {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                @JvmField
                @Transient
                val nbsHandler = NBSRunnableInspect()

                override fun run() {
                    NBSRunnableInstrumentation.preRunMethod(this)
                    if (PatchProxy.proxy(arrayOf<Any?>(),
                            this,
                            changeQuickRedirect,
                            false,
                            3619,
                            arrayOf<Class<*>>(),
                            Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this)
                        return
                    }
                    if (completeUltimateReportRequest() && isPageAvailable()) {
                        DialogHelper.dismissLoading()
                        getModelInfo()
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this)
                }
            })
        }
    }

    /**
     * runCatching swallows any exception from unregister, so onDestroy still completes after a
     * failed unregister.
     */
    private fun safeUnRegisterEvent() {
        if (PatchProxy.proxy(arrayOf<Any?>(),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3593,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported) {
            return
        }
        runCatching {
            SafeEventRegistry.unregister()
        }
    }

    /**
     * Queued by startUltimateReportRequest and run on the UI thread. It is a property initializer,
     * so it exists once construction finishes, well before any request can start.
     */
    private val ultimateReportTimeoutRunnable = Runnable {
        if (PatchProxy.proxy(arrayOf<Any?>(this@BpIphoneCheckActivity),
                null,
                changeQuickRedirect,
                true,
                3600,
                arrayOf<Class<*>>(BpIphoneCheckActivity::class.java),
                Void.TYPE).isSupported) {
            return@Runnable
        }
        // Success or failure may have completed the request already, or the page may be going
        // away. In either case the timeout does nothing.
        if (!completeUltimateReportRequest() || !isPageAvailable()) {
            return@Runnable
        }
        DialogHelper.dismissLoading()
        getModelInfo()
    }

    /**
     * Shows the message in the tips dialog from showTips.
     */
    fun netFail(errMsg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(errMsg),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3598,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        val customMsg = UtilsProvider.resourceUtils.getString(R.string.net_fail_default_msg)
        // When isEmptyString(errMsg, true) does not hold, errMsg is asserted non-null.
        showTips(if (UtilsProvider.stringUtils.isEmptyString(errMsg, true)) customMsg else errMsg!!)
    }

    /**
     * Asks the server whether this IMEI and SN pass the after-sale check. data is not read here;
     * it is only forwarded as reportData when the check passes. Transport errors show a toast, and
     * server failures go to netFail.
     */
    fun checkAfterSaleTimes(imeiCode: String, sn: String, data: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(imeiCode, sn, data),
                this@BpIphoneCheckActivity,
                changeQuickRedirect,
                false,
                3597,
                arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }

        ZZGlobalConfig.getClientConfig().create(CheckApiService::class.java)
            .checkAfterSaleTimes(imeiCode, sn)
            .enqueue(object : ZZCallback<BpImeiCheckVo>(this@BpIphoneCheckActivity) {
                override fun onSuccess(o: BpImeiCheckVo?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(o),
                            this,
                            changeQuickRedirect,
                            false,
                            3613,
                            arrayOf<Class<*>>(Any::class.java),
                            Void.TYPE).isSupported) {
                        return
                    }
                    handleCheckVo(o)
                }

                override fun onError(throwable: Throwable) {
                    if (!PatchProxy.proxy(arrayOf<Any?>(throwable),
                            this,
                            changeQuickRedirect,
                            false,
                            3612,
                            arrayOf<Class<*>>(Throwable::class.java),
                            Void.TYPE).isSupported) {
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                    }
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg),
                            this,
                            changeQuickRedirect,
                            false,
                            3611,
                            arrayOf<Class<*>>(Int::class.java, String::class.java),
                            Void.TYPE).isSupported) {
                        return
                    }
                    netFail(errMsg)
                }

                // A null response is ignored, so no page and no dialog follows.
                fun handleCheckVo(vo: BpImeiCheckVo?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(vo),
                            this,
                            changeQuickRedirect,
                            false,
                            3610,
                            arrayOf<Class<*>>(BpImeiCheckVo::class.java),
                            Void.TYPE).isSupported) {
                        return
                    }
                    if (vo == null) return
                    when {
                        // A passed check opens the report page with the serialized report data.
                        // Otherwise the server's checkMsg is shown, replaced by the default
                        // network message when isEmptyString(vo.checkMsg, true) holds. A null
                        // checkMsg shows nothing.
                        vo.passCheck -> {
                            // Navigates with UtilsProvider.resourceUtils.context rather than with
                            // the activity.
                            RouteHelper.newJumpBus()
                                .setTradeLine("core")
                                .setPageType("iphone_check_report")
                                .setAction("jump")
                                .setParam("goodsCode", mGoodsCode)
                                .setParam("postId", mPostID)
                                .setParam("orderId", mOrderID)
                                .setParam("reportData", data)
                                .navigate(UtilsProvider.resourceUtils.context)
                        }

                        else -> {
                            val checkMsg = if (UtilsProvider.stringUtils.isEmptyString(
                                    vo.checkMsg, true)) {
                                UtilsProvider.resourceUtils.getString(R.string.net_fail_default_msg)
                            } else vo.checkMsg
                            checkMsg?.let { showTips(it) }
                        }
                    }
                }
            })
    }

    /**
     * Handles the model-list fetch for the manual path. A success stores the list in the activity
     * and opens the selection dialog. Errors and failures show only a toast and leave the cache as
     * it was, so the next manual-check tap fetches again.
     */
    inner class PublishModelCallback(private val activity: BpIphoneCheckActivity) :
        ZZCallback<PublishModelVo>() {
        override fun onSuccess(result: PublishModelVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(result),
                    this,
                    changeQuickRedirect,
                    false,
                    3618,
                    arrayOf<Class<*>>(Any::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            onModelLoaded(result)
        }

        override fun onError(throwable: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(throwable),
                    this,
                    changeQuickRedirect,
                    false,
                    3617,
                    arrayOf<Class<*>>(Throwable::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    3616,
                    arrayOf<Class<*>>(Int::class.java, String::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
        }

        private fun onModelLoaded(vo: PublishModelVo?) {
            if (PatchProxy.proxy(arrayOf<Any?>(vo),
                    this,
                    changeQuickRedirect,
                    false,
                    3615,
                    arrayOf<Class<*>>(PublishModelVo::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            // A null result is stored as well, and showSelectedDialog still runs with it as the
            // dialog data.
            activity.mPublishModelVo = vo
            activity.showSelectedDialog()
        }
    }

    /**
     * Passes dialog events to the base class and does nothing more.
     */
    internal class TipsDialogCallback : DialogCallbacks<Any>() {
        override fun onEvent(dialogCallBackEntity: DialogEvent) {
            if (PatchProxy.proxy(arrayOf<Any?>(dialogCallBackEntity),
                    this,
                    changeQuickRedirect,
                    false,
                    3630,
                    arrayOf<Class<*>>(DialogEvent::class.java),
                    Void.TYPE).isSupported) {
                return
            }
            super.onEvent(dialogCallBackEntity)
        }
    }

    companion object {
        /**
         * The one redirect slot that every PatchProxy.proxy call in this class reads.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Time, in milliseconds, a report request may stay pending before the timeout runnable
         * opens the fallback dialog.
         */
        private const val ULTIMATE_REPORT_TIMEOUT_MS = 30_000L

        /**
         * Stored in the companion, so there is one value for all instances. It is forwarded as
         * goodsCode to the config and report pages, and onDestroy of any instance resets it to an
         * empty string.
         */
        @RouteParam(name = "goodsCode")
        private var mGoodsCode: String = ""
    }
}
