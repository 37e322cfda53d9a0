package foundation.shared.base.privacy

import com.ralsavex.module.privacy.information.DeviceInfo
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

/** Entry to the privacy module: the device information and the policy state. */
object ZZPrivacy {

    class Information internal constructor() {
        val deviceInfo: DeviceInfo
            get() = DeviceInfo
    }

    class Policy internal constructor() {
        /** Whether the user has accepted the privacy policy. */
        fun isAccepted(): Boolean = ZZPrivacyPolicy.isGranted()
    }

    private val information = Information()
    private val policy = Policy()

    @JvmStatic
    fun getInformation(): Information = information

    @JvmStatic
    fun privacyPolicy(): Policy = policy
}
