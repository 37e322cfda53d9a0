/*
 * Holds one popup window's settings as strings and turns its flag fields into booleans.
 * ModulePopupWindowConfigCache matches windowId against a requested id, then copies the flags,
 * desc, priority and windowType into a PopupMessage, parsing the last two to Int. The companion
 * constants are window id values.
 */
package com.ralsavex.uilib.manager

import androidx.annotation.Keep

@Keep
class PopupWindowConfig (
    var windowId: String?,
    windowType: String?,
    var priority: String?,
    private var alwaysShow: String?,
    private var delayShow: String?,
    private val isGeneralWindow: String?,
    val desc: String?,
    var frequency: String?
) {
    /**
     * Readable everywhere, but writes from outside go through windowType(String?).
     */
    var windowType: String? = windowType
        private set

    /**
     * Only the exact string "1" counts as true; null, "0", "true" or " 1" all give false, and
     * isDelayShow follows the same rule.
     */
    val isAlwaysShow: Boolean
        get() = "1" == alwaysShow

    val isDelayShow: Boolean
        get() = "1" == delayShow

    /**
     * A function, since a property named isGeneralWindow would clash with the private constructor
     * field of that name.
     */
    fun isGeneralWindow(): Boolean {
        return "1" == isGeneralWindow
    }

    fun setAlwaysShow(alwaysShow: String?) {
        this.alwaysShow = alwaysShow
    }

    fun setDelayShow(delayShow: String?) {
        this.delayShow = delayShow
    }

    /**
     * The private setter already takes the JVM name setWindowType, so a public setWindowType would
     * clash; hence this name.
     */
    fun windowType(windowType: String?) {
        this.windowType = windowType
    }

    companion object {
        private val popupWindowConfigMap = HashMap<String, PopupWindowConfig>()

        // 运营(置顶)
        const val popupWindowTopOperation = "popupWindowTopOperation"
        // 引导滑动
        const val popupWindowSlideGuide = "popupWindowSlideGuide"
        // 功能引导
        const val popupWindowFunctionGuide = "popupWindowFunctionGuide"
        // 引导好评
        const val popupWindowGoodEvaluateGuide = "popupWindowGoodEvaluateGuide"
        const val popupWindowCommunityHomeMantle = "popupWindowCommunityHomeMantle"
        // 发帖草稿箱
        const val popupWindowPublishDraft = "popupWindowPublishDraft"
        // 发帖冒泡
        const val popupWindowPublishBubble = "popupWindowPublishBubble"
        // 更新提醒
        const val popupWindowUpdateVersion = "popupWindowUpdateVersion"
        // 晃一晃
        const val popupWindowShake = "popupWindowShake"
        // 粘贴链接发布
        const val popupWindowCopyUrlPublish = "popupWindowCopyUrlPublish"
        // 订单未支付弹窗
        const val popupWindowNotPay = "popupWindowNotPay"
        // 私信冒泡
        const val popupWindowPrivateLetter = "popupWindowPrivateLetter"
        // 登录提示
        const val popupWindowLoginPrompt = "popupWindowLoginPrompt"
        // 系统权限弹窗
        const val popupWindowSystemPermission = "popupWindowSystemPermission"
        // 向下滑动弹窗
        const val popupWindowSlideDownward = "popupWindowSlideDownward"
        // 提示评价弹窗
        const val popupWindowOrderEvaluate = "popupWindowOrderEvaluate"
    }
}
