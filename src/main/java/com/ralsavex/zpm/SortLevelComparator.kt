/*
 * Orders section sort entries by ascending page level; a null entry throws.
 */
package com.ralsavex.zpm

class SortLevelComparator : Comparator<SectionSortInfo?> {
    override fun compare(o1: SectionSortInfo?, o2: SectionSortInfo?): Int {
        return compareValues(o1!!.pageLevel, o2!!.pageLevel)
    }
}
