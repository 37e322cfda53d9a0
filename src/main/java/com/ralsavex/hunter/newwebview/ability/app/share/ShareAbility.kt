/*
 * Handles the web container's share bridge call and drives it through to the share panel. share
 * reads the page's ShareInfo, rejects the call when title, content, picPath or url is null, and
 * copies the rest into a ShareInfoVo. specialShare builds a ShareRequest through ShareInfoFactory,
 * lets setShareExtraData attach goods and mini-app data, then picks a platform list from the share
 * type and panel type and opens it with WebCookieUtils.shareToPlatforms.
 * appendSaveImageTextIfNeeded may add the save-image-text entry. ShareResultListener holds the
 * original bridge request and completes it when the share is cancelled, succeeds or fails, tracing
 * each of those outcomes.
 */
package com.ralsavex.hunter.newwebview.ability.app.share

import android.text.TextUtils
import androidx.annotation.Keep
import com.dortefen.log.Logger
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.share.ShareInfoFactory
import com.ralsavex.hunter.common.util.PriceFormatter
import com.ralsavex.hunter.common.util.UrlParamUtil
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.newwebview.vo.ShareInfoVo
import com.ralsavex.hunter.support.callback2.ShareCallback
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.share.platform.SharePlatform
import com.ralsavex.hunter.support.share.vo.GoodsDetailVo
import com.ralsavex.base.share.framework.vo.MiniAppShareVo
import com.ralsavex.hunter.support.share.vo.SaveImageTextVo
import com.ralsavex.hunter.support.share.vo.ShareParamVo
import com.ralsavex.hunter.support.share.vo.ShareRequest
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.util2.UtilsRegistry
import app.json.JsonProvider

/**
 * @Description New Container 分享能力，负责处理 H5 网页发起的分享请求及相关回调。
 * @JumpOrScheme None
 */
@AbilityGroupForWeb
class ShareAbility : WebContainerAbility() {

    /**
     * @Description H5 调用 App 分享能力时传入的参数。
     */
    @Keep
    data class ShareInfo(
        var title: String? = null,
        var content: String? = null,
        var picPath: String? = null,
        var url: String? = null,
        var logParam: String? = null,
        var posterPicPath: String? = null,
        var panelType: String? = null,
        var shareType: String? = null,
        var twoDimensionCodeX: String? = null,
        var twoDimensionCodeY: String? = null,
        var twoDimensionCodeW: String? = null,
        var twoDimensionCodeColor: String? = null,
        var goodsInfo: GoodsDetailVo? = null,
        var shareParam: String? = null,
        var miniAppShare: MiniAppShareVo? = null,
        var wechatZonePic: String? = null,
        var needSuccessToast: String? = null,
        var successToast: String? = null,
        var shareCopy: String?= null,
        /**
         * “保存图文”选项使用的图片地址。
         */
        var saveImgUrls: List<String>? = null,
        /**
         * “保存图文”选项使用的视频地址。
         */
        var saveVideoUrls: List<String>?= null
    ) : InvokeParam()

    /**
     * Bridges ShareCallback events back to the H5 caller through the stored request. Cancel,
     * success and failure each send a trace event with the platform ordinal as channel and the
     * logParam, turned into "" when it is empty or a null literal, and then complete the request
     * with a one-entry map; onStart and onFinish send nothing.
     */
    private class ShareResultListener(private val action: DeprecatedBridgeProtocol<ShareInfo>) : ShareCallback() {

        override fun onCancel(vo: ShareRequest?) {
            val logParam = vo!!.shareInfo.logParam
            // Only the cancel path guards the platform, so the cancel event is untraced when no
            // platform was chosen, but the request is still completed.
            if (vo.platform != null) {
                LegoTracer.traceParams(
                    "CHECKM", "SHARECANCEL",
                    "channel", vo.platform.ordinal.toString(),
                    "logParam", if (StringUtils2.isEmptyOrNullLiteral(logParam)) "" else logParam
                )
            }
            val outVO = HashMap<String, String>()
            outVO[JS_CODE_ERROR] = "分享取消"
            action.completeWithStringParams(JS_CODE_ERROR, "分享取消", outVO)
        }

