/*
 * Lets a web page register a dialog that intercepts leaving it, by system back or by close, and
 * shows that dialog instead. setBackInterceptPop stores the page's dialog data keyed by the
 * WebView's current URL, and cancelBackInterceptPop removes it. The two intercept callbacks look
 * up the current URL and consume the event when an entry exists. On a button press, onClick
 * reports the click type to the page's JS callback, then dealPopClick calls onCancel, which drops
 * the entry unless it is always-show, and may close the container.
 */
package com.ralsavex.hunter.webbridge.backpop

import androidx.fragment.app.Fragment
import com.ralsavex.hunter.newwebview.vo.BackInterceptPopVo
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.BackInterceptListener as BackPressInterceptListener
import com.ralsavex.module.webview.container.buz.bridge.CloseInterceptListener
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks

/**
 * @Description 关闭弹窗拦截能力
 */
@AbilityGroupForWeb
class BackInterceptAbility : WebContainerAbility(),
    BackPressInterceptListener, CloseInterceptListener {
    /**
     * 当前页面设置的弹窗参数，key为页面url，value为弹窗对象
     */
    private var mBackInterceptPopVoMap: MutableMap<String, BackInterceptPopVo>? = null


    /**
     * 处理按钮点击desc
     *
     * @param btnClick       点击类型
     * @param onPopCallback 弹窗点击回调
     */
    private fun dealPopClick(
        btnClick: String?,
        onPopCallback: BackInterceptListener?
    ) {
        //点击后都返回监听
        onPopCallback?.onCancel()
        // onCancel has already run above, so "1" is the only value with a further effect; "0",
        // "2", null and any other value stop after that cancel.
        when (btnClick) {
            "0" -> {
            }
            //关闭mpage
            "1" -> if (onPopCallback != null) {
                onPopCallback.onClose()
            }
            //什么都不做，只取消弹窗
            "2" -> return
        }
    }

    /**
     * 主动关闭某个页面的拦截弹窗
     */
    private fun cancelBackInterceptPopInternal() {
        // The entry is keyed by the URL the WebView shows now, so this removes the current URL's
        // entry and not one set while an earlier URL was showing.
        val webView =
            webContainer.getWebView()
        if (webView != null) {
            val url = webView.url
            if (url != null) {
                mBackInterceptPopVoMap?.remove(url)
            }
        }
    }

    /**
     * 根据杀伤力获取不同UI的弹窗类型
     * @param popStyle  弹窗杀伤力 0弱杀伤 1强杀伤
     * @param imageStyle 顶部样式 0顶部图标带关闭 1顶部图标不带关闭 2图片居中 3无图 4全图模式
     */
    private fun getMBackDialogStyle(
        popStyle: String?, imageStyle: String?
                                   ): String {
        // NormalH is the fallback for a null or unknown imageStyle. Styles 0 to 3 pick a V tag
        // when popStyle is "1" and an H tag otherwise, and style 4 ignores popStyle. Example:
        // popStyle "1" with imageStyle "2" gives NEW_mPageBackPopCenterV, and popStyle "0" with
        // imageStyle "3" gives NEW_mPageBackPopNormalH.
        var dialog = "NEW_mPageBackPopNormalH"
        if ("0" == imageStyle) {
            dialog = if ("1" == popStyle) {
                //小图无框，强杀伤
                "NEW_mPageBackPopTopSmallV"
            } else {
                //小图有框，弱杀伤
                "NEW_mPageBackPopTopSmallH"
            }

        } else if ("3" == imageStyle) {
            dialog = if ("1" == popStyle) {
                //无图，强杀伤
                "NEW_mPageBackPopNormalV"
            } else {
                //无图，弱杀伤
                "NEW_mPageBackPopNormalH"
            }

        } else if ("1" == imageStyle) {
            dialog = if ("1" == popStyle) {
                //大图无框，强杀伤
                "NEW_mPageBackPopTopV"
            } else {
                //大图有框，弱杀伤
                "NEW_mPageBackPopTopH"
            }

        } else if ("2" == imageStyle) {
            dialog = if ("1" == popStyle) {
                //中图，强杀伤
                "NEW_mPageBackPopCenterV"
            } else {
                //中图，弱杀伤
                "NEW_mPageBackPopCenterH"
            }

        } else if ("4" == imageStyle) {
            dialog = "NEW_mPageBackPopImage"
        }

        return dialog
    }

    private fun showInterceptPop(
        fragment: Fragment?,
        vo: BackInterceptPopVo?,
        listener: BackInterceptListener?
                        ) {
        // Nothing is shown if the fragment is missing or detached or no data is given, but the
        // intercept callers still return true, so the event is consumed without a dialog.
        if (fragment == null || !fragment.isAdded || vo == null) {
            return
        }
        val tag = getMBackDialogStyle(vo.popStyle, vo.imageStyle)
        DialogBuilder.create()
            .setTag(tag)
            .setConfig(DialogParams<BackInterceptPopVo>().setData(vo))
            .setSettings(DialogLayoutConfig().setGravity(0))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(dialogCallBackEntity: DialogEvent) {
                    // Code 1000 (corner close) only reports "close" and skips dealPopClick, so it
                    // never triggers onCancel and the stored entry stays; 20001 only runs
                    // onCancel.
                    when (dialogCallBackEntity.code) {
                        //取消弹窗
                        20001 -> listener?.onCancel()
                            //dialog右上角关闭按钮，只回调，不派发按钮点击事件
                        1000 -> listener?.onClick("close")
                        //左按钮
                        1001, 1003 -> if (vo.btns?.get(
                                0
                                                                                                  ) != null
                        ) {
                            // The left click is reported only when the first button exists. It is
                            // reported before that button's btnClick action runs, so the page
                            // hears of it before any close.
                            listener?.onClick("left")
                            dealPopClick(
                                vo.btns?.get(0)?.btnClick,
                                listener
                                        )
                        }
                        //右按钮
                        1002, 1004 -> {
                            // Unlike the left button, "right" is reported even when no second
                            // button is present; only the follow-up action depends on that button.
                            listener?.onClick("right")
                            if (vo.btns?.get(1) != null) {
                                dealPopClick(
                                    vo.btns?.get(1)?.btnClick,
                                    listener
                                            )
                            }
                        }
                            //top_type=4点击大图action
                        1005 -> {
                            listener?.onClick("image")
                            dealPopClick(
                                vo.imageClick,
                                listener
                                        )
                        }
                    }
                }
            })
            .show(fragment.fragmentManager)
    }

    /**
     * 取消当前页面设置的拦截弹窗
     */
    @AbilityMethodForWeb
    fun cancelBackInterceptPop(req: DeprecatedBridgeProtocol<*>) {
        cancelBackInterceptPopInternal()
        req.complete()
    }

    /**
     * 设置页面弹窗，拦截系统返回键
     * 按钮点击时通过callback回调clickType：close、left、right、image
     */
    @AbilityMethodForWeb(param = BackInterceptPopVo::class)
    fun setBackInterceptPop(req: DeprecatedBridgeProtocol<BackInterceptPopVo>) {
        val curUrl =
            webContainer.getWebView()?.url
        if (curUrl != null) {
            // The map is created on the first set. A null URL stores nothing, yet the request is
            // still completed.
            if (mBackInterceptPopVoMap == null) {
                mBackInterceptPopVoMap = HashMap()
            }
            // A later set for the same URL replaces the earlier dialog data.
            mBackInterceptPopVoMap?.put(curUrl, req.data)
        }
        req.complete()
    }

    /**
     * Returning true consumes the back press and shows the dialog instead, while false lets normal
     * back handling go on. The lookup uses the current URL, so only the page that set the dialog
     * is intercepted.
     */
    override fun onBackMayBeIntercept(): Boolean {
        // 页面设置了弹窗
        val curUrl =
            webContainer.getWebView()?.url
        val dialogVo: BackInterceptPopVo? = curUrl?.let { mBackInterceptPopVoMap?.get(it) }
        if (dialogVo != null) {
            showInterceptPop(
                hostFragment,
                dialogVo,
                object : BackInterceptListener {
                    override fun onCancel() {
                        // With isAlwaysShow the entry survives, so every later back press on this
                        // URL shows the dialog again.
                        if (!dialogVo.isAlwaysShow) {
                            //不是常驻，点击任意按钮就清除数据
                            cancelBackInterceptPopInternal()
                        }
                    }

                    override fun onClick(buttonResKey: String?) {
                        // Sends the click type (close, left, right or image) to the JS function
                        // named in the dialog's callback field, with code "0".
                        webContainer.callSuccessWithParam(
                            dialogVo.callback,
                            JSMethodParam(
                                "0",
                                "按钮点击回调",
                                mapOf("clickType" to buttonResKey)
                                         )
                                                   )
                    }

                    override fun onClose() {
                        // Skips closing when the host activity is already finishing; a null
                        // activity still leads to a close.
                        if (hostActivity?.isFinishing != true) {
                            webContainer.close()
                        }
                    }
                }
                              )
            return true
        }
        return false
    }

    override fun onCloseMayBeIntercept(): Boolean {
        val curUrl =
            webContainer.getWebView()?.url
        val dialogVo: BackInterceptPopVo? = curUrl?.let { mBackInterceptPopVoMap?.get(it) }
        // 页面设置了弹窗
        if (dialogVo != null) {
            showInterceptPop(hostFragment, dialogVo, object : BackInterceptListener {
                override fun onCancel() {
                    if (!dialogVo.isAlwaysShow) {
                        //不是常驻，点击任意按钮就清除数据
                        cancelBackInterceptPopInternal()
                    }
                }

                override fun onClick(buttonResKey: String?) {
                    webContainer.callSuccessWithParam(
                        dialogVo.callback,
                        JSMethodParam(
                            "0",
                            "按钮点击回调",
                            mapOf("clickType" to buttonResKey)
                                     )
                                               )
                }

                override fun onClose() {
                    // Unlike the back path, this closes without checking whether the host activity
                    // is finishing.
                    webContainer.close()
                }
            })
            return true
        }
        return false
    }

    /**
     * Order per button press: onClick comes first, then dealPopClick calls onCancel and, for
     * btnClick "1", onClose.
     */
    interface BackInterceptListener {
        /**
         * 弹窗取消或按钮点击后回调
         */
        fun onCancel()

        /**
         * 点击图标/按钮（处理按钮点击逻辑前调用）
         */
        fun onClick(buttonResKey: String?)

        /**
         * 按钮点击类型为关闭页面时回调
         */
        fun onClose()
    }
}
