/*
 * Groups a page's id, level and section id as nullable read-only fields.
 */
package com.ralsavex.zpm

/**
 * ### 页面相关描述，唯一识别，分级等
 */
class PageMeta {
    val pageId: String? = null
    val level: Int? = null
    val sectionId: String? = null
}
