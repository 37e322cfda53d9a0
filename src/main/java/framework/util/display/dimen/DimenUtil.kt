package framework.util.display.dimen

/** dp to px conversions with the app's screen adaptation (app.resources.dimen). */
object DimenUtil {

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = app.resources.dimen.dpToPxFloat(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = app.resources.dimen.dpToPx(dp)

    @JvmStatic
    fun intToPxFloat(dp: Int): Float = app.resources.dimen.intToPxFloat(dp)
}
