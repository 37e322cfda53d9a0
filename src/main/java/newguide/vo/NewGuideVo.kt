/*
 * Keep-annotated data class for one guide entry: its ID, time window, page ID, jump URL and a
 * mutable list of image items.
 */
package newguide.vo

import androidx.annotation.Keep

@Keep
data class NewGuideVo constructor(
    /**
     * 引导推广ID
     */
    var opId: String,
    /**
     * 开始时间
     */
    var startTime: String,
    /**
     * 结束时间
     */
    var endTime: String,
    /**
     * 页面ID
     */
    var pageId: String,
    /**
     * 跳转url
     */
    var mUrl: String,
    /**
     * 图片内容
     */
    var images: MutableList<NewGuideImageItemVo>,
)
