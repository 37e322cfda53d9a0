/*
 * Handles a web page's request to share content to a social platform. shareToPlatform(req) checks
 * the page's ShareToPlatformParam and copies it into a ShareExtraVo. The ShareExtraVo overload
 * then builds a ShareRequest, fills it in through setShareExtraData and dispatches it by platform
 * name to ShareController, ShareManager or the copy-link path. Poster shares and goods mini-app
 * shares also fill a record or goods bean, through productShare and productGoodsShare, before
 * dispatch. The only state the methods share is mReq, the latest page request, which shareCallBack
 * answers with "0" on success and "-1" on cancel or failure.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.share.ShareInfoFactory
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.common.util.PriceFormatter
import com.ralsavex.hunter.common.util.UrlParamUtil
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.newwebview.vo.ShareExtraVo
import com.ralsavex.hunter.newwebview.vo.ShareInfoVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.share.platform.SharePlatform
import com.ralsavex.hunter.support.share.vo.GoodsDetailVo
import com.ralsavex.base.share.framework.vo.MiniAppShareVo
import com.ralsavex.hunter.support.share.vo.ShareParamVo
import com.ralsavex.hunter.support.share.vo.ShareRequest
import com.ralsavex.hunter.support.callback2.ShareCallback
import com.ralsavex.hunter.support.qrcode.ShareController
import com.ralsavex.hunter.support.qrcode.ShareManager
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import app.json.JsonProvider

/**
 * Filename: ShareAbility2
 * Description: Share
 */
@AbilityGroupForWeb
class ShareAbility2 : WebContainerAbility() {

