/*
 * Backs a RecyclerView that shows one row per product, each with an image and a name. setProducts
 * replaces the whole list and redraws every row, and each bind fills one ProductViewHolder from
 * the product at that position.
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

/**
 * 奢侈品新人弹窗商品列表Adapter
 */
class LuxuryProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val products = mutableListOf<LuxuryNewComerDialogV2.DialogParams.ProductInfo>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen; an empty list shows no rows.
     */
    fun setProducts(newList: List<LuxuryNewComerDialogV2.DialogParams.ProductInfo>) {
        products.clear()
        products.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_luxury_product, parent, false)
        )
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes ProductViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).bind(products[position], position)
    }

    override fun getItemCount(): Int = products.size

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ZZSimpleDraweeView = itemView.findViewById(R.id.sdv_product_image)
        private val nameView: ExcludeFontPaddingTextView = itemView.findViewById(R.id.tv_product_name)

        fun bind(product: LuxuryNewComerDialogV2.DialogParams.ProductInfo, position: Int) {
            // 设置图片
            if (!product.img.isNullOrEmpty()) {
                FrescoImageUtils.setImageUrlNoAutoPlay(imageView, FrescoImageUtils.resizeUrl(product.img, 0))
            } else {
                // Clears the image so a reused holder does not keep showing the previous product's
                // picture; the name below falls back to an empty string for the same reason.
                imageView.setImageURI(null as android.net.Uri?)
            }

            // 设置名称
            nameView.text = product.infoName ?: ""
        }
    }
}
