/*
 * Answers a web bridge call that asks for the device's coordinates. The cache mode decides whether
 * the answer comes from the last known fix in LocationProvider, from a live fix through
 * RequestLocationAbility, or from the provider's cached coordinates. requestLocation reads the
 * parameters and builds a permission scene. It then either replies to the adapter at once or hands
 * the adapter to one of three callbacks, which reply when the live fix finishes. Every success
 * reply carries latitude, longitude, an isCache flag (1 for stored values, 0 for a live fix) and
 * cachedTimeMillis.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import app.util2.UtilsRegistry
import com.ralsavex.baselib.module.base.LocationVo
import com.ralsavex.hunter.newwebview.location.RequestLocationAbility
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class WebLocationAbility : WebContainerAbility() {

	/**
	 * cacheMode: 缓存模式 "0" 有最近一次定位直接返回，否则请求定位，"1" 请求最新定位(无权限且不申请或定位失败时返回最近一次定位)，"2" 永远请求最新的，"3" 不请求定位，有最近一次定位时返回失败，否则返回缓存的经纬度
	 */
	@AbilityMethodForWeb(param = RequestLocationParam::class)
	fun requestLocation(adapter: DeprecatedBridgeProtocolAdapter<RequestLocationParam>?) {
		// A null adapter leaves nothing to reply to, so the call ends without any answer.
		adapter ?: return
		adapter.data?.let { param ->
			val cacheMode = param.cacheMode
			val allowRequestPermission = param.allowRequestPermission

			// This scene is passed both to the permission check and to performLive. If any of the
			// three scene fields is empty, an UNKNOWN scene with fixed text replaces all of the
			// caller's values, so a partial set from the page is never used.
			val scene = RequestLocationAbility.PermissionScene().apply {
				// 入参这些是空，没有带
				if (UtilsRegistry.stringUtils.isEmptyString(param.permissionSceneId, true) || UtilsRegistry.stringUtils.isEmptyString(param.permissionSceneName, true) || UtilsRegistry.stringUtils.isEmptyString(param.permissionSceneDesc, true)) {
					usageScene = UsageScene.UNKNOWN
					sceneName = "我们需要使用位置权限，以便您在添加或修改收发货地址场景能正常使用获取当前位置功能"
				} else {
					usageScene = UsageScene(param.permissionSceneId!!, param.permissionSceneName!!)
					sceneName = param.permissionSceneDesc!!
				}
			}

			// Modes match by exact string. An explicit null, or any other value such as "4", falls
			// to the else branch and replies -12.
			when (cacheMode) {
				CACHE_MODE_LAST -> {
					val lastLocation = LocationProvider.lastLocation
					// A stored fix counts only when it is non-null and both coordinates are
					// non-zero. A location at (0.0, 121.5) is treated as missing and leads to a
					// live request.
					if (lastLocation != null && lastLocation.longitude != 0.0 && lastLocation.latitude != 0.0) {
						// 有缓存位置的，直接返回，不需要定位
						adapter.completeWithParams(0, "获取成功", mapOf(
							"latitude" to lastLocation.latitude,
							"longitude" to lastLocation.longitude,
							"isCache" to 1,
							"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
						))
					} else {
						// 没有最后一次定位的，需要请求一次
						if (RequestLocationAbility.hasLocationPermission(UtilsRegistry.resourceUtils.topActivity(), scene) || allowRequestPermission) {
							// A live request is made only when permission is already held or the
							// page allows asking for it. Otherwise the reply is -5.
							RequestLocationAbility.performLive(allowRequestPermission, scene, ActivityLocationCallback(adapter))
						} else {
							adapter.completeWithStringDebugMsg("-5", "获取失败")
						}
					}
				}

				// Unlike mode "0", this mode tries a live fix first. The stored fix is only a
				// fallback, used here when permission cannot be had and in CacheLocationCallback
				// when the live fix fails.
				CACHE_MODE_FULL -> {
					// 有权限或允许申请权限时请求最新定位
					if (RequestLocationAbility.hasLocationPermission(UtilsRegistry.resourceUtils.topActivity(), scene)
						|| allowRequestPermission
					) {
						RequestLocationAbility.performLive(allowRequestPermission, scene, CacheLocationCallback(adapter))
					} else {
						// 获取不到定位权限，直接返回最后一次缓存
						val lastLocation = LocationProvider.lastLocation
						if (lastLocation != null && lastLocation.longitude != 0.0 && lastLocation.latitude != 0.0) {
							// cachedTimeMillis is the current time minus lastFixTime. With a
							// current time of 10,000 and lastFixTime of 7,000, it reports 3,000
							// ms.
							adapter.completeWithParams(0, "获取成功", mapOf(
								"latitude" to lastLocation.latitude,
								"longitude" to lastLocation.longitude,
								"isCache" to 1,
								"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
							))
						} else {
							adapter.completeWithStringDebugMsg("-5", "获取失败")
						}
					}
				}

				CACHE_MODE_NONE -> {
					// 永远请求最新的
					if (RequestLocationAbility.hasLocationPermission(UtilsRegistry.resourceUtils.topActivity(), scene)
						|| allowRequestPermission
					) {
						// In this mode, errors from the live fix go back with the callback's error
						// code, and no stored fix is consulted.
						RequestLocationAbility.performLive(allowRequestPermission, scene, PlainLocationCallback(adapter))
					} else {
						adapter.completeWithStringDebugMsg("-5", "获取失败")
					}
				}

				CACHE_MODE_AUTO -> {
					val lastLocation = LocationProvider.lastLocation
					if (lastLocation != null && lastLocation.longitude != 0.0 && lastLocation.latitude != 0.0) {
						adapter.completeWithStringDebugMsg("-4", "获取失败")
					} else {
						adapter.completeWithParams(0, "获取成功", mapOf(
							"latitude" to LocationProvider.getInstance().cachedLatitude,
							"longitude" to LocationProvider.getInstance().cachedLongitude,
							"isCache" to 1,
							"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
						))
					}
				}

				else -> {
					adapter.completeWithStringDebugMsg("-12", "获取失败")
				}
			}
			return
		}
	}

	/**
	 * Reports a live fix with isCache 0 and forwards any error code unchanged.
	 */
	class PlainLocationCallback(private val adapter: DeprecatedBridgeProtocolAdapter<RequestLocationParam>) : RequestLocationAbility.LocationFetchCallback {

		override fun onError(errorCode: Int) {
			adapter.completeWithDebugMsg(errorCode, "获取失败")
		}

		override fun onSuccess(vo: LocationVo) {
			adapter.completeWithParams(0, "获取成功", mapOf(
				"latitude" to vo.latitude,
				"longitude" to vo.longitude,
				"isCache" to 0,
				"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
			))
		}
	}

	class CacheLocationCallback(private val adapter: DeprecatedBridgeProtocolAdapter<RequestLocationParam>) : RequestLocationAbility.LocationFetchCallback {

		/**
		 * When the live request fails, a valid stored fix is returned as a success with isCache 1.
		 * The error code reaches the page only when no valid stored fix exists.
		 */
		override fun onError(errorCode: Int) {
			// 重新获取失败，尝试从缓存获取
			val lastLocation = LocationProvider.lastLocation
			if (lastLocation != null && lastLocation.longitude != 0.0 && lastLocation.latitude != 0.0) {
				adapter.completeWithParams(0, "获取成功", mapOf(
					"latitude" to lastLocation.latitude,
					"longitude" to lastLocation.longitude,
					"isCache" to 1,
					"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
				))
				// Returning here keeps the adapter from being completed a second time after the
				// fallback success.
				return
			}

			adapter.completeWithDebugMsg(errorCode, "获取失败")
		}

		override fun onSuccess(vo: LocationVo) {
			adapter.completeWithParams(0, "获取成功", mapOf(
				"latitude" to vo.latitude,
				"longitude" to vo.longitude,
				"isCache" to 0,
				"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
			))
		}

	}

	class ActivityLocationCallback(private val adapter: DeprecatedBridgeProtocolAdapter<RequestLocationParam>) : RequestLocationAbility.LocationFetchCallback {
		override fun onError(errorCode: Int) {
			adapter.completeWithDebugMsg(errorCode, "获取失败")
		}

		override fun onSuccess(vo: LocationVo) {
			// Success is posted to the top activity's UI thread before the adapter is completed.
			// Errors complete the adapter directly on the thread that calls onError.
			val topActivity = UtilsRegistry.resourceUtils.topActivity()
			topActivity?.runOnUiThread { notifySuccess(adapter, vo) }
		}

		private fun notifySuccess(adapter: DeprecatedBridgeProtocolAdapter<RequestLocationParam>, vo: LocationVo) {
			adapter.completeWithParams(0, "获取成功", mapOf(
				"latitude" to vo.latitude,
				"longitude" to vo.longitude,
				"isCache" to 0,
				"cachedTimeMillis" to System.currentTimeMillis() - LocationProvider.lastFixTime
			))
		}
	}

	/**
	 * These are the bridge parameters. With its default values, this class selects mode "0" and
	 * allows permission requests.
	 */
	data class RequestLocationParam(
		val cacheMode: String? = CACHE_MODE_LAST,
		val cacheMaxAge: String? = "0",
		val allowRequestPermission: Boolean = true,
		// 权限场景相关的字段
		var permissionSceneId: String? = "",
		var permissionSceneName: String? = "",
		var permissionSceneDesc: String? = "",

		var authAlertContent: String? = "",
		var authScene: String? = ""
	) : InvokeParam()

	/**
	 * These are the cacheMode strings that requestLocation's when expression compares against.
	 */
	companion object {
		private const val CACHE_MODE_LAST = "0"
		private const val CACHE_MODE_FULL = "1"
		private const val CACHE_MODE_NONE = "2"
		private const val CACHE_MODE_AUTO = "3"
	}
}
