package foundation.privacy.device.permission

import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.ZZPrivacyPermission
import com.ralsavex.module.privacy.permission.common.ResultCallback

/** Asks for runtime permissions through the privacy module. */
class PermissionManager private constructor() {

    /** callback gets true when every permission in params is granted. */
    fun request(activity: FragmentActivity, params: RequestParams, callback: ResultCallback<Boolean>) {
        ZZPrivacyPermission.requestPermissions(activity, params, callback)
    }

    companion object {
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }
}
