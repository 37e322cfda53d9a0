/*
 * Shows the two privacy consent dialogs and applies the user's consent. showPolicyDialog shows the
 * full policy text, and showRefuseDialog shows a shorter notice with a browse-only choice. Both
 * use one window style, and their text is a SpannableString in which bracketed titles are
 * tappable: a tap opens a URL externally, or in the in-app web page if that fails. Each dialog
 * passes its events to a listener that runs the matching callback for the first 1001 or 1002 code.
 * acceptPolicy clears the cached text, grants the policy and restarts the app.
 */
package com.ralsavex.module.privacy.zzpolicy.dialog

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import androidx.fragment.app.FragmentActivity
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import app.router.core.RouteHelper
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.login.listener2.PrivacyPolicyDialogConfig
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

object PrivacyPolicyDialogController {
    /**
     * Both dialogs use this config, so neither can be dismissed by cancelling, pressing back or
     * tapping the container.
     */
    private fun createWindowStyle(): DialogLayoutConfig {
        return DialogLayoutConfig()
            .setCancelable(false)
            .setCloseOnBack(false)
            .setTranslucentStatusBar(true)
            .setContainerClickable(false)
            // middle position
            .setGravity(0)
    }

    private fun buildPolicyText(activity: FragmentActivity): SpannableString {
        // The policy state is read each time a dialog is built, so the text follows the state at
        // show time, not at app start.
        val policyText = when (PrivacyManager.getPolicy().state) {
            AuthState.REFUSED -> {
                buildLinkedText(
                    "        欢迎您使用乐集市APP！请您务必审慎阅读、充分理解《乐集市用户服务协议》和《乐集市隐私政策》各条款，包括但不限于:\n        为了向您提供包括网上二手物品交易和信息分享在内的基本功能并保障账号的安全，我们需要收集您的电话号码、设备信息、操作日志等个人信息。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。\n        未经您的授权同意，我们不会主动向任何第三方共享您的个人信息。您可以通过《个人信息共享清单》了解本软件接入的第三方SDK服务商的身份信息以及其他我们与第三方共享信息的情况。\n        您点击“同意”仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。如您不同意上述隐私政策，您将无法使用我们的完整服务。",
                    activity
                )
            }
            else -> buildLinkedText(
                "        欢迎您使用乐集市APP！请您务必审慎阅读、充分理解《乐集市用户服务协议》和《乐集市隐私政策》各条款，包括但不限于:\n        为了向您提供包括网上二手物品交易和信息分享在内的基本功能并保障账号的安全，我们需要收集您的电话号码、设备信息、操作日志等个人信息。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。\n        未经您的授权同意，我们不会主动向任何第三方共享您的个人信息。您可以通过《个人信息共享清单》了解本软件接入的第三方SDK服务商的身份信息以及其他我们与第三方共享信息的情况。\n        您点击“同意”仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。如您不同意上述隐私政策，您将无法使用我们的完整服务。",
                activity
            )
        }
        return policyText
    }

    private fun buildRefuseText(activity: FragmentActivity): SpannableString {
        // Only the two titles in this sentence get click spans, and each opens its URL through
        // openWebUrl.
        val refuseText = SpannableString("        如您不同意《乐集市隐私政策》及《乐集市用户服务协议》，我们将无法为您提供乐集市App的完整功能，您可以选择使用仅浏览模式或直接手动退出应用。")
        refuseText.applyClickSpans("《乐集市隐私政策》") {
            openWebUrl(activity, ZZPrivacyPolicyExt.agreementUrl)
        }
        refuseText.applyClickSpans("《乐集市用户服务协议》") {
            openWebUrl(activity, ZZPrivacyPolicyExt.policyUrl)
        }
        return refuseText
    }

    /**
     * Each title is passed as a literal phrase to applyClickSpans. Its lambda captures activity,
     * so a tap starts the viewer from the screen that showed the dialog.
     */
    private fun buildLinkedText(baseText: String, activity: FragmentActivity): SpannableString {
        val spannable = SpannableString(baseText)
        spannable.applyClickSpans("《乐集市隐私政策<简要版>》") { openWebUrl(activity, ZZPrivacyPolicyExt.serviceUrl) }
        spannable.applyClickSpans("《乐集市隐私政策》") { openWebUrl(activity, ZZPrivacyPolicyExt.agreementUrl) }
        spannable.applyClickSpans("《用户服务协议》") { openWebUrl(activity, ZZPrivacyPolicyExt.policyUrl) }
        spannable.applyClickSpans("《乐集市用户服务协议》") { openWebUrl(activity, ZZPrivacyPolicyExt.disclaimerUrl) }
        spannable.applyClickSpans("《个人信息共享清单》") { openWebUrl(activity, ZZPrivacyPolicyExt.privacyUrl) }
        return spannable
    }

