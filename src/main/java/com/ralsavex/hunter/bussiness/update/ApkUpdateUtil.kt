/*
 * Runs app update checks from a single process-wide object. checkOnStartup and checkForUpdate both
 * go through requestUpdateCheck, which runs its guards, marks a check in flight and sends the
 * request with an UpdateCallback. The response comes back through processCheckResult or
 * onCheckFailed. A newer version is routed by updateType to an optional or a mandatory dialog
 * posted to the decor view; the dialog callbacks and DownloadListener2 report back through the
 * internal setters. Other screens call notifyUpdateState to learn whether an update blocks them,
 * and while a check is deferred their listeners wait in pendingCallbacks until resetCheckDeferred
 * answers them all.
 */
package com.ralsavex.hunter.bussiness.update

import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.update.d.UpdateDialog
import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.bussiness.update.vo.UpdateApi
import com.ralsavex.hunter.common.receiver.NetworkChangedReceiver
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.support.cache.KeyValueCache
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.newguide.NewGuideDialogManager
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.ResourceUtils

public object ApkUpdateUtil {
    /**
     * True from the request until the check ends. When a dialog is shown, that is when the user
     * declines the notice or the download finishes, so silent checks are refused until then.
     */
    private var isChecking: Boolean = false
    private var isUpdateDialogShowing: Boolean = false
    /**
     * Updated only when setCheckingState ends a check with recordFinishTime true. Failures,
     * startup checks with nothing to show and dialogs dropped on a closed activity leave it as it
     * was.
     */
    private var lastCheckTime: Long = 0
    /**
     * Window for silent checkForUpdate calls: a check that ended at 10,000 ms blocks a call at
     * 12,500 ms (2,500 < 3,000) but not one at 13,000 ms.
     */
    private const val CHECK_INTERVAL_MS: Long = 3000
    private var isBackgroundDownloading: Boolean = false
    /**
     * Only NoticeUpdateCallback sets this, to true, so once the user declines, silent checks skip
     * the optional dialog for the rest of the process.
     */
    private var isNoticeDismissed: Boolean = false
    private var isForceUpdating: Boolean = false
    /**
     * While true, notifyUpdateState queues its listeners instead of answering them;
     * resetCheckDeferred clears it and answers the queue.
     */
    private var isCheckDeferred: Boolean = false
    private val pendingCallbacks = mutableListOf<BoolResultListener>()
    private var isNetworkListening: Boolean = false
    /**
     * Acts only on a connect event while a live CheckSupportBaseActivity is in front; otherwise it
     * stays registered for the next change. The re-check's result is ignored.
     */
    private val networkListener = NetworkChangedReceiver.NetworkChangeListener { context, networkInfo ->
        if (networkInfo != null && networkInfo.isConnected) {
            val current = ResourceUtils.PROVIDER.activity
            if (current is CheckSupportBaseActivity && !ResourceUtils.PROVIDER.isActivityFinishingOrDestroyed(current)) {
                // Unregistered before re-checking; if that check fails again, onCheckFailed
                // registers it anew.
                stopNetworkListening()
                /* 网络恢复，触发静默检查 */
                checkOnStartup(current) { ignore -> }
            }
        }
    }

    /**
     * 静默检查更新（不显示加载状态）
     */
    @JvmStatic
    fun checkOnStartup(activity: CheckSupportBaseActivity?, listener: BoolResultListener) {
        // A dialog already on screen counts as passed, so no request is sent and the deferred flag
        // is left unchanged.
        if (isUpdateDialogShowing || isForceUpdating) {
            listener.onResult(true)
            return
        }
        // Set before the request so that notifyUpdateState callers during it wait for its outcome.
        isCheckDeferred = true
        requestUpdateCheck(activity, showBusy = false, listener = listener, source = "Main",
                bypassRateLimit = true, clearDeferred = true)
    }

    /**
     * Leaves the deferred state alone. With showBusy true it skips the dialog, in-flight and
     * rate-limit guards, so it always sends a request unless the activity is null or closing.
     */
    @JvmStatic
    fun checkForUpdate(activity: CheckSupportBaseActivity?, showBusy: Boolean,
                        listener: BoolResultListener, source: String?) {
        requestUpdateCheck(activity, showBusy, listener, source,
                bypassRateLimit = false, clearDeferred = false)
    }

