package base.lib.download.manager

import app.util2.ResourceUtils
import java.io.File

/** Cache folder of the downloads. */
object CacheDirectory {

    @JvmStatic
    fun path(): String {
        val dir = File(ResourceUtils.getAppContext().cacheDir, "ws_download")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
