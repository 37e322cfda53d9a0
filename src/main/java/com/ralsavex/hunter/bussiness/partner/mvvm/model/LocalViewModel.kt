/*
 * Backs a partner screen by sending one network request per public method through
 * FormRequestEntity and handing the results to the UI through MutableLiveData fields that
 * observers read. Each request is sent with the inherited cancellable. Its anonymous callback
 * either publishes the response object, which may be null, or reports failure in one of three
 * ways: an OnErrorBack code on errorBackLiveData, an error toast, or a null value. Adding to the
 * cart by location is a two-request chain: a position lookup yields city, province and county ids,
 * submitCartRequest sends them, and CartAddCallback updates the goods item and adapter when that
 * second request succeeds. The repository is created lazily and is used only to build the
 * flow-item request parameters.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ralsavex.base.mvvm.viewmodel.BaseViewModel
import com.ralsavex.check.base.event.EventBus
import com.ralsavex.check.base.location.LocationHelper
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FlowItemAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.OnePriceSingleBrushVo
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.ShopCarPositionVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.AddIntoCarResultVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.FlowItemVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.NewOnePriceVo
import com.ralsavex.hunter.bussiness.maintab.buy.model.OnePriceRequestParams
import com.ralsavex.hunter.bussiness.maintab.buy.event.CartAddedEvent
import com.ralsavex.hunter.bussiness.maintab.buy.net.filter.request.HomeFilterRequest
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.AddGoodsRequest
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.CartPositionRequest
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.CartSubmitRequest
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.FlowItemsRequest
import com.ralsavex.hunter.bussiness.maintab.buy.net.request.SingleBrushRequest
import com.ralsavex.hunter.bussiness.partner.mvvm.request.CityPartnerDetailRequest
import com.ralsavex.hunter.bussiness.partner.mvvm.request.NearestCityPartnerIdRequest
import com.ralsavex.hunter.bussiness.partner.mvvm.request.ParentUserProperLinkRequest
import com.ralsavex.hunter.bussiness.partner.mvvm.repository.LocalPartnerModel
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CityPartnerDetailVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.GetNearestCityPartnerIdVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.GetParentUserProperLinkVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.OnErrorBack
import com.ralsavex.netcontroller.entity.FormRequestEntity
import com.ralsavex.netcontroller.entity.ResponseErrorEntity
import com.ralsavex.netcontroller.error.ReqError
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller
import com.ralsavex.netcontroller.interfaces.IRequestEntity

import lib.common.ui.toast.ToastHelper
import lib.common.ui.toast.ToastType
import lib.common.util.context.AppContext

class LocalViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Initializer handed to lazy for repository. As a () -> LocalPartnerModel function object, its
     * invoke runs once, on the first access of repository, under lazy's default synchronized mode.
     */
    private object RepositoryFactory : () -> LocalPartnerModel {
        override fun invoke(): LocalPartnerModel = LocalPartnerModel()
    }

    /**
     * Only the two loaders below fill these fields. A failure leaves their last value untouched
     * and is reported on errorBackLiveData instead.
     */
    val cityPartnerIdLiveData = MutableLiveData<GetNearestCityPartnerIdVo>()
    val cityPartnerDetailLiveData = MutableLiveData<CityPartnerDetailVo>()

    /**
     * Sends no extra parameters. A null body is still posted, so observers of
     * cityPartnerIdLiveData must handle null.
     */
    fun loadNearestCityPartnerId() {
        FormRequestEntity.get()
                .addReqParamInfo(NearestCityPartnerIdRequest::class.java)
                .send(cancellable, object : IReqWithEntityCaller<GetNearestCityPartnerIdVo> {
                    override fun onSuccess(
                        vo: GetNearestCityPartnerIdVo?,
                        iRequestEntity: IRequestEntity
                    ) {
                        cityPartnerIdLiveData.value = vo
                    }

                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        // Code "1" tags this loader so an observer of the shared errorBackLiveData
                        // can tell which request failed. The second string separates a ReqError
                        // from a server-side failure.
                        val onErrorBack = OnErrorBack("1", "onError")
                        errorBackLiveData.value = onErrorBack
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        val onErrorBack = OnErrorBack("1", "onFail")
                        errorBackLiveData.value = onErrorBack
                    }
                })
    }

    /**
     * partnerId is passed through as given, including null. Results go to
     * cityPartnerDetailLiveData, and failures go to errorBackLiveData with code "2".
     */
    fun loadCityPartnerDetail(partnerId: String?) {
        FormRequestEntity.get().addReqParamInfoWithType(CityPartnerDetailRequest::class.java)
                .partnerId(partnerId)
                .send(cancellable, object : IReqWithEntityCaller<CityPartnerDetailVo> {

                    override fun onSuccess(vo: CityPartnerDetailVo?, entity: IRequestEntity?) {
                        cityPartnerDetailLiveData.value = vo
                    }

                    override fun onError(e: ReqError?, entity: IRequestEntity?) {
                        val onErrorBack = OnErrorBack("2", "onError")
                        errorBackLiveData.value = onErrorBack
                    }

                    override fun onFail(
                        errorEntity: ResponseErrorEntity?,
                        entity: IRequestEntity?
                    ) {
                        val onErrorBack = OnErrorBack("2", "onFail")
                        errorBackLiveData.value = onErrorBack
                    }
                })
    }

    /**
     * These fields are declared after methods that write errorBackLiveData. That works because the
     * callbacks only run after construction has finished, when every property has been
     * initialized.
     */
    val flowItemsLiveData = MutableLiveData<List<FlowItemVo>>()
    val parentUserProperLinkLiveData = MutableLiveData<GetParentUserProperLinkVo>()
    val addIntoCarResultLiveData = MutableLiveData<AddIntoCarResultVo>()
    val homeFilterLiveData = MutableLiveData<HomeFilterModel>()
    /**
     * Shared failure channel. The partner id, partner detail and flow item loaders post codes "1",
     * "2" and "3" here, each paired with "onError" or "onFail"; for example, a flow-item ReqError
     * arrives as ("3", "onError").
     */
    val errorBackLiveData = MutableLiveData<OnErrorBack>()
    val singleBrushLiveData = MutableLiveData<OnePriceSingleBrushVo>()
    private val repository: LocalPartnerModel by lazy(RepositoryFactory)

    /**
     * repository.buildRequestParams derives the request parameters from params and
     * mSelectFilterMap, which may be null. This is the only use of repository, so the lazy
     * instance is first built on the first call here.
     */
    fun loadFlowItems(params: OnePriceRequestParams, mSelectFilterMap: Map<String, List<String>>?) {
        FormRequestEntity.get().addReqParamInfo(FlowItemsRequest::class.java)
                .requestParams(
                    repository.buildRequestParams(params, mSelectFilterMap)
                )
                .send(cancellable, object : IReqWithEntityCaller<List<FlowItemVo>> {
                    override fun onSuccess(
                        list: List<FlowItemVo>?,
                        iRequestEntity: IRequestEntity
                    ) {
                        flowItemsLiveData.value = list
                    }

                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        val onErrorBack = OnErrorBack("3", "onError")
                        errorBackLiveData.value = onErrorBack
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        val onErrorBack = OnErrorBack("3", "onFail")
                        errorBackLiveData.value = onErrorBack
                    }
                })
    }

    /**
     * Unlike the loaders above, failures here never touch errorBackLiveData. The user only sees an
     * error toast, and parentUserProperLinkLiveData keeps its previous value.
     */
    fun loadParentUserProperLink(warehouseId: String?) {
        FormRequestEntity.get()
                .addReqParamInfo(ParentUserProperLinkRequest::class.java)
                .warehouseId(warehouseId)
                .send(cancellable, object : IReqWithEntityCaller<GetParentUserProperLinkVo> {
                    override fun onSuccess(
                        vo: GetParentUserProperLinkVo?,
                        iRequestEntity: IRequestEntity
                    ) {
                        parentUserProperLinkLiveData.value = vo
                    }

                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }
                })
    }

    /**
     * Sends productId and metric straight from goods. The result goes to addIntoCarResultLiveData
     * without changing goods or redrawing the list, unlike the location-based path, which sets
     * hasInMyCart.
     */
    fun addGoodsToCart(goods: NewOnePriceVo) {
        FormRequestEntity.get().addReqParamInfo(AddGoodsRequest::class.java)
                .productId(goods.productId)
                .metric(goods.metric)
                .send(cancellable, object : IReqWithEntityCaller<AddIntoCarResultVo> {
                    override fun onSuccess(
                        vo: AddIntoCarResultVo?,
                        iRequestEntity: IRequestEntity
                    ) {
                        addIntoCarResultLiveData.value = vo
                    }

                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }
                })
    }

    /**
     * Failures post null, so an observer sees the same value for a failed request as for a
     * successful one with an empty body.
     */
    fun loadSingleBrush(infoId: String) {
        FormRequestEntity.get().addReqParamInfo(SingleBrushRequest::class.java)
                .infoId(infoId)
                .send(cancellable, object : IReqWithEntityCaller<OnePriceSingleBrushVo> {
                    override fun onSuccess(
                        vo: OnePriceSingleBrushVo?,
                        iRequestEntity: IRequestEntity
                    ) {
                        singleBrushLiveData.value = vo
                    }

                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        singleBrushLiveData.value = null
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        singleBrushLiveData.value = null
                    }
                })
    }

    /**
     * 按城市分站信息加入购物车
     */
    fun addToCartAtLocation(goods: NewOnePriceVo, adapter: FlowItemAdapter) {
        // Coordinates come from LocationHelper.lastGetLocationVo. When it is null, both are sent
        // as empty strings, longitude "" and latitude "", not as numbers. locationType is always
        // "0".
        FormRequestEntity.get().addReqParamInfo(CartPositionRequest::class.java)
                .longitude("${LocationHelper.lastGetLocationVo?.longitude ?: ""}")
                .latitude("${LocationHelper.lastGetLocationVo?.latitude ?: ""}")
                .locationType("0")
                .send(cancellable, object : IReqWithEntityCaller<ShopCarPositionVo> {
                    override fun onSuccess(
                        vo: ShopCarPositionVo?,
                        iRequestEntity: IRequestEntity
                    ) {
                        // A success with a null body ends the chain silently: no cart request is
                        // sent and no toast is shown.
                        if (vo != null) {
                            // Each region's zzId is converted with toString; for example, a city
                            // zzId of 110100 is sent as "110100". The goods and adapter are passed
                            // along so the final callback can update them.
                            submitCartRequest(
                                vo.city.zzId.toString(), vo.province.zzId.toString(), vo.county.zzId.toString(), goods, adapter
                            )
                        }
                    }

                    // A transport error stops the chain with a toast, while a server failure below
                    // still goes on to submit the cart request.
                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        // Falls back to empty region ids, so the goods are still submitted to the
                        // cart without any location.
                        submitCartRequest(
                            "",
                            "",
                            "",
                            goods,
                            adapter
                        )
                    }
                })
    }

    /**
     * Filter options go to homeFilterLiveData. Failures only show a toast, so the previous filter
     * value stays in place.
     */
    fun loadHomeFilter() {
        FormRequestEntity.get().addReqParamInfo(HomeFilterRequest::class.java)
                .send(cancellable, object : IReqWithEntityCaller<HomeFilterModel> {
                    override fun onSuccess(model: HomeFilterModel?, iRequestEntity: IRequestEntity) {
                        homeFilterLiveData.value = model
                    }

                    override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }

                    override fun onFail(
                        responseErrorEntity: ResponseErrorEntity,
                        iRequestEntity: IRequestEntity
                    ) {
                        ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
                    }
                })
    }

    /**
     * Callback for the final cart submission. The ShopCarPositionVo body is ignored; only whether
     * the request succeeded matters.
     */
    private class CartAddCallback(
        private val goods: NewOnePriceVo,
        private val adapter: FlowItemAdapter
    ) : IReqWithEntityCaller<ShopCarPositionVo> {
        override fun onSuccess(vo: ShopCarPositionVo?, iRequestEntity: IRequestEntity) {
            // Broadcasts a CartAddedEvent on EventBus for any subscribers, then confirms with a
            // success toast before updating the item.
            EventBus.post(CartAddedEvent())
            ToastHelper.makeText(AppContext.get().getString(R.string.x9), ToastType.SUCCESS).show()
            // hasInMyCart holds text, so the flag is stored as "true". The item is changed in
            // place, and notifyDataSetChanged then rebinds every row, because the item's position
            // is not known here.
            goods.hasInMyCart = true.toString()
            adapter.notifyDataSetChanged()
        }

        override fun onError(reqError: ReqError, iRequestEntity: IRequestEntity) {
            ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
        }

        override fun onFail(
            responseErrorEntity: ResponseErrorEntity,
            iRequestEntity: IRequestEntity
        ) {
            ToastHelper.makeText(AppContext.get().getString(R.string.qu), ToastType.ERROR).show()
        }
    }

    /**
     * 加入购物车
     */
    private fun submitCartRequest(
        city: String,
        province: String,
        county: String,
        goods: NewOnePriceVo,
        adapter: FlowItemAdapter
    ) {
        // type is always "3" and productId comes from goods. The region ids are empty strings when
        // the position lookup failed on the server side.
        FormRequestEntity.get().addReqParamInfo(CartSubmitRequest::class.java)
                .productId(goods.productId)
                .cityId(city)
                .provinceId(province)
                .countyId(county)
                .type("3")
                .send(cancellable, CartAddCallback(goods, adapter))
    }
}
