/*
 * Lets a web page ask the app for an ID card image, taken either on a dedicated ID card camera
 * screen or picked as one picture from the album. takePhotoOfIDCard stores the request and a
 * PictureResultConfig built from the page's parameters, then asks for camera and storage
 * permissions. On grant it calls startCamera, which routes to the camera page or the album page
 * with one of two request codes. When an activity result arrives with either code,
 * onActivityResult hands the returned data, the stored config and the stored request to
 * PictureUploadHelper. The stored request and config are shared state, so a new call replaces
 * those of any earlier call still waiting for a result.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig
import com.ralsavex.hunter.newwebview.vo.TakeIdActionVo
import com.ralsavex.hunter.picture.PictureUploadHelper
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import app.privacy.PrivacyManager

@AbilityGroupForWeb
class TakeIdCardAbility : WebContainerAbility(), ActivityResultListener {
    /**
     * Request codes marked for the container; onActivityResult accepts results only for these two
     * values, one used by the camera route and one by the album route.
     */
    @AbilityActivityRequestCode
    private var TAKE_ID_CARD_RESULT_CODE: Int = 0

    @AbilityActivityRequestCode
    private var TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE: Int = 0

    /**
     * Filled by takePhotoOfIDCard from the page's parameters and read when a result arrives; null
     * until the first call that gets past the null checks.
     */
    var mConfig: PictureResultConfig? = null

    /**
     * The request whose result is pending; passed together with mConfig to PictureUploadHelper in
     * onActivityResult.
     */
    private var mReq: DeprecatedBridgeProtocol<TakePhotoOfIDCardParam>? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(
                    requestCode,
                    resultCode,
                    data
                ), this, changeQuickRedirect, false, 14120, arrayOf<Class<*>>(
                    Int::class.java, Int::class.java, Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Results with any other request code are ignored here.
        if (requestCode == TAKE_ID_CARD_RESULT_CODE || requestCode == TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE) {
            PictureUploadHelper.handlePhotoResult(data, resultCode, mConfig, mReq)
        }
    }

    /**
     * Opens the album picker or the ID card camera, depending on chooseAlbum.
     */
    fun startCamera(param: TakePhotoOfIDCardParam) {
        if (PatchProxy.proxy(
                arrayOf<Any>(param),
                this,
                changeQuickRedirect,
                false,
                14119,
                arrayOf<Class<*>>(TakePhotoOfIDCardParam::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Without a host activity neither route can be launched, so the call does nothing.
        if (hostActivity == null) {
            return
        }
        // When chooseAlbum matches "1", the album picker opens limited to one picture, with
        // in-picker photo taking and the first page turned off; otherwise the ID card camera
        // opens.
        if (UtilsRegistry.stringUtils.isSame(
                param.chooseAlbum,
                "1"
            )
        ) {
            RouteHelper.newJumpBus().setModule("core").setPage("CheckSelectPic").setAction("jump")
                .putBoolean("SHOW_TIP_WIN", false).putInt("SIZE", 1)
                .putString("key_max_pic_tip", "1次只能选择1张图片哦")
                .putBoolean("can_take_photo", false)
                .putBoolean("KEY_FOR_SHOULD_SHOW_FIRST_PAGE", false)
                .putBoolean("key_can_click_btn_when_no_pic", false)
                .putBoolean("key_perform_take_picture", false)
                .putString("fromSource", "takeIdCard")
                .setRequestCode(TAKE_ID_CARD_FROM_ALBUM_RESULT_CODE).jumpWithContext(hostActivity)
        } else {
            // compressQuality is read as a fraction and scaled to a percentage, with 1.0 as the
            // fallback value given to the parser: "0.555" gives 55.5, truncated to 55, and the
            // fallback gives 100.
            val quality = (100 * UtilsRegistry.numberUtils
                .parseDouble(param.compressQuality, 1.0)).toInt()
            // isFront is true only for the exact string "1". Target, file name, path sign and sign
            // become empty strings when the page sent no action; path sign and sign stay null when
            // the action has no data.
            RouteHelper.newJumpBus().setModule("core").setPage("takeIDCard").setAction("jump")
                .setJumpSource(16).setRequestCode(
                    TAKE_ID_CARD_RESULT_CODE
                )
                .putBoolean("isFront", "1" == param.isFront)
                .putString("tip", param.tip)
                .putInt("quality", quality)
                .putString("target", if (param.action == null) "" else param.action?.target)
                .putString("chooseAlbum", param.chooseAlbum)
                .putString("fielName", if (param.action == null) "" else param.action?.fielName)
                .putString(
                    "pathSign",
                    if (param.action == null) "" else param.action?.data?.pathSign
                )
                .putString("sign", if (param.action == null) "" else param.action?.data?.sign)
                .jumpWithContext(hostActivity)
        }
    }

    @AbilityMethodForWeb(param = TakePhotoOfIDCardParam::class)
    fun takePhotoOfIDCard(requestContent: DeprecatedBridgeProtocolAdapter<TakePhotoOfIDCardParam>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestContent),
                this,
                changeQuickRedirect,
                false,
                14118,
                arrayOf<Class<*>>(DeprecatedBridgeProtocolAdapter::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stored before the null checks, so even an ignored call replaces the request kept from an
        // earlier one.
        mReq = requestContent
        val param = requestContent?.data
        if (hostActivity == null || param == null) {
            return
        }
        // A fresh config is built for each call. compressWidth is stored as the minimum photo
        // pixel size, and the action fields are copied only when the page sent an action.
        mConfig = PictureResultConfig()
        mConfig?.requestId = param.requestid
        mConfig?.callback = param.callback
        mConfig?.compressQuality = param.compressQuality
        mConfig?.photoMinPixel = param.compressWidth
        val action = param.action
        if (action != null) {
            mConfig?.pathSign = action.data?.pathSign
            mConfig?.fielName = action.fielName
            mConfig?.target = param.action?.target
        }
        // The camera or album route starts only after the user grants both the camera and the
        // external storage permission, which share the same usage text; on denial this method does
        // nothing further.
        hostActivity?.also { activity ->
            PrivacyManager.getPermission().requestPermissions(activity,
                RequestParams.create()
                    .usageScene(
                        PermissionPresets.UsageScenes.album
                    )
                    .addPermission(
                        PermissionItem2(
                            "android.permission.CAMERA",
                            DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.camera.name,
                                "选取或拍摄照片、视频"
                            )
                        )
                    )
                    .addPermission(
                        PermissionItem2(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            DefaultDescriptionGenerator.describe(
                                PermissionPresets.PermissionDetails.writeExternalStorage.name,
                                "选取或拍摄照片、视频"
                            )
                        )
                    ),
                object:ResultCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        // The permission callback's result is the grant flag.
                        onCameraPermissionResult(result)
                    }

                    // param is captured from the enclosing call, so the route opens with the
                    // parameters of the request that asked for permission, even if a newer call
                    // has since replaced mReq.
                    fun onCameraPermissionResult(isSucc: Boolean) {
                        if (isSucc) {
                            startCamera(param)
                        }
                    }
                })
        }

    }

    /**
     * Parameters sent by the web page for taking an ID card photo.
     */
    data class TakePhotoOfIDCardParam(
        val compressQuality: String?,
        val compressWidth: String?,
        val requestid: String?,
        val tip: String?,
        val isFront: String?,
        val type: String?,
        val chooseAlbum: String?,
        val switchCamera: String?,
        var action: TakeIdActionVo? = null
    ) : InvokeParam()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
