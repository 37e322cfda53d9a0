/*
 * Shows a placeholder for loading and failure states over its content, as either a view from an
 * optional creator or the bound layout filled from the per-state entry in placeholderModel.
 * Changing the model or the state goes through updateState, which picks one of the two paths. The
 * bound path then fills the layout in setView and places it vertically in updatePlaceMode.
 * Placement runs again after every layout change while the view is attached. Each method first
 * asks PatchProxy and returns at once when the call is reported as supported.
 */
package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.children
import androidx.core.view.isVisible

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.zzplaceholder.databinding.LayoutZzPlaceHolderBinding

import app.util2.UtilsRegistry

/**
 * Listens to its own layout changes between attach and detach, so AUTO placement is worked out
 * again from real measured heights.
 */
@NBSInstrumented
class ZZPlaceholderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IPlaceHolderLayout(context, attrs, defStyleAttr), View.OnLayoutChangeListener {
    /**
     * Requested placement; AUTO defers the choice to measured heights in updatePlaceMode.
     */
    private var placeMode: PlaceMode = PlaceMode.AUTO
    /**
     * Set only in initView, so reading it earlier throws as an uninitialized lateinit.
     */
    lateinit var viewBinding: LayoutZzPlaceHolderBinding

    /**
     * Assigning a new model redraws the current state; editing stateModels in place does not
     * redraw.
     */
    var placeholderModel: PlaceHolderModels = PlaceHolderModels.Factory.create()
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    40048,
                    arrayOf<Class<*>>(PlaceHolderModels::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            field = value
            updateState(getState())
        }
    /**
     * Placement last applied to the constraints, kept so unchanged placements are not applied
     * again.
     */
    private var currentMode: PlaceMode? = null
    /**
     * 占位提示view创建者
     */
    private var viewCreator: PlaceHolderViewCreator? = null
    /**
     * 当前占位提示view
     */
    private var customView: View? = null
    override val layoutId: Int
        get() = R.layout.layout_zz_place_holder

    init {
        // The default background colour applies only when no background came from attributes or a
        // style.
        if (background == null) {
            setPlaceHolderBackgroundColor(
                UtilsRegistry.resourceUtils.getColor(R.color.zzWhiteColorForBackground)
            )
        }
    }

