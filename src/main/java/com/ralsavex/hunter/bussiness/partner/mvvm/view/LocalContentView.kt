/*
 * A custom linear layout that shows a local partner's content area: a center card with recycle and
 * auction sections, a rotating banner, a direct-sale image, a search block, a filter bar and a
 * content list. bindPartnerDetail is the entry point. It stores the partner id, the detail object
 * and the label id, then binds each module, showing or hiding its views by whether that module is
 * null. Click handlers are registered once in init and read those fields at click time, so they
 * act on the most recent bind. User actions reach the host as integer codes through
 * OnAttributesClickedListener, which must be set first or the codes are dropped.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.ralsavex.hunter.R
import com.ralsavex.hunter.analytics.trace.ActionTracker
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterBarView
import com.ralsavex.hunter.bussiness.maintab.buy.item.view.HomeAnpaiCountDownTimeView
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.AuctionModuleInfo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.BannerInfo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.BuyoutModuleInfo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CityPartnerDetailVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.DirectSaleModuleInfo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.RecycleModule
import com.ralsavex.hunter.databinding.LayoutLocalContentBinding
import com.ralsavex.hunter.login.activity.LoginActivity
import com.ralsavex.hunter.login.state.LoginState
import com.ralsavex.uilib.common.ZZLinearLayout

import lib.common.router.api.Router
import com.ralsavex.util.facade.UtilGetter

/**
 * 本地合伙人内容区域
 */
