/*
 * Holds one overlay rectangle, in the scanned root's coordinates, together with the page, the
 * section and the optional sort and click params shown when it is tapped. toString prints ids
 * instead of whole objects.
 */
package com.ralsavex.zpm.pageoverlay

import android.graphics.Rect
import com.ralsavex.zpm.ClickCommonParams
import com.ralsavex.zpm.PageMeta
import com.ralsavex.zpm.SectionTrackConfig
import com.ralsavex.zpm.ZPMPage

internal data class VisibleBlock(
    val rect: Rect,
    val page: ZPMPage,
    val section: SectionTrackConfig,
    val sort: PageMeta?,
    val clickCommonParams: ClickCommonParams?,
) {
    override fun toString(): String {
        return "VisibleBlock(rect=$rect, page=${page.id}, section=${section.sectionId}, " +
                "sort=${sort?.level}, sortOther=${sort?.pageId}, " +
                "clickCommonParams=${clickCommonParams?.sortName})"
    }
}
