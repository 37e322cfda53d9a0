/*
 * Saves an image from a URL into the device album for the web and RN bridges, after asking for
 * storage permission. saveImageToAlbum builds a usage scene and description from the optional
 * scene auth or the defaults. requestPermission asks PrivacyManager for WRITE_EXTERNAL_STORAGE
 * through SceneGrantCallback. A grant leads to realSaveImageToAlbum, which runs ImageSaver in an
 * IO coroutine. Results go back to JS through callbackJs, with code "0" for success and "-1" for
 * failure.
 */
package com.ralsavex.module.webview.common.ability.app.storage

import app.privacy.PrivacyManager

import com.dortefen.log.Logger
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.model.SceneAuthForWeb
import com.ralsavex.module.webview.common.util.ImageSaver
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description: Web 保存图片Ability
 */
@AbilityGroupForWeb
@AbilityGroupForRN
class SaveImageToAlbumAbility : JsAbility() {

    companion object {

        /**
         * Fallback scene id, scene name and permission description, used when the caller's scene
         * auth leaves them out.
         */
        private const val DEFAULT_SCENE_ID = "album"
        private const val DEFAULT_SCENE_NAME = "选取或拍摄照片、视频"
        private const val DEFAULT_STORAGE_PERMISSION_DESCRIPTION = "我们需要您的“存储”权限，以便为您提供保存图片到相册的功能"
    }

    /**
     * imageUrl is marked as a required field; albumSceneAuth may be null, and then the defaults
     * apply.
     */
    class SaveImageParams(
        @field:AbilityRequiredFiled val imageUrl: String,
        val albumSceneAuth: SceneAuthForWeb?
    ) : InvokeParam()

    /**
     * Logs the code and message, then completes the JS request.
     */
    private fun callbackJs(
        req: JsMethodCompleter<SaveImageParams>, code: String, msg: String
    ) {
        Logger.log("saveImageToAlbum code=$code msg=$msg")
        /**
         * callbackJs is also reached from ImageSaver listeners started in the IO coroutine, so
         * completion is switched to the Main dispatcher.
         */
        launch(Dispatchers.Main) {
            req.completeWithStringDebugMsg(code, msg)
        }
    }

    private fun getPermissionScene(sceneAuth: SceneAuthForWeb?): UsageScene {
        var result: UsageScene? = null
        if (PrivacyManager.isInitialized()) {
            // A custom scene needs both authScene and authSceneName to be non-empty. For example,
            // authScene "x" with an empty authSceneName falls back to the "album" default.
            val needRequestSceneAuth = sceneAuth != null && sceneAuth.authScene.isNullOrEmpty() == false && sceneAuth.authSceneName.isNullOrEmpty() == false
            if (needRequestSceneAuth) {
                result = UsageScene(sceneAuth!!.authScene!!, sceneAuth.authSceneName!!)
            } else {
                result = UsageScene(DEFAULT_SCENE_ID, DEFAULT_SCENE_NAME)
            }
        } else {
            // When PrivacyManager is not initialized, the scene is UNKNOWN whatever sceneAuth
            // holds.
            result = UsageScene.UNKNOWN
        }
        return result
    }

    private fun realSaveImageToAlbum(req: JsMethodCompleter<SaveImageParams>) {
        launch(Dispatchers.IO) {
            // Saving needs a host activity; when hostActivity is null, this block does nothing.
            hostActivity?.let {
                ImageSaver.saveImageToAlbum(it, req.data.imageUrl, object: ImageSaver.SaveImageListener {

                    override fun onSuccess(filePath: String) {
                        val msg = "图片保存在$filePath"
                        callbackJs(req, "0", msg)
                    }

                    override fun onError(message: String) {
                        callbackJs(req, "-1", message)
                    }
                })
            }
        }
    }

    private fun requestPermission(scene: UsageScene, sceneName: String, permissionName: String, callback: (Boolean) -> Unit) {
        val activity = hostActivity
        // A missing, finishing or destroyed activity is reported as a denial, without asking for
        // permission.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val params = RequestParams.create()
                .usageScene(scene)
                .addPermission(PermissionItem2(permissionName, sceneName))
            PrivacyManager.getPermission().requestPermissions(activity, params, SceneGrantCallback(callback))
        } else {
            callback(false)
        }
    }

    @AbilityMethodForJs(param = SaveImageParams::class)
    fun saveImageToAlbum(req: JsMethodCompleter<SaveImageParams>) {
        val albumSceneAuth = req.data.albumSceneAuth
        val scene = getPermissionScene(albumSceneAuth)
        // authAlertContent is used whenever the scene auth has one, even when the scene itself
        // fell back to the defaults because authScene or authSceneName was empty.
        val sceneName = albumSceneAuth?.authAlertContent ?: DEFAULT_STORAGE_PERMISSION_DESCRIPTION
        requestPermission(scene, sceneName, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (it) {
                realSaveImageToAlbum(req)
            } else {
                callbackJs(req, "-1", "无存储权限")
            }
        }
    }

    /**
     * Wraps the Boolean lambda as a ResultCallback, so the permission result from the privacy
     * module goes straight to the caller's lambda.
     */
    class SceneGrantCallback(private val callback: (Boolean) -> Unit) : ResultCallback<Boolean> {

        override fun onResult(result: Boolean) {
            notifyResult(result)
        }

        fun notifyResult(result: Boolean) {
            callback.invoke(result)
        }
    }
}
