/*
 * Builds prefixed, tagged message strings from printf-style formats, one method per level, gated
 * by the enabled flag. Each level method first offers the call to PatchProxy. Then, only when
 * enabled, it passes the tag, format and arguments to formatMessage, whose output has the shape
 * [prefix_tag]: text. setTagPrefix changes the prefix for every message built afterwards, and
 * tagOf supplies a class's simple name for use as a tag.
 */
package app.media.picker.log

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @description 分类化日志
 */
class TagLogger {

    /**
     * Defaults to false, so no message is built until a caller sets it to true.
     */
    var enabled: Boolean = false
    /**
     * Starts empty, which gives tags like [_Load] until setTagPrefix is called.
     */
    private var tagPrefix: String = ""

    fun setTagPrefix(tagPrefix: String) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tagPrefix),
            this,
            changeQuickRedirect,
            false,
            26929,
            arrayOf(String::class.java),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        this.tagPrefix = tagPrefix
    }

    fun logDebug(tag: String?, format: String?, vararg args: Any) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tag, format, args),
            this,
            changeQuickRedirect,
            false,
            26930,
            arrayOf(String::class.java, String::class.java, Array<Any>::class.java),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        // Formatting happens only while enabled is true; the other level methods follow the same
        // rule.
        if (enabled) {
            formatMessage(tag, format, args)
        }
    }

    fun logInfo(tag: String?, format: String?, vararg args: Any) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tag, format, args),
            this,
            changeQuickRedirect,
            false,
            26933,
            arrayOf(String::class.java, String::class.java, Array<Any>::class.java),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        if (enabled) {
            formatMessage(tag, format, args)
        }
    }

    fun logWarning(tag: String?, format: String?, vararg args: Any) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tag, format, args),
            this,
            changeQuickRedirect,
            false,
            26934,
            arrayOf(String::class.java, String::class.java, Array<Any>::class.java),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        if (enabled) {
            formatMessage(tag, format, args)
        }
    }

    fun logError(tr: Throwable?, tag: String?, format: String?, vararg args: Any) {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tr, tag, format, args),
            this,
            changeQuickRedirect,
            false,
            26935,
            arrayOf(Throwable::class.java, String::class.java, String::class.java, Array<Any>::class.java),
            Void.TYPE
        )
        if (patchRedirect.isSupported) {
            return
        }
        if (enabled) {
            formatMessage(tag, format, args)
        }
    }

    /**
     * build message
     */
    private fun formatMessage(tagInfo: String?, format: String?, params: Array<out Any>?): String {
        val patchRedirect = PatchProxy.proxy(
            arrayOf(tagInfo, format, params),
            this,
            changeQuickRedirect,
            false,
            26936,
            arrayOf(String::class.java, String::class.java, Array<Any>::class.java),
            String::class.java
        )
        if (patchRedirect.isSupported) {
            return patchRedirect.result as String
        }
        // String.format runs only when both format and params are non-null. The level methods
        // always pass a non-null vararg array, so the fallback branch is reached when format is
        // null: for example, format null with args [1, 2] gives "null : [1, 2]".
        val result = if (format != null && params != null) {
            // A bad format or mismatched arguments throws; the catch turns that into a message
            // naming the exception and the format instead of letting it propagate.
            try {
                String.format(format, *params)
            } catch (throwable: Throwable) {
                "buildMessage String.format() EXCEPTION:$throwable, FORMAT=$format"
            }
        } else {
            "$format : ${params.contentToString()}"
        }
        // For example, prefix Picker, tag Load, format "%d items" and args [3] give
        // "[Picker_Load]: 3 items"; a null tag appears as null inside the brackets.
        return "[$tagPrefix" + '_' + tagInfo + "]: " + result
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun tagOf(cls: Class<*>): String {
            val patchRedirect = PatchProxy.proxy(
                arrayOf(cls),
                this,
                changeQuickRedirect,
                false,
                26937,
                arrayOf(Class::class.java),
                String::class.java
            )
            // Without a handled redirect, the tag is the class's simple name, for example
            // TagLogger for this class.
            return if (patchRedirect.isSupported) {
                patchRedirect.result as String
            } else cls.simpleName
        }
    }
}
