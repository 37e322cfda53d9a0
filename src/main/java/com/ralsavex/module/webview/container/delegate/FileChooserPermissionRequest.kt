/*
 * Bundles a permission source with the permission names to request for file choosing.
 */
package com.ralsavex.module.webview.container.delegate

data class FileChooserPermissionRequest(
    val source: FileChooserPermissionSource,
    val permissions: Array<String>
)
