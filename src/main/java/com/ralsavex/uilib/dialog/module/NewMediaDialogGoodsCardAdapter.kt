/*
 * Backs a RecyclerView of goods cards built from a fixed list of GoodsInfoVo handed in at
 * construction, plus one background image shared by every card. onCreateViewHolder and
 * onBindViewHolder pass straight through to createGoodsViewHolder and bindGoodsViewHolder.
 * Together these inflate item_good_card and fill its picture, name, price, daily price and
 * background. Taps on a card go to the listener set through setOnGoodsClickListener, along with
 * the card view, its position and its data.
 */
package com.ralsavex.uilib.dialog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.uilib.R
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FrescoImageUtils
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

class NewMediaDialogGoodsCardAdapter(
    private val vo: List<B2CNewMediaDialogV2.DialogParams.GoodsInfoVo>?,
    private val contentBgImg: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a card is tapped, not when it is bound, so a listener set or replaced after
     * binding still gets every later tap; null means taps do nothing.
     */
    private var listener: OnGoodsClickListener? = null

    fun bindGoodsViewHolder(
        holder: SimpleViewHolder,
        index: Int
    ) {
        // When the list is null this block is skipped, and getItemCount returns 0 in that case, so
        // RecyclerView asks for no binds.
        vo?.get(index)?.apply {
            FrescoImageUtils.setImageUrlNoAutoPlay(
                holder.getGoodsImageView(),
                FrescoImageUtils.resizeUrl(modelPic, 0)
            )
            holder.getTitleView().text = modelName
            holder.getPriceView().text = price
            holder.getSubPriceView().text = dailyPrice
            // The same contentBgImg is loaded into every card's background on each bind.
            FrescoImageUtils.setImageUrlNoAutoPlay(
                holder.getCardBgView(),
                FrescoImageUtils.resizeUrl(contentBgImg, 0)
            )

            // The closure keeps the index and item from this bind, so a tap reports them as they
            // were when the card was last bound.
            holder.itemView.setOnClickListener {
                listener?.onGoodsClick(holder.itemView, index, this@apply)
            }
        }
    }

    fun createGoodsViewHolder(
        parent: ViewGroup, viewType: Int
    ): SimpleViewHolder {
        return SimpleViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_good_card, parent, false)
        )
    }

    /**
     * 获取数据源总数
     */
    override fun getItemCount(): Int {
        // A null list counts as empty.
        return vo?.size ?: 0
    }

    /**
     * 设置商品卡片点击事件
     * @param listener 点击事件
     */
    fun setOnGoodsClickListener(listener: OnGoodsClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGoodsViewHolder(holder as SimpleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createGoodsViewHolder(parent, viewType)
    }

    fun interface OnGoodsClickListener {
        fun onGoodsClick(
            view: View,
            position: Int,
            vo: B2CNewMediaDialogV2.DialogParams.GoodsInfoVo?
        )
    }

    /**
     * Looks up its five views once when created and hands them out through the getters, so binding
     * does no view searches.
     */
    class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: ExcludeFontPaddingTextView =
            itemView.findViewById<ExcludeFontPaddingTextView>(R.id.goods_title)
        private val goodsImageView: ZZSimpleDraweeView =
            itemView.findViewById<ZZSimpleDraweeView>(R.id.goods_img)
        private val priceView: ExcludeFontPaddingTextView =
            itemView.findViewById<ExcludeFontPaddingTextView>(R.id.price)
        private val subPriceView: ExcludeFontPaddingTextView =
            itemView.findViewById<ExcludeFontPaddingTextView>(R.id.sub_price)
        private val cardBgView: ZZSimpleDraweeView =
            itemView.findViewById<ZZSimpleDraweeView>(R.id.bg_card)

        fun getTitleView(): ExcludeFontPaddingTextView {
            return titleView
        }

        fun getGoodsImageView(): ZZSimpleDraweeView {
            return goodsImageView
        }

        fun getPriceView(): ExcludeFontPaddingTextView {
            return priceView
        }

        fun getSubPriceView(): ExcludeFontPaddingTextView {
            return subPriceView
        }

        fun getCardBgView(): ZZSimpleDraweeView {
            return cardBgView
        }
    }

}
