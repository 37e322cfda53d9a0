/*
 * A ViewPager2 adapter that creates one BrandBaiMaiFragment per tab. It passes the tab's code as
 * the "tab_code" string argument.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsavex.hunter.bussiness.maintab.sell.fragment.BrandBaiMaiFragment
import com.ralsavex.hunter.bussiness.maintab.sell.vo.TabInfoVo

class TabBrandAdapter(
    data: List<TabInfoVo>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * The list is kept by reference. This adapter sends no change notifications when its contents
     * change.
     */
    private var tabs: List<TabInfoVo> = data

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = BrandBaiMaiFragment()
        val bundle = Bundle()
        // BrandBaiMaiFragment reads this key in onViewCreated.
        bundle.putString("tab_code", tabs[position].tabCode.toString())
        fragment.arguments = bundle
        return fragment
    }
}
