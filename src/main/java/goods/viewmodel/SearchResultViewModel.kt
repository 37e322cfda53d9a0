/*
 * Holds the observable state of the search result screen: feed items, quick and home filters,
 * first category id, a loading flag, a refreshed single item and one-shot cart events. Each load
 * method creates an API from ZZGlobalConfig's client config, enqueues the call and writes the
 * response into one of these holders from its callback. Adding to cart runs as a chain: addToCart
 * hands the response to handleAddIntoCarResult, code "-2" triggers checkLocationThenDelete, which
 * resolves region ids and calls deleteTransfer, whose DeleteTransferCallback updates the item and
 * the cart. Most failures go through the companion's onRequestError to one generic alert toast.
 */
package goods.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.event.ResetEvent
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.QuickFilterVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.OnePriceSingleBrushVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCarPositionVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCartApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.NewOnePriceVo
import com.ralsavex.hunter.bussiness.search.vo.FirstCategoryIdVo
import com.ralsavex.hunter.bussiness.search.vo.SearchApi
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.hunter.support.mvvm.event.SingleLiveEvent
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 搜索结果页Vm
 */
class SearchResultViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 推荐流数据
     */
    val flowItems = MutableLiveData<List<FlowItemVo>>()

    /**
     * 购物车更新事件
     */
    val cartUpdateEvent = SingleLiveEvent<Void>()

    /**
     * 加购时的异常处理
     */
    val addIntoCarEvent = SingleLiveEvent<AddIntoCarResultVo>()

    /**
     * 快捷筛选数据
     */
    val quickFilterEvent = SingleLiveEvent<QuickFilterVo>()

    /**
     * 首页筛选数据
     */
    var homeFilter = MutableLiveData<HomeFilterModel>()
        /**
         * Only the reference is locked; callers still receive a MutableLiveData and can set its
         * value.
         */
        private set

    /**
     * Written only by loadFirstCategoryId, always as a string.
     */
    val firstCategoryId = MutableLiveData<String>()

    /**
     * Within this class only setLoadingDone writes it, and always with false, so observers see it
     * as a completion signal.
     */
    var loading = MutableLiveData<Boolean>()
        private set

    /**
     * Set to null on transport error or failure, so observers must treat null as a failed refresh.
     */
    var singleBrush = MutableLiveData<OnePriceSingleBrushVo>()
        private set

    private fun setHomeFilter(model: HomeFilterModel?) {
        homeFilter.value = model
    }

    /**
     * Whatever success holds, observers receive false; the result from checkCateFlag is not passed
     * on.
     */
    private fun setLoadingDone(success: Boolean) {
        loading.value = false
    }

    /**
     * 展示请求异常toast
     */
    private fun showErrorToast() {
        // The text is a fixed string resource, so the server's error detail is never shown here.
        ToastBuilder.make(
            UtilsRegistry.appUtil.getString(R.string.wd),
            CroutonStyle.ALERT
        ).show()
    }

    /**
     * 加载筛选项
     */
    fun loadQuickFilter(cateId: String) {
        // A null response is still posted to quickFilterEvent, so observers must handle null;
        // error and fail both end in the generic toast.
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java)
            .getBuyoutPriceQuickOpts(cateId)
            .enqueue(object : ZZCallback<QuickFilterVo>(){
                override fun onSuccess(vo: QuickFilterVo?) {
                    quickFilterEvent.value = vo
                }

                override fun onError(throwable: Throwable) {
                    onRequestError(this@SearchResultViewModel)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    onRequestError(this@SearchResultViewModel)
                }
            })
    }

    /**
     * A null list leaves the previous items in place; a transport error is silent, while a fail
     * shows the server's message.
     */
    fun loadFlowItems(params: String) {
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java)
            .getBuyoutPriceMartList(params)
            .enqueue(object : ZZCallback<List<FlowItemVo>>() {
                override fun onSuccess(list: List<FlowItemVo>?) {
                    list?.let {
                        flowItems.value = it
                    }
                }

                override fun onError(throwable: Throwable) {

                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    WebCookieUtils.showToastMessage(errMsg)
                }
            })
    }

    /**
     * 声明一个Callback类
     */
    class DeleteTransferCallback(private val goods: NewOnePriceVo, val model: SearchResultViewModel) : ZZCallback<ShopCarPositionVo>() {
        /**
         * The response body is not read: a successful delete posts ResetEvent, shows a success
         * toast, marks the item not in cart with the string "false" and then clears
         * cartUpdateEvent.
         */
        override fun onSuccess(vo: ShopCarPositionVo?) {
            EventBusHelper.post(ResetEvent())
            ToastBuilder.make(
                UtilsRegistry.appUtil.getString(R.string.a36),
                CroutonStyle.SUCCESS
            ).show()
            goods.hasInMyCart = "false"
            model.cartUpdateEvent.clear()
        }

        override fun onError(throwable: Throwable) {
            // As a nested class it has no outer instance, so it reaches the error toast through
            // the held model and the companion.
            onRequestError(model)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            onRequestError(model)
        }
    }

    /**
     * 从购物车删除商品
     */
    fun deleteTransfer(
        cityId: String,
        proId: String,
        countryId: String,
        infoIds: NewOnePriceVo,
    ) {
        // The three region ids are reordered for the request: productId, province, county, then
        // city, followed by the fixed "3". When the geo lookup fails they arrive as empty strings.
        ZZGlobalConfig.getClientConfig().create(ShopCartApi::class.java)
            .getPositionByUrl(
                "https://app.market.example/api/transfer/del",
                infoIds.productId,
                proId,
                countryId,
                cityId,
                "3"
            )
            .enqueue(DeleteTransferCallback(infoIds, this@SearchResultViewModel))
    }

    /**
     * 处理添加购物车
     */
    fun handleAddIntoCarResult(goods: NewOnePriceVo, result: AddIntoCarResultVo?) {
        // A null response ends the flow with no toast or event.
        result ?: return
        // Codes are compared as strings: "-2" resolves location and then deletes the item, "0"
        // marks it added, "-1" is handed to addIntoCarEvent for the UI, and any other code toasts
        // its msg only when non-empty, so code "5" with an empty msg shows nothing.
        when (result.code) {
            "-2" -> checkLocationThenDelete(goods)
            "0" -> {
                EventBusHelper.post(ResetEvent())
                ToastBuilder.make(
                    UtilsRegistry.appUtil.getString(R.string.ak),
                    CroutonStyle.SUCCESS
                ).show()
                // Stored as the string "true", matching the "false" written after deletion.
                goods.hasInMyCart = "true"
                cartUpdateEvent.clear()
            }
            "-1" -> addIntoCarEvent.value = result
            else -> {
                if (!UtilsRegistry.stringUtil.isEmpty(result.msg)) {
                    ToastBuilder.make(
                        result.msg,
                        CroutonStyle.ALERT
                    ).show()
                }
            }
        }
    }

    /**
     * 加购
     */
    fun addToCart(goods: NewOnePriceVo, position: Int) {
        // Only productId and metric are sent; every successful response, even null, goes through
        // handleAddIntoCarResult, which returns on null.
        ZZGlobalConfig.getClientConfig().create(ShopCartApi::class.java)
            .addToCart(
                goods.productId,
                goods.metric
            )
            .enqueue(object : ZZCallback<AddIntoCarResultVo>(){
                override fun onSuccess(vo: AddIntoCarResultVo?) {
                    handleAddIntoCarResult(goods, vo)
                }

                override fun onError(throwable: Throwable) {
                    onRequestError(this@SearchResultViewModel)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    onRequestError(this@SearchResultViewModel)
                }
            })
    }

    /**
     * 检测定位信息相关
     */
    fun checkLocationThenDelete(goods: NewOnePriceVo) {
        // Without a last known fix both coordinates become empty strings; otherwise the numbers
        // are sent as text, so a longitude of 116.4 is sent as "116.4".
        ZZGlobalConfig.getClientConfig().create(ShopCartApi::class.java)
            .getGeoPosition(
                (LocationProvider.lastLocation?.longitude ?: "").toString(),
                (LocationProvider.lastLocation?.latitude ?: "").toString(),
                "0"
            )
            .enqueue(object : ZZCallback<ShopCarPositionVo>() {
                override fun onSuccess(vo: ShopCarPositionVo?) {
                    // A null position means no delete request is sent at all.
                    vo?.let {
                        deleteTransfer(
                            it.city.zzId.toString(),
                            it.province.zzId.toString(),
                            it.county.zzId.toString(),
                            goods
                        )
                    }
                }

                // A transport error stops the chain with a toast, whereas a fail below still
                // deletes with empty region ids.
                override fun onError(throwable: Throwable) {
                    onRequestError(this@SearchResultViewModel)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    deleteTransfer("", "", "", goods)
                }
            })
    }

    /**
     * Static helpers take the view model explicitly, so anonymous callbacks and the nested
     * DeleteTransferCallback all reach the private setters and toast by the same path.
     */
    companion object {
        fun finishLoading(model: SearchResultViewModel, b: Boolean) {
            model.setLoadingDone(b)
        }

        fun postHomeFilter(model: SearchResultViewModel, filter: HomeFilterModel?) {
            model.setHomeFilter(filter)
        }

        fun onRequestError(model: SearchResultViewModel) {
            model.showErrorToast()
        }

    }

    fun loadFirstCategoryId(secondCategoryIds: String) {
        ZZGlobalConfig.getClientConfig().create(SearchApi::class.java)
            .getBuyOutFirstCategories(secondCategoryIds)
            .enqueue(object : ZZCallback<List<FirstCategoryIdVo?>>(){
                override fun onSuccess(list: List<FirstCategoryIdVo?>?) {
                    // 取不到一级类目时默认使用100
                    firstCategoryId.value = (list?.firstOrNull()?.id ?: 100).toString()
                }

                // Errors and fails leave firstCategoryId unchanged and show nothing.
                override fun onError(throwable: Throwable) {

                }

                override fun onFail(respCode: Int, errMsg: String?) {

                }
            })
    }

    /**
     * 查询筛选列表
     */
    fun loadHomeFilter(cateId: String, martType: String) {
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java)
            .getBuyoutPriceSortOption(cateId, martType)
            .enqueue(object : ZZCallback<HomeFilterModel>() {
                override fun onSuccess(model: HomeFilterModel?) {
                    // Goes through postHomeFilter to setHomeFilter, so a null model is written to
                    // homeFilter too.
                    postHomeFilter(this@SearchResultViewModel, model)
                }

                override fun onError(throwable: Throwable) {
                    onRequestError(this@SearchResultViewModel)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    onRequestError(this@SearchResultViewModel)
                }
            })
    }

    fun loadSingleBrush(infoId: String) {
        ZZGlobalConfig.getClientConfig().create(ShopCartApi::class.java)
            .getRefreshInfo(infoId)
            .enqueue(object : ZZCallback<OnePriceSingleBrushVo>(){
                override fun onSuccess(vo: OnePriceSingleBrushVo?) {
                    singleBrush.value = vo
                }

                override fun onError(throwable: Throwable) {
                    singleBrush.value = null
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    singleBrush.value = null
                }
            })
    }

    fun cancelRequests() {
        // Delegates entirely to BaseViewModel's clearEvent; the calls enqueued in this class are
        // not kept here.
        clearEvent()
    }

    /**
     * 得到筛选接口中的Flag
     */
    fun checkCateFlag(cateId: String) {
        // Every outcome ends loading, and a null flag counts as false.
        ZZGlobalConfig.getClientConfig().create(BuyHomeApi::class.java).showPriceFilter(cateId)
            .enqueue(object : ZZCallback<Boolean>() {
                override fun onSuccess(b: Boolean?) {
                    finishLoading(this@SearchResultViewModel, b ?: false)
                }

                override fun onError(throwable: Throwable) {
                    finishLoading(this@SearchResultViewModel, false)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    finishLoading(this@SearchResultViewModel, false)
                }

            })
    }
}
