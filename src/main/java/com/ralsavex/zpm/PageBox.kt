/*
 * Wraps a page object with its page id and level, plus an optional section. Equality and hashing
 * use only pageId, so two boxes with the same id but different levels or page objects count as
 * equal in sets and maps.
 */
package com.ralsavex.zpm

/**
 * ### 盒子，包裹页面对象
 */
class PageBox(
    val pageId: String,
    val pageLevel: Int,
    val page: Any?
) {

    companion object Factory {
        fun create(page: ZPMPage, pageObject: Any? = null): PageBox {
            return PageBox(page.id, page.level, pageObject)
        }
    }

    var section: SectionSortInfo? = null

    private var pageTag: String? = "0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PageBox
        // 只需要判断pageId是否一致
        if (pageId != other.pageId) return false
        return true
    }

    override fun hashCode(): Int {
        return pageId.hashCode()
    }
}
