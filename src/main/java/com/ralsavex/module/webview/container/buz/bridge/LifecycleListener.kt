/*
 * Lifecycle hooks with empty default bodies, so implementers override only the ones they need.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description: 生命周期接口
 */
interface LifecycleListener {

    fun onCreate() {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroy() {}
}