class LocalContentView(context: Context, attr: AttributeSet? = null) :
    ZZLinearLayout(context, attr),
    FilterBarView.FilterBarListener {
    /**
     * Stays null until setOnAttributesClickedListener is called; every dispatch uses a safe call,
     * so events before that are lost.
     */
    private var attributesListener: OnAttributesClickedListener? = null
    private var partnerId: String? = null
    private var partnerDetail: CityPartnerDetailVo? = null
    private var labelId: String? = null
    private val banners: MutableList<BannerInfo> = mutableListOf()
    private var countDownEndTime = 0L
    /**
     * Inflates the layout with this view as parent. It is declared above init, so it is ready
     * before initViews and bindListeners run.
     */
    private val binding: LayoutLocalContentBinding =
        LayoutLocalContentBinding.bind(inflate(context, R.layout.nx, this))

    /**
     * Styling runs before listeners are attached; neither needs partner data.
     */
    init {
        initViews()
        bindListeners()
    }

    companion object

    fun getContentRecyclerView(): RecyclerView = binding.recyclerPrice

    fun getFilterView(): FilterBarView = binding.filterContainer

    /**
     * Rewrites all four filter items at once, so the other three labels go back to their defaults
     * while the second shows sortText; the combo item stays off and untriggerable.
     */
    fun setSortText(sortText: String) {
        binding.filterContainer.setFirstItem(false, R.drawable.a2m, UtilGetter.APP().getString(R.string.d2), 0)
        binding.filterContainer.setSortItem(false, R.drawable.a2m, sortText)
        binding.filterContainer.setThirdItem(false, R.drawable.a2m, UtilGetter.APP().getString(R.string.ws), 0)
        binding.filterContainer.setFourthItem(false, R.drawable.a2m, UtilGetter.APP().getString(R.string.jc), 0)
        binding.filterContainer.setComboState(false, 0)
        binding.filterContainer.setComboTriggerEnable(false)
    }

    /**
     * The four height getters return measuredHeight, which stays 0 until the view has been through
     * a measure pass.
     */
    fun getFilterViewHeight(): Int = binding.filterContainer.measuredHeight

    fun getOnePriceView(): LinearLayout = binding.spudView.spudViewParent

    fun getOnePriceViewHeight(): Int = binding.spudView.spudViewParent.measuredHeight

    fun getQianzhiViewHeight(): Int = binding.ivQianzhiBaojia.measuredHeight

    fun getBannerViewHeight(): Int = binding.banner.measuredHeight

    fun getCenterBannerViewHeight(): Int = binding.centerBanner.zzCenterBannerParent.measuredHeight

    override fun onFilterType1Click() {
        attributesListener?.onAttributeClick(1)
    }

    override fun onFilterType2Click() {
        attributesListener?.onAttributeClick(2)
    }

    override fun onFilterType3Click() {
        attributesListener?.onAttributeClick(3)
    }

    override fun onFilterType4Click() {
        attributesListener?.onAttributeClick(4)
    }

    /**
     * The fifth filter item maps to code 7, not 5, because 5 and 6 are used by the recycle click
     * and countdown completion.
     */
    override fun onFilterType5Click() {
        attributesListener?.onAttributeClick(7)
    }

    /**
     * 绑定属性点击监听
     */
    fun setOnAttributesClickedListener(listener: OnAttributesClickedListener) {
        attributesListener = listener
    }

    /**
     * Recycle is bound first because its presence picks the auction style. With no recycle module
     * the auction card uses bigBackgroundImgUrl and the hole style; with one it uses
     * backgroundImgUrl and the jump arrow.
     */
    fun bindPartnerDetail(data: CityPartnerDetailVo, partnerId: String?) {
        this.partnerId = partnerId
        partnerDetail = data
        // Null when the buyout module or its conditions are absent; the search click then passes a
        // null labelId.
        labelId = data.buyoutModule?.conditions?.labelIds
        bindRecycle(data.recycleModule)
        if (data.recycleModule == null) {
            bindAuctionModule(data.auctionModule, data.auctionModule?.bigBackgroundImgUrl, true)
        } else {
            bindAuctionModule(data.auctionModule, data.auctionModule?.backgroundImgUrl, false)
        }
        bindBanners(data.banners)
        bindDirectSale(data.directSaleModule)
        bindBuyout(data.buyoutModule)
    }

    /**
     * A null module returns without touching any view, so views keep whatever an earlier bind set.
     */
    private fun bindAuctionModule(
        auctionModule: AuctionModuleInfo?,
        bgUrl: String?,
        needShowHoleStyle: Boolean
    ) {
        auctionModule?.let {
            if (needShowHoleStyle) {
                binding.centerBanner.ivHoleRight.visibility = View.VISIBLE
                binding.centerBanner.ivJumpAnpai.visibility = View.GONE
                // A missing or empty station name hides both the location and its separator dot,
                // leaving only the title.
                if (it.stationName.isNullOrEmpty()) {
                    binding.centerBanner.tvAnpaiLocation.visibility = View.GONE
                    binding.centerBanner.tvDot.visibility = View.GONE
                    binding.centerBanner.tvAnpaiTitle.text = it.title.orEmpty()
                } else {
                    binding.centerBanner.tvAnpaiLocation.visibility = View.VISIBLE
                    binding.centerBanner.tvDot.visibility = View.VISIBLE
                    binding.centerBanner.tvAnpaiLocation.text = it.stationName.orEmpty()
                    binding.centerBanner.tvAnpaiTitle.text = it.title.orEmpty()
                }
            } else {
                binding.centerBanner.tvAnpaiLocation.visibility = View.GONE
                binding.centerBanner.tvDot.visibility = View.GONE
                binding.centerBanner.ivHoleRight.visibility = View.GONE
                binding.centerBanner.ivJumpAnpai.visibility = View.VISIBLE
                binding.centerBanner.tvAnpaiTitle.text = it.title.orEmpty()
            }
            // A null goingOn leaves the state text and countdown unchanged. If not yet going it
            // counts toward startTime; if going, toward endTime.
            it.goingOn?.let { going ->
                binding.centerBanner.tvState.text = it.desc
                if (!going) {
                    it.startTime?.let { startTime -> setCountDown(startTime) }
                } else {
                    it.endTime?.let { endTime -> setCountDown(endTime) }
                }
            }
            binding.centerBanner.ivBackground.setImageURI(bgUrl)
        }
    }

    /**
     * A null or empty list hides the banner. Otherwise the stored list is replaced, not appended,
     * and the banner restarts with it.
     */
    private fun bindBanners(banners: List<BannerInfo>?) {
        banners?.let {
            if (banners.isEmpty()) {
                binding.banner.visibility = View.GONE
                return
            }
            binding.banner.visibility = View.VISIBLE
            this.banners.clear()
            this.banners.addAll(banners)
            startBanner()
        } ?: run {
            binding.banner.visibility = View.GONE
        }
    }

    /**
     * The click listener is attached even when the module is null; it reads the url from this
     * call's argument.
     */
    private fun bindDirectSale(directSale: DirectSaleModuleInfo?) {
        directSale?.let {
            binding.ivQianzhiBaojia.visibility = View.VISIBLE
            binding.ivQianzhiBaojia.setImageURI(directSale.backgroundImgUrl)
        } ?: run {
            binding.ivQianzhiBaojia.visibility = View.GONE
        }
        binding.ivQianzhiBaojia.setOnClickListener {
            ActionTracker.trace("localpartnerPage", "directSaleClick", "partnerId", partnerId)
            Router.fromUrl(directSale?.url).navigate(context)
        }
    }

    private fun bindRecycle(recycleModule: RecycleModule?) {
        recycleModule?.let {
            binding.centerBanner.fmRecycle.visibility = View.VISIBLE
            binding.centerBanner.tvHuishouTitle.text = recycleModule.title.orEmpty()
            binding.centerBanner.tvSubTitle.text = recycleModule.subTitle.orEmpty()
            binding.centerBanner.ivRecycle.setImageURI(recycleModule.backgroundImgUrl)
        } ?: run {
            binding.centerBanner.fmRecycle.visibility = View.GONE
        }
    }

    /**
     * A null module leaves the title and subtitle text as they were.
     */
    private fun bindBuyout(buyoutModule: BuyoutModuleInfo?) {
        buyoutModule?.let {
            binding.spudView.tvStationSubName.text = it.subTitle.orEmpty()
            binding.spudView.tvStationName.text = it.title.orEmpty()
        }
    }

    /**
     * The image loader is set before start, and setImages receives the shared banners list that
     * bindBanners has just refilled.
     */
    private fun startBanner() {
        binding.banner.setImageLoader(LocalBannerFrescoImageLoader())
        //设置是否自动轮播
        binding.banner.isAutoPlay(true)
        //设置轮播时间
        binding.banner.setDelayTime(3000)
        binding.banner.setImages(banners)
        binding.banner.setIndicatorGravity(6)
        binding.banner.start()
    }

    private fun bindListeners() {
        binding.filterContainer.setOnClickCallback(FilterBarCallback())
        // The position indexes partnerDetail.banners, which holds the same items bindBanners
        // copied into the displayed list, so positions line up.
        binding.banner.setOnBannerListener { position ->
            partnerDetail?.banners?.let {
                ActionTracker.trace("localpartnerPage", "bannerClick", "partnerId", partnerId)
                Router.fromUrl(it[position].targetUrl).navigate(context)
            }
        }
        // Reads labelId when clicked, so it follows the latest bind. Navigation uses the
        // application context rather than the view's context.
        binding.spudView.searchView.setOnClickListener { view ->
            ActionTracker.trace("localpartnerPage", "searchClick")
            Router.build()
                .setModule("core").setPage("search").setAction("jump")
                .putString("labelId", labelId)
                .putBoolean("isFromLocalPartner", true)
                .putString("cateId", "101")
                .putString("fromType", "native")
                .putString("pageId", "")
                .navigate(UtilGetter.APP().getApplicationContext())
        }
        // Completion of any countdown, whether toward start or end, reports code 6 so the host can
        // react.
        binding.centerBanner.countDownView.setCountDownCompleteCallback(object : HomeAnpaiCountDownTimeView.CountDownCompleteCallback {
            override fun onCountDownComplete(time: Long) {
                attributesListener?.onAttributeClick(6)
            }
        })
        binding.filterContainer.setOnClickCallback(FilterBarCallback(this))
        // Code 5 is sent only for a logged-in user; otherwise the login screen opens and the host
        // is not told.
        binding.centerBanner.fmRecycle.setOnClickListener {
            ActionTracker.trace("localpartnerPage", "recycleViewClick", "partnerId", partnerId)
            if (LoginState.getInstance().isLoggedIn()) {
                attributesListener?.onAttributeClick(5)
            } else {
                LoginActivity.start(context, 0, 0)
            }
        }
        // Nothing happens before the first bind, because partnerDetail is still null.
        binding.centerBanner.auctionView.setOnClickListener {
            ActionTracker.trace("localpartnerPage", "auctionViewClick", "partnerId", partnerId)
            partnerDetail?.let {
                Router.fromUrl(it.auctionModule?.url).navigate(context)
            }
        }
    }

    /**
     * Used for both start and end times despite the parameter name. When the utility reports the
     * string empty, the countdown container is hidden. Otherwise the value is parsed with 0 as the
     * fallback: "5000" gives an end time of 5000, and unparsable text gives 0.
     */
    private fun setCountDown(startTime: String) {
        if (UtilGetter.STRING().isEmpty(startTime, true)) {
            binding.centerBanner.llCountdownContainer.visibility = View.GONE
            return
        }
        binding.centerBanner.llCountdownContainer.visibility = View.VISIBLE
        // The parsed value is also kept in countDownEndTime, which is overwritten on each call.
        countDownEndTime = UtilGetter.PARSE().parseLong(startTime, 0L)
        binding.centerBanner.countDownView.setEndTime(countDownEndTime)
        binding.centerBanner.countDownView.startCountDown(true)
    }

    /**
     * Sets countdown colors before refreshStyle so the refresh picks them up, then sets the text
     * size.
     */
    private fun initViews() {
        onPreInit()
        binding.centerBanner.countDownView.setAllTextColors(R.color.a3)
        binding.centerBanner.countDownView.refreshStyle()
        binding.centerBanner.countDownView.setTextSize(14)
        resetFilterBar()
    }

    private fun onPreInit() {
    }

    /**
     * Only the first filter item and the combo state are set here; the other items are filled by
     * setSortText.
     */
    private fun resetFilterBar() {
        binding.filterContainer.setFirstItem(false, R.drawable.a2m, UtilGetter.APP().getString(R.string.d2), 0)
        binding.filterContainer.setComboState(false, 0)
        binding.filterContainer.setComboTriggerEnable(false)
    }

    /**
     * Codes: 1 to 4 for the first four filter items, 7 for the fifth, 5 for the recycle card when
     * logged in, 6 for countdown completion.
     */
    interface OnAttributesClickedListener {
        fun onAttributeClick(clickType: Int)
    }

    /**
     * Logs each filter click with its item number, then forwards it to next. Built without next,
     * it only logs.
     */
    private class FilterBarCallback(
        private val next: FilterBarView.FilterBarListener? = null
    ) : FilterBarView.FilterBarListener {
        override fun onFilterType3Click() {
            ActionTracker.trace("localpartnerPage", "filterBarClick", "filterType", "3")
            next?.onFilterType3Click()
        }
        override fun onFilterType4Click() {
            ActionTracker.trace("localpartnerPage", "filterBarClick", "filterType", "4")
            next?.onFilterType4Click()
        }
        override fun onFilterType5Click() {
            ActionTracker.trace("localpartnerPage", "filterBarClick", "filterType", "5")
            next?.onFilterType5Click()
        }
        override fun onFilterType1Click() {
            ActionTracker.trace("localpartnerPage", "filterBarClick", "filterType", "1")
            next?.onFilterType1Click()
        }
        override fun onFilterType2Click() {
            ActionTracker.trace("localpartnerPage", "filterBarClick", "filterType", "2")
            next?.onFilterType2Click()
        }
    }
}