    /**
     * Tries an external ACTION_VIEW handler first. If startActivity throws, for example when no
     * app can open the URL, the same url is passed as the "url" string to the core/web route.
     */
    private fun openWebUrl(activity: FragmentActivity, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } catch (e: Exception) {
            // No external handler: fall back to the in-app web page
            RouteHelper.newJumpBus()
                .module("core")
                .path("web")
                .action("jump")
                .putString("url", url)
                .start(activity)
        }
    }

    fun clearCachedPolicyText() {
        // The key_privacy_text entry is overwritten with an empty string, not removed, so the key
        // stays in preferences.
        UtilsRegistry.preferences.putString("key_privacy_text", "")
    }

    /**
     * Steps run in this order: clear the cached text, set the URL mode, update the login cookie
     * state, grant the policy, restart the app, then store isToSelfTac. The grant comes before
     * restartApp, so the new consent state is recorded before the restart begins.
     */
    fun acceptPolicy(isToSelfTac: Boolean) {
        clearCachedPolicyText()
        UrlConfig.isTestMode = true
        // The cookie update runs only when a session is logged in, and it always passes false.
        if (LoginInfoManager.Companion.getInstance().isLogged) {
            WebCookieUtils.updateLoginState(false)
        }
        PrivacyManager.getPolicy().grant()
        ZZPrivacyPolicyExt.restartApp()
        PrivacyPolicyDialogConfig.setAutoShowPrivacyPolicy(isToSelfTac)
    }

    fun showPolicyDialog(
        activity: FragmentActivity,
        onCode1002: (() -> Unit)?,
        onCode1001: (() -> Unit)?
    ) {
        // Both dialogs use the tag privacyPolicyDialog with the same fragment manager, so they
        // share one tag there.
        DialogBuilder.create()
            .setTag("privacyPolicyDialog")
            .setConfig(
                DialogParams<Any>()
                    .setTitle("温馨提示")
                    .setContentSpanned(buildPolicyText(activity))
                    .setItems(arrayOf("不同意", "同意")),
            )
            .setSettings(createWindowStyle())
            .setCallbacks(BooleanResultListener(onCode1001, onCode1002))
            .show(activity.supportFragmentManager)
    }

    /**
     * Same frame as showPolicyDialog, but it shows the refusal notice and a browse-only item. Its
     * events go to ObjectResultListener.
     */
    fun showRefuseDialog(
        activity: FragmentActivity,
        onCode1002: (() -> Unit)?,
        onCode1001: (() -> Unit)?
    ) {
        DialogBuilder.create()
            .setTag("privacyPolicyDialog")
            .setConfig(
                DialogParams<Any>()
                    .setTitle("温馨提示")
                    .setContentSpanned(buildRefuseText(activity))
                    .setItems(arrayOf("进入仅浏览模式", "同意")),
            )
            .setSettings(createWindowStyle())
            .setCallbacks(ObjectResultListener(onCode1001, onCode1002))
            .show(activity.supportFragmentManager)
    }

    // Reacts only to the first 1001 or 1002 event
    class BooleanResultListener(
        private val onCode1001: (() -> Unit)?,
        private val onCode1002: (() -> Unit)?
    ) : DialogCallbacks<Boolean>() {

        /**
         * A null event, or any code other than 1001 and 1002, is ignored and leaves the flag
         * unset, so a later 1001 or 1002 is still handled.
         */
        override fun onEvent(event: DialogEvent?) {
            if (isHandled) {
                return
            }
            if (event != null) {
                when (event.code) {
                    1001 -> {
                        // The flag is set before the callback runs, so any event that arrives
                        // during or after the callback returns early.
                        isHandled = true
                        onCode1001?.invoke()
                    }
                    1002 -> {
                        isHandled = true
                        onCode1002?.invoke()
                    }
                }
            }
        }

        /**
         * Starts false for each listener instance, so each shown dialog gets at most one callback.
         */
        private var isHandled = false
    }

    // Reacts only to the first 1001 or 1002 event
    class ObjectResultListener(
        private val onCode1001: (() -> Unit)?,
        private val onCode1002: (() -> Unit)?
    ) : DialogCallbacks<Any>() {

        override fun onEvent(event: DialogEvent?) {
            if (isHandled) {
                return
            }
            if (event != null) {
                when (event.code) {
                    1001 -> {
                        isHandled = true
                        onCode1001?.invoke()
                    }
                    1002 -> {
                        isHandled = true
                        onCode1002?.invoke()
                    }
                }
            }
        }

        private var isHandled = false
    }
}
