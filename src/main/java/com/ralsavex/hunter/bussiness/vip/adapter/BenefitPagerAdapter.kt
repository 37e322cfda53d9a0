/*
 * Supplies a fixed pageCount of ViewPager2 pages. FragmentStateAdapter creates each one on demand
 * as a BenefitListFragment built from its position, the shared mainLevelId and mainPageIndex.
 */
package com.ralsavex.hunter.bussiness.vip.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsavex.hunter.bussiness.vip.fragment.BenefitListFragment

class BenefitPagerAdapter(
    fragment: Fragment,
    private val pageCount: Int, private val mainLevelId: String, private val mainPageIndex: Int
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return BenefitListFragment.newInstance(position, mainLevelId, mainPageIndex)
    }

    override fun getItemCount(): Int = pageCount

}
