/*
 * Supplies the category pager with one PublishItemFragment per category. Each fragment is created
 * fresh with a Bundle that carries that category's id plus the shared sn, imei, postId, orderId
 * and goodsCode values given to the constructor.
 */
package publish.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import publish.fragment.PublishItemFragment
import publish.vo.PublishCateItemVo

class PublishCateAdapter(
    private val data: List<PublishCateItemVo>?,
    private val sn: String,
    private val imei: String,
    private val goodsCode: String,
    private val postId: String,
    private val orderId: String,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        val itemFragment = PublishItemFragment()
        val args = Bundle()
        // If data is null the page count is zero, so this lookup is never reached for a null list.
        val cateId = data?.get(position)?.cateId
        args.putString("cate_id", cateId)
        args.putString("sn", sn)
        args.putString("imei", imei)
        args.putString("postId", postId)
        args.putString("orderId", orderId)
        args.putString("goodsCode", goodsCode)
        itemFragment.arguments = args
        return itemFragment
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }
}