    /**
     * Share params
     *
     * @param title             title
     * @param content           content
     * @param picPath           pic path
     * @param url               url
     * @param platform          platform
     * @param logParam          log param
     * @param posterPicPath     poster pic path
     * @param shareType         share type, "common" when absent
     * @param twoDimensionCodeX two dimension code x
     * @param twoDimensionCodeY two dimension code y
     * @param twoDimensionCodeW two dimension code width
     * @param twoDimensionCodeColor two dimension code color
     * @param goodsInfo         goodsDetailVo
     * @param shareParam        shareParamVo as json
     * @param miniAppShare      miniAppShareVo as json
     * @param wechatZonePic     wechat zone pic
     * @param needSuccessToast  "1" to show a toast on success
     * @param successToast      success toast text
     */
    data class ShareToPlatformParam(
        val title: String?,
        val content: String?,
        val picPath: String?,
        val url: String?,
        val platform: String?,
        val logParam: String?,
        val posterPicPath: String?,
        val shareType: String?,
        val twoDimensionCodeX: String?,
        val twoDimensionCodeY: String?,
        val twoDimensionCodeW: String?,
        val twoDimensionCodeColor: String?,
        val goodsInfo: GoodsDetailVo?,
        val shareParam: String?,
        val miniAppShare: String?,
        val wechatZonePic: String?,
        val needSuccessToast: String?,
        val successToast: String?
    ) : InvokeParam() {

        /**
         * Robust redirect slot for the parameter class itself, separate from the ability's own
         * changeQuickRedirect in the outer companion object.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    // request entity
    private var mReq: DeprecatedBridgeProtocolAdapter<ShareToPlatformParam>? = null

    /**
     * Share to platform
     *
     * @param req entity
     */
    @AbilityMethodForWeb(param = ShareToPlatformParam::class)
    fun shareToPlatform(req: DeprecatedBridgeProtocolAdapter<ShareToPlatformParam>?) {
        // If a loaded Robust patch claims this call (isSupported), the patch has run in its place
        // and the method returns without doing its own work. Every method and callback in this
        // class opens with the same guard.
        if (PatchProxy.proxy(arrayOf<Any?>(req), this,
                changeQuickRedirect, false, 14094,
                arrayOf<Class<*>>(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored before any check, so each call replaces the previous request. Callbacks from an
        // earlier share that arrive later answer this newer request.
        mReq = req
        val shareExtraVo = ShareExtraVo()
        val param = req?.data

        // Returns with no completion sent to the page, unlike the missing-field case below.
        if (hostActivity == null || param == null) {
            return
        }

        // All five fields are required. For example, a call with platform "" answers "-1" and
        // builds nothing, even if every other field is set.
        if (param.title.isNullOrEmpty()
            || param.content.isNullOrEmpty()
            || param.picPath.isNullOrEmpty()
            || param.url.isNullOrEmpty()
            || param.platform.isNullOrEmpty()) {
            // Uses an empty result map. The page only gets the code and the message.
            req?.completeWithStringParams("-1", "缺少参数", mapOf())
            return
        }

        // Several ShareExtraVo fields hold values unrelated to their names. extra carries the
        // platform, desc the logParam, channel the poster picture path, and qrUrl the share type.
        // imageWidth, imageHeight, thumbSize and bgColor carry the QR code's X, Y, width and
        // colour. Later code reads them under these names.
        shareExtraVo.apply {
            title = param?.title
            content = param?.content
            imageUrl = param?.picPath
            url = param?.url
            extra = param?.platform
            desc = param?.logParam ?: ""
            channel = param.posterPicPath ?: ""
            // A missing share type becomes "common". Only the value "poster" (SHARE_TYPE_POSTER)
            // changes behaviour, and only on the weixin_zone path.
            qrUrl = param.shareType ?: "common"
            imageWidth = param.twoDimensionCodeX ?: ""
            imageHeight = param.twoDimensionCodeY ?: ""
            thumbSize = param.twoDimensionCodeW ?: ""
            bgColor = param.twoDimensionCodeColor ?: ""
            goodsDetailVo = param.goodsInfo
            // Null or empty JSON leaves the VO null. Non-empty text is parsed by Gson, so
            // malformed JSON throws a JsonSyntaxException out of this method.
            shareParamVo = if (param.shareParam.isNullOrEmpty()) null else JsonProvider.gsonConverter.fromJson(param.shareParam, ShareParamVo::class.java)
            miniAppShareVo = if (param.miniAppShare.isNullOrEmpty()) null else JsonProvider.gsonConverter.fromJson(param.miniAppShare, MiniAppShareVo::class.java)
            wechatZonePic = param.wechatZonePic
            // Only the exact string "1" turns the success toast on. For example, "true" or "yes"
            // leaves it off.
            enabled = "1" == param.needSuccessToast
            successToast = param.successToast
        }

        // Resolves to the ShareExtraVo overload below.
        shareToPlatform(shareExtraVo)
    }

    /**
     * Share to platform.
     *
     * @param shareExtraVo service entity
     */
    fun shareToPlatform(shareExtraVo: ShareExtraVo?) {
        // Same Robust guard as above.
        if (PatchProxy.proxy(arrayOf<Any?>(shareExtraVo), this,
                changeQuickRedirect, false, 14095,
                arrayOf<Class<*>>(ShareExtraVo::class.java), Void.TYPE).isSupported) {
            return
        }

        // This overload is public and can be called without the first overload's checks, so it
        // re-checks the platform held in extra.
        if (shareExtraVo == null || hostActivity == null || shareExtraVo.extra == null) {
            return
        }

        // The logParam held in desc is appended to the share URL as a page parameter and is also
        // passed on its own.
        val shareRequest = ShareInfoFactory.createShareInfo(hostActivity as CheckSupportBaseActivity,
            shareExtraVo.title,
            shareExtraVo.content,
            shareExtraVo.imageUrl,
            UrlParamUtil.appendPageParam(shareExtraVo.url, shareExtraVo.desc),
            shareExtraVo.desc,
            shareExtraVo.wxTitle,
            "mPage",
            shareExtraVo.enabled,
            shareExtraVo.successToast)

        val platform = shareExtraVo.extra
        val logParam = shareRequest.shareInfo.logParam
        // Must run before the switch. The weixin_zone branch reads the source, shareParamVo and
        // visibility that this call sets on shareRequest.
        setShareExtraData(shareRequest, shareExtraVo)

        // qq, weixin and q_zone set the platform, trace, and fall through to ShareManager.share at
        // the end. sina_weibo also falls through, without setting a platform here. weixin_zone and
        // copy_link finish inside their own branches, and any other name returns without answering
        // the page.
        when (platform) {
            "qq" -> {
                shareRequest.platform = SharePlatform.QQ
                LegoTracer.traceShareInfo("PAGESHARE", "SHARELOGGERKEYQQ", shareRequest)
            }
            "weixin" -> {
                shareRequest.platform = SharePlatform.WEIXIN
                LegoTracer.traceShareInfo("PAGESHARE", "SHARELOGGERKEYWEIXIN", shareRequest)
            }
            "q_zone" -> {
                shareRequest.platform = SharePlatform.Q_ZONE
                LegoTracer.traceShareInfo("PAGESHARE", "SHARELOGGERKEYZONE", shareRequest)
            }
            "weixin_zone" -> {
                shareRequest.platform = SharePlatform.WEIXIN_ZONE
                val shareParamVo = shareExtraVo.shareParamVo
                val goodsDetailVo = shareExtraVo.goodsDetailVo
                // Checked first, so a non-empty source (the channelCode copied in
                // setShareExtraData) sends the share through shareWithImage, even when the goods
                // mini-app conditions below also hold.
                if (StringUtils2.isNotEmpty(shareRequest.source)) {
                    ShareController.getInstance().shareWithImage(shareRequest, shareCallBack)
                } else if (shareParamVo != null && shareParamVo.isWzMiniApp && (goodsDetailVo != null)) {
                    val shareType = 3
                    ShareController.getInstance().shareToPlatform(shareType,
                        SharePlatform.WEIXIN_ZONE,
                        shareRequest,
                        shareCallBack)
                } else if (SHARE_TYPE_POSTER == shareExtraVo.qrUrl) {
                    // By position, the poster picture path becomes the record title. The code's X
                    // becomes imageUrl, its Y becomes url, its width becomes path and its colour
                    // becomes appId.
                    productShare(shareRequest, shareExtraVo.channel, shareExtraVo.imageWidth,
                        shareExtraVo.imageHeight, shareExtraVo.thumbSize, shareExtraVo.bgColor)
                    shareRequest.visible = true
                    ShareController.getInstance().shareToPlatform(2,
                        SharePlatform.WEIXIN_ZONE,
                        shareRequest,
                        shareCallBack)
                } else {
                    ShareManager.share(shareRequest, shareCallBack)
                }

                // Runs after whichever of the four weixin_zone branches was taken.
                LegoTracer.traceShareInfo("PAGESHARE", "SHARELOGGERKEYPENGYOUQUAN", shareRequest)
                return
            }
            "copy_link" -> {
                // The toast shows only when the page asked for it with needSuccessToast "1".
                if (shareExtraVo.enabled) {
                    ToastBuilder.make(UtilsRegistry.resourceUtil.getString(R.string.nd), CroutonStyle.SUCCESS).show()
                }

                // Uses the URL built by ShareInfoFactory, which already carries the appended page
                // parameter. No callback is registered here, so mReq gets no completion on this
                // path.
                WebCookieUtils.fetchShareLink(shareRequest.url)
                LegoTracer.traceShareInfo("PAGESHARE", "mCopyShareUrl", shareRequest)
                return
            }
            "sina_weibo" -> {
            }
            else -> return
        }

        ShareManager.share(shareRequest, shareCallBack)
    }

    /**
     * Set share extra data
     *
     * @param shareRequest request entity
     * @param shareExtraVo service entity
     */
    fun setShareExtraData(shareRequest: ShareRequest, shareExtraVo: ShareInfoVo) {
        // Same Robust guard as above.
        if (PatchProxy.proxy(arrayOf<Any>(shareRequest, shareExtraVo), this,
                changeQuickRedirect, false, 14096,
                arrayOf<Class<*>>(ShareRequest::class.java,
                    ShareInfoVo::class.java),
                Void.TYPE).isSupported) {
            return
        }

        val shareParamVo = shareExtraVo.shareParamVo
        val goodsDetailVo = shareExtraVo.goodsDetailVo
        // The goods data is applied only when both the share parameters and the goods info are
        // present.
        if (shareParamVo != null && (goodsDetailVo != null)) {
            val infoId = goodsDetailVo.infoId.toString()
            // The goods' first image replaces the share image only when the list has an entry and
            // that entry is non-empty. For example, imageList ["a", "b"] sets imageUrl to "a".
            if (UtilsRegistry.collectionUtil.size(goodsDetailVo.imageList) > 0) {
                val firstImage = goodsDetailVo.imageList[0]
                if (StringUtils2.isNotEmpty(firstImage)) {
                    shareRequest.shareInfo.imageUrl = firstImage
                }
            }
            shareRequest.setShareParam(shareParamVo, infoId)
        }

        // Always assigned, so a null or empty channelCode clears any source set earlier. An empty
        // source keeps weixin_zone off the shareWithImage branch.
        shareRequest.source = shareExtraVo.channelCode
        // Assigned even when miniAppShareVo is null.
        shareRequest.setMiniAppShare(shareExtraVo.miniAppShareVo)

        // Goods mini-app case: the goods bean is built with the mini-app head picture, then the
        // request is made visible and tagged with share type 3.
        if (shareParamVo != null && shareParamVo.isWzMiniApp && goodsDetailVo != null) {
            val miniAppShareType = 3
            val wechatZonePic = shareParamVo.miniAppHeadPic
            productGoodsShare(shareRequest, goodsDetailVo, wechatZonePic)
            shareRequest.visible = true
            shareRequest.shareType = miniAppShareType
        }
    }

    /**
     * Product share
     *
     * @param shareRequest request entity
     */
    fun productShare(shareRequest: ShareRequest, title: String?, imageUrl: String?,
                     imageText: String?, appId: String?, detailUrl: String?) {
        // Same Robust guard as above.
        if (PatchProxy.proxy(arrayOf<Any?>(shareRequest, title, imageUrl, imageText, appId, detailUrl), this,
                changeQuickRedirect, false, 14097,
                arrayOf<Class<*>>(ShareRequest::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java),
                Void.TYPE).isSupported) {
            return
        }

        // Arguments map by position: title, imageUrl, imageText, appId and detailUrl go to title,
        // imageUrl, url, path and appId. The request's source and the record's content come from the share info.
        val record = shareRequest.createRecord()
        // The source becomes the logParam, replacing the channelCode that setShareExtraData
        // assigned.
        shareRequest.setSource(shareRequest.shareInfo.logParam)
        record.title = title
        record.content = shareRequest.shareInfo.url
        record.imageUrl = imageUrl
        record.url = imageText
        record.path = appId
        record.appId = detailUrl
    }

    /**
     * Product goods share
     *
     * @param shareRequest   request entity
     * @param goodsDetailVo  goodsDetailVo
     * @param wechatZonePage mini app head pic, put first in the image list
     */
    private fun productGoodsShare(shareRequest: ShareRequest, goodsDetailVo: GoodsDetailVo,
                                  wechatZonePage: String) {
        // Same Robust guard as above.
        if (PatchProxy.proxy(arrayOf<Any>(shareRequest, goodsDetailVo, wechatZonePage), this,
                changeQuickRedirect, false, 14098,
                arrayOf<Class<*>>(ShareRequest::class.java,
                    GoodsDetailVo::class.java,
                    String::class.java),
                Void.TYPE).isSupported) {
            return
        }

        val goodsBean = shareRequest.createGoodsBean()
        goodsBean.gid = goodsDetailVo.infoId.toString()
        goodsBean.title = goodsDetailVo.title
        goodsBean.content = goodsDetailVo.content

        // Empty price strings leave the bean's nowPrice as createGoodsBean left it.
        if (StringUtils2.isNotEmpty(goodsDetailVo.nowPriceString)) {
            goodsBean.nowPrice = goodsDetailVo.nowPriceString
        }

        // The string price takes precedence. A non-empty oriPrice_f of "0" sets no original price,
        // and the numeric oriPrice is not consulted. When oriPrice_f is empty, a positive numeric
        // oriPrice is used as its plain string, for example 12 becomes "12".
        if (StringUtils2.isNotEmpty(goodsDetailVo.oriPrice_f)) {
            if ("0" != goodsDetailVo.oriPrice_f) {
                goodsBean.oriPrice = PriceFormatter.formatPrice(goodsDetailVo.oriPrice_f)
            }
        } else if (goodsDetailVo.oriPrice > 0) {
            goodsBean.oriPrice = goodsDetailVo.oriPrice.toString()
        }

        // Copied whether or not the branches above set the prices.
        shareRequest.shareInfo.setNowPriceDesc(goodsBean.nowPrice)
        shareRequest.shareInfo.setOriPriceDesc(goodsBean.oriPrice)

        val imageUrlList = goodsDetailVo.imageList
        val temp = ArrayList<String>()
        // The head picture always comes first. For example, head "h" and imageList ["a", "b"] give
        // images ["h", "a", "b"], and a null list gives ["h"].
        temp.add(0, wechatZonePage)
        if (imageUrlList != null) {
            temp.addAll(imageUrlList)
        }
        goodsBean.images = temp
        goodsBean.url = shareRequest.url
    }

    /**
     * Callback listener
     */
    private val shareCallBack: ShareCallback = object : ShareCallback() {
        // Only this callback checks the platform for null before tracing, because a request shared
        // from the sina_weibo branch may carry none.
        override fun onCancel(shareRequest: ShareRequest) {
            // Same Robust guard as above.
            if (PatchProxy.proxy(arrayOf<Any>(shareRequest), this,
                    changeQuickRedirect, false, 14106,
                    arrayOf<Class<*>>(ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
            val logParam = shareRequest.shareInfo.logParam
            val jsCb = shareRequest.shareInfo.jsCallback
            val platform = shareRequest.platform
            // The platform is traced as its enum ordinal. A logParam that
            // StringUtils2.isEmptyOrNullLiteral accepts is traced as "".
            if (null != platform) LegoTracer.traceParams("CHECKM", "SHARECANCEL", "channel", platform.ordinal.toString(), "logParam", if (StringUtils2.isEmptyOrNullLiteral(logParam)) "" else logParam)
            // The page is answered with "-1" when the share is cancelled.
            mReq?.completeWithStringParams("-1", "分享取消", mapOf())
        }

        // Answers the page with code "0". mReq is completed only from these callbacks and the
        // missing-field check.
        override fun onSuccess(shareRequest: ShareRequest) {
            // Same Robust guard as above.
            if (PatchProxy.proxy(arrayOf<Any>(shareRequest), this,
                    changeQuickRedirect, false, 14107,
                    arrayOf<Class<*>>(ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
            val logParam = shareRequest.shareInfo.logParam
            val jsCb = shareRequest.shareInfo.jsCallback
            LegoTracer.traceParams("CHECKM", "SHARESUCCESS", "channel", shareRequest.platform.ordinal.toString(), "logParam", if (StringUtils2.isEmptyOrNullLiteral(logParam)) "" else logParam)
            mReq?.completeWithStringParams("0", "分享成功", mapOf())
        }

        // The failure message passed in msg is not forwarded. The page always gets the same fixed
        // "-1" answer.
        override fun onFailure(shareRequest: ShareRequest, msg: String?) {
            // Same Robust guard as above.
            if (PatchProxy.proxy(arrayOf<Any?>(shareRequest, msg), this,
                    changeQuickRedirect, false, 14108,
                    arrayOf<Class<*>>(ShareRequest::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val logParam = shareRequest.shareInfo.logParam
            val jsCb = shareRequest.shareInfo.jsCallback
            LegoTracer.traceParams("CHECKM", "SHAREFAIL", "channel", shareRequest.platform.ordinal.toString(), "logParam", if (StringUtils2.isEmptyOrNullLiteral(logParam)) "" else logParam)
            mReq?.completeWithStringParams("-1", "分享失败", mapOf())
        }

        // onFinish and onStart do nothing here beyond the patch hook.
        override fun onFinish(shareRequest: ShareRequest) {
            // Same Robust guard as above.
            if (PatchProxy.proxy(arrayOf<Any>(shareRequest), this,
                    changeQuickRedirect, false, 14104,
                    arrayOf<Class<*>>(ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        // Same Robust guard as above.
        override fun onStart(shareRequest: ShareRequest) {
            if (PatchProxy.proxy(arrayOf<Any>(shareRequest), this,
                    changeQuickRedirect, false, 14105,
                    arrayOf<Class<*>>(ShareRequest::class.java), Void.TYPE).isSupported) {
                return
            }
        }
    }

    /**
     * changeQuickRedirect here is the field that every guard in this class, including the ones in
     * the anonymous callback, passes to PatchProxy.proxy.
     */
    companion object {
        private const val SHARE_TYPE_POSTER = "poster"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
