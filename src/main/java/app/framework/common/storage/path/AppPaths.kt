package app.framework.common.storage.path

import app.util2.ResourceUtils
import java.io.File

/** App data paths. */
object AppPaths {

    /** The app's private files folder. */
    fun getDataDir(): File = ResourceUtils.getAppContext().filesDir
}
