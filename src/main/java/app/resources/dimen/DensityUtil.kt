/*
 * Converts dp or integer counts to pixels with the adapted density when smallest-width dimens
 * exist, else the system density, rounding so a nonzero result never becomes zero.
 */
@file:JvmName("DensityUtil")

package app.resources.dimen

private fun getDensity(): Float {
    return if (AdapterBootstrap.enabled) {
        ScreenAdapter.adapterDensity
    } else {
        ScreenAdapter.originDensity
    }
}

fun intToPxFloat(int: Int): Float {
    return int * getDensity()
}

fun dpToPxFloat(dp: Float): Float {
    return dp * getDensity()
}

private fun roundToInt(float: Float): Int {
    // For example, 0.3f rounds to 0 and is raised to 1, while -0.3f becomes -1.
    val int = (float + if (float >= 0) 0.5f else -0.5f).toInt()
    return if (int == 0) {
        if (float == 0f) 0 else if (float > 0) 1 else -1
    } else {
        int
    }
}

fun intToPx(int: Int): Int {
    return roundToInt(intToPxFloat(int))
}

fun dpToPx(dp: Float): Int {
    return roundToInt(dpToPxFloat(dp))
}
