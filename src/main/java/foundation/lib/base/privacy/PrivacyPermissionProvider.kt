package foundation.lib.base.privacy

import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.common.ResultCallback

/** Asks for runtime permissions through the privacy module. */
class PrivacyPermissionProvider private constructor() {

    fun requestPermissions(activity: FragmentActivity, params: RequestParams, callback: ResultCallback<Boolean>) {
        ZZPrivacyPermission.requestPermissions(activity, params, callback)
    }

    companion object {
        private val instance = PrivacyPermissionProvider()

        @JvmStatic
        fun getInstance(): PrivacyPermissionProvider = instance
    }
}