    /**
     * 标记更新检查待定，期间 notifyUpdateState 的回调会进入等待队列，
     * 直到 resetCheckDeferred 统一回调。
     */
    @JvmStatic
    fun deferCheck() {
        // Ignored while a dialog is up, since notifyUpdateState already answers true then.
        if (isUpdateDialogShowing || isForceUpdating) return
        isCheckDeferred = true
    }

    /**
     * Guards run in order: null activity, active dialog, check in flight, rate limit, then the
     * isActivityFinishingOrDestroyed check. The middle three apply only to silent checks (showBusy=false).
     */
    private fun requestUpdateCheck(activity: CheckSupportBaseActivity?,
                                    showBusy: Boolean, listener: BoolResultListener,
                                    source: String?, bypassRateLimit: Boolean,
                                    clearDeferred: Boolean) {
        if (activity == null) {
            listener.onResult(false)
            if (clearDeferred) resetCheckDeferred(false)
            return
        }
        if (!showBusy && (isUpdateDialogShowing || isForceUpdating)) {
            listener.onResult(true)
            if (clearDeferred) resetCheckDeferred(true)
            return
        }
        if (!showBusy && isChecking) {
            listener.onResult(false)
            if (clearDeferred) resetCheckDeferred(false)
            return
        }
        // This is the only exit that does not flush the deferred queue; checkOnStartup never
        // reaches it because it bypasses the rate limit.
        if (!showBusy && !bypassRateLimit &&
            System.currentTimeMillis() - lastCheckTime < CHECK_INTERVAL_MS) {
            listener.onResult(false)
            return
        }
        if (ResourceUtils.PROVIDER.isActivityFinishingOrDestroyed(activity)) {
            listener.onResult(false)
            if (clearDeferred) resetCheckDeferred(false)
            return
        }
        // A manual check answers false here and again later with the outcome, so its listener is
        // called twice.
        if (showBusy) {
            listener.onResult(false)
            activity.setOnBusy(true)
        }
        // Starting a check records no time; the rate-limit window counts from the end of the last
        // check.
        setCheckingState(true)
        ZZGlobalConfig.getClientConfig().create(UpdateApi::class.java).checkApkUpdate()
                .send(UpdateCallback(showBusy, activity, listener, source, clearDeferred))
    }

    /**
     * Entry point for UpdateCallback.onSuccess. The setters below let the dialog callbacks and
     * DownloadListener2 change this object's private state.
     */
    internal fun processCheckResult(vo: CheckApkUpdateResultVo?,
                                             showBusy: Boolean,
                                             activity: CheckSupportBaseActivity,
                                             listener: BoolResultListener,
                                             source: String?,
                                             clearDeferred: Boolean) {
        applyCheckResult(vo, showBusy, activity, listener, source, clearDeferred)
    }

    internal fun startBackgroundDownloadFor(activity: BaseActivity, vo: CheckApkUpdateResultVo) {
        startBackgroundDownload(activity, vo)
    }

    internal fun setCheckingStateFor(checking: Boolean) {
        setCheckingState(checking)
    }

    internal fun setBackgroundDownloadingFor(downloading: Boolean) {
        isBackgroundDownloading = downloading
    }

    internal fun setNoticeDismissedFor(dismissed: Boolean) {
        isNoticeDismissed = dismissed
    }

    internal fun setUpdateDialogShowing(showing: Boolean) {
        isUpdateDialogShowing = showing
    }

    internal fun exitApp(activity: CheckSupportBaseActivity?) {
        killApp(activity)
    }

    private fun setCheckingState(checking: Boolean) {
        setCheckingState(checking, true)
    }

    /**
     * Setting true never touches lastCheckTime; setting false updates it only when
     * recordFinishTime is true.
     */
    private fun setCheckingState(checking: Boolean, recordFinishTime: Boolean) {
        isChecking = checking
        /* 检查结束时记录时间，用于限制检查频率 */
        if (!checking && recordFinishTime) {
            lastCheckTime = System.currentTimeMillis()
        }
    }

