/*
 * Resolves page identity for a Fragment or Activity: it finds the nearest host carrying @ZPMPage,
 * reads that annotation, and asks ZPMManager for page name or page info, resolving a Fragment
 * through its Activity.
 */
package com.ralsavex.zpm.buz

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralsavex.zpm.PageCommonParams
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.ZPMPage

object PageAnnotationUtils {

private fun hasPageAnnotation(any: Any?): Boolean {
    val ann = any?.javaClass?.getAnnotation(ZPMPage::class.java)
    return ann != null
}

/**
 * Climbs from a Fragment to its parent Fragment, or to its Activity when there is no parent, and
 * returns the first annotated object; anything else unannotated, including an Activity or null,
 * comes back unchanged.
 */
fun findPageHost(any: Any?): Any? {
    return if (hasPageAnnotation(any)) {
        any
    } else {
        val fragment = any as? Fragment
        if (fragment != null) {
            findPageHost(fragment.parentFragment ?: fragment.activity)
        } else {
            any
        }
    }
}
fun getPageAnnotation(any: Any?):ZPMPage? {
    val clazz: Class<*>? = any?.javaClass
    return clazz?.getAnnotation(ZPMPage::class.java)
}

// 直接获取页面名称
@JvmStatic
fun getPageName(any: Any?): String? {
    // A Fragment is looked up by its hosting Activity rather than by itself, and any other type
    // yields null.
    return if (any is Fragment) {
       val currentStep = ZPMManager.getPageState(any.activity)
       currentStep?.lastStep()?.pageId
    } else if (any is Activity) {
        val info = ZPMManager.getPageState(any)
        info?.lastStep()?.pageId
    } else {
        null
    }
}
// 获取页面信息，Fragment 按其所在 Activity 查找
fun getPageInfo(any: Any?): PageCommonParams? {
    if (any == null) return null
    return if (any is Fragment) {
        ZPMManager.findPageInfo(any.activity, any)
    } else {
        ZPMManager.findPageInfo(any, any)
    }
}
}
