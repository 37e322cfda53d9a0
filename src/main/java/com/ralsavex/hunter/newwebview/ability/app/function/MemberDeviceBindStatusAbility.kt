/*
 * Answers a web page's request for the current account's device binding status. The repository is
 * queried asynchronously. If starting that query throws, a normal default status is used instead.
 * Both outcomes are moved to the main thread through runOnMain and then written back as four
 * string keys. The write-back is dropped if the container has detached by the time the result
 * arrives.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.os.Handler
import android.os.Looper
import com.dortefen.log.Logger
import com.ralsavex.hunter.bussiness.devicebind.DeviceBindRepository
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindStatusVo
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * H5 侧查询当前账号设备绑定状态的桥接能力
 *
 * 返回的 status 字符串为设备绑定状态枚举的名称。
 */
@AbilityGroupForWeb
class MemberDeviceBindStatusAbility : WebContainerAbility() {

    /**
     * These key names are the reply fields the page reads, so renaming any of them changes the
     * bridge contract.
     */
    companion object {
        private const val TAG = "MemberDeviceBindStatusAbility"
        private const val KEY_STATUS = "status"
        private const val KEY_BOUND_DEVICE_MODEL = "boundDeviceModel"
        private const val KEY_SWITCHABLE_TIME = "switchableTime"
        private const val KEY_LOCK_MESSAGE = "lockMessage"
        private const val MESSAGE_SUCCESS = "成功"
    }

    /**
     * 查询当前账号的设备绑定状态并回调给 H5；查询抛出异常时以默认状态回调
     *
     * @param req 桥接协议请求
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun getMemberDeviceBindStatus(req: DeprecatedBridgeProtocolAdapter<InvokeParam>) {
        Logger.log("$TAG -> getMemberDeviceBindStatus invoked")
        try {
            // The catch below only covers what is thrown before fetchBindStatus returns. The
            // callback may arrive on another thread, so it goes through runOnMain.
            DeviceBindRepository.fetchBindStatus { vo ->
                runOnMain { completeWithStatus(req, vo) }
            }
        } catch (throwable: Throwable) {
            Logger.log("$TAG -> getMemberDeviceBindStatus query failed, fallback to " +
                    "NORMAL, error=${throwable::class.java.simpleName}")
            // The fallback uses the same main-thread path, so the page receives the same reply
            // shape either way.
            runOnMain { completeWithStatus(req, DeviceBindStatusVo.normalFallback()) }
        }
    }

    /**
     * 把状态结果回填给 H5，回调被 web 容器释放（非 attached）时直接丢弃
     */
    private fun completeWithStatus(req: DeprecatedBridgeProtocolAdapter<InvokeParam>, vo: DeviceBindStatusVo) {
        // This is checked at completion time, not at request time, because the page may close
        // while the query is pending.
        if (!isAttached) {
            Logger.log("$TAG -> getMemberDeviceBindStatus callback dropped, web container detached")
            return
        }
        val status = vo.bindStatus
        val boundDeviceModel = vo.safeBoundDeviceModel
        val switchableTime = vo.safeSwitchableTime
        val lockMessage = vo.safeLockMessage
        // Only presence flags are logged for the model, time and lock message, not their contents.
        Logger.log(
            "$TAG -> getMemberDeviceBindStatus success, code=0, " +
                    "status=${status.name}, " +
                    "hasBoundModel=${boundDeviceModel.isNotEmpty()}, " +
                    "hasSwitchableTime=${switchableTime.isNotEmpty()}, " +
                    "hasLockMessage=${lockMessage.isNotEmpty()}"
        )
        // Code 0 signals success. The status is sent as the enum constant's name, so a constant
        // NORMAL arrives as the string "NORMAL".
        req.completeWithParams(
            0,
            MESSAGE_SUCCESS,
            mapOf(
                KEY_STATUS to status.name,
                KEY_BOUND_DEVICE_MODEL to boundDeviceModel,
                KEY_SWITCHABLE_TIME to switchableTime,
                KEY_LOCK_MESSAGE to lockMessage
            )
        )
    }

    /**
     * 统一的主线程执行入口：若当前已在主线程则直接执行，
     * 否则通过 mainHandler post 到主线程，确保桥接回调始终在 UI 线程完成
     */
    private fun runOnMain(action: () -> Unit) {
        // When already on the main thread, the action runs synchronously. In that case the reply
        // can be sent before getMemberDeviceBindStatus returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    /**
     * Lazily created once, on the first call from a background thread. The default lazy mode
     * synchronizes that first creation.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
