/*
 * Returns a PrefixedLogger when ZPMManager reports enabled, otherwise a NoOpLogger, both built
 * with the tag.
 */
package com.ralsavex.zpm

fun createTagLogger(tag: String): Logger {
    return if (ZPMManager.isEnabled()) PrefixedLogger(tag) else NoOpLogger(tag)
}
