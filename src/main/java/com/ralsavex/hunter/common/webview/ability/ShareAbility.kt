/*
 * Handles the web page's share bridge call and turns it into a native share panel. share checks
 * that title, content, picPath and url are present and copies the request into a WebviewShareVo,
 * using empty-string defaults. It then hands that object to specialShare together with a
 * ShareResultCallback and the top activity. specialShare builds a ShareRequest through
 * ShareInfoFactory, and setShareExtraData adds the goods image, share params and mini-app data;
 * mini-app goods also get a goods bean through productGoodsShare. For the "poster" type,
 * productShare fills the poster record; for "poster" and "common" the platform list is then chosen
 * from panelType.
 */
package com.ralsavex.hunter.common.webview.ability

import android.text.TextUtils
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.common.share.ShareInfoFactory
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.common.util.PriceUtils
import com.ralsavex.hunter.common.util.ShareUrlUtils
import com.ralsavex.hunter.common.webview.vo.WebviewShareVo
import com.ralsavex.hunter.login.util.ProductCheckUtils
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.share.platform.SharePlatform
import com.ralsavex.hunter.support.share.vo.GoodsDetailVo
import com.ralsavex.base.share.framework.vo.MiniAppShareVo
import com.ralsavex.hunter.support.share.vo.ShareParamVo
import com.ralsavex.hunter.support.share.vo.ShareRequest
import com.ralsavex.hunter.support.callback2.ShareCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.lib.util.AppHolder
import lib.common.util.json.core.JsonUtil

/**
 * Bridge entry point for web pages; only share carries AbilityMethodForWeb, and the other public
 * methods are helpers that share's flow calls.
 */
