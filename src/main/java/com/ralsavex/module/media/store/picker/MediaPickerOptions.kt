/*
 * Builds the immutable configuration for the image picker, and only its Builder can create it. The
 * builder holds mutable defaults and setters that return the same builder for chaining. build()
 * checks one flag combination, then the private constructor copies each value out of the builder
 * through its getters. Only the template index is adjusted on the way, so every other value
 * reaches the options exactly as set. Boolean settings are private and exposed through is-prefixed
 * getters.
 */
package com.ralsavex.module.media.store.picker

import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.TemplateModel

/**
 * The constructor is private, so newBuilder() or Builder() followed by build() is the only way to
 * get an instance.
 */
class MediaPickerOptions private constructor(builder: Builder) {
    private val supportAlbum: Boolean
    private val supportCapture: Boolean
    val maxSelectedCount: Int
    private val supportPreview: Boolean
    private val supportEdit: Boolean
    private val supportVideo: Boolean
    val boxSelectionJumpUrl: String?
    val columnCount: Int
    private val showTimeLine: Boolean
    val templates: List<TemplateModel>?
    val templateSelectedIndex: Int
    private val keepOriginal: Boolean
    val maxBoundary: Int
    val editOptions: EditOptions?
    val cameraTitle: String?
    private val autoDismiss: Boolean
    private val supportBBox: Boolean
    val imageGroups: List<MediaPickerImageGroup>?
    val outputDirectory: String?

    val isKeepOriginal
        get() = keepOriginal

    /**
     * Values are read from the builder once here, so setter calls made on the same builder after
     * build() do not change options that were already built.
     */
    init {
        supportAlbum = builder.isSupportAlbum
        supportCapture = builder.isSupportCapture
        maxSelectedCount = builder.getMaxSelectedCount()
        supportPreview = builder.isSupportPreview
        supportEdit = builder.isSupportEdit
        supportVideo = builder.isSupportVideo
        boxSelectionJumpUrl = builder.getBoxSelectionJumpUrl()
        columnCount = builder.getColumnCount()
        showTimeLine = builder.isShowTimeLine
        templates = builder.getTemplates()
        // Replaces out-of-range template indexes: anything below -1, or at or past the template
        // count (0 when templates is null), becomes 0, while -1 is always kept. For example, with
        // 3 templates, 2 stays 2, 3 becomes 0 and -5 becomes 0. With null templates, every index
        // other than -1 becomes 0.
        templateSelectedIndex =
            if (builder.getTemplateSelectedIndex() < -1 || builder.getTemplateSelectedIndex() >= (builder.getTemplates()?.size
                    ?: 0)
            ) {
                // The fallback is 0 even when there are no templates, so 0 does not guarantee that
                // a template exists at that position.
                0
            } else {
                builder.getTemplateSelectedIndex()
            }
        keepOriginal = builder.isKeepOriginal
        maxBoundary = builder.getMaxBoundary()
        editOptions = builder.getEditOptions()
        cameraTitle = builder.getCameraTitle()
        autoDismiss = builder.isAutoDismiss
        supportBBox = builder.isSupportBBox
        imageGroups = builder.getImageGroups()
        outputDirectory = builder.getOutputDirectory()
    }

    val isSupportAlbum
        get() = supportAlbum

    val isSupportCapture
        get() = supportCapture

    val isSupportPreview
        get() = supportPreview

    val isSupportEdit
        get() = supportEdit

    val isSupportVideo
        get() = supportVideo

    val isShowTimeLine
        get() = showTimeLine

    val isAutoDismiss
        get() = autoDismiss

    val isSupportBBox
        get() = supportBBox

    /**
     * Mutable holder of the settings: each setter assigns one field and returns this builder, and
     * the constructor reads the values back through the getters.
     */
    class Builder {
        /**
         * Defaults when no setter is called: album, capture, preview and timeline on; edit, video,
         * keepOriginal, autoDismiss and bbox off; 12 selections, 2 columns, template index 0 and
         * maxBoundary 0.
         */
        private var supportAlbum = true
        private var supportCapture = true
        private var maxSelectedCount = 12
        private var supportPreview = true
        private var supportEdit = false
        private var supportVideo = false
        private var boxSelectionJumpUrl: String? = null
        private var columnCount = 2
        private var showTimeLine = true
        private var templates: List<TemplateModel>? = null
        private var templateSelectedIndex = 0
        private var keepOriginal = false
        private var autoDismiss = false
        private var maxBoundary = 0
        private var editOptions: EditOptions? = null
        private var cameraTitle: String? = ""
        private var imageGroups: List<MediaPickerImageGroup>? = null
        private var outputDirectory: String? = null
        private var supportBBox = false
        val isKeepOriginal: Boolean
            get() = keepOriginal

        val isAutoDismiss: Boolean
            get() = autoDismiss

