/*
 * Holds the options for one image upload on top of the base request's context, scene and file. The
 * maximum edge and extra parameter are fixed at construction, while lossless, caption, quality and
 * the watermark flag can be changed afterwards through getter and setter pairs. Nullable options
 * use null to mean the value was not given.
 */
package app.image.compress

import android.content.Context
import com.ralsavex.module.media.upload.base.UploadRequest
import com.ralsavex.module.media.upload.image.entity.ImageUploadExtraParam
import java.io.File

/**
 * 图片上传请求封装.
 */
class ImageUploadRequest
/**
 * 构造图片上传请求封装
 *
 * @param context        上下文
 * @param uploadScene    上传场景
 * @param uploadFile     上传的本地文件
 * @param maxBoundary    图片最大边
 * @param extraParam     额外参数
 */
@JvmOverloads
constructor(context: Context, uploadScene: String, uploadFile: File, private val maxBoundary: Float? = null, private val extraParam: ImageUploadExtraParam? = null) : UploadRequest(context, uploadScene, uploadFile) {
    // Tag, ratio and maxSize start as null and are exposed only through the getters below.
    private var tag: String? = null

    private var ratio: Float? = null

    private var maxSize: Int? = null
    private var watermarked: Boolean? = null
    private var quality: Int? = null

    fun isLossless(): Boolean {
        return lossless
    }

    // Writes the field declared below; it can only be called after construction, so its false
    // initializer has already run.
    fun setLossless(lossless: Boolean) {
        this.lossless = lossless
    }

    /* lossless */
    private var lossless = false
    private var caption: String? = null
    fun getCaption(): String? {
        return caption
    }

    fun setCaption(caption: String?) {
        this.caption = caption
    }

    /**
     * 获取图片最大边.
     *
     * @return 图片最大边
     */
    fun getMaxBoundary(): Float? {
        // Fixed by the constructor; null when the caller used an overload that omits it.
        return maxBoundary
    }

    /**
     * 获取图片最大大小.
     */
    fun getMaxSize(): Int? {
        return maxSize
    }

    fun getQuality(): Int? {
        return quality
    }

    fun setQuality(quality: Int?) {
        this.quality = quality
    }

    fun getWatermarked(): Boolean? {
        return watermarked
    }

    fun setWatermarked(watermarked: Boolean?) {
        this.watermarked = watermarked
    }

    /**
     * 获取处理标识.
     *
     * @return 处理标识
     */
    fun getTag(): String? {
        return tag
    }

    /**
     * 获取图片中心点截取比例.
     *
     * @return 图片中心点截取比例
     */
    fun getRatio(): Float? {
        return ratio
    }

    /**
     * 获取额外参数.
     *
     * @return 额外参数
     */
    fun getExtraParam(): ImageUploadExtraParam? {
        return extraParam
    }
}