        override fun onSuccess(vo: ShareRequest?) {
            val logParam = vo!!.shareInfo.logParam
            LegoTracer.traceParams(
                "CHECKM", "SHARESUCCESS",
                "channel", vo.platform.ordinal.toString(),
                "logParam", if (StringUtils2.isEmptyOrNullLiteral(logParam)) "" else logParam
            )
            val outVO = HashMap<String, String>()
            outVO[JS_CODE_SUCCESS] = "分享成功"
            action.completeWithParams(0, "分享成功", outVO)
        }

        override fun onStart(vo: ShareRequest?) {
            // DO NOTHING
        }

        override fun onFailure(vo: ShareRequest?, s: String?) {
            val logParam = vo!!.shareInfo.logParam
            LegoTracer.traceParams(
                "CHECKM", "SHAREFAIL",
                "channel", vo.platform.ordinal.toString(),
                "logParam", if (StringUtils2.isEmptyOrNullLiteral(logParam)) "" else logParam
            )
            val outVO = HashMap<String, String>()
            outVO[JS_CODE_ERROR] = "分享失败"
            action.completeWithParams(0, "分享失败", outVO)
        }

        override fun onFinish(vo: ShareRequest?) {
            // DO NOTHING
        }
    }

    @AbilityMethodForWeb(param = ShareInfo::class)
    fun share(req: DeprecatedBridgeProtocol<ShareInfo>) {
        // ShareInfo fields land in ShareInfoVo fields with different names: callback goes to
        // wxTitle, content to url, picPath to content, url to imageUrl, logParam to desc,
        // posterPicPath to channel, panelType to picUrl and shareType to qrUrl. specialShare reads
        // them back under these ShareInfoVo names.
        val pInfo = req.data
        val webVo = ShareInfoVo()
        webVo.wxTitle = pInfo.callback
        webVo.title = pInfo.title
        // Missing required fields accumulate here; because each later name carries a leading " &
        // ", a missing content and url with title present give "缺少参数： & content & url".
        var errMessage = ""
        if (pInfo.title == null) {
            errMessage += "title"
        }
        webVo.url = pInfo.content
        if (pInfo.content == null) {
            errMessage += " & content"
        }
        webVo.content = pInfo.picPath
        if (pInfo.picPath == null) {
            errMessage += " & picPath"
        }
        webVo.imageUrl = pInfo.url
        if (pInfo.url == null) {
            errMessage += " & url"
        }
        if (!TextUtils.isEmpty(errMessage)) {
            // The request is completed with an error and nothing is shown; the remaining fields
            // are never copied.
            req.completeWithStringDebugMsg(JS_CODE_ERROR, "缺少参数：$errMessage")
            return
        }

        // Optional strings are normalised so null and empty both become "", e.g. a null panelType
        // leaves picUrl as "", which matches neither panel constant in specialShare.
        webVo.desc = if (pInfo.logParam.isNullOrEmpty()) "" else pInfo.logParam
        webVo.channel = if (pInfo.posterPicPath.isNullOrEmpty()) "" else pInfo.posterPicPath
        webVo.picUrl = if (pInfo.panelType.isNullOrEmpty()) "" else pInfo.panelType
        webVo.qrUrl = if (pInfo.shareType.isNullOrEmpty()) "" else pInfo.shareType
        // The four twoDimensionCode values travel as imageWidth, imageHeight, thumbSize and
        // bgColor, and reach productShare only when the share type is poster.
        webVo.imageWidth =
            if (pInfo.twoDimensionCodeX.isNullOrEmpty()) "" else pInfo.twoDimensionCodeX
        webVo.imageHeight =
            if (pInfo.twoDimensionCodeY.isNullOrEmpty()) "" else pInfo.twoDimensionCodeY
        webVo.thumbSize =
            if (pInfo.twoDimensionCodeW.isNullOrEmpty()) "" else pInfo.twoDimensionCodeW
        webVo.bgColor =
            if (pInfo.twoDimensionCodeColor.isNullOrEmpty()) "" else pInfo.twoDimensionCodeColor

        if (pInfo.goodsInfo != null) {
            webVo.goodsDetailVo = pInfo.goodsInfo
        }
        // The JSON is parsed only when shareParam is non-empty. Otherwise shareParamVo stays
        // unset, and setShareExtraData skips the goods and mini-app setup.
        if (!pInfo.shareParam.isNullOrEmpty()) {
            webVo.shareParamVo =
                JsonProvider.gsonConverter.fromJson(pInfo.shareParam, ShareParamVo::class.java)
        }
        webVo.miniAppShareVo = pInfo.miniAppShare
        webVo.wechatZonePic = if (pInfo.wechatZonePic.isNullOrEmpty()) "" else pInfo.wechatZonePic
        // Always false here; the same value is passed to the factory and to setEnabled as
        // isEnable.
        webVo.enabled = false

        // Falls back to "分享成功" when the page gives no toast text.
        webVo.successToast = if (pInfo.successToast.isNullOrEmpty()) "分享成功" else pInfo.successToast
        // shareCopy is carried as callbackId, which appendSaveImageTextIfNeeded treats as one of
        // its three triggers.
        webVo.callbackId = pInfo.shareCopy
        webVo.imageUrls = pInfo.saveImgUrls
        webVo.videoUrls = pInfo.saveVideoUrls

        // The listener keeps req so the bridge call stays open until a share outcome arrives.
        val callback = ShareResultListener(req)
        val enable = webVo.enabled
        val successToast = webVo.successToast
        // A top activity that is not a CheckSupportBaseActivity gives null, which specialShare's
        // null check covers.
        specialShare(webVo, callback, true, enable, successToast, UtilsRegistry.ResourceUtils.getTopActivity() as? CheckSupportBaseActivity)
    }

