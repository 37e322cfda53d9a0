/*
 * Runs a web-bridge ability that opens a picture/video picker and then uploads what the user
 * chose. The page calls chooseMediaPhotos, which stores the bridge request and launches the picker
 * for an activity result. onActivityResult sorts the returned items into pictures and videos and
 * uploads the pictures first. When the picture URLs arrive, the videos go through a chain that
 * fills in missing sizes, optionally compresses each one, and uploads each one. Progress, cancel
 * and completion messages all go back through the one stored request adapter, with requestId as
 * the key in the per-request maps.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.newwebview.vo.UploadImageVo
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadController
import com.ralsavex.hunter.support.pictureselect.vo.UploadVideoVo
import com.ralsavex.hunter.support.util.FileUtil
import com.ralsavex.module.coreutils.interf.CollectionUtils
import com.ralsavex.module.coreutils.interf.SettingsReader
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadProgressListener
import com.ralsavex.module.media.upload.base.UploadResultListener
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.shortvideo.utils.compress.VideoCompressManager
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.uilib.vo.ImageViewVo
import com.ralsavex.uilib.vo.VideoVo
import com.ralsavex.zpm.ClientLogReporter
import framework.common.app.storage.StorageUtil
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import app.upload.video.VideoUploadRequest
import app.upload.video.VideoUploadResult
import app.upload.video.VideoUploader
import java.io.File
import java.util.ArrayList

/**
 * Registered as a web ability group and as an activity-result listener, so the picker's result
 * comes back into this same instance through onActivityResult.
 */
@AbilityGroupForWeb
class ChooseMediaPhotosAbility : WebContainerAbility(), ActivityResultListener {

    /**
     * Only the latest request is kept: each chooseMediaPhotos call overwrites it, and every later
     * progress or completion message, including one for an earlier requestId, goes through this
     * adapter.
     */
    var mReq: DeprecatedBridgeProtocolAdapter<ChooseMediaPhotosParam>? = null

    /**
     * Maps requestId to the page's callback name; a null requestId is allowed as a key.
     */
    var chooseMediaCallback:MutableMap<String?,String?> = mutableMapOf()

    /**
     * Cancel flags by requestId. Each call to chooseMediaPhotos sets its flag to false; compress
     * and uploadVideo stop their chains when they see true, and they remove the entry when they
     * do.
     */
    var cancelMediaRequest:MutableMap<String?,Boolean> = mutableMapOf()

    /**
     * Holds the running picture-upload controller for each requestId, so it stays reachable after
     * the activity result returns.
     */
    var imageUploadRequest:MutableMap<String,ImageUploadController> = mutableMapOf()
    /**
     * Lists the file paths whose upload has started for each requestId; entries are added in
     * uploadVideoToWos, and only when requestId is non-null.
     */
    var videoUploadRequest:MutableMap<String,MutableList<String>> = mutableMapOf()

    /**
     * Start time of the current compression, read when its result arrives to log the elapsed
     * milliseconds; the compress chain handles one video at a time, so one field is enough.
     */
    private var startCompressTime:Long = 0

    /**
     * Chooses between the compress chain and a direct upload of the original files in
     * compressAndUploadVideo.
     */
    var needCompress:Boolean = true
    /**
     * Kept as a string and parsed with a -1L fallback in compress before being passed to the
     * compressor as its size threshold.
     */
    var minCompressSize:String? = "41943040"
    /**
     * Parsed with a -1 fallback in compress and passed through FileUtil.clampBitrateKb before
     * being set on the compressor.
     */
    var mVideoBitrate:String? = "2500"

    /**
     * Request code used to launch the picker.
     */
    @AbilityActivityRequestCode
    private var SELECTED_PIC_OR_VIDEO_REQUEST_CODE = 7

