package framework.core.env.update.api

import android.os.Build

/**
 * Facts about the running device that screens use to work around device-specific faults.
 */
object UpdateModule {

    val deviceInfo = DeviceInfo()

    class DeviceInfo {
        /** The platform API level. */
        val sdkInt: Int
            get() = Build.VERSION.SDK_INT

        /** Galaxy S23, S23+ and S23 Ultra (models SM-S911x, SM-S916x, SM-S918x). */
        fun isSamsungS23SeriesDevice(): Boolean {
            val model = Build.MODEL ?: return false
            return "samsung".equals(Build.MANUFACTURER, ignoreCase = true) &&
                (model.startsWith("SM-S911") || model.startsWith("SM-S916") || model.startsWith("SM-S918"))
        }
    }
}
