/*
 * Shows a one-button device-binding prompt, picks its texts from the bind status, and runs one
 * bind request from that button. create builds a Spec, makes the controller and mounts a
 * DeviceBindPromptView through PromptHost; it returns the dialog only if mounting succeeded. A tap
 * calls startBind, which sets requestInFlight and a disabled loading button, then calls
 * BindAction. Its callback reaches onBindResult on the main thread: success dismisses the prompt
 * and runs onSuccess, while failure restores the button and shows a toast with the prompt kept
 * open. Both mounting and result handling first check that the host Activity is alive.
 */
package com.ralsavex.hunter.bussiness.devicebind

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindStatus
import com.ralsavex.hunter.common.view.figma.FigmaButton
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * 设备绑定弹窗 Controller。
 *
 * 复用 [DeviceBindPromptView] 作为弹窗视图，由 [PromptHost] 负责挂载与卸载。
 *
 * 文案规则：
 * - `NOT_BOUND`：手机绑定。
 * - `SWITCHABLE`：切换绑定手机，有型号时在文案中带上型号。
 * - `NORMAL` / `LOCKED`：不展示（Factory 会返回 null）。
 *
 * 通过 [BindAction] 触发绑定请求，结果经 [BindCallback] 回传。
 * 宿主已销毁时不展示弹窗，也不处理绑定结果。
 */
