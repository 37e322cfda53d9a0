/*
 * Feeds a pager of image editor views from a list of bitmap and file path pairs, and keeps a map
 * from position to the editor view last bound there so callers can reach the editor at a page.
 * Each setting and listener passed in is both stored and pushed to every view in that map, and
 * onBindViewHolder replays the stored values onto each newly bound view, so a value set before or
 * after a page binds still reaches it. setImages replaces the list and empties the map, which
 * refills as pages bind again.
 */
package com.ralsavex.base.imagepreviewer.luxury.imageedit.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.base.R
import com.ralsavex.base.imagepreviewer.luxury.imageedit.view.LuxuryImageEditorView

/**
 * 奢侈品图片编辑器分页 Adapter
 * 缓存已绑定的编辑器视图，状态和监听器会同步到这些视图上.
 */
class LuxuryImageEditorPagerAdapter : RecyclerView.Adapter<LuxuryImageEditorPagerAdapter.ViewHolder>() {

    /**
     * Each pair gives the bitmap and file path passed to setImage for the same position;
     * getItemCount reads this list's size.
     */
    private val images = mutableListOf<Pair<Bitmap, String>>()
    /**
     * Keyed by the position each view was last bound to. An entry is dropped when its view is bound
     * to another position, and all entries are dropped in setImages.
     */
    private val editorViews = mutableMapOf<Int, LuxuryImageEditorView>()

    // 缓存的状态，在 onBindViewHolder 时应用到新绑定的 view
    private var pendingIsAuthentic: Boolean? = null
    /**
     * Null until setEditorState is first called, so binding applies no border colour before then.
     */
    private var pendingSelectedPosition: Int? = null
    /**
     * Only read together with pendingSelectedPosition, so this default of true has no effect until
     * setEditorState sets both.
     */
    private var pendingHighlightEnabled: Boolean = true

    private var opListener: LuxuryImageEditorView.OperationStateChangeListener? = null
    private var boxListener: LuxuryImageEditorView.BoxSelectionListener? = null
    private var intelligentListener: LuxuryImageEditorView.IntelligentColorSwitchListener? = null
    private var manualColorListener: LuxuryImageEditorView.UserManualColorSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.luxury_item_image_editor, parent, false)
        return ViewHolder(view)
    }

    /**
     * 设置 ActivityColorDecision，并同步到已绑定的 view
     */
    fun setActivityColorDecision(isActivityColorDecision: Boolean) {
        // Kept so views bound later receive the same value in onBindViewHolder.
        this.pendingIsAuthentic = isActivityColorDecision
        // 更新已绑定的view
        editorViews.values.forEach { view ->
            view.setActivityColorDecision(isActivityColorDecision)
        }
    }

    /**
     * 设置默认边框颜色状态，并同步到已绑定的 view
     */
    fun setEditorState(
        position: Int,
        isAuthentic: Boolean
    ) {
        // Every mapped view gets the same selected position and flag, not its own bound position.
        this.pendingSelectedPosition = position
        this.pendingHighlightEnabled = isAuthentic
        for (editorView in editorViews.values) {
            editorView.setDefaultBorderColor(position, isAuthentic)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (bitmap, filePath) = images[position]
        // 先应用缓存的状态，再设置图片
        pendingIsAuthentic?.let { holder.getEditorView().setActivityColorDecision(it) }

        // pendingHighlightEnabled is passed along with the stored position, matching what
        // setEditorState sent to views already bound.
        pendingSelectedPosition?.let { holder.getEditorView().setDefaultBorderColor(it, pendingHighlightEnabled) }

        // 设置图片
        holder.getEditorView().setImage(bitmap, filePath)

        // 绑定所有编辑相关回调
        opListener?.let {
            holder.getEditorView().setOperationStateChangeListener(
                it
            )
        }
        boxListener?.let { holder.getEditorView().setBoxSelectionListener(it) }
        intelligentListener?.let {
            holder.getEditorView().setIntelligentColorSwitchListener(
                it
            )
        }
        manualColorListener?.let {
            holder.getEditorView().setUserManualColorSelectionListener(
                it
            )
        }

        // A recycled holder may still be mapped under its old position; removing it by identity
        // first stops the old position from returning a view that now shows another image, so a
        // view sits under at most one key.
        editorViews.entries.removeAll { it.value === holder.getEditorView() }
        // Replaces whatever view was mapped to this position before.
        editorViews[position] = holder.getEditorView()
    }

    override fun getItemCount(): Int = images.size

    /**
     * 更新图片列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setImages(images: List<Pair<Bitmap, String>>) {
        this.images.clear()
        this.images.addAll(images)
        // Views are rebound only after notifyDataSetChanged takes effect, so until then
        // getEditorView returns null for every position and saveAllEditedImagesAction skips those
        // positions.
        editorViews.clear()
        notifyDataSetChanged()
    }

    /**
     * 设置操作状态变化监听器
     */
    fun setOperationStateChangeListener(listener: LuxuryImageEditorView.OperationStateChangeListener) {
        // Replaces any earlier listener of this kind; the other listener setters below follow the
        // same store-then-push pattern.
        this.opListener = listener
        for (editorView in editorViews.values) {
            editorView.setOperationStateChangeListener(listener)
        }
    }

    /**
     * 设置选框选择监听器
     */
    fun setBoxSelectionListener(listener: LuxuryImageEditorView.BoxSelectionListener) {
        this.boxListener = listener
        for (editorView in editorViews.values) {
            editorView.setBoxSelectionListener(listener)
        }
    }

    /**
     * 设置智能颜色切换监听器
     */
    fun setIntelligentColorSwitchListener(listener: LuxuryImageEditorView.IntelligentColorSwitchListener) {
        this.intelligentListener = listener
        for (editorView in editorViews.values) {
            editorView.setIntelligentColorSwitchListener(listener)
        }
    }

    /**
     * 设置用户手动颜色选择监听器
     */
    fun setUserManualColorSelectionListener(listener: LuxuryImageEditorView.UserManualColorSelectionListener) {
        this.manualColorListener = listener
        for (editorView in editorViews.values) {
            editorView.setUserManualColorSelectionListener(listener)
        }
    }

    /**
     * Null for a position never bound, one whose view was rebound elsewhere, or any position after
     * setImages until it binds again.
     */
    fun getEditorView(position: Int): LuxuryImageEditorView? {
        return editorViews[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val editorView: LuxuryImageEditorView =
            itemView.findViewById(R.id.luxury_image_editor_view)!!

        fun getEditorView(): LuxuryImageEditorView {
            return editorView
        }
    }
}
