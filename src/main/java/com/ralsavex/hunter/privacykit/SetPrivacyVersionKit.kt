/*
 * Debug kit that writes 0000 as the privacy versionId. One second later, on the main thread, it
 * shows a success toast if reading the key back returns 0000.
 */
package com.ralsavex.hunter.privacykit

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralsavex.hunter.kit.SelfToolsKitGroup
import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitType
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

@WelsaTix(
    group = SelfToolsKitGroup::class,
    type = KitType.MORE,
    sortNum = 2,
    name = "修改隐私更新versionId = 0000"
)
class SetPrivacyVersionKit : BaseKit() {
    private fun showSetResult(){
        // Any other value, including the -1 default, produces no toast.
        if (UtilsRegistry.sp.getString("key_privacy_text", "-1") == "0000"){
            ToastBuilder.make("修改 versionId 成功", CroutonStyle.ALERT).show()
        }
    }

    override fun onEnter(context: Context?) {
        // This is the same key ClearPrivacyVersionKit reads, so the two kits work on one stored
        // value.
        UtilsRegistry.sp.setString("key_privacy_text", "0000")
        Handler(Looper.getMainLooper()).postDelayed({
            showSetResult()
        }, 1000)
    }
}
