/*
 * A title bar view that inflates its layout into itself and routes taps on its back and close
 * buttons to listeners registered by callers. It also holds an older row with a left image button
 * and a right text button, plus a container for caller-supplied button views. onClick receives
 * taps from the two fixed buttons and passes them to backListeners or closeListeners by view id.
 * Every public method first offers its arguments to PatchProxy with the companion's
 * changeQuickRedirect and skips its own body when PatchProxy reports the call as supported. In
 * that case the getters return PatchProxy's result instead.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.lib.webcontainer.R
import com.ralsavex.module.webview.lib.webcontainer.databinding.WebcontainerLayoutInnerTitlebarBinding

@NBSInstrumented
class WebInnerTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
), View.OnClickListener {
    /**
     * HashSets keep one copy of a listener added twice, and they run listeners in no guaranteed
     * order.
     */
    private val backListeners: HashSet<OnClickListener> = HashSet()
    private val closeListeners: HashSet<OnClickListener> = HashSet()
    /**
     * Inflating with this bar as parent attaches the layout's views to it. Property initializers
     * run top to bottom, so this must stay above leftButton and rightButton, which read from it.
     */
    private val binding = WebcontainerLayoutInnerTitlebarBinding.inflate(LayoutInflater.from(context), this)
    private val leftButton = binding.innerTitlebarBtnRowOldLeftBtn
    private val rightButton = binding.innerTitlebarBtnRowOldRightBtn

    /**
     * Only the back and close buttons use this bar as their click listener. The left and right
     * buttons get their listeners from the show and set methods.
     */
    init {
        binding.innerTitlebarBackBtn.setOnClickListener(this)
        binding.innerTitlebarCloseBtn.setOnClickListener(this)
    }

    fun addButtonView(view: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                31776,
                arrayOf<Class<*>>(
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        binding.innerTitlebarButtonContainer.addView(view)
    }

    fun addBackListener(listener: OnClickListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(listener),
                this,
                changeQuickRedirect,
                false,
                31761,
                arrayOf<Class<*>>(
                    OnClickListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Listeners are only ever added. onClick calls each of them on a back-button tap.
        backListeners.add(listener)
    }

    fun addCloseListener(listener: OnClickListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(listener),
                this,
                changeQuickRedirect,
                false,
                31763,
                arrayOf<Class<*>>(
                    OnClickListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        closeListeners.add(listener)
    }

    fun clearButtons() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                31777,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // Removes only views in the button container, such as those from addButtonView. The left
        // and right buttons sit in another row and stay.
        binding.innerTitlebarButtonContainer?.removeAllViews()
    }

    fun getButtonAt(i: Int): View? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(i),
            this,
            changeQuickRedirect,
            false,
            31775,
            arrayOf<Class<*>>(Integer.TYPE),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View?
        }
        // getChildAt returns null for an index below zero or not below the child count. For
        // example, index 2 returns null when the container has two children.
        return binding.innerTitlebarButtonContainer.getChildAt(i)
    }

    fun hideLeftButton() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                31773,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // The image and listener are cleared as well, so a hidden button keeps no stale icon or
        // click handler.
        leftButton.visibility = GONE
        leftButton.setImageDrawable(null)
        leftButton.setOnClickListener(null)
    }

    fun hideRightButton() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                31771,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) return
        // Text and listener are cleared too. setRightButtonText or setRightButtonIcon shows the
        // button again, and each of them sets text, listener and visibility.
        rightButton.visibility = GONE
        rightButton.text = ""
        rightButton.setOnClickListener(null)
    }

    fun getButtonContainerChildCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            31774,
            arrayOfNulls<Class<*>>(0),
            Integer.TYPE
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return binding.innerTitlebarButtonContainer.childCount
    }

    fun setRightDrawable(rightDrawable: Drawable, i: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(rightDrawable, i),
                this,
                changeQuickRedirect,
                false,
                31769,
                arrayOf<Class<*>>(Drawable::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        // setCompoundDrawables draws with the drawable's existing bounds, so the caller must have
        // set them. This replaces any left-slot icon with null and leaves visibility and listener
        // unchanged. i is the pixel gap between the text and the drawable.
        rightButton.setCompoundDrawables(null, null, rightDrawable, null)
        rightButton.compoundDrawablePadding = i
    }

    fun setRightButtonIcon(drawable: Drawable?, listener: OnClickListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(drawable, listener),
                this,
                changeQuickRedirect,
                false,
                31767,
                arrayOf<Class<*>>(
                    Drawable::class.java,
                    OnClickListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // A null icon leaves the button fully unchanged, including its current listener and
        // visibility.
        if (drawable == null) {
            return
        }
        rightButton.text = ""
        // The text is cleared first so only the icon shows. The icon goes in the left slot, which
        // removes any right drawable set by setRightDrawable.
        rightButton.setCompoundDrawables(drawable, null, null, null)
        rightButton.setOnClickListener(listener)
        rightButton.visibility = VISIBLE
    }

    fun setRightButtonText(text: String?, i: Int, listener: OnClickListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(text, i, listener),
                this,
                changeQuickRedirect,
                false,
                31766,
                arrayOf<Class<*>>(
                    String::class.java,
                    Integer.TYPE,
                    OnClickListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the button untouched.
        // Otherwise i is used as a color int, for example 0xFF000000.toInt() for opaque black.
        if (TextUtils.isEmpty(text)) {
            return
        }
        rightButton.text = text
        rightButton.setTextColor(i)
        rightButton.setOnClickListener(listener)
        rightButton.visibility = VISIBLE
    }

    fun showSearchButton(onClickListener: OnClickListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(onClickListener),
                this,
                changeQuickRedirect,
                false,
                31760,
                arrayOf<Class<*>>(
                    OnClickListener::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // This also shows the back button, which setVisible(false) hides.
        binding.innerTitlebarBackBtn.visibility = VISIBLE
        leftButton.visibility = VISIBLE
        leftButton.setImageDrawable(leftButton.context.resources.getDrawable(R.drawable.webcontainer_wv_search))
        leftButton.setOnClickListener(onClickListener)
    }

    override fun onClick(v: View?) {
        // Every exit below, including the early PatchProxy return, calls onClickEventExit to pair
        // with this enter call.
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                31765,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // Tracking runs for each click that PatchProxy does not take, before any listener is
        // called.
        AutoTrackClick.autoTrackOnClick(v)
        val id = v?.getId()
        // A null view, or any id other than the two fixed buttons, calls no listener. Each
        // listener receives the clicked view.
        if (id != null && id == R.id.inner_titlebar_back_btn) {
            for (listener in backListeners) {
                listener.onClick(v)
            }
        } else if (id != null && id == R.id.inner_titlebar_close_btn) {
            for (listener in closeListeners) {
                listener.onClick(v)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    fun setCloseBtnVisible(visible: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(visible),
                this,
                changeQuickRedirect,
                false,
                31759,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        binding.innerTitlebarCloseBtn.visibility = if (visible) VISIBLE else GONE
    }

    fun setMarginTop(marginTop: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(marginTop),
                this,
                changeQuickRedirect,
                false,
                31758,
                arrayOf<Class<*>>(
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Each cast assumes the parent supplies MarginLayoutParams. setMargins also sets the left,
        // right and bottom margins to 0. Assigning layoutParams back requests a new layout. For
        // example, setMarginTop(48) moves all three rows down by 48 pixels.
        var layoutParams = binding.innerTitlebarBtnRow.layoutParams as MarginLayoutParams
        layoutParams.setMargins(0, marginTop, 0, 0)
        binding.innerTitlebarBtnRow.layoutParams = layoutParams
        layoutParams = binding.innerTitlebarButtonContainer.layoutParams as MarginLayoutParams
        layoutParams.setMargins(0, marginTop, 0, 0)
        binding.innerTitlebarButtonContainer.layoutParams = layoutParams
        layoutParams = binding.innerTitlebarBtnRowOld.layoutParams as MarginLayoutParams
        layoutParams.setMargins(0, marginTop, 0, 0)
        binding.innerTitlebarBtnRowOld.layoutParams = layoutParams
    }

    fun setRightButton(text: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(text),
                this,
                changeQuickRedirect,
                false,
                31768,
                arrayOf<Class<*>>(
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Only the text changes. Visibility and listener stay as they were, so a hidden button
        // stays hidden.
        rightButton.text = text
    }

    fun setVisible(visible: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(visible),
                this,
                changeQuickRedirect,
                false,
                31757,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        // Showing leaves the close button as it is, but hiding sets it GONE. After
        // setVisible(false) and then setVisible(true), setCloseBtnVisible(true) is needed to bring
        // it back. Neither branch changes the left or right button's own visibility.
        if (visible) {
            this.visibility = VISIBLE
            binding.innerTitlebarBtnRow.visibility = VISIBLE
            binding.innerTitlebarBackBtn.visibility = VISIBLE
            binding.innerTitlebarBtnRowOld.visibility = VISIBLE
            binding.innerTitlebarButtonContainer.visibility = VISIBLE
        } else {
            this.visibility = GONE
            binding.innerTitlebarBtnRow.visibility = GONE
            binding.innerTitlebarBackBtn.visibility = GONE
            binding.innerTitlebarCloseBtn.visibility = GONE
            binding.innerTitlebarBtnRowOld.visibility = GONE
            binding.innerTitlebarButtonContainer.visibility = GONE
        }
    }

    companion object {
        /**
         * Shared by all instances and passed to every PatchProxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
