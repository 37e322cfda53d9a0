/*
 * Coordinates when a device-bind prompt or lock cover is shown. Each dispatch call works on the
 * main thread: it rejects when something is already on screen and passes when the host is gone.
 * Otherwise it fetches the bind status from DeviceBindRepository and lets decide pick a result.
 * showingStatus acts as the lock shared by every method. It is set only after a cover or dialog is
 * actually shown, and it is cleared by onHostInvisible, onBindPassed or release. The host is held
 * weakly, so a collected host makes every decision fall through to PASSED.
 */
package com.ralsavex.hunter.bussiness.devicebind

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindStatus
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindStatusVo
import java.lang.ref.WeakReference

/**
 * 设备绑定面板的统一协调器
 *
 * 规则：
 * 1. 所有入口调用 dispatch()，禁止宿主自行判重复弹
 * 2. 内部用 showingStatus 互斥；null=空闲，非 null=已有面板在屏
 * 3. 已有面板时立刻回调 INTERCEPTED，本轮对接不接续
 * 4. 宿主不可见 → 静默放行
 * 5. 所有状态判断与回调切主线程（handler.post）
 * 6. 协调器必须在宿主销毁时 release()
 */
class DeviceBindCoordinator(host: Host) {

    /**
     * Callbacks the coordinator needs from its host; the two show methods report whether anything
     * was displayed, which decides whether the lock is taken.
     */
    interface Host {
        fun currentActivity(): Activity?
        fun isHostAlive(): Boolean
        fun attachPrompt(promptView: DeviceBindPromptView): Boolean
        /** 返回 true 表示 LOCKED 文案弹窗已显示 */
        fun showLockCover(lockMessage: String, boundDeviceModel: String): Boolean
        fun onBindHidden()
        fun onLockedHidden()
    }

    enum class Decision {
        /** 放行，继续走下一段规则 */
        PASSED,

        /** 拦截，本轮不再继续传播 */
        INTERCEPTED
    }

    /**
     * Weak so the coordinator never keeps the host alive; every get() may return null, which the
     * decision paths treat as a pass.
     */
    private val hostRef = WeakReference(host)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the status of the prompt on screen; onHostInvisible uses it to choose between
     * onLockedHidden and onBindHidden.
     */
    private var showingStatus: DeviceBindStatus? = null

    /**
     * 入口
     *
     * 所有回调都在主线程执行。
     */
    fun dispatch(callback: (Decision) -> Unit) {
        runOnMain {
            // 面板已在屏（任意非 null 均视为已被占用），快速失败
            val considered = showingStatus
            if (considered != null) {
                callback(Decision.INTERCEPTED)
                return@runOnMain
            }
            // 宿主不可见 → 静默放行（不发请求也不弹窗）
            if (!isHostAlive()) {
                callback(Decision.PASSED)
                return@runOnMain
            }
            // 静默拉取绑定状态
            DeviceBindRepository.fetchBindStatus { vo ->
                runOnMain {
                    // Runs after an asynchronous fetch, so decide checks the lock and host again
                    // rather than trusting the checks made before the request.
                    decide(vo, callback)
                }
            }
        }
    }

    /**
     * 宿主不可见时重置互斥状态：
     * - LOCKED → 调 host.onLockedHidden()
     * - NOT_BOUND / SWITCHABLE → 调 host.onBindHidden()
     * - showingStatus 置空（下次可重新弹）
     */
    fun onHostInvisible() {
        runOnMain {
            // Nothing is on screen, so the host gets no hidden callback.
            val wasShowing = showingStatus ?: return@runOnMain
            showingStatus = null
            val host = hostRef.get() ?: return@runOnMain
            when (wasShowing) {
                DeviceBindStatus.LOCKED -> host.onLockedHidden()
                DeviceBindStatus.NOT_BOUND, DeviceBindStatus.SWITCHABLE -> host.onBindHidden()
                else -> { /* NORMAL 无弹窗状态，不会走到这里 */ }
            }
        }
    }