    /**
     * Bridge arguments, nearly all as strings: flags are on only when they equal "1", and the
     * numbers are parsed in chooseMediaPhotos with their own fallbacks. Those fallbacks can differ
     * from the defaults here, for example maxCount falls back to 0 when it can't be parsed.
     */
    data class ChooseMediaPhotosParam(
        // 是否需要显示视频：“1”需要，默认为1
        var isNeedShowVideo: String? = "1",
        // 是否需要视频列表：“1”需要，默认为0
        var isShowVideoList: String? = "0",
        var maxImagesCount: String? = null,
        var maxVideosCount: String? = null,
        // 最多选择图片数
        var maxCount: String? = "1",
        // 选择视频的最大时长限制，默认30
        var videoLength: String? = "30",
        // 用于区分每次请求
        var requestId: String? = null,
        // 是否需要压缩
        var needCompress: String? = "0",
        // 压缩的文件大小阈值
        var minCompressSize: String? = "-1",
        // 压缩时指定比特率
        var bitrate: String? = "-1",
        var businessType: String? = "",
        // 是否需要支持视频编辑
        var supportEdit: String? = "0",
        // 是否需要拍照，“1”需要
        var isNeedTakePhoto: String? = "1",
        // 最大视频大小
        var maxVideoSize: Long? = null
    ) : InvokeParam()


    /**
     * Entry point called from the web page. It returns at once if the request carries no data.
     * Otherwise it parses the limits, registers requestId in both maps before the picker opens so
     * the result can find its callback, and starts the picker route from the host fragment. For
     * example, maxVideosCount null gives -1 as the video limit, videoLength "abc" gives 30, and a
     * null maxVideoSize is sent as 0.
     */
    @AbilityMethodForWeb(param = ChooseMediaPhotosParam::class)
    fun chooseMediaPhotos(mReq: DeprecatedBridgeProtocolAdapter<ChooseMediaPhotosParam>?) {
        this.mReq = mReq
        val param = mReq?.data ?: return

        val settingsReader = UtilsRegistry.settingsReader

        val maxVideoCount = settingsReader.getIntValue(param.maxVideosCount, -1)
        val maxPictureCount = settingsReader.getIntValue(param.maxImagesCount, -1)
        val maxCount = settingsReader.getIntValue(param.maxCount, 0)
        val maxVideoTime = settingsReader.getIntValue(param.videoLength, 30)

        val needShowVideo = "1" == param.isNeedShowVideo
        val isNeedTakePhoto = "1" == param.isNeedTakePhoto

        cancelMediaRequest[param.requestId] = false
        chooseMediaCallback[param.requestId] = param.callback

        val maxPictureTip = UtilsRegistry.APP.getString(R.string.x9, maxCount)
        RouteHelper.newJumpBus()
                .module("core")
                .setPageType("CheckSelectPic")
                .setType("jump")
                .putInt("SIZE", maxCount)
                .putString("key_max_pic_tip", maxPictureTip)
                .putInt("key_for_video_limit", maxVideoCount)
                .putInt("key_for_image_limit", maxPictureCount)
                .putBoolean("can_take_video", needShowVideo)
                .putBoolean("can_take_photo", isNeedTakePhoto)
                .putBoolean("key_for_need_has_video", "1" == param.isShowVideoList)
                .putBoolean("key_max_count_include_video", needShowVideo)
                .putInt("key_for_video_length", maxVideoTime)
                .putString("key_for_request_id", param.requestId)
                .putBoolean("key_can_click_btn_when_no_pic", false)
                .putString("key_for_lack_tip", "至少选择一个图片/视频")
                .putBoolean("key_perform_take_picture", false)
                .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                .putString("fromSource", "mPage")
                .putBoolean("SHOW_TIP_WIN", false)
                .putLong("maxVideoSize",param.maxVideoSize ?: 0L)
                .setRequestCode(SELECTED_PIC_OR_VIDEO_REQUEST_CODE)
                .start(hostFragment)
    }

