/*
 * Handles a camera permission result for ArFragment. When the permission is granted, it starts AR
 * and loads the model. It then shows either the permission hint or the hint text, depending on the
 * result.
 */
package com.ralsavex.module.download

import android.view.View
import com.ralsavex.zpm.ClientLogReporter

internal class CameraPermissionCallback(private val fragment: ArFragment) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            try {
                fragment.startAR()
                fragment.loadModel()
            } catch (e: Throwable) {
                ClientLogReporter
                    .reportWithPairs(
                        "ArFragment",
                        "LEGO_ACTION_GL_VIEW_CREATE_FAIL",
                        "msg",
                        e.message ?: ""
                    )
                fragment.viewBinding.hintText.text = "AR初始化失败,请稍后重试"
                return
            }
        }
        fragment.viewBinding.permissionHint.visibility = if (granted) View.GONE else View.VISIBLE
        fragment.viewBinding.hintText.visibility = if (granted) View.VISIBLE else View.GONE
    }
}
