/*
 * Shows a paged list of search results for a keyword, narrowed by the category, brand, sort,
 * price, quick-label, attribute and phone-state filters held in filterState and the filter bar.
 * initView wires the list, the load-more footer, the placeholder and the search box. initData
 * either has the filter bar resolve a category from the keyword (ending in changeCate) or uses the
 * route category and calls loadCateInfo. The homeFilter response picks a sort and calls
 * resetAndLoad. loadPage turns the filters into a JSON request for viewModel.loadFlowItems, and
 * each flowItems emission goes to showResults, which appends the items and advances pageNum. The
 * fragment is registered on the event bus between onCreateView and onDestroyView, so a login event
 * can reopen an item click that was parked while login was required.
 */
package goods.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FlowItemAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterBarView
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterState
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterItemVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.SellerInfo
import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.NewOnePriceVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.OnePriceRequestParams
import com.ralsavex.hunter.bussiness.maintab.buy.util.ui.filter.FilterListener
import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.PhoneFilterParams
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineAction
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.WebCookieUtils
import auction.recyclerview.wrapper.LoadMoreWrapper
import com.ralsavex.hunter.databinding.SearchResultFragmentBinding
import com.ralsavex.hunter.login.event.LoginEventMarker
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.oceanengine.OceanEngineReporter
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.mvvm.BaseMvvmFragment
import com.ralsavex.hunter.support.listener.SimpleTextWatcher
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderAttacher
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener
import com.ralsavex.hunter.support.view.irecycler.LoadMoreListener
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener
import com.ralsavex.zzrouter.annotation.RouteParam

import app.json.JsonProvider
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

import goods.viewmodel.SearchResultViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 搜索结果 Fragment
 */