    /**
     * Passes every activity result to uploadMediaPhotoOrVideos along with its resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        uploadMediaPhotoOrVideos(intent, resultCode)
    }

    /**
     * Handles the picker result. On OK it needs the "dataListWithData" extra even when only videos
     * were chosen, and returns without a reply if that extra is missing. Videos come from three
     * places: items of type "video" in that list, one optional "videoData" VideoVo, and the
     * "slected_video_list" list. Every other item counts as a picture by its actualPath. On
     * CANCELED it reports -2 with the requestId. If neither pictures nor videos were found, no
     * reply is sent.
     */
    private fun uploadMediaPhotoOrVideos(data: Intent?, resultCode: Int) {
        mReq ?: return
        when (resultCode) {
            Activity.RESULT_OK -> {
                data ?: return
                if (!data.hasExtra("dataListWithData")) {
                    return
                }

                // The requestId comes back in the result extras, not from the stored request, so
                // this lookup ties the result to the call that opened the picker.
                val requestId = data.getStringExtra("key_for_request_id")?:""
                // If no callback was registered under this id, the elapsed-realtime string is used
                // as the callback value instead.
                val callback = chooseMediaCallback[requestId]?:SystemClock.elapsedRealtime().toString()

                val dataListWithData = data.getParcelableArrayListExtra<ImageViewVo>("dataListWithData") ?: return

                val pictureList = mutableListOf<String>()

                val videoList = mutableListOf<ImageViewVo>()
                val uploadImageVos = ArrayList<UploadImageVo>()
                val uploadVideoVos = ArrayList<UploadVideoVo>()

                for (vo in dataListWithData) {
                    if ("video" == vo.type) {
                        videoList.add(vo)
                    } else {
                        pictureList.add(vo.actualPath)
                    }
                }
                val hasVideoData = data.hasExtra("videoData")
                if (hasVideoData) {
                    // A recorded or edited video comes back as a VideoVo and is turned into an
                    // ImageViewVo the same way as the list below. Its location is set to 0, and
                    // its recordTime is parsed to a long with 0 as the fallback.
                    data.getParcelableExtra<VideoVo>("videoData")?.run {
                        val vo = ImageViewVo()
                        vo.actualPath = videoLocalPath
                        if (!UtilsRegistry.stringUtils.isEmpty(picLocalPath, false)) {
                            vo.thumbnailPath = picLocalPath
                        }
                        vo.lat = 0.0
                        vo.lng = 0.0
                        vo.type = "video"
                        vo.duringTime = UtilsRegistry.settingsReader.getLongValue(recordTime, 0L)
                        vo.picMd5 = picmd5
                        vo.videoMd5 = videomd5
                        vo.videoSize = videoSize
                        vo.width = width
                        vo.height = height
                        videoList.add(vo)
                    }
                }
                if (data.hasExtra("slected_video_list")) {
                    //纯视频返回
                    val videoListWithoutData = data.getParcelableArrayListExtra<VideoVo>("slected_video_list")
                    val collectionUtils: CollectionUtils = UtilsRegistry.collectionUtils
                    if (!collectionUtils.isEmpty(videoListWithoutData)) {
                        val size = collectionUtils.getSize(videoListWithoutData)
                        // Items are read by index through CollectionUtils and cast to VideoVo, so
                        // any other element type would throw here.
                        for (i in 0 until size) {
                            val video = collectionUtils.getItem(videoListWithoutData, i) as VideoVo
                            val vo = ImageViewVo()
                            vo.actualPath = video.videoLocalPath
                            if (!UtilsRegistry.stringUtils.isEmpty(video.picLocalPath, false)) {
                                vo.thumbnailPath = video.picLocalPath
                            }
                            vo.lat = 0.0
                            vo.lng = 0.0
                            vo.type = "video"
                            vo.duringTime = UtilsRegistry.settingsReader.getLongValue(video.recordTime, 0L)
                            vo.picMd5 = video.picmd5
                            vo.videoMd5 = video.videomd5
                            vo.videoSize = video.videoSize
                            vo.width = video.width
                            vo.height = video.height
                            videoList.add(vo)
                        }
                    }
                }

                // Pictures are uploaded before any video, and the video chain only starts from
                // onUrlsReady. The video chain starts directly only when no pictures were chosen.
                if (pictureList.isNotEmpty()) {
                    // 有选择的图片，先上传图片
                    val progressSteps = if (videoList.isNotEmpty()) videoList.size + 1 else 1
                    val controller = ImageUploadController(pictureList, object : ImageUploadController.ImageUploadCallback {
                        override fun onStart() {
                            this@ChooseMediaPhotosAbility.sendUploadProgress("0", requestId,callback)
                        }

                        override fun onItemStart(index: Int) {

                        }

                        override fun onProgress(progress: Float, index: Int) {
                            // Scales picture progress into the first share. With progress 1.0, 2
                            // pictures and 4 steps: 1.0 * 100 / 2 / 4 = 12.5, which is truncated
                            // to 12.
                            val progressPercentage = (progress * 100 / pictureList.size / progressSteps).toInt()
                            this@ChooseMediaPhotosAbility.sendUploadProgress(progressPercentage.toString(), requestId,callback)
                        }

                        override fun onItemProgress(index: Int, progress: Float) {
                        }

                        override fun onSuccess(index: Int) {
                        }

                        override fun onUrlsReady(fileUrls: Array<String>) {
                            // Hands on the start percentage for videos. With 4 steps that is (100f
                            // / 4).toInt() = 25, so the videos share the other 75 percent.
                            onImageComplete(callback, requestId = requestId, fileUrls = fileUrls, videoList = videoList, percent = (100f / progressSteps).toInt())
                        }

                        override fun onNoWifi() {
                        }

                    }, hostFragment?.fragmentManager)
                    // No Wi-Fi dialog is shown, so the upload starts on any network.
                    controller.setShowWifiDialog(false)
                    controller.startUpload()
                    // The controller is stored only after startUpload has been called.
                    imageUploadRequest[requestId] = controller
                } else if (videoList.isNotEmpty()) {
                    // With videos only, the progress starts at 0 and no image list is sent.
                    compressAndUploadVideo(videoList, 0, emptyList(), callback,requestId)
                }
            }
            Activity.RESULT_CANCELED ->{
                data ?: return

                // On cancel the requestId comes from the intent as well; a null intent returns
                // without any reply to the page.
                val requestId = data.getStringExtra("key_for_request_id")
                val callback = chooseMediaCallback[requestId]

                val scope = hostActivity

                scope?.runOnUiThread {

                    // Status -2 is the cancel reply, posted on the host activity's UI thread.
                    mReq?.completeWithParams(-2,"取消", mapOf("requestId" to requestId))

                }
            }
        }
    }

