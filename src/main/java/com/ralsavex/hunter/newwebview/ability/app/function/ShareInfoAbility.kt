/*
 * Handles a web bridge call in which page script sends an item's share data and turns it into the
 * item's share settings. It checks that the required fields are present, then copies them into a
 * GoodsDetailVo. From that object's share parameter it builds a default title, a content line and
 * a small picture, which explicit share fields can replace. The call is then completed with
 * success, with "-1" for missing fields, or with -2 and the name of the field that failed to parse
 * as a number.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.text.TextUtils
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.common.util.PriceFormatter
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.share.vo.GoodsDetailVo
import com.ralsavex.base.share.framework.vo.MiniAppShareVo
import com.ralsavex.hunter.support.share.vo.ShareParamVo
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import org.json.JSONException

@AbilityGroupForWeb
class ShareInfoAbility : WebContainerAbility() {
    /**
     * Bridge entry point; the script's arguments arrive parsed into SetInfoShareDataParam inside
     * the adapter.
     */
    @AbilityMethodForWeb(param = SetInfoShareDataParam::class)
    fun setInfoShareData(adapter: DeprecatedBridgeProtocolAdapter<SetInfoShareDataParam>?) {
        // When a Robust patch is installed for this method, the patch runs instead and the
        // original body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(adapter),
                this,
                changeQuickRedirect,
                false,
                14064,
                arrayOf<Class<*>>(
                    DeprecatedBridgeProtocolAdapter::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val detailParam = adapter?.data
        val goodsDetailVo = GoodsDetailVo()

        // Without a host activity, adapter or data, the method returns without calling any
        // complete method on the adapter.
        if (hostActivity != null && adapter != null && detailParam != null) {
            try {
                // Every field listed must be non-empty; oriPrice, nowPrice_f and the share
                // overrides are optional.
                if (TextUtils.isEmpty(detailParam.infoId) //商品ID
                    || TextUtils.isEmpty(detailParam.nickName) //发布人用户名
                    || TextUtils.isEmpty(detailParam.nowPrice) //价格
                    || TextUtils.isEmpty(detailParam.title) //商品标题
                    || TextUtils.isEmpty(detailParam.content) //内容
                    || TextUtils.isEmpty(detailParam.picPaths) //图片
                    || TextUtils.isEmpty(detailParam.url) //分享链接
                    || TextUtils.isEmpty(detailParam.portrait) //头像
                ) {
                    adapter.completeWithStringParams("-1", "缺少参数", emptyMap())
                    return
                }
                // 记录正在解析的参数名，解析失败时回传给 JS
                var field: String? = null
                try {
                    field = "infoId"
                    // The empty check above guarantees infoId is non-null here. For example,
                    // infoId "abc" throws in toLong, and the catch reports "infoId 为非数字字符串".
                    goodsDetailVo.setInfoId(detailParam.infoId!!.toLong())

                    // 原价
                    field = "oriPrice"
                    // A null oriPrice becomes 0.0; a value such as "1.5x" throws and is reported
                    // under "oriPrice".
                    goodsDetailVo.setOriPrice(detailParam.oriPrice?.toDouble() ?: 0.0)
                    field = "nowPrice"

                    goodsDetailVo.setNowPrice(detailParam.nowPrice)
                    goodsDetailVo.nowPrice_f = detailParam.nowPrice_f
                    goodsDetailVo.oriPrice_f = detailParam.oriPrice_f

                    goodsDetailVo.setNickName(detailParam.nickName)

                    // 标题
                    goodsDetailVo.setTitle(detailParam.title)

                    goodsDetailVo.setContent(detailParam.content)

                    goodsDetailVo.setPics(detailParam.picPaths)
                    goodsDetailVo.setShareUrl(detailParam.url)
                    goodsDetailVo.setPortrait(detailParam.portrait)
                    val vo = goodsDetailVo.shareParam
                    vo?.title = "这个宝贝不错哦，快来看看吧"
                    // The price text comes from nowPrice unless nowPrice_f is non-empty, in which
                    // case PriceFormatter's output is used.
                    var price = goodsDetailVo.nowPrice.toString()
                    if (StringUtils2.isNotEmpty(goodsDetailVo.nowPrice_f)) {
                        price = PriceFormatter.formatPrice(goodsDetailVo.nowPrice_f)
                    }
                    // Fills the share_content template with the price and the title, followed by
                    // "，" and the content when the content is non-empty. For example, title "Bike"
                    // and content "new" give "Bike，new".
                    vo?.content = java.lang.String.format(
                        UtilsRegistry.ResourceUtils.getStringById(
                            R.string.share_content
                        ), price, detailParam.title + if (TextUtils.isEmpty(detailParam.content)) "" else "，" + detailParam.content
                    )
                    // Uses the first entry of imageList, or null when that list is null.
                    vo?.smallPicUrl = goodsDetailVo.imageList?.get(0)
                    // If any one override is non-empty, all three replace the defaults together.
                    // With only shareTitle set, the content and picture become null. Combining is
                    // also switched off.
                    if (StringUtils2.isNotEmpty(detailParam.shareTitle) || StringUtils2.isNotEmpty(
                            detailParam.shareContent
                        ) || StringUtils2.isNotEmpty(detailParam.shareSmallPic)
                    ) {
                        vo?.title = detailParam.shareTitle
                        vo?.content = detailParam.shareContent
                        vo?.smallPicUrl = detailParam.shareSmallPic
                        vo?.setNeedCombine(false)
                    }
                    vo?.setMiniAppShare(detailParam.miniAppShareVo)
                    vo?.wechatZonePic = detailParam.wechatZonePic
                    goodsDetailVo.shareParam = vo
                    // Success is reported only after the share parameter has been written back.
                    adapter.complete()
                } catch (numberFormatException: NumberFormatException) {
                    Logger.log("JS调用setInfoShareData参数出错！" + field + "为非数字字符串")
                    adapter.completeWithParams(-2, "$field 为非数字字符串", emptyMap())
                    numberFormatException.printStackTrace()
                }
            } catch (jsonException: JSONException) {
                Logger.log("JS调用setInfoShareData解析参数出错！")
                adapter.completeWithParams(-2, "JS调用setInfoShareData解析参数出错", emptyMap())
                jsonException.printStackTrace()
            }
        }
    }

    /**
     * 设置信息分享参数
     */
    data class SetInfoShareDataParam(
        var infoId: String? = null,
        var nickName: String? = null,
        var oriPrice: String? = "0",
        var nowPrice: String? = null,
        var nowPrice_f: String? = null,
        var oriPrice_f: String? = null,

        //标题
        var title: String? = null,

        //内容
        var content: String? = null,

        //图片
        var picPaths: String? = null,
        var url: String? = null,
        var portrait: String? = null,
        var shareTitle: String? = null,
        var shareContent: String? = null,
        var shareSmallPic: String? = null,

        var shareParamVo: ShareParamVo? = null,
        var miniAppShareVo: MiniAppShareVo? = null,
        var wechatZonePic: String? = "",

        var lackParam: String? = null,
        var badFormatParam: String? = "",
    ) : InvokeParam() {
    }

    /**
     * Robust reads this field to find a patch for this class; null means the original code runs.
     */
    companion object {
        /**
         * Exposed as a plain static field so the proxy check reads it without going through an
         * accessor.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
