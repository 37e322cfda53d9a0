/*
 * Returns the full display size in pixels, choosing its implementation once when the object is
 * initialized. On API 30 and above it reads the bounds of the current window metrics; below that
 * it reads the default display's real metrics. If no default display is available, it falls back
 * to the system resource metrics.
 */
package app.display

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi

internal object ScreenSize {
    private val impl: DisplayScreenSize
    init {
        impl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetricsScreenSize()
        } else {
            DisplayScreenSize()
        }
    }

    /**
     * 获取界面预留黑边的情况下的界面尺寸，即屏幕尺寸
     */
    fun getScreenSize(context: Context): Size {
        return impl.getRealSize(context)
    }

    @Suppress("DEPRECATION")
    open class DisplayScreenSize {
        open fun getRealSize(context: Context): Size {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val displayMetrics = if(display != null) {
                DisplayMetrics().also {
                    // getRealMetrics reports the display size without subtracting system
                    // decorations such as the navigation bar.
                    display.getRealMetrics(it)
                }
            } else {
                // Without a display, this uses the system resources' metrics, which may not match
                // the real display size.
                Resources.getSystem().displayMetrics
            }
            return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    @RequiresApi(30)
    class WindowMetricsScreenSize: DisplayScreenSize() {
        override fun getRealSize(context: Context): Size {
            val windowManager = context.getSystemService(WindowManager::class.java)
            // The !! throws if the window service cannot be obtained from this context.
            val currentWindowMetrics = windowManager!!.currentWindowMetrics
            return Size(currentWindowMetrics.bounds.width(), currentWindowMetrics.bounds.height())
        }
    }
}
