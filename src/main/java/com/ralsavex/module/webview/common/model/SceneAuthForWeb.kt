package com.ralsavex.module.webview.common.model

import androidx.annotation.Keep

/**
 * Permission scene a page passes with a camera/album/record request: the scene id and name
 * register a custom usage scene, the alert content is shown when asking for the permission.
 */
@Keep
class SceneAuthForWeb(
    val authScene: String? = null,
    val authSceneName: String? = null,
    val authAlertContent: String? = null,
)
