/*
 * A single-use pre-draw hook jumps the main RecyclerView to a position, then on the next message
 * aligns it with the fragment's PagerSnapHelper. Finally it clears the fragment's target index and
 * locks scrolling. The fragment's static accessors supply the binding and snap helper and receive
 * the state updates.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 一次性 PreDraw：让主列表滚动到目标位置并做 snap 对齐。
 *
 * 关键前置检查：
 *   - viewTreeObserver.isAlive：失效时不再处理。
 *   - scrollToPosition → post { helper.calculateDistanceToFinalSnap }：
 *     推迟到下一轮消息再计算 snap 距离，完成后把 targetMainIndex 重置为 -1 并锁定滚动。
 */
class SnapToPositionListener(
    private val rvMainLevel: RecyclerView,
    private val position: Int,
    private val fragment: VipDetailV2Fragment
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // viewTreeObserver 已失效时直接放行
        if (!rvMainLevel.viewTreeObserver.isAlive) return true
        // Unregistered before doing work, so later frames do not repeat the jump.
        rvMainLevel.viewTreeObserver.removeOnPreDrawListener(this)

        rvMainLevel.scrollToPosition(position)

        // Deferred so the layout caused by scrollToPosition completes first, letting
        // findViewByPosition return the target's view.
        rvMainLevel.post {
            scrollAndSnap(fragment, rvMainLevel, position)
        }

        return true
    }

    companion object {
        private fun scrollAndSnap(fragment: VipDetailV2Fragment, rvMainLevel: RecyclerView, position: Int) {
            // If the binding is gone or the list is detached, it returns early, and
            // targetMainIndex and the scroll lock stay unchanged.
            if (VipDetailV2Fragment.getRawBinding(fragment) == null || !ViewCompat.isAttachedToWindow(rvMainLevel)) return

            val layoutManager = rvMainLevel.layoutManager ?: return
            val helper = VipDetailV2Fragment.getPagerSnapHelper(fragment) ?: return
            val snapView = layoutManager.findViewByPosition(position)
            if (snapView != null) {
                val distance = helper.calculateDistanceToFinalSnap(layoutManager, snapView)
                // Only the horizontal part is applied; a null distance counts as 0. For example,
                // [-30, 0] gives scrollBy(-30, 0).
                val dx = distance?.getOrNull(0) ?: 0
                if (dx != 0) {
                    rvMainLevel.scrollBy(dx, 0)
                }
            }

            // Reached even when the target view was not found, so the reset and lock still happen
            // without alignment.
            VipDetailV2Fragment.setTargetMainIndex(fragment, -1)
            VipDetailV2Fragment.setScrollLocked(fragment, true)
        }
    }
}
