package foundation.lib.util.core.config

import app.util2.ResourceUtils

/** App fields sent with the account requests. */
object UviewConfig {

    class AppFields internal constructor() {
        /** The app's version name, or "" when it cannot be read. */
        val appVid: String
            get() = try {
                val context = ResourceUtils.getAppContext()
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
    }

    @JvmField
    val appFields = AppFields()
}
