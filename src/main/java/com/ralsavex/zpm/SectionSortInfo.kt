/*
 * Describes one section's sort position on a page. A null or empty section id, sort name or other
 * becomes 0, and a null sort id becomes 0, so toString never prints null for them.
 */
package com.ralsavex.zpm

class SectionSortInfo(
    val pageLevel: Int,
    private val pageId: String,
    sectionId: String?,
    sortId: Int?,
    other: String?,
    sortName: String? = null
) {
    val sectionId: String
    val sortId: Int
    val sortName: String
    val other: String

    init {
        this.sectionId = if (sectionId.isNullOrEmpty()) "0" else sectionId
        this.sortId = sortId ?: 0
        this.sortName = if (sortName.isNullOrEmpty()) "0" else sortName
        this.other = if (other.isNullOrEmpty()) "0" else other
    }

    // <pageLevel>^<pageId>^<sectionId>^<sortId>^<other>^<sortName>
    override fun toString(): String {
        return "$pageLevel^$pageId^$sectionId^$sortId^$other^$sortName"
    }
}
