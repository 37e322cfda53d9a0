/*
 * Lets a web page take a photo with the system camera and hand it on for compressed upload.
 * getSystemCamera stores the bridge callback in mReq and requests camera and storage permission.
 * On grant, startCamera registers an output file with the media store, stores the picture settings
 * in mConfig and launches the capture intent. onActivityResult later matches the request code and
 * passes the result, mConfig and mReq to PictureUploadHelper. Because mReq and mConfig are single
 * fields, a newer call replaces an earlier call's callback and settings before the earlier result
 * arrives.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import app.privacy.PrivacyManager
import com.ralsavex.base.permission.PermissionChecker3
import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.picture.PictureUploadHelper
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.catalog.PermissionPresets
import com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import java.io.File

/**
 * @description: 使用系统相机拍照
 */
@AbilityGroupForWeb
class SystemCameraAbility: WebContainerAbility(), ActivityResultListener {
  /**
   * Request code passed to startActivityForResult and checked again in onActivityResult; both
   * places must see the same value.
   */
  @AbilityActivityRequestCode
  private var TAKE_PHONTO: Int = 2

  /**
   * Settings of the latest capture. startCamera replaces this just before opening the camera, and
   * onActivityResult reads it when the result comes back.
   */
  var mConfig = PictureResultConfig()
  /**
   * Callback of the latest request. It is set before any checks, so it is stored even when the
   * call then returns early.
   */
  var mReq : DeprecatedBridgeProtocolAdapter<SystemCameraParam>? = null

  data class  SystemCameraParam(
    val photoMinPixel :String?,
    val compressQuality :String?,
    val requestid :String?,
  ):InvokeParam()

  @AbilityMethodForWeb(param = SystemCameraParam::class)
  fun getSystemCamera(callback: DeprecatedBridgeProtocolAdapter<SystemCameraParam>?){
    mReq= callback

    val param = callback?.data
    if(hostActivity == null ||  param == null){
      return
    }

    /**
     * The photo is written to the cache path under a name taken from the current time in
     * milliseconds, such as "<millis>.jpg", so each call gets a fresh file name.
     */
    val file = File(WebCookieUtils.getCachePath(), System.currentTimeMillis().toString() + ".jpg")
    /**
     * Missing fields become empty strings, so the config setters in startCamera always receive
     * non-null values.
     */
    val requestid: String = param.requestid ?: ""
    val compressQuality:String = param.compressQuality ?: ""
    val photoMinPixel:String = param.photoMinPixel ?: ""

    hostActivity?.let {activity ->
      //相机权限申请
      PrivacyManager.getPermission().requestPermissions(
        activity,
        RequestParams.create()
          .usageScene(PermissionPresets.UsageScenes.album)
          .addPermission(
            PermissionItem2(
              Manifest.permission.CAMERA,
              DefaultDescriptionGenerator.describe(
                PermissionPresets.PermissionDetails.camera.name,
                "选取或拍摄照片、视频"
              )
            )
          )
          .addPermission(
            PermissionItem2(
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              DefaultDescriptionGenerator.describe(
                PermissionPresets.PermissionDetails.writeExternalStorage.name,
                "选取或拍摄照片、视频"
              )
            )
          ),
        object : ResultCallback<Boolean> {
          // Only a granted result starts the camera. Otherwise nothing is sent back to the page
          // from here.
          override fun onResult(cameraIsSuccess: Boolean) {
            if (cameraIsSuccess) {
              startCamera(callback,file,requestid,compressQuality,photoMinPixel)
            }
          }
        }
      )
    }
  }

  /**
   * 启动相机
   */
  @SuppressLint("JsAbility")
  private fun startCamera(callback: DeprecatedBridgeProtocolAdapter<SystemCameraParam>?, file: File, requestid:String,
                          compressQuality:String,photoMinPixel:String){
    val intent = Intent()
    intent.action = MediaStore.ACTION_IMAGE_CAPTURE
    try {
      // Registers a media row pointing at the file and passes its uri as the capture output. If
      // the insert throws, the denied dialog is shown and the camera is not started.
      val contentValues = ContentValues(1)
      // The file's absolute path goes into the DATA column, so the inserted media row points at
      // that file.
      contentValues.put(MediaStore.Images.Media.DATA, file.absolutePath)
      intent.putExtra(
        MediaStore.EXTRA_OUTPUT,
        WebCookieUtils.getAppContext().contentResolver
          .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
      )
    } catch (e: Exception) {
      PermissionChecker3.showDeniedDialog(
        hostActivity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
      return
    }
    // Assigning flags replaces any flags set earlier. This flag also lets the intent reach apps
    // that are in the stopped state.
    intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
    try {
      val config = PictureResultConfig()
      config.setRequestId(requestid)
      config.setPath(file.absolutePath)
      config.setCompressQuality(compressQuality)
      config.setPhotoMinPixel(photoMinPixel)

      // mConfig is replaced only after the new config is fully built, right before launch.
      mConfig = config

      // If the host activity is gone at this point, the camera is not launched, but the new
      // mConfig remains stored.
      hostActivity?.let { activity ->
        activity.startActivityForResult(intent, TAKE_PHONTO)
      }
    } catch (e: Exception) {
      // A launch failure is only printed, and the page gets no reply.
      e.printStackTrace()
    }
    // The page gets its answer later, from the upload helper.
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled captures and other request codes fall through without calling the upload helper,
    // so the page receives nothing for them.
    if (requestCode == TAKE_PHONTO && resultCode == Activity.RESULT_OK) {
      PictureUploadHelper.handleCompressedUpload(data, resultCode, mConfig, mReq);
    }
  }
}