    /**
     * Stores the requested placement and reapplies the constraints right away.
     */
    fun setPlaceMode(placeMode: PlaceMode) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(placeMode),
                this,
                changeQuickRedirect,
                false,
                40055,
                arrayOf<Class<*>>(PlaceMode::class.java),
                Void.TYPE
            ).isSupported
        ) return
        this.placeMode = placeMode
        updatePlaceMode()
    }

    override fun initView(rootView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(rootView),
                this,
                changeQuickRedirect,
                false,
                40051,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Binds the inflated root so every later call can reach its child views by name.
        viewBinding = LayoutZzPlaceHolderBinding.bind(rootView)
    }

    override fun setStateText(state: State?, subtitle: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(state, subtitle),
                this,
                changeQuickRedirect,
                false,
                40052,
                arrayOf<Class<*>>(State::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Changes only the stored subtitle of a non-success state that already has an entry; it
        // shows the next time setView draws that state.
        if (state != State.SUCCESS && state != null && subtitle != null) {
            placeholderModel.stateModels[state]?.subtitle = subtitle
        }
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                40049,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        super.onAttachedToWindow()
        // Paired with the removal on detach, so a re-attached view holds a single registration and
        // gets one callback per layout.
        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                40050,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        super.onDetachedFromWindow()
        removeOnLayoutChangeListener(this)
    }

    override fun updateState(state: State?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(state),
                this,
                changeQuickRedirect,
                false,
                40053,
                arrayOf<Class<*>>(State::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // SUCCESS or a null state leaves the current views untouched; only failure-type states are
        // drawn, and only while viewInitialized is set.
        if (state != State.SUCCESS && state != null && viewInitialized) {
            // Removes the previous creator view first so that at most one such view is a child at
            // any time.
            customView?.let {
                removeView(it)
                customView = null
            }
            // A view from the creator replaces the bound layout for this state, and the early
            // return skips setView.
            viewCreator?.createView(state, this)?.let {
                viewBinding.root.visibility = View.GONE
                // Taps on the custom view reach the callback only while isStateClickable allows
                // it, and they carry the state at tap time.
                it.setOnClickListener { view ->
                    if (isStateClickable()) {
                        placeHolderCallback?.onStateClick(getState())
                    }
                }
                addView(it)
                customView = it
                return
            }
            // Without a custom view, the bound layout is shown again in case an earlier state hid
            // it.
            viewBinding.root.visibility = View.VISIBLE
            setView(state)
        }
    }

    private fun setView(state: State) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(state),
                this,
                changeQuickRedirect,
                false,
                40054,
                arrayOf<Class<*>>(State::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Hiding every child first stops text, animation or buttons from a previous state showing
        // through when the new state's model leaves them empty.
        viewBinding.placeholderContainer.children.forEach {
            it.visibility = View.GONE
        }
        viewBinding.btnContainer.children.forEach {
            it.visibility = View.GONE
        }

        // A state with no entry in stateModels leaves all children hidden and skips placement.
        placeholderModel.stateModels[state]?.run {
            var hasAnim = false
            // A non-empty URL takes priority over resId, and a resId of 0 means no local
            // animation.
            if (!lottieJsonUrl.isNullOrEmpty()) {
                viewBinding.lottieAnimation.setAnimationFromUrl(lottieJsonUrl)
                hasAnim = true
            } else if (resId != 0) {
                viewBinding.lottieAnimation.setAnimation(resId)
                hasAnim = true
            }
            if (hasAnim) {
                viewBinding.lottieAnimation.apply {
                    isVisible = true
                    val layoutParams = layoutParams
                    UtilsRegistry.densityUtil.apply {
                        // LOADING gets a 50-unit square and every other state a 150-unit square,
                        // both converted by toPixels.
                        if (state == State.LOADING) {
                            layoutParams.height = toPixels(50f)
                            layoutParams.width = toPixels(50f)
                        } else {
                            layoutParams.height = toPixels(150f)
                            layoutParams.width = toPixels(150f)
                        }
                    }
                    setLayoutParams(layoutParams)
                }
            }
            if (!title.isNullOrEmpty()) {
                viewBinding.title.apply {
                    isVisible = true
                    text = this@run.title
                }
            }
            if (!subtitle.isNullOrEmpty()) {
                viewBinding.subtitle.apply {
                    isVisible = true
                    text = this@run.subtitle
                }
            }
            if (!positiveButton.isNullOrEmpty()) {
                viewBinding.btnPositive.apply {
                    isVisible = true
                    text = positiveButton
                    setOnClickListener(positiveButtonClickListener)
                }
            }
            if (!negativeButton.isNullOrEmpty()) {
                viewBinding.btnNegative.apply {
                    isVisible = true
                    text = negativeButton
                    setOnClickListener(negativeButtonClickListener)
                }
            }
            // The row of buttons is shown only when at least one button got text.
            viewBinding.btnContainer.isVisible =
                viewBinding.btnPositive.isVisible || viewBinding.btnNegative.isVisible
            // Placement runs after content is set, since AUTO depends on the container's height.
            updatePlaceMode()
        }
    }

    private fun updatePlaceMode() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                40056,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) return
        // With no state, or SUCCESS, or views not yet initialized, nothing is placed.
        if (getState() == null) return
        if (getState() != State.SUCCESS && viewInitialized) {
            // AUTO picks the position from how tall the placeholder content is relative to the layout
            var realModel = if (placeMode == PlaceMode.AUTO) {
                val rootHeight = viewBinding.rootLayout.height
                val containerHeight = viewBinding.placeholderContainer.height
                when {
                    containerHeight * 2 > rootHeight -> PlaceMode.CENTER
                    rootHeight < containerHeight -> PlaceMode.TOP
                    else -> PlaceMode.TOP_MARGIN_20
                }
            } else {
                placeMode
            }
            // LOADING always centres, whatever the requested or measured placement.
            if (getState() == State.LOADING) {
                realModel = PlaceMode.CENTER
            }
            // The constraints are rebuilt only when the placement changes, which matters because
            // layout changes call this method repeatedly.
            if (realModel == currentMode) return
            currentMode = realModel
            when (realModel) {
                PlaceMode.CENTER -> {
                    viewBinding.rootLayout.applyConstraints {
                        centerVertically(viewBinding.placeholderContainer)
                    }
                }

                PlaceMode.TOP -> {
                    viewBinding.rootLayout.applyConstraints {
                        clearVertical(viewBinding.placeholderContainer)
                        connectTopToParent(viewBinding.placeholderContainer)
                    }
                }

                else -> {
                    viewBinding.rootLayout.applyConstraints {
                        clearVertical(viewBinding.placeholderContainer)
                        connectTopToBottom(
                            viewBinding.placeholderContainer,
                            viewBinding.guideline20Percent
                        )
                    }
                }
            }
        }
    }


    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, left, Integer.valueOf(top), right, bottom, oldLeft, oldTop, oldRight, oldBottom),
                this,
                changeQuickRedirect,
                false,
                40060,
                arrayOf<Class<*>>(View::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // Measured heights are only known after layout, so AUTO placement is checked again on each
        // layout pass.
        updatePlaceMode()
    }

    companion object {
        /**
         * Shared static redirect passed to every PatchProxy.proxy call in this class; it starts as
         * null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
