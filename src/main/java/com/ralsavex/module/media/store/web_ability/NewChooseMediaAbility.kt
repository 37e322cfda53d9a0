/*
 * Exposes media picking to web and RN pages: chooseMedia reads the page's parameters and turns
 * them into image and video picker options and a picker request, then launches the picker. Image
 * settings come from the selected imageGroups entry when groups are sent, otherwise from images.
 * Each call creates a MediaPickerCallbackAndUploadHandler that reports progress and results back
 * through the same JS completer. Handlers are kept in uploadHandlers, so chooseMediaReupload can
 * retry a failed upload by id until onDetach releases and clears them.
 */
package com.ralsavex.module.media.store.web_ability

import androidx.annotation.Keep
import androidx.lifecycle.coroutineScope
import app.apm.ApmPageLogger
import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.MediaPicker
import com.ralsavex.module.media.store.picker.MediaPickerImageGroup
import com.ralsavex.module.media.store.picker.MediaPickerOptions
import com.ralsavex.module.media.store.picker.MediaPickerRequest
import com.ralsavex.module.media.store.picker.PickerConfig2
import com.ralsavex.module.media.store.web_ability.file_converter.FileConverter
import com.ralsavex.module.media.store.web_ability.file_converter.TimeWatermarkConverter
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AbilityGroupForWeb
@AbilityGroupForRN
class NewChooseMediaAbility : JsAbility() {
    /**
     * Only the two supportBBox checks in chooseMedia write to this logger.
     */
    private val logger = ApmPageLogger.createWithParams(
        "NewChooseMediaAbility"
    )

    /**
     * Arguments of chooseMedia, filled from the caller's data; requestId must be present and is
     * passed to both upload paths.
     */
    class ChooseMediaParam : InvokeParam() {

        @AbilityRequiredFiled
        lateinit var requestId: String
        var images: ImageParam? = null
        var videos: VideoParam? = null
        // Only one entry is used: the first value whose authScene and authSceneName are both
        // non-empty.
        var privacyAuth: Map<String, PrivacyAuth>? = null
        var extends: ExtendsParam? = null
        var imageGroups: List<ImageParam>? = null
        var businessSourceCode: String? = null


        @Keep
        class PrivacyAuth {
            var authScene: String? = null
            var authSceneName: String? = null
            var authAlertTitle: String? = null
            var authAlertContent: String? = null
        }

        @Keep
        class ExtendsParam {
            var needProgress: Boolean? = null
            var defaultTab: Int? = null
            var autoPopUp: Boolean? = null
            /**
             * A null here is treated the same as false, because chooseMedia compares with true.
             */
            var retryDialog: Boolean? = false
            var forceHeicToJpeg: Boolean? = null
            var enablePreUpload: Boolean? = null
        }

        // Used both for the single images config and for each imageGroups entry; groupId,
        // groupName and selected are read only from group entries.
        @Keep
        class ImageParam {
            internal var isOpenGestureZoom: Boolean? = null // 手势缩放，true为开启
            internal var headerType: Int = 0
            internal var description: String? = null
            var supportAlbum: Boolean? = null // 是否支持相册 默认值true
            var supportCapture: Boolean? = null // 是否支持拍照 默认值true
            var maxSelectedCount: Int? = null // 最大可选照片数量
            var supportEdit: Boolean? = null
            var supportEditBrush: Boolean? = null
            var supportBoxSelection: Boolean = false // 是否支持框选
            var supportBoxSelectionJumpUrl: String? = null // 框选跳转
            /**
             * 是否支持 BBox 打标。
             *
             * 为 true 时 supportBoxSelection 不生效。
             */
            var supportBBox: Boolean? = null
            internal var previewRatioType: Int? = null // 相册-预览样式
            var saveToAlbum: Boolean = false // 是否保存到相册
            internal var templates: TemplatesParam? = null // 系统模板相关信息
            internal var editOptions: EditOptions? = null // 编辑器配置
            internal var isShowUltraWideCamera: String? = null
            internal var needTimeWatermark: Boolean? = null // 是否需要时间水印
            var groupId: String? = null // imageGroups - id
            var groupName:String ? = null // imageGroups - 组名
            var selected: Boolean? = null // imageGroups - 是否选中状态
            internal var needCompress: Boolean? = null // 是否需要压缩, 默认true
            internal var maxSizeWithoutCompressMB: Int? = null // 压缩门槛MB
            /**
             * Passed unchanged to the pre-uploader and the upload handler; null is allowed there.
             */
            var maxBoundary: Int? = null
        }

