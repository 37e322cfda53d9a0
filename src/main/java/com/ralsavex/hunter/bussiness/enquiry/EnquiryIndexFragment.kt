/*
 * Drives a three-level picker for traded-price lookups: categories load first, then the first
 * category's brands, then the first brand's models, each request started from the previous one's
 * success. Picking a category resets the lower levels and reloads brands, picking a brand reloads
 * models, and picking a model opens the price list page with the chosen ids as query parameters.
 * Brand and model request counters, together with the captured cateId and brandId, let each
 * callback drop responses that a newer request or selection has replaced. Every callback also
 * returns early once binding is null, because the view may be destroyed before a response arrives.
 */
package com.ralsavex.hunter.bussiness.enquiry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.core.RouteHelper
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.enquiry.adapter.EnquiryCategoryAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterModlesVo
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineAction
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.FragmentEnquiryLayoutBinding
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderAttacher
import com.ralsavex.hunter.oceanengine.OceanEngineReporter
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import publish.adapter.ModelsAllAdapter
import publish.adapter.PublishBrandAdapter
import publish.vo.PublishBrandItemVo
import publish.vo.PublishCatalogService
import publish.vo.TradedPriceCateVo

/**
 * @description 真实成交价索引页Fragment
 */
class EnquiryIndexFragment : CheckSupportBaseFragment(), OnPlaceHolderStateClickListener {

    /**
     * ViewBinding
     */
    private var binding: FragmentEnquiryLayoutBinding? = null
    /**
     * binding获取
     */
    private val requireBinding get() = requireNotNull(binding)
    /**
     * 分类适配器
     */
    private lateinit var categoryAdapter: EnquiryCategoryAdapter
    /**
     * 品牌适配器
     */
    private lateinit var brandAdapter: PublishBrandAdapter
    /**
     * 型号适配器
     */
    private lateinit var modelAdapter: ModelsAllAdapter

    /**
     * 品牌请求id（用于去重处理）
     */
    private var brandRequestId = 0
    /**
     * 型号请求id（用于去重处理）
     */
    private var modelRequestId = 0
    /**
     * 占位布局
     */
    private lateinit var placeHolderLayout: LottiePlaceHolderLayout

    /**
     * 品牌id
     */
    private var brandId = ""

    /**
     * 品类列表
     */
    private val categories: MutableList<TradedPriceCateVo> = mutableListOf()

    /**
     * 当前品类id
     */
    private var cateId: String = "101"

    /**
     * 真实成交价页面url
     */
    private var realDealPriceUrl: String = "https://m.shop.example/u/market/real-deal-price/list"

    /**
     * 初始化品牌列表并监听品牌列表项点击
     */
    private fun initBrandRecyclerView() {
        // Brands are shown in a vertical list in secondRecycler.
        requireBinding.secondRecycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        brandAdapter = PublishBrandAdapter()

        requireBinding.secondRecycler.adapter = brandAdapter

        // The whole list is redrawn so the previous highlight clears. loadModels then stores the
        // new brandId before it sends its request, so a model response still pending for the
        // previous brand fails its brandId check and is dropped.
        brandAdapter.listener = object : PublishBrandAdapter.BrandItemClickListener { override fun onClick(position: Int) {
            brandAdapter.selectedPosition = position
            brandAdapter.notifyDataSetChanged()
            loadModels(position)
            trackBrandItemClick(position)
        } }
    }

    /**
     * 初始化型号列表并监听型号列表项点击
     */
    private fun initModelRecyclerView() {
        requireBinding.thirdRecycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        modelAdapter = ModelsAllAdapter()

        requireBinding.thirdRecycler.adapter = modelAdapter

        // Builds the list url from realDealPriceUrl with needHideHead=1, the current cateId, the
        // brandId last stored by loadModels and the clicked modelId, then navigates from the host
        // activity.
        modelAdapter.setListener { modelId, modelTitle ->
            trackModelItemClick(modelId)
            val params = HashMap<String, String>()
            params["needHideHead"] = "1"
            params["cateId"] = cateId
            params["brandId"] = brandId
            params["modelId"] = modelId
            RouteHelper.fromUrl(UtilsRegistry.urlUtils.appendParams(realDealPriceUrl, params)).navigate(activity)
        }
    }

