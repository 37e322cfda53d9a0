package com.ralsavex.module.webview.container.delegate

/**
 * What a file chooser asks permissions for, so a delegate can word its prompt.
 */
enum class FileChooserPermissionSource {
    IMAGE_CAPTURE,
    VIDEO_CAPTURE
}