    /**
     * 该方法主要用于分享
     * 支持微信分享、QQ分享、微信朋友圈分享、QQ空间分享、新浪分享、复制链接
     *
     * @param shareInfo    分享信息，必传
     * @param shareActionCallback 分享时的回调方法
     */
    fun specialShare(shareInfo: ShareInfoVo?, shareActionCallback: ShareCallback?, autoFinish: Boolean,
                     isEnable: Boolean, successToast: String, activity: CheckSupportBaseActivity?) {
        // A missing info object or host activity ends the call silently, so the bridge request is
        // never completed on this path.
        if (shareInfo == null || activity == null) {
            return
        }
        // The image URL handed to the factory is the page's url field with desc, the page
        // logParam, appended by UrlParamUtil.appendPageParam; wxTitle, taken from the page
        // callback, is passed as well.
        val mShareProxy = ShareInfoFactory.createShareInfo(
            activity, shareInfo.title,
            shareInfo.url, shareInfo.content,
            UrlParamUtil.appendPageParam(shareInfo.imageUrl, shareInfo.desc), shareInfo.desc, shareInfo.wxTitle,
            "mPage", isEnable, successToast
        )
        mShareProxy.setEnabled(isEnable)
        mShareProxy.setAutoFinish(autoFinish)
        // Runs before the branches below, so in the poster branch the shareType 2 set afterwards
        // replaces any shareType 3 set there.
        setShareExtraData(mShareProxy, shareInfo)

        // qrUrl holds the page shareType; a value other than "poster" or "common" opens no panel
        // at all.
        if (SHARE_TYPE_POSTER == shareInfo.qrUrl) {
            productShare(
                mShareProxy, shareInfo.channel,
                shareInfo.imageWidth, shareInfo.imageHeight,
                shareInfo.thumbSize, shareInfo.bgColor
            )
            mShareProxy.visible = true
            mShareProxy.shareType = 2
            // picUrl holds the page panelType; here "onlyWeixin" gives WeChat and its moments, and
            // "allChannel" adds QQ, Q zone, Weibo and copy link, so two or six entries before any
            // save-image-text addition.
            if (SHARE_ONLY_WEIXIN == shareInfo.picUrl) {
                WebCookieUtils.shareToPlatforms(
                    activity,
                    mShareProxy,
                    shareActionCallback,
                    appendSaveImageTextIfNeeded(
                        arrayOf(
                            SharePlatform.WEIXIN,
                            SharePlatform.WEIXIN_ZONE
                        ),
                        mShareProxy,
                        shareInfo
                    )
                )
            } else if (SHARE_ALL_CHANNEL == shareInfo.picUrl) {
                WebCookieUtils.shareToPlatforms(
                    activity,
                    mShareProxy,
                    shareActionCallback,
                    appendSaveImageTextIfNeeded(
                        arrayOf(
                            SharePlatform.WEIXIN,
                            SharePlatform.WEIXIN_ZONE,
                            SharePlatform.QQ,
                            SharePlatform.Q_ZONE,
                            SharePlatform.SINA_WEIBO,
                            SharePlatform.COPY
                        ),
                        mShareProxy,
                        shareInfo
                    )
                )
            }
        } else if (SHARE_TYPE_COMMON == shareInfo.qrUrl) {
            // The common branch offers the same two lists as the poster branch but skips the
            // poster record, visibility and shareType.
            if (SHARE_ONLY_WEIXIN == shareInfo.picUrl) {
                WebCookieUtils.shareToPlatforms(
                    activity, mShareProxy, shareActionCallback,
                    appendSaveImageTextIfNeeded(
                        arrayOf(SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE),
                        mShareProxy,
                        shareInfo
                    )
                )
            } else if (SHARE_ALL_CHANNEL == shareInfo.picUrl) {
                WebCookieUtils.shareToPlatforms(
                    activity, mShareProxy, shareActionCallback,
                    appendSaveImageTextIfNeeded(
                        arrayOf(
                            SharePlatform.WEIXIN,
                            SharePlatform.WEIXIN_ZONE,
                            SharePlatform.QQ,
                            SharePlatform.Q_ZONE,
                            SharePlatform.SINA_WEIBO,
                            SharePlatform.COPY
                        ),
                        mShareProxy,
                        shareInfo
                    )
                )
            }
        }
    }

