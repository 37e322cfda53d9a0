package com.ralsavex.zzkit.entry.trigger

import android.content.Context
import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.kit.RootKitGroup

/**
 * Switch of the debug panel that shows or hides the floating entry button.
 */
@WelsaTix(group = RootKitGroup::class, name = "悬浮入口", type = KitType.SWITCH, sortNum = 1)
class EntryTriggerKit : BaseKit() {

    override fun isOverlay(): Boolean = ZZKitEntryTrigger.isEntryVisible()

    override fun onConfigChange(context: Context?, isCheck: Boolean) {
        super.onConfigChange(context, isCheck)
        if (isCheck) {
            ZZKitEntryTrigger.showEntry()
        } else {
            ZZKitEntryTrigger.hideEntry()
        }
    }

    /** The switch does the work; a tap on the row does nothing. */
    override fun onEnter(context: Context?) {
    }
}
