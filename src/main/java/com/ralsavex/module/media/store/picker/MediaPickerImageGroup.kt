/*
 * Holds the immutable settings for one image group: its identity, templates, selection limits,
 * source, watermark and compression flags, and whether it is selected. equals and hashCode both
 * cover all twelve constructor values, including the private ones that have no getter. Two groups
 * are therefore equal only when every setting matches.
 */
package com.ralsavex.module.media.store.picker

import com.ralsavex.module.media.store.base.TemplateModel

class MediaPickerImageGroup(
    val groupId: String,
    val groupName: String,
    val templates: List<TemplateModel>?,
    val templateSelectedIndex: Int,
    val maxSelectedCount: Int,
    private val supportAlbum: Boolean,
    private val supportCapture: Boolean,
    private val needTimeWatermark: Boolean,
    private val needCompress: Boolean?,
    private val maxSizeWithoutCompressMB: Int?,
    private val maxBoundary: Int?,
    private val selected: Boolean
) {

    /**
     * Public read access to selected; the other private flags can only be observed through
     * toString, equals and hashCode.
     */
    val isSelected
        get() = selected

    override fun toString(): String {
        return "MediaPickerImageGroup(groupId=$groupId, groupName=$groupName, templates=$templates, templateSelectedIndex=$templateSelectedIndex, maxSelectedCount=$maxSelectedCount, supportAlbum=$supportAlbum, supportCapture=$supportCapture, needTimeWatermark=$needTimeWatermark, needCompress=$needCompress, maxSizeWithoutCompressMB=$maxSizeWithoutCompressMB, maxBoundary=$maxBoundary, selected=$selected)"
    }

    /**
     * Compares the fields one by one and returns false at the first difference. templates uses
     * List equality, so the result also depends on how TemplateModel defines equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPickerImageGroup) return false
        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        if (templates != other.templates) return false
        if (templateSelectedIndex != other.templateSelectedIndex) return false
        if (maxSelectedCount != other.maxSelectedCount) return false
        if (supportAlbum != other.supportAlbum) return false
        if (supportCapture != other.supportCapture) return false
        if (needTimeWatermark != other.needTimeWatermark) return false
        if (needCompress != other.needCompress) return false
        if (maxSizeWithoutCompressMB != other.maxSizeWithoutCompressMB) return false
        if (maxBoundary != other.maxBoundary) return false
        if (selected != other.selected) return false
        return true
    }

    /**
     * Folds each field into a running 31-based hash in the same order equals checks them. Any
     * field added to equals must be added here too, or equal groups could hash differently.
     */
    override fun hashCode(): Int {
        var result = groupId.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + (templates?.hashCode() ?: 0)
        result = 31 * result + templateSelectedIndex.hashCode()
        result = 31 * result + maxSelectedCount.hashCode()
        // Each Boolean adds 1 or 0 directly.
        result = 31 * result + (if (supportAlbum) 1 else 0)
        result = 31 * result + (if (supportCapture) 1 else 0)
        result = 31 * result + (if (needTimeWatermark) 1 else 0)
        // Each nullable field adds 0 when it is null.
        result = 31 * result + (needCompress?.hashCode() ?: 0)
        result = 31 * result + (maxSizeWithoutCompressMB?.hashCode() ?: 0)
        result = 31 * result + (maxBoundary?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }
}