    /**
     * callbackId、非空白的 imageUrls/videoUrls 任一存在时，设置图文 Extra 并追加【保存图文】平台；否则原样返回。
     */
    private fun appendSaveImageTextIfNeeded(
        platforms: Array<SharePlatform>,
        share: ShareRequest,
        shareInfo: ShareInfoVo
    ): Array<SharePlatform> {
        // Null and blank entries are dropped first, so ["", "a"] becomes ["a"] and a list holding
        // only blanks counts as empty.
        val images = shareInfo.imageUrls.orEmpty().filterNotNull().filter { it.isNotBlank() }
        val videos = shareInfo.videoUrls.orEmpty().filterNotNull().filter { it.isNotBlank() }
        val hasBackendExtra = !shareInfo.callbackId.isNullOrBlank() ||
            images.isNotEmpty() ||
            videos.isNotEmpty()

        // With no callbackId and no usable media, the list and the request's shareExtra are left
        // untouched.
        if (!hasBackendExtra) return platforms

        // desc carries the page logParam, so the same value is stored in the extra, logged and
        // traced.
        share.shareExtra = SaveImageTextVo(shareInfo.callbackId, images, videos, shareInfo.desc)
        Logger.d("ShareAbility 保存图文选项曝光上报 logParam=${shareInfo.desc} 图=${images.size} 视频=${videos.size}")

        LegoTracer.traceParams(
            "CHECKM", "savePicTextShow",
            "logParam", shareInfo.desc ?: ""
        )
        // Appends at the end, e.g. the two-entry WeChat list becomes three entries with
        // SAVE_IMAGE_TEXT last.
        return platforms + SharePlatform.SAVE_IMAGE_TEXT
    }

    fun productShare(
        mShareProxy: ShareRequest,
        base64: String?,
        width: String?,
        height: String?,
        thumbUrl: String?,
        bgColor: String?
    ) {
        // 设置海报信息
        val record = mShareProxy.createRecord()
        // The source is taken from the request's own shareInfo.logParam, not from a parameter.
        mShareProxy.setSource(mShareProxy.shareInfo.logParam)
        // Poster data is stored in record fields with unrelated names: title gets base64 (the
        // posterPicPath), imageUrl the width, url the height, path thumbUrl and appId the colour;
        // content is the request's shareInfo url.
        record.title = base64
        record.content = mShareProxy.shareInfo.url
        record.imageUrl = width
        record.url = height
        record.path = thumbUrl
        record.appId = bgColor
    }

