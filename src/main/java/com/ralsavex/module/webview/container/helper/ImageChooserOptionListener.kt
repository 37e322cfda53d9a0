/*
 * Dispatches a picked image option: 0 picks a photo using the chooser params and 1 takes a photo,
 * each in a coroutine, while any other index reports null. Setting the shared clicked flag first
 * makes ImageChooserTimeout, which reads the same Ref, skip its own null report.
 */
package com.ralsavex.module.webview.container.helper

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ImageChooserOptionListener constructor(
    private val clicked: Ref.BooleanRef,
    private val coroutineScope: CoroutineScope,
    private val filePathCallback: ValueCallback<Array<Uri>>,
    private val imageHandler: WebFileChooseHelper.ImageHandler,
    private val fileChooserParams: WebChromeClient.FileChooserParams?,
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        clicked.element = true
        when (which) {
            0 -> coroutineScope.launch {
                // If the params are null, the coroutine reports null and ends without picking.
                imageHandler.choosePhoto(filePathCallback, fileChooserParams ?: return@launch filePathCallback.onReceiveValue(null))
            }
            1 -> coroutineScope.launch {
                imageHandler.takePhoto(filePathCallback)
            }
            else -> filePathCallback.onReceiveValue(null)
        }
    }
}
