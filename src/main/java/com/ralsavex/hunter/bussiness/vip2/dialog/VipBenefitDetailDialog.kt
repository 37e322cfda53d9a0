/*
 * Shows a bottom sheet of membership rights, with a horizontal strip of right tabs above a
 * vertical list of the chosen right's description entries. Data is handed in through
 * Factory.newInstance before the dialog is shown. onCreateView wires both lists, onViewCreated
 * styles the header and picks the first right, and onStart sizes the sheet to 80% of the screen
 * and opens it expanded. Tab clicks and the initial pick both go through selectRight, which
 * updates the tab highlight, scrolls the strip and replaces the content list. The activity's
 * status bar is tinted while the sheet is started and its earlier color is put back on stop or
 * view teardown.
 */
package com.ralsavex.hunter.bussiness.vip2.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.adapter.VipBenefitDetailContentAdapter
import com.ralsavex.hunter.bussiness.vip2.adapter.VipBenefitDetailTabAdapter
import com.ralsavex.hunter.bussiness.vip2.vo.Right
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.DialogVipBenefitDetailBinding

/**
 * 会员权益详情 BottomSheet
 */
class VipBenefitDetailDialog : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        @JvmField
        val FACTORY = Factory()

        private val DIM_COLOR = Color.parseColor("#99000000")
        // 内容列表中展示的描述类型
        private val SUPPORTED_TYPES = setOf(1, 2, 3)
    }

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window,
     * so late callbacks read the nullable field instead.
     */
    private var binding: DialogVipBenefitDetailBinding? = null
    /**
     * Assigned in onStart and cleared in onDestroyView; setSheetDraggable does nothing while it is
     * null.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Null means nothing is saved, so a repeated onStart cannot overwrite the real color with
     * DIM_COLOR.
     */
    private var savedStatusBarColor: Int? = null

    /**
     * Set only by Factory.newInstance and never written to a Bundle here, so a framework-recreated
     * instance sees null and dismisses itself in onViewCreated.
     */
    private var dialogData: VipBenefitDetailDialogData? = null

    /**
     * The callback also receives the clicked tab view, which lets scrollToRight center it by pixel
     * position.
     */
    private val tabAdapter = VipBenefitDetailTabAdapter { right, boardView ->
        selectRight(right, boardView)
    }

    private val contentAdapter = VipBenefitDetailContentAdapter()
    private var rights: List<Right> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.o7)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVipBenefitDetailBinding.inflate(inflater, container, false)
        initView()
        return getBinding().root
    }

    override fun onStart() {
        super.onStart()
        configureDialogWindow()
        applyStatusBarDim()
        val dialog = dialog as? BottomSheetDialog ?: return
        applyDimBackground(dialog)
        // Without the sheet container or margin params, the sheet keeps its default size and
        // behavior.
        val sheet = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout ?: return

        sheet.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.x7))
        // For a 2000 px tall display this is 1600, used both as the fixed sheet height and as the
        // peek height.
        val peekHeight = getPeekHeight()
        (sheet.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.height = peekHeight
            // The bottom margin is cleared so the 80% sheet sits flush with the screen bottom.
            params.bottomMargin = 0
            sheet.layoutParams = params
        }

        behavior = BottomSheetBehavior.from(sheet).apply {
            // With skipCollapsed, a downward drag hides the sheet instead of stopping at the peek
            // height.
            skipCollapsed = true
            isHideable = true
            isDraggable = true
            this.peekHeight = peekHeight
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without data there is nothing to show, so the dialog closes at once.
        val data = dialogData ?: run {
            dismissAllowingStateLoss()
            return
        }

        rights = data.rights
        applyLevelStyle(data.levelId)
        tabAdapter.setRights(rights, data.selectedRightId)

        // If no right matches selectedRightId, the last right is picked; an empty list selects
        // nothing and leaves the content empty.
        val first = rights.firstOrNull { it.rightId == data.selectedRightId }
            ?: rights.lastOrNull()
        first?.let {
            // A null view makes scrollToRight locate the tab by its adapter position.
            selectRight(it, null)
        }
    }

    override fun onDestroyView() {
        // Restoring in both onStop and here is harmless because the first restore clears
        // savedStatusBarColor and the second then returns early.
        restoreStatusBarColor()
        behavior = null
        binding = null
        super.onDestroyView()
    }

    override fun onStop() {
        restoreStatusBarColor()
        super.onStop()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.a5e -> dismissAllowingStateLoss()
        }
    }

    private fun getBinding() = binding!!

    private fun configureDialogWindow() {
        dialog?.window?.apply {
            // Window dimming is switched off; applyDimBackground colors a view with DIM_COLOR
            // instead.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0f)
            setGravity(Gravity.TOP)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun applyStatusBarDim() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val window = activity?.window ?: return
        // Only the first call saves the color, so the value put back is the one from before this
        // dialog tinted it.
        if (savedStatusBarColor == null) {
            savedStatusBarColor = window.statusBarColor
        }
        window.statusBarColor = DIM_COLOR
    }

    private fun restoreStatusBarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        val color = savedStatusBarColor ?: return
        activity?.window?.statusBarColor = color
        savedStatusBarColor = null
    }

    private fun applyDimBackground(dialog: BottomSheetDialog) {
        dialog.delegate
            .findViewById<View>(R.id.bfp)
            ?.setBackgroundColor(DIM_COLOR)
    }

    private fun getPeekHeight(): Int {
        val displayMetrics = resources.displayMetrics
        // Example: heightPixels 2400 gives 1920.
        return (displayMetrics.heightPixels * 0.8f)
            .toInt()
            .coerceAtMost(displayMetrics.heightPixels)
    }

    private fun initView() {
        getBinding().titleText.typeface = TypefaceUtil.loadTypeface(getBinding().titleText.context)
        getBinding().firstImageView.setOnClickListener(this)
        getBinding().secondRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tabAdapter
            itemAnimator = null
            setHasFixedSize(false)
        }
        getBinding().firstRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = contentAdapter
            itemAnimator = null
            setHasFixedSize(false)

            // 内容列表滚动期间禁止拖动 BottomSheet
            setOnTouchListener { v, event ->
                val action = event.actionMasked
                // Any press or drag on the content list stops the sheet from being dragged, so
                // vertical swipes scroll the list rather than the sheet.
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        setSheetDraggable(false)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        setSheetDraggable(false)
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // If a fling is still running at finger-up, dragging stays off; the scroll
                        // listener turns it back on once scrolling goes idle.
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            setSheetDraggable(true)
                        }
                    }
                }
                // Returning false lets the RecyclerView still receive and handle every touch.
                false
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Dragging is allowed only while the list is idle, covering flings that end
                    // after the finger is lifted.
                    setSheetDraggable(newState == RecyclerView.SCROLL_STATE_IDLE)
                }
            })
        }
    }

    private fun selectRight(right: Right, boardView: View?) {
        tabAdapter.setSelectedRightId(right.rightId)
        scrollToRight(right.rightId, boardView)
        val details = right.rightDescDetails.orEmpty()
        // Entries are dropped if their type is outside SUPPORTED_TYPES or their content is null or
        // blank; a null detail list gives an empty content list.
        val filteredDetails = details.filter {
            it.type in SUPPORTED_TYPES && !it.content.isNullOrBlank()
        }
        // The jump to the top runs after the new list is committed, so a new right always starts
        // at its first entry.
        contentAdapter.submitList(filteredDetails) {
            (binding?.firstRecyclerView?.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun scrollToRight(rightId: String?, boardView: View?) {
        // Posting defers the work until the strip has been laid out and has a width; the binding
        // is checked again because the view may be destroyed by then.
        this.binding?.secondRecyclerView?.post {
            val binding = this.binding ?: return@post
            // 有点击的 tab 时将其滚动到居中位置
            if (boardView != null) {
                // Example: a tab at left 300 with width 100 in a 1000 px strip gives 350 minus 500
                // = -150, scrolling 150 px left to center it.
                val dx = boardView.left + boardView.width / 2 - binding.secondRecyclerView.width / 2
                if (dx != 0) {
                    binding.secondRecyclerView.smoothScrollBy(dx, 0)
                }
                return@post
            }
            val position = tabAdapter.indexOfRightId(rightId)
            if (position == RecyclerView.NO_POSITION) {
                return@post
            }

            val recyclerWidth = binding.secondRecyclerView.width
            if (recyclerWidth <= 0) {
                return@post
            }
            val itemWidth = tabAdapter.getItemWidth(recyclerWidth)
            val totalWidth = tabAdapter.itemCount * itemWidth
            // When every tab already fits, no scroll is done. Example: 3 tabs of 250 px in a 1000
            // px strip total 750.
            if (totalWidth <= recyclerWidth) {
                return@post
            }

            // Example: 1000 px strip and 250 px tabs give offset 375, placing the tab's left edge
            // there so it sits centered.
            val offset = recyclerWidth / 2 - itemWidth / 2
            (binding.secondRecyclerView.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(position, offset)
        }
    }

    private fun setSheetDraggable(draggable: Boolean) {
        behavior?.isDraggable = draggable
    }

    private fun applyLevelStyle(levelId: String?) {
        getBinding().apply {
            // Levels "02", "03" and "04" get their own artwork and title color; null or any other
            // id uses the else branch.
            when (levelId) {
                "02" -> {
                    leftImageView.setImageResource(R.drawable.air)
                    rightImageView.setImageResource(R.drawable.aiv)
                    titleText.setTextColor(ContextCompat.getColor(root.context, R.color.a7))
                }

                "03" -> {
                    leftImageView.setImageResource(R.drawable.aiq)
                    rightImageView.setImageResource(R.drawable.aiu)
                    titleText.setTextColor(ContextCompat.getColor(root.context, R.color.n))
                }

                "04" -> {
                    leftImageView.setImageResource(R.drawable.ais)
                    rightImageView.setImageResource(R.drawable.aiw)
                    titleText.setTextColor(ContextCompat.getColor(root.context, R.color.n))
                }

                else -> {
                    leftImageView.setImageResource(R.drawable.ait)
                    rightImageView.setImageResource(R.drawable.aix)
                    titleText.setTextColor(ContextCompat.getColor(root.context, R.color.x))
                }
            }
        }
    }

    class Factory {
        fun newInstance(data: VipBenefitDetailDialogData): VipBenefitDetailDialog =
            VipBenefitDetailDialog().apply {
                // The fragment is built with the no-argument constructor and the data is set
                // directly on the new instance.
                this.dialogData = data
            }
    }
}
