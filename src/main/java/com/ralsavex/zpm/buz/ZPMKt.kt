/*
 * Extension functions that attach tracking data to a View and report area exposures. The click
 * parameters tag is never edited in place: updates read it through ViewParamsResolver, build a new
 * ClickCommonParams with copied fields, and store it back through ZPMManager. bindZPMParams clears
 * the custom map before merging, so only the last bound values remain. reportAreaExposure gathers
 * section, sort and click tags into an AreaExposureCommonParams and passes it with the page owner
 * to ZpmTracker.
 */
package com.ralsavex.zpm.buz

import android.view.View
import com.ralsavex.zpm.ClickCommonParams
import com.ralsavex.zpm.ZPMManager

/**
 * 给View设置ZPMkey参数
 */
fun View.setSection(sectionId: String?) {
    ZPMManager.setSectionTag(this, sectionId)
}
/**
 * 关闭该View的点击上报：保留所在区域id，标记为不上报点击
 */
fun View.disableZPMClick() {
    // Uses the section id inherited from the nearest ancestor with a section tag, falling back to
    // "0" when none exists.
    val sectionId = ViewParamsResolver.getSectionBox(this)?.sectionId ?: "0"
    ZPMManager.setSectionTag(this, sectionId, true)
}
//--------------自定义业务逻辑--------------//
/**
 * 曝光上报
 */
internal fun View.reportAreaExposure() {
    //1. 获取源信息

    val sectionConfig = ViewParamsResolver.getSectionBox(this)
    val sectionId = sectionConfig?.sectionId


    val pageConfig = ViewParamsResolver.getSortBox(this)

    val sortId = pageConfig?.level

    val clickParams = ViewParamsResolver.getCommonParams(this)

    val resolvePageOwner = ViewParamsResolver.findPageOwner(this)

    //2. 构造 AreaExposureCommonParams
    val bean: AreaExposureCommonParams = AreaExposureCommonParams().apply {
        //设置区域id
        setSectionId(sectionId)
    }
    //3. 自定义
    val params = mutableMapOf<String, String>()
    // Entries are added in this order, so a key in extraCustomParams such as sortId or postid
    // overwrites the value set above it.
    sortId?.let { params["sortId"] = it.toString() }
    clickParams?.sortName?.let { params["sortName"] = it }
    clickParams?.postId?.let { params["postid"] = it }
    clickParams?.infoId?.let { params["infoId"] = it }
    clickParams?.extraCustomParams?.let { params.putAll(it) }

    bean.setExtraCustomParams(params)

    //4. 交给 Tracker 执行
    // 此时 resolvePageOwner 要么是 ZPMPage 标记的 Fragment，要么是 Activity
    ZpmTracker.trackAreaExposure(resolvePageOwner, bean)
}
/**
 * 更新ZPM参数
 */
fun View.updateZPMParams(block: MutableMap<String, String>.() -> Unit) {
    val original = ViewParamsResolver.getCommonParams(this) ?: ClickCommonParams()
    // Copying into a new mutable map keeps the block from altering the map held by the stored tag.
    val updatedMap = original.extraCustomParams?.toMutableMap() ?: mutableMapOf()
    updatedMap.apply(block)
    val newBuilder = ClickCommonParams(
        sortName = original.sortName,
        jumpUrl = original.jumpUrl,
        jumpPageQuery = original.jumpPageQuery,
        infoId = original.infoId,
        postId = original.postId,
        firsttab = original.firsttab,
        extraCustomParams = updatedMap
    )
    ZPMManager.setClickCommonParams(this, newBuilder)
}
/**
 * 补充参数
 */
fun View.bindZPMParams(customParams: Map<String, String?>?) {
    refreshCommonParams()
    customParams?.let {
        updateZPMParams {
            for ((k, v) in it) {
                // Null values are skipped, so they neither add nor remove a key.
                if (v != null) this[k] = v
            }
        }
    }
}
/**
 * 刷新ZPM参数：清空已有的自定义参数
 */
fun View.refreshCommonParams() {
    val infoParams = ViewParamsResolver.getCommonParams(this)
    val currentParams = infoParams?.extraCustomParams
    // Nothing is written when there is no tag, or when its map is already null or empty.
    if (infoParams != null && !currentParams.isNullOrEmpty()) {
        val newInfoParams = ClickCommonParams(
            sortName = infoParams.sortName,
            jumpUrl = infoParams.jumpUrl,
            jumpPageQuery = infoParams.jumpPageQuery,
            infoId = infoParams.infoId,
            postId = infoParams.postId,
            firsttab = infoParams.firsttab,
            extraCustomParams = mutableMapOf()
        )
        ZPMManager.setClickCommonParams(this, newInfoParams)
    }
}
/**
 * 重置曝光状态
 */
fun View.resetExposure() {
    ZPMManager.setSectionTag(this, "0",false)
}
