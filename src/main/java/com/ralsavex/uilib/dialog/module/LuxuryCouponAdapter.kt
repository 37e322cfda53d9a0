/*
 * Shows the coupons of the luxury newcomer dialog in a RecyclerView, one item_luxury_coupon row
 * per coupon. setCoupons replaces the held list and redraws every row. getItemCount and the bind
 * path then read that list by position. onCreateViewHolder and onBindViewHolder hand off to
 * createCouponViewHolder and bindCoupon. CouponViewHolder turns a CouponInfo into a number with a
 * yuan or percent symbol, plus a type name and a condition text. Every method first offers the
 * call to the patch hook in its changeQuickRedirect and skips its own body when the hook handles
 * it.
 */
package com.ralsavex.uilib.dialog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.util.FontProvider
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView
import app.util2.DensityUtil
import lib.base.res.R

@NBSInstrumented
internal class LuxuryCouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list belongs to the adapter. setCoupons copies the caller's items into it, so later
     * changes to the caller's list show only after setCoupons is called again.
     */
    private val coupons: MutableList<LuxuryNewComerDialogV2.DialogParams.CouponInfo> = ArrayList()

    fun setCoupons(newList: List<LuxuryNewComerDialogV2.DialogParams.CouponInfo>) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(newList),
                this,
                changeQuickRedirect,
                false,
                37649,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Clearing, refilling and then calling notifyDataSetChanged rebinds every row. An empty
        // newList leaves the list showing no rows.
        coupons.clear()
        coupons.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            37653,
            arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
            RecyclerView.ViewHolder::class.java
        )
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        // viewType is not used, because every row uses the same layout.
        return createCouponViewHolder(parent, viewType)
    }

    fun createCouponViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            37650,
            arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
            CouponViewHolder::class.java
        )
        if (result.isSupported) {
            return result.result as CouponViewHolder
        }
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the row the right layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_luxury_coupon, parent, false)
        return CouponViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row is tagged for the NBS agent before the patch check, so tagging happens even when
        // a patch handles the bind.
        NBSActionInstrumentation.setRowTagForList(holder, position)
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, position),
                this,
                changeQuickRedirect,
                false,
                37654,
                arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The cast holds because createCouponViewHolder builds every holder when no patch replaces
        // creation.
        bindCoupon(holder as CouponViewHolder, position)
    }

    fun bindCoupon(holder: CouponViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, position),
                this,
                changeQuickRedirect,
                false,
                37651,
                arrayOf<Class<*>>(CouponViewHolder::class.java, Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // position indexes coupons directly, so it must be below getItemCount. This holds as long
        // as the list changes only through setCoupons.
        holder.bindCoupon(coupons[position], position)
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            37652,
            arrayOf<Class<*>>(),
            Int::class.java
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return coupons.size
    }

    /**
     * The five text views are looked up once at construction and restyled on every bind, because a
     * recycled row keeps whatever the previous coupon set.
     */
    internal class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val typeView: ExcludeFontPaddingTextView = itemView.findViewById(R.id.tv_coupon_type)
        private val conditionView: ExcludeFontPaddingTextView = itemView.findViewById(R.id.tv_coupon_condition)
        private val currencyView: ExcludeFontPaddingTextView = itemView.findViewById(R.id.tv_currency_symbol)
        private val numberView: ExcludeFontPaddingTextView = itemView.findViewById(R.id.tv_number_value)
        private val percentView: ExcludeFontPaddingTextView = itemView.findViewById(R.id.tv_percent_symbol)
        /**
         * The margin is read from the layout before any bind changes it, so the fallback branch
         * can restore it on a recycled row.
         */
        private val defaultNumberBottomMargin: Int = (numberView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

        fun bindCoupon(couponInfo: LuxuryNewComerDialogV2.DialogParams.CouponInfo, position: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(couponInfo, position),
                    this,
                    changeQuickRedirect,
                    false,
                    37655,
                    arrayOf<Class<*>>(LuxuryNewComerDialogV2.DialogParams.CouponInfo::class.java, Int::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // 根据 numberType 设置样式
            val type = couponInfo.numberType
            // A null number becomes empty text. centsToYuan turns that into "0" for the converted
            // types, while a discount shows it blank.
            val value = couponInfo.number ?: ""

            // 先隐藏货币符号和百分号，再根据类型显示
            currencyView.visibility = View.GONE
            percentView.visibility = View.GONE

            // 统一设置数字及符号字体
            numberView.typeface = FontProvider.getAkrobatExtraBoldTypeface()
            currencyView.typeface = FontProvider.getAkrobatExtraBoldTypeface()
            percentView.typeface = FontProvider.getAkrobatExtraBoldTypeface()

            // The existing params object is edited here and assigned back below.
            val layoutParams = numberView.layoutParams as ConstraintLayout.LayoutParams

            when {
                // For an amount in cents, number "1500" shows ¥ and 15, with a 6 dp bottom margin.
                type == "1" -> {
                    // 金额：显示人民币符号"¥"
                    currencyView.visibility = View.VISIBLE
                    currencyView.text = "¥"
                    numberView.text = centsToYuan(value)
                    // 金额类型的底部间距
                    layoutParams.bottomMargin = DensityUtil.dp2px(6.0f)
                }
                // A discount shows the number as given, so "85" becomes 85%, with a 4 dp margin
                // and no cents conversion.
                type == "2" -> {
                    // 折扣：显示"%"
                    percentView.visibility = View.VISIBLE
                    percentView.text = "%"
                    numberView.text = value
                    // 折扣类型的底部间距
                    layoutParams.bottomMargin = DensityUtil.dp2px(4.0f)
                }
                else -> {
                    // 其他类型：只显示数字
                    numberView.text = centsToYuan(value)
                    // Any other numberType still converts cents to whole yuan, shows no symbol,
                    // and restores the layout's own margin.
                    layoutParams.bottomMargin = defaultNumberBottomMargin
                }
            }

            // Assigning the params back is what applies the changed bottom margin to the view.
            numberView.layoutParams = layoutParams

            // 设置类型名称
            typeView.text = couponInfo.redEnvelopeName ?: "新人专享"

            // 设置使用条件文案
            conditionView.text = couponInfo.discountText ?: ""
        }

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * 将分为单位的金额转换为元
             */
            @JvmStatic
            private fun centsToYuan(cents: String): String {
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(cents),
                    null,
                    changeQuickRedirect,
                    true,
                    37656,
                    arrayOf<Class<*>>(String::class.java),
                    String::class.java
                )
                if (result.isSupported) {
                    return result.result as String
                }
                // "1999" becomes 19.99, and toInt truncates it to "19", so fractional yuan are
                // dropped rather than rounded. "50" gives "0". Empty or non-numeric text parses to
                // 0.0 and also gives "0".
                return try {
                    val centsValue = cents.toDoubleOrNull() ?: 0.0
                    (centsValue / 100).toInt().toString()
                } catch (e: Exception) {
                    "0"
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
