/*
 * Switch-type kit that stores an on/off flag in shared preferences and keeps ZPMHeatKitView in
 * step with it. At application start the view is launched if the stored flag is on. Each toggle
 * saves the new value, then launches or closes the view.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat

import android.app.Application
import android.content.Context
import com.ralsavex.zzkit.core.annotation.WelsaTix
import com.ralsavex.zzkit.core.kit.BaseKit
import com.ralsavex.zzkit.core.kit.KitType
import com.ralsavex.zzkit.core.kit.RootKitGroup
import com.ralsavex.zzkit.entry.ZZKit
import com.ralsavex.zzkit.entry.utils.SharedPrefsUtils

@WelsaTix(group = RootKitGroup::class, name = "ZPM热力图查看", type = KitType.SWITCH, sortNum = 4)
class ZPMHeatSwitchKit : BaseKit() {
    private val kitTag: String = "ZPMHeatKit"

    private val switchKey: String = "key_dt_zpm_heat"

    // Lazily read from preferences on first access
    private var switchOn: Boolean? = null
        get() {
            // Read from preferences once; after that the cached field answers, and setSwitchOn
            // keeps it current.
            if (field == null) {
                field = SharedPrefsUtils.getBoolean2(switchKey, false)
            }
            return field!!
        }

    private fun setSwitchOn(on: Boolean) {
        switchOn = on
        SharedPrefsUtils.putDefaultBoolean(switchKey, on)
        // Reads back the value just stored, so the launch or close matches the new state.
        if (isSwitchOn()) {
            ZZKit.launch(ZPMHeatKitView::class.java)
        } else {
            ZZKit.close(ZPMHeatKitView::class.java)
        }
    }

    private fun isSwitchOn(): Boolean {
        return switchOn!!
    }

    /**
     * The kit counts as an overlay only while the switch is on.
     */
    override fun isOverlay(): Boolean {
        return isSwitchOn()
    }

    override fun onApplicationCreate(application: Application?) {
        super.onApplicationCreate(application)

        if (isSwitchOn()) {
            ZZKit.launch(ZPMHeatKitView::class.java)
        }
    }

    override fun onConfigChange(context: Context?, isOn: Boolean) {
        super.onConfigChange(context, isOn)
        setSwitchOn(isOn)
    }

    override fun onEnter(context: Context?) {
    }
}