    /**
     * 释放：清 handler 消息 + 清状态 + 解除宿主引用
     */
    fun release() {
        // Queued main-thread actions are dropped, including decide calls posted after a fetch
        // returned.
        handler.removeCallbacksAndMessages(null)
        showingStatus = null
        hostRef.clear()
    }

    // region internal

    private fun decide(vo: DeviceBindStatusVo, callback: (Decision) -> Unit) {
        val status = vo.bindStatus
        // Another dispatch may have shown a prompt while this fetch was in flight.
        if (showingStatus != null) {
            callback(Decision.INTERCEPTED)
            return
        }
        if (!isHostAlive()) {
            callback(Decision.PASSED)
            return
        }
        val decision = when (status) {
            DeviceBindStatus.NORMAL -> Decision.PASSED
            DeviceBindStatus.LOCKED -> decideLocked(vo)
            // The when is exhaustive over the enum, so a new status must be handled here before
            // this compiles.
            DeviceBindStatus.NOT_BOUND, DeviceBindStatus.SWITCHABLE -> showBindDialog(status = status, vo = vo)
        }
        callback(decision)
    }

    private fun decideLocked(vo: DeviceBindStatusVo): Decision {
        val currentHost = hostRef.get() ?: return Decision.PASSED
        val success = currentHost.showLockCover(vo.safeLockMessage, vo.safeBoundDeviceModel)
        // The lock is taken only when the host confirms the cover is visible, so a failed display
        // does not block later dispatches.
        if (!success) {
            return Decision.PASSED
        }
        showingStatus = DeviceBindStatus.LOCKED
        return Decision.INTERCEPTED
    }

    private fun showBindDialog(status: DeviceBindStatus, vo: DeviceBindStatusVo): Decision {
        val host = hostRef.get()
        val activity = host?.currentActivity()
        // Without a host or an Activity to attach to, no dialog can be built, so the flow
        // continues.
        if (host == null || activity == null) {
            return Decision.PASSED
        }
        val dialog = DeviceBindDialog.create(
            context = activity,
            status = status,
            boundModel = vo.safeBoundDeviceModel,
            promptHost = DialogListenerBridge(host),
            bindAction = { resultCallback ->
                // 发起绑定，并把结果回传给弹窗
                DeviceBindRepository.bindDevice { result ->
                    when (result) {
                        is DeviceBindRepository.BindResult.Success -> {
                            resultCallback.onResult(true, null)
                        }

                        is DeviceBindRepository.BindResult.Failed -> {
                            // The repository's error message is passed to the dialog with a false
                            // result.
                            resultCallback.onResult(false, result.getErrMsg())
                        }
                    }
                }
            },
            onSuccess = {
                onBindPassed(status)
            },
            title = vo.safePopupTitle,
            content = vo.safeLockMessage,
            buttonText = vo.safePopupButton,
            failureText = vo.safeFailToast
        )
        // create returned no dialog, so nothing is shown and the lock stays free.
        if (dialog == null) {
            return Decision.PASSED
        }
        showingStatus = status
        return Decision.INTERCEPTED
    }

    /**
     * 绑定通过后的重置：清协调器互斥状态。
     */
    private fun onBindPassed(status: DeviceBindStatus) {
        // May be called from the dialog's callback thread, so the reset is moved to the main
        // thread, where the lock is read.
        runOnMain {
            showingStatus = null
        }
    }

    private fun isHostAlive(): Boolean {
        val host = hostRef.get() ?: return false
        return host.isHostAlive()
    }

    private fun runOnMain(action: () -> Unit) {
        // On the main thread the action runs at once, so a dispatch callback can fire before
        // dispatch returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            handler.post { action() }
        }
    }

    // endregion internal

    // region DialogListenerBridge

    private class DialogListenerBridge(
        private val host: Host
    ) : DeviceBindDialog.PromptHost {

        override fun dismiss() {
            // Only notifies the host; the coordinator's lock is cleared separately by
            // onHostInvisible, onBindPassed or release.
            host.onBindHidden()
        }

        override fun attachPrompt(view: DeviceBindPromptView): Boolean {
            return host.attachPrompt(view)
        }
    }

    // endregion DialogListenerBridge

    companion object
}
