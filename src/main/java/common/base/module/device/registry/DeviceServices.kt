package common.base.module.device.registry

import app.util2.ResourceUtils
import com.ralsavex.module.privacy.information.OaidProvider

/** Device identifiers, read through the privacy module. */
object DeviceServices {

    class DeviceId internal constructor() {
        /** The OAID from the vendor SDK, or null when none is available. */
        fun getOaid(): String? = OaidProvider.getOaid(ResourceUtils.getAppContext()).ifEmpty { null }

        /** The OAID stored by an earlier request, or null. */
        fun getBackupOaid(): String? = OaidProvider.getStoredOaid(ResourceUtils.getAppContext()).ifEmpty { null }
    }

    @JvmField
    val deviceId = DeviceId()
}
