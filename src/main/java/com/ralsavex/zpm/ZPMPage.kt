package com.ralsavex.zpm

/**
 * Marks a page (activity or fragment) for ZPM tracking: [id] is its page id, [level] its depth in
 * the page tree.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ZPMPage(val id: String, val level: Int = 0)
