/*
 * Routes WebView file-chooser requests to an image, video or generic picker, and turns Android's
 * callback-based permission and activity-result APIs into suspending calls. onShowFileChooser
 * tries the lazily built handlers in order, and the first one that returns true takes the request.
 * DefaultHandler returns true every time. A handler that accepts a request launches a coroutine.
 * That coroutine may check permissions, then starts an activity through the host fragment, and
 * finally passes the chosen Uris, or null, to the WebView callback. Pending continuations wait in
 * two maps keyed by a random request code, so the host must forward onActivityResult and
 * onRequestPermissionsResult here for suspended calls to resume.
 */
package com.ralsavex.module.webview.container.helper

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.MimeTypeFilter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.delegate.FileChooserPermissionRequest
import com.ralsavex.module.webview.container.delegate.FileChooserPermissionSource
import com.ralsavex.module.webview.container.widget.DialogBuilder
import com.ralsavex.module.webview.container.widget.DialogItem
import com.ralsavex.module.webview.container.widget.InternalListContentDialog
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.io.File
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal open class WebFileChooseHelper(internal val webContainerLayout: WebContainerLayout) {

    /**
     * A handler returns true when it takes the request and will answer filePathCallback later. It
     * returns false without touching the callback, which lets the next handler try.
     */
    interface FileChooserHandler {
        fun handle(
            coroutineScope: CoroutineScope,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean
    }

    /**
     * The order matters because any() stops at the first true, so DefaultHandler must stay last.
     * Each handler is built only when reached: a "video/mp4" request creates ImageHandler and
     * VideoHandler but never DefaultHandler.
     */
    private val handlers = listOf(
        lazy { ImageHandler() },
        lazy { VideoHandler() },
        lazy { DefaultHandler() }
    )

    /**
     * Each continuation is stored under the request code it was issued with. It is removed only
     * after the matching result callback resumes it.
     */
    private val permissionContinuations = mutableMapOf<Int, CancellableContinuation<Boolean>>()
    private val activityContinuations = mutableMapOf<Int, CancellableContinuation<Pair<Int, Intent?>>>()

    fun onShowFileChooser(
        view: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returning false tells WebView the request was not taken, and the callback is left
        // unused.
        if (view == null || callback == null || params == null) {
            return false
        }
        // The fragment's lifecycleScope cancels these coroutines when the fragment is destroyed.
        // Without a fragment, each call gets a fresh main-thread scope tied to no lifecycle.
        val lifecycleScope =
            webContainerLayout.host?.getFragment()?.lifecycleScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        // A handler that throws is logged and counted as false, so the next handler still gets a
        // chance. If every handler declines or throws, the result is false.
        return handlers.any {
            return@any try {
                it.value.handle(lifecycleScope, callback, params)
            } catch (e: Throwable) {
                WebContainer.getDelegateSet().logDelegate.error("WebContainer_WebFileChooser", e.toString(), e)
                false
            }
        }
    }

    /**
     * Resumes true at once when every permission is already granted. Otherwise the
     * fileChooserDelegate may take the request and report the outcome through its callback. The
     * system dialog is shown only when the delegate is absent or does not return true. Any
     * exception, including a missing host activity hitting !!, resumes false.
     */
    private suspend fun checkPermissions(permissions: Array<String>, source: FileChooserPermissionSource): Boolean {
        return suspendCancellableCoroutine {
            try {
                val activity = webContainerLayout.host?.getActivity2()!!
                val requestList = permissions.filter {
                    ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                }.toTypedArray()

                if (requestList.isEmpty()) {
                    it.resume(true)
                    return@suspendCancellableCoroutine
                }
                if (WebContainer.getDelegateSet().fileChooserDelegate?.requestPermission(
                        activity, FileChooserPermissionRequest(source, requestList), { granted -> it.resume(granted) }
                    ) == true
                ) {
                    return@suspendCancellableCoroutine
                }
                // the request code identifies the pending continuation in onRequestPermissionsResult
                val requestCode = Random.nextInt(1, 10000)
                ActivityCompat.requestPermissions(activity, requestList, requestCode)
                permissionContinuations[requestCode] = it
            } catch (e: Throwable) {
                WebContainer.getDelegateSet().logDelegate.error("WebFileChooser", e.toString(), e)
                it.resume(false)
            }
        }
    }

    /**
     * Shows a list dialog holding items under the tag "chooseFileDialog". Dismissal calls
     * onDismiss if one is given, and item clicks reach onItemClick through
     * ChooserItemClickListener.
     */
    internal fun showChooseDialog(
        manager: FragmentManager,
        items: Array<DialogItem>,
        onDismiss: (() -> Unit)?,
        onItemClick: (Int) -> Unit
    ) {
        InternalListContentDialog.newInstance(
            DialogBuilder.create<Array<DialogItem>>()
                .setPayload(items)
                .setDismissListener { handleDismiss(onDismiss, it) }
                .setItemListener(ChooserItemClickListener(onItemClick))
        ).show(manager, "chooseFileDialog")
    }


    /**
     * Suspends until onActivityResult delivers the same request code, drawn from 1 to 9999. It
     * resumes at once with (RESULT_CANCELED, null) when there is no host fragment or no activity
     * can handle the intent. Other exceptions escape to the caller; the choose paths and
     * DefaultHandler catch them and pass null.
     */
    internal suspend fun launchForResult(intent: Intent): Pair<Int, Intent?> {
        return suspendCancellableCoroutine {
            try {
                // the request code identifies the pending continuation in onActivityResult
                val requestCode = Random.nextInt(1, 10000)
                val fragment = webContainerLayout.host?.getFragment()
                if (fragment == null) {
                    it.resume(Pair(Activity.RESULT_CANCELED, null))
                    return@suspendCancellableCoroutine
                }
                fragment.startActivityForResult(intent, requestCode)
                activityContinuations[requestCode] = it
            } catch (e: ActivityNotFoundException) {
                it.resume(Pair(Activity.RESULT_CANCELED, null))
            }
        }
    }

    /**
     * Codes with no pending entry are ignored, for example results the host receives for other
     * purposes. A known code resumes its continuation once, and the entry is then removed.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val continuation = activityContinuations[requestCode]
        continuation?.resume(Pair(resultCode, intent))?.also {
            activityContinuations.remove(requestCode)
        }
    }

    /**
     * Codes with no pending entry are ignored. A known code resumes once and its entry is removed.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val continuation = permissionContinuations[requestCode]
        // The outcome comes from re-checking every returned permission, not from grantResults. An
        // empty permissions array yields false, and any failure yields false.
        continuation?.resume(
            runCatching {
                // For example, [CAMERA, WRITE_EXTERNAL_STORAGE] with storage denied gives false,
                // while [CAMERA] with CAMERA granted gives true.
                permissions.isNotEmpty() && permissions.all {
                    ContextCompat.checkSelfPermission(
                        webContainerLayout.host?.getActivity2()!!,
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                }
            }.onFailure {
                WebContainer.getDelegateSet().logDelegate.error("WebFileChooser", it.toString(), it)
            }.getOrDefault(false)
        )?.also {
            permissionContinuations.remove(requestCode)
        }
    }

    inner class ImageHandler : FileChooserHandler {

        /**
         * Uses the chooser intent that WebView built from the page's parameters. parseResult turns
         * the result code and data into the Uri array, or null on cancel. Any failure still
         * answers the callback, with null.
         */
        internal suspend fun choosePhoto(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
            try {
                val intent = params.createIntent().apply {
                    // 注意这里一定要再次设置Intent的可读权限
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val (resultCode, result) = launchForResult(intent)
                result?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result))
            } catch (e: Throwable) {
                WebContainer.getDelegateSet().logDelegate.error("WebContainer_WebFileChooser", e.toString(), e)
                callback.onReceiveValue(null)
            }
        }

        /**
         * Below Android 10 (Q), WRITE_EXTERNAL_STORAGE is requested along with CAMERA. On denial
         * the callback gets null and the method returns false.
         */
        internal suspend fun takePhoto(callback: ValueCallback<Array<Uri>>): Boolean {
            val result = checkPermissions(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) else arrayOf(Manifest.permission.CAMERA),
                FileChooserPermissionSource.IMAGE_CAPTURE
            )
            if (!result) {
                callback.onReceiveValue(null)
                return false
            }
            val app = WebContainer.application
            val file = File(app.cacheDir, "${System.currentTimeMillis()}.jpg")
            // getUriForFile throws unless the manifest declares a provider with this authority and
            // a path that covers cacheDir.
            val fileUri = FileProvider.getUriForFile(app, "${app.packageName}.webview-file-provider", file)
            val intent = Intent().apply {
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                action = MediaStore.ACTION_IMAGE_CAPTURE
                putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            }
            val (code, _) = launchForResult(intent)
            // The result intent is ignored. Success depends on RESULT_OK alone, and the Uri
            // returned is the one passed as EXTRA_OUTPUT, which the camera app fills.
            if (fileUri != null && code == Activity.RESULT_OK) {
                callback.onReceiveValue(arrayOf(fileUri))
            } else {
                callback.onReceiveValue(null)
            }
            return true
        }

        override fun handle(
            coroutineScope: CoroutineScope,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            // With acceptTypes ["image/png", "video/mp4"], "image/png" matches, so this handler
            // wins over VideoHandler.
            val imageType = fileChooserParams.acceptTypes.any {
                MimeTypeFilter.matches(it, "image/*")
            }
            if (!imageType) {
                return false
            }
            // launch returns at once, so handle reports true before the user picks anything. The
            // callback is answered later from the coroutine.
            coroutineScope.launch {
                if (fileChooserParams.isCaptureEnabled) {
                    takePhoto(filePathCallback)
                } else {
                    choosePhoto(filePathCallback, fileChooserParams)
                }
            }
            return true
        }
    }

    inner class VideoHandler : FileChooserHandler {

        internal suspend fun chooseVideo(callback: ValueCallback<Array<Uri>>, params: WebChromeClient.FileChooserParams) {
            try {
                val intent = params.createIntent().apply {
                    // 注意这里一定要再次设置Intent的可读权限
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                val (resultCode, result) = launchForResult(intent)
                result?.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result))
            } catch (e: Throwable) {
                WebContainer.getDelegateSet().logDelegate.error("WebContainer_WebFileChooser", e.toString(), e)
                callback.onReceiveValue(null)
            }
        }

        /**
         * Unlike takePhoto, no EXTRA_OUTPUT is set, so the Uri comes from the result intent's
         * data. A non-OK code or missing data yields null.
         */
        internal suspend fun recordVideo(callback: ValueCallback<Array<Uri>>) {
            val result = checkPermissions(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) else arrayOf(Manifest.permission.CAMERA),
                FileChooserPermissionSource.VIDEO_CAPTURE
            )
            if (!result) {
                callback.onReceiveValue(null)
                return
            }
            val intent = Intent().apply {
                action = MediaStore.ACTION_VIDEO_CAPTURE
            }
            val (code, data) = launchForResult(intent)
            val result2 = if (data != null && code == Activity.RESULT_OK) {
                data.data
            } else {
                null
            }
            if (result2 == null) {
                callback.onReceiveValue(null)
            } else {
                callback.onReceiveValue(arrayOf(result2))
            }
        }

        override fun handle(
            coroutineScope: CoroutineScope,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            val imageType = fileChooserParams.acceptTypes.any {
                MimeTypeFilter.matches(it, "video/*")
            }
            if (!imageType) {
                return false
            }
            coroutineScope.launch {
                if (fileChooserParams.isCaptureEnabled) {
                    recordVideo(filePathCallback)
                } else {
                    chooseVideo(filePathCallback, fileChooserParams)
                }
            }
            return true
        }
    }

    /**
     * Catch-all that accepts every request and launches WebView's own chooser intent. Unlike the
     * image and video choose paths, it adds no read-permission flag.
     */
    inner class DefaultHandler : FileChooserHandler {

        override fun handle(
            coroutineScope: CoroutineScope,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            coroutineScope.launch {
                try {
                    val (resultCode, result) = launchForResult(fileChooserParams.createIntent())
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, result))
                } catch (e: Throwable) {
                    WebContainer.getDelegateSet().logDelegate.error("WebContainer_WebFileChooser", e.toString(), e)
                    filePathCallback.onReceiveValue(null)
                }
            }
            return true
        }
    }

    companion object {

        /**
         * The dialog argument is unused. Only onDismiss is invoked, and only when it is non-null.
         */
        private fun handleDismiss(
            onDismiss: (() -> Unit)?,
            dialog: DialogInterface
        ) {
            onDismiss?.invoke()
        }

    }

}
