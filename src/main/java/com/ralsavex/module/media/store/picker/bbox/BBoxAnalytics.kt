/*
 * Sends the four BBox events through one logger created with the tag BBox, each with a
 * string-to-string payload; trackCaptureAdjusted sends an empty map.
 */
package com.ralsavex.module.media.store.picker.bbox

import app.apm.ApmPageLogger

/**
 * 智能框拍摄 / 相册编辑的埋点统一出口，Tag = BBox。
 * 参数都走 String。
 *
 * 四个事件：
 * - `bbox_capture_enter`：进入智能框拍摄，携带 `source`。
 * - `bbox_capture_adjusted`：拍摄页框调整到位。
 * - `bbox_capture_done`：完成拍摄，携带 width/height 比例。
 * - `bbox_album_edit_enter`：进入相册编辑，携带 `source`。
 */
internal object BBoxAnalytics {

    private val tracker = ApmPageLogger.createWithParams("BBox")

    fun trackCaptureEnter(source: String) {
        tracker.info("bbox_capture_enter", mapOf("source" to source))
    }

    fun trackCaptureAdjusted() {
        tracker.info("bbox_capture_adjusted", emptyMap())
    }

    /**
     * Ratios go through Float.toString, so 0.75f arrives as "0.75".
     */
    fun trackCaptureDone(widthRatio: Float, heightRatio: Float) {
        tracker.info(
            "bbox_capture_done",
            mapOf(
                "width_ratio" to widthRatio.toString(),
                "height_ratio" to heightRatio.toString(),
            ),
        )
    }

    fun trackAlbumEditEnter(source: String) {
        tracker.info("bbox_album_edit_enter", mapOf("source" to source))
    }
}
