/*
 * Adds or updates buttons for a web bridge request and keeps two bars in step: a transparent view
 * goes to getTitleBar() and an opaque twin with the R.drawable.nl background goes to
 * getInnerTitleBar(). addTitleBarButtons first rebinds views already tagged with buttonTag;
 * otherwise it builds an icon pair or a text pair through createIconButton and createTextButton.
 * Click handlers in the companion wrap the work in NBSActionInstrumentation enter/exit and
 * auto-tracking, then call dispatchButtonClick, which either routes to buttonAction or shows a
 * PopWindowMenu built from dropList. Picking a menu item completes the request with that item's
 * title and operateId. Each method first asks PatchProxy.proxy and returns early when it reports
 * isSupported.
 */
package com.ralsavex.hunter.webbridge.titlebar

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.view.PopWindowMenu
import com.ralsavex.hunter.common.view.vo.PopWindowItemVo
import com.ralsavex.hunter.login.session.StringUtils
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.uilib.common.BubblePopupHelper
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils

/**
 * 单个按钮的Button管理类
 */
@NBSInstrumented
class TitleBarButtons(private val request: DeprecatedBridgeProtocol<out InvokeParam>, private val activity: Activity?) {

    /**
     * 添加单个button
     * @param buttonTag     按钮的唯一标识
     * @param buttonText    按钮文案
     * @param textColor     按钮文字颜色
     * @param icon          按钮图标
     * @param buttonAction  按钮对应的主动交互应用协议
     * @param dropList      下拉列表
     */
    fun addTitleBarButtons(
        buttonTag: String?,
        buttonText: String?,
        textColor: String?,
        icon: String?,
        buttonAction: String?,
        dropList: List<PopWindowItemVo>?
    ) {
        // PatchProxy.proxy receives the six arguments, their declared classes and Void.TYPE; when
        // the result reports isSupported the whole body is skipped, so no view is added or rebound
        // and request.complete() is not called.
        if (PatchProxy.proxy(
                arrayOf<Any?>(buttonTag, buttonText, textColor, icon, buttonAction, dropList),
                this,
                changeQuickRedirect,
                false,
                14213,
                arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // 查找是否有匹配的按钮
        if (!buttonTag.isNullOrEmpty()) {

            // Every button with a matching tag is rebound, in both bars, so duplicate tags all get
            // updated. Once any match is found the method returns without adding buttons and
            // without calling request.complete().
            var found = false
            // A missing title bar gives a count of 0 and the loop does not run; inside the loop
            // getTitleBar() is fetched again for each index.
            val buttonCount: Int = request.getWebContainer().getTitleBar()?.getButtonContainerChildCount() ?: 0
            for (i in 0 until buttonCount) {

                val view: View? = request.getWebContainer().getTitleBar()?.getButtonAt(i)
                // In Kotlin, == calls equals on the String, so a view with a null tag or a tag
                // that is not an equal String never matches.
                if (view != null && buttonTag == view.tag) { // 找到匹配的Tag
                    // bindButton also replaces this view's click listener with one that carries
                    // request and the new buttonAction and dropList, so later clicks use the
                    // values from this call.
                    bindButton(view, icon, buttonText, textColor, buttonAction, dropList, request)
                    found = true
                }
            }
            val innerButtonCount: Int = request.getWebContainer().getInnerTitleBar()?.getButtonContainerChildCount() ?: 0
            for (i in 0 until innerButtonCount) {
                val view: View? = request.getWebContainer().getInnerTitleBar()?.getButtonAt(i)
                if (view != null && buttonTag == view.tag) { // 找到匹配的Tag
                    bindButton(view, icon, buttonText, textColor, buttonAction, dropList, request)
                    found = true
                }
            }
            // When nothing matched, the views built below carry this tag, so a later call with the
            // same tag updates them instead of adding more.
            if (found) {
                return
            }
        }

        // 先按照图片上线
        if (!icon.isNullOrEmpty()) {
            // 透明按钮
            val firstIcon: ZZSimpleDraweeView = createIconButton(false)
            // The icon branch comes first and returns, so buttonText and textColor are ignored
            // whenever icon is non-empty.
            FrescoImageUtils.setImageUrlNoAutoPlay(firstIcon, icon)
            // The lambda captures buttonAction and dropList from this call; the click goes through
            // onFirstIconClick to dispatchButtonClick with owner.request.
            firstIcon.setOnClickListener { v->onFirstIconClick(this, buttonAction, dropList, v) }
            // An empty buttonTag is stored as null, so the tag scan above can never find this view
            // later.
            firstIcon.tag = if (buttonTag.isNullOrEmpty()) null else buttonTag
            // If getTitleBar() returns null, the view is created but not attached; the inner bar
            // below behaves the same way.
            request.getWebContainer().getTitleBar()?.addButtonView(firstIcon)

            // 不透明按钮
            val secondIcon: ZZSimpleDraweeView = createIconButton(true)
            FrescoImageUtils.setImageUrlNoAutoPlay(secondIcon, icon)
            secondIcon.setOnClickListener { v->onSecondIconClick(this, buttonAction, dropList, v) }
            secondIcon.tag = if (buttonTag.isNullOrEmpty()) null else buttonTag
            request.getWebContainer().getInnerTitleBar()?.addButtonView(secondIcon)
            // Returning here means request.complete() below runs only after the text path, or when
            // neither icon nor text is set.
            return
        }
        // Reached only when icon is null or empty; if buttonText is empty too, no view is added to
        // either bar.
        if (!buttonText.isNullOrEmpty()) {
            // 透明按钮
            val firstText: ZZTextView = createTextButton(false)
            firstText.text = buttonText
            if (!textColor.isNullOrEmpty()) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // for example "#12", and the button then keeps the R.color.wr color set in
                // createTextButton.
                try {
                    firstText.setTextColor(Color.parseColor(textColor))
                } catch (e: IllegalArgumentException) {
                    // keep the default text color
                }
            }
            firstText.setOnClickListener { v->onFirstTextClick(this, buttonAction, dropList, v) }
            firstText.tag = if (buttonTag.isNullOrEmpty()) null else buttonTag
            // Each call that finds no matching tag appends a new pair, so repeated untagged calls
            // stack more buttons in both bars.
            request.getWebContainer().getTitleBar()?.addButtonView(firstText)

            // 不透明按钮
            val secondText: ZZTextView = createTextButton(true)
            secondText.text = buttonText
            if (!textColor.isNullOrEmpty()) {
                try {
                    secondText.setTextColor(Color.parseColor(textColor))
                } catch (e: IllegalArgumentException) {
                    // keep the default text color
                }
            }
            // onSecondTextClick, like the other handlers set here, reads owner.request at click
            // time instead of using a captured argument.
            secondText.setOnClickListener {
                onSecondTextClick(this, buttonAction, dropList, it)
            }
            secondText.tag = if (buttonTag.isNullOrEmpty()) null else buttonTag
            request.getWebContainer().getInnerTitleBar()?.addButtonView(secondText)
        }
        // This is the only reply addTitleBarButtons itself sends; a later click on a new button
        // completes the same request again through dispatchButtonClick.
        request.complete()
    }

    /**
     * 创建图标按钮
     * @param isOpaque  是否有背景，true：不透明背景
     * @return 返回创建ZZSimpleDraweeView
     */
    private fun createIconButton(isOpaque: Boolean): ZZSimpleDraweeView {

        // The Boolean goes to PatchProxy as a Byte, 1 for true and 0 for false; when isSupported,
        // the returned object is cast to ZZSimpleDraweeView and used as the button.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>((if (isOpaque) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            14214,
            arrayOf<Class<*>>(java.lang.Boolean.TYPE),
            ZZSimpleDraweeView::class.java
        )
        if (result.isSupported) {
            return result.result as ZZSimpleDraweeView
        }

        val button = ZZSimpleDraweeView(activity)
        //set layout
        val width = if (isOpaque) 28.0f else 18.0f
        // Widths go through valueConverter.toPixels: the opaque button is 28 wide with 7 of
        // padding on each side, leaving 14 for the image, while the transparent one is 18 wide
        // with no padding.
        if (isOpaque) {
            val hPadding = UtilsRegistry.valueConverter.toPixels(7.0f)
            button.setPadding(hPadding, 0, hPadding, 0)
        }
        val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            UtilsRegistry.valueConverter.toPixels(width),
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // A right margin of 15 separates neighbouring buttons; the height fills the bar and the
        // view is centered vertically.
        lp.setMargins(0, 0, UtilsRegistry.valueConverter.toPixels(15.0f), 0)
        lp.gravity = Gravity.CENTER_VERTICAL
        button.layoutParams = lp

        // set draw params
        val hierarchy: GenericDraweeHierarchy =
            if (button.hierarchy != null) {
                // An existing hierarchy is cast and reused; a new one is built from the activity's
                // resources only when none is set.
                button.hierarchy as GenericDraweeHierarchy
            } else {
                GenericDraweeHierarchyBuilder(activity!!.resources).build().also {
                    button.hierarchy = it
                }
            }

        // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect ratio.
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        if (isOpaque) {
            // Only the opaque variant gets this background, which is what sets the inner-bar
            // buttons apart from the outer ones.
            button.background = UtilsRegistry.resourceProvider.getDrawable(R.drawable.nl)
        }
        return button
    }

