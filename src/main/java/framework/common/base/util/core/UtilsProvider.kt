package framework.common.base.util.core

import android.content.Context
import app.util2.ResourceUtils

/** String, resource and collection helpers. */
object UtilsProvider {

    class StringUtil {
        fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()

        /** True when text is null or empty; trim also treats whitespace-only text as empty. */
        fun isEmptyString(text: CharSequence?, trim: Boolean): Boolean {
            if (text == null) return true
            return if (trim) text.toString().trim().isEmpty() else text.isEmpty()
        }
    }

    class ResourceUtil {
        val context: Context
            get() = ResourceUtils.getAppContext()

        fun getString(resId: Int): String = context.getString(resId)

        fun getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)
    }

    class CollectionUtil {
        fun isCollectionEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
    }

    @JvmField
    val stringUtils = StringUtil()

    @JvmField
    val resourceUtils = ResourceUtil()

    @JvmField
    val collectionUtils = CollectionUtil()
}