@RouteParam
class SearchResultFragment : BaseMvvmFragment<SearchResultFragmentBinding, SearchResultViewModel>(),
    FilterListener,
    ItemClickListener<FlowItemVo>,
    FlowItemAdapter.OnCartClickListener, OnPlaceHolderStateClickListener {

    /**
     * 适配器
     */
    private var adapter: FlowItemAdapter? = null

    /**
     * 占位布局
     */
    private lateinit var placeHolderLayout: LottiePlaceHolderLayout

    /**
     * 加载更多装饰
     */
    private lateinit var loadMoreWrapper: LoadMoreWrapper

    /**
     * 是否正在加载数据
     */
    private var loading: Boolean = false

    /**
     * 是否有更多数据
     */
    private var hasMore: Boolean = false

    /**
     * 待处理的点击项
     */
    private var pendingItem: FlowItemVo? = null

    /**
     * 商家信息
     */
    private var sellerItem: FlowItemVo? = null

    /**
     * 关键词
     */
    @RouteParam(name = "keyword")
    private var searchKeyWords : String = ""

    /**
     * 一级品类 Id
     */
    @RouteParam(name = "cateId")
    private val mRouteParamCateId: String = ""

    /**
     * 打开商详时记录的productId
     */
    private var productId: String? = null

    /**
     * 一级品类id
     */
    private var cateId: String = ""

    /**
     * 页码
     */
    private var pageNum = 1

    /**
     * 每页数量
     */
    private val pageSize = 20

    /**
     * 请求标志
     */
    private val rstmark: String = System.currentTimeMillis().toString()

    /**
     * 筛选时请求标志, 筛选变化时更新
     */
    private var rstmarkEs: String = System.currentTimeMillis().toString()

    /**
     * 品牌数据
     */
    private val brandModels = arrayListOf<FilterItemModel>()

    /**
     * 记录筛选状态
     */
    private val filterState = FilterState()

    /**
     * 页面id
     */
    @RouteParam(name = "pageId")
    private val mPageId: String = ""

    /**
     * 俱乐部ids
     */
    @RouteParam(name = "clubIds")
    private val mClubIds: String = ""

    /**
     * 货源类型
     */
    @RouteParam(name = "martType")
    private val mMartType: String = ""

    /**
     * 监听加载更多回调
     */
    private val loadMoreListener = object : LoadMoreListener() {
        // hasMore is cleared before the request, so repeated scroll callbacks during a fetch add
        // nothing; showResults sets it again. pageNum already names the next page, because
        // showResults increments it after each non-empty page.
        override fun onLoadMore() {
            if (hasMore) {
                hasMore = false
                loadPage(pageNum)
            }
        }
    }

    companion object {
        /**
         * 创建SearchResultFragment对象
         */
        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }

    /**
     * 加载指定页面数据
     * @param page 页码
     */
    private fun loadPage(page: Int) {
        // Only page 1 swaps the whole list for the loading placeholder; later pages show just the
        // footer loading state under the existing items.
        pageNum = page
        loading = true
        if (page == 1) {
            placeHolderLayout.showLoading()
        }
        loadMoreWrapper.setFootState(loadMoreWrapper.stateLoading)
        // Flattens the quick filters into a label expression: "|" joins alternatives inside one
        // filter and "&" joins separate filters or groups. For example, filter 0 has no selection,
        // no children and queryVal "a", and filter 1 has selected "b" and "c" with no children;
        // this gives tokens a,&,b,|,c, so labelIds becomes "a&b|c".
        val labelIds = ArrayList<String>()
        var i: Int = 0
        while (i < UtilsRegistry.collectionUtils.sizeOf(filterState.quickFilters)) {
            val quickFilterItemVo: QuickFilterItemVo? =
                UtilsRegistry.collectionUtils.getItem(filterState.quickFilters, i)
            // A null entry adds no token and no separator.
            if (quickFilterItemVo == null) {
                i++
                continue
            }
            // With nothing selected, only a filter that has no child list adds its own queryVal; a
            // filter with children and no selection adds nothing.
            if (UtilsRegistry.collectionUtils.sizeOf(quickFilterItemVo.selectedItems) == 0) {
                //标签模式下没有被选中
                if (UtilsRegistry.collectionUtils.isCollectionEmpty(quickFilterItemVo.child)) {
                    labelIds.add(quickFilterItemVo.queryVal)
                    if (i != filterState.quickFilters.size - 1) {
                        //标签之间的分隔
                        labelIds.add("&")
                    }
                }
            } else {
                //标签模式下有选中项
                var j: Int = 0
                while (j < quickFilterItemVo.selectedItems.size) {
                    // A selected item without children adds its queryVal, "|" before the next
                    // sibling selection, and "&" after the last one unless this is the last quick
                    // filter.
                    if (UtilsRegistry.collectionUtils.isCollectionEmpty(quickFilterItemVo.selectedItems[j].child)) {
                        //一级标签
                        labelIds.add(quickFilterItemVo.selectedItems[j].queryVal)
                        if (j != quickFilterItemVo.selectedItems.size - 1) {
                            //二级标签之间的分隔
                            labelIds.add("|")
                        }
                        if (j == quickFilterItemVo.selectedItems.size - 1 && i != filterState.quickFilters.size - 1) {
                            //标签与标签之间的分隔
                            labelIds.add("&")
                        }
                    } else {
                        //子标签模式下有选中项
                        if (quickFilterItemVo.selectedItems.isNotEmpty()) {
                            // A selected item with children adds its selected sub-items joined by
                            // "|". After the last sub-item it adds "&" if more selected items
                            // follow in this filter, or else if more quick filters follow. For
                            // example, sub-selections x and y with another quick filter after give
                            // "x|y&".
                            var k: Int = 0
                            while (k < quickFilterItemVo.selectedItems[j].selectedItems.size) {
                                labelIds.add(quickFilterItemVo.selectedItems[j].selectedItems[k].queryVal)
                                if (k != quickFilterItemVo.selectedItems[j].selectedItems.size - 1) {
                                    //二级标签之间用|运算符
                                    labelIds.add("|")
                                }

                                if (k == quickFilterItemVo.selectedItems[j].selectedItems.size - 1 && j != quickFilterItemVo.selectedItems.size - 1) {
                                    //二级标签与一级标签用&运算符
                                    labelIds.add("&")
                                } else if (k == quickFilterItemVo.selectedItems[j].selectedItems.size - 1 && i != filterState.quickFilters.size - 1) {
                                    //标签之间&运算符
                                    labelIds.add("&")
                                }
                                k++
                            }
                        }

                    }
                    j++
                }
            }
            i++
        }
        // Records one trace event for every page request, including load-more pages.
        LegoTracer.traceParams(
            "buyPage",
            "loadingCount"
        )
        // The page size is fixed at 20. rstmark stays the same for the fragment's lifetime, while
        // rstmarkEs is renewed by onFilterChanged. Brand and model ids are read from the filter
        // bar's current selection, not from filterState.
        val onePriceRequestParams = OnePriceRequestParams()
        onePriceRequestParams.pageSize = pageSize.toString()
        onePriceRequestParams.pageNum = pageNum.toString()
        onePriceRequestParams.sortId = filterState.sortModel?.id
        onePriceRequestParams.rstmark = rstmark
        onePriceRequestParams.rstmarkEs = rstmarkEs
        onePriceRequestParams.cateId = cateId
        onePriceRequestParams.brandId = binding.filterBar.getSelectedBrandIds()
        onePriceRequestParams.modelIds = binding.filterBar.getSelectedModelIds()
        onePriceRequestParams.pageId = mPageId
        onePriceRequestParams.searchWord = searchKeyWords
        // clubId is sent only when isEmptyString(mClubIds, true) is false; the value is split on
        // commas, so "3,7" becomes ["3", "7"].
        if (!UtilsRegistry.stringUtils.isEmptyString(mClubIds, true)) {
            onePriceRequestParams.clubId = mClubIds.split(",").toTypedArray()
        }
        // The tokens are concatenated with nothing between them, since they already carry their
        // "&" and "|" separators; with no quick filters the value is an empty string.
        val labelIdSb = StringBuffer()
        for (item in labelIds) {
            labelIdSb.append(item)
        }
        onePriceRequestParams.labelIds = labelIdSb.toString()
        /**
         * 价格筛选
         */
        if (filterState.priceVo != null &&
            (!UtilsRegistry.stringUtils.isEmptyString(filterState.priceVo?.maxPrice, true)
                    && !UtilsRegistry.stringUtils.isEmptyString(filterState.priceVo?.minPrice, true))
        ) {
            // Reached only when both bounds are non-blank, so a one-sided price range is never
            // sent; the price tab's checked mark follows what is actually sent.
            onePriceRequestParams.minPrice = filterState.priceVo?.minPrice
            onePriceRequestParams.maxPrice = filterState.priceVo?.maxPrice
            binding.filterBar.setPriceChecked(true)
        } else {
            // A missing or one-sided price leaves minPrice and maxPrice unset and shows the price
            // tab unchecked.
            binding.filterBar.setPriceChecked(false)
        }
        /**货源类型*/
        if (!UtilsRegistry.stringUtils.isEmptyString(mMartType, true)) {
            onePriceRequestParams.martType = mMartType
        }
        // The response comes back through the flowItems observer in bindViewModelData, which calls
        // showResults; loading stays true until then.
        viewModel.loadFlowItems(buildRequestJson(onePriceRequestParams))
    }

    /**
     * 重置然后加载
     */
    private fun resetAndLoad() {
        // Returns to page 1, empties the adapter and scrolls to the top before requesting, so a
        // new query never appends to old results. The adapter is null before initView, and then
        // only the request runs. Callers are filter changes, the homeFilter response, keyword
        // search and placeholder retry.
        pageNum = 1
        loading = false
        hasMore = false
        adapter?.let {
            it.clear()
            binding.recyclerView.scrollToPosition(0)
        }
        loadPage(pageNum)
    }

    /**
     * 显示结果
     */
    private fun showResults(flowItems: List<FlowItemVo>) {
        // hasMore comes from the page being non-empty, not from it being full. A page of 5 out of
        // 20 still leaves the footer hidden and allows another request, and only an empty page
        // shows the end footer.
        loading = false
        hasMore = UtilsRegistry.collectionUtils.sizeOf(flowItems) > 0
        if (hasMore) {
            loadMoreWrapper.setFootState(loadMoreWrapper.stateHidden)
        } else {
            loadMoreWrapper.setFootState(loadMoreWrapper.stateEnd)
        }
        // An empty first page shows the empty placeholder and returns before anything is added;
        // resetAndLoad has already cleared the old items. A non-empty first page clears the
        // adapter again before the items are added.
        if (pageNum == 1) {
            if (UtilsRegistry.collectionUtils.isEmpty(flowItems)) {
                placeHolderLayout.showEmpty()
                return
            } else {
                placeHolderLayout.showSuccess()
                adapter?.clear()
            }
        }
        // pageNum moves only past pages that returned items. For example, page 2 with 5 items
        // makes it 3, and a later empty page 3 leaves it at 3.
        if (!UtilsRegistry.collectionUtils.isEmpty(flowItems)) {
            pageNum++
        }
        adapter?.addAll(flowItems)
        // The wrapper is the adapter set on the RecyclerView, so it is notified rather than the
        // inner adapter.
        loadMoreWrapper.notifyDataSetChanged()
    }

    /**
     * 改变类目
     */
    private fun changeCate(cateId: String) {
        // Runs when the filter bar resolves a category for the keyword. Old filters are cleared
        // before the category data are requested, and the homeFilter response from loadCateInfo
        // starts the page load, so no request is made here.
        this.cateId = cateId
        binding.filterBar.setCateId(this.cateId)
        this.resetFilters()
        this.loadCateInfo()
        this.viewModel.loadFirstCategoryId(this.cateId)
    }

    /**
     * 根据输入框中的字符串进行搜索
     */
    private fun submitSearch(): Boolean {
        // Returns true so the IME search action is consumed. Without a route cateId, the filter
        // bar reloads categories for the new keyword and the result comes back through changeCate.
        // With a cateId, the list reloads at once.
        searchKeyWords = binding.titleLayout.searchInput.text.toString()
        //改变筛选栏中的关键词
        binding.filterBar.setSearchState(true, searchKeyWords)
        UtilsRegistry.keyboardUtils.hideKeyboard(binding.titleLayout.searchInput)
        //如果为直接搜索，加载品类筛选
        if (UtilsRegistry.stringUtils.isEmptyText(mRouteParamCateId)) {
            binding.filterBar.loadCateFilter(searchKeyWords)
        } else {
            //如果有cateId，直接搜索不用请求品类筛选
            searchWithKeyword(true)
        }
        return true
    }

    /**
     * 请求json封装
     */
    private fun buildRequestJson(params: OnePriceRequestParams): String {
        // Converts params to a JSON string and re-parses it into a JSONObject so extra keys can be
        // added. Each attrMap entry is written with its values joined by "|", so ["red","blue"]
        // becomes "red|blue". Phone-state parameters are added after that, and an added key
        // overwrites a same-named field from params. Any exception is printed and the method
        // returns "".
        var jsonStr = ""
        try {
            val gsonStr: String = JsonProvider.gsonConverter.toJson(params)
            val objJson = JSONObject(gsonStr)
            //其他相关筛选
            filterState.attrMap?.let {
                for ((key, value) in it) {
                    objJson.put(
                        key,
                        UtilsRegistry.collectionUtils.joinToString(
                            value,
                            "|"
                        )
                    )
                }
            }
            //放标签
            if (filterState.phoneStates.isNotEmpty()) {
                var phoneFilterParams = PhoneFilterParams
                var phoneParams = phoneFilterParams.getFilterParams(filterState.phoneStates, true)
                for ((key, value) in phoneParams) {
                    objJson.put(key, value)
                }
            }
            jsonStr = objJson.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonStr
    }

    /**
     * 根据筛选栏高度调整列表top值
     */
    private fun adjustListTopMargin() {
        // Sets the list container's top margin to the filter bar's height at that moment, so the
        // list begins below the bar; it runs on every flowItems emission. The cast requires the
        // container to sit in a RelativeLayout.
        val rowFilterBar = binding.filterBar.getSearchFilterBarHeight().toFloat()
        val layoutParams = binding.container.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = rowFilterBar.toInt()
        binding.container.layoutParams = layoutParams
    }

    /**
     * 重置所有的筛选条件
     */
    private fun resetFilters() {
        // Clears attributes, price and quick labels only; the sort model, brands, phone states and
        // rstmarkEs are kept.
        filterState.attrMap = null
        filterState.priceVo = null
        filterState.quickFilters.clear()
        //品类筛选中的重置
        binding.filterBar.resetFilters()
    }

    /**
     * 到商详
     */
    private fun openProductDetail (flowItemVo: FlowItemVo?) {
        // Both the URL and productId come from buyoutPrice. productId is stored even when the URL
        // is empty, and onResume uses it to refresh that item's cart state. Navigation starts from
        // parentFragment.
        var productDetailUrl=""
        if (flowItemVo?.buyoutPrice != null) {
            productDetailUrl = flowItemVo?.buyoutPrice!!.jumpUrl
            productId = flowItemVo?.buyoutPrice!!.productId
        }

        if (!TextUtils.isEmpty(productDetailUrl)) {
            RouteHelper.fromUrl(productDetailUrl)
                .navigate(parentFragment)
        }
    }

    /**
     * 用关键字搜索
     *
     */
    private fun searchWithKeyword(requestResult: Boolean?) {
        // Reads the input box directly instead of searchKeyWords; a null or false argument only
        // updates the filter bar's category box.
        val credKeyWords = binding.titleLayout.searchInput.text.toString()
        //改变筛选栏中的关键词
        binding.filterBar.updateCateBox(true, credKeyWords)
        if (requestResult == true) {
            this.resetAndLoad()
        }
    }

    /**
     * The login check comes first, so a logged-out user goes to login even when vo is null. The
     * view model reports the outcome through addIntoCarEvent and cartUpdateEvent.
     */
    override fun onShoppingCartClick(vo: NewOnePriceVo?, position: Int) {
        if (!LoginInfoManager.getInstance().isLogged) {
            LoginRouter.openLogin(UtilsRegistry.resourceUtils.context)
            return
        }
        if (vo == null) {
            return
        }
        //埋点
        LegoTracer.traceParams(
            "searchResultPage",
            "shoppingCartClick",
            "productId",
            vo.productId
        )
        this.viewModel.addToCart(vo, position)
    }

    /**
     * 保存类目/品牌/快捷筛选数据
     */
    override fun onFilterChanged(filterState: FilterState) {

        // Null brand and quick-filter lists from the bar are replaced with empty lists before they
        // are stored.
        val tempBrandModels: List<FilterItemModel> = filterState.brandModels ?: emptyList()
        val tempQuickFilters: List<QuickFilterItemVo> = filterState.quickFilters ?: emptyList()

        // The seller banner is hidden and forgotten on every change and shown again below only if
        // the quick filters still qualify.
        sellerItem = null
        binding.priceQuickBinding.sellerLayout.setVisibility(View.GONE)
        this.filterState.attrMap = filterState.attrMap
        //判断品类发生变化，如果变化清掉attrMap
        if (this.isFilterChanged(filterState.firstCateModel, tempBrandModels)) {
            this.filterState.attrMap = null
            binding.filterBar.clearAttrMap()
        }
        brandModels.clear()
        brandModels.addAll(tempBrandModels)
        // A new rstmarkEs is made for each filter change, while rstmark stays fixed.
        this.rstmarkEs = System.currentTimeMillis().toString()
        this.filterState.sortModel = filterState.sortModel
        this.filterState.firstCateModel = filterState.firstCateModel
        this.filterState.brandModels = tempBrandModels
        this.filterState.phoneStates = filterState.phoneStates ?: emptyList()
        this.filterState.quickFilters = tempQuickFilters
        this.filterState.priceVo = filterState.priceVo
        // The seller banner qualifies only when there is exactly one quick filter and it has
        // either no selection or a single selection whose desc is "全部". setSellerItem always
        // creates an item, and showSeller still returns without showing anything when sellerInfo
        // is null.
        if (!UtilsRegistry.collectionUtils.isEmpty(tempQuickFilters)
            && tempQuickFilters.size == 1
            && (UtilsRegistry.collectionUtils.isEmpty(tempQuickFilters.get(0).selectedItems)
                    || (!UtilsRegistry.collectionUtils.isEmpty(tempQuickFilters.get(0).selectedItems)
                    && tempQuickFilters.get(0).selectedItems.size == 1
                    && TextUtils.equals("全部", tempQuickFilters.get(0).selectedItems.get(0).desc)))
        ) {
            setSellerItem(tempQuickFilters.get(0).sellerInfo)
            if (null != sellerItem) {
                showSeller()
            }
        }
        // Every filter change restarts from page 1.
        resetAndLoad()
    }

    /**
     * When the login check asks for login, the clicked item is parked in pendingItem;
     * onEventMainThread opens it after a login event.
     */
    override fun onItemClick(position: Int, data: FlowItemVo?, view: View?) {
        val needLogin: Boolean = WebCookieUtils.checkLoginRequired(38)
        if (needLogin) {
            pendingItem = data
            return
        }

        openProductDetail(data)
    }

    override fun getLayoutId(): Int {
        return R.layout.xm
    }

    override fun getVariableId(): Int {
        return 8
    }

    override fun getViewModelClass(): Class<SearchResultViewModel> {
        return SearchResultViewModel::class.java
    }

    /**
     * martType is handed to the filter bar before any request is made; a null first category id is
     * passed on as "100".
     */
    override fun bindViewModelData() {
        //在发请求前设置货源类型
        binding.filterBar.setMartType(mMartType)
        /**
         * 一级品类
         */
        viewModel.firstCategoryId.observe(this, Observer {
            binding.filterBar.setFirstCategoryId(it ?: "100")
        })
        /**
         * 列表数据
         */
        //数据加载完成之后调整列表的topMargin
        viewModel.flowItems.observe(this, Observer {
            // The margin is adjusted even for a null emission; only non-null lists reach
            // showResults.
            adjustListTopMargin()
            it?.let {
                showResults(it)
            }
        })
        /**
         * 加载状态
         */
        viewModel.loading.observe(this, Observer {
            // Forwards every non-null loading value to the filter bar, hiding with View.GONE.
            it?.let {
                //改变外部loading
                binding.filterBar.setPriceVisibility2(it, View.GONE)
            }
        })
        /**
         * 单品购物车状态更新
         */
        viewModel.singleBrush.observe(this, Observer {
            // Updates the first item whose productId matches the one recorded by
            // openProductDetail, and only when both cartState and browseType are present.
            // cartState "0" sets hasInMyCart "false", and any other value sets "true". productId
            // is then cleared and the loop stops. Both adapters are notified even when nothing
            // matched.
            val items = adapter?.data
            if (items != null) {
                for (flowItemVo in items) {
                    if (flowItemVo.buyoutPrice.productId == productId && it?.cartState != null && it?.browseType != null) {
                        flowItemVo.buyoutPrice.browseType = it?.browseType

                        if (UtilsRegistry.stringUtils.isEqualIgnoreNull(it?.cartState, "0")) {
                            flowItemVo.buyoutPrice.hasInMyCart = "false"
                        } else {
                            flowItemVo.buyoutPrice.hasInMyCart = "true"
                        }
                        productId = ""
                        break
                    }
                }
                adapter?.notifyDataSetChanged()
                loadMoreWrapper.notifyDataSetChanged()
            }
        })
        /**
         * 排序项处理
         */
        viewModel.homeFilter.observe(this, Observer {
            // The loop does not stop at the first default, so the last item flagged isDefault
            // wins. The first item is used only when sortModel is still null, so a sort chosen
            // earlier survives a response with no default.
            if (it != null && it.data != null && it.data.size > 0) {
                for (oneOfThem: FilterItemModel in it.data) {
                    if (oneOfThem.isDefault) {
                        filterState.sortModel = oneOfThem
                    }
                }
                if (filterState.sortModel == null) {
                    filterState.sortModel = it.data[0]
                }
                // resetAndLoad runs even when the response is null or empty, so this observer is
                // where the first page load of a category starts.
                bindFilterModel(it)
            }
            resetAndLoad()
        })
        /**
         * 添加到购物车
         */
        viewModel.addIntoCarEvent.observe(this, Observer {
            // A null value is ignored inside showAddIntoCarDialog.
            showAddIntoCarDialog(it)
        })
        /**
         * 购物车更新
         */
        viewModel.cartUpdateEvent.observe(this, Observer {
            adapter?.notifyDataSetChanged()
            loadMoreWrapper.notifyDataSetChanged()
        })
        /**
         * 快捷筛选项
         */
        viewModel.quickFilterEvent.observe(this, Observer {
            binding.filterBar.setQuickFilterData(it)
        })
    }

    override fun initData() {
        super.initData()
        // When isEmptyString(mRouteParamCateId, true) is true, the category comes from the
        // keyword through changeCate; otherwise the route cateId is used directly.
        if (UtilsRegistry.stringUtils.isEmptyString(mRouteParamCateId, true)) {
            //直接搜索
            initCateFilter(searchKeyWords)
        } else {
            // In this branch setOnCateChange is never registered, so category changes do not reach
            // changeCate.
            cateId = mRouteParamCateId
            binding.filterBar.setCateId(cateId)
            loadCateInfo()
        }
    }

    /**
     * placeHolderLayout and loadMoreWrapper are lateinit and are assigned here; loadPage and
     * showResults use both, so they must not run before this method. The route keyword is cut to
     * 30 characters before it is shown.
     */
    override fun initView(view: View) {
        super.initView(view)
        initFilterCallbacks()
        initPlaceHolder(view)
        LegoTracer.traceParams(
            "searchResultPage",
            "pageShow"
        )
        if (searchKeyWords.length > 30) {
            searchKeyWords = searchKeyWords.substring(0, 30)
        }
        binding.titleLayout.searchInput.setText(searchKeyWords)
        binding.titleLayout.searchInput.setSelection(searchKeyWords.length)
        adapter = FlowItemAdapter()
        adapter!!.setOnItemClickListener(this)
        adapter!!.setOnCartClickListener(this)
        loadMoreWrapper = LoadMoreWrapper(adapter!!)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = loadMoreWrapper
        binding.recyclerView.addOnScrollListener(loadMoreListener)
        // The search icon only cancels pending view-model requests; it starts no search.
        binding.titleLayout.searchIcon.setOnClickListener {
            viewModel.cancelRequests()
        }

        /**
         * 输入
         */
        binding.titleLayout.searchInput.setOnEditorActionListener { textView, actionId, event ->
            if (UtilsRegistry.stringUtils.isEmptyString(binding.titleLayout.searchInput.text.toString(), true)) {
                return@setOnEditorActionListener true
            }
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                submitSearch()
            } else {
                return@setOnEditorActionListener false
            }
        }
        //清空键
        binding.titleLayout.clearIcon.setVisibility(if (UtilsRegistry.stringUtils.isEmptyText(searchKeyWords)) View.GONE else View.VISIBLE)
        /**
         * 输入框文字发生变化的监听事件
         */
        binding.titleLayout.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            // Text over 30 characters is cut back and set again; that setText fires this watcher
            // once more with 30 characters, which passes. searchKeyWords follows every edit, so
            // later page loads use the typed text even before it is submitted.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var keywords = s.toString()
                val len = keywords.length
                if (len > 30) {
                    keywords = keywords.substring(0, 30)
                    binding.titleLayout.searchInput.setText(keywords)
                    binding.titleLayout.searchInput.setSelection(30)
                    ToastBuilder.makeText(
                        UtilsRegistry.resourceUtils.getString(R.string.a46),
                        CroutonStyle.ALERT
                    ).show()
                }
                //保存关键词
                searchKeyWords = keywords
                binding.titleLayout.clearIcon.setVisibility(
                    if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                )
            }
        })

        /**
         * 删除
         */
        binding.titleLayout.clearIcon.setOnClickListener {

            // Clearing the box does not reload the list.
            binding.titleLayout.searchInput.setText("")
            searchKeyWords = ""
        }
        //在筛选栏中初始化关键词
        binding.filterBar.setSearchState(true, searchKeyWords)
        //清空搜索框
        binding.filterBar.setISearchCallback {
            searchKeyWords = ""
            binding.titleLayout.searchInput.setText("")
        }
    }

    /**
     * 判断品类是否有修改
     */
    private fun isFilterChanged(
        firstCateModel: FilterItemModel?,
        brandModels: List<FilterItemModel>
    ): Boolean {
        // Returns true when the first-category ids differ (nulls compared leniently), when the old
        // or the new brand list does not hold exactly one item, or when the two single brands are
        // different objects, since it uses !== rather than equals. Two one-brand lists holding
        // distinct but equal instances therefore count as changed.
        val oldCateId: String? = filterState.firstCateModel?.id
        val newCateId: String? = firstCateModel?.id
        if (!UtilsRegistry.stringUtils.isEqualIgnoreNull(oldCateId, newCateId)) {
            return true
        }
        if (UtilsRegistry.collectionUtils.sizeOf(this.filterState.brandModels) != 1
            || UtilsRegistry.collectionUtils.sizeOf(brandModels) != 1
            || UtilsRegistry.collectionUtils.getItem<FilterItemModel>(
                this.brandModels,
                0
            ) !== UtilsRegistry.collectionUtils.getItem<FilterItemModel>(brandModels, 0)
        ) {
            return true
        }
        return false
    }

    /**
     * changeCate is registered before the load starts, so the category resolved for the keyword
     * reaches it.
     */
    private fun initCateFilter(keywords: String) {
        binding.filterBar.setOnCateChange(this::changeCate)
        binding.filterBar.loadCateFilter(keywords)
    }

    /**
     * Each filter-bar tab click is traced with its own filterType code.
     */
    private fun initFilterCallbacks() {
        binding.filterBar.setFilterCheckedCallback(this)
        binding.filterBar.setOnClickTraceCallback(object : FilterBarView.OnClickCallback {
            override fun onSortTabClick() {
                LegoTracer.traceParams(
                    "searchResultPage",
                    "newOnePriceFilterBarClick",
                    "filterType",
                    "6"
                )
            }

            override fun onFirstTabClick() {
                LegoTracer.traceParams(
                    "searchResultPage",
                    "newOnePriceFilterBarClick",
                    "filterType",
                    "1"
                )
            }

            override fun onSecondTabClick() {
                LegoTracer.traceParams(
                    "searchResultPage",
                    "newOnePriceFilterBarClick",
                    "filterType",
                    "2"
                )
            }

            override fun onThirdTabClick() {
                LegoTracer.traceParams(
                    "searchResultPage",
                    "newOnePriceFilterBarClick",
                    "filterType",
                    "4"
                )
                // Only a toast is shown when there is no first category, the category id is "101",
                // or the brand count is not exactly one; the click itself is not stopped.
                if (filterState.firstCateModel == null ||
                    UtilsRegistry.stringUtils.isEqualIgnoreNull(filterState.firstCateModel!!.id, "101") ||
                    UtilsRegistry.collectionUtils.sizeOf(filterState.brandModels) != 1
                ) {
                    ToastBuilder.makeText(
                        UtilsRegistry.resourceUtils.getString(R.string.a00),
                        CroutonStyle.ALERT
                    ).show()
                }

            }
        })
    }

    /**
     * 加载品类详情
     *
     */
    private fun loadCateInfo() {
        // Requests quick filters, sort and brand data, and the category flag for cateId. Quick
        // filters return through quickFilterEvent, and the homeFilter response triggers the first
        // page load.
        viewModel.loadQuickFilter(cateId)
        /**
         * 加载排序项及置顶品牌数据
         */
        viewModel.loadHomeFilter(cateId, mMartType)
        viewModel.checkCateFlag(cateId)
        //同步筛选栏中的关键词
        binding.filterBar.updateCateBox(false, searchKeyWords)
    }

    /**
     * 初始化占位
     */
    private fun initPlaceHolder(view: View) {
        // The placeholder covers recyclerView, and this fragment receives its state clicks, so
        // onStateClick reloads page 1.
        placeHolderLayout = LottiePlaceHolderLayout(view.context)
        PlaceHolderAttacher.attachPlaceHolder(binding.recyclerView, placeHolderLayout, this)
    }

    /**
     * 用于保存商家信息的item
     */
    private fun setSellerItem(sellerInfo: SellerInfo?) {
        // Always builds a new item, even when sellerInfo is null; showSeller checks sellerInfo
        // before showing anything.
        val newSellerItem: FlowItemVo = FlowItemVo()
        newSellerItem.sellerInfo = sellerInfo
        newSellerItem.type = 3
        sellerItem = newSellerItem
    }

    /**
     * 点击加入购物车按钮后的反馈信息
     */
    private fun showAddIntoCarDialog(dataVo: AddIntoCarResultVo?) {
        // The dialog is shown only while the activity exists and is not invalid. An event with
        // code 1002 navigates, preferring depositNativeJumpUrl and falling back to depositJumpUrl
        // when the native one is empty; any other code does nothing here.
        if (null == dataVo) {
            return
        }
        if (activity != null && !WebCookieUtils.isActivityInvalid(activity)) {
            DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                    DialogParams<Any>().setTitle("提示")
                        .setContent(dataVo?.msg)
                        .setItems(arrayOf("取消", "确认"))
                )
                .setSettings(
                    DialogLayoutConfig()
                        .setCancelable(false).setCloseOnBack(false)
                        .setGravity(0)
                )
                .setCallbacks(object : DialogCallbacks<Any>() {
                    override fun onEvent(dialogCallBackEntity: DialogEvent) {
                        if (dialogCallBackEntity.code == 1002) {
                            if (UtilsRegistry.stringUtils.isEmptyText(dataVo!!.depositNativeJumpUrl)) {
                                RouteHelper.fromUrl(dataVo!!.depositJumpUrl)
                                    .navigate(this@SearchResultFragment)
                                return
                            }
                            RouteHelper.fromUrl(dataVo!!.depositNativeJumpUrl)
                                .navigate(this@SearchResultFragment)
                        }
                    }
                }).show(fragmentManager)
        }
    }

    /**
     * 显示商家信息
     */
    private fun showSeller() {
        // Removing all label views first keeps repeated calls from stacking labels; one view is
        // inflated for each label string.
        val tempSellerItem: FlowItemVo? = sellerItem
        var tempSellerInfo: SellerInfo? = tempSellerItem?.sellerInfo
        //如果有商家信息，显示，反之不显示
        if (null == tempSellerItem || null == tempSellerInfo) {
            return
        }

        binding.priceQuickBinding.sellerLayout.setVisibility(View.VISIBLE)
        binding.priceQuickBinding.sellerName.text = tempSellerInfo.name

        binding.priceQuickBinding.labelContainer.removeAllViews()
        if (!UtilsRegistry.collectionUtils.isCollectionEmpty(tempSellerInfo.labels)) {
            var index = 0

            while (index < tempSellerInfo.labels.size) {
                val view: View = LayoutInflater.from(context).inflate(R.layout.i9, null)
                val text = view.findViewById<TextView>(R.id.bbz)
                text.text = tempSellerInfo.labels.get(index)
                binding.priceQuickBinding.labelContainer.addView(view)
                index++
            }

        }
        binding.priceQuickBinding.sellerDesc.text = tempSellerInfo.sellerDesc
    }

    /**
     * 绑定排序项等筛选数据
     */
    private fun bindFilterModel (filterVo: HomeFilterModel?) {
        // refreshFilterView runs even when filterVo is null.
        if (filterVo != null) {
            binding.filterBar.setHomeFilterModel (filterVo)
        }
        binding.filterBar.refreshFilterView()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * pendingItem is cleared before the login check, so an event that arrives without a logged-in
     * user discards the parked click instead of keeping it.
     */
    fun onEventMainThread(loginMarker: LoginEventMarker?) {
        val needProcessItem: FlowItemVo? = pendingItem
        pendingItem = null
        if (needProcessItem != null && LoginInfoManager.getInstance().isLogged) {
            OceanEngineReporter.reportAction(MonitorOceanEngineAction.LOGIN)
            openProductDetail(needProcessItem)
        }
    }

    override fun onResume() {
        super.onResume()
        // productId is set when a product detail is opened; the refreshed cart state arrives
        // through the singleBrush observer.
        productId?.let {
            viewModel.loadSingleBrush(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Registration here pairs with unregistration in onDestroyView, so login events are
        // received only while the view exists.
        EventBusHelper.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A parked click is dropped with the view, so a later login cannot open it.
        pendingItem = null
        EventBusHelper.unregister(this)
    }

    /**
     * Any placeholder state click restarts loading from page 1.
     */
    override fun onStateClick(state: IPlaceHolderLayout.State?) {
        resetAndLoad()
    }

}
