/*
 * Lets a web page open the app's picture selection page and later passes the chosen images to
 * PictureUploadHelper. chooseAndUploadPhotos keeps the request in mReq, routes to the selection
 * page with request code TAKE_PHONTO, and completes the request at once. When the page returns,
 * onActivityResult reads mReq again to reach the web container's activity and its fragment
 * manager. mReq is therefore shared state that must be set before a result arrives, and a second
 * call replaces it.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.log.Logger
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig
import com.ralsavex.hunter.picture.PictureUploadHelper
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.router.core.RouteHelper
import java.util.ArrayList

@AbilityGroupForWeb
class SelectedImageFunction
    : WebContainerAbility(), ActivityResultListener {
    // Holds the request from the latest chooseAndUploadPhotos call, which onActivityResult uses to
    // find the container and passes on to the upload helper.
    var mReq: DeprecatedBridgeProtocolAdapter<ChooseAndUploadPhotosParam>? = null

    // Used as the request code for the route jump and checked again in onActivityResult; results
    // with any other code are ignored.
    @AbilityActivityRequestCode
    private var TAKE_PHONTO = 0x01

    var mConfig: PictureResultConfig = PictureResultConfig()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 13841, arrayOf(PictureResultConfig::class.java), Void.TYPE).isSupported) return
            field = value
        }

    @AbilityMethodForWeb(param = ChooseAndUploadPhotosParam::class)
    fun chooseAndUploadPhotos(mReq: DeprecatedBridgeProtocolAdapter<ChooseAndUploadPhotosParam>?) {
        if (PatchProxy.proxy(arrayOf(mReq), this, changeQuickRedirect, false, 13842, arrayOf(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) return
        this.mReq = mReq
        val param = mReq?.data
        if (param != null) {
            // Defaults to 10 when maxAllowCount is null, empty or not an integer; a
            // NumberFormatException is only logged, and the default is kept.
            var maxCount = 10
            if (!TextUtils.isEmpty(param.maxAllowCount)) {
                try {
                    maxCount = param.maxAllowCount?.toInt() ?: 10
                } catch (e: NumberFormatException) {
                    Logger.log("参数传入错误")
                }
            }
            val selectedList = param.selectedList
            // size is maxCount plus the number of paths already selected, so maxAllowCount "3"
            // with 2 selected gives 5. If selectedList is null, size is 0 rather than maxCount;
            // this value sets both SIZE and the tip text.
            val size = selectedList?.size?.let { maxCount + it } ?: 0
            RouteHelper.newJumpBus()
                    .setModule("core").setPage("CheckSelectPic").setAction("jump")
                    .putSerializable("key_for_pic_paths", param.selectedList)
                    .putInt("SIZE", size)
                    .putBoolean("can_take_photo", "1" == param.isNeedShowPhoto)
                    .putString("key_max_pic_tip", String.format(WebCookieUtils.getAppContext().getString(R.string.not_select_picture_more), size))
                    .putBoolean("key_can_click_btn_when_no_pic", false)
                    .putBoolean("SHOW_TIP_WIN", false)
                    .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                    .putString("fromSource", "picture_show_upload")
                    .setRequestCode(TAKE_PHONTO)
                    .jumpWithContext(hostActivity)
            // The request completes right after the selection page is launched, before the user
            // picks anything; the picked images arrive later through onActivityResult. If the
            // request had no data, nothing is launched and nothing completes.
            mReq?.complete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, intent), this, changeQuickRedirect, false, 13843, arrayOf(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) return
        // A cancelled or failed selection, or any result not for TAKE_PHONTO, does nothing.
        if (requestCode == TAKE_PHONTO && resultCode == Activity.RESULT_OK) {
            val host = this.mReq?.getWebContainer()?.host
            // If mReq is null or the container cannot give an activity, the result is dropped
            // without an upload.
            host?.getActivity2()?.let {
                val fragmentManager = it.supportFragmentManager
                PictureUploadHelper.handlePictureSelectResult(intent, resultCode, mReq, fragmentManager)
            }
        }
    }

    // maxAllowCount arrives as a string and is parsed in chooseAndUploadPhotos; selectedList
    // defaults to an empty list, and isNeedShowPhoto defaults to "1".
    data class ChooseAndUploadPhotosParam(var maxAllowCount: String? = null,
                                          val isNeedShowPhoto: String? = "1",
                                          var selectedList: ArrayList<String>? = ArrayList()) : InvokeParam()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
