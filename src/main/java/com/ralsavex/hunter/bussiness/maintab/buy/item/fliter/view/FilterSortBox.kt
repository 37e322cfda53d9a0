/*
 * Shows a sort-option list in a RecyclerView, fetches options from BuyHomeApi and reports expand,
 * collapse and the chosen option through a FilterSortCallback. toggle(true) starts loadFilterData
 * and shows the panel, and every network outcome lands in updateSortList, which refreshes the
 * selection and, on success, the rows. A row click stores currSortModel, hides the panel, and
 * reports the choice only when the hide animation ends. cateId and martType are read when a
 * request is sent, so set them before toggling. The requesting flag stops overlapping requests.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.SortAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.HomeFilterModel
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.databinding.ViewFilterSortBoxBinding
import com.ralsavex.hunter.support.listener.AnimationEndListener
import com.ralsavex.uilib.common.ZZFrameLayout
import com.ralsavex.hunter.support.view.irecycler.IBaseAdapter
import com.ralsavex.hunter.support.view.irecycler.ItemClickListener
import com.ralsavex.module.network.retrofitzz.RetrofitManager
import com.ralsavex.module.network.retrofitzz.ZZCallback

@NBSInstrumented
class FilterSortBox : ZZFrameLayout, ItemClickListener<FilterItemModel> {
    private var callback: FilterSortCallback? = null

    private val binding: ViewFilterSortBoxBinding

    private var sortAdapter: SortAdapter? = null
    private var currSortModel: FilterItemModel? = null

    /**
     * Set to true when a request is enqueued and cleared in updateSortList, which every callback
     * path reaches; while it is true, further loadFilterData calls return at once.
     */
    private var requesting: Boolean = false

    /**
     * Assigned in initViews, which all three constructors call, so collapse, isAnimating and
     * toggle can be used right after construction.
     */
    private lateinit var animator: FilterPanelToggler

    private var cateId: String? = null

    private var martType: String? = null

    constructor(context: Context) : super(context) {
        // Inflating with attachToParent true makes the layout a child of this view.
        binding = ViewFilterSortBoxBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewFilterSortBoxBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewFilterSortBoxBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        sortAdapter = SortAdapter()
        binding.recyclerView.adapter = sortAdapter
        // This view receives row clicks through onItemClick.
        sortAdapter?.setOnItemClickListener(this)

        // The toggler's show and hide events are forwarded to the callback. The callback is read
        // when each event fires, so a callback set later still receives them.
        animator = FilterPanelToggler(
            this,
            binding.recyclerView,
            binding.container,
            object : FilterPanelToggler.ToggleListener {
                override fun onShow() {
                    callback?.onExpand()
                }

                override fun onHide() {
                    callback?.onCollapse()
                }
            }
        )

        // A tap on the container hides the panel without choosing an option.
        binding.container.setOnClickListener {
            collapse()
        }
        visibility = GONE
    }

    /**
     * 收起
     */
    fun collapse() {
        // Passing no listener means a plain collapse never triggers onSortItemSelected.
        setAnimatorListener(null)
    }

    private fun setAnimatorListener(listener: Animator.AnimatorListener?) {
        animator.hideWithListener(listener)
    }

    /**
     * 正在动画中
     */
    fun isAnimating(): Boolean {
        return animator.isAnimating()
    }

    /**
     * 拉取筛选数据
     */
    fun loadFilterData() {
        if (requesting) return
        requesting = true
        RetrofitManager.getInstance()
            .create(BuyHomeApi::class.java)
            .getBuyoutPriceSortOption(cateId, martType)
            .enqueue(object : ZZCallback<HomeFilterModel>() {
                override fun onSuccess(model: HomeFilterModel?) {
                    updateSortList(model)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    // Failures also go through updateSortList(null), which clears the requesting
                    // flag and keeps the current rows.
                    updateSortList(null)
                }

                override fun onError(throwable: Throwable) {
                    updateSortList(null)
                }
            })
    }

    /**
     * item点击事件
     */
    override fun onItemClick(position: Int, model: FilterItemModel?, v: View) {
        // A null row is ignored: nothing is stored and the panel stays open.
        if (model == null) return
        currSortModel = model
        // The choice is delivered after the hide animation ends, not at the moment of the click.
        setAnimatorListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator) {
                callback?.onSortItemSelected(model)
            }
        })
    }

    /**
     * 更新筛选数据
     */
    fun updateSortList(model: HomeFilterModel?) {
        requesting = false
        // The stored selection is applied to every result, including failures. The rows are
        // replaced only when a model arrives.
        sortAdapter?.setSelectedModel(currSortModel)
        if (model != null) {
            sortAdapter?.setData(model.data)
        }
    }

    /**
     * 显示隐藏
     */
    fun toggle(shouldLoadData: Boolean) {
        // While an animation runs, the whole call is dropped, including the data load.
        if (isAnimating()) return

        if (shouldLoadData) {
            loadFilterData()
        }
        // The request is asynchronous, so the panel shows right away with the current rows until
        // the response arrives.
        animator.show()
    }

    /**
     * 设置筛选栏回调
     */
    fun setCallback(callback: FilterSortCallback?) {
        this.callback = callback
    }

    fun setCateId(cateId: String?) {
        this.cateId = cateId
    }

    /**
     * 设置当前选中的筛选模型
     *
     * @param currSortModel 筛选模型
     */
    fun setCurrSortModel(currSortModel: FilterItemModel?) {
        // Pushed to the adapter now and again on each later updateSortList.
        this.currSortModel = currSortModel
        sortAdapter?.setSelectedModel(currSortModel)
    }

    /**
     * 设置code
     */
    fun setMartType(martType: String) {
        this.martType = martType
    }

    /**
     * 设置筛选数据
     */
    fun setSortModelList(sortModels: List<FilterItemModel>) {
        // Sets the rows directly, without a request and without touching the requesting flag.
        sortAdapter?.setData(sortModels)
    }

    interface FilterSortCallback {
        /**
         * 筛选栏展开
         */
        fun onExpand()

        /**
         * 筛选栏收起
         */
        fun onCollapse()

        /**
         * 筛选选择完成
         */
        fun onSortItemSelected(model: FilterItemModel?)
    }
}
