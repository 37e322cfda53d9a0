/*
 * Holds one shared parameter map, seeded once with container type and version, which getParams
 * refreshes with location and PPU values before returning a copy. In privacy mode, lat and lon are
 * set to empty strings instead of being read. blankParams keeps the same keys but empties every
 * value.
 */
package com.ralsavex.module.webview.container.buz.cookie

import com.ralsavex.module.webview.container.WebContainer

/**
 * 对web附带的cookie参数
 */
internal object CookieHeaderConfig {

    private val params = HashMap<String,String>()

    init {
        params["t"] = WebContainer.containerType
        params["v"] = WebContainer.versionName
    }

    private fun fillParams(isPrivacyMode:Boolean){
        WebContainer.getDelegateSet().run {
            val ppu = ppuDelegate

            if (!isPrivacyMode) {
                val location = locationDelegate.getLocation()
                params["lat"] = location?.get(0)?.toString() ?: ""
                params["lon"] = location?.get(1)?.toString() ?: ""
            }else{
                params["lat"] = ""
                params["lon"] = ""
            }

            //PPU
            if (ppu.isPpuSupported()) params["PPU"] = ppu.getPpuToken()?: ""
            // The PPU keys are written only when supported or enabled, and nothing removes them,
            // so once set they stay in the shared map for later calls.
            if (ppu.isPpuEnabled()) params["Safe-PPU"] = ppu.getPpuId()?: ""

        }
    }

    fun blankParams():Map<String,String> = params.mapValues { "" }

    fun getParams(isPrivacyMode:Boolean): Map<String,String>{
        fillParams(isPrivacyMode)
        return HashMap<String,String>(params)
    }

}
