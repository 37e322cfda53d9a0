package framework.common.app.storage

import app.util2.ResourceUtils
import java.io.File

/** App storage paths. */
object StorageUtil {

    /** Folder of the app's pictures and media, ending with a separator. */
    @JvmStatic
    fun getPicFolderPath(): String {
        val context = ResourceUtils.getAppContext()
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, "pic")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
