/*
 * Renders a city partner's header card: portrait, name, location, rank, star score, a row of stat
 * cells, an expandable intro and a horizontal media strip. The constructor inflates and binds the
 * layout, then sets up the media adapter, the expandable text and the rank entry. setData stores
 * the detail object and fills every part through bindHeader, which hands the stats to
 * renderPartnerData and the intro to updateExpandText. Media taps and intro expand taps both go to
 * one ImageItemClickListener, told apart by an id string. The rank entry records a click and
 * routes to the stored detail's list URL.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CityPartnerDetailVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.DataInfo
import com.ralsavex.hunter.databinding.LayoutLocalTitleBinding
import com.ralsavex.hunter.kit.display.ScreenUtil
import com.ralsavex.hunter.statistics.trace.ActionTracker
import com.ralsavex.uilib.common.ZZLinearLayout

import lib.common.image.util.ImageLoaderUtil
import lib.common.router.api.Router
import com.ralsavex.util.facade.UtilGetter

class LocalTitleView constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ZZLinearLayout(context, attributeSet) {
    /**
     * Assigned in init before any helper runs, and every method reaches its views through it.
     */
    private lateinit var binding: LayoutLocalTitleBinding
    /**
     * Null until setData is called; the rank click reads it at click time, so clicks before
     * setData only record the event.
     */
    private var partnerDetail: CityPartnerDetailVo? = null
    private var adapter: HorizontalAdapter? = null
    /**
     * Loaded from the app assets once per instance and applied to every stat number and label.
     */
    private val typeface: Typeface =
        Typeface.createFromAsset(context.assets, "Inter-Bold-4.otf")
    private var itemClickListener: ImageItemClickListener? = null

    /**
     * The binding must be set before initViews and setupRankClick, since both read it; running
     * them first would hit an uninitialized lateinit.
     */
    init {
        val view = inflate(context, R.layout.layout_local_title, this)
        binding = LayoutLocalTitleBinding.bind(view)
        initViews()
        setupRankClick()
    }

    /**
     * Top of the media strip relative to its parent, taken from the last layout pass, so it reads
     * 0 before the view is laid out.
     */
    val flexTop: Int
        get() = binding.headView.horizontalRecyclerview.top

    /**
     * Hides the intro for null or empty text so no blank block remains; otherwise it shows the
     * view and passes the full text in.
     */
    private fun updateExpandText(content: String?) {
        if (content.isNullOrEmpty()) {
            binding.headView.expandView.visibility = View.GONE
        } else {
            binding.headView.expandView.visibility = View.VISIBLE
            binding.headView.expandView.setOriginalText(content)
        }
    }

    private fun renderPartnerData(partnerData: List<DataInfo>?) {
        // A null list leaves the old cells in place, while an empty list clears them and adds
        // nothing.
        if (partnerData == null) return
        binding.headView.partnerDataLayout.removeAllViews()
        partnerData.let {
            // Width 0 with weight 1 makes the cells share the row equally; dividers keep a fixed
            // 0.5dp width.
            val layoutParams = LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1f
            )
            partnerData.forEachIndexed { index, item ->
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_partner_data, null)
                val partNum = itemView.findViewById<TextView>(R.id.count_text)
                val partDesc = itemView.findViewById<TextView>(R.id.desc_text)
                partNum.typeface = typeface
                partDesc.typeface = typeface

                // Missing values show as empty text instead of null.
                val num = item.num ?: ""
                partNum.text = num
                val title = item.title ?: ""
                partDesc.text = title
                itemView.layoutParams = layoutParams
                binding.headView.partnerDataLayout.addView(itemView)
                // 添加垂直分割线
                if (index != (partnerData.size - 1)) {
                    // Dividers go only between cells, so three items yield item, divider, item,
                    // divider, item.
                    val dividerView = TextView(context)
                    val dividerParams = LinearLayout.LayoutParams(
                        UtilGetter.math().dp2px(0.5f), UtilGetter.math().dp2px(20f)
                    )

                    dividerParams.gravity = Gravity.CENTER
                    dividerView.layoutParams = dividerParams
                    dividerView.setBackgroundColor(UtilGetter.app().getColorById(R.color.divider_color))
                    binding.headView.partnerDataLayout.addView(dividerView)
                }
            }
        }
    }

    private fun bindHeader(data: CityPartnerDetailVo) {
        val portrait = data.portrait
        ImageLoaderUtil.setImageUrl(
            binding.headView.portraitImage, ImageLoaderUtil.convertImageUrl(
                portrait ?: "", 0
            )
        )
        val partnerName = data.partnerName ?: ""
        binding.headView.tvPartnerName.text = partnerName
        // With title A and location B the label reads "A | B". When either is null or empty, the
        // parts are joined with no separator, and when both are missing the label is empty.
        var cityName = data.title
        val location = data.location
        if (!cityName.isNullOrEmpty() && !location.isNullOrEmpty()) {
            cityName += " | "
            binding.headView.partnerLocal.text = "$cityName$location"
        } else {
            binding.headView.partnerLocal.text =
                "${cityName ?: ""}${location ?: ""}"
        }
        val title = data.compositeScoreRank ?: ""
        binding.headView.tvRank.text = title

        data.starScore?.let {
            val prefixText = SpannableString(it)
            val imageSpan = ImageSpan(
                UtilGetter.app().getDrawable(
                    R.drawable.icon_star
                )
            )
            prefixText.setSpan(imageSpan, 0, 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.headView.tvStart.text = prefixText.toString()
        }

        renderPartnerData(data.partnerData)
        updateExpandText(data.intro)

        // The strip is hidden for null or empty media; otherwise the adapter created in initViews
        // receives the list.
        val mediaList = data.media
        if (mediaList.isNullOrEmpty()) {
            binding.headView.horizontalRecyclerview.visibility = View.GONE
        } else {
            binding.headView.horizontalRecyclerview.visibility = View.VISIBLE
            adapter?.setMediaList(data.media)
        }
    }

    private fun setupRankClick() {
        binding.headView.rankEntry.setOnClickListener {
            ActionTracker.trace("localpartnerPage", "rankClick")
            partnerDetail?.let {
                Router.parse(it.partnerListUrl).navigate(context)
            }
        }
    }

    private fun initViews() {
        adapter = HorizontalAdapter()
        // Media picks reach the outer listener with id "0"; if no outer listener is set, the event
        // is dropped.
        adapter?.setListener(object : HorizontalAdapter.OnSourceSelectListener {
            override fun onSourceSelected(videoUrl: List<String>?, coverUrl: String?) {
                itemClickListener?.onItemClick(videoUrl, coverUrl,"0")
            }

        })
        binding.headView.horizontalRecyclerview.apply {
            layoutManager =
                LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
            adapter = this@LocalTitleView.adapter
        }

        // Screen width less 8dp is the width passed to initWidth of the expandable text.
        val screenWidth = ScreenUtil.getScreenWidth() - UtilGetter.math().dp2px(8f)
        binding.headView.expandView.apply {
            initWidth(screenWidth)
            setHasAnimation(false)
            setCloseInNewLine(true)
            setOpenSuffixColor(UtilGetter.app().getColorById(R.color.expand_suffix_color))
            setCloseSuffixColor(UtilGetter.app().getColorById(R.color.expand_suffix_color))
            setOnExpandClickListener(object : ExpandableTextView.OnExpandClickListener {
                override fun onExpandClick() {
                    // Expand taps reuse the media listener with null URLs and id "1", so receivers
                    // must branch on the id.
                    itemClickListener?.onItemClick(null,null,"1")
                }
            })
        }
    }

    /**
     * Stores the detail before binding so the rank entry routes to the latest one; repeated calls
     * rebuild the stat row from scratch.
     */
    fun setData(data: CityPartnerDetailVo) {
        partnerDetail = data
        bindHeader(data)
    }

    /**
     * The listener is read when an event fires, so it may be set before or after setData.
     */
    fun setOnImageItemClick(listener: ImageItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * itemId is "0" for a media pick and "1" for an intro expand tap in the calls above.
     */
    interface ImageItemClickListener {
        fun onItemClick(videoUrl: List<String>?, coverUrl: String?, itemId: String)
    }

    companion object
}
