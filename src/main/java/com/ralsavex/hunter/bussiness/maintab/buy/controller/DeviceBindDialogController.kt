/*
 * Connects a device-bind coordinator to a buy fragment by implementing the coordinator's Host
 * callbacks. Lock-cover and prompt show/hide calls are forwarded to a weakly held fragment, and
 * those calls are gated on the fragment still being added and its activity not finishing. The
 * controller registers with the event bus when it is constructed, so release must be called to
 * unregister it and free the coordinator. A login-success event reruns the decision only while the
 * last setVisible call passed true.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import com.ralsavex.hunter.bussiness.devicebind.DeviceBindCoordinator
import com.ralsavex.hunter.bussiness.devicebind.DeviceBindPromptView
import com.ralsavex.hunter.bussiness.maintab.buy.MainBuyFragment
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备绑定判定的 UI 桥接层。
 *
 * 把 [DeviceBindCoordinator] 的 [DeviceBindCoordinator.Host] 回调落到 [MainBuyFragment] 上，
 * 订阅登录事件，并维护 [visible]：登录成功且可见时重新发起判定，不可见时通知 [coordinator]。
 */
class DeviceBindDialogController(fragment: MainBuyFragment) : DeviceBindCoordinator.Host {

    /** 弱引用，避免 Fragment 销毁后被 controller 持有。 */
    private val fragmentRef = WeakReference(fragment)

    /** 设备绑定判定协调器，通过 [DeviceBindCoordinator.Host] 回调本类落地动作。 */
    private val coordinator = DeviceBindCoordinator(this)

    /** 当前是否可见，由 [setVisible] 更新。 */
    private var visible = false

    init {
        // Registration happens in the constructor, so the controller receives events from creation
        // until release runs.
        EventBusHelper.register(this)
    }

    // region DeviceBindCoordinator.Host 的平台落地（含门控）

    override fun currentActivity(): android.app.Activity? {
        if (!isHostAlive()) return null
        return fragmentRef.get()?.activity
    }

    override fun isHostAlive(): Boolean {
        val fragment = fragmentRef.get() ?: return false
        // When the activity is null, `isFinishing == false` evaluates to false, so a detached
        // fragment also counts as not alive.
        return fragment.isAdded && fragment.activity?.isFinishing == false
    }

    /**
     * Returns false once the fragment has been collected, so the coordinator sees the show as not
     * done.
     */
    override fun showLockCover(lockMessage: String, boundDeviceModel: String): Boolean =
        fragmentRef.get()?.showDeviceBindLockCover(lockMessage, boundDeviceModel) ?: false

    override fun onLockedHidden() {
        fragmentRef.get()?.hideDeviceBindLockCover()
    }

    override fun attachPrompt(view: DeviceBindPromptView): Boolean =
        fragmentRef.get()?.showDeviceBindPrompt(view) ?: false

    override fun onBindHidden() {
        fragmentRef.get()?.hideDeviceBindPrompt()
    }

    // endregion

    /** 更新可见状态；不可见时通知协调器。 */
    fun setVisible(value: Boolean) {
        visible = value
        if (!value) {
            // Only the switch to hidden is forwarded; becoming visible starts nothing by itself.
            coordinator.onHostInvisible()
        }
    }

    /** 登录成功且当前可见时重新发起一次判定。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(holder: LoginTypeInfoHolder?) {
        val typeInfo = holder?.typeInfo ?: return
        if (!typeInfo.isLoginSuccess()) return
        if (!visible) return
        // A null listener means the resulting decision is only acted on by the coordinator and not
        // reported back.
        requestData(null)
    }

    /** 触发一次设备绑定拦截判定，结果（是否拦截）回调给 [listener]。 */
    fun requestData(listener: BoolResultListener?) {
        coordinator.dispatch { decision ->
            val hasDialog = decision == DeviceBindCoordinator.Decision.INTERCEPTED
            val message = "device bind dialog chain decision=${decision.name}, hasDialog=$hasDialog"
            listener?.onResult(hasDialog)
        }
    }

    /** 注销 EventBus 并释放协调器。 */
    fun release() {
        EventBusHelper.unregister(this)
        coordinator.release()
    }
}
