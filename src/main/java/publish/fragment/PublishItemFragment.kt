/*
 * Lets the user pick a brand, then a model, within one category, and opens the next page for the
 * chosen model. onViewCreated reads the category and device identifiers from the arguments. When a
 * category is present, it wires both lists and calls loadBrands, whose success fills the brand
 * list and loads models for position 0. Brand clicks reload the model list through loadModels,
 * which tags each request with modelRequestSeq so only the latest response is shown. Model clicks
 * and the search bar route onward, passing along the identifiers read from the arguments.
 */
package publish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.zzrouter.vo.RouteBus

import app.util2.UtilsRegistry
import app.lib.uikit.toast.ToastBuilder
import app.lib.uikit.toast.CroutonStyle
import app.router.core.RouteHelper

import publish.adapter.PublishBrandAdapter
import publish.adapter.PublishModelAdapter
import publish.vo.PublishBrandItemVo
import publish.vo.PublishBrandVo
import publish.vo.PublishModelItemVo
import publish.vo.PublishModelService
import publish.vo.PublishModelVo

/**
 * 功能描述：按品类选择品牌和型号，品牌列表首项可为"历史发布"（id=-1）
 */
@NBSInstrumented
class PublishItemFragment : CheckSupportBaseFragment() {

    /**
     * Category for both requests; when it is null, onViewCreated sets up neither list and loads
     * nothing.
     */
    private var cateId: String? = null
    /**
     * This and the following identifiers are read from the arguments in onViewCreated and only
     * forwarded, possibly null, to the search and quality pages.
     */
    private var imei: String? = null
    private var serialNumber: String? = null
    private var goodsCode: String? = null
    private var orderId: String? = null
    private var postId: String? = null

    private lateinit var rlBrand: RecyclerView
    private lateinit var rlModel: RecyclerView
    private lateinit var mLlSearch: LinearLayout

    private lateinit var mBrandAdapter: PublishBrandAdapter
    private lateinit var mModelAdapter: PublishModelAdapter

    /**
     * Cached model list for the "历史发布" entry; while it is non-null, loadBrands puts that entry at
     * brand position 0, and position 0 shows this list instead of making a request.
     */
    private var modelItems: List<PublishModelItemVo>? = null

    /**
     * Generation counter for model loads: each loadModels call and each switch to the cached list
     * increments it, and a response is applied only if the value has not moved since its request
     * started.
     */
    private var modelRequestSeq = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // attachToRoot is false because the returned view is attached by the fragment manager.
        val view = inflater.inflate(R.layout.fragment_publish_item, container, false)
        rlBrand = view.findViewById(R.id.rl_brand)
        rlModel = view.findViewById(R.id.rl_model)
        mLlSearch = view.findViewById(R.id.ll_search)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cateId = arguments?.getString("cate_id")
        imei = arguments?.getString("imei")
        serialNumber = arguments?.getString("sn")
        goodsCode = arguments?.getString("goodsCode")
        postId = arguments?.getString("postId")
        orderId = arguments?.getString("orderId")

        // Without a category the lateinit adapters stay uninitialized and the lists stay empty.
        if (cateId != null) {
            setupBrandList()
            setupModelList()

            this.loadBrands()
        }

