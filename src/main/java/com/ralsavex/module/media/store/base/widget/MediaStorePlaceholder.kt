/*
 * Shows a loading or failure message, or hides itself, based on a three-state sealed class. The
 * layout is inflated into this ConstraintLayout when the view is built and kept in a binding.
 * setState then sets the root visibility, the child visibilities and the message text for each
 * state.
 */
package com.ralsavex.module.media.store.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.RestrictTo
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsavex.module.media.store.base.databinding.MediaStoreViewPlaceholderBinding

/**
 * 占位符视图，用于展示加载中、加载失败等状态。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaStorePlaceholder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Because attachToRoot is true, the inflated views are added as children of this layout, so
     * the binding's views are this view's content.
     */
    private val binding: MediaStoreViewPlaceholderBinding =
        MediaStoreViewPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 占位符状态。
     */
    sealed class PlaceholderState {
        /**
         * 加载中。
         */
        object Loading : PlaceholderState()

        /**
         * 隐藏占位符。
         */
        object Hidden : PlaceholderState()

        /**
         * 加载失败。
         *
         * @param message 错误消息。
         */
        data class Failed(val message: String) : PlaceholderState()
    }

    /**
     * 设置占位符状态。
     *
     * @param state 状态 [PlaceholderState]，包括 加载中、加载失败、隐藏三种状态。
     */
    fun setState(state: PlaceholderState) {
        if (state is PlaceholderState.Loading) {
            visibility = VISIBLE
            binding.progressBar.visibility = VISIBLE
            binding.messageText.visibility = VISIBLE
            binding.messageText.text = "加载中..."
        } else if (state is PlaceholderState.Hidden) {
            // Hidden only hides the root. The child views keep their last visibility and text
            // until the next Loading or Failed call overwrites them.
            visibility = GONE
        } else if (state is PlaceholderState.Failed) {
            visibility = VISIBLE
            binding.progressBar.visibility = GONE
            binding.messageText.visibility = VISIBLE
            binding.messageText.text = state.message
        }
    }

}
