/*
 * Bridges location requests to web callers and to native callbacks. checkAndRequestLocation checks
 * the fine-location permission, asks for it when allowed, then starts a location request through
 * LocationProvider. Results come back through CachedLocationListener, which sends both a null
 * location and a provider error down the failure path. The handler classes and replyWithLocation
 * encode results for a JsMethodCompleter: live fixes use code "0" with isCache 0, and the fallback
 * uses a cached fix with isCache 1, or an error code when there is no cache.
 */
package com.ralsavex.hunter.common.webview

import android.Manifest
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ralsavex.baselib.module.base.LocationVo
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.module.privacy.permission.PermissionItem2
import com.ralsavex.module.privacy.permission.RequestParams
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.common.ResultCallback
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import app.lib.util.AppHolder
import app.privacy.PrivacyManager

/**
 * 定位能力工具：封装定位权限检查、定位请求以及定位结果的回传。
 */
object RequestLocationAbility {

    /**
     * 定位权限检查及请求所需的场景配置。
     */
    class PermissionScene {
        /**
         * Its id is passed to the permission check, and the scene itself goes into the permission
         * request; both fields keep their defaults unless the caller sets them.
         */
        var usageScene: UsageScene = UsageScene.UNKNOWN
        /**
         * Label attached to the single permission item that checkAndRequestLocation requests.
         */
        var sceneName: String = ""
    }

    /**
     * 定位请求的结果回调，供调用方在定位成功或失败时执行后续逻辑。
     */
    interface LocationCallback {
        fun onSuccess(location: LocationVo)
        fun onError(errorCode: Int)
    }

    /**
     * 定位成功后以非缓存结果回传给请求方。
     */
    private class PerformLiveLastLocationHandler(
        private val req: JsMethodCompleter<*>
    ) : (LocationVo) -> Unit {
        override fun invoke(location: LocationVo) {
            // A live fix is reported with code 0 and isCache 0, so the timestamp argument of 0L is
            // never read.
            RequestLocationAbility.sendLocationResult(req, 0, location, false, 0L)
        }
    }

    /**
     * 定位失败后回传错误码 -3。
     */
    private class PerformLiveLastFallbackHandler(
        private val req: JsMethodCompleter<*>
    ) : () -> Unit {
        override fun invoke() {
            // Location failure is reported as -3, the same failure code that
            // checkAndRequestLocation gives its callback.
            RequestLocationAbility.sendError(req, -3)
        }
    }

    /**
     * 定位成功后以非缓存结果回传给请求方。
     */
    private class LiveCacheLocationHandler(
        private val req: JsMethodCompleter<*>
    ) : (LocationVo) -> Unit {
        override fun invoke(location: LocationVo) {
            // Same encoding as the live handler: code 0 and isCache 0.
            RequestLocationAbility.sendLocationResult(req, 0, location, false, 0L)
        }
    }

    /**
     * 定位失败时改用缓存位置回传；没有缓存时回传错误码 -7。
     */
    private class LiveCacheFallbackHandler(
        private val req: JsMethodCompleter<*>,
        private val validCache: LocationVo?,
        private val lastLocationTimestamp: Long
    ) : () -> Unit {
        override fun invoke() {
            // Code 3 is non-negative, so a cached fix is still completed as a result with isCache
            // 1 and its age; with no cache, the caller receives -7 instead.
            RequestLocationAbility.replyWithLocation(req, 3, -7, validCache, lastLocationTimestamp)
        }
    }

    /**
     * 根据定位结果决定是返回具体的位置信息还是定位错误码。
     */
    private fun replyWithLocation(
        req: JsMethodCompleter<*>,
        logErrorCode: Int,
        errorCode: Int,
        location: LocationVo?,
        lastLocationTimestamp: Long
    ) {
        // The presence of a location picks the path, so errorCode is used only when the location
        // is null.
        if (location != null) {
            sendLocationResult(req, logErrorCode, location, true, lastLocationTimestamp)
        } else {
            sendError(req, errorCode)
        }
    }

    /**
     * 发起一次定位，结果为空或定位失败时回调 onFailure。
     */
    private fun requestLocation(
        onLocation: (LocationVo) -> Unit,
        onFailure: () -> Unit
    ) {
        // Both a null location and the provider's onError reach onFailure, while onCompleted does
        // nothing.
        val listener = CachedLocationListener(onFailure, onLocation)
        LocationProvider.getInstance().requestLocation(listener)
    }

