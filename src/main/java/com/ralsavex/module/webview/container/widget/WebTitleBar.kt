/*
 * A RelativeLayout title bar that inflates its children through a view binding and exposes methods
 * to show, hide and relabel them. The back and close buttons send clicks to this view's onClick,
 * which passes each click to every listener added with addBackListener or addCloseListener. The
 * left icon button and the right text-or-icon button each hold one click listener: it is set when
 * the button is shown and cleared when it is hidden. A separate container holds buttons added at
 * runtime and can be cleared and queried by index.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.lib.webcontainer.databinding.WebcontainerLayoutTitlebarBinding

import lib.webview.container.res.gen.R

@NBSInstrumented
class WebTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Inflating with this view as the parent attaches the layout to the title bar. The button
     * fields below read from the binding, so this property must be initialized first.
     */
    private val binding = WebcontainerLayoutTitlebarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A hash set keeps each listener instance only once, and it does not keep the order in which
     * listeners were added.
     */
    private val backListeners = hashSetOf<OnClickListener>()
    private val closeListeners = hashSetOf<OnClickListener>()
    private val btnRowOld = binding.titlebarBtnRowOld
    private val leftBtn = binding.titlebarBtnRowOldLeftBtn
    private val rightBtn = binding.titlebarBtnRowOldRightBtn
    private val buttonContainer = binding.titlebarButtonContainer

    /**
     * Both buttons share this view's onClick, which chooses the listener set by the clicked view's
     * id.
     */
    init {
        binding.titlebarBackBtn.setOnClickListener(this)
        binding.titlebarCloseBtn.setOnClickListener(this)
    }

    fun addButtonView(view: View) {
        buttonContainer.addView(view)
    }

    fun addBackListener(listener: OnClickListener) {
        backListeners.add(listener)
    }

    fun addCloseListener(listener: OnClickListener) {
        closeListeners.add(listener)
    }

    fun clearButtons() {
        buttonContainer.removeAllViews()
    }


    fun getButtonAt(index: Int): View? {
        return buttonContainer.getChildAt(index)
    }

    /**
     * Clearing the icon and listener as well as hiding means a later show starts with no leftover
     * handler.
     */
    fun hideLeftButton() {
        leftBtn.visibility = View.GONE
        leftBtn.setImageDrawable(null)
        leftBtn.setOnClickListener(null)
    }

    /**
     * Clears the text and listener as well, so a later setRightIcon or setRightButtonText starts
     * from an empty button.
     */
    fun hideRightButton() {
        rightBtn.visibility = View.GONE
        rightBtn.text = ""
        rightBtn.setOnClickListener(null)
    }

    fun getButtonContainerChildCount(): Int {
        return buttonContainer.childCount
    }


    /**
     * setCompoundDrawables draws nothing unless the drawable already has bounds. The drawable goes
     * on the button's right side, and the text stays.
     */
    fun setRightDrawable(drawable: Drawable, padding: Int) {
        rightBtn.setCompoundDrawables(null, null, drawable, null)
        rightBtn.compoundDrawablePadding = padding
    }

    /**
     * A null icon leaves the button unchanged. Otherwise the text is cleared so only the icon,
     * placed on the left side, shows.
     */
    fun setRightIcon(iconRes: Drawable?, clickListener: OnClickListener?) {
        if (iconRes == null) return
        rightBtn.text = ""
        rightBtn.setCompoundDrawables(iconRes, null, null, null)
        rightBtn.setOnClickListener(clickListener)
        rightBtn.visibility = View.VISIBLE
    }

    /**
     * Null or empty text is ignored and leaves the right button as it was.
     */
    fun setRightButtonText(text: String?, textColor: Int, clickListener: OnClickListener?) {
        if (TextUtils.isEmpty(text)) return
        rightBtn.text = text
        rightBtn.setTextColor(textColor)
        rightBtn.setOnClickListener(clickListener)
        rightBtn.visibility = View.VISIBLE
    }

    /**
     * Also makes the back button visible, next to the search icon.
     */
    fun showSearchButton(clickListener: OnClickListener) {
        binding.titlebarBackBtn.visibility = VISIBLE
        leftBtn.visibility = VISIBLE
        leftBtn.setImageDrawable(leftBtn.context.resources.getDrawable(R.drawable.webcontainer_wv_search))
        leftBtn.setOnClickListener(clickListener)
    }

    /**
     * A null view, or any id other than the two buttons, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titlebar_back_btn -> {
                // 返回点击
                backListeners.forEach {
                    it.onClick(v)
                }
            }
            R.id.titlebar_close_btn -> {
                closeListeners.forEach {
                    it.onClick(v)
                }
            }
        }
    }

    fun setCloseBtnVisible(visible: Boolean) {
        binding.titlebarCloseBtn.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Changes only the text. Unlike setRightButtonText, it leaves visibility and the listener
     * unchanged.
     */
    fun setRightButton(text: String) {
        rightBtn.text = text
    }

    /**
     * A null title shows as empty text.
     */
    fun setTitle(title: String?) {
        binding.titlebarTitle.text = title ?: ""
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

}