        @Keep
        class TemplatesParam {
            var templatesList: List<TemplateModel>? = null // 模板资源
            /**
             * Used as-is when a template list is present; it is not checked against the list size
             * here.
             */
            var selectedIndex: Int = 0 // 选中下标
        }

        @Keep
        class VideoParam {
            var supportAlbum: Boolean? = null
            var supportRecord: Boolean? = null
            internal var bitrate: Int? = null // 码率
            var maxDurationSeconds: Int? = null // 最大时长 (s)
            var minDurationSeconds: Int? = null // 最小时长 (s)
            var maxSizeMB: Int? = null // 最大大小 (MB)
            internal var needCompress: Boolean? = null // 是否需要压缩
            var saveToAlbum = false// 是否保存到相册
            internal var aspectRatioType: Int = 3
            internal var minCompressSize: Int? = null
            internal var templates: TemplateModel? = null // 视频模板
        }
    }


    /**
     * Arguments of chooseMediaReupload; id names a failed upload that an earlier chooseMedia
     * handler recorded.
     */
    class ReuploadParam : InvokeParam() {
        @AbilityRequiredFiled
        var id: String?=null
        /**
         * A null sent by the caller also counts as true, because the call site falls back to true.
         */
        var needProgress:Boolean? =true
    }


    @AbilityMethodForJs(
        param = ChooseMediaParam::class
    )
    fun chooseMedia(req: JsMethodCompleter<ChooseMediaParam>) {
        // Captured once in a local so the completion callback later uses the same non-null
        // activity.
        val hostActivity = hostActivity
        if (hostActivity == null) {
            req.completeWithDebugMsg(-1, "宿主Activity为空")
            return
        }

        val requestData = req.data
        // An empty list is treated like a missing one, so the request falls back to images.
        val mediaGroups = requestData.imageGroups?.takeIf { it.isNotEmpty() }
        // Picks the first group marked selected, or index 0 when none is, e.g. selected flags
        // [false, true, true] give 1 and [null, false] give 0.
        val defaultIndex =
            mediaGroups?.indexOfFirst { it.selected == true }?.takeIf { i -> i >= 0 } ?: 0
        // When groups are present, the chosen group's settings replace images entirely.
        val imageParam = (mediaGroups?.getOrNull(defaultIndex)) ?: requestData.images
        // Only the group at defaultIndex can be marked selected; with no selected flag, group 0 is
        // used but all groups report selected=false.
        val imageGroups = mediaGroups?.mapIndexed { index, item ->
            MediaPickerImageGroup(
                groupId = item.groupId ?: "",
                groupName = item.groupName ?: "",
                templates = item.templates?.templatesList,
                templateSelectedIndex = item.templates?.selectedIndex ?: 0,
                maxSelectedCount = item.maxSelectedCount ?: 12,
                supportAlbum = item.supportAlbum ?: true,
                supportCapture = item.supportCapture ?: true,
                needTimeWatermark = item.needTimeWatermark ?: false,
                needCompress = item.needCompress,
                maxSizeWithoutCompressMB = item.maxSizeWithoutCompressMB,
                maxBoundary = item.maxBoundary,
                selected = item.selected == true && index == defaultIndex
            )
        }

        val videoParam = requestData.videos

        // The filter here guarantees both scene fields are non-null, and setPermissionScene relies
        // on that below.
        val privacyAuthConfig =
            requestData.privacyAuth?.values?.firstOrNull { !it.authScene.isNullOrEmpty() && !it.authSceneName.isNullOrEmpty() }

        val defaultTab = requestData.extends?.defaultTab
        // needProgress defaults to true; autoPopUp and retryDialog default to false when extends
        // or the field is missing.
        val needProgress = requestData.extends?.needProgress ?: true
        val autoPopUp = requestData.extends?.autoPopUp == true
        val retryDialog = requestData.extends?.retryDialog == true

        // Rejects only when every source is explicitly false; a null or absent videos object
        // leaves the checks false, so a request without videos never fails here.
        if (
            imageParam != null &&
            imageParam.supportCapture == false &&
            imageParam.supportAlbum == false &&
            videoParam?.supportAlbum == false &&
            videoParam?.supportRecord == false
        ) {
            req.completeWithDebugMsg(-100, "相册，拍照，视频必须显示一个")
            return
        }

        // supportBBox 与 supportAlbum/supportCapture 非法组合告警
        if (imageParam != null) {
            // Null counts as enabled, so the BBox request fails only when both album and capture
            // are explicitly false.
            val bbox1 = imageParam.supportBBox
            val bAlbum = imageParam.supportAlbum != false   // 默认 true
            val bCapture = imageParam.supportCapture != false // 默认 true
            if (bbox1 == true && !bAlbum && !bCapture) {
                logger.warn("invalid_bbox_combo", mapOf(
                    "supportBBox" to bbox1.toString(),
                    "supportAlbum" to bAlbum.toString(),
                    "supportCapture" to bCapture.toString()
                ))
                req.completeWithDebugMsg(-100, "supportBBox 要求 supportAlbum 或 supportCapture 至少一项为 true")
                return
            }
            // This conflict is only logged and the call continues; the builder below turns box
            // selection off when BBox is on.
            if (bbox1 == true && imageParam.supportBoxSelection == true) {
                logger.warn("bbox_and_boxselection_conflict",
                    mapOf("resolution" to "prefer_bbox"))
            }
        }

        val imageOptions = MediaPickerOptions.newBuilder()
            .setSupportAlbum(imageParam?.supportAlbum ?: true)
            .setSupportCapture(imageParam?.supportCapture ?: true)
            .setMaxSelectedCount(imageParam?.maxSelectedCount ?: 12)
            .setSupportPreview(imageParam?.supportEdit ?: true)
            .setSupportEdit(imageParam?.supportEditBrush ?: false)
            // supportBBox=true 时 supportBoxSelection 强制为 false
            .setSupportVideo(
                when {
                    imageParam?.supportBBox == true -> false
                    else -> imageParam?.supportBoxSelection ?: false
                }
            )
            .setBoxSelectionJumpUrl(imageParam?.supportBoxSelectionJumpUrl ?: "")
            .setSupportBBox(imageParam?.supportBBox == true)
            .setColumnCount(imageParam?.previewRatioType ?: 2)
            .setShowTimeLine(imageParam?.isOpenGestureZoom ?: true)
            .setTemplates(imageParam?.templates?.templatesList)
            .setTemplateSelectedIndex(imageParam?.templates?.selectedIndex ?: 0)
            .isKeepOriginalSetter(autoPopUp)
            .setEditOptions(imageParam?.editOptions)
            .setMaxBoundary(imageParam?.headerType ?: 0)
            .setCameraTitle(imageParam?.description ?: "")
            .setImageGroups(imageGroups)
            .setOutputDirectory(requestData.businessSourceCode)
        // Set only when image settings exist; otherwise the builder keeps its own default.
        imageParam?.let { imageOptions.setAutoDismiss(it.saveToAlbum) }
        val image = imageOptions.build()

        val videoOptions = PickerConfig2.newBuilder()
            .setAllowTakePhoto(videoParam?.supportAlbum ?: true)
            .setAllowVideo(videoParam?.supportRecord ?: false)
            .setMaxCount(videoParam?.maxSizeMB ?: 100)
            .setThumbSize(videoParam?.maxDurationSeconds ?: 30)
            .setQuality(videoParam?.minDurationSeconds ?: 2)
            .setShowPreview(videoParam?.needCompress ?: false)
            .setSpanCount(videoParam?.minCompressSize ?: 4)
            .setMaxPixels(videoParam?.bitrate ?: 9600)
            .setTemplate(videoParam?.templates)
        // Applied only when videos is sent, so aspectRatioType's default of 3 never reaches the
        // builder without it.
        videoParam?.let {
            videoOptions.setColumnCount(it.aspectRatioType)
            videoOptions.setShowFolder(it.saveToAlbum)
        }
        val video = videoOptions.build()

        // The same converter list is shared by the pre-uploader and the upload handler, so both
        // apply the time watermark.
        val converter = mutableListOf<FileConverter>()
        if (imageParam?.needTimeWatermark == true) {
            converter.add(TimeWatermarkConverter(hostActivity))
        }
        val isPreUpload: Boolean = req.data.extends?.enablePreUpload == true
        val forceHeicToJpeg = req.data.extends?.forceHeicToJpeg == true
        // A pre-uploader is built only when enablePreUpload is true; otherwise null goes to both
        // the request and the handler. Its compression defaults, true and 32 MB, match the ones
        // given to the handler.
        val uploadHandler =if(isPreUpload){
            WebAbilityPreUploader(
                hostActivity,
                requestData.requestId,
                converter,
                imageParam?.maxBoundary,
                imageParam?.needCompress ?: true,
                imageParam?.maxSizeWithoutCompressMB ?: 32,
                forceHeicToJpeg,
                req.jsContainer.url
            )
        }else null
        val request = MediaPickerRequest.newBuilder()
            .setImageOptions(image)
            .setVideoOptions(video)
            .setMediaHandler(uploadHandler)
        // Without a matching privacyAuth entry, the request keeps its default permission scene.
        privacyAuthConfig?.let {
            request.setPermissionScene(UsageScene(it.authScene!!, it.authSceneName!!))
        }
        defaultTab?.let {
            request.setMaxSelectedCount(it)
        }

        // Receives every picker and upload event for this request and forwards it to the page
        // through the completer.
        val handler = MediaPickerCallbackAndUploadHandler(
            req.jsContainer.getContext(),
            req.data.requestId,
            imageParam?.maxBoundary,
            video,
            needProgress,
            imageParam?.needCompress ?: true,
            imageParam?.maxSizeWithoutCompressMB ?: 32,
            retryDialog,
            converter,
            req.jsContainer.url,
            uploadHandler,
            forceHeicToJpeg,
            object : MediaPickerCallbackAndUploadHandler.EventCallback {
                override fun onEvent(code: Int, debugMsg: String, params: Map<String, Any>?) {
                    // Completion runs on the main thread within the activity's lifecycle scope, so
                    // events that arrive after the activity is destroyed are not delivered.
                    hostActivity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                        req.completeWithParams(code, debugMsg, params)
                    }
                }
            }
        )

