package com.ralsavex.module.webview.debugger.plugin

import androidx.fragment.app.Fragment

/**
 * Page of one debugger plugin in the web debugger panel; [plugin] gives the web container it
 * inspects.
 */
abstract class IWebDebuggerFragment(val plugin: DebuggerPlugin) : Fragment()
