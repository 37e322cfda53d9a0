/*
 * Feeds a ViewPager2 with one DepositListFeedFragment per DepositTypeVo. The page count is the
 * list size, or 0 when the list is null. Each page receives its entry's operType and lineId plus
 * the shared isBuyer flag as arguments.
 */
package com.ralsavex.hunter.bussiness.deposit.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.bussiness.deposit.fragment.DepositListFeedFragment
import com.ralsavex.hunter.bussiness.deposit.vo.DepositTypeVo

/**
 * 保证金类型Tab适配器
 *
 * 用于ViewPager2的类型Tab页展示，每个Tab对应一个DepositListFeedFragment
 *
 * @param dataList 类型列表数据
 * @param fragment 宿主Fragment
 * @param isBuyer 是否为买家
 */
class DepositTypeAdapter(
    private var dataList: List<DepositTypeVo>?,
    fragment: Fragment,
    private val isBuyer: Boolean
) : FragmentStateAdapter(fragment) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4836, arrayOf<Class<*>?>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return dataList?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        // If a patch handles this call, its Fragment is returned and no new page is built.
        val result = PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(position)), this, changeQuickRedirect, false, 4837, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Fragment::class.java)
        if (result.isSupported) {
            return result.result as Fragment
        }
        // A fresh fragment is built per call, and FragmentStateAdapter decides when pages are
        // created and destroyed, so page state travels only through these arguments. A null
        // operType or lineId is stored as null under its key.
        return DepositListFeedFragment().apply {
            arguments = Bundle().apply {
                putString("oper_type", dataList?.get(position)?.operType)
                putString("line_id", dataList?.get(position)?.lineId)
                putBoolean("is_buyer", isBuyer)
            }
        }
    }
}
