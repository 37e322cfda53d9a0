/*
 * Answers a web page's bridge request for locally cached images that match given original image
 * URLs, returning each match's URL and file contents as a base64 data URI. In debug mode, each
 * lookup is also appended to a per-container record list in the companion object and registered
 * listeners are notified on the main thread. That list is dropped when the ability detaches, and
 * records and listeners are shared by every instance.
 */
package com.ralsavex.module.shared_image_cache.webview_ability

import android.util.Base64
import androidx.annotation.Keep
import com.ralsavex.module.shared_image_cache.CachedImage
import com.ralsavex.module.shared_image_cache.SharedImageCacheManager
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 为H5提供共享图片缓存的查询能力
 */
@AbilityGroupForWeb
class SharedImageCacheWebViewAbility : WebContainerAbility() {
	interface RecordChangeListener {
		fun onRecordChanged(webContainerId: String)
	}

	companion object {
		private val callbacks by lazy { mutableSetOf<RecordChangeListener>() }

		/**
		 * 调试模式下按容器id记录原链接与命中图例
		 */
		private val records by lazy { mutableMapOf<String, MutableList<Pair<String, String?>>>() }

		private fun dispatchOnRecordChange(webContainerId: String) {
			// Listeners run on the main thread, and runCatching keeps one failing listener from
			// stopping the rest.
			GlobalScope.launch(Dispatchers.Main) {
				callbacks.forEach {
					runCatching {
						it.onRecordChanged(webContainerId)
					}.onFailure { throwable -> throwable.printStackTrace() }
				}
			}
		}

		fun addCallback(callback: RecordChangeListener) {
			callbacks += callback
		}

		fun getRecordsFor(webContainerId: String) = records[webContainerId]

		fun removeCallback(callback: RecordChangeListener) {
			callbacks -= callback
		}
	}

	/**
	 * Yields "" when the image is null, its file is missing or reading fails; otherwise e.g. a png
	 * becomes "data:image/png;base64,...".
	 */
	private fun getWebImageBase64(cachedImage: CachedImage?): String {
		return cachedImage?.run {
			val fis = File(filePath).takeIf { it.exists() }
			try {
				fis?.readBytes()?.let {
					"data:image/$imageFormat;base64," + Base64.encodeToString(it, Base64.NO_WRAP)
				} ?: ""
			} catch (ignored: Throwable) {
				""
			}
		} ?: ""
	}

	@AbilityMethodForWeb(param = AskForSuitableImagesParams::class)
	fun askForSuitableImages(req: DeprecatedBridgeProtocolAdapter<AskForSuitableImagesParams>) = with(req) {
		val originImgUrls = data.originImgUrls
		// A null or empty list still completes with code 0, but with a debug message and no
		// result.
		if (originImgUrls.isNullOrEmpty()) {
			completeWithDebugMsg(0, "originImgUrls参数为空")
			return@with
		}
		// One map per input URL in input order, so duplicate URLs give duplicate entries.
		val result = originImgUrls.map { originImgUrl ->
			SharedImageCacheManager.findSuitableCache(originImgUrl).apply {
				if (WebContainer.isDebug()) {
					val webContainerId = req.getWebContainer().uniqueId
					// Appends the URL paired with the matched cache URL, or null on a miss.
					records.getOrPut(webContainerId) { mutableListOf() } += originImgUrl to this?.url
					dispatchOnRecordChange(webContainerId)
				}
			}.run {
				mapOf("originImgUrl" to originImgUrl, "suitableImgUrl" to (this?.url ?: ""), "imgBase64" to getWebImageBase64(this))
			}
		}.toList()
		completeWithParams(0, "", mapOf("result" to result))
	}

	@Keep
	class AskForSuitableImagesParams(
		@field:AbilityRequiredFiled
		val originImgUrls: List<String>?
	) : DefaultInvokeParam() {
		override fun toString(): String {
			return "originImgUrls='$originImgUrls'"
		}
	}

	override fun onDetach() {
		super.onDetach()
		if (WebContainer.isDebug()) {
			// Clears only this container's records.
			records.remove(webContainer.uniqueId)
		}
	}
}