    /**
     * Type "0" shows the optional dialog and "1" the mandatory one. Type "2" shows the optional
     * dialog only when the source is "About"; any other value, or "2" from another source, just
     * ends the check. A closing activity or a null result ends the check and answers queued
     * callers false.
     */
    private fun routeUpdateType(activity: CheckSupportBaseActivity, checkApkUpdateResultVo: CheckApkUpdateResultVo?,
                                showBusy: Boolean, source: String?) {
        if (ResourceUtils.PROVIDER.isActivityFinishingOrDestroyed(activity) || checkApkUpdateResultVo == null) {
            setCheckingState(false)
            resetCheckDeferred(false)
            return
        }
        when (checkApkUpdateResultVo.updateType) {
            "0" -> showNoticeUpdate(activity, checkApkUpdateResultVo, showBusy)
            "1" -> {
                forceUpdate(activity, checkApkUpdateResultVo)
            }
            "2" -> {
                if ("About" == source) {
                    showNoticeUpdate(activity, checkApkUpdateResultVo, showBusy)
                } else {
                    setCheckingState(false)
                }
            }
            else -> {
                setCheckingState(false)
            }
        }
    }

    private fun showNoticeUpdate(activity: CheckSupportBaseActivity,
                                  checkApkUpdateResultVo: CheckApkUpdateResultVo, showBusy: Boolean) {
        /* 用户手动检查（showBusy=true）不受 isNoticeDismissed 限制 */
        if (isNoticeDismissed && !showBusy) {
            setCheckingState(false)
            resetCheckDeferred(false)
            return
        }
        // Set before the post so that silent checks and notifyUpdateState answer true while the
        // dialog is still pending.
        isUpdateDialogShowing = true
        /* 主动 flush 队列 */
        resetCheckDeferred(true)
        NewGuideDialogManager.dismissAll()
        runOnDecorView(activity, NoticeUpdateAction(checkApkUpdateResultVo, activity))
    }

    private fun forceUpdate(activity: CheckSupportBaseActivity, checkApkUpdateResultVo: CheckApkUpdateResultVo) {
        // Cleared only if the activity closes before the dialog is shown. Otherwise silent checks
        // and notifyUpdateState answer true for the rest of the process.
        isForceUpdating = true
        isUpdateDialogShowing = true
        /* 主动 flush 队列 */
        resetCheckDeferred(true)
        NewGuideDialogManager.dismissAll()
        runOnDecorView(activity, ForceUpdateAction(checkApkUpdateResultVo, activity))
    }

    private fun needsUpdate(vo: CheckApkUpdateResultVo?): Boolean {
        // Excludes type "2", so a startup check never routes it even when the version is newer.
        return isNewerVersion(vo) && (vo?.updateType == "0" || vo?.updateType == "1")
    }

    private fun resetCheckDeferred(checkPassed: Boolean) {
        isCheckDeferred = false
        flushPendingCallbacks(checkPassed)
    }

    private fun flushPendingCallbacks(checkPassed: Boolean) {
        if (pendingCallbacks.isEmpty()) return
        // isCheckDeferred is already false here, so a listener that calls notifyUpdateState during
        // the loop is answered at once. Iterating a copy also keeps anything queued during the
        // loop from changing the list being walked.
        val copy = pendingCallbacks.toList()
        pendingCallbacks.clear()
        copy.forEach { it.onResult(checkPassed) }
    }

    @JvmStatic
    fun isNewerVersion(vo: CheckApkUpdateResultVo?): Boolean {
        // Newer means a non-null result with a download url, and compareVersion of the installed
        // version against versionNumber returning a negative number.
        return vo != null &&
                !TextUtils.isEmpty(vo.url) &&
                WebCookieUtils.compareVersion(WebCookieUtils.getAppVersionName(), vo.versionNumber) < 0
    }

    private fun startNetworkListening() {
        if (isNetworkListening) return
        isNetworkListening = true
        NetworkChangedReceiver.addListener(networkListener)
    }

    private fun stopNetworkListening() {
        if (!isNetworkListening) return
        isNetworkListening = false
        NetworkChangedReceiver.removeListener(networkListener)
    }

