/*
 * Records one prerendered template and its layout, with the start and end times of the render.
 */
package com.ralsavex.module.webview.prerender

import com.ralsavex.module.webview.container.widget.WebContainerLayout

class PrerenderRecord(
    val type: Int,
    val template: TemplateModel,
    val layout: WebContainerLayout,
    private val startTime: Long,
    val endTime: Long,

    ) {
    /**
     * End minus start; for example, a start of 1000 and an end of 1250 gives 250.
     */
    val duration: Long
        get() = endTime - startTime



}
