/*
 * Turns an object's field values into a name-to-value map by reflection and builds a Base64 token
 * from the current time. beanToMap reads the fields declared by the object's direct superclass
 * first, then its own, and passes each array to putFields. putFields drops empty strings and Int,
 * Long or Double values equal to -1. A subclass field with the same name as a superclass field is
 * put second, so it replaces the superclass entry.
 */
package app.image.compress.config

import android.text.TextUtils
import android.util.Base64
import androidx.annotation.RestrictTo
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadLogTag
import java.lang.reflect.Field
import java.util.HashMap

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BeanMapUtils {
    private val TAG = UploadLogTag.formatTag("Image-Utils")

    /**
     * 获取对象的所有字段字段值，非null不为空
     * @param javaBean 目标对象
     * @return 包含字段属性的Map
     */
    @JvmStatic
    fun beanToMap(javaBean: Any): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        try {
            // Only the class and its immediate superclass are read, so fields of ancestors further
            // up are not collected. Any exception is logged, and the fields put before it are
            // still returned.
            val classes: Class<*> = Class.forName(javaBean.javaClass.getName())
            val superClass = classes.getSuperclass()
            if (superClass != null) {
                val superFiles = superClass.declaredFields
                putFields(javaBean, map, superFiles)
            }
            val fields = classes.declaredFields
            putFields(javaBean, map, fields)
        } catch (e: Exception) {
            Logger.w(TAG, e)
        }
        return map
    }

    @Throws(IllegalAccessException::class)
    private fun putFields(javaBean: Any, map: MutableMap<String, Any>, fields: Array<Field>) {
        for (field in fields) {
            field.setAccessible(true)
            val name = field.getName()
            // setAccessible lets private fields be read, and static fields are read too because
            // declaredFields includes them.
            val value = field[javaBean]
            if (value is String) {
                if (!TextUtils.isEmpty(value)) {
                    map.put(name, value)
                }
            } else if (value is Int) {
                // A field holding 5 is kept while one holding -1 is dropped; every other type,
                // Float and Boolean included, goes in unfiltered.
                if (value != -1) {
                    map.put(name, value)
                }
            } else if (value is Double) {
                if (value != -1.0) {
                    map.put(name, value)
                }
            } else if (value is Long) {
                if (value != -1L) {
                    map.put(name, value)
                }
            } else {
                map.put(name, value)
            }
        }
    }

    /**
     * A 13-digit millisecond reading is 13 bytes, which Base64 turns into 20 characters ending in
     * two '=' padding characters; NO_WRAP keeps line breaks out.
     */
    fun generateTimestampToken(): String {
        val originStr = System.currentTimeMillis().toString()
        var b64 = Base64.encodeToString(originStr.toByteArray(), Base64.NO_WRAP)
        // 去除首尾空白
        b64 = b64.trim()
        return b64
    }
}
