package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A layout that wraps a page's content and, instead of it, shows a loading / empty / error
 * placeholder. Subclasses give the placeholder layout ([layoutId]), bind its views ([initView]),
 * show a state ([updateState]) and take per-state texts ([setStateText]).
 */
abstract class IPlaceHolderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State {
        LOADING, SUCCESS, EMPTY, ERROR, FAILURE
    }

    /** Told of clicks on the placeholder (retry). */
    @JvmField
    protected var placeHolderCallback: OnPlaceHolderStateClickListener? = null

    @JvmField
    protected var currentState: State = State.SUCCESS

    /** True once the placeholder view is inflated and [initView] has run. */
    @JvmField
    protected var viewInitialized = false

    /** Whether error and empty states also offer their action (button or link); off by default. */
    @JvmField
    protected var showMoveTip = false

    fun setShowMoveTip(show: Boolean) {
        showMoveTip = show
    }

    /** Whether the page is square-styled, which picks [squareTopMargin] for the placeholder. */
    @JvmField
    protected var isSquare = false

    fun setSquare(square: Boolean) {
        isSquare = square
    }

    /** The page content this layout wraps; shown only in SUCCESS. */
    private var contentView: View? = null
    private var placeHolderView: View? = null

    private var parentGroup: ViewGroup? = null
    private var indexInParent = 0
    private var parentLayoutParams: ViewGroup.LayoutParams? = null

    abstract val layoutId: Int

    abstract fun initView(view: View)

    abstract fun updateState(state: State?)

    abstract fun setStateText(state: State?, text: String?)

    /** States set by [setAvailableStateForClick]; null keeps the default retry states. */
    private var clickableStates: Array<out State>? = null

    /** Clicks count only in the states that offer a retry. */
    open fun isStateClickable(): Boolean = clickableStates?.contains(currentState)
        ?: (currentState == State.EMPTY || currentState == State.ERROR || currentState == State.FAILURE)

    /** Makes clicks count only in the given states. */
    fun setAvailableStateForClick(vararg states: State) {
        clickableStates = states
    }

    fun showLoading() = setState(State.LOADING)

    /** Shows EMPTY, with [text] as its text when given. */
    @JvmOverloads
    fun showEmpty(text: String? = null) {
        text?.let { setStateText(State.EMPTY, it) }
        setState(State.EMPTY)
    }

    /** Shows ERROR, with [text] as its text when given. */
    @JvmOverloads
    fun showError(text: String? = null) {
        text?.let { setStateText(State.ERROR, it) }
        setState(State.ERROR)
    }

    fun showFail() = setState(State.FAILURE)

    fun showSuccess() = setState(State.SUCCESS)

    fun showContent() = setState(State.SUCCESS)

    /** Background behind the placeholder (this whole layout). */
    fun setPlaceHolderBackgroundColor(color: Int) = setBackgroundColor(color)

    fun setPlaceHolderCallback(callback: OnPlaceHolderStateClickListener?) {
        placeHolderCallback = callback
    }

    fun setPlaceHolderCallback(callback: PlaceHolderCallback?) {
        placeHolderCallback = if (callback == null) null else OnPlaceHolderStateClickListener { state -> callback.onPlaceHolderRetry(state) }
    }

    /** Lambda form, so a Kotlin lambda picks neither interface overload ambiguously. */
    fun setPlaceHolderCallback(callback: (State?) -> Unit) {
        placeHolderCallback = OnPlaceHolderStateClickListener { state -> callback(state) }
    }

    /** Where this layout was put in place of the content. */
    fun setParentInfo(parent: ViewGroup?, index: Int, params: ViewGroup.LayoutParams?) {
        parentGroup = parent
        indexInParent = index
        parentLayoutParams = params
    }

    /** Moves content into this layout, under the placeholder. */
    fun setContentView(content: View?) {
        contentView?.let { removeView(it) }
        contentView = content
        if (content != null) {
            (content.parent as? ViewGroup)?.removeView(content)
            addView(content, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            content.visibility = if (currentState == State.SUCCESS) View.VISIBLE else View.GONE
        }
    }

    fun getContentView(): View? = contentView

    fun getState(): State = currentState

    /** Shows state: SUCCESS shows the content, any other state the placeholder. */
    open fun setState(state: State?) {
        val newState = state ?: State.SUCCESS
        currentState = newState
        if (newState != State.SUCCESS) {
            ensurePlaceHolderView()
        }
        placeHolderView?.visibility = if (newState == State.SUCCESS) View.GONE else View.VISIBLE
        contentView?.visibility = if (newState == State.SUCCESS) View.VISIBLE else View.GONE
        updateState(newState)
    }

    private fun ensurePlaceHolderView() {
        if (placeHolderView != null) {
            return
        }
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        placeHolderView = view
        addView(view)
        // Implementations create their state texts' config on this call, before any state is shown.
        setStateText(null, null)
        initView(view)
        viewInitialized = true
    }

    companion object {
        /** Top margin (px) of the placeholder on square-styled pages. */
        @JvmField
        var squareTopMargin = 0

        /** Top margin (px) of the placeholder elsewhere. */
        @JvmField
        var defaultTopMargin = 0
    }
}
