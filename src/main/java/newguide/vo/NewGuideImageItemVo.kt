/*
 * Keep-annotated data class holding one guide image's URL, size, position and action, all stored
 * as strings.
 */
package newguide.vo

import androidx.annotation.Keep

@Keep
data class NewGuideImageItemVo constructor(
    /**
     * 图片url
     */
    var imageUrl: String,
    /**
     * 图片宽度
     */
    var width: String,
    /**
     * 图片高度
     */
    var height: String,
    /**
     * 图片坐标
     */
    var posX: String,
    /**
     * 图片坐标
     */
    var posY: String,
    /**
     * 事件
     */
    var action: String,
)