        val isSupportAlbum: Boolean
            get() = supportAlbum

        val isSupportBBox: Boolean
            get() = supportBBox

        val isSupportVideo: Boolean
            get() = supportVideo

        val isSupportCapture: Boolean
            get() = supportCapture

        val isSupportPreview: Boolean
            get() = supportPreview

        val isSupportEdit: Boolean
            get() = supportEdit

        val isShowTimeLine: Boolean
            get() = showTimeLine

        fun getOutputDirectory(): String? {
            return outputDirectory
        }

        fun getCameraTitle(): String? {
            return cameraTitle
        }

        fun getEditOptions(): EditOptions? {
            return editOptions
        }

        fun getMaxBoundary(): Int {
            return maxBoundary
        }

        fun getImageGroups(): List<MediaPickerImageGroup>? {
            return imageGroups
        }

        fun getMaxSelectedCount(): Int {
            return maxSelectedCount
        }

        fun getColumnCount(): Int {
            return columnCount
        }

        fun getBoxSelectionJumpUrl(): String? {
            return boxSelectionJumpUrl
        }

        fun getTemplateSelectedIndex(): Int {
            return templateSelectedIndex
        }

        fun getTemplates(): List<TemplateModel>? {
            return templates
        }

        fun setShowTimeLine(showTimeLine: Boolean): Builder {
            this.showTimeLine = showTimeLine
            return this
        }

        /**
         * Stored with no range check. MediaPickerRequest carries its own separate, nullable count.
         */
        fun setMaxSelectedCount(maxSelectedCount: Int): Builder {
            this.maxSelectedCount = maxSelectedCount
            return this
        }

        /**
         * Stored as given, with no check against zero or negative values.
         */
        fun setColumnCount(columnCount: Int): Builder {
            this.columnCount = columnCount
            return this
        }



        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun setSupportAlbum(supportAlbum: Boolean): Builder {
            this.supportAlbum = supportAlbum
            return this
        }

        fun setSupportBBox(supportBBox: Boolean): Builder {
            this.supportBBox = supportBBox
            return this
        }

        fun setSupportVideo(supportVideo: Boolean): Builder {
            this.supportVideo = supportVideo
            return this
        }

        /**
         * Takes a non-null String, so once the URL is set, this builder cannot reset it to null.
         */
        fun setBoxSelectionJumpUrl(supportBoxSelectionJumpUrl: String): Builder {
            this.boxSelectionJumpUrl = supportBoxSelectionJumpUrl
            return this
        }

        fun setSupportCapture(supportCapture: Boolean): Builder {
            this.supportCapture = supportCapture
            return this
        }

        fun setSupportPreview(supportPreview: Boolean): Builder {
            this.supportPreview = supportPreview
            return this
        }

        fun setSupportEdit(supportEdit: Boolean): Builder {
            this.supportEdit = supportEdit
            return this
        }

        fun setTemplateSelectedIndex(templateSelectedIndex: Int): Builder {
            this.templateSelectedIndex = templateSelectedIndex
            return this
        }

        fun setTemplates(templates: List<TemplateModel>?): Builder {
            this.templates = templates
            return this
        }

        /**
         * Throws IllegalArgumentException when bbox support is on while both album and capture are
         * off. For example, setSupportBBox(true) with setSupportAlbum(false) and
         * setSupportCapture(false) fails, but leaving either source on passes. No other
         * combination or range is validated.
         */
        fun build(): MediaPickerOptions {
            require(!(supportBBox && !supportAlbum && !supportCapture)) { "setSupportBBox(true) requires supportAlbum or supportCapture to be true" }
            return MediaPickerOptions(this)
        }

        /**
         * Sets keepOriginal and returns the builder like the other setters; the built options
         * expose the value as isKeepOriginal.
         */
        fun isKeepOriginalSetter(keepOriginal: Boolean): Builder {
            this.keepOriginal = keepOriginal
            return this
        }

        fun setOutputDirectory(outputDirectory: String?): Builder {
            this.outputDirectory = outputDirectory
            return this
        }

        fun setCameraTitle(cameraTitle: String?): Builder {
            this.cameraTitle = cameraTitle
            return this
        }

        fun setEditOptions(editOptions: EditOptions?): Builder {
            this.editOptions = editOptions
            return this
        }

        /**
         * Stored as given, with no range check; the default is 0.
         */
        fun setMaxBoundary(maxBoundary: Int): Builder {
            this.maxBoundary = maxBoundary
            return this
        }

        fun setImageGroups(imageGroups: List<MediaPickerImageGroup>?): Builder {
            this.imageGroups = imageGroups
            return this
        }
    }

    companion object {
        /**
         * Each call returns a new, independent Builder holding the defaults above.
         */
        fun newBuilder() = Builder()
    }
}
