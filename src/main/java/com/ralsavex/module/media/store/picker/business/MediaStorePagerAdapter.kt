/*
 * Feeds a view pager from a fixed list of tabs, where the page count is the list size and each
 * page's fragment comes from its tab.
 */
package com.ralsavex.module.media.store.picker.business

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class MediaStorePagerAdapter(activity: FragmentActivity, private val tabList: List<TabItem>) :
    FragmentStateAdapter(
        activity
    ) {
    override fun getItemCount(): Int {
        return tabList.size
    }

    override fun createFragment(position: Int): Fragment {
        // The position must lie between 0 and tabList.size minus 1, or the lookup throws.
        return tabList[position].getFragment()
    }
}
