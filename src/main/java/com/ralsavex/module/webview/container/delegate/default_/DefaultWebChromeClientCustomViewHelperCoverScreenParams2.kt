/*
 * Creates a fresh FrameLayout.LayoutParams on each call, matching the parent in both width and
 * height, so the view added with it covers its whole container.
 */
package com.ralsavex.module.webview.container.delegate.default_

import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 用于 [DefaultWebChromeClientCustomViewHelper]
 *
 */
object DefaultWebChromeClientCustomViewHelperCoverScreenParams2 : () -> FrameLayout.LayoutParams {
    override fun invoke(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