    /**
     * 创建文本按钮
     * @param isOpaque  是否有不透明背景
     * @return 返回创建ZZTextView
     */
    private fun createTextButton(isOpaque: Boolean): ZZTextView {
        // Same PatchProxy handling as createIconButton, with the Boolean passed as a Byte and the
        // result cast to ZZTextView.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>((if (isOpaque) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            14215,
            arrayOf<Class<*>>(java.lang.Boolean.TYPE),
            ZZTextView::class.java
        )
        if (result.isSupported) {
            return result.result as ZZTextView
        }

        val button = ZZTextView(activity)
        // The width wraps the text, unlike the fixed widths of the icon buttons, and the height
        // fills the bar.
        val buttonWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        val buttonHeight = LinearLayout.LayoutParams.MATCH_PARENT
        var buttonLp: LinearLayout.LayoutParams? = LinearLayout.LayoutParams(buttonWidth, buttonHeight)
        buttonLp?.setMargins(0, 0, UtilsRegistry.valueConverter.toPixels(15.0f), 0)
        button.gravity = Gravity.CENTER_VERTICAL
        button.setLayoutParams(buttonLp)
        // Size 15 in dip units does not follow the user's font scale, which sp units would.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f)
        // R.color.wr is the default; addTitleBarButtons replaces it only when textColor parses.
        button.setTextColor(UtilsRegistry.resourceProvider.getColor(R.color.wr))
        if (isOpaque) {
            button.setBackground(UtilsRegistry.resourceProvider.getDrawable(R.drawable.nl))
        }
        return button
    }

    /**
     * 绑定按钮参数
     * @param view View
     * @param icon 图标
     * @param title 标题
     * @param color 标题颜色
     * @param buttonAction 点击交易协议
     * @param dropList 下拉列表
     * @param request 请求
     */
    private fun bindButton(
        view: View,
        icon: String?,
        title: String?,
        color: String?,
        buttonAction: String?,
        dropList: List<PopWindowItemVo>?,
        request: DeprecatedBridgeProtocol<out InvokeParam>?
    ) {
        // Returns before any view change when PatchProxy reports isSupported, leaving the old
        // content and listener in place.
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, icon, title, color, buttonAction, dropList, request),
                this,
                changeQuickRedirect,
                false,
                14216,
                arrayOf<Class<*>>(
                    View::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    DeprecatedBridgeProtocol::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // set content
        if (StringUtils.isNotEmpty(icon) && view is ZZSimpleDraweeView) {
            // Content is chosen by priority: a non-empty icon on a drawee view first, then a
            // non-empty title on a text view.
            FrescoImageUtils.setImageUrlNoAutoPlay(view, icon)
        } else if (StringUtils.isNotEmpty(title) && view is ZZTextView) {
            view.text = title // 设置文本
            // A color is applied only when StringUtils.isEmptyOrNullLiteral(color) is false.
            // An unparseable value keeps the current text color.
            if (!StringUtils.isEmptyOrNullLiteral(color)) {
                try {
                    view.setTextColor(Color.parseColor(color))
                } catch (e: IllegalArgumentException) {
                    // keep the current text color
                }
            }
        } else if (request != null) {
            // Reached when neither content branch fits, for example an icon for a text view with
            // an empty title; the code "-100" is sent and the click listener below is still
            // replaced.
            request.completeWithStringCode("-100")
        }

        // click handling
        view.setOnClickListener { v-> onBoundButtonClick(this, buttonAction, dropList, request, v) }
    }

    /**
     * 按钮点击处理：有交互协议则跳转，否则弹出下拉列表
     */
    private fun dispatchButtonClick(
        view: View,
        buttonAction: String?,
        dropList: List<PopWindowItemVo>?,
        request: DeprecatedBridgeProtocol<out InvokeParam>?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, buttonAction, dropList, request),
                this,
                changeQuickRedirect,
                false,
                14217,
                arrayOf<Class<*>>(
                    View::class.java,
                    String::class.java,
                    List::class.java, DeprecatedBridgeProtocol::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // When buttonAction counts as non-empty for isEmpty(buttonAction, true), routing wins and
        // dropList is ignored even if it has items.
        if(!UtilsRegistry.stringUtils.isEmpty(buttonAction, true)) {
            RouteHelper.fromUrl(buttonAction).navigate(activity)
        }else if(!UtilsRegistry.collectionUtils.isNullOrEmpty(dropList)){
            // The popup is anchored to the clicked bar view itself.
            showPopupMenu(view, dropList as ArrayList<PopWindowItemVo>, request)
        }
        // Every click that reaches here completes with "0" and the message, whether it routed,
        // opened the menu or did nothing; if the menu opens, picking an item completes the request
        // once more.
        if (request != null) {
            request.completeWithStringDebugMsg("0", "点击了按钮")
        }
    }

    /**
     * 显示弹出菜单
     * @param view  绑定Popup弹窗的View
     * @param popList 弹出菜单的列表
     */
    private fun showPopupMenu(
        view: View,
        popList: ArrayList<PopWindowItemVo>?,
        request: DeprecatedBridgeProtocol<out InvokeParam>?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, popList, request),
                this,
                changeQuickRedirect,
                false,
                14218,
                arrayOf<Class<*>>(
                    View::class.java,
                    ArrayList::class.java,
                    DeprecatedBridgeProtocol::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Without a list or an activity nothing is shown, and no completion is sent from this
        // method.
        if (popList == null || activity == null) {
            return
        }
        val popWindow = PopWindowMenu(activity, popList)
        // The item listener passes on the same request this method received, so a menu built for a
        // rebound button replies through the request given to bindButton.
        popWindow.setItemClickListener { vo-> notifyMenuItemSelected(request, vo) }

        //popUp Bubble
        val builder = BubblePopupHelper(activity)
        // The bubble uses color R.color.f2 and is attached to the anchor and menu before the menu
        // is shown.
        builder.setBubbleColor(UtilsRegistry.resourceProvider.getColor(R.color.f2))
        builder.attachTo(view, popWindow, null)
        // Both offsets are negative: the menu moves 75 to the left and 9 up from the default
        // drop-down position under the anchor, each converted by toPixels.
        val offsetX = -UtilsRegistry.valueConverter.toPixels(75.0f);
        val offsetY = -UtilsRegistry.valueConverter.toPixels(9.0f);
        popWindow.showAsDropDown(view, offsetX, offsetY)
    }

    companion object {
        /**
         * changeQuickRedirect starts as null and is the value every method here passes to
         * PatchProxy.proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * 绑定到view上的click事件，埋点后交给dispatchButtonClick处理
         */
        private fun onFirstIconClick(
            owner: TitleBarButtons,
            buttonAction: String?,
            dropList: List<PopWindowItemVo>?,
            view: View
        ) {
            // onClickEventEnter runs first, and each return path, including the PatchProxy early
            // return, calls onClickEventExit so the two calls stay paired.
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(owner, buttonAction, dropList, view),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    14219,
                    arrayOf<Class<*>>(
                        TitleBarButtons::class.java,
                        String::class.java,
                        MutableList::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            // autoTrackOnClick records the click before dispatch; dispatch uses owner.request, the
            // request the instance was built with.
            AutoTrackClick.autoTrackOnClick(view)
            owner.dispatchButtonClick(view, buttonAction, dropList, owner.request)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Same flow as onFirstIconClick under its own PatchProxy id; set on the opaque icon in the
         * inner bar.
         */
        private fun onSecondIconClick(
            owner: TitleBarButtons,
            buttonAction: String?,
            dropList: List<PopWindowItemVo>?,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(owner, buttonAction, dropList, view),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    14220,
                    arrayOf<Class<*>>(
                        TitleBarButtons::class.java,
                        String::class.java,
                        MutableList::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            owner.dispatchButtonClick(view, buttonAction, dropList, owner.request)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Same flow; set on the transparent text button in the outer title bar.
         */
        private fun onFirstTextClick(
            owner: TitleBarButtons,
            buttonAction: String?,
            dropList: List<PopWindowItemVo>?,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(owner, buttonAction, dropList, view),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    14221,
                    arrayOf<Class<*>>(
                        TitleBarButtons::class.java,
                        String::class.java,
                        MutableList::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            owner.dispatchButtonClick(view, buttonAction, dropList, owner.request)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Same flow; set on the opaque text button in the inner bar.
         */
        private fun onSecondTextClick(
            owner: TitleBarButtons,
            buttonAction: String?,
            dropList: List<PopWindowItemVo>?,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(owner, buttonAction, dropList, view),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    14222,
                    arrayOf<Class<*>>(
                        TitleBarButtons::class.java,
                        String::class.java,
                        MutableList::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            owner.dispatchButtonClick(view, buttonAction, dropList, owner.request)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Unlike the other handlers, this one takes request explicitly, as passed to bindButton,
         * instead of reading owner.request.
         */
        private fun onBoundButtonClick(
            owner: TitleBarButtons,
            buttonAction: String?,
            dropList: List<PopWindowItemVo>?,
            request: DeprecatedBridgeProtocol<out InvokeParam>?,
            view: View
        ) {
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(
                    arrayOf<Any?>(owner, buttonAction, dropList, request, view),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    14223,
                    arrayOf<Class<*>>(
                        TitleBarButtons::class.java,
                        String::class.java,
                        MutableList::class.java,
                        DeprecatedBridgeProtocol::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
            AutoTrackClick.autoTrackOnClick(view)
            // When request is null, dispatchButtonClick still routes or shows the menu but sends
            // no completion.
            owner.dispatchButtonClick(view, buttonAction, dropList, request)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * 通知弹出菜单项选中
         *
         * @param request  请求
         * @param menuItem 菜单项
         */
        private fun notifyMenuItemSelected(request: DeprecatedBridgeProtocol<out InvokeParam>?, menuItem: PopWindowItemVo?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(request, menuItem),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    14224,
                    arrayOf<Class<*>>(
                        DeprecatedBridgeProtocol::class.java,
                        PopWindowItemVo::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Both request and item must be non-null; the reply passes "0", the item's title, then
            // the key "operateId" with getOperateId().
            if (menuItem != null && request != null) {
                request.completeWithStringVarargs("0", menuItem.getTitle(), "operateId", menuItem.getOperateId())
            }
        }
    }
}
