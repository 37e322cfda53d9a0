/*
 * Builds a top bar in code from five child views: a back icon at the start, a centred title, and
 * three end-aligned slots (an icon row, action text and a rounded button) that share one position.
 * The type, title and two texts are state fields. They are seeded from XML attributes and later
 * replaced through setState, and every change goes through refreshViews. refreshViews picks at
 * most one end slot to show from the type, so the overlapping slots never appear together. The bar
 * is at least 44dp tall.
 */
package com.ralsavex.hunter.common.view.figma

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R

@NBSInstrumented
class FigmaTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * XML maps an integer to these constants by ordinal, so reordering them changes what existing
     * layouts mean. SEARCH hides the title and every end slot, and RIGHT_TEXT and RIGHT_ACTION
     * both show only the action text.
     */
    enum class Type {
        RIGHT_ICONS, RIGHT_TEXT, RIGHT_BUTTON, RIGHT_ACTION, SEARCH
    }

    /**
     * Used for every dp-to-pixel conversion and for the button corner radius.
     */
    private val density = resources.displayMetrics.density
    private val backIcon = ImageView(context)
    private val titleView = TextView(context)
    private val rightIcons = LinearLayout(context)
    private val actionView = TextView(context)
    private val rightButton = TextView(context)
    /**
     * These defaults stay in effect when no attributes are given or an attribute string is
     * missing.
     */
    private var type = Type.RIGHT_ICONS
    private var title: CharSequence = "标题"
    private var actionText: CharSequence = "操作"
    private var buttonText: CharSequence = "按钮文案"

    init {
        backIcon.id = 1
        backIcon.setImageResource(R.drawable.a5j)
        // The back icon is a 24dp square placed 12dp in from the start edge.
        addView(backIcon, LayoutParams(dpToPx(24f), dpToPx(24f)).apply {
            addRule(ALIGN_PARENT_START)
            addRule(CENTER_VERTICAL)
            marginStart = dpToPx(12f)
        })

        titleView.id = 2
        titleView.setTextColor(resolveColor(R.color.ny))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        titleView.includeFontPadding = false
        titleView.isSingleLine = true
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // The title is centred on the whole bar, not between the back icon and the end slot.
            addRule(CENTER_IN_PARENT)
        })

        rightIcons.id = 3
        rightIcons.orientation = LinearLayout.HORIZONTAL
        rightIcons.gravity = Gravity.CENTER_VERTICAL
        // The icon row, action text and button all use the same end alignment and 12dp margin, and
        // refreshViews switches between them with visibility.
        addView(rightIcons, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
            marginEnd = dpToPx(12f)
        })

        actionView.id = 4
        actionView.setTextColor(resolveColor(R.color.nu))
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        actionView.includeFontPadding = false
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
            marginEnd = dpToPx(12f)
        })

        rightButton.id = 5
        rightButton.setTextColor(resolveColor(R.color.nx))
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        rightButton.gravity = Gravity.CENTER
        rightButton.includeFontPadding = false
        rightButton.setPadding(dpToPx(8f), dpToPx(4f), dpToPx(8f), dpToPx(4f))
        // The button height is fixed at 22dp, and its 4dp vertical padding sits inside that
        // height.
        addView(rightButton, LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(22f)).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
            marginEnd = dpToPx(12f)
        })

        if (attrs != null) {
            val attr = context.obtainStyledAttributes(attrs, R.styleable.FigmaTopBar)
            try {
                // Indices follow the order of the FigmaTopBar styleable attributes
                type = Type.values().getOrElse(attr.getInt(3, 0)) { Type.RIGHT_ICONS }
                attr.getString(2)?.let { title = it }
                attr.getString(0)?.let { actionText = it }
                attr.getString(1)?.let { buttonText = it }
            } finally {
                // The array is recycled in finally, so it is released even if reading an attribute
                // throws.
                attr.recycle()
            }
        }
        // Without this call the initial type would not be applied, and all three end slots would
        // stay visible with empty text.
        refreshViews()
    }

    /**
     * Each default reads the current field, so a Kotlin call such as setState(title = t) changes
     * only the title. Java callers get positional overloads instead.
     */
    @JvmOverloads
    fun setState(type: Type = this.type, title: CharSequence = this.title, actionText: CharSequence = this.actionText, buttonText: CharSequence = this.buttonText) {
        // If PatchProxy reports that the call is handled, the method returns early and neither the
        // state nor the views change.
        if (PatchProxy.proxy(arrayOf<Any?>(type, title, actionText, buttonText), this, changeQuickRedirect, false, 11044, arrayOf(Type::class.java, CharSequence::class.java, CharSequence::class.java, CharSequence::class.java), Void.TYPE).isSupported) return
        this.type = type
        this.title = title
        this.actionText = actionText
        this.buttonText = buttonText
        refreshViews()
    }

    /**
     * refreshViews never touches the back icon image, so a custom icon survives later setState
     * calls.
     */
    fun setBackIcon(resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resId)), this, changeQuickRedirect, false, 11046, arrayOf(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) return
        backIcon.setImageResource(resId)
    }

    private fun refreshViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11049, arrayOf(), Void.TYPE).isSupported) return
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(resolveColor(R.color.nv))
        }
        minimumHeight = dpToPx(44f)
        titleView.text = title
        titleView.visibility = if (type == Type.SEARCH) GONE else VISIBLE
        rightIcons.visibility = if (type == Type.RIGHT_ICONS) VISIBLE else GONE
        actionView.text = actionText
        actionView.visibility = if (type == Type.RIGHT_TEXT || type == Type.RIGHT_ACTION) VISIBLE else GONE
        // The button text and background are only applied while the type is RIGHT_BUTTON. A
        // buttonText set under another type shows up only after a later switch to RIGHT_BUTTON.
        if (type == Type.RIGHT_BUTTON) {
            rightButton.text = buttonText
            // The radius is 6dp and is not rounded, so at density 3 it is 18px.
            rightButton.background = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE; cornerRadius = 6f * density; setColor(resolveColor(R.color.nw)) }
        }
        rightButton.visibility = if (type == Type.RIGHT_BUTTON) VISIBLE else GONE
    }

    private fun resolveColor(color: Int): Int {
        // Returns the patched result when PatchProxy handles the call, and otherwise resolves the
        // resource through ContextCompat.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(color)), this, changeQuickRedirect, false, 11050, arrayOf(Integer.TYPE), Integer.TYPE)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else ContextCompat.getColor(context, color)
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so 22dp at density 1.75 gives 38.5
     * + 0.5 = 39px.
     */
    private fun dpToPx(value: Float): Int = (value * density + 0.5f).toInt()

    /**
     * Every PatchProxy call in this class passes this field, and it stays null unless something
     * assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