    /**
     * 以成功形式回传定位结果；来自缓存时附带缓存时长，code 小于 0 时按错误回传。
     */
    private fun sendLocationResult(
        req: JsMethodCompleter<*>,
        logErrorCode: Int,
        location: LocationVo,
        isFromCache: Boolean,
        lastLocationTimestamp: Long
    ) {
        // A negative code turns the reply into an error, and the coordinates are dropped.
        if (logErrorCode < 0) {
            sendError(req, logErrorCode)
            return
        }
        if (isFromCache) {
            // Age of the cached fix in milliseconds; for example, a current time of 10,000 and a
            // timestamp of 4,000 give 6,000.
            val cachedTimeMillis = System.currentTimeMillis() - lastLocationTimestamp
            req.completeWithStringVarargs(
                logErrorCode.toString(), null,
                "latitude", location.latitude,
                "longitude", location.longitude,
                "isCache", 1,
                "cachedTimeMillis", cachedTimeMillis
            )
        } else {
            req.completeWithStringVarargs(
                logErrorCode.toString(), null,
                "latitude", location.latitude,
                "longitude", location.longitude,
                "isCache", 0
            )
        }
    }

    /**
     * 回传错误码。
     */
    private fun sendError(req: JsMethodCompleter<*>, errorCode: Int) {
        // Only the code is sent, and the message argument is null.
        req.completeWithStringDebugMsg(errorCode.toString(), null)
    }

    /**
     * 仅检查定位权限，不发起权限请求。
     */
    fun hasLocationPermission(hostActivity: Activity, permissionScene: PermissionScene): Boolean {
        val permission = PrivacyManager.getPermission()
        return permission.isPermissionGranted(
            hostActivity,
            permissionScene.usageScene.id,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * 判断权限并按照场景发起一次定位，调用方只需传入回调即可感知定位结果，
     * 若未授权且未允许主动请求权限，则直接回调错误码。
     */
    fun checkAndRequestLocation(
        requestPermissionIfNeeded: Boolean,
        permissionScene: PermissionScene,
        callBack: LocationCallback
    ) {
        val appContext = AppHolder.appContextProvider
        val hasPermission = hasLocationPermission(appContext.getCurrentActivity() as FragmentActivity, permissionScene)
        // Only a missing permission with requesting disabled fails early with -1. Every other
        // case, including a permission that is already held, goes through requestPermissions and
        // its callback.
        if (!hasPermission && !requestPermissionIfNeeded) {
            callBack.onError(-1)
            return
        }
        val permission = PrivacyManager.getPermission()
        val descriptor = PermissionItem2(
            Manifest.permission.ACCESS_FINE_LOCATION,
            permissionScene.sceneName
        )
        // The request carries the scene and one fine-location item built from sceneName.
        val params = RequestParams.create().usageScene(permissionScene.usageScene).addPermission(descriptor)
        permission.requestPermissions(
            appContext.getCurrentActivity() as FragmentActivity,
            params,
            object : ResultCallback<Boolean> {
                override fun onResult(success: Boolean) {
                    // When the permission is granted, locating starts and its failure maps to -3;
                    // a denied request gives -2 without locating.
                    if (success) {
                        requestLocation(
                            onLocation = { location -> callBack.onSuccess(location) },
                            onFailure = { callBack.onError(-3) }
                        )
                    } else {
                        callBack.onError(-2)
                    }
                }
            }
        )
    }

    /**
     * 将定位监听的结果转交给成功与失败回调。
     */
    private class CachedLocationListener(
        private val onFailure: () -> Unit,
        private val onLocation: (LocationVo) -> Unit
    ) : LocationProvider.LocationErrorCallback {
        /**
         * 定位结果回调，传入 null 时直接走失败逻辑。
         */
        override fun onLocation(location: LocationVo?) {
            // Null counts as failure, so the success lambda only ever receives a non-null
            // location.
            if (location == null) {
                onFailure()
            } else {
                this.onLocation.invoke(location)
            }
        }

        /**
         * 定位失败，直接透传给调用方。
         */
        override fun onError() {
            onFailure()
        }

        override fun onCompleted() {
            // 无需收尾处理。
        }
    }
}
