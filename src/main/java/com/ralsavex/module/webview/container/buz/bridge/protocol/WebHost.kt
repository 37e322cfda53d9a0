/*
 * Declares what a page host must supply to bridge code: its activity, fragment, swipe-back control
 * and page closing, while title, error, style and URL interception default to no-ops.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface WebHost {

    fun getActivity2(): FragmentActivity?

    fun getFragment(): Fragment?

    fun setTitle(title: String?) = Unit

    fun setSwipeBackEnabled(enabled: Boolean)

    fun closeWebPage()

    fun showError(message: String? = null) = Unit

    fun setStyle(style: String) = Unit

    fun interceptUrl(url: String?): Boolean { return false }

}
