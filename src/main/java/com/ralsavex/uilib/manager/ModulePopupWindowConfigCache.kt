/*
 * Builds a PopupMessage from the PopupWindowConfig whose windowId matches a requested id, through
 * one shared, lazily created instance.
 */
package com.ralsavex.uilib.manager

import app.util2.UtilsRegistry

class ModulePopupWindowConfigCache private constructor() {

    private val configs = arrayListOf<PopupWindowConfig>()

    /**
     * Scans configs in list order and returns on the first windowId match, so a later duplicate id
     * is never read; a null or empty id skips the scan.
     */
    fun findMessage(popupWindowId: String?): PopupMessage {
        if (!popupWindowId.isNullOrEmpty()) {
            for (config in configs) {
                if (popupWindowId == config.windowId) {
                    return PopupMessage.create()
                        .setDelayShow(config.isDelayShow)
                        .setShow(config.isAlwaysShow)
                        .setDesc(config.desc)
                        .setGeneralWindow(config.isGeneralWindow())
                        .setId(config.windowId)
                        .setPriority(UtilsRegistry.numberUtils.getIntOrZero(config.priority))
                        .setPopupType(UtilsRegistry.numberUtils.getIntOrZero(config.windowType))
                }
            }
        }
        // Null, empty or unmatched ids get a fresh PopupMessage.create() with no fields set.
        return PopupMessage.create()
    }

    companion object {
        /**
         * SYNCHRONIZED lets concurrent first callers share one instance.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ModulePopupWindowConfigCache() }

        val instance: ModulePopupWindowConfigCache
            get() = instanceLazy.value
    }
}
