/*
 * Static dpToPx for Java callers, forwarding to the package-level rounding conversion.
 */
package app.resources.dimen

object DpConverter {
    /**
     * 将dp转为px
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return app.resources.dimen.dpToPx(dp)
    }
}
