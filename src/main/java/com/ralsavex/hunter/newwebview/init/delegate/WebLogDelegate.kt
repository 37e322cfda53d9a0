/*
 * Passes page type, action type and optional extras from the burying-point interface straight to
 * LegoTracer.
 */
package com.ralsavex.hunter.newwebview.init.delegate

import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.module.webview.container.delegate.BuryingPointDelegate

class WebLogDelegate: BuryingPointDelegate {

    /**
     * The extras map may be null and is forwarded unchanged.
     */
    override fun trackEvent(pageType: String, actionType: String, map: Map<String, String>?) {
        LegoTracer.traceWithExtras(pageType, actionType, map)
    }
}