        // Kept after the picker closes so later reupload calls can find it; entries are removed
        // only in onDetach.
        uploadHandlers.add(handler)

        MediaPicker.launchMediaPicker(
            hostActivity,
            request.build(),
            handler
        )
    }

    /**
     * Holds one handler per chooseMedia call for this ability instance.
     */
    private var uploadHandlers = ArrayList<MediaPickerCallbackAndUploadHandler>()

    @AbilityMethodForJs(
        param = ReuploadParam::class
    )
    fun chooseMediaReupload(req: JsMethodCompleter<ReuploadParam>) {
        val requestData = req.data
        val id = requestData.id
        // any stops at the first handler whose retryOnceFailedUpload returns true, so at most one
        // retry starts. A null id skips the search and returns -1.
        if (id != null && uploadHandlers.any {  it.retryOnceFailedUpload(id,req.data.needProgress ?: true) } ) {
            // Code 0 only confirms that the retry started; progress and results arrive through the
            // original chooseMedia completer.
            req.completeWithDebugMsg(0,"上传进度和结果通过原来的 chooseMedia callback回调")
        } else {
            req.completeWithDebugMsg(-1,"上传失败，找不到要上传失败记录")
        }
    }

    /**
     * Releases every handler and then empties the list, so later reupload calls find no record and
     * return -1.
     */
    override fun onDetach() {
        super.onDetach()
        uploadHandlers.forEach { it.releaseAll() }
        uploadHandlers.clear()
    }
}
