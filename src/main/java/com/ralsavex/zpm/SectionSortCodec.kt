/*
 * Converts between SectionSortInfo lists and a string of records joined by |, with each record's
 * fields joined by ^. The word none stands for no list.
 */
package com.ralsavex.zpm

internal object SectionSortCodec {
    fun parse(encoded: String?): List<SectionSortInfo>? {
        if (encoded == null || encoded == "none") {
            return null
        }
        return encoded.split("|").map {
            val data = it.split("^")
            val pageLevel = data.getOrNull(0)?.toIntOrNull()
            val pageId = data.getOrNull(1)
            val sectionId = data.getOrNull(2)
            val sortId = data.getOrNull(3)?.toIntOrNull()
            val other = data.getOrNull(4)
            // A record lacking any of the first five fields, or having a non-numeric level or sort
            // id, is dropped. A sixth field such as sortName is ignored, so parse does not bring
            // it back.
            if (pageLevel != null && pageId != null && sectionId != null && sortId != null && other != null) {
                SectionSortInfo(pageLevel, pageId, sectionId, sortId, other)
            } else {
                null
            }
        }.filterNotNull().sortedWith(SortLevelComparator())
    }

    fun serialize(list: List<SectionSortInfo?>?): String {
        var result = list?.filterNotNull()
            ?.sortedWith(SortLevelOrderComparator())
            ?.map { it.toString() }
            ?.reduceOrNull { acc, string ->
                "$acc|$string"
            }
        // A null, empty or all-null list gives none, which parse reads as null. Levels 2 and 1
        // come out as the level-1 record, then |, then level 2.
        if (result.isNullOrEmpty()) {
            result = "none"
        }
        return result
    }
}
