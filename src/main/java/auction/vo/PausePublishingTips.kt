/*
 * Carries whether to show a stop-sale dialog, its message, and its start and end times as strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class PausePublishingTips(
    /**
     * 停售提示弹窗的结束时间
     */
    val endTime: String,

    /**
     * 是否弹出停售弹窗
     */
    val isShowDialog: Boolean,

    /**
     * message
     */
    val message: String,

    /**
     * 停售提示弹窗的开始时间
     */
    val startTime: String
)