        // Wired whether or not a category was given.
        this.setupSearchClick()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    /**
     * 设置搜索点击事件
     */
    private fun setupSearchClick() {
        mLlSearch.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            AutoTrackClick.autoTrackOnClick(view)
            // Opens the search page with the identifiers exactly as read from the arguments, null
            // ones included.
            val bus: RouteBus = RouteHelper.newJumpBus()
                    .setModule("core")
                    .setPage("publishSearchPage")
                    .putString("sn", serialNumber)
                    .putString("imei", imei)
                    .putString("goodsCode", goodsCode)

                    .putString("postId", postId)
                    .putString("orderId", orderId)
                    .putString("cateId", cateId)
            bus.setAction("jump").jumpWithContext(context)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun setupBrandList() {
        val layoutManager = LinearLayoutManager(this.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        rlBrand.layoutManager = layoutManager
        mBrandAdapter = PublishBrandAdapter()
        rlBrand.adapter = mBrandAdapter
        mBrandAdapter.listener = (object : PublishBrandAdapter.BrandItemClickListener {
            override fun onClick(position: Int) {
                // notifyDataSetChanged redraws every row, so the previous highlight clears along
                // with the new one being set.
                mBrandAdapter.selectedPosition = position
                mBrandAdapter.notifyDataSetChanged()

                // Position 0 is treated as the history entry only while modelItems is non-null,
                // matching when loadBrands prepends it.
                if (position == 0 && modelItems != null) {
                    // "历史发布"
                    modelRequestSeq++
                    mModelAdapter.items = modelItems
                    // The counter increment above makes any brand request still in flight drop its
                    // response, so it cannot replace the cached list.
                    rlModel.scrollToPosition(0)
                } else {
                    // Passing false means this always takes the request path in loadModels.
                    loadModels(position, false)
                }

                // Runs after either branch, before any requested list arrives, so no model stays
                // marked across brands.
                mModelAdapter.selectedPosition = -1
            }
        })
    }

    private fun setupModelList() {
        val layoutManager = LinearLayoutManager(this.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        rlModel.layoutManager = layoutManager
        mModelAdapter = PublishModelAdapter()
        rlModel.adapter = mModelAdapter
        mModelAdapter.listener = (object : PublishModelAdapter.ModelItemClickListener {
            override fun onClick(position: Int) {
                // Looks the item up by position in the model list currently shown.
                val item = UtilsRegistry.collection.getItem(mModelAdapter.items, position)

                // Opens the quality page with the model's own category, brand and id, isRecord
                // false, plus the forwarded identifiers.
                val bus: RouteBus = RouteHelper.newJumpBus()
                        .setModule("core")
                        .setPage("reQuality")
                        .putString("cateId", item.cateId)
                        .putString("brandId", item.brandId)
                        .putString("modelId", item.id)
                        .putBoolean("isRecord", false)
                        .putString("sn", serialNumber)
                        .putString("imei", imei)
                        .putString("goodsCode", goodsCode)
                        .putString("orderId", orderId)
                        .putString("postId", postId)

                // Uses the activity as the jump context, while the search click uses context.
                bus.setAction("jump").jumpWithContext(activity)
            }
        })
    }

    fun loadBrands() {
        val service =
                ZZGlobalConfig.getClientConfig()
                        .create(PublishModelService::class.java)

        service.fetchBrandsByCate(cateId)
                .enqueue(
                        object : ZZCallback<PublishBrandVo>() {
                            override fun onSuccess(vo: PublishBrandVo?) {
                                // A null body and a null data list both end here, leaving a list
                                // that holds only the history entry with ids "-1".
                                if (vo?.data == null) {
                                    // 进来直接就是没有品牌，只有"历史发布"
                                    val data = listOf(PublishBrandItemVo("-1", "-1", "-1", "历史发布"))
                                    mBrandAdapter.items = data
                                } else {
                                    // Prepends the history entry only when a cached list exists,
                                    // so position 0 means history in exactly that case.
                                    if (modelItems != null) {
                                        vo.data.add(
                                                0,
                                                PublishBrandItemVo(
                                                        "-1",
                                                        "-1",
                                                        "-1",
                                                        "历史发布"
                                                )
                                        )
                                        mBrandAdapter.items = vo.data
                                    } else {
                                        mBrandAdapter.items = vo.data
                                    }
                                }

                                // Runs in every success case. With a cached list, position 0 shows
                                // it without a request; otherwise it requests models for whatever
                                // brand sits first.
                                loadModels(0, true)
                            }

                            // Failures only show a toast: the brand list keeps its prior contents
                            // and no models are loaded.
                            override fun onError(throwable: Throwable) {
                                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                            }

                            // Same handling as onError for a non-success response code.
                            override fun onFail(respCode: Int, errMsg: String?) {
                                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                            }
                        }

                )
    }

    /**
     * 加载型号
     */
    private fun loadModels(brandPosition: Int, resetSelectedPosition: Boolean) {
        // Pre-increment so this request's tag equals the counter at the moment it starts.
        val requestSeq = ++modelRequestSeq
        // Cached history path: shows the list at once, and the increment above still invalidates
        // older requests.
        if (resetSelectedPosition && modelItems != null) {
            // "历史发布"
            mModelAdapter.items = modelItems
        } else {
            // Looks the brand up by position in the list currently bound to the brand adapter.
            val brand = UtilsRegistry.collection.getItem(mBrandAdapter.items, brandPosition)

            // When no brand is found, no request is made, but the counter has already moved, so
            // earlier in-flight responses are still dropped.
            if (brand != null) {
                val service =
                        ZZGlobalConfig.getClientConfig()
                                .create(PublishModelService::class.java)

                service.fetchModelsByCateAndBrand(
                                        cateId,
                                        brand.brandId
                                )
                                .enqueue(
                                        object : ZZCallback<PublishModelVo>(this) {
                                            override fun onSuccess(vo: PublishModelVo?) {
                                                // Example: clicking brand A tags 1, then B tags 2.
                                                // A's response arrives with 1 ≠ 2 and returns, and
                                                // B's matches and fills the list.
                                                if (requestSeq != modelRequestSeq) return
                                                // Null data is passed straight to the adapter.
                                                mModelAdapter.items = vo?.data
                                                rlModel.scrollToPosition(0)
                                            }

                                            // No sequence check here, so a stale request's failure
                                            // still shows a toast.
                                            override fun onError(throwable: Throwable) {
                                                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                                            }

                                            // Same toast for a non-success response code, also
                                            // without a sequence check.
                                            override fun onFail(respCode: Int, errMsg: String?) {
                                                ToastBuilder.makeText("网络错误，请稍后重试", CroutonStyle.DEFAULT).show()
                                            }
                                        }

                                )
            }
        }
    }

    companion object

}
