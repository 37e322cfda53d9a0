/*
 * Makes a window's status bar see-through so content can draw behind it, either with a dim
 * translucent scrim or fully transparent. Both methods take the same steps and differ only in the
 * color they set on API 21 and later; older devices fall back to the translucent-status flag. A
 * null window is ignored.
 */
package com.ralsavex.module.privacy.permission.common

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

internal object StatusBarUtil {
    fun setStatusBarSemiTransparent(window: Window?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // These layout flags let content extend under the status bar while keeping insets
                // stable. The translucent flag is cleared first because it would otherwise
                // override statusBarColor.
                decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // statusBarColor only takes effect while this flag is set.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // An alpha of 100 out of 255 gives about 39% black over the content.
                statusBarColor = Color.argb(100, 0, 0, 0)
            }
        } else {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun setStatusBarTransparent(window: Window?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
        } else {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