class DeviceBindDialog private constructor(
    private val context: Context,
    private val spec: Spec,
    private val promptHost: PromptHost,
    private val bindAction: BindAction,
    private val onSuccess: (() -> Unit)?
) {
    /**
     * Set only after attachPrompt succeeds and cleared on success; while it is null,
     * setButtonLoading does nothing.
     */
    private var promptView: DeviceBindPromptView? = null
    /**
     * True from startBind until onBindResult runs on the main thread, including when the result is
     * dropped for a dead host.
     */
    private var requestInFlight = false
    /**
     * Tied to the main looper so results delivered on a background thread are replayed where the
     * views may be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 绑定接口调用：结果通过 [BindCallback] 回传，非主线程的回调会切回主线程处理。 */
    fun interface BindAction {
        fun bind(callback: BindCallback)
    }

    /** 绑定结果回调。 */
    fun interface BindCallback {
        /**
         * @param success true 绑定成功
         * @param message 失败时的提示语；为空时使用默认失败文案
         */
        fun onResult(success: Boolean, message: String?)
    }

    /**
     * 弹窗配置：默认文案 + 失败 Toast 等由 [create] 入参覆盖。
     *
     * @param failureText          绑定失败且无服务端文案时的 Toast
     * @param hasBoundModel        是否传入了已绑定的手机型号
     */
    data class Spec(
        val status: DeviceBindStatus,
        val title: String,
        val content: String,
        val buttonText: String,
        val failureText: String,
        val hasBoundModel: Boolean
    )

    private fun startBind() {
        /**
         * A second tap while a request is pending returns without calling bindAction again, so
         * each dialog has at most one outstanding request.
         */
        if (requestInFlight) {
            val logMessage = "device bind click ignored, request in flight, status=${spec.status.name}"
            return
        }
        /**
         * Flag and loading state are set before bindAction.bind, so a callback invoked
         * synchronously inside bind still finds them set and clears them.
         */
        requestInFlight = true
        setButtonLoading(true)
        val logMessage = "device bind requesting, status=${spec.status.name}"
        bindAction.bind(BindCallback { success, message ->
            onBindResult(success, message)
        })
    }

    private fun onBindResult(success: Boolean, message: String?) {
        // A callback from another thread re-enters this method through mainHandler, so everything
        // below runs on the main thread and the flag is never written from two threads.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { onBindResult(success, message) }
            return
        }
        // When the Activity is finishing or destroyed the result is discarded, with no dismiss,
        // toast or onSuccess, but the flag is still reset.
        if (!isHostAlive()) {
            val logMessage = "device bind result dropped, host not alive, succeeded=$success"
            requestInFlight = false
            return
        }
        requestInFlight = false
        if (success) {
            val logMessage = "device bind succeeded, unmount prompt, status=${spec.status.name}"
            // The host unmounts the view and the reference is dropped, so later setButtonLoading
            // calls find no container; onSuccess runs only after dismissal.
            promptHost.dismiss()
            promptView = null
            onSuccess?.invoke()
            return
        }
        // Failure keeps the prompt mounted and restores the primary button so the user can tap
        // again.
        setButtonLoading(false)
        val useServerMsg = !message.isNullOrBlank()
        // A server message with any non-whitespace character is used trimmed, e.g. "  网络错误 "
        // becomes "网络错误"; null, "" or "   " fall back to spec.failureText, matching useServerMsg
        // above.
        val toastMsg = message?.trim().takeUnless { it.isNullOrEmpty() } ?: spec.failureText
        val logMessage =
            "device bind failed, keep dialog, status=${spec.status.name}, useServerMsg=$useServerMsg"
        ToastBuilder.make(toastMsg, CroutonStyle.ALERT).show()
    }

    /** 按钮 Loading：置灰并将文案改为「请求中...」，结束后恢复为主按钮。 */
    private fun setButtonLoading(loading: Boolean) {
        // Returns silently when the prompt was never mounted or has already been dismissed.
        val container = promptView?.dialogView?.buttonContainer ?: return
        // The button is taken as the first FigmaButton child of the container; if there is none,
        // both configure calls are skipped by the safe call.
        val dialogButton = (0 until container.childCount)
            .map { index -> container.getChildAt(index) }
            .filterIsInstance<FigmaButton>()
            .firstOrNull()
        if (loading) {
            dialogButton?.configure(
                FigmaButton.Size.LARGE,
                FigmaButton.Type.DISABLED,
                "请求中..."
            )
        } else {
            // Restores the label from spec.buttonText, which is the caller's text or the status
            // default.
            dialogButton?.configure(
                FigmaButton.Size.LARGE,
                FigmaButton.Type.PRIMARY,
                spec.buttonText
            )
        }
    }

    /** 挂载到宿主成功才记录弹窗视图并返回 true。 */
    private fun showPrompt(): Boolean {
        // Skips building the view entirely when the context is not a live Activity.
        if (!isHostAlive()) {
            val logMessage = "device bind dialog skipped, host not alive, status=${spec.status.name}"
            return false
        }
        val view = DeviceBindPromptView(context)
        // Only the primary action is wired here, and it routes taps to startBind.
        view.dialogView.configure(
            spec.title,
            spec.content,
            spec.buttonText,
            null,
            primaryAction = { startBind() },
        )
        // If the host refuses the view, promptView stays null and create returns null, so the
        // caller never holds an unmounted dialog.
        if (!promptHost.attachPrompt(view)) {
            val logMessage = "device bind dialog not mounted, status=${spec.status.name}"
            return false
        }
        promptView = view
        val logMessage =
            "device bind dialog shown, status=${spec.status.name}, hasBoundModel=${spec.hasBoundModel}"
        return true
    }

    private fun isHostAlive(): Boolean {
        // A context that is not an Activity counts as not alive, so create returns null and
        // nothing is shown for it.
        val activity = context as? Activity ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }

    /** 弹窗宿主：决定 prompt 挂载位置，并在绑定成功后卸载。 */
    interface PromptHost {
        /** @return true 表示 [view] 已挂载；false 表示未挂载。 */
        fun attachPrompt(view: DeviceBindPromptView): Boolean
        fun dismiss()
    }

    companion object Factory {

        /**
         * 创建并展示弹窗。
         *
         * @param boundModel 已绑定的手机型号
         * @param onSuccess 绑定成功后的宿主回调（可选）
         * @param title 标题（null 或空白 → 默认标题）
         * @param content 正文（null 或空白 → 默认正文）
         * @param buttonText 主按钮文案（null 或空白 → 默认文案）
         * @param failureText 失败 Toast（null 或空白 → 默认文案）
         * @return 弹窗实例；状态不适用或未能展示时返回 null
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context,
            status: DeviceBindStatus,
            boundModel: String?,
            promptHost: PromptHost,
            bindAction: BindAction,
            onSuccess: (() -> Unit)? = null,
            title: String? = null,
            content: String? = null,
            buttonText: String? = null,
            failureText: String? = null
        ): DeviceBindDialog? {
            val spec = buildSpec(status, boundModel, title, content, buttonText, failureText)
            if (spec == null) {
                val logMessage = "device bind dialog not applicable for status=${status.name}"
                return null
            }
            val dialog = DeviceBindDialog(context, spec, promptHost, bindAction, onSuccess)
            // A failed mount also returns null, so callers cannot tell it apart from an
            // inapplicable status.
            if (!dialog.showPrompt()) {
                return null
            }
            return dialog
        }

        /**
         * 按绑定状态解析弹窗配置。
         *
         * @param boundModel    已绑定的手机型号，填入切换文案的 %s
         * @param title         标题（null → 默认标题）
         * @param content       正文（null → 默认正文）
         * @param buttonText    主按钮文案（null → 默认：绑定当前手机 / 确认切换）
         * @param failureText   失败 Toast（null → 默认文案）
         */
        private fun buildSpec(
            status: DeviceBindStatus,
            boundModel: String?,
            title: String?,
            content: String?,
            buttonText: String?,
            failureText: String?
        ): Spec? {
            // A null or whitespace-only model becomes "", which counts as having no model for both
            // the content and hasBoundModel.
            val model = boundModel?.trim().orEmpty()
            return when (status) {
                DeviceBindStatus.NOT_BOUND -> Spec(
                    status = status,
                    title = textOrDefault(title, "手机绑定"),
                    content = textOrDefault(content, "会员账号仅支持在一个手机上登录使用，请确认是否绑定当前手机，绑定后 6 个月内不支持换手机，请谨慎操作哦~"),
                    buttonText = textOrDefault(buttonText, "绑定当前手机"),
                    failureText = textOrDefault(
                        failureText,
                        "绑定失败，请重试"
                    ),
                    hasBoundModel = model.isNotEmpty()
                )
                // Example: boundModel " Pixel 7 " trims to "Pixel 7" and fills %s in the default
                // content; a non-blank content argument still replaces it.
                DeviceBindStatus.SWITCHABLE -> {
                    val defaultTitle = "切换绑定手机"
                    val defaultContent =
                        if (model.isNotEmpty()) {
                            "您的账号已与另一台型号为【%s】的手机进行了绑定，确定切换到当前手机吗？切换后 6 个月内不支持再更换手机，请谨慎选择。".format(model)
                        } else {
                            "您的账号已与另一台手机进行了绑定，确定切换到当前手机吗？切换后 6 个月内不支持再更换手机，请谨慎选择。"
                        }
                    Spec(
                        status = status,
                        title = textOrDefault(title, defaultTitle),
                        content = textOrDefault(content, defaultContent),
                        buttonText = textOrDefault(buttonText, "确认切换"),
                        failureText = textOrDefault(
                            failureText,
                            "操作失败，请重试"
                        ),
                        hasBoundModel = model.isNotEmpty()
                    )
                }
                DeviceBindStatus.NORMAL,
                DeviceBindStatus.LOCKED -> null
            }
        }

        /**
         * Non-null values are trimmed, and an empty result falls back: "  " yields the default,
         * while " 标题 " yields "标题".
         */
        private fun textOrDefault(value: String?, default: String): String =
            value?.trim().takeUnless { it.isNullOrEmpty() } ?: default
    }
}