    @JvmStatic
    fun onCheckFailed(
        msg: String?, showBusy: Boolean,
        activity: CheckSupportBaseActivity?, listener: BoolResultListener,
        source: String?
    ) {
        // Failures do not record lastCheckTime, so the next check is not rate-limited.
        setCheckingState(false, false)
        // Only silent startup checks arm the reconnect retry.
        if (!showBusy && "Main" == source) {
            startNetworkListening()
        }
        if (showBusy) {
            activity?.setOnBusy(false)
            if (TextUtils.isEmpty(msg)) {
                ToastBuilder.makeText(
                    ResourceUtils.PROVIDER.getString(R.string.wd),
                    CroutonStyle.ALERT
                ).show()
            } else {
                ToastBuilder.makeText(msg ?: "", CroutonStyle.ALERT).show()
            }
        }
        listener.onResult(false)
        // Flushes on the flag rather than on clearDeferred, so a queue opened by deferCheck is
        // answered false here as well.
        if (isCheckDeferred) resetCheckDeferred(false)
    }

    private fun applyCheckResult(
        vo: CheckApkUpdateResultVo?,
        showBusy: Boolean,
        activity: CheckSupportBaseActivity,
        listener: BoolResultListener,
        source: String?,
        clearDeferred: Boolean
    ) {
        stopNetworkListening()
        if (showBusy) {
            activity.setOnBusy(false)
        }
        KeyValueCache.getInstance().put("onlineVersionName", vo?.versionNumber ?: "")
        EventBusHelper.post(UpdateDialog())
        // A startup check with nothing to show ends without recording time and answers queued
        // callers false.
        if (clearDeferred && !needsUpdate(vo)) {
            setCheckingState(false, false)
            listener.onResult(false)
            resetCheckDeferred(false)
            return
        }
        // The listener gets true whenever the version is newer, even when routeUpdateType shows no
        // dialog, for example type "2" from a source other than "About".
        if (isNewerVersion(vo)) {
            listener.onResult(true)
            routeUpdateType(activity, vo, showBusy, source)
        } else {
            listener.onResult(false)
            setCheckingState(false)
        }
    }

    /**
     * Posting delays the action to the view's queue, where the isActivityFinishingOrDestroyed check runs. Without
     * a window the action runs at once and skips that check.
     */
    private fun runOnDecorView(activity: CheckSupportBaseActivity, action: () -> Unit) {
        val decorView = activity.window?.decorView
        if (decorView != null) {
            decorView.post { runIfAlive(activity, action) }
        } else {
            action()
        }
    }

    private fun runIfAlive(activity: CheckSupportBaseActivity, action: () -> Unit) {
        if (!ResourceUtils.PROVIDER.isActivityFinishingOrDestroyed(activity)) {
            action()
        } else {
            // Clears the flags set by showNoticeUpdate or forceUpdate so a dialog dropped on a
            // closed activity does not block later checks. The queue was already flushed with
            // true.
            isUpdateDialogShowing = false
            isForceUpdating = false
            setCheckingState(false, false)
        }
    }

    private fun startBackgroundDownload(activity: BaseActivity, vo: CheckApkUpdateResultVo) {
        // Allows one download at a time; DownloadListener2 clears the flag when the download ends.
        // The file is named from versionNumber, so "5.2.0" gives check5.2.0.apk.
        if (!isBackgroundDownloading) {
            isBackgroundDownloading = true
            ToastBuilder.makeText("已启动后台下载，下载完成后自动安装", CroutonStyle.SUCCESS).show()
            ApkDownloadHelper(activity,
                vo, "check${vo.versionNumber}.apk", DownloadListener2()
            ).startDownload()
        } else {
            ToastBuilder.makeText("已启动后台下载，下载完成后自动安装", CroutonStyle.SUCCESS).show()
        }
    }

    @JvmStatic
    fun notifyUpdateState(listener: BoolResultListener?) {
        if (listener == null) return
        when {
            isUpdateDialogShowing || isForceUpdating -> listener.onResult(true)
            isCheckDeferred -> pendingCallbacks.add(listener)
            else -> listener.onResult(false)
        }
    }

    private fun killApp(activity: CheckSupportBaseActivity?) {
        // With a null activity nothing happens and the process keeps running.
        activity?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                it.finishAffinity()
            } else {
                ActivityCompat.finishAffinity(it)
            }
            Process.killProcess(Process.myPid())
        }
    }
}
