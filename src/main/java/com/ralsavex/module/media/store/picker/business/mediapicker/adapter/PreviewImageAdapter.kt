package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr

/**
 * 预览相册视图适配器
 */
class PreviewImageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private var mediaFiles: List<MediaFile>? = null

    /**
     * The stable id is the hash of the resolved URI, or -1 past the end.
     */
    override fun getItemId(position: Int): Long {
        return mediaFiles?.getOrNull(position)
            ?.let { InternalCacheMgr.instance.resolveUri(it) }
            ?.hashCode()?.toLong() ?: -1
    }

    /**
     * Only ids of the current list count as contained, so pages of removed items are dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        return (0 until itemCount).any { position -> getItemId(position) == itemId }
    }

    override fun getItemCount(): Int {
        return mediaFiles?.size ?: 0
    }

    /**
     * Sends no change notification, so the pager keeps its old pages until the caller notifies it.
     */
    fun setMediaFiles(mediaFiles: List<MediaFile>?) {
        this.mediaFiles = mediaFiles
    }

    override fun createFragment(position: Int): Fragment {
        // get throws for an out-of-range position, and a null list passes null to the factory.
        val mediaFile = mediaFiles?.get(position)
        return PreviewImageDetailFragment.newInstance(mediaFile)
    }

}