    private fun initCategoryRecyclerView() {
        // Stores the picked category and clears brand and model state before loadBrands, so lists
        // from the old category never stay under the new one.
        categoryAdapter = EnquiryCategoryAdapter { _, vo ->
            cateId = vo.id

            // resetSelection bumps both request counters, so any pending brand or model response
            // for the old category is ignored.
            resetSelection()
            LegoTracer.traceParams(
                "enquiryPage",
                "switchingCategories",
                "categorieID",
                cateId
            )
            loadBrands()
        }
        requireBinding.firstRecycler.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        requireBinding.firstRecycler.adapter = categoryAdapter
        // The list has no width before its first layout, so the call is posted until after
        // measurement; adjustCategoryWidth also returns early on a non-positive width.
        requireBinding.firstRecycler.post {
            adjustCategoryWidth()
        }
        // Recomputes only when the width actually changes. A move that keeps the same width does
        // not reset item widths.
        requireBinding.firstRecycler.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) {
                adjustCategoryWidth()
            }
        }
    }

    /**
     * 调整每个Item宽度
     */
    private fun adjustCategoryWidth() {
        // This can run from a posted task or a layout callback after onDestroyView, so a missing
        // binding ends it quietly.
        val bindingValue = binding ?: return
        val view = bindingValue.firstRecycler ?: return
        val availableWidth = view.width - view.paddingLeft - view.paddingRight
        if (availableWidth <= 0) {
            return
        }
        // Four items fill the inner width. For example, 1080 px with 20 px padding on each side
        // gives 1040 / 4 = 260 px per item; integer division drops any remainder, so 1041 px also
        // gives 260.
        val itemWidth = availableWidth / 4
        categoryAdapter.setItemWidth(itemWidth)
    }

    /**
     * 初始化占位视图
     */
    private fun initPlaceHolder(parentView: View) {
        // A new placeholder is built for each view and attached over secondContainer, with this
        // fragment receiving its state clicks.
        placeHolderLayout = LottiePlaceHolderLayout(parentView.context)
        PlaceHolderAttacher.attachPlaceHolder(
            requireBinding.secondContainer,
            placeHolderLayout,
            this
        )
    }

    /**
     * 点击搜索
     */
    private fun onSearchClick(view: View) {
        AutoTrackClick.autoTrackOnClick(view)
        try {
            // 真实成交价主页搜索行为
            LegoTracer.traceParams(
                "enquiryPage",
                "publishSearchClick"
            )

            // Joins every loaded category id with commas and no trailing comma. For example, ids
            // A, B and C give "A,B,C". If categories have not loaded yet, no ids are joined.
            val params = HashMap<String, String>()
            val resultStr = StringBuffer()
            for (i in categories.indices) {
                if (i == (categories.size - 1)) {
                    resultStr.append(categories[i].id)
                } else {
                    resultStr.append(categories[i].id).append(",")
                }
            }
            params["cateId"] = resultStr.toString()
            RouteHelper
                .fromUrl(
                    UtilsRegistry.urlUtils.appendParams("https://m.shop.example/u/market/real-deal-price/search", params)
                )
                .navigate(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for a full reload, called from onViewCreated, on login success and from any
     * placeholder tap.
     */
    private fun loadCategories() {
        if (binding == null) {
            return
        }
        // The placeholder covers the brand and model area while categories load.
        placeHolderLayout.showLoading();
        ZZGlobalConfig.getClientConfig()
            .create(PublishCatalogService::class.java)
            .fetchTradedPriceCates()
            .enqueue(object : ZZCallback<List<TradedPriceCateVo>>(this) {
                override fun onError(throwable: Throwable) {
                    if (binding == null) {
                        return
                    }
                    placeHolderLayout.showError();
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    if (binding == null) {
                        return
                    }
                    placeHolderLayout.showError();
                }

                override fun onSuccess(result: List<TradedPriceCateVo>?) {
                    if (binding == null) {
                        return
                    }
                    if (result == null || result.isEmpty()) {
                        // The empty state is tappable, and its tap comes back here through
                        // onStateClick.
                        placeHolderLayout.showEmpty("暂无数据，点击重试");
                        return
                    }
                    // The list is replaced rather than appended, so repeated loads after login or
                    // retry do not duplicate categories.
                    categories.clear()
                    placeHolderLayout.showContent();
                    categories.addAll(result)
                    categoryAdapter.setCategories(result)
                    // Reapplies the item width to the new data in case the list is already
                    // measured.
                    adjustCategoryWidth()
                    // Every successful load selects the first category, discarding any earlier
                    // choice, and chains into the brand load.
                    cateId = result[0].id
                    loadBrands()
                }
            })
    }

    private fun loadBrands() {
        if (binding == null) {
            return
        }
        // Captures the category and a fresh request id for the callbacks to compare. For example,
        // with brandRequestId at 2, picking A gives 3 in resetSelection and 4 here; picking B then
        // gives 5 and 6, so A's late response with 4 is dropped.
        val currentCateId = cateId
        val requestId = ++brandRequestId
        // Lists are cleared before the request so old brands and models are not shown under the
        // loading state.
        brandAdapter.selectedPosition = 0
        brandAdapter.items = emptyList()
        modelAdapter.setData(emptyList<FilterModlesVo>())
        placeHolderLayout.showLoading();
        ZZGlobalConfig.getClientConfig()
            .create(PublishCatalogService::class.java)
            .fetchAllBrands(currentCateId)
            .enqueue(object : ZZCallback<List<PublishBrandItemVo>>(this) {
                override fun onError(throwable: Throwable) {
                    if (binding == null) {
                        return
                    }
                    // Drops the error if a newer brand request or a different category has taken
                    // over.
                    if (requestId != brandRequestId || currentCateId != cateId) {
                        return
                    }
                    placeHolderLayout.showError();
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    if (binding == null) {
                        return
                    }
                    // Same staleness check as in onError.
                    if (requestId != brandRequestId || currentCateId != cateId) {
                        return
                    }

                    placeHolderLayout.showError();
                }

                override fun onSuccess(result: List<PublishBrandItemVo>?) {
                    if (binding == null) {
                        return
                    }
                    // Same staleness check; only the latest request for the current category may
                    // update the lists.
                    if (requestId != brandRequestId || currentCateId != cateId) {
                        return
                    }
                    // Marks the first brand as selected, matching the loadModels(0) call below.
                    brandAdapter.selectedPosition = 0
                    if (result == null || result.isEmpty()) {
                        placeHolderLayout.showEmpty("暂无数据，点击重试");
                        return
                    }
                    placeHolderLayout.showContent();
                    brandAdapter.items = result
                    binding?.secondRecycler?.scrollToPosition(0)
                    // Chains into the model load for the first brand.
                    loadModels(0)
                }
            })
    }

    /**
     * 加载型号
     */
    private fun loadModels(position: Int) {
        // If no item is returned for the position, neither brandId nor the model list changes.
        val brandItem = UtilsRegistry.collectionUtils.getItem(brandAdapter.items, position)
        brandItem?.let {
            this.brandId = it.id
        }
        brandItem?.let {
            val currentCateId = cateId
            val modelsBrandId = it.id
            // A model response is applied only while its request id, category and brand all still
            // match the fragment's current values.
            val requestId = ++modelRequestId
            ZZGlobalConfig.getClientConfig()
                .create(PublishCatalogService::class.java)
                .fetchAllModels(currentCateId, modelsBrandId)
                .enqueue(object : ZZCallback<List<FilterModlesVo>>(this) {
                    override fun onError(throwable: Throwable) {
                        if (binding == null) {
                            return
                        }
                        if (requestId != modelRequestId || currentCateId != cateId || modelsBrandId != brandId) {
                            return
                        }
                        // A failed model load clears the model list and shows a toast. The
                        // placeholder is left alone, so the brand list stays usable.
                        modelAdapter.setData(emptyList<FilterModlesVo>())
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()

                    }

                    override fun onFail(respCode: Int, errMsg: String?) {
                        if (binding == null) {
                            return
                        }
                        if (requestId != modelRequestId || currentCateId != cateId || modelsBrandId != brandId) {
                            return
                        }
                        modelAdapter.setData(emptyList<FilterModlesVo>())
                        ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                    }

                    override fun onSuccess(result: List<FilterModlesVo>?) {
                        if (binding == null) {
                            return
                        }
                        if (requestId != modelRequestId || currentCateId != cateId || modelsBrandId != brandId) {
                            return
                        }
                        // A null result is treated as empty, and an empty result clears the list
                        // without a toast.
                        val data = result.orEmpty()
                        if (data.isNotEmpty()) {
                            modelAdapter.setData(data)
                            binding?.thirdRecycler?.scrollToPosition(0)
                        } else {
                            modelAdapter.setData(emptyList<FilterModlesVo>())
                        }

                    }
                })
        }
    }

    /**
     * 重置选择状态
     */
    private fun resetSelection() {
        // Called before loadBrands on a category switch. Clearing brandId also makes any pending
        // model response fail its brandId check.
        brandRequestId++
        modelRequestId++
        brandId = ""
        brandAdapter.selectedPosition = 0
        brandAdapter.items = emptyList()
        modelAdapter.setData(emptyList<FilterModlesVo>())
        binding?.secondRecycler?.scrollToPosition(0)
        binding?.thirdRecycler?.scrollToPosition(0)
    }

    /**
     * EventBus delivers on the main thread. Only a successful login reloads the page, and any
     * other login outcome is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(holder: LoginTypeInfoHolder?) {
        if (holder?.typeInfo == null) {
            return
        }
        if (holder.typeInfo?.isLoginSuccess() == true) {
            // Registration lasts from onCreate to onDestroy, which is longer than the view's life,
            // so events can arrive after onDestroyView.
            if (binding == null) {
                return
            }
            brandAdapter.selectedPosition = 0
            loadCategories()
        }
    }

    override fun onFragmentVisibleChanged(visible: Boolean) {
        super.onFragmentVisibleChanged(visible)
        // Each time the page becomes visible, it sends a show trace and reports the trade price
        // action.
        if (visible) {
            LegoTracer.traceParams(
                "enquiryPage", "new-direct-publish-show",
                "pageSource", "indexTab"
            )
            OceanEngineReporter.reportAction(
                MonitorOceanEngineAction.TRADE_PRICE
            )
        }
    }

    /**
     * 注册EventBus
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscription spans all views this
        // fragment creates.
        EventBusHelper.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set here and cleared in onDestroyView; async callbacks check it for null.
        binding = FragmentEnquiryLayoutBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * 注销EventBus
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * 释放View绑定
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Setting binding to null is the signal that pending callbacks and posted width updates
        // use to stop.
        binding = null
    }

    /**
     * 初始化列表与占位图并加载品类
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adapters and the placeholder must exist before loadCategories, because loadCategories
        // and the chained brand load touch placeholderLayout, brandAdapter and modelAdapter, and
        // all three are lateinit.
        super.onViewCreated(view, savedInstanceState)
        initCategoryRecyclerView()
        initBrandRecyclerView()
        initModelRecyclerView()
        initPlaceHolder(view)
        requireBinding.firstContainer.setOnClickListener {
            onSearchClick(it)
        }
        loadCategories()
    }

    /**
     * 点击重试
     */
    override fun onStateClick(state: IPlaceHolderLayout.State?) {
        // A tap in any placeholder state restarts from categories, even when only the brand load
        // failed.
        loadCategories()
    }

    /**
     * 品牌点击埋点
     */
    private fun trackBrandItemClick(position: Int) {
        // Traces the id of the clicked brand, read back from the adapter at that position.
        try {
            val params = arrayOf<String>(
                "brandId",
                UtilsRegistry.collectionUtils.getItem(brandAdapter.items, position).id
            )
            LegoTracer.traceParams("enquiryPage", "brandItemClick", *params)

        } catch (e: Exception) {
        }
    }

    /**
     * 型号点击埋点
     */
    private fun trackModelItemClick(path: String) {
        try {
            // The path argument carries the clicked model id.
            LegoTracer.traceParams("enquiryPage", "modelItemClick", "modelId", path)
        } catch (e: Exception) {
        }
    }

    companion object
}
