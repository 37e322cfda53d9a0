/*
 * Carries the outcome of a pick as a nullable list of PickedFile values. PickedFile holds the
 * metadata every result shares. The nested subclasses add image, template or video fields through
 * the base constructor, so any result can be read through the base type.
 */
package com.ralsavex.module.media.store.picker

/**
 * files is nullable, so callers must treat null separately from an empty list.
 */
class MediaPickResult(val files: List<PickedFile>?) {

    open class PickedFile(
        //文件路径
        val filePath: String,
        //文件宽度
        val width: Int,
        //文件高度
        val height: Int,
        //文件磁盘占用
        val sizeInBytes: Long,
        //是否出自相机
        private val fromCamera: Boolean,
        //文件创建时间
        val createTime: Long
    ) {
        /**
         * Read-only view of the private fromCamera flag; the toString methods of the subclasses
         * read it through here.
         */
        val isFromCamera
            get() = fromCamera
    }

    open class PickedImage(
        filePath: String, width: Int, height: Int, sizeInBytes: Long, fromCamera: Boolean, createTime: Long
    ) : PickedFile(filePath, width, height, sizeInBytes, fromCamera, createTime) {
        override fun toString(): String {
            return "Image(filePath='$filePath', width=$width, height=$height, sizeInBytes=$sizeInBytes, fromCamera=$isFromCamera, createTime=$createTime)"
        }
    }

    /**
     * When image is null, the base fields fall back to an empty path, zero width, height, size and
     * time, and false for camera.
     */
    open class PickedTemplateImage(
        val templateId: String,
        image: PickedImage?,
        val realImg: String?,
        val md5: String?,
        val groupId: String?
    ) : PickedFile(
        image?.filePath ?: "",
        image?.width ?: 0,
        image?.height ?: 0,
        image?.sizeInBytes ?: 0,
        image?.isFromCamera ?: false,
        image?.createTime ?: 0
    ) {
        /**
         * Keeps the given image itself, so callers can tell a missing image (null) from one whose
         * copied base fields happen to be zero.
         */
        val image: PickedImage? = image

        override fun toString(): String {
            return "ImageTemplates(image='$image', templateId='$templateId', realImg='$realImg', md5='$md5', groupId='$groupId')"
        }
    }

    /**
     * videoFilePath is also passed as the base filePath, so filePath and videoFilePath always hold
     * the same value.
     */
    class PickedVideo(
        //视频文件路径
        videoFilePath: String,
        //封面文件路径
        coverFilePath: String,
        //视频时长
        duration: Long,
        width: Int,
        height: Int,
        sizeInBytes: Long,
        fromCamera: Boolean,
        createTime: Long
    ) : PickedFile(videoFilePath, width, height, sizeInBytes, fromCamera, createTime) {
        //视频文件路径
        val videoFilePath: String = videoFilePath

        //封面文件路径
        val coverFilePath: String = coverFilePath

        //视频时长
        val duration: Long = duration

        override fun toString(): String {
            return "Video(videoFilePath='$videoFilePath', coverFilePath='$coverFilePath', duration=$duration, width=$width, height=$height, sizeInBytes=$sizeInBytes, fromCamera=$isFromCamera, createTime=$createTime)"
        }
    }
}
