/*
 * Receives route parameters for a web page fragment. bindFragment gets the fragment-scoped
 * ViewModel and picks the fragment arguments, or else the host activity's intent extras. It sets
 * showFlag from the restored route's jumpSource, injects the @RouteParam fields, and copies title
 * into the nativeTitle argument when nativeTitle is empty. Most fields have private setters, so
 * only injection or this class writes them.
 */
package com.ralsavex.module.webview.page.data

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.router.core.RouteHelper
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.zzrouter.annotation.RouteParam

/**
 * Description： 专用于接收路由参数  <br>
 */
@RouteParam
class WebViewRouterViewModel : ViewModel(){

    companion object{

        /**
         * 绑定并实例化参数方法
         */
        fun bindFragment(fragment: Fragment) {
            // ViewModelProvider(fragment) returns the fragment's existing instance if there is
            // one, so repeated calls update the same object.
            val viewModelProvider = ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java)

            // Fragment arguments take priority; the activity intent's extras are used only when
            // the arguments are null and the fragment has an activity.
            val argument = fragment.arguments ?: if(fragment.activity!= null && fragment.requireActivity().intent != null) fragment.requireActivity().intent.extras else null

            val restoreRouteBus = RouteHelper.restoreRouteBus(argument)
            restoreRouteBus?.jumpSource?.let {
                // showFlag stays null when there is no restored route or no jumpSource; for
                // example, jumpSource 32 gives true and 16 gives false.
                viewModelProvider.showFlag = (it == 64)||(it == 32)
            }

            RouteHelper.injectParams(viewModelProvider, argument)
            // Injection runs even with a null bundle; only the title step needs a non-null one.
            argument?:return
            applyTitle(argument,viewModelProvider)
        }
        private fun applyTitle(argument: Bundle,viewModelProvider : WebViewRouterViewModel){
            /**
             * 尝试将title使用 nativeTitle传入，如果没原生标题ActionBar
             */
            fillNativeTitle(argument,viewModelProvider)
        }
        private fun fillNativeTitle(arguments : Bundle,viewModelProvider : WebViewRouterViewModel){
            // Nothing is written without a title, and a non-empty nativeTitle is never
            // overwritten.
            if(viewModelProvider.title.isNullOrEmpty()) return
            arguments.getString("nativeTitle").let {
                if(it.isNullOrEmpty()){
                    // Changes the given Bundle itself rather than a copy.
                    arguments.putString("nativeTitle",viewModelProvider.title)
                }
            }
        }
    }

    /**
     * 记录入口的虚拟pageid
     */
    @RouteParam(name = "init_from")
    var initFrom: String? = null
        private set

    /**
     * 记录入口的其他信息
     */
    @RouteParam(name = "refpagequery")
    private var refpagequery: String? = null

    @RouteParam(name = "__zpm")
    private var zpm: String? = null

    @RouteParam(name = "suMetric")
    var suMetric: String? = null
        private set

    @RouteParam(name = "refsubpageID")
    private var refsubpageID: String? = null


    // 网页链接
    @RouteParam(name = "url")
    var url: String? = null
        private set

    @RouteParam(name = "webPayForm")
    var webFormRequest: String? = null
        private set
    // 网页标题
    @RouteParam(name = "title")
    private var title: String? = null

    @RouteParam(name = "SKU")
    var sku: String? = null
        private set

    // 是否进行h5弹框展示
    @RouteParam(name = "needDialog")
    private var needDialog: Boolean? = null

    //原生绘制扩展对象
    @RouteParam(name = "EXTEND_PARCELABLE_DATA")
    private var parcelable: Parcelable? = null

    /**
     * Starts as true until injection sets it; canSlideBack below works the same way.
     */
    @RouteParam(name = "goback")
    private var needGoBack: Boolean = true

    @RouteParam(name = "canSlideBack")
    private var canSlideBack: Boolean = true

    @RouteParam(name = "webShowType")
    private var webShowType: Int? = null

    fun isWebShowTypeOne(): Boolean {
        // Returns false both when webShowType is null and for any value other than 1.
        return webShowType == 1
    }

    // 透传h5确认支付 参数
    @RouteParam(name = "needConfirmPay")
    private var confirmPayResult: String? = null

    @RouteParam(name = "dialogBgColor")
    private var dialogBgColor: String? = null

    @RouteParam(name = "dialogBgImage")
    private var dialogBgImage: String? = null

    @RouteParam(name = "dialogBgImageFull")
    private var dialogBgImageFull: String? = null

    @RouteParam(name = "dialogBgText")
    private var dialogBgText: String? = null

    @RouteParam(name = "dialogBgTextColor")
    private var dialogTextColor: String? = null

    @RouteParam(name = "whiteListExtendVO")
    var whiteListExtendVO: WhiteListExtendVO? = null
        private set

    @RouteParam(name = "useDefaultVerifyStrategy")
    var useDefaultVerifyStrategy: String? = null
        private set

    @RouteParam(name = "USE_HTML_TITLE")
    var useHtmlTitle:Boolean = false
        private set


    @RouteParam(name = "RESULT_CODE")
    var resultCode = -1
        private set

    /**
     * 路由来源为 64 或 32 时为 true
     */
    var showFlag:Boolean? = null
}
