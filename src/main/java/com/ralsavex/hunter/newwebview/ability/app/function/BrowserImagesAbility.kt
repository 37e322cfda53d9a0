/*
 * Exposes a web bridge method that opens a full-screen image viewer for a pipe-separated list of
 * image URLs. broserImages puts the URLs into one tab, turns that tab into media data through
 * extractMediaData and wrapMediaData, then starts the container activity with a callback. That
 * callback's attach builds and shows the viewer and sends close events (and slide events, when
 * enabled) back to the page through the same request. Breadcrumbs mark each stage, and
 * ImagePreviewerConfig holds the viewer settings that transform turns into view input.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import androidx.fragment.app.FragmentManager

import com.networkbench.agent.impl.NBSAppAgent
import com.dortefen.log.Logger
import com.ralsavex.base.imagepreviewer.common.LocalMediaCallbackInfo
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData
import com.ralsavex.base.imagepreviewer.common.TopImageData
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewInput
import com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.ImagePreviewerContainerActivity
import com.ralsavex.module.coreutils.interf.CompletionCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.uilib.vo.MediaVo
import app.util2.UtilsRegistry

@AbilityGroupForWeb
class BrowserImagesAbility : WebContainerAbility() {
    // region method: browserImages

    @AbilityActivityRequestCode
    private var feedBackRequestCode = 0

    @AbilityMethodForWeb(param = BroserImagesParam::class)
    fun broserImages(req: DeprecatedBridgeProtocolAdapter<BroserImagesParam>) {
        leaveBrowserImagesBreadcrumb("enter")
        val imgUrls = req.data.imgUrls
        // A null or empty list leaves the request uncompleted and opens nothing.
        if (imgUrls.isNullOrEmpty()) {
            leaveBrowserImagesBreadcrumb("empty")
            return
        }

        // Kotlin's split keeps empty pieces: "a.jpg||b.jpg|" yields four pieces, so empty ones
        // are dropped before they reach toFullUrl.
        val strs = imgUrls.split("\\|".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
        val imagePreviewData = LuxuryTabItemVo()
        imagePreviewData.name = ""
        imagePreviewData.imgList = mutableListOf()
        imagePreviewData.originalLoadable = 0
        for (str in strs) {
            imagePreviewData.imgList?.add(toFullUrl(str))
        }
        val imagePreviewerConfig = ImagePreviewerConfig()
        // The parameter defaults to 0 but can arrive as null, so null falls back to the first
        // image.
        imagePreviewerConfig.selectedIndex = req.data.selectedIndex ?: 0
        imagePreviewerConfig.indexUIType = "0"
        imagePreviewerConfig.needSlideCallback = 0
        imagePreviewerConfig.tabList.addAll(listOf(imagePreviewData))
        var needSlideCallback = false
        if (1 == imagePreviewerConfig.needSlideCallback) {
            needSlideCallback = true
        }
        val mediaDataList = ArrayList<LuxuryMediaData>()
        val topImageList = ArrayList<ArrayList<TopImageData>>()
        val topImageGroups = ArrayList<List<LuxuryTabItemVo.NewTopImageData>>()
        // This can remove a tab from tabList, and the attach loop below iterates that same list,
        // so any removed tab is never shown.
        extractMediaData(imagePreviewerConfig.tabList.iterator(), mediaDataList)
        // Done before attach so the callback captures the converted media; wrapMediaData also
        // mutates the entries of mediaDataList.
        val mediaVos = wrapMediaData(mediaDataList)
        leaveBrowserImagesBreadcrumb("data_ready")
        // A val copy so the callback reads the value fixed at this point.
        val needSlideCallbackReal = needSlideCallback
        // Everything the viewer needs is captured here, and the view is only built once attach
        // supplies a FragmentManager.
        val callback = object : ImagePreviewerContainerActivity.PreviewAttachCallback {
            override fun attach(fm: FragmentManager?) {
                leaveBrowserImagesBreadcrumb("task_show")
                val luxuryTabItems = ArrayList<LuxuryTabItemVo?>()
                for (item in imagePreviewerConfig.tabList) {
                    if (item == null) {
                        continue
                    }
                    luxuryTabItems.add(convertToImagePreviewer(item))
                }

                //图片预览自有的回调方法
                val callback = CompletionCallback { result: LocalMediaCallbackInfo? ->
                    Logger.d("LocalMediaCallbackInfo2--> result = %s", result)
                    if (result != null) {
                        val eventType = result.eventType
                        Logger.d("LocalMediaCallbackInfo2--> eventType = %s", eventType)
                        if ("close" == eventType) {
                            leaveBrowserImagesBreadcrumb("callback_close")
                            req.completeWithVarargs(
                                0, "\u5173\u95ed\u56de\u8c03", "callbackType", eventType, "imageUrl", result.mediaData?.url,
                                "videoUrl", result.mediaData?.videoUrl, "position", result.position
                            )
                        } else if ("slide" == eventType) {
                            leaveBrowserImagesBreadcrumb("callback_slide")
                            // Slide events reach the page only when needSlideCallback was 1.
                            if (needSlideCallbackReal) {
                                req.completeWithVarargs(
                                    0, "\u6ed1\u52a8\u56de\u8c03", "callbackType", eventType, "imageUrl",
                                    result.mediaData?.url, "videoUrl", result.mediaData?.videoUrl, "position", result.position
                                )
                            }
                        }
                    }
                }
                LuxuryLocalMediaView().apply {
                    setSelectMode("REVIEW_MODE")
                    setTabItems(luxuryTabItems)
                    // The same list serves as both media lists, and its size is the count.
                    setMediaLists(mediaVos, mediaVos, mediaVos.size)
                    setTitleTexts(imagePreviewerConfig.goodsAddress, imagePreviewerConfig.goodsNumber)
                    setCurrentIndex(imagePreviewerConfig.selectedIndex)
                    setPageId(imagePreviewerConfig.zpmPageId)
                    setInput(imagePreviewerConfig.transform())
                    setMediaDataList(mediaDataList)
                    setTopImageLists(topImageList)
                    setTopUiType(imagePreviewerConfig.topImgUIType)
                    setTemplateType(imagePreviewerConfig.templateType)
                    setIndexUiType(imagePreviewerConfig.indexUIType)
                    setTopImageGroups(topImageGroups)
                    setWatermarkEnabled(imagePreviewerConfig.isNeedWatermark)
                    setWatermarkRequestId(imagePreviewerConfig.paramJSON)
                    // The viewer starts zoomed to 2.5x and can be zoomed out to 1.0x, but not
                    // below.
                    setInitialScale(2.5f)
                    setMinScale(1.0f)
                    setResultCallback(callback)
                    setFeedbackRequestCode(feedBackRequestCode)
                    setFeedbackJumpFragment(hostFragment)
                }.run {
                    // The end breadcrumb is left even if show throws; the exception still
                    // propagates.
                    try {
                        leaveBrowserImagesBreadcrumb("local_show_start")
                        this.show(fm)
                    } finally {
                        leaveBrowserImagesBreadcrumb("local_show_end")
                    }
                }
            }
        }
        try {
            leaveBrowserImagesBreadcrumb("showPreview_start")
            // The try/finally pairs the start and end breadcrumbs even if start throws.
            ImagePreviewerContainerActivity.start(hostActivity, callback)
        } finally {
            leaveBrowserImagesBreadcrumb("showPreview_end")
        }
        leaveBrowserImagesBreadcrumb("complete")
        // Completes the request as soon as the container activity is started, before any viewer
        // callback fires.
        req.complete()
    }

    /**
     * imgUrls is the required pipe-separated list of relative paths or http(s) URLs. selectedIndex
     * is nullable and handled as described above.
     */
    data class BroserImagesParam(
        /**
         * 待预览图片地址
         */
        @field:AbilityRequiredFiled val imgUrls: String, var selectedIndex: Int? = 0
    ) : InvokeParam()

    /**
     * Builds a fresh tab that shares the source's imgList reference and copies name, tabName,
     * feedBack and imgTopTip; any other field keeps its default.
     */
    private fun convertToImagePreviewer(item: LuxuryTabItemVo): LuxuryTabItemVo {
        val localTabItem = LuxuryTabItemVo()
        localTabItem.imgList = item.imgList
        localTabItem.name = item.name
        localTabItem.tabName = item.tabName
        localTabItem.feedBack = item.feedBack
        localTabItem.imgTopTip = item.imgTopTip
        return localTabItem
    }

    /**
     * Gives exactly one entry per URL, in order, each paired with the top image found at the same
     * index of topImgList.
     */
    private fun convertToLuxuryImageDataList(
        imgList: MutableList<String>, topImgList: MutableList<TopImageData?>?
    ): MutableList<LuxuryMediaData> {
        val dataList: MutableList<LuxuryMediaData> = ArrayList()
        for (i in imgList.indices) {
            val url = UtilsRegistry.collection.getItem(imgList, i)
            val topImageData = UtilsRegistry.collection.getItem(topImgList, i)
            val imageData = LuxuryMediaData(url, topImageData)
            dataList.add(imageData)
        }
        return dataList
    }

    /**
     * convertUrl changes each LuxuryMediaData in place, and the MediaVo wraps that same object as
     * both its data and its content.
     */
    private fun wrapMediaData(mediaDataList: List<LuxuryMediaData>): MutableList<MediaVo> {
        val result = ArrayList<MediaVo>()
        for (data in mediaDataList) {
            data.convertUrl(); //转换
            val mediaVo = MediaVo(0, data)
            mediaVo.content = data
            result.add(mediaVo)
        }
        return result
    }

    /**
     * The iterator must come from the list it is allowed to change, because tabs whose URL and
     * data lists are both empty are removed from that list.
     */
    private fun extractMediaData(iterator: MutableIterator<LuxuryTabItemVo>, mediaDataList: MutableList<LuxuryMediaData>) {
        while (iterator.hasNext()) {
            val tabItemVo = iterator.next()
            val isUrlEmpty = UtilsRegistry.collection.isEmpty(tabItemVo?.imgList)
            val isDataEmpty = UtilsRegistry.collection.isEmpty(tabItemVo?.imgDataList)
            if (isUrlEmpty && isDataEmpty) {
                iterator.remove()
                continue
            }

            //如果是新的数据格式，直接取出，否则就处理，加入到二次编辑的页卡中
            if (!isDataEmpty) {
                // Tabs that already carry imgDataList add nothing here.
                continue
            }
            val imgList = tabItemVo?.imgList
            if (imgList == null) {
                continue
            }
            if (imgList.isEmpty()) {
                continue
            }
            // URL 和 topImgList 转换成 mediaData, 预览数据,保持数据连贯
            mediaDataList.addAll(convertToLuxuryImageDataList(imgList, tabItemVo.topImgList))
        }
    }

    /**
     * Any failure of the tracing agent is swallowed so that recording a breadcrumb never stops the
     * preview flow.
     */
    private fun leaveBrowserImagesBreadcrumb(stage: String) {
        try {
            NBSAppAgent.leaveBreadcrumb("browserImages_$stage")
        } catch (t: Throwable) {

        }
    }

    /**
     * broserImages sets only selectedIndex, needSlideCallback, indexUIType and tabList. The other
     * fields keep their null or 0 defaults, and those with private setters cannot be set outside
     * this class.
     */
    class ImagePreviewerConfig : InvokeParam() {
        var selectedIndex = 0
        var needSlideCallback = 0
        var isNeedWatermark: String? = null
        var templateType: String? = null
        var imageZoomMax: Float? = null
            private set
        var imageZoomMin: Float? = null
            private set
        var topImgUIType: String? = null
        var indexUIType: String? = null
        var paramJSON: String? = null
        var goodsAddress: String? = null
        var goodsNumber: String? = null
        var imageSupportEdit: String? = null
            private set
        var imageSupportDelete: String? = null
            private set
        var zpmPageId: String? = null
            private set
        var imageModifiedMaxBoundary = 0
            private set
        var tabList: MutableList<LuxuryTabItemVo> = ArrayList()

        /**
         * Only the exact string "1" turns on edit or delete, so null or any other value gives
         * false.
         */
        fun transform(): LuxuryLocalMediaViewInput {
            return LuxuryLocalMediaViewInput(
                "1" == imageSupportEdit,
                "1" == imageSupportDelete,
                imageModifiedMaxBoundary
            )
        }
    } // endregion

    companion object {
        private fun toFullUrl(imgUrl: String): String {
            return if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                imgUrl
            } else {
                "https://pic2.static.example/images/$imgUrl"
            }
        }
    }
}
