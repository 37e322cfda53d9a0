/*
 * Debug kit in the self-tools group that clears the cached privacy policy text. One second later
 * it reads the stored versionId back and shows a success toast if the value is gone.
 */
package com.ralsavex.hunter.privacykit

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralsavex.hunter.kit.SelfToolsKitGroup
import com.ralsavex.module.privacy.zzpolicy.dialog.PrivacyPolicyDialogController
import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitType
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

@WelsaTix(
    group = SelfToolsKitGroup::class,
    type = KitType.MORE,
    sortNum = 1,
    name = "清除隐私更新versionId"
)
class ClearPrivacyVersionKit : BaseKit() {
    private fun showClearResult(){
        // Because -1 is passed as the default, the toast shows only when the read returns null or
        // an empty string.
        val versionId = UtilsRegistry.sp.getString("key_privacy_text", "-1")
        if (versionId.isNullOrEmpty()){
            ToastBuilder.make("清除 versionId 成功", CroutonStyle.ALERT).show()
        }
    }

    override fun onEnter(context: Context?) {
        PrivacyPolicyDialogController.clearCachedPolicyText()
        // The check runs one second later on the main looper rather than right after clearing; the
        // context argument is not used.
        Handler(Looper.getMainLooper()).postDelayed({
            showClearResult()
        }, 1000)
    }
}