    private fun productGoodsShare(
        vo: ShareRequest,
        detailVo: GoodsDetailVo,
        headPic: String?
    ) {
        val mgb = vo.createGoodsBean()
        mgb.gid = java.lang.String.valueOf(detailVo.infoId)
        mgb.title = detailVo.title
        mgb.content = detailVo.content

        // nowPrice is only set when the string is non-empty, otherwise it keeps whatever
        // createGoodsBean gave it.
        if (StringUtils2.isNotEmpty(detailVo.nowPriceString)) {
            mgb.nowPrice = detailVo.nowPriceString
        }

        // The string original price wins: "0" leaves oriPrice unset, any other non-empty value is
        // formatted; only when the string is empty does a positive numeric oriPrice apply, e.g.
        // 12.5 becomes "12.5".
        if (StringUtils2.isNotEmpty(detailVo.oriPrice_f)) {
            if ("0" != detailVo.oriPrice_f) {
                mgb.oriPrice = PriceFormatter.formatPrice(detailVo.oriPrice_f)
            }
        } else if (detailVo.oriPrice > 0) {
            mgb.oriPrice = java.lang.Double.toString(detailVo.oriPrice)
        }

        vo.shareInfo.setNowPriceDesc(mgb.nowPrice)
        vo.shareInfo.setOriPriceDesc(mgb.oriPrice)

        val imageList = detailVo.imageList
        val list = ArrayList<String?>()
        // The head picture is always first, followed by the goods images in their order; a null
        // imageList leaves only the head picture.
        list.add(0, headPic)
        if (imageList != null) {
            list.addAll(imageList)
        }
        mgb.images = list
        mgb.url = vo.url
    }

    // 设置分享的信息
    fun setShareExtraData(mShareProxy: ShareRequest, vo: ShareInfoVo) {
        // Goods data only changes the request when both shareParamVo and goodsDetailVo exist; then
        // a non-empty first goods image replaces the share image and setShareParam receives the
        // infoId as a string.
        val shareParamVo = vo.shareParamVo
        val goodsDetailVo = vo.goodsDetailVo
        if (shareParamVo != null && goodsDetailVo != null) {
            val infoId = goodsDetailVo.infoId.toString()
            if (UtilsRegistry.CollectionUtils.size(goodsDetailVo.imageList) > 0) {
                val imageUrl = goodsDetailVo.imageList[0]
                if (StringUtils2.isNotEmpty(imageUrl)) {
                    mShareProxy.shareInfo.imageUrl = imageUrl
                }
            }
            mShareProxy.setShareParam(shareParamVo, infoId)
        }
        // Source and mini-app data are set on every call, even when no goods data is present.
        mShareProxy.source = vo.channelCode
        mShareProxy.setMiniAppShare(vo.miniAppShareVo)

        if (shareParamVo != null) {
            // The mini-app goods card needs all three: the isWzMiniApp flag, goods data and a
            // non-null head picture; it then marks the request visible with shareType 3.
            if (shareParamVo.isWzMiniApp && goodsDetailVo != null && shareParamVo.miniAppHeadPic != null) {
                productGoodsShare(mShareProxy, goodsDetailVo, shareParamVo.miniAppHeadPic)
                mShareProxy.visible = true
                mShareProxy.shareType = 3
            }
        }
    }

    /**
     * String values from the page are compared against these constants: the two panel values
     * against picUrl, the two type values against qrUrl, and the codes are used in the completion
     * maps.
     */
    private companion object {
        /**
         * H5 回调给 JS 的错误码。
         */
        const val JS_CODE_ERROR = "-1"

        /**
         * H5 回调给 JS 的成功码。
         */
        const val JS_CODE_SUCCESS = "0"

        /**
         * 展示哪些渠道的分享面板：微信渠道。
         */
        const val SHARE_ONLY_WEIXIN = "onlyWeixin"

        /**
         * 展示哪些渠道的分享面板：所有渠道。
         */
        const val SHARE_ALL_CHANNEL = "allChannel"

        /**
         * 分享对象内类型：海报。
         */
        const val SHARE_TYPE_POSTER = "poster"

        /**
         * 分享对象内类型：非海报。
         */
        const val SHARE_TYPE_COMMON = "common"
    }
}
