/*
 * Open subclass of InvokeParam with no body, so it adds nothing.
 */
package com.ralsavex.module.webview.container.buz.bridge

open class DefaultInvokeParam : InvokeParam()
