/*
 * Carries a prerender outcome: a success flag with an optional message.
 */
package com.ralsavex.module.webview.prerender

class PrerenderResult(val success: Boolean, val message: String?)