    /**
     * Turns the picture-upload URLs into UploadImageVo items, where an empty string counts as a
     * failed picture. If every picture failed, it posts failure and no video is uploaded. If there
     * are no videos, it completes with status "0". Otherwise it passes the image list on, so the
     * final video reply carries both lists.
     */
    private fun onImageComplete(jsCallback: String?, requestId: String?, fileUrls: Array<String>, videoList: List<ImageViewVo>?, percent: Int) {
        val imageList: MutableList<UploadImageVo> = ArrayList()
        var hasFailedItem = false
        var hasSuccessItem = false
        for (fileUrl in fileUrls) {
            if (StringUtils2.isNotEmpty(fileUrl)) {
                hasSuccessItem = true
                val imageVo = UploadImageVo()
                imageVo.imageUrl = fileUrl
                imageList.add(imageVo)
            } else {
                hasFailedItem = true
            }
        }
        // Only empty URLs give "-1", only non-empty URLs give "0", and a mix gives "1". An empty
        // array stays "-1".
        var code = "-1"
        if (hasFailedItem && hasSuccessItem) {
            code = "1"
        }
        if (hasSuccessItem && !hasFailedItem) {
            code = "0"
        }
        if (hasFailedItem && !hasSuccessItem) {
            code = "-1"
        }
        if (code == "-1") {
            val scope = webContainer
            // Replies from this method are posted to the web container, not run on the activity's
            // UI thread.
            scope?.post{
                mReq?.completeWithParams(-1,"上传失败", mapOf(
                        "code" to code,
                        "msg" to "上传失败"
                ))
            }
            return
        }
        if (videoList.isNullOrEmpty()) {
            val scope = webContainer
            scope?.post{
                // When there are no videos, the string status "0" is the final reply and carries
                // the mixed-or-full success code along with the images.
                mReq?.completeWithStringParams("0","上传完成", mapOf(
                        "code" to code,
                        "msg" to "上传完成",
                        "imageList" to imageList
                ))
            }
            return
        }
        // The video chain starts at percent, the share already used by the pictures.
        compressAndUploadVideo(videoList, percent, imageList, jsCallback,requestId)
    }

