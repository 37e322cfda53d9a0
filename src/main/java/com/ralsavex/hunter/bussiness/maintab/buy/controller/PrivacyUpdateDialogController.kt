/*
 * Asks the server whether newer privacy policy text exists and, when it does, shows a two-button
 * dialog. Every request outcome ends in showDialogIfNeeded, which clears the in-flight flag and
 * reports through the listener whether a dialog will appear. One dialog event either opens a
 * follow-up refusal dialog or calls acceptPrivacyVersion, which stores the new version id and
 * grants consent. The instance registers on the event bus when it is built and stays registered
 * until unregisterBus is called. A successful login can trigger the request again when
 * shouldShowOnLogin is true.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.PrivacyUpdateDialogVo
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.module.privacy.zzpolicy.AuthStateHandler
import com.ralsavex.module.privacy.zzpolicy.dialog.PrivacyPolicyDialogController
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.dialog.page.DialogPage
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 隐私政策更新弹窗控制器
 */
class PrivacyUpdateDialogController(mBaseFragment: BaseFragment) {
    companion object {
        /**
         * Lives in the companion, so all instances share it. It holds the last page passed to
         * requestPrivacyUpdate and is reused by the login-triggered request.
         */
        private var pageName: String? = "buyPage"
    }
    private val fragment = mBaseFragment
    var shouldShowOnLogin = false
    private var pendingVo: PrivacyUpdateDialogVo? = null
    private var dialog: DialogPage? = null
    /**
     * Blocks overlapping requests. Only showDialogIfNeeded resets it, and every callback path
     * reaches that method.
     */
    private var requesting = false

    init {
        // Registering in init means the bus keeps a reference to this instance until unregisterBus
        // runs.
        EventBusHelper.register(this)
    }

    /**
     * 取消事件注册。
     */
    fun unregisterBus() {
        EventBusHelper.unregister(this)
    }

    /**
     * 请求隐私政策更新信息并在满足条件时展示弹窗。
     * @param page 当前页面来源
     * @param listener 回调是否需要展示弹窗
     */
    fun requestPrivacyUpdate(page: String?, listener: BoolResultListener?) {
        // 请求进行中时忽略
        if (requesting) return
        requesting = true
        pageName = page

        val manufacturer = Build.MANUFACTURER
        // The match ignores case, so "Huawei" or "honor" sends "1" and any other manufacturer
        // sends "2".
        val manufacturerId = if ("HUAWEI".equals(manufacturer, ignoreCase = true) ||
            "HONOR".equals(manufacturer, ignoreCase = true)) "1" else "2"

        ZZGlobalConfig.getClientConfig()
            .create(BuyHomeApi::class.java)
            .getPrivacyPolicyUpdateInfo(manufacturerId)
            .enqueue(object : ZZCallback<PrivacyUpdateDialogVo>() {
                override fun onSuccess(data: PrivacyUpdateDialogVo?) {
                    showDialogIfNeeded(data, listener)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    // Failures pass null so that requesting is reset and the listener receives
                    // false.
                    showDialogIfNeeded(null, listener)
                }

                override fun onError(throwable: Throwable) {
                    showDialogIfNeeded(null, listener)
                }
            })
    }

    fun showDialogIfNeeded(vo: PrivacyUpdateDialogVo?, listener: BoolResultListener?) {
        requesting = false
        // 接口无数据时不展示弹窗
        if (vo == null) {
            listener?.onResult(false)
            return
        }

        // The last accepted version id is stored under "key_privacy_text" and compared with the
        // server's versionId below.
        val storedVersionId = UtilsRegistry.storage.getString("key_privacy_text", "")
        // 未存过隐私版本时，直接记录当前版本号
        if (storedVersionId.isNullOrEmpty()) {
            // On the first run the current version is only recorded and no dialog is shown. A
            // later, different version is what triggers the dialog.
            UtilsRegistry.storage.putString("key_privacy_text", vo.versionId)
            listener?.onResult(false)
            return
        }

        // 无更新文案、版本号为空或与已存版本相同时不展示
        if (vo.texts.isNullOrEmpty() || vo.versionId.isNullOrBlank() || vo.versionId == storedVersionId) {
            // Example: if "v3" is stored, a server reply of "v3" returns here, while "v4" with
            // non-empty texts continues.
            listener?.onResult(false)
            return
        }

        // When the new-guide flag is stored as true, the update dialog is suppressed and the
        // listener receives false.
        if (UtilsRegistry.storage.getBoolean(DialogShowFlags.newGuideKey, false)) {
            listener?.onResult(false)
            return
        }

        pendingVo = vo

        // 通知业务侧需要展示弹窗
        listener?.onResult(true)

        // The listener has already been told true before the dialog is built. The dialog cannot be
        // dismissed with back or by tapping its container.
        dialog = DialogBuilder.create()
            .setTag("privacyUpdate")
            .setConfig(
                DialogParams<PrivacyUpdateDialogVo>()
                    .setTitle("温馨提示")
                    .setData(vo)
                    .setItems(arrayOf("不同意", "同意"))
            )
            .setSettings(
                DialogLayoutConfig()
                    .setCloseOnBack(false)
                    .setContainerClickable(false)
                    .setGravity(0)
            )
            .setCallbacks(object : DialogCallbacks<Boolean>() {
                // 仅处理一次回调
                private var handled = false

                override fun onEvent(event: DialogEvent?) {
                    // The handled flag lets only the first event with code 1001 or 1002 act. Null
                    // events and other codes are ignored.
                    if (handled || event == null) return
                    when (event.code) {
                        1001 -> {
                            handled = true
                            showSecondDialog(vo.versionId)
                        }
                        1002 -> {
                            handled = true
                            acceptPrivacyVersion(vo.versionId)
                        }
                    }
                }
            })
            .show(fragment.parentFragmentManager)
        pendingVo = null
    }

    fun showSecondDialog(versionId: String) {
        // Launched in the fragment's lifecycleScope on the main thread, so the delayed display is
        // cancelled if that lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // 延迟 100ms 后再展示
            delay(100)
            // The first lambda accepts the same version id. The second calls acceptPolicy(false).
            PrivacyPolicyDialogController.showRefuseDialog(
                fragment.requireActivity(),
                { acceptPrivacyVersion(versionId) },
                { PrivacyPolicyDialogController.acceptPolicy(false) }
            )
        }
    }

    fun acceptPrivacyVersion(versionId: String) {
        //更新隐私政策版本号
        UtilsRegistry.storage.putString("key_privacy_text", versionId)
        // After the version id is saved, this clears the test-mode flag, grants the privacy policy
        // and records the current time as the grant timestamp.
        UrlConfig.isTestMode = false
        PrivacyManager.getPolicy().grant()
        AuthStateHandler.saveGrantedTimestamp(System.currentTimeMillis())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(infoHolder: LoginTypeInfoHolder?) {
        // Runs only after a successful login with shouldShowOnLogin set. The listener is null, so
        // the result is not reported, and the requesting guard still applies.
        if (infoHolder?.typeInfo?.isLoginSuccess() == true && shouldShowOnLogin) {
            // 登录成功后再次请求
            requestPrivacyUpdate(pageName, null)
        }
    }
}
