/*
 * Checks whether the optional SmallestWidthDimens class can be loaded; any Throwable during
 * loading yields false.
 */
package app.display

/**
 * smallestWidth 资源特性检测
 */
internal object SmallestWidthDetector {
    /**
     * SmallestWidthDimens 类是否存在
     */
    fun hasSmallestWidthDimens(): Boolean {
        return try {
            Class.forName("com.ralsavex.lib.smallestwidthdimens.SmallestWidthDimens")
            true
        } catch (e: Throwable) {
            false
        }
    }
}
