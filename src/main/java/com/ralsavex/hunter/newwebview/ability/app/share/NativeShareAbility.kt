/*
 * Shares up to nine images from a web page through the system share sheet. The web call's data
 * carries picUrls joined by "|", which nativeShare splits and checks before downloading each URL
 * on an IO thread and turning each local path into a Uri. On the main thread the Uris go into an
 * ACTION_SEND_MULTIPLE intent, which is wrapped in a chooser. Each path through a valid call ends
 * the web call with either complete or completeWithParams(-1, ...). picUrlList is instance state
 * that every call overwrites.
 */
package com.ralsavex.hunter.newwebview.ability.app.share

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.ralsavex.hunter.common.util.FileUtil
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import android.content.ClipData
import android.content.Intent
import java.io.File

@AbilityGroupForWeb
class NativeShareAbility : WebContainerAbility() {

    /**
     * Holds the split URLs of the latest call and is read only inside nativeShare.
     */
    var picUrlList: List<String>? = null

    @AbilityMethodForWeb(param = NativeShareParam::class)
    fun nativeShare(webMethodCallbackInformation: DeprecatedBridgeProtocolAdapter<NativeShareParam>?) {

        val data = webMethodCallbackInformation?.data
        // If the host activity, the adapter or its data is null, the method returns without
        // completing the web call.
        if (hostActivity != null && webMethodCallbackInformation != null && data != null) {

            // For example "a.jpg|b.jpg" gives two entries, while an empty string gives one empty
            // entry, which passes the empty check below.
            if (data.picUrls != null) {
                // The list is kept on the instance, so a call with null picUrls clears it.
                picUrlList = data.picUrls.split("|")
            } else {
                picUrlList = null
            }
            if (picUrlList.isNullOrEmpty()) {
                webMethodCallbackInformation.completeWithParams(-1, "数组为空", emptyMap())
                return
            }
            // Ten or more URLs are rejected before any download starts.
            if (picUrlList!!.size > 9) {
                webMethodCallbackInformation.completeWithParams(-1, "size大于9", emptyMap())
                return
            }
            Observable.from(picUrlList)
                    .observeOn(Schedulers.io())
                    .map {
                        // This runs on the IO scheduler, and a thrown exception skips the
                        // remaining steps and reaches the error handler at the end.
                        FileUtil.downloadFile(it)

                    }.collect({
                        arrayListOf<Uri>()
                    }, { list, path ->
                        if (!path.isNullOrEmpty()) {
                            // From Android N, passing a file Uri to another app throws
                            // FileUriExposedException, so a FileProvider content Uri is built
                            // instead; the authority string must match a provider declared in the
                            // manifest.
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                hostActivity?.let {
                                    FileProvider.getUriForFile(it, "com.ralsavex.check.file-provider", File(path))
                                }
                            } else {
                                Uri.parse("file://$path")
                            }
                            // A null host activity yields a null Uri, and that image is then
                            // dropped silently.
                            uri?.let {
                                list.add(it)
                            }
                        }


                    })
                    .filter {
                        // If no download gave a path, nothing passes here; defaultIfEmpty then
                        // emits an empty list, which is reported as a failure below.
                        it.isNotEmpty()
                    }
                    .defaultIfEmpty(arrayListOf<Uri>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ imageUris ->
                        if (imageUris.isEmpty()) {
                            webMethodCallbackInformation.completeWithParams(-1, "失败", emptyMap())
                            return@subscribe
                        }
                        val imageClipItems: MutableList<ClipData.Item> = ArrayList(imageUris.size)
                        imageUris.forEach {
                            imageClipItems.add(ClipData.Item(it))
                        }
                        // ClipData's constructor needs a first item. With three Uris, item 0 goes
                        // in here and subList(1, 3) adds items 1 and 2; the empty check above
                        // keeps index 0 valid.
                        val clp = ClipData(null, arrayOf("image/*"), imageClipItems[0])
                        imageClipItems.subList(1, imageClipItems.size)
                                .forEach {
                                    clp.addItem(it)
                                }
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND_MULTIPLE
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                        // FLAG_GRANT_READ_URI_PERMISSION covers Uris in the intent's ClipData, so
                        // the receiving app can read the content Uris.
                        intent.clipData = clp
                        intent.type = "image/*"
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        try {
                            val chooser = Intent.createChooser(intent, "分享到").apply {
                                // The chooser is the intent actually started, so it needs its own
                                // flags.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            // Starting from the application context rather than an activity
                            // requires FLAG_ACTIVITY_NEW_TASK.
                            WebCookieUtils.getAppContext().startActivity(chooser)
                            // This reports that the chooser was shown, not that the user finished
                            // sharing.
                            webMethodCallbackInformation.complete()
                        } catch (e: Exception) {
                            webMethodCallbackInformation.completeWithParams(-1, "失败", emptyMap())
                        }


                    }, {
                        // This receives any error from the download, Uri or collect stages
                        // upstream.
                        webMethodCallbackInformation.completeWithParams(-1, "失败", emptyMap())

                    })
        }
    }

    data class NativeShareParam(val picUrls: String?) : InvokeParam()
}
