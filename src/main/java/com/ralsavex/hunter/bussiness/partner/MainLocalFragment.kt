/*
 * Shows a local partner's page: it asks LocalViewModel for the nearest partner id, loads that
 * partner's detail into the title, header and content views, and then pages a filtered product
 * feed into a RecyclerView that sits inside a NestedScrollView. Results of the view model calls
 * come back through LiveData observers registered in onCreate, so onCreateView only binds views
 * and starts the chain with loadNearestCityPartnerId. Filter bar callbacks, pull-to-refresh,
 * event-bus events and dialog choices all end in loadPartnerDetail or resetAndLoad. The fields
 * partnerId, newPartnerId and partnerIdChanged decide which partner is shown, while pageNum,
 * loading and hasMore gate feed paging.
 */
package com.ralsavex.hunter.bussiness.partner

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.wmda.autobury.WmdaAgent
import com.ralsavex.check.base.event.EventBusUtil
import com.ralsavex.check.base.util.ScrollUtil
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme
import com.ralsavex.check.base.view.irecycler.OnItemClickListener
import com.ralsavex.check.base.view.pulltorefresh.PtrFrameLayout
import com.ralsavex.check.base.view.pulltorefresh.handler.DefaultPtrHandler
import com.ralsavex.check.base.view.pulltorefresh.header.HeaderFactory
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.event.CartChangedEvent
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FeedWrapperAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FlowItemAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.SearchFilterBar
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterCommonVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterPriceVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.NewOnePriceVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.OnePriceRequestParams
import com.ralsavex.hunter.bussiness.partner.mvvm.event.PartnerChangedEvent
import com.ralsavex.hunter.bussiness.partner.mvvm.helper.LocalPartnerModel
import com.ralsavex.hunter.bussiness.partner.mvvm.model.LocalViewModel
import com.ralsavex.hunter.bussiness.partner.mvvm.view.LocalContentView
import com.ralsavex.hunter.bussiness.partner.mvvm.view.LocalTitleView
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CityPartnerDetailVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CommonDialogVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.VideoImageVo
import com.ralsavex.hunter.common.util.CommonUtil
import com.ralsavex.hunter.login.event.LoginEvent
import com.ralsavex.hunter.login.manager.LoginInfo
import com.ralsavex.hunter.statistics.trace.Tracer
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderUtil
import com.ralsavex.uilib.common.ZZLinearLayout
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.dialog.config.DialogConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.entity.DialogCallbackEntity
import com.ralsavex.uilib.dialog.framework.DialogBuilder
import com.ralsavex.uilib.dialog.framework.DialogCallback
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderVo
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback
import lib.common.router.api.Router
import lib.base.ui.statusbar.StatusBarCompat
import lib.common.ui.toast.ToastType
import lib.common.ui.toast.ToastUtil
import util.lib.common.export.UtilExport
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class MainLocalFragment : CheckSupportBaseFragment(), SearchFilterBar.SearchFilterBarCallback {

    /**
     * Sizes scaled from design units by adaptRight: the two paddings go to setPadding on the
     * footers, and the two heights are what animHelper.showView receives for the loading-more and
     * bottom footers.
     */
    private val smallPadding = UtilExport.media().adaptRight(5f);
    private val mediumPadding = UtilExport.media().adaptRight(10f);
    private val loadingMoreHeight = UtilExport.media().adaptRight(50f);
    private val bottomHeight = UtilExport.media().adaptRight(120f);

    /**
     * Floating feed header below the top bar; titleBarVisibility shows it only once the one-price
     * section has scrolled under the title.
     */
    private lateinit var feedParent: LinearLayout
    private lateinit var stationName: ZZTextView
    private lateinit var stationStarName: ZZTextView
    private lateinit var locationName: ZZTextView
    private lateinit var starIcon: ImageView
    private lateinit var headImage: ZZSimpleDraweeView
    private lateinit var rlyParent: LinearLayout
    private lateinit var phoneIcon: ImageView
    private lateinit var shareIcon: ImageView

    /**
     * Partner whose detail and feed are on screen; the loadPartnerDetail calls and most page-show
     * traces use it.
     */
    private var partnerId: String? = null
    // Partner to switch to once the user confirms the tips dialog
    private var newPartnerId: String? = null
    /**
     * Null until the first nearest-partner result, true when that result reports a different
     * partner; showTipsDialog acts only on true, and the detail observer sets it back to false.
     */
    private var partnerIdChanged: Boolean? = null
    /**
     * Message for the partner-change dialog, taken from the nearest-partner result.
     */
    private var tips: String? = null

    private lateinit var feedStationName: ZZTextView
    private lateinit var feedSubStationName: ZZTextView

    /**
     * Media of the current partner converted by animHelper; handed whole to VideoActivity on a
     * media click.
     */
    private var mediaList: ArrayList<VideoImageVo>? = null
    private var sortModel: FilterItemModel? = null
    /**
     * Starts as an empty model, while resetFilters sets it to null; isFilterChanged compares only
     * its id against the new selection.
     */
    private var firstCateModel: FilterItemModel? = FilterItemModel()
    private var selectedLevelModels: MutableList<FilterItemModel> = ArrayList()
    private var selectedFinenessModels: MutableList<FilterItemModel> = ArrayList()
    private var secondCateModels: MutableList<FilterItemModel> = ArrayList()
    private var priceMin = ""
    private var priceMax = ""
    /**
     * Extra filter selections from the price/filter popup; passed as-is to loadFlowData and
     * counted by updateFilterCounts.
     */
    private var selectFilterMap: Map<String, List<String>>? = null
    private var rstmark: String? = null
    /**
     * Set to the current time in milliseconds whenever onFilterSelected runs, and sent with every
     * page request after that.
     */
    private var rstmarkEs: String? = null

    /**
     * Paging state: pageNum is the next page to request (1 after resetAndLoad, then incremented by
     * onFlowDataLoaded for each non-empty page), loading blocks a second request while one is
     * pending, and hasMore says the last page was non-empty.
     */
    private var pageNum = 1
    private val pageSize = 20
    private var loading = false
    private var hasMore = false
    /**
     * Feed footer that shows loading, empty or error for page 1; placeHolderHeight stays 0 until
     * addPlaceHolder sets it.
     */
    private var contentPlaceHolder: LottiePlaceHolderLayout? = null
    private var placeHolderHeight = 0

    /**
     * Blank feed footer that pads a short list; fillerHeight is the height passed when loadPage
     * hides it, while onFlowDataLoaded computes its own height when showing it.
     */
    private var fillerView: View? = null
    private var fillerHeight = 0

    /**
     * Supplies layout params, show/hide of the footers with a given height, and the media list
     * conversion.
     */
    private val animHelper: LocalPartnerModel by lazy {
        LocalPartnerModel()
    }

    /**
     * Wraps flowAdapter (linked in bindViews) and holds the footers; it is the adapter set on the
     * RecyclerView.
     */
    private val feedAdapter: FeedWrapperAdapter by lazy {
        FeedWrapperAdapter()
    }
    private var loadingMoreView: View? = null
    private var bottomView: View? = null

    private lateinit var viewModel: LocalViewModel
    /**
     * Page-level placeholder that wraps rootView and is the view onCreateView returns; it shows
     * empty, error or content for the whole page, while contentPlaceHolder covers only the feed.
     */
    private lateinit var parentHolderLayout: LottiePlaceHolderLayout

    /**
     * Product feed adapter with two handlers. A cart click traces, sends a logged-out user to the
     * login page, and otherwise remembers the product in cartGoods so handleCartResult can mark it
     * after addIntoCart answers. An item click opens a product (type 1) or banner (type 2) jump
     * URL; other types are ignored.
     */
    private val flowAdapter: FlowItemAdapter by lazy {
        FlowItemAdapter().apply {
            setOnCartClickListener(object : FlowItemAdapter.OnCartClickListener {
                override fun onShoppingCartClick(cartGoods: NewOnePriceVo, index: Int) {
                    Tracer.trace("localpartnerPage", "shoppingCartClick", "productId", cartGoods.productId)
                    if (!LoginInfo.getInstance().isLogin()) {
                        Router.createRoute().setTradeLine("core").setPageType("login").setAction("jump").navigation(UtilExport.APP().getContext())
                        return
                    }
                    this@MainLocalFragment.cartGoods = cartGoods
                    clickedIndex = index
                    viewModel.addIntoCart(cartGoods)
                }
            })
            setOnItemClickListener(object : OnItemClickListener<FlowItemVo> {
                override fun onItemClick(index: Int, vo: FlowItemVo?, v: View?) {
                    Tracer.trace("localpartnerPage", "goodsFeedClick", "productId", vo?.buyoutPrice?.productId, "jumpUrl", vo?.buyoutPrice?.jumpUrl)
                    if (vo == null) {
                        return
                    }
                    if (vo.type == 1) {
                        // Remembered so onResume can ask loadSingleBrush for this product after
                        // the user comes back, and the singleBrush observer can find it in the
                        // feed.
                        productId = vo.buyoutPrice!!.productId
                        val jumpUrl = if (vo.buyoutPrice != null) vo.buyoutPrice!!.jumpUrl else ""
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            Router.fromUrl(jumpUrl).navigation(this@MainLocalFragment.context)
                        }
                    } else if (vo.type == 2 && vo.banner != null) {
                        val banner = vo.banner!!
                        if (!TextUtils.isEmpty(banner.jumpUrl)) {
                            Router.fromUrl(vo.banner!!.jumpUrl).navigation(this@MainLocalFragment.context)
                        }
                    }
                }

            })
        }
    }

    private val titleBar: LocalTitleView by lazy {
        // The lazy block defers building the title view until first access, so requireContext()
        // only runs then and fails if the fragment is detached.
        val context = requireContext()
        LocalTitleView(context).apply {
            setOnImageItemClick(object : LocalTitleView.ImageItemClickListener {
                override fun onItemClick(data: List<String>?, url: String?, from: String) {
                    // "1" 表示站点信息点击，其余为媒体点击
                    if (from == "1") {
                        Tracer.trace(TRACE_PAGE_NAME, "stationInfoClick", "partnerId", partnerId)
                    } else {
                        // Media clicks without data do nothing; station clicks are only traced.
                        if (data.isNullOrEmpty()) {
                            return
                        }
                        Tracer.trace(TRACE_PAGE_NAME, "mediaClick", "partnerId", partnerId)
                        val intent = Intent(this@apply.context, VideoActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("dataList", mediaList)
                        intent.putExtras(bundle)
                        // The first entry of data joined with url is sent as selectedItem, next to
                        // the full mediaList in dataList.
                        val selectedItem = data[0]+url
                        intent.putExtra("selectedItem", selectedItem)
                        this@apply.context.startActivity(intent)
                    }
                }
            })
        }
    }

    private lateinit var scrollView: NestedScrollView
    private lateinit var searchView: LinearLayout
    private lateinit var zzScrollView: ZZLinearLayout
    private lateinit var rootView: View
    private lateinit var fmParent: FrameLayout
    private lateinit var fmTitle: FrameLayout
    private lateinit var fmFragment: FrameLayout
    private lateinit var llParentFloat: LinearLayout
    private lateinit var filterContainer: SearchFilterBar

    private var clickedIndex = -1

    /**
     * Latest partner detail from the observer; the search, phone and share handlers and loadPage
     * read it, and each copes with null before the detail arrives.
     */
    private var partnerDetail: CityPartnerDetailVo? = null
    /**
     * Product of the last cart click; handleCartResult marks it as in the cart or passes it to
     * handleAddCartFailed.
     */
    private var cartGoods: NewOnePriceVo? = null

    /**
     * When true, the next time the fragment is shown onHiddenChanged re-resolves the nearest
     * partner; a nearest-partner result clears it.
     */
    private var needRefresh = false

    fun setNeedRefresh(isNeedRefresh: Boolean) {
        needRefresh = isNeedRefresh
    }

    /**
     * Runs on show and hide; only showing traces a page view and, if requested, reloads the
     * nearest partner.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            Tracer.trace("localpartnerPage", "pageShow", "partnerId", partnerId)

            if (needRefresh) {
                viewModel.loadNearestCityPartnerId();
            }
        }
    }

    /**
     * Product last opened from the feed; onResume refreshes its cart state while it is non-empty,
     * and the singleBrush observer empties it once matched.
     */
    private var productId: String? = null

    /**
     * Observers are bound to the fragment's own lifecycle, so they stay active from here until
     * onDestroy, across view recreation, and are in place before onCreateView starts the first
     * load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(LocalViewModel::class.java)
        viewModel.initData()

        viewModel.cityPartnerIdLiveData.observe(this, Observer { result ->
            result ?: return@Observer
            // A result whose change flag is null is dropped without loading anything.
            partnerIdChanged = result.partnerIdChangeDetected ?: return@Observer
            tips = result.tips

            // On a change the old partner stays on screen and the new one waits in newPartnerId
            // for the dialog: old A and new B give partnerId A and newPartnerId B, and accepting
            // the dialog switches to B. Without a change the new partner is shown directly.
            if (partnerIdChanged!!) {
                newPartnerId = result.newPartner?.id
                partnerId = result.oldPartner?.id
            } else {
                partnerId = result.newPartner?.id
            }
            // The pending refresh is satisfied by this result.
            needRefresh = false
            Tracer.trace("localpartnerPage", "pageShow", "partnerId", partnerId)
            viewModel.loadPartnerDetail(partnerId)
        })

        // Updates the cart state of the product remembered in productId: the first item with that
        // productId and a complete result gets browseType and hasInMyCart, which is "false" when
        // cartState trims to "0" and "true" otherwise. With a null cartState or browseType no item
        // changes and productId is kept.
        viewModel.singleBrushLiveData.observe(this) { vo ->
            if (flowAdapter.getData() != null) {
                for (f in flowAdapter.getData()) {
                    if (f.buyoutPrice == null || f.buyoutPrice!!.productId != productId) continue

                    if (vo != null && vo.cartState != null && vo.browseType != null) {
                        f.buyoutPrice!!.browseType = vo.browseType
                        if (UtilExport.STRING().equalsWithTrim(vo.cartState, "0")) {
                            f.buyoutPrice!!.hasInMyCart = "false"
                        } else {
                            f.buyoutPrice!!.hasInMyCart = "true"
                        }

                        // Emptying productId stops onResume from asking again; the break ends the
                        // scan at the first match.
                        productId = ""
                        break
                    }
                }
                flowAdapter.notifyDataSetChanged()
            }
        }

        viewModel.cityPartnerDetailLiveData.observe(this, Observer { data ->
            refreshLayout?.refreshComplete()
            if (data != null) {
                partnerDetail = data
                // 合伙人是否已经过期下架
                if (data.validPartner == null || data.validPartner == 0) {
                    // Expired partner: the whole page shows empty and a dialog that cannot be
                    // dismissed shows the tips; click position 1000 resets the filters and opens
                    // clientJumpUrlWhenEmpty.
                    parentHolderLayout.showEmpty()
                    val dialogVo = CommonDialogVo(
                        (data.tips ?: ""), "#000000", "知道了", "",
                        "", 1
                    )
                    DialogBuilder.create().setType("commonTitleContentButtonDialog")
                        .setParams(DialogParams<Any>().setDataResource(dialogVo))
                        .setConfig(DialogConfig().setCancelable(false).setAnimationEnabled(true).setCancelableOnBack(false).setFullScreen(false).setPosition(0))
                        .setCallback(object : DialogCallback<Any>() {
                            override fun callback(dialogCallBackEntity: DialogCallbackEntity) {
                                super.callback(dialogCallBackEntity)
                                if (dialogCallBackEntity.clickPosition == 1000) {
                                    resetFilters()
                                    contentView
                                            .setSortText(if (sortModel == null) UtilExport.APP().getStringById(R.string.sort_default) else sortModel!!.name)
                                    Router.fromUrl(data.clientJumpUrlWhenEmpty).navigation(context)
                                }
                            }
                        })
                        .show(activity?.supportFragmentManager)
                } else {
                    // Valid partner: header, title, media and each content module are bound, then
                    // the partner-change dialog may show.
                    parentHolderLayout.showContent()
                    // 设置城市合伙人信息
                    titleBar.setData(data)
                    updateMedia(data)
                    bindPartnerInfo(data)

                    contentView.bindBanners(data.banners)
                    contentView.bindAuctionModule(data.auctionModule, partnerId!!, true)
                    contentView.bindDirectSale(data.directSaleModule)
                    contentView.bindRecycle(data.recycleModule)
                    contentView.bindBuyout(data.buyoutModule)
                    showTipsDialog()
                    // Cleared once the tips dialog is shown, so the detail reloaded after the
                    // user's choice does not show it again.
                    partnerIdChanged = false
                }
            }
            // Runs for every detail emission, null and expired ones included, so the feed always
            // restarts at page 1 without scrolling.
            resetAndLoad(false)
        })

        viewModel.flowItemsLiveData.observe(this, Observer { data ->
            data ?: return@Observer
            onFlowDataLoaded(data)
        })

        // Answer to attribute click type 5 in contentView: navigates to the returned
        // partnerTabUrl; null is ignored.
        viewModel.parentUserProperLinkLiveData.observe(this, Observer { data ->
            data ?: return@Observer
            Router.fromUrl(data.partnerTabUrl).navigation(context)
        })

        viewModel.addIntoCarResultLiveData.observe(this, Observer { data ->
            handleCartResult(data)
        })

        // Picks the sort: the last model flagged isDefault wins because the loop does not stop,
        // and the first model is used only when sortModel is still null. updateFilterBar runs even
        // when data is null.
        viewModel.homeFilterLiveData.observe(this, Observer { data ->
            if (data != null) {
                if (data.data != null && data.data.size > 0) {
                    for (filterModel in data.data) {
                        if (filterModel.isDefault) {
                            sortModel = filterModel
                        }
                    }
                    if (sortModel == null) {
                        sortModel = data.data[0]
                    }
                }
                filterContainer.setSortCurrSortModel(data)
            }
            updateFilterBar()
        })

        // Error type "1" shows the page error, "2" also stops the refresh spinner, and "3" goes to
        // showLoadError for the feed; other types are ignored.
        viewModel.errorBackLiveData.observe(this, Observer { data ->
            when (data.errorType) {
                "1" -> {
                    parentHolderLayout.showError()
                }

                "2" -> {
                    refreshLayout?.refreshComplete()
                    parentHolderLayout.showError()
                }

                "3" -> {
                    showLoadError()
                }
            }
        })
    }

    /**
     * bindViews must run before bindListeners, whose listeners use the lateinit views it assigns;
     * footers are added to feedAdapter one after another, and only then does
     * loadNearestCityPartnerId start the nearest partner, detail, feed chain.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        rootView = inflater.inflate(R.layout.fragment_local_partner, container, false);
        EventBusUtil.register(this)
        initRefreshLayout(rootView)
        bindViews(rootView)
        initRecyclerView()
        addFillerView()
        addLoadingMoreView()
        addBottomView()
        addPlaceHolder()
        bindListeners()

        viewModel.loadNearestCityPartnerId()

        // The page placeholder wraps rootView and is returned in its place; its retry restarts the
        // refresh spinner and reloads the current partner's detail.
        parentHolderLayout = LottiePlaceHolderLayout(requireActivity())
        PlaceHolderUtil.attach(rootView, parentHolderLayout, object : PlaceHolderCallback {
            override fun onRetry(state: IPlaceHolderLayout.State) {
                refreshLayout?.autoRefresh()
                viewModel.loadPartnerDetail(partnerId)
            }
        })
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return parentHolderLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    /**
     * After a successful login the current partner's detail is reloaded, which in turn reloads the
     * feed; failed logins and events without type info are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent?) {
        event ?: return
        event.getLoginTypeInfo() ?: return
        val vo = event.getLoginTypeInfo()
        if (vo.isLoginSuccess()) {
            viewModel.loadPartnerDetail(partnerId)
        }
    }

    /**
     * Asks for the current cart state of the product last opened from the feed; the singleBrush
     * observer applies the answer.
     */
    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        if (!UtilExport.STRING().isNullOrEmpty(productId, true) && productId != null) {
            viewModel.loadSingleBrush(productId!!)
        }
        NBSFragmentSession.fragmentResumeEnd(this)
    }


    /**
     * Target is the one-price view's top plus the title bar height, e.g. 1200 + 300 = 1500, which
     * is exactly the point where titleBarVisibility starts showing the floating feed header.
     */
    fun scrollToOnePrice() {
        scrollView.smoothScrollTo(0, contentView.getOnePriceView().top + titleBar.measuredHeight)
    }

    /**
     * Clears every filter selection, picks the default sort from the cached filter data by the
     * same rule as the homeFilter observer, and pushes the cleared state to filterContainer with a
     * zero count. It loads nothing itself; the callers other than the expired-partner dialog
     * follow it with loadPartnerDetail, whose observer restarts the feed.
     */
    fun resetFilters() {
        selectedLevelModels.clear()
        selectedFinenessModels.clear()
        secondCateModels.clear()
        sortModel = null
        firstCateModel = null
        priceMin = ""
        priceMax = ""
        selectFilterMap = null

        val filterModel = viewModel.homeFilterLiveData.value
        filterModel?.apply {
            if (this.data != null && this.data.size > 0) {
                for (model in this.data) {
                    if (model.isDefault) {
                        sortModel = model
                    }
                }
                if (sortModel == null) {
                    sortModel = this.data[0]
                }
                filterContainer.setSortCurrSortModel(filterModel)
            }
            updateFilterBar()
        }

        filterContainer.setFilterViewBackground(R.color.filter_bar_bg)
        filterContainer.setFilterType(true)
        filterContainer.setSelectedFilters(sortModel, firstCateModel, secondCateModels, selectedLevelModels, ArrayList(), selectedFinenessModels, null, null)

        filterContainer.updateFilterCount(false, 0)
    }

    /**
     * Returns false only when the first category id is unchanged, both the previous and the new
     * second category lists hold exactly one item, and the new item is the same object as the one
     * in selectedSecondCates. Brand [X] then [X] keeps the price filters; [X] then [X, Y], or a
     * new category, returns true and onFilterSelected clears them.
     */
    private fun isFilterChanged(newFirstCateModel: FilterItemModel?, newBrandModels: List<FilterItemModel>): Boolean {
        if (!UtilExport.STRING().equalsWithTrim(
                        firstCateModel?.id,
                        newFirstCateModel?.id
                )) {
            return true
        }

        if (UtilExport.ARRAY().getSize(secondCateModels) != 1) {
            return true
        }

        if (UtilExport.ARRAY().getSize(newBrandModels) != 1) {
            return true
        }
        if (UtilExport.ARRAY().getItem(selectedSecondCates, 0) as FilterItemModel? !== UtilExport.ARRAY().getItem(newBrandModels, 0) as FilterItemModel?) {
            return true
        }

        return false
    }

    /**
     * Quick filter selections are ignored; bindViews hides the quick filter view.
     */
    override fun onQuickFilterSelected(selectedQuickFilters: List<QuickFilterItemVo>?) {
    }

    /**
     * Stores the price bounds and extra filters, refreshes the counts and reloads the feed from
     * page 1, scrolled to the one-price section.
     */
    override fun onPriceFilterSelected(priceMin: String?, priceMax: String?, selectFilterMap: Map<String, List<String>>?) {
        this.priceMin = priceMin!!
        this.priceMax = priceMax!!
        this.selectFilterMap = selectFilterMap
        updateFilterCounts()
        resetAndLoad(true)
    }

    /**
     * Runs isFilterChanged against the previous state before copying anything, then adopts the
     * passed lists themselves rather than copies, stamps rstmarkEs and reloads from page 1.
     */
    override fun onFilterSelected(sortModel: FilterItemModel?, firstCateModel: FilterItemModel?, secondCateModels: MutableList<FilterItemModel>,
                    selectedLevelModel: MutableList<FilterItemModel>,
                    selectedQuickFilters: List<QuickFilterItemVo>, selectedFinenessModel: MutableList<FilterItemModel>,
                    filterPriceVo: FilterPriceVo?, selectedRamModel: List<FilterCommonVo.Item>) {
        if (isFilterChanged(firstCateModel, secondCateModels)) {
            priceMin = ""
            priceMax = ""
            selectFilterMap = null
            filterContainer.resetSelectFilter()
        }

        // selectedSecondCates is a separate copy, so the next isFilterChanged compares against
        // this selection even if the passed list is changed later.
        selectedSecondCates.clear()
        selectedSecondCates.addAll(secondCateModels)
        rstmarkEs = System.currentTimeMillis().toString()
        this.sortModel = sortModel
        this.firstCateModel = firstCateModel
        this.secondCateModels = secondCateModels
        this.selectedLevelModels = selectedLevelModel
        this.selectedFinenessModels = selectedFinenessModel

        updateFilterBar()

        resetAndLoad(true)
    }

    /**
     * Mirrors filterContainer onto the filter row inside contentView: sort name (default text when
     * no sort), brand count, quality and fineness counts, and the combo trigger, enabled only when
     * exactly one second category is chosen.
     */
    private fun updateFilterBar() {
        val sortName = if (sortModel == null) UtilExport.APP().getStringById(R.string.sort_default) else sortModel!!.name
        contentView
                .getFilterView()
                .updateSortItem(false, R.drawable.ic_filter_arrow_down, sortName)

        val sameBrand = UtilExport.APP().getStringById(R.string.same_brand)
        val filterBarNum = filterContainer.getSelectModelCount()
        val comboTriggerEnable = UtilExport.ARRAY().getSize(secondCateModels) == 1

        contentView
                .getFilterView()
                .updateBrandItem(false, R.drawable.ic_filter_arrow_down, sameBrand, filterBarNum)
        contentView
                .getFilterView()
                .setComboTriggerEnable(comboTriggerEnable)

        val quality = UtilExport.APP().getStringById(R.string.quality)
        contentView
                .getFilterView()
                .updateQualityItem(false, R.drawable.ic_filter_arrow_down, quality, filterContainer.selectLevelCount)

        val fineness = UtilExport.APP().getStringById(R.string.fineness)
        contentView
                .getFilterView()
                .updateFinenessItem(false, R.drawable.ic_filter_arrow_down, fineness, filterContainer.selectFinenessCount)

        updateFilterCounts()
    }

    /**
     * Total is the number of values over all lists in selectFilterMap, e.g. two lists of 2 and 1
     * values give 3; null or empty gives 0. Both filter views show the same total.
     */
    private fun updateFilterCounts() {
        var totalCount = 0
        selectFilterMap?.apply {
            if (this.isNotEmpty()) {
                for (v in values) {
                    totalCount += UtilExport.ARRAY().getSize(v)
                }
            }
        }

        contentView
                .getFilterView()
                .updateFilterCount(false, totalCount)
        filterContainer.updateFilterCount(false, totalCount)
    }

    /**
     * Copy of the previous second category selection, kept for isFilterChanged.
     */
    private val selectedSecondCates: MutableList<FilterItemModel> = ArrayList()

    @SuppressLint("ResourceType")
    private fun bindListeners() {
        filterContainer.setOnClickCallback(object : SearchFilterBar.OnClickCallback {
        })

        // Opens search with fixed cateId "101", the same category loadPage requests, and the
        // labelIds of the buyout conditions, null when any part of that chain is missing.
        searchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Each click handler is bracketed by these instrumentation enter/exit calls.
                NBSActionInstrumentation.onClickEventEnter(v)
                WmdaAgent.onViewClick(v)
                Tracer.trace("localpartnerPage", "searchClick")
                Router.createRoute()
                        .setTradeLine("core").setPageType("search")
                        .setAction("jump")
                        .putBoolean("isFromLocalPartner", true)
                        .putString("labelId", if (partnerDetail == null || partnerDetail!!.buyoutModule == null || partnerDetail!!.buyoutModule!!.conditions == null) null else partnerDetail!!.buyoutModule!!.conditions!!.labelIds)
                        .putString("cateId", "101")
                        .putString("fromType", "native")
                        .putString("pageId", "")
                        .navigation(UtilExport.APP().getTopContext())
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        phoneIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v)
                WmdaAgent.onViewClick(v)
                Tracer.trace("localpartnerPage", "phoneClick")
                // With the detail loaded but no contact an info dialog shows; with a contact the
                // number is called; before the detail loads the click does nothing.
                if (partnerDetail != null && (partnerDetail!!.contact == null || partnerDetail!!.contact!!.isEmpty())) {
                    val content = CommonDialogVo(
                            "暂无该站点联系方式，您可联系客服进行咨询",
                            "",
                            "好的",
                            "",
                            "",
                            1
                    )
                    DialogBuilder.create().setType("commonTitleContentButtonDialog")
                            .setParams(DialogParams<Any>().setDataResource(content))
                            .setConfig(DialogConfig().setCancelable(false).setAnimationEnabled(true).setCancelableOnBack(false).setFullScreen(false).setPosition(0))
                            .setCallback(object : DialogCallback<Any>() {
                            })
                            .show(activity?.supportFragmentManager)
                } else if (partnerDetail != null) {
                    CommonUtil.callPhone(partnerDetail!!.contact)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        shareIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v)
                WmdaAgent.onViewClick(v)
                Tracer.trace("localpartnerPage", "shareClick", "partnerId", partnerId)
                // Before the detail loads, null is passed as the share info.
                CommonUtil.share(if (partnerDetail == null) null else partnerDetail!!.shareInfo)
                NBSActionInstrumentation.onClickEventExit()
            }

        })

        filterContainer.setCallback(this)
        filterContainer.setFilterViewBackground(R.color.filter_bar_bg)
        // Drives three things: floating feed header visibility, the top bar fade, and loading the
        // next page at the very bottom.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val onePriceTop = contentView.getOnePriceView().top

                titleBarVisibility(onePriceTop, scrollY)

                // The top bar fades in over the first adaptRight(95f) pixels: with that at 190,
                // scrollY 95 gives percent 0.5 and alpha 127; past it everything is fully opaque.
                if (scrollY <= UtilExport.media().adaptRight(95f)) {
                    val percent = scrollY.toFloat() / UtilExport.media().adaptRight(95f)
                    rlyParent.setBackgroundColor(Color.argb((percent * 255).toInt(), 38, 39, 50))
                    stationName.setTextColor(Color.argb((percent * 255).toInt(), 255, 255, 255))
                    stationStarName.setTextColor(Color.argb((percent * 255).toInt(), 255, 180, 0))
                    locationName.setTextColor(Color.argb((percent * 255).toInt(), 153, 153, 159))
                    starIcon.setAlpha(percent)
                    headImage.setAlpha(percent)
                } else if (scrollY > UtilExport.media().adaptRight(95f)) {
                    rlyParent.setBackgroundColor(Color.rgb(38, 39, 50))
                    stationName.setTextColor(Color.argb(255, 255, 255, 255))
                    stationStarName.setTextColor(Color.argb(255, 255, 180, 0))
                    locationName.setTextColor(Color.argb(255, 153, 153, 159))
                    starIcon.setAlpha(1f)
                    headImage.setAlpha(1f)
                }

                // The end counts only when scrollY equals content height minus viewport height;
                // loadPage's loading flag keeps repeated bottom events from firing extra requests.
                val childAt = v.getChildAt(0)
                if (scrollY == childAt.measuredHeight - v.measuredHeight) {
                    if (hasMore) {
                        loadPage(pageNum)
                    }
                }
            }
        })
    }

    /**
     * Visible when the one-price view has top > 0 and the scroll has passed top + title height, or
     * when its top is negative; top 0 keeps it hidden. With top 1200 and title 300, scrollY 1499
     * hides it and 1500 shows it.
     */
    private fun titleBarVisibility(onePriceTop: Int, scrollY: Int) {
        feedParent.visibility = if ((onePriceTop > 0 && onePriceTop + titleBar.measuredHeight <= scrollY) || onePriceTop < 0) View.VISIBLE else View.GONE
    }

    override fun enableDefaultStatusBar(): Boolean {
        return false
    }

    /**
     * Null counts as not at the top, which blocks pull-to-refresh.
     */
    private fun isScrollAtTop(scrollView: NestedScrollView?): Boolean {
        return scrollView != null && scrollView.scrollY <= 0
    }

    /**
     * Creates the filler once and adds it as a footer; it starts hidden, and onFlowDataLoaded
     * later sizes it from the item count.
     */
    private fun addFillerView() {
        if (fillerView == null) {
            fillerHeight = placeHolderHeight - flowAdapter.getItemHeight()

            fillerView = View(
                    activity
            )
            fillerView!!.layoutParams = animHelper.createLayoutParams(-1, fillerHeight)
            feedAdapter.addFooterView(fillerView)
        }

        animHelper.showView(fillerView, false, fillerHeight)
    }

    /**
     * Inflated once with wrap-content height and hidden; it is shown only for pages after the
     * first.
     */
    private fun addLoadingMoreView() {
        if (loadingMoreView == null) {
            loadingMoreView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_feed_loading_more, null)
            loadingMoreView!!.layoutParams = animHelper.createLayoutParams(-1, -2)
            loadingMoreView!!.setPadding(0, smallPadding, 0, smallPadding)
            feedAdapter.addFooterView(loadingMoreView)
        }

        animHelper.showView(loadingMoreView, false, loadingMoreHeight)
    }

    /**
     * Inflated once and hidden; onFlowDataLoaded shows it when the list is non-empty and no more
     * pages remain.
     */
    private fun addBottomView() {
        if (bottomView == null) {
            bottomView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_feed_bottom, null)
            bottomView!!.layoutParams = animHelper.createLayoutParams(-1, -2)
            bottomView!!.setPadding(0, 0, 0, mediumPadding)
            feedAdapter.addFooterView(bottomView)
        }

        animHelper.showView(bottomView, false, bottomHeight)
    }

    /**
     * Feed placeholder, created once at adaptRight(800f) height; its retry reloads page 1 of the
     * feed only, not the partner detail.
     */
    private fun addPlaceHolder() {
        if (contentPlaceHolder == null) {
            placeHolderHeight = UtilExport.media().adaptRight(800f)

            contentPlaceHolder = LottiePlaceHolderLayout(requireActivity())
            contentPlaceHolder!!.layoutParams = animHelper.createLayoutParams(-1, placeHolderHeight)
            contentPlaceHolder!!.setPlaceHolderCallback(object : PlaceHolderCallback {
                override fun onRetry(state: IPlaceHolderLayout.State) {
                    resetAndLoad(false)
                }
            })

            contentPlaceHolder!!.setPlaceHolderBackgroundColor(UtilExport.APP().getColorById(R.color.placeholder_bg))
            val phVo = LottiePlaceHolderVo()
            phVo.setEmptyText(UtilExport.APP().getStringById(R.string.placeholder_empty))
            contentPlaceHolder!!.setLottiePlaceHolderVo(phVo)
            feedAdapter.addFooterView(contentPlaceHolder)
        }
    }

    /**
     * Attribute clicks: types 1 to 4 and 7 scroll to the one-price section and open the sort,
     * brand, quality, fineness or full filter popup; 5 fetches the partner link, 6 reloads the
     * detail, and other types are ignored.
     */
    private val contentView: LocalContentView by lazy {
        LocalContentView(requireContext()).apply {
            this.setOnAttributesClickedListener(object : LocalContentView.OnAttributesClickedListener {
                override fun onAttributesClicked(type: Int) {
                    when (type) {
                        1 -> {
                            scrollToOnePrice()
                            filterContainer.showSortPop()
                        }

                        2 -> {
                            scrollToOnePrice()
                            filterContainer.showBrandPop()
                        }

                        3 -> {
                            scrollToOnePrice()
                            filterContainer.showQualityPop()
                        }

                        4 -> {
                            scrollToOnePrice()
                            filterContainer.showFinenessPop()
                        }

                        5 -> viewModel.loadParentUserProperLink(partnerId)
                        6 -> viewModel.loadPartnerDetail(partnerId)
                        7 -> {
                            scrollToOnePrice()
                            filterContainer.showFilterPop()
                        }

                        else -> {}
                    }
                }

            })
        }
    }

    /**
     * Title and location are joined with " | " only when both are non-empty: "A" and "B" give "A |
     * B", while null and "B" give "B". A null name or score shows as empty text.
     */
    private fun bindPartnerInfo(data: CityPartnerDetailVo) {
        stationName.text = if (data.partnerName == null) "" else data.partnerName
        stationStarName.text = if (data.starScore == null) "" else data.starScore
        var title: String? = data.title
        var location: String? = data.location
        val partnerInfo = StringBuilder()
        if (title == null || title.isEmpty() || location == null || location.isEmpty()) {
            partnerInfo
                    .append(if (data.title == null) "" else data.title)
                    .append(if (data.location == null) "" else data.location)
        } else {
            partnerInfo
                    .append(if (data.title == null) "" else data.title)
                    .append(" | ")
                    .append(if (data.location == null) "" else data.location)
        }
        locationName.text = partnerInfo.toString()
        headImage.setImageURI(data.portrait)

        feedStationName.text = data.buyoutModule?.title ?: ""
        feedSubStationName.text = data.buyoutModule?.subTitle ?: ""
    }

    private fun updateMedia(data: CityPartnerDetailVo) {
        mediaList = animHelper.toVideoImageList(data.media)
    }

    /**
     * Restarts paging at page 1; clearing loading lets this request start even while an earlier
     * one is still pending, and the adapter is emptied before the request goes out.
     */
    private fun resetAndLoad(scrollToTop: Boolean) {
        if (scrollToTop) {
            scrollToOnePrice()
        }
        pageNum = 1
        loading = false
        hasMore = false
        flowAdapter.clear()
        loadPage(pageNum)
    }

    /**
     * Does nothing while a request is pending, or for a later page when the last page was empty.
     * Page 1 shows the loading placeholder and hides the other footers; later pages show the
     * loading-more footer instead.
     */
    private fun loadPage(page: Int) {
        if (loading) return

        if (pageNum != 1 && !hasMore) {
            return
        }

        pageNum = page
        loading = true

        if (pageNum == 1) {
            animHelper.showView(contentPlaceHolder, true, placeHolderHeight)
            animHelper.showView(fillerView, false, fillerHeight)
            LocalPartnerModel().showView(loadingMoreView, false, loadingMoreHeight)
            LocalPartnerModel().showView(bottomView, false, bottomHeight)
            contentPlaceHolder?.showLoading()
        } else {
            animHelper.showView(contentPlaceHolder, false, placeHolderHeight)
            animHelper.showView(loadingMoreView, true, loadingMoreHeight)
            animHelper.showView(bottomView, false, bottomHeight)
        }

        // Selected grade ids go to b2bGradeIds and fineness ids to levelIds, each joined with "|",
        // e.g. ids 3 and 5 give "3|5"; null entries are skipped.
        val gradeIds: MutableList<String> = ArrayList()
        for (i in 0 until UtilExport.ARRAY().getSize(selectedLevelModels)) {
            val model = UtilExport.ARRAY().getItem(selectedLevelModels, i) as FilterItemModel?
            if (model != null) {
                gradeIds.add(model.id)
            }
        }
        val finessIds: MutableList<String> = ArrayList()
        for (i in 0 until UtilExport.ARRAY().getSize(selectedFinenessModels)) {
            val model = UtilExport.ARRAY().getItem(selectedFinenessModels, i) as FilterItemModel?
            if (model != null) {
                finessIds.add(model.id)
            }
        }

        // 处理商品筛选
        val goodSelectLabelIds: MutableList<String> = ArrayList()
        // At most one label string is added, taken from the partner detail's buyout conditions.
        if (partnerDetail?.buyoutModule?.conditions?.labelIds != null) {
            goodSelectLabelIds.add(partnerDetail?.buyoutModule?.conditions?.labelIds!!)
        }
        val onePriceRequestParams = OnePriceRequestParams()
        onePriceRequestParams.pageSize = pageSize.toString()
        onePriceRequestParams.pageNum = pageNum.toString()
        onePriceRequestParams.sortId = sortModel?.id
        onePriceRequestParams.rstmark = rstmark
        onePriceRequestParams.rstmarkEs = rstmarkEs
        // Category is fixed, matching the cateId the search click sends.
        onePriceRequestParams.cateId = "101"
        onePriceRequestParams.brandId = filterContainer.getBrandIds()
        onePriceRequestParams.modelIds = filterContainer.getModelIds()
        // Grade ids are sent only when the filter bar has not disabled grade filtering; otherwise
        // b2bGradeIds stays unset.
        if (!filterContainer.isGradeFilterDisabled()) {
            onePriceRequestParams.b2bGradeIds = UtilExport.ARRAY().join(gradeIds, "|")
        }
        onePriceRequestParams.labelIds = UtilExport.ARRAY().join(goodSelectLabelIds, "|")
        onePriceRequestParams.levelIds = UtilExport.ARRAY().join(finessIds, "|")

        viewModel.loadFlowData(onePriceRequestParams, selectFilterMap)
    }

    /**
     * Page 1 errors show in the feed placeholder with retry; later pages only toast. pageNum and
     * hasMore stay as they were, so the next bottom scroll asks for the same page again.
     */
    private fun showLoadError() {
        loading = false

        if (pageNum == 1) {
            contentPlaceHolder!!.showError()
        } else {
            ToastUtil.make(UtilExport.APP().getStringById(R.string.load_fail), ToastType.ERROR).show()
        }
    }

    /**
     * hasMore is judged on the filtered list, so a page whose items are all unsupported ends
     * paging. Page 1 shows the empty state when nothing is left; otherwise items are appended and
     * pageNum moves on.
     */
    private fun onFlowDataLoaded(flowData: List<FlowItemVo>) {
        var flowData = flowData
        flowData = FlowItemVo.filterSupportType(flowData)

        loading = false
        hasMore = !UtilExport.ARRAY().isEmpty(flowData)
        // pageNum still holds the page just loaded here, so a page 1 result never shows the
        // loading-more footer.
        animHelper.showView(loadingMoreView, pageNum > 1 && hasMore, loadingMoreHeight)

        if (pageNum == 1) {
            if (UtilExport.ARRAY().isEmpty(flowData)) {
                contentPlaceHolder!!.showEmpty()
                animHelper.showView(contentPlaceHolder, true, placeHolderHeight)
                return
            } else {
                contentPlaceHolder!!.showSuccess()
                animHelper.showView(contentPlaceHolder, false, placeHolderHeight)
                flowAdapter.clear()
            }
        }

        if (!UtilExport.ARRAY().isEmpty(flowData)) {
            pageNum++
        }
        appendFlowData(flowData)

        val itemCount = flowAdapter.itemCount
        val device = UtilExport.DEVICE()
        device.getDisplayWidth()
        // With 1 to 6 items the filler pads the list to six rows: 2 items of height 300 give a
        // 1200 filler.
        animHelper.showView(fillerView, 1 <= itemCount && 6 >= itemCount, (6 - itemCount)
                * flowAdapter.getItemHeight())
        // The bottom footer shows only when items exist and no more pages do; once it is visible
        // hasMore is forced to false.
        animHelper.showView(bottomView, !(UtilExport.ARRAY().isEmpty(flowAdapter.getData()) || hasMore), bottomHeight)

        if (bottomView?.getVisibility() == View.VISIBLE) {
            hasMore = false
        }
    }

    /**
     * Shown only while partnerIdChanged is true; the dialog cannot be dismissed, and any click
     * position other than 1000 switches to newPartnerId, resets the filters and reloads that
     * partner's detail.
     */
    private fun showTipsDialog() {
        if (partnerIdChanged == true) {
            val msg = CommonDialogVo(
                    tips ?: "",
                    "",
                    "不用了",
                    "",
                    "好的",
                    2
            )
            DialogBuilder.create().setType("commonTitleContentButtonDialog")
                    .setParams(DialogParams<Any>().setDataResource(msg))
                    .setConfig(DialogConfig().setCancelable(false).setAnimationEnabled(true).setCancelableOnBack(false).setFullScreen(false).setPosition(0))
                    .setCallback(object : DialogCallback<Any>() {
                        override fun callback(dialogCallBackEntity: DialogCallbackEntity) {
                            super.callback(dialogCallBackEntity)
                            if (dialogCallBackEntity.clickPosition != 1000) {
                                partnerId = newPartnerId
                                resetFilters()
                                contentView
                                        .setSortText(if (sortModel == null) UtilExport.APP().getStringById(R.string.sort_default) else sortModel!!.name)
                                viewModel.loadPartnerDetail(partnerId)
                                Tracer.trace("localpartnerPage", "pageShow", "partnerId", partnerId)
                            }
                        }
                    })
                    .show(activity?.supportFragmentManager)
        }
    }

    /**
     * Nothing shows for a null result or a finishing activity. Click position 1002 opens
     * depositNativeJumpUrl when it is non-empty, else depositJumpUrl.
     */
    fun showDepositDialog(b: AddIntoCarResultVo?) {
        if (b == null) {
            return
        }
        if (activity == null || CommonUtil.isActivityFinishing(activity)) {
            return
        }
        DialogBuilder.create().setType("HunterTitleContentLeftAndRightTwoBtnType")
                .setParams(DialogParams<Any>().setTitle("提示").setContent(b.msg).setButtonTexts(arrayOf<String>("取消", "确认")))
                .setConfig(DialogConfig().setCancelable(false).setCancelableOnTouchOutside(false).setPosition(0))
                .setCallback(object : DialogCallback<Any>() {
                    override fun callback(dialogCallBackEntity: DialogCallbackEntity) {
                        if (dialogCallBackEntity.position == 1002) {
                            if (!UtilExport.STRING().isEmpty(b.depositNativeJumpUrl)) {
                                Router.fromUrl(b.depositNativeJumpUrl).navigation(context)
                            } else {
                                Router.fromUrl(b.depositJumpUrl).navigation(context)
                            }
                        }
                    }
                })
                .show(requireActivity().supportFragmentManager)
    }

    /**
     * Code "0" posts CartChangedEvent, toasts and marks cartGoods as in the cart; "-1" opens the
     * deposit dialog; "-2" hands cartGoods and the adapter to handleAddCartFailed; any other code
     * toasts its message when it has one. Null results are ignored.
     */
    private fun handleCartResult(result: AddIntoCarResultVo?) {
        if (result == null) {
            return
        }
        when (result.code) {
            "0" -> {
                EventBusUtil.post(CartChangedEvent())
                ToastUtil.make(UtilExport.APP().getStringById(R.string.add_cart_success), ToastType.SUCCESS).show()

                cartGoods?.hasInMyCart = "true"
                flowAdapter.notifyDataSetChanged()
            }

            "-1" -> {
                showDepositDialog(result)
            }

            "-2" -> {
                if (cartGoods != null) {
                    viewModel.handleAddCartFailed(cartGoods!!, flowAdapter)
                }
            }

            else -> {
                if (!UtilExport.STRING().isEmpty(result.msg))
                    ToastUtil.make(result.msg, ToastType.ERROR).show()
            }
        }
    }

    /**
     * Appends to flowAdapter's own data list in place and notifies feedAdapter, the adapter on the
     * RecyclerView; empty input changes nothing.
     */
    private fun appendFlowData(data: List<FlowItemVo>) {
        if (UtilExport.ARRAY().isEmpty(data)) {
            return
        }

        val startPos = flowAdapter.itemCount
        val newInsertSize = data.size
        flowAdapter.getData().addAll(data)
        feedAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Same value as the page name written out in the other Tracer calls.
         */
        private const val TRACE_PAGE_NAME = "localpartnerPage"
    }

    /**
     * Binds views and places the title region, floating bar and floating feed header below the
     * status bar height plus adaptRight(44f), e.g. 60 + 88 = 148. Adding titleBar and contentView
     * here creates those lazy views, and feedAdapter is linked to flowAdapter.
     */
    private fun bindViews(rootView: View) {
        feedStationName = rootView.findViewById(R.id.tv_station_name)
        feedSubStationName = rootView.findViewById(R.id.tv_station_sub_name)
        fmParent = rootView.findViewById(R.id.fm_parent)
        scrollView = rootView.findViewById(R.id.scroll_view)
        searchView = rootView.findViewById(R.id.ll_search_view)
        fmTitle = rootView.findViewById(R.id.fm_title);
        zzScrollView = rootView.findViewById(R.id.zz_scroll_view)
        filterContainer = rootView.findViewById(R.id.filter_container)
        fmFragment = rootView.findViewById(R.id.fm_fragment);
        rlyParent = rootView.findViewById(R.id.rl_float_parent)
        feedParent = rootView.findViewById(R.id.feed_parent)
        filterContainer.setQuickFilterViewVisibility(false)

        val statusBarHeight = StatusBarCompat.getStatusBarHeight()
        fmTitle.setPadding(0, statusBarHeight + UtilExport.media().adaptRight(44f), 0, 0)

        rlyParent.setPadding(0, statusBarHeight, 0, 0)
        val params = rlyParent.layoutParams
        params.height = statusBarHeight + UtilExport.media().adaptRight(44f)
        rlyParent.layoutParams = params

        fmTitle.addView(titleBar)
        fmFragment.addView(contentView)

        llParentFloat = rootView.findViewById(R.id.ll_parent_float)

        stationName = rootView.findViewById(R.id.tv_station_names)
        stationStarName = rootView.findViewById(R.id.tv_station_star)
        locationName = rootView.findViewById(R.id.tv_location_name)
        starIcon = rootView.findViewById(R.id.iv_star)
        headImage = rootView.findViewById(R.id.iv_location_head)
        val feedLayoutParams = feedParent.layoutParams as FrameLayout.LayoutParams
        feedLayoutParams.topMargin = statusBarHeight + UtilExport.media().adaptRight(44f)
        feedParent.layoutParams = feedLayoutParams

        feedAdapter.setWrappedAdapter(flowAdapter)
        phoneIcon = rootView.findViewById(R.id.iv_parent_float_phone)
        shareIcon = rootView.findViewById(R.id.iv_parent_float_share)
    }

    private var refreshLayout: PtrFrameLayout? = null
    /**
     * Pull-to-refresh with the default header; PullRefreshHandler decides when a pull may start
     * and what it reloads.
     */
    private fun initRefreshLayout(rootView: View) {
        refreshLayout = rootView.findViewById(R.id.ptr_frame_layout)
        refreshLayout?.setPullToRefresh(true)
        val headerView = HeaderFactory.createDefaultHeader(refreshLayout)
        headerView.setBackgroundColor(UtilExport.APP().getColorById(R.color.refresh_header_bg))
        refreshLayout?.apply {
            this
                .setHeader(headerView)
                ?.setPtrHandler(PullRefreshHandler())
        }
    }

    /**
     * Nested scrolling is off, so the outer NestedScrollView scrolls the feed and its listener,
     * not the RecyclerView, detects the end for paging.
     */
    private fun initRecyclerView() {
        val rv = contentView.getContentRecyclerView()
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = feedAdapter
        rv.setNestedScrollingEnabled(false)
        rv.setHasFixedSize(true)
    }

    inner class PullRefreshHandler : DefaultPtrHandler() {
        /**
         * A pull may start only when the scroll view is at the top and, when |downX| exceeds
         * |downY|, no horizontally scrollable view under the touch can scroll that way.
         */
        override fun checkCanDoRefresh(content: ArrayList<View>, checkX: Float, checkY: Float, downX: Float, downY: Float): Boolean {
            val atTop = isScrollAtTop(scrollView)
            if (!atTop) {
                return false
            }
            val isVpHorizontalSroll = Math.abs(downX) > Math.abs(downY)
            if (isVpHorizontalSroll && ScrollUtil.canScrollHorizontally(scrollView, if (downX > 0) -1 else 1, checkX, checkY)) {
                return false
            }
            return true
        }

        /**
         * Resets the filters and reloads the detail; the detail observer then ends the spinner and
         * restarts the feed.
         */
        override fun onRefreshBegin(frame: PtrFrameLayout) {
            resetFilters()
            contentView
                    .setSortText(if (sortModel == null) UtilExport.APP().getStringById(R.string.sort_default) else sortModel!!.name)
            viewModel.loadPartnerDetail(partnerId)
        }

    }

    override fun getStatusBarTheme(): StatusBarTheme {
        return StatusBarTheme.LIGHT
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PartnerChangedEvent?) {
        event ?: return
        if (TextUtils.isEmpty(event.getPartnerId())) {
            return
        }
        val _partnerId = event.getPartnerId()
        if (partnerId != _partnerId) {
            resetFilters()
            contentView
                    .setSortText(if (sortModel == null) UtilExport.APP().getStringById(R.string.sort_default) else sortModel!!.name)
        }
        partnerId = _partnerId
        Tracer.trace("localpartnerPage", "pageShow", "partnerId", _partnerId)
        viewModel.loadPartnerDetail(_partnerId)
    }
}
