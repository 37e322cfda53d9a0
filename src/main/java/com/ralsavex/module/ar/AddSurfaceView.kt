/*
 * Adds a full-size SurfaceView to the root view, right after glView in child order.
 */
package com.ralsavex.module.ar

import com.ralsavex.module.download.ArFragment
import android.view.SurfaceView
import android.view.ViewGroup

/**
 * 把 SurfaceView 添加到需要的层级
 * @see ArFragment.viewBinding
 * */
internal fun ArFragment.addSurfaceView(view: SurfaceView) {
    // When glView is not a child, indexOfChild gives -1, so the view lands at index 0.
    val binding = viewBinding
    // 要保证层级关系，需要在指定位置添加
    binding.rootView.addView(
        view,
        binding.rootView.indexOfChild(glView) + 1,
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    )
}
