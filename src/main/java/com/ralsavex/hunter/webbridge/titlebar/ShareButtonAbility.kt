/*
 * Exposes a web bridge method that puts a share button on the right of the web container's title
 * bar and inner title bar. setRightShareButton fills in defaults for the page's ButtonParam,
 * copies it into a ShareInfoVo and installs an icon or a text label with one click listener. A
 * click shares at once or, when needLogin is "1", first requests login and lets LoginThenShare
 * call doShare afterwards. doShare hands the ShareInfoVo to ShareAbility with a
 * ShareResultListener that answers on the same protocol.
 */
package com.ralsavex.hunter.webbridge.titlebar

import android.graphics.Color
import android.view.View
import app.util2.UtilsRegistry
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.newwebview.ability.app.share.ShareAbility
import com.ralsavex.hunter.newwebview.vo.ShareInfoVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.share.vo.GoodsDetailVo
import com.ralsavex.base.share.framework.vo.MiniAppShareVo
import com.ralsavex.hunter.support.share.vo.ShareParamVo
import com.ralsavex.hunter.login.callback.LoginCallbackHolder
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class ShareButtonAbility : WebContainerAbility() {

    @AbilityMethodForWeb(param = ButtonParam::class)
    fun setRightShareButton(protocol: DeprecatedBridgeProtocol<ButtonParam>) {
        var param = protocol.data
        // Null or empty fields get defaults; for example, no buttonType means the icon style and
        // no color means the fallback color also used below.
        if (param.panelType.isNullOrEmpty()) param.panelType = "allChannel"
        if (param.shareType.isNullOrEmpty()) param.shareType = "common"
        if (param.buttonType.isNullOrEmpty()) param.buttonType = "icon"
        if (param.color.isNullOrEmpty()) param.color = "#FB5329"
        var shareVo = ShareInfoVo()
        shareVo.run {
            title = param.title
            content = param.content
            imageUrl = param.picPath
            url = param.url
            desc = param.logParam
            channel = param.posterPicPath
            picUrl = param.panelType
            qrUrl = param.shareType
            // Each two-dimension-code string is copied only when non-empty, so an empty or missing
            // value keeps the ShareInfoVo default.
            if (param.twoDimensionCodeX?.isNotEmpty() == true) imageWidth = param.twoDimensionCodeX!!
            if (param.twoDimensionCodeY?.isNotEmpty() == true) imageHeight = param.twoDimensionCodeY!!
            if (param.twoDimensionCodeW?.isNotEmpty() == true) thumbSize = param.twoDimensionCodeW!!
            if (param.twoDimensionCodeColor?.isNotEmpty() == true) bgColor = param.twoDimensionCodeColor!!
            param.goodsInfo?.let { goodsDetailVo = it }
            param.shareParam?.let { shareParamVo = it }
            param.miniAppShare?.let { miniAppShareVo = it }
            if (param.wechatZonePic?.isNotEmpty() == true) wechatZonePic = param.wechatZonePic
            // The success toast is enabled only for the exact string "1"; "true" or null turn it
            // off.
            enabled = "1" == param.needSuccessToast
            successToast = if (param.successToast.isNullOrEmpty()) "分享成功" else param.successToast
        }
        var btnClick = View.OnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // needLogin must be exactly "1" to route through login; the click then relies on
            // LoginThenShare instead of sharing directly.
            if (!param.needLogin.isNullOrEmpty() && "1" == param.needLogin) {
                LoginCallbackHolder.requestLogin(hostActivity, LoginThenShare(this, protocol, shareVo))
            } else {
                doShare(protocol, shareVo)
            }
        }
        // A buttonType other than icon or label installs no button, but the call is still
        // completed below.
        if (param.buttonType == "icon") {
            var titleBarIcon = UtilsRegistry.APP.getDrawable(R.drawable.aw9).apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
            }
            // the inner bar's icon takes the bounds of the title bar's icon
            var innerBarIcon = UtilsRegistry.APP.getDrawable(R.drawable.ah6).apply {
                setBounds(0, 0, titleBarIcon.minimumWidth, titleBarIcon.minimumHeight)
            }
            // A missing bar is skipped by the safe call, and the other bar still gets the button.
            protocol.getWebContainer().getTitleBar()?.setRightIcon(titleBarIcon, btnClick)
            protocol.getWebContainer().getInnerTitleBar()?.setRightButtonIcon(innerBarIcon, btnClick)

        } else if (param.buttonType == "label") {
            // An unparsable color string makes parseColor throw, so the label falls back to the
            // default color instead of failing the call.
            var color = try {
                Color.parseColor(param.color)
            } catch (e: Exception) {
                e.printStackTrace()
                Color.parseColor("#FB5329")
            }
            var text = UtilsRegistry.APP.getString(R.string.a5m)
            protocol.getWebContainer().getTitleBar()?.setRightButtonText(text, color, btnClick)
            protocol.getWebContainer().getInnerTitleBar()?.setRightButtonText(text, color, btnClick)
        }
        // Completes the bridge call as soon as the button is set, before any click; the share
        // result is sent later through ShareResultListener on the same protocol.
        protocol.complete()
    }

    fun doShare(protocol: DeprecatedBridgeProtocol<ButtonParam>, shareVo: ShareInfoVo) {
        // The top activity must be a CheckSupportBaseActivity or the cast throws; the toast flag
        // and text come from the ShareInfoVo.
        ShareAbility().specialShare(shareVo, ShareResultListener(protocol), true, shareVo.enabled, shareVo.successToast, UtilsRegistry.APP.getTopActivity() as CheckSupportBaseActivity)
    }

    /**
     * Unlike the other fields, color, buttonType and needLogin have no default values.
     */
    data class ButtonParam(
        var title: String? = null,
        var content: String? = null,
        var picPath: String? = null,
        var url: String? = null,
        var logParam: String? = null,
        var posterPicPath: String? = null,
        var panelType: String? = null,
        var shareType: String? = null,
        var twoDimensionCodeX: String? = null,
        var twoDimensionCodeY: String? = null,
        var twoDimensionCodeW: String? = null,
        var twoDimensionCodeColor: String? = null,
        var goodsInfo: GoodsDetailVo? = null,
        var shareParam: ShareParamVo? = null,
        var miniAppShare: MiniAppShareVo? = null,
        var wechatZonePic: String? = null,
        var needSuccessToast: String? = null,
        var successToast: String? = null,
        var color: String?,
        var buttonType: String?,
        val needLogin: String?
    ) : InvokeParam()
}
