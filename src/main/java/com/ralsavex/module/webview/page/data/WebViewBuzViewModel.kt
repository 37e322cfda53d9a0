/*
 * Empty ViewModel for the web view page, with no state or logic of its own.
 */
package com.ralsavex.module.webview.page.data

import androidx.lifecycle.ViewModel

class WebViewBuzViewModel : ViewModel()