@AbilityGroupForWeb
class ShareAbility : WebContainerAbility() {
    companion object {
        /**
         * A static field (JvmField in a companion), so one value is shared by all instances and
         * passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Fills the goods bean created on shareContent from goodsDetailVo, and copies the chosen
     * prices into shareInfo so the two agree.
     */
    private fun productGoodsShare(shareContent: ShareRequest, goodsDetailVo: GoodsDetailVo, miniAppHeadPic: String) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the steps below run; the same check opens every method here.
        if (PatchProxy.proxy(arrayOf(shareContent, goodsDetailVo, miniAppHeadPic), this, changeQuickRedirect, false, 10267, arrayOf(ShareRequest::class.java, GoodsDetailVo::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val goodsParams = shareContent.createGoodsBean()
        goodsParams.gid = goodsDetailVo.infoId.toString()
        goodsParams.title = goodsDetailVo.title
        goodsParams.content = goodsDetailVo.content
        // nowPrice is only overwritten when a non-empty string is given; otherwise the bean keeps
        // the value it had from createGoodsBean.
        if (ProductCheckUtils.isNotEmpty(goodsDetailVo.nowPriceString)) {
            goodsParams.nowPrice = goodsDetailVo.nowPriceString
        }
        // The string oriPrice_f wins whenever it is non-empty, even if it is "0"; the numeric
        // oriPrice is read only when oriPrice_f is empty. Example: oriPrice_f "0" and oriPrice 50
        // leave oriPrice unset, while oriPrice_f "" and oriPrice 50 give "50".
        if (ProductCheckUtils.isNotEmpty(goodsDetailVo.oriPrice_f)) {
            if (!"0".equals(goodsDetailVo.oriPrice_f)) {
                goodsParams.oriPrice = PriceUtils.formatPrice(goodsDetailVo.oriPrice_f)
            }
        } else if (goodsDetailVo.oriPrice > 0) {
            goodsParams.oriPrice = goodsDetailVo.oriPrice.toString()
        }
        shareContent.shareInfo.setNowPriceDesc(goodsParams.nowPrice)
        shareContent.shareInfo.setOriPriceDesc(goodsParams.oriPrice)
        val imageList = goodsDetailVo.imageList
        val pics = ArrayList<String>()
        // The list is empty at this point, so the head picture always ends up first, ahead of any
        // goods images.
        pics.add(0, miniAppHeadPic)
        if (imageList != null) {
            pics.addAll(imageList)
        }
        goodsParams.images = pics
        goodsParams.url = shareContent.url
    }

    /**
     * Called only from specialShare for poster shares; the caller then marks the request visible
     * with shareType 2.
     */
    fun productShare(mShareProxy: ShareRequest, posterPicPath: String?, x: String?, y: String?, w: String?, color: String?) {
        if (PatchProxy.proxy(arrayOf(mShareProxy, posterPicPath, x, y, w, color), this, changeQuickRedirect, false, 10266, arrayOf(ShareRequest::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The poster data rides in the share record: title holds the poster picture, content the
        // url, imageUrl/url the QR code x/y, path its width and appId its colour.
        val posterParams = mShareProxy.createRecord()
        // Runs after setShareExtraData, so this log-param source replaces the wechatZonePic source
        // set there.
        mShareProxy.setSource(mShareProxy.shareInfo.getLogParam())
        posterParams.title = posterPicPath
        posterParams.content = mShareProxy.shareInfo.url
        posterParams.imageUrl = x
        posterParams.url = y
        posterParams.path = w
        posterParams.appId = color
    }

    /**
     * Runs for every share before the type branch in specialShare. It adds goods, share-param and
     * mini-app data that are independent of poster or common mode.
     */
    fun setShareExtraData(mShareProxy: ShareRequest, vo: WebviewShareVo) {
        if (PatchProxy.proxy(arrayOf(mShareProxy, vo), this, changeQuickRedirect, false, 10265, arrayOf(ShareRequest::class.java, WebviewShareVo::class.java), Void.TYPE).isSupported) {
            return
        }
        val shareParamVo = vo.shareParamVo
        val goodsDetailVo = vo.goodsDetailVo
        // The goods image and share params are applied only when both objects are present; one
        // without the other is ignored.
        if (shareParamVo != null && goodsDetailVo != null) {
            val infoId = goodsDetailVo.infoId.toString()
            // getSize is checked before get(0); the share image is replaced only when the first
            // goods image is non-empty.
            if (AppHolder.listUtil.getSize(goodsDetailVo.imageList) > 0) {
                val imgUrl: String = goodsDetailVo.imageList.get(0)
                if (ProductCheckUtils.isNotEmpty(imgUrl)) {
                    mShareProxy.shareInfo.setImageUrl(imgUrl)
                }
            }
            mShareProxy.setShareParam(shareParamVo, infoId)
        }
        // Both setters run without a null check, so absent values from the page are passed through
        // as they are.
        mShareProxy.setSource(vo.wechatZonePic)
        mShareProxy.setMiniAppShare(vo.miniAppShare)
        // A mini-app goods share needs all four conditions; it then sets shareType 3, which a
        // later poster branch overwrites with 2.
        if (shareParamVo != null && shareParamVo.isWzMiniApp && goodsDetailVo != null && shareParamVo.miniAppHeadPic != null) {
            productGoodsShare(mShareProxy, goodsDetailVo, shareParamVo.miniAppHeadPic)
            mShareProxy.visible = true
            mShareProxy.shareType = 3
        }
    }

    /**
     * 分享
     * @param req
     */
    @AbilityMethodForWeb(param = ShareInfo::class)
    fun share(req: DeprecatedBridgeProtocol<ShareInfo>) {
        // Patch check as in the other methods; when it is supported, the page gets no completion
        // from this call.
        if (PatchProxy.proxy(arrayOf<Any>(req), this, changeQuickRedirect, false, 10263, arrayOf(DeprecatedBridgeProtocol::class.java), Void.TYPE).isSupported) {
            return
        }
        // req.data is the ShareInfo parsed from the page's payload.
        val shareInfo: ShareInfo = req.data
        val shareVo = WebviewShareVo()
        shareVo.jsCallback = shareInfo.callback
        shareVo.title = shareInfo.title
        // Missing required fields are joined into one message. Example: title and url null give
        // "title & url". If only content is null, the text is " & content" with its leading
        // separator. Any non-empty result fails the call with code "-1".
        var errStr = if (shareInfo.title == null) "title" else ""
        shareVo.content = shareInfo.content
        errStr += if (shareInfo.content == null) " & content" else ""
        shareVo.picPath = shareInfo.picPath
        errStr += if (shareInfo.picPath == null) " & picPath" else ""
        shareVo.url = shareInfo.url
        errStr += if (shareInfo.url == null) " & url" else ""
        if (!TextUtils.isEmpty(errStr)) {
            req.completeWithStringDebugMsg("-1", "缺少参数：$errStr")
            return
        }
        // Optional strings become "" rather than null, so the equality tests in specialShare
        // simply find no match.
        shareVo.logParam = if (shareInfo.logParam.isNullOrEmpty()) "" else shareInfo.logParam
        shareVo.posterPicPath = if (shareInfo.posterPicPath.isNullOrEmpty()) "" else shareInfo.posterPicPath
        shareVo.panelType = if (shareInfo.panelType.isNullOrEmpty()) "" else shareInfo.panelType
        shareVo.shareType = if (shareInfo.shareType.isNullOrEmpty()) "" else shareInfo.shareType
        shareVo.twoDimensionCodeX = if (shareInfo.twoDimensionCodeX.isNullOrEmpty()) "" else shareInfo.twoDimensionCodeX
        shareVo.twoDimensionCodeY = if (shareInfo.twoDimensionCodeY.isNullOrEmpty()) "" else shareInfo.twoDimensionCodeY
        shareVo.twoDimensionCodeW = if (shareInfo.twoDimensionCodeW.isNullOrEmpty()) "" else shareInfo.twoDimensionCodeW
        shareVo.twoDimensionCodeColor = if (shareInfo.twoDimensionCodeColor.isNullOrEmpty()) "" else shareInfo.twoDimensionCodeColor
        if (shareInfo.goodsInfo != null) {
            shareVo.goodsDetailVo = shareInfo.goodsInfo
        }
        if (!shareInfo.shareParam.isNullOrEmpty()) {
            // shareParam comes in as a JSON string and is parsed into a ShareParamVo; an empty or
            // null string leaves shareParamVo unset.
            shareVo.shareParamVo = JsonUtil.parser.fromJson(shareInfo.shareParam, ShareParamVo::class.java)
        }
        shareVo.miniAppShare = shareInfo.miniAppShare
        shareVo.wechatZonePic = if (shareInfo.wechatZonePic.isNullOrEmpty()) "" else shareInfo.wechatZonePic
        // The toast flag is fixed to false here, so the later setEnabled call also receives false.
        shareVo.isNeedShowToast = false
        // The default success text is "分享成功" when the page gives none.
        shareVo.successToast = if (shareInfo.successToast.isNullOrEmpty()) "分享成功" else shareInfo.successToast
        val shareCallback = ShareResultCallback(req)
        val isNeedShowToast = shareVo.isNeedShowToast
        val successToast = shareVo.successToast
        // The cast yields null when the top activity is not a CheckSupportBaseActivity;
        // specialShare then returns, and the callback never fires.
        val activity: CheckSupportBaseActivity? = AppHolder.appUtil.getTopActivity() as? CheckSupportBaseActivity
        specialShare(shareVo, shareCallback, true, isNeedShowToast, successToast, activity)
    }

    /**
     * 调用分享的公共方法
     *
     * @param isNeedShowToast       是否显示分享成功的toast
     * @param successToast          分享成功的toast文案
     * @param mActivity             当前页面的activity实例
     */
    fun specialShare(shareVo: WebviewShareVo?, shareBack: ShareCallback?, isValidate: Boolean, isNeedShowToast: Boolean,
                     successToast: String, mActivity: CheckSupportBaseActivity?) {
        // The two Booleans are boxed as bytes 1 or 0 for the proxy call, matching the primitive
        // boolean parameter types listed beside them.
        if (PatchProxy.proxy(arrayOf(shareVo, shareBack, (if (isValidate) 1 else 0).toByte(), (if (isNeedShowToast) 1 else 0).toByte(), successToast, mActivity), this, changeQuickRedirect, false, 10264, arrayOf(WebviewShareVo::class.java, ShareCallback::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, CheckSupportBaseActivity::class.java), Void.TYPE).isSupported) {
            return
        }
        if (shareVo == null || mActivity == null) {
            return
        }
        // The share url carries the log param through ShareUrlUtils.appendLogParam, and "mPage" is
        // passed as the page name to the factory.
        val shareContent = ShareInfoFactory.createShareInfo(mActivity, shareVo.title, shareVo.content, shareVo.picPath, ShareUrlUtils.appendLogParam(shareVo.url, shareVo.logParam), shareVo.logParam, shareVo.jsCallback, "mPage", isNeedShowToast, successToast)
        shareContent.setEnabled(isNeedShowToast)
        shareContent.setAutoFinish(isValidate)

        setShareExtraData(shareContent, shareVo)
        // A shareType other than "poster" or "common" opens no panel; poster fields are still set
        // on the request but not shared.
        when {
            "poster" == shareVo.shareType -> {
                productShare(shareContent, shareVo.posterPicPath,
                        shareVo.twoDimensionCodeX, shareVo.twoDimensionCodeY, shareVo.twoDimensionCodeW, shareVo.twoDimensionCodeColor)
                shareContent.visible = true
                shareContent.shareType = 2
                // "onlyWeixin" offers WeChat friends and moments, and "allChannel" adds QQ,
                // Q_ZONE, Sina Weibo and copy; any other panelType opens nothing.
                when {
                    "onlyWeixin" == shareVo.panelType -> WebCookieUtils.shareToPlatforms(mActivity, shareContent, shareBack, arrayOf(SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE))
                    "allChannel" == shareVo.panelType -> WebCookieUtils.shareToPlatforms(mActivity, shareContent, shareBack, arrayOf(SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE, SharePlatform.QQ, SharePlatform.Q_ZONE, SharePlatform.SINA_WEIBO, SharePlatform.COPY))
                }
            }
            "common" == shareVo.shareType -> when {
                "onlyWeixin" == shareVo.panelType -> WebCookieUtils.shareToPlatforms(mActivity, shareContent, shareBack, arrayOf(SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE))
                "allChannel" == shareVo.panelType -> WebCookieUtils.shareToPlatforms(mActivity, shareContent, shareBack, arrayOf(SharePlatform.WEIXIN, SharePlatform.WEIXIN_ZONE, SharePlatform.QQ, SharePlatform.Q_ZONE, SharePlatform.SINA_WEIBO, SharePlatform.COPY))
            }
        }
    }

    @Keep
    data class ShareInfo(
        /**
         * 标题
         */
        var title: String? = null,

        /**
         * 描述
         */
        var content: String? = null,

        /**
         * 图片链接
         */
        var picPath: String? = null,

        /**
         * 链接
         */
        var url: String? = null,

        /**
         * 日志参数
         */
        var logParam: String? = null,

        /**
         * 海报图片地址
         */
        var posterPicPath: String? = null,

        /**
         * 分享渠道   allChannel:全部渠道   onlyWeixin:支持微信好友，朋友圈
         */
        var panelType: String? = null,

        /**
         * 分享类型  common：普通分享 poster：海报分享
         */
        var shareType: String? = null,

        /**
         * 二维码x位置
         */
        var twoDimensionCodeX: String? = null,

        /**
         * 二维码y位置
         */
        var twoDimensionCodeY: String? = null,

        /**
         * 二维码宽度
         */
        var twoDimensionCodeW: String? = null,

        /**
         * 二维码颜色
         */
        var twoDimensionCodeColor: String? = null,

        /**
         * 商品对象
         */
        var goodsInfo: GoodsDetailVo? = null,

        /**
         * 分享对象
         */
        var shareParam: String? = null,

        /**
         * 小程序对象
         */
        var miniAppShare: MiniAppShareVo? = null,

        /**
         * 微信朋友圈图片
         */
        var wechatZonePic: String? = null,

        /**
         * 是否显示分享成功的toast
         */
        var needSuccessToast: String? = null,

        /**
         * 分享成功的toast文案
         */
        var successToast: String? = null
    ) : InvokeParam()
}
