package lib.base.ui.statusbar

import android.content.res.Resources

/** Status bar metrics. */
object StatusBarCompat {

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
