/*
 * Supplies a ViewPager2 with one PreviewVideoDetailFragment per video. Each page's id comes from
 * the video's resolved URI, so pages can keep their fragments when the list changes.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment
import com.ralsavex.module.media.store.picker.common.InternalCacheMgr

internal class PreviewVideoAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {


    var videos: List<VideoFile>? = null

    override fun getItemCount(): Int {
        return videos?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        return PreviewVideoDetailFragment(videos?.get(position))
    }

    /**
     * The id is the hash of the URI that InternalCacheMgr resolves for the item, widened to Long.
     * A position out of range or a null URI gives -1.
     */
    override fun getItemId(position: Int): Long {
        return videos?.elementAtOrNull(position)
            ?.let { item ->
                InternalCacheMgr.resolveUri(item)?.hashCode()
            }
            ?.toLong() ?: -1
    }

    override fun containsItem(itemId: Long): Boolean {
        return (0 until itemCount).any { position -> getItemId(position) == itemId }
    }
}