    /**
     * Fills in missing metadata off the main thread, then starts compression or upload on the main
     * thread. On the io scheduler, a width or height of 0 or less is read from the thumbnail
     * image, and a missing or "0" videoSize is taken from the file length. rangePercent splits
     * what is left of 100 evenly: with percent 25 and 3 videos it is (100 - 25) / 3 = 25; with 0
     * and 3 videos it is 33.
     */
    private fun compressAndUploadVideo(videoVos: List<ImageViewVo>, percent: Int, imageUrls: List<UploadImageVo>, jsCallback: String?, requestId: String?) {
        rx.Observable.just(videoVos)
                .observeOn(rx.schedulers.Schedulers.io())
                .map {
                    it?.forEach { vo: ImageViewVo? ->
                        vo?.run {
                            if (width <= 0 || height <= 0) {
                                val size = FrescoImageUtils.getImageSize(thumbnailPath)
                                width = size[0]
                                height = size[1]
                            }
                            if (videoSize.isNullOrEmpty() || videoSize == "0") {
                                videoSize = FileUtil.getFileLength(actualPath).toString()
                            }
                        }
                    }
                    it
                }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    val compressFiles: MutableList<String> = ArrayList()
                    val rangePercent = (100 - percent) / it.size
                    if (needCompress) {
                        compress(it, 0, imageUrls, compressFiles, jsCallback, requestId, percent, rangePercent)
                    } else {
                        // Without compression, the original paths are used in the same order, so
                        // compressFiles[i] still belongs to videoVos[i].
                        for (imageViewVo in it) {
                            compressFiles.add(imageViewVo.actualPath)
                        }
                        val uploadVideoVos: MutableList<UploadVideoVo> = ArrayList()
                        // The direct upload path starts only when jsCallback is non-null; a null
                        // callback leaves the chain unstarted.
                        if (jsCallback != null) {
                            uploadVideo(it, 0, imageUrls, compressFiles, uploadVideoVos, jsCallback, requestId,percent, rangePercent)
                        }
                    }
                }
    }

    /**
     * Compresses one video per call and calls itself from the compressor's result callback, so
     * videos are handled strictly one after another. Each result adds exactly one path to
     * compressFiles, which keeps the list aligned with videoVos by index. When index reaches the
     * end of the list, uploading starts from index 0 with a fresh result list.
     */
    private fun compress(videoVos: List<ImageViewVo>?, index: Int, imageUrls: List<UploadImageVo>?, compressFiles: MutableList<String>, jsCallback: String?, requestId: String?, percent: Int, rangePercent: Int) {

        // Checked at every step, so a cancel set while one video is compressing stops the chain
        // before the next one starts.
        if (cancelMediaRequest[requestId] == true){
            cancelMediaRequest.remove(requestId)
            return
        }

        videoVos ?: return
        if (videoVos.size <= index) {
            uploadVideo(videoVos, 0, imageUrls, compressFiles, ArrayList(), jsCallback.orEmpty(), requestId, percent, rangePercent)
            return
        }
        val mVideoFile = videoVos[index]

        // An empty path gives a logged size of 0 and is never opened as a file.
        val compressFileSize = if (TextUtils.isEmpty(mVideoFile.actualPath)) {
            0L
        } else {
            File(mVideoFile.actualPath).length()
        }
        ClientLogReporter.reportWithPairs("HUNTER", "compressFileSize", "fileSize", compressFileSize.toString(), "minCompressSize", minCompressSize.toString())
        val compressVideoTarget = createGenerateVideoName(mVideoFile.actualPath)
        // The cover image goes next to the generated video with a .jpeg extension, and the file is
        // created before the compressor writes to it.
        val compressPicTarget = compressVideoTarget.replace(".mp4", ".jpeg")
        val picFile = File(compressPicTarget)
        UtilsRegistry.fileUtils.createFile(picFile)

        val settingsReader: SettingsReader = UtilsRegistry.settingsReader

        val intValue = settingsReader.getIntValue(mVideoBitrate, -1);
        val reduceBitRate = FileUtil.clampBitrateKb(mVideoFile.actualPath,intValue)
        val reduceSize = settingsReader.getLongValue(minCompressSize, -1L);

        VideoCompressManager.getInstance()
                .setSizeThreshold(reduceSize)
                .setBitrate(reduceBitRate)
                .compress(mVideoFile.actualPath, compressPicTarget,
                        compressVideoTarget, object : VideoCompressManager.CompressCallback {
                    override fun onCompressStart(videoPath: String?) {
                        startCompressTime = System.currentTimeMillis()
                        ClientLogReporter.reportWithPairs("HUNTER", "startCompress", "time", startCompressTime.toString())
                    }

                    override fun onCompressProgress(videoPath: String?, progress: Float) {
                        // Compression progress uses status "3" and the compressor's raw progress,
                        // not scaled into the percent range the way upload progress is.
                        sendCompressProgress(progress.toString(),requestId.orEmpty(),jsCallback.orEmpty())
                    }

                    override fun onCompressResult(inputPath: String?, coverPath: String?, outputFile: String?, resultCode: Int, message: String?) {
                        // A null output falls back to the original file for this video.
                        if (outputFile != null) {
                            ClientLogReporter.reportWithPairs("HUNTER", "compressCompleted", "compressUseTime", (System.currentTimeMillis() - startCompressTime).toString(), "videoBitrate", mVideoBitrate ?: "", "fileSize", FileUtil.getFileLength(outputFile).toString())
                            if (FileUtil.isLocalFile(outputFile)) {
                                compressFiles.add(outputFile)
                            } else {
                                //压缩出问题了，用原视频继续
                                compressFiles.add(mVideoFile.actualPath)
                            }
                        } else {
                            compressFiles.add(mVideoFile.actualPath)
                        }
                        // A thumbnail that points at an .mp4 file is replaced by the cover the
                        // compressor produced, so the upload gets an image as its thumbnail.
                        if (mVideoFile.thumbnailPath.endsWith(".mp4")) {
                            mVideoFile.thumbnailPath = coverPath
                        }
                        if (index < videoVos.size) {
                            val video = videoVos[index]

                            val compressFileSize = FileUtil.getFileLength(outputFile).toString()
                            ClientLogReporter.reportWithPairs("CDNVideoUpload", "willCompress", "needCompress", "1", "bitrate", mVideoBitrate ?: "", "width", video.width.toString(), "height", video.height.toString(), "duration", video.duringTime.toString(), "size", compressFileSize)
                        }
                        // The next step is called from inside the callback, so the chain continues
                        // on whatever thread the compressor uses for its callbacks.
                        compress(videoVos, index + 1, imageUrls, compressFiles, jsCallback, requestId, percent, rangePercent)
                    }
                })
    }

    /**
     * Builds an output path in the mediaCompressor folder under the picture folder, using the
     * current millis and the absolute hash of the source path. For example, a path hashing to
     * -12345 gives zz_<millis>_12345.mp4.
     */
    private fun createGenerateVideoName(videoPath: String): String {
        return "${StorageUtil.getPicFolderPath()}mediaCompressor${File.separator}zz_${System.currentTimeMillis()}_${Math.abs(videoPath.hashCode())}.mp4"
    }

    /**
     * Walks the videos in order by index, one upload at a time; VideoUploadCallback calls back
     * into this method with index + 1 and percent + rangePercent. When index equals the list size,
     * the final reply is sent. It checks for a cancel before each video, and only while a request
     * is stored.
     */
    private fun uploadVideo(videoVos: List<ImageViewVo>, index: Int, imageUrls: List<UploadImageVo>?, compressFiles: MutableList<String>, uploadVideoVos: MutableList<UploadVideoVo>, jsCallback: String?, requestId: String?, percent: Int, rangePercent: Int) {

        if (mReq != null && cancelMediaRequest[requestId] == true){
            cancelMediaRequest.remove(requestId)
            return
        }

        if (index == videoVos.size) {
            onUploadVideoComplete(videoVos, imageUrls, uploadVideoVos, jsCallback, requestId)
            return
        }
        val compressFile = compressFiles[index]
        if (compressFile != null) {
            uploadVideoToWos(videoVos, index, imageUrls, compressFiles, uploadVideoVos, jsCallback, requestId, percent, rangePercent, videoVos[index])
        } else {
            uploadVideo(videoVos, index + 1, imageUrls, compressFiles, uploadVideoVos, jsCallback, requestId, percent + rangePercent, rangePercent)
        }
    }

    /**
     * Sets the final code by comparing uploaded videos with chosen videos. For example, with 3
     * chosen: 3 uploaded gives "0", 0 gives "-1", and 2 gives "1". The first branch is checked
     * first, so an empty chosen list with 0 uploaded gives "0".
     */
    private fun onUploadVideoComplete(videoVos: List<ImageViewVo>, imageUrls: List<UploadImageVo>?, uploadVideoVos: List<UploadVideoVo>?, jsCallback: String?, requestId: String?) {
        val videoCount = uploadVideoVos?.size?:0
        val code: String = when(videoCount) {
            videoVos.size -> {
                "0"
            }
            0 -> {
                "-1"
            }
            else -> {
                "1"
            }
        }

        hostActivity?.runOnUiThread {
                // The final reply always uses status 0, even when no video uploaded; the code
                // field is what tells the page how it went.
                mReq?.completeWithParams(0,"上传完成", mapOf(
                        "code" to code,
                        "requestId" to requestId,
                        "imageList" to imageUrls,
                        "videoList" to uploadVideoVos
                ))
        }
    }

    /**
     * Uploads the compressed (or original) file at this index together with its thumbnail.
     * Progress maps each video into its own slice: with percent 25 and rangePercent 25, progress
     * 0.5 reports (25 + 0.5 * 25).toInt() = 37. The chain goes on only through
     * VideoUploadCallback.
     */
    private fun uploadVideoToWos(videoVos: List<ImageViewVo>, index: Int, imageUrls: List<UploadImageVo>?, compressFiles: MutableList<String>, uploadVideoVos: MutableList<UploadVideoVo>, jsCallback: String?, requestId: String?, percent: Int, rangePercent: Int, vo: ImageViewVo) {
        val compressedFile = File(compressFiles[index])
        val thumbnailFile = File(videoVos[index].thumbnailPath)
        val context: Context = UtilsRegistry.APP.applicationContext
        VideoUploader.startUpload(
            VideoUploadRequest(
                context,
                "media_upload_test",
                compressedFile,
                thumbnailFile
            ),
            object : UploadProgressListener {

                override fun onProgress(progress: Double) {
                    hostActivity?.runOnUiThread {
                        mReq?.completeWithStringParams("2", "正在上传", mapOf(
                                "progress" to (percent + progress * rangePercent).toInt().toString(),
                                "requestId" to requestId
                        ))
                    }

                }
            },
            VideoUploadCallback(
                vo,
                uploadVideoVos,
                this,
                videoVos,
                index,
                imageUrls,
                compressFiles,
                jsCallback,
                requestId,
                percent,
                rangePercent
            )
        )

        // 只有带 requestId 的请求才记录上传中的文件
        var fileList = videoUploadRequest[requestId]
        // With a null requestId the list is still built and added to, but it is not stored in the
        // map.
        if (fileList == null) {
            fileList = ArrayList()
            if (requestId != null) {
                videoUploadRequest[requestId] = fileList
            }
        }
        fileList.add(compressFiles[index])
    }

    /**
     * Posts status "2" with a progress string and the requestId to the web container; the callback
     * argument is not put in the message.
     */
    fun sendUploadProgress(progress: String, requestId: String, callback: String?){

        val scope = webContainer
        scope?.post {

            mReq?.completeWithStringParams("2", "正在上传", HashMap<String,String?>().apply {
                this["progress"] = progress
                this["requestId"] = requestId
            })

        }
    }

    /**
     * Same as sendUploadProgress, but with status "3" for compression progress.
     */
    private fun sendCompressProgress(progress: String, requestId: String, callback: String?){

        val scope = webContainer
        scope?.post {

            mReq?.completeWithStringParams("3", "压缩中", HashMap<String,String?>().apply {
                this["progress"] = progress
                this["requestId"] = requestId
            })

        }
    }

    /**
     * Carries the chain state for one video upload. Every outcome (failure, an empty video URL, or
     * success) moves on to index + 1 with percent + rangePercent, so one bad video never stops the
     * rest. Only a success adds an entry to uploadVideoVos, which is what the final code counts.
     */
    class VideoUploadCallback(
        val vo: ImageViewVo,
        private val uploadVideoVos: MutableList<UploadVideoVo>,
        private val ability: ChooseMediaPhotosAbility,
        private val videoVos: List<ImageViewVo>,
        private val index: Int,
        private val imageUrls: List<UploadImageVo>?,
        private val compressFiles: MutableList<String>,
        private val jsCallback: String?,
        private val requestId: String?,
        private val percent: Int,
        private val rangePercent: Int
    ) : UploadResultListener<VideoUploadRequest, VideoUploadResult> {
        /**
         * A failed upload skips this video and moves on to the next one.
         */
        override fun onUploadFail(request: VideoUploadRequest, exception: UploadException) {
            ability.uploadVideo(videoVos, index + 1, imageUrls, compressFiles, uploadVideoVos, jsCallback, requestId, percent + rangePercent, rangePercent)
        }

        override fun onUploadSuccess(request: VideoUploadRequest, result: VideoUploadResult) {

            // An empty video URL shows a toast and skips this video, moving on to the next one.
            if (UtilsRegistry.stringUtils.isEmpty(result.videoUrl, true)) {
                ToastBuilder.make("网络异常，请稍后重试…", CroutonStyle.ALERT).show()
                ability.uploadVideo(videoVos, index + 1, imageUrls, compressFiles, uploadVideoVos, jsCallback, requestId, percent + rangePercent, rangePercent)
                return
            }

            val uploadVideoVo = UploadVideoVo()
            // The cover URL is built by adding the upload result's cover path to a fixed base,
            // while the video URL is used as returned.
            uploadVideoVo.coverUrl = "https://pic.media.example/images/" + result.coverUrl
            uploadVideoVo.coverMD5 = result.coverMd5
            // The cover's size, duration and file size come from the local item filled in earlier,
            // not from the upload result.
            uploadVideoVo.coverWidth = vo.width.toString()
            uploadVideoVo.coverHeight = vo.height.toString()
            uploadVideoVo.videoUrl = result.videoUrl
            uploadVideoVo.videoMD5 = result.videoMd5
            uploadVideoVo.duration = vo.duringTime.toString()
            uploadVideoVo.size = vo.videoSize
            uploadVideoVos.add(uploadVideoVo)
            ability.uploadVideo(videoVos, index + 1, imageUrls, compressFiles, uploadVideoVos, jsCallback, requestId, percent + rangePercent, rangePercent)

        }
    }

}
