package app.image.compress

import com.ralsavex.module.media.upload.base.UploadResult

/**
 * 上传结果.
 */
class ImageHashInfo (url:String,
                     /**
                      * 获取md5.
                      *
                      * @return md5信息
                      */
                     val md5: String,
                     /**
                      * 获取pHash.
                      *
                      * @return pHash信息
                      */
                    val phash: String,
                    /**
     * 获取宽.
     *
     * @return 宽
     */
    val width: Int,
  /**
     * 获取高.
     *
     * @return 高
     */
                     val height: Int,
                     /**
                      * 获取原图md5.
                      *
                      * @return 原图md5信息
                      */
                     val originMd5: String,
                     /**
                      * 获取原图pHash.
                      *
                      * @return 原图pHash信息
                      */
                     val originPHash: String,
                     /**
     * 获取原图宽.
     *
     * @return 原图宽
     */
    val originWidth: Int,
   /**
     * 获取原图高.
     *
     * @return 原图高
     */
    val originHeight: Int,
    private val transparent: Boolean = false,
    private val options: MediaUrls? = null) : UploadResult(url) {

}
