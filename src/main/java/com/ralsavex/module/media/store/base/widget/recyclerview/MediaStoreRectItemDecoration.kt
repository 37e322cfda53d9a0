package com.ralsavex.module.media.store.base.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView

/**
 * 矩形装饰，矩形的不同方向会有不同的边距。
 *
 * @param left 左边距。
 * @param top 上边距。
 * @param right 右边距。
 * @param bottom 下边距。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaStoreRectItemDecoration(
    private val left: Int, private val top: Int,
    private val right: Int, private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, // rv 向子 view 申请空间的矩形
        view: View, // 需要被装饰的子 view 对象
        parent: RecyclerView, // 父 recyclerview 对象
        state: RecyclerView.State // rv 的状态对象，多用于计算位置
    ) {
        // Every item gets the same insets whatever its position, so edge items get outer space
        // too, e.g. left=8 and right=8 leave 16px between neighbours.
        outRect.set(left, top, right, bottom)
    }

}
