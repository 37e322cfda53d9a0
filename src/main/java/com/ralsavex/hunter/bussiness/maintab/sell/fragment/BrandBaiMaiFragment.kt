package com.ralsavex.hunter.bussiness.maintab.sell.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.sell.adapter.HotBaoMaiAdapter
import com.ralsavex.hunter.bussiness.maintab.sell.util.LinearItemDecoration
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotDataVo
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotMachineService
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.util2.UtilsRegistry

/**
 * Shows the hot-item list for one tab. onViewCreated reads tab_code and, only if it is present,
 * sets up a RecyclerView with a divider. onResume and every hidden change then load data through
 * HotMachineService. A successful non-null response replaces the whole list. Errors and failures
 * leave the list as it is.
 */
class BrandBaiMaiFragment : Fragment() {
    private var tabCode: String? = null
    private lateinit var mModelAdapter: HotBaoMaiAdapter
    /**
     * The same instance is cleared, refilled and handed to the adapter on every success.
     */
    private var hotList = ArrayList<HotDataVo>()

    private lateinit var mBrandView: RecyclerView

    private fun initRecyclerView() {
        mBrandView.layoutManager = LinearLayoutManager(context)
        mModelAdapter = HotBaoMaiAdapter()
        val decoration =
            LinearItemDecoration(
                context,
                1
            )
        decoration.setDrawable(UtilsRegistry.resources.getDrawable(R.drawable.brand_item_divider))
        mBrandView.addItemDecoration(decoration)
        mBrandView.adapter = mModelAdapter
    }

    private fun loadHotData() {
        val brandService = ZZGlobalConfig.getClientConfig().create(HotMachineService::class.java)
        // A missing tabCode is sent as an empty string.
        brandService.queryHotDataByTabCode(tabCode ?: "").enqueue(object: ZZCallback<List<HotDataVo>>() {
            override fun onSuccess(data: List<HotDataVo>?) {
                handleHotList(data)
            }

            // Errors and failures are ignored, so the previous list stays on screen.
            override fun onError(throwable: Throwable) {

            }

            override fun onFail(code: Int, msg: String?) {

            }
        })
    }

    private fun handleHotList(data:List<HotDataVo>?) {
        // A null body leaves the current items unchanged.
        if (data != null) {
            hotList.clear()
            hotList.addAll(data)
            mModelAdapter.setItems(hotList)
            // The entire list is redrawn, because items are replaced wholesale.
            mModelAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: View =
            inflater.inflate(R.layout.fragment_brand_bai_mai, container, false)
        mBrandView = root.findViewById(R.id.rv_table)
        return root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs on both hiding and showing, so each visibility change triggers a fetch.
        loadHotData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabCode = arguments?.getString("tab_code")
        // The adapter is created only when tabCode exists. onResume checks tabCode in the same way
        // before loading, because handleHotList uses the lateinit mModelAdapter.
        if (tabCode != null) {
            initRecyclerView()
        }
    }

    override fun onResume() {
        super.onResume()
        if (tabCode != null) {
            loadHotData()
        }
    }

    companion object
}
