package com.ralsavex.module.media.store.picker

import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.business.capture.VideoCaptureFragmentLoader

/**
 * Values are read from the builder once, here; later builder calls do not change a built config,
 * though the template reference is shared.
 */
class PickerConfig2 private constructor(builder: Builder) {
    private val mode = builder.mode
    private val showCamera = builder.showCamera
    private val multiSelect = builder.multiSelect
    /**
     * 获取列表列数
     *
     * @return 列数
     */
    val columnCount = builder.columnCount
    /**
     * 获取最大像素数
     *
     * @return 最大像素数
     */
    val maxPixels = builder.maxPixels
    /**
     * 获取缩略图大小
     *
     * @return 缩略图大小
     */
    val thumbSize = builder.thumbSize
    /**
     * 获取最大选择数量
     *
     * @return 最大数量
     */
    val maxCount = builder.maxCount
    /**
     * 获取列表列数
     *
     * @return 列数
     */
    val spanCount = builder.spanCount
    /**
     * 获取图片质量
     *
     * @return 图片质量
     */
    val quality = builder.quality
    /**
     * 是否显示预览按钮
     *
     * @return true显示预览按钮，false隐藏预览按钮
     */
    val showPreview = builder.showPreview
    /**
     * 是否显示文件夹选择
     *
     * @return true显示文件夹选择，false隐藏文件夹选择
     */
    val showFolder = builder.showFolder
    /**
     * 是否允许拍照
     *
     * @return true允许拍照，false不允许拍照
     */
    val allowTakePhoto = builder.allowTakePhoto
    /**
     * 是否启用录像
     */
    val allowVideo = builder.allowVideo

    /**
     *  获取自定义模板
     */
    val template = builder.template

    /**
     * None of the setters check ranges, so zero or negative counts and sizes pass through
     * unchanged.
     */
    class Builder {
        // 是否显示摄像选项
        internal var showCamera = false
        // 是否允许多选
        internal var multiSelect = false
        /**
         * 构建PickerConfig2实例
         *
         * @return PickerConfig2 创建的PickerConfig2实例
         */
        fun build(): PickerConfig2 {
            return PickerConfig2(this)
        }

        // 列数
        internal var columnCount = 3

        /**
         * 设置列数
         *
         * @param columnCount 列数
         * @return 当前构建者实例
         */
        fun setColumnCount(columnCount: Int): Builder {
            this.columnCount = columnCount
            return this
        }

        /**
         * Fixed at 1 with no setter, so every config built here carries the same mode.
         */
        internal val mode = 1

        //最大像素数
        internal var maxPixels = 9600

        // 缩略图大小
        internal var thumbSize = 30

        // 最大选择数量
        internal var maxCount = 100

        // 列表列数
        internal var spanCount = 4

        // 图片质量
        internal var quality = 2

        // 是否显示预览
        internal var showPreview = false

        // 是否显示文件夹
        internal var showFolder = false

        // 是否允许拍照
        internal var allowTakePhoto = false

        // 是否允许录制，仅在录像能力可用时生效
        internal var allowVideo = false
            set(allowVideo) {
                // Availability is read when the setter runs, not at build time; when video capture
                // is unavailable this stays false whatever is passed. The initializer assigns the
                // field directly and skips this check.
                field = allowVideo && VideoCaptureFragmentLoader.isEnabled()
            }

        // 模板
        internal var template: TemplateModel? = null

        /**
         * 设置最大像素数
         *
         * @param maxPixels 最大像素数
         * @return 当前构建者实例
         */
        fun setMaxPixels(maxPixels: Int): Builder {
            this.maxPixels = maxPixels
            return this
        }

        /**
         * 设置缩略图大小
         *
         * @param size 缩略图大小
         * @return 当前构建者实例
         */
        fun setThumbSize(size: Int): Builder {
            this.thumbSize = size
            return this
        }

        /**
         * 设置最大选择数量
         *
         * @param count 最大数量
         * @return 当前构建者实例
         */
        fun setMaxCount(count: Int): Builder {
            this.maxCount = count
            return this
        }

        /**
         * 设置列表列数
         *
         * @param count 列数
         * @return 当前构建者实例
         */
        fun setSpanCount(count: Int): Builder {
            this.spanCount = count
            return this
        }

        /**
         * 设置图片质量
         *
         * @param quality 图片质量
         * @return 当前构建者实例
         */
        fun setQuality(quality: Int): Builder {
            this.quality = quality
            return this
        }

        /**
         * 设置是否显示预览
         *
         * @param showPreview 是否显示预览
         * @return 当前构建者实例
         */
        fun setShowPreview(showPreview: Boolean): Builder {
            this.showPreview = showPreview
            return this
        }

        /**
         * 设置是否显示文件夹
         *
         * @param showFolder 是否显示文件夹
         * @return 当前构建者实例
         */
        fun setShowFolder(showFolder: Boolean): Builder {
            this.showFolder = showFolder
            return this
        }

        /**
         * 设置是否允许拍照
         *
         * @param allowTakePhoto 是否允许拍照
         * @return 当前构建者实例
         */
        fun setAllowTakePhoto(allowTakePhoto: Boolean): Builder {
            this.allowTakePhoto = allowTakePhoto
            return this
        }

        /**
         * 设置是否允许录制
         *
         * @param allowVideo 是否允许录制
         * @return 当前构建者实例
         */
        fun setAllowVideo(allowVideo: Boolean): Builder {
            // Passing true yields true only if video capture is available at this moment.
            this.allowVideo = allowVideo
            return this
        }

        /**
         * 设置模板
         *
         * @param template 模板
         * @return 当前构建者实例
         */
        fun setTemplate(template: TemplateModel?): Builder {
            this.template = template
            return this
        }
    }

    companion object {
        /**
         * 提供一个新的构建器实例，用于构建PickerConfig2对象
         *
         * @return Builder 用于构建PickerConfig2对象的新建器实例
         */
        fun newBuilder(): Builder {
            // Each call returns a fresh builder, so configs never share builder state.
            return Builder()
        }
    }
}
