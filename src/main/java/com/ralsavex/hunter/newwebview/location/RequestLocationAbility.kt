/*
 * Checks and requests fine-location permission for a scene, then fetches one live location from
 * LocationProvider and reports it to a LocationFetchCallback or, through the handler classes, to a
 * JavaScript caller via JsMethodCompleter. performLive is the entry point. It reads the current
 * activity from UtilsRegistry and fails at once when permission is missing and forceRequest is
 * false. Otherwise it requests permission and subscribes to a live location only from the grant
 * callback. JS replies treat negative codes as errors and other codes as payloads carrying
 * latitude, longitude and an isCache flag.
 */
package com.ralsavex.hunter.newwebview.location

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
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry

/**
 * 基础能力:请求定位相关
 */
object RequestLocationAbility {

    /**
     * Only ACCESS_FINE_LOCATION is checked, keyed by the scene's usage id.
     */
    fun hasLocationPermission(hostActivity: Activity, permissionScene: PermissionScene): Boolean {
        return PrivacyManager.getPermission().isPermissionGranted(
                hostActivity, permissionScene.usageScene.id, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Error codes passed to callBack are -1 for no permission without force, -2 for a denied
     * request and -3 for a failed or null location. A granted permission still goes through
     * requestPermissions, and the fetch starts only from its callback.
     */
    fun performLive(forceRequest: Boolean, permissionScene: PermissionScene, callBack: LocationFetchCallback) {
        val holder = UtilsRegistry.appContextHolder
        // The current activity must be a FragmentActivity, or the cast throws before any callback
        // runs.
        if (!hasLocationPermission(holder.activity as FragmentActivity, permissionScene) && !forceRequest) {
            callBack.onError(-1)
            return
        }
        PrivacyManager.getPermission().requestPermissions(
                holder.activity as FragmentActivity,
                RequestParams.create()
                        .usageScene(permissionScene.usageScene)
                        .addPermission(PermissionItem2(Manifest.permission.ACCESS_FINE_LOCATION, permissionScene.sceneName)),
                object : ResultCallback<Boolean> {
                    override fun onResult(grantResult: Boolean) {
                        if (grantResult) {
                            subscribeLiveLocation(
                                    { vo -> callBack.onSuccess(vo) },
                                    { callBack.onError(-3) }
                            )
                        } else {
                            callBack.onError(-2)
                        }
                    }
                })
    }

    /**
     * Any negative errCode becomes a bare error reply and vo is ignored. For cache replies,
     * cachedTimeMillis is a timestamp and the age is sent: now 10000 and cached 7000 gives 3000.
     */
    private fun sendLocationResult(req: JsMethodCompleter<*>, errCode: Int,
                                   vo: LocationVo, isCache: Boolean, cachedTimeMillis: Long) {
        if (errCode < 0) {
            sendError(req, errCode)
            return
        }
        if (isCache) {
            req.completeWithStringVarargs(
                    errCode.toString(), null,
                    "latitude", vo.latitude,
                    "longitude", vo.longitude,
                    "isCache", 1,
                    "cachedTimeMillis", System.currentTimeMillis() - cachedTimeMillis)
        } else {
            req.completeWithStringVarargs(
                    errCode.toString(), null,
                    "latitude", vo.latitude,
                    "longitude", vo.longitude,
                    "isCache", 0)
        }
    }

    private fun sendError(req: JsMethodCompleter<*>, errCode: Int) {
        req.completeWithStringDebugMsg(errCode.toString(), null)
    }

    /**
     * Non-null locations are always replied as cache results, and null replies errCodeWhenVoNull
     * instead.
     */
    private fun replyLocation(req: JsMethodCompleter<*>, errCode: Int, errCodeWhenVoNull: Int,
                              vo: LocationVo?, cachedTimeMillis: Long) {
        if (vo != null) {
            sendLocationResult(req, errCode, vo, true, cachedTimeMillis)
        } else {
            sendError(req, errCodeWhenVoNull)
        }
    }

    /**
     * sceneName goes into the request's PermissionItem2, while usageScene keys both the grant
     * check and the request.
     */
    class PermissionScene {
        var sceneName: String = ""
        var usageScene: UsageScene = UsageScene.UNKNOWN
    }

    /**
     * onError receives the negative codes listed at performLive.
     */
    interface LocationFetchCallback {
        fun onSuccess(vo: LocationVo)
        fun onError(err: Int)
    }


    /**
     * A null location and a provider error both map to onFail, so callers see one failure path.
     */
    private fun subscribeLiveLocation(onSuccess: (LocationVo) -> Unit, onFail: () -> Unit) {
        LocationProvider.getInstance().requestLocation(object : LocationProvider.LocationErrorCallback {
            override fun onLocation(vo: LocationVo?) {
                if (vo == null) onFail() else onSuccess(vo)
            }

            override fun onError() {
                onFail()
            }

            // Results are handled in onLocation and onError only.
            override fun onCompleted() {}
        })
    }

    /**
     * 实时定位成功:回传经纬度(非缓存)
     */
    class LiveCacheLocationHandler(private val req: JsMethodCompleter<*>) : (LocationVo) -> Unit {
        /**
         * Replies code 0 with isCache 0 and no age field.
         */
        override fun invoke(vo: LocationVo) {
            sendLocationResult(req, 0, vo, false, 0)
        }
    }

    /**
     * 实时定位失败:回退到缓存定位,无缓存时回传 -7
     */
    class LiveCacheFallbackHandler(
        private val req: JsMethodCompleter<*>,
        private val validCache: LocationVo,
        private val lastLocationTimestamp: Long) : () -> Unit {
        /**
         * Replies code 3 as a cache result, with the age computed against lastLocationTimestamp.
         */
        override fun invoke() {
            replyLocation(req, 3, -7, validCache, lastLocationTimestamp)
        }
    }

    /**
     * 实时定位成功:回传经纬度
     */
    class PerformLiveLastLocationHandler(private val req: JsMethodCompleter<*>) : (LocationVo) -> Unit {
        override fun invoke(loc: LocationVo) {
            sendLocationResult(req, 0, loc, false, 0)
        }
    }

    /**
     * 实时定位失败:回传 -3
     */
    class PerformLiveLastFallbackHandler(private val req: JsMethodCompleter<*>) : () -> Unit {
        override fun invoke() {
            // Uses -3, the same code performLive reports for a failed live fetch.
            sendError(req, -3)
        }
    }
}
