/*
 * Holds the current page query, subpage id and source query, and can set them aside with saveState
 * and put them back with restoreState. The enabled flag is stored alongside.
 */
package com.ralsavex.zpm

class ParamSnapshot {
    private var pageQuery: String? = null

    private var subpageId: String? = null

    private var refQuery: String? = null

    private var saved: ParamSnapshot? = null

    private var enabled = false

    fun setParams(pageQuery: String?, subpageId: String?, refQuery: String?) {
        this.pageQuery = pageQuery
        this.subpageId = subpageId
        this.refQuery = refQuery
    }

    override fun toString(): String {
        // Joins the values with no separator; a null prints as null, so a, null, c gives anullc.
        return "$pageQuery$subpageId$refQuery"
    }

    fun saveState() {
        saved = ParamSnapshot()
        saved?.pageQuery = pageQuery
        saved?.subpageId = subpageId
        saved?.refQuery = refQuery
    }

    /**
     * Without an earlier saveState all three become null. The saved copy is cleared after a
     * restore, so a second restore also nulls them.
     */
    fun restoreState() {
        pageQuery = saved?.pageQuery
        subpageId = saved?.subpageId
        refQuery = saved?.refQuery
        saved?.pageQuery = null
        saved?.subpageId = null
        saved?.refQuery = null
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
