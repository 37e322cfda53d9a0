package com.ralsavex.module.webview.prerender

import androidx.annotation.RestrictTo

/**
 * ClassName:PrerenderScene2
 * Description:预渲染场景
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
sealed class PrerenderScene2(val type: String)
