/*
 * Holds one page type for the whole process; null is stored as given.
 */
package com.ralsavex.hunter.bussiness.check.cache

object PageTypeHolder {

    private var currentPageType: String? = ""

    fun setCurrentPageType(pageType: String?) {
        this.currentPageType = pageType
    }
}
