/*
 * Runs a two-column filter panel: the left list has one entry per filter group and the right list
 * shows each group's options, both built from one filter list fetched over the network. show()
 * either reuses the cached lists or requests new ones with the values given to setCateId,
 * setMartType and setFirstCategoryId, so those setters must run before show(). Clicking a left
 * entry scrolls the right list to the same index, and scrolling the right list highlights the
 * matching left entry. Submitting saves the option adapter's selections, hides the panel and
 * reports the result through Callback2.onConfirm once the hide animation ends.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateOptionsAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.adapter.PhoneStateOptionsContentAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterApi
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.PhoneStateFilter
import com.ralsavex.hunter.bussiness.maintab.buy.phonestate.filter.PhoneFilterParams
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.CommonUtil
import com.ralsavex.hunter.databinding.LayoutSearchFilterPhoneStateBinding
import com.ralsavex.hunter.support.listener.AnimationEndListener
import com.ralsavex.uilib.common.ZZFrameLayout
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.module.network.retrofitzz.ZZCallback
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * Starts GONE after init. The owner must call setCallback to receive show, hide and confirm
 * events.
 */
class FilterPhoneStateBox : ZZFrameLayout {
    private var callback: Callback2? = null
    private lateinit var binding: LayoutSearchFilterPhoneStateBinding
    private var optionsAdapter: PhoneStateOptionsAdapter? = null
    /**
     * The group that was highlighted at the last successful submit, or the one passed to
     * setSelected. onFiltersLoaded highlights it again after a reload.
     */
    private var selectedModel: FilterItemModel? = null
    /**
     * The group highlighted right now. submitFilters copies it into selectedModel.
     */
    private var currentModel: FilterItemModel? = null
    private var contentAdapter: PhoneStateOptionsContentAdapter? = null
    private lateinit var animator: FilterPanelToggler
    /**
     * Set when a request starts and cleared by onFiltersLoaded or animateOut. While it is set,
     * showFilters returns without sending a second request.
     */
    private var requesting = false
    private var priceParam: String? = null
    private var secondaryFlag = false
    private var cateId: String? = null
    private var martType: String? = null
    /**
     * Cleared before a click-driven scroll, so the onScrolled that follows does not move the left
     * highlight. Any scroll state change sets it again.
     */
    private var scrolled = false
    /**
     * Sent as-is in the request body unless the host replaces it.
     */
    private var firstCategoryId = "100"
    /**
     * Built from filters one by one, so items[i] and filters[i] describe the same group. Scroll
     * sync and clicks depend on this shared index.
     */
    private val items: MutableList<FilterItemModel> = ArrayList()
    private val filters: MutableList<PhoneStateFilter> = ArrayList()
    /**
     * The last submitted selections. This is a fresh list on every submit, so a list the caller
     * passed to setSelected is never added to here.
     */
    private var selectedRights: MutableList<PhoneStateFilter> = ArrayList()
    /**
     * The latest option list reported by the content adapter. submitFilters refuses to submit
     * while it is empty.
     */
    private val selectedFilters: MutableList<PhoneStateFilter> = ArrayList()
    /**
     * When true and both lists are already filled, showFilters reuses them instead of requesting
     * again. confirmSelection sets it to true. Loading, submitting and animateOut set it to false.
     */
    private var autoSelectFirst = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Inflates with attachToParent true, so the layout becomes this view's child.
        binding = LayoutSearchFilterPhoneStateBinding.inflate(LayoutInflater.from(context), this, true)

        // 初始化动画控制器
        animator = FilterPanelToggler(
            this,
            binding.constraintContainer,
            binding.divider,
            object : FilterPanelToggler.ToggleListener {
                override fun onShow() {
                    callback?.onShow()
                }

                override fun onHide() {
                    callback?.onHide()
                }
            }
        )

        // Tapping the divider closes the panel without reporting, which discards unsaved option
        // changes.
        binding.divider.setOnClickListener {
            dismiss()
        }
        // This button resets the options. It does not submit.
        binding.secondText.setOnClickListener {
            confirmSelection()
        }
        binding.firstText.setOnClickListener {
            submitFilters()
        }

        optionsAdapter = PhoneStateOptionsAdapter()
        binding.firstList.layoutManager = LinearLayoutManager(context)
        binding.firstList.adapter = optionsAdapter
        optionsAdapter?.setOnItemClickListener { model, position ->
            onItemClick(model, position)
        }
        val layoutManager = LinearLayoutManager(context)
        contentAdapter = PhoneStateOptionsContentAdapter()
        binding.secondList.layoutManager = layoutManager
        binding.secondList.adapter = contentAdapter
        contentAdapter?.setListener(object : PhoneStateOptionsContentAdapter.FilterChangeListener {
            override fun onFiltersChanged(filters: List<PhoneStateFilter>?, position: Int) {
                onContentSelected(filters, position)
            }
        })
        // Keeps the left list in step with the first visible group in the right list.
        binding.secondList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrolled = true
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: if group 4 is first visible and items has at least 5 entries, the left
                // list jumps to index 4 and items[4] is highlighted.
                val position = layoutManager.findFirstVisibleItemPosition()
                if (!scrolled || position == RecyclerView.NO_POSITION) {
                    return
                }
                binding.firstList.scrollToPosition(position)
                if (items.size - 1 >= position) {
                    optionsAdapter?.setSelectedItem(items.get(position))
                }
            }
        })
        visibility = View.GONE
    }

    fun showToast(error: String?) {
        CommonUtil.showErrorMsg(error)
    }

    /**
     * Called on a successful request. An empty or null result leaves the earlier lists untouched.
     */
    fun onFiltersLoaded(filterList: List<PhoneStateFilter>?) {
        requesting = false
        autoSelectFirst = false
        if (filterList == null || filterList.isEmpty()) {
            return
        }
        items.clear()
        filters.clear()
        // Each left entry copies only id, name and type from its filter. This keeps the shared
        // index with filters.
        val mainFilters = filterList.map { f ->
            FilterItemModel().apply {
                id = f.id
                name = f.name
                type = f.type
            }
        }
        items.addAll(mainFilters)
        filters.addAll(filterList)
        binding.firstList.visibility = View.VISIBLE
        binding.secondList.visibility = View.VISIBLE
        optionsAdapter?.setItems(items)
        contentAdapter?.setFilterData(filters)
        selectedModel?.let { optionsAdapter?.setSelectedItem(it) }
    }

    /**
     * Highlights the entry in the left adapter and makes it the current group.
     */
    private fun selectItem(position: Int) {
        val model = items.get(position)
        optionsAdapter?.setSelectedItem(model)
        optionsAdapter?.selectItem(position, model)
        currentModel = model
    }

    /**
     * An empty cateId is sent as "101" and a null or empty martType as "0". On onFail, the
     * server's message is shown. On onError, showErrorMsg is called with null.
     */
    private fun requestFilters() {
        val json = JsonObject()
        json.addProperty(
            "cateId",
            if (UtilsRegistry.stringUtils.isEmpty(this.cateId, false)) "101" else this.cateId
        )
        json.addProperty("martType", if (this.martType.isNullOrEmpty()) "0" else martType)
        json.addProperty(
            "firstCategoryId", firstCategoryId
        )
        ZZGlobalConfig.getClientConfig().create(FilterApi::class.java).getDeviceConditionOptions(json.toString()).enqueue(object : ZZCallback<List<PhoneStateFilter>?>() {
                override fun onSuccess(complexItems: List<PhoneStateFilter>?) {
                    onFiltersLoaded(complexItems)
                }

                override fun onError(error: Throwable) {
                    showToast(null)
                }

                override fun onFail(code: Int, error: String?) {
                    showToast(error)
                }
            })
    }

    private fun showFilters() {
        if (requesting) {
            return
        }
        // The cached path only re-applies the highlight and merges the saved selections into the
        // cached options. It falls back to the first group when none is current.
        if (!UtilsRegistry.CollectionUtils.isEmpty(items)
            && !UtilsRegistry.CollectionUtils.isEmpty(filters)
            && autoSelectFirst
        ) {
            if (currentModel == null) {
                currentModel = UtilsRegistry.CollectionUtils.getItem(items, 0)
            }
            optionsAdapter?.setSelectedItem(currentModel)
            optionsAdapter?.setItems(items)
            contentAdapter?.mergeWithSelections(filters)
        } else {
            requesting = true
            requestFilters()
        }
    }

    /**
     * Passes only if an option is selected, either saved or pending. If none is, it shows a toast
     * saying nothing is selected and leaves the state unchanged.
     */
    private fun confirmSelection() {
        val hasSelected = contentAdapter?.getSavedFilters().orEmpty().any { it.isHaveSelect == true } ||
            contentAdapter?.getSelectedFilters().orEmpty().any { it.isHaveSelect == true }
        if (!hasSelected) {
            ToastBuilder.make("当前没有选中项", CroutonStyle.ALERT).show()
            return
        }
        autoSelectFirst = true
        contentAdapter?.resetFilters()
    }

    private fun scrollContentTo(position: Int) {
        binding.secondList.scrollToPosition(position)
    }

    private fun clearData() {
        items.clear()
        selectedRights = ArrayList()
        selectedModel = null
        priceParam = null
        currentModel = null
    }

    /**
     * Stops at the first failed check, and the panel stays open in that case.
     */
    private fun submitFilters() {
        if (selectedFilters.isEmpty()) {
            ToastBuilder.make("请至少选中一项", CroutonStyle.ALERT).show()
            return
        }
        // Only the type "3" filter carries minPrice and maxPrice. The range is checked only when
        // both are present and neither is "-1". If isValidPriceRange returns false, submission
        // stops silently.
        val priceModel = selectedFilters.firstOrNull { it.type == "3" }
        val minPrice = priceModel?.minPrice
        val maxPrice = priceModel?.maxPrice
        if (minPrice != null && maxPrice != null
            && minPrice != "-1" && maxPrice != "-1"
        ) {
            if (!PhoneFilterParams.isValidPriceRange(minPrice, maxPrice)) {
                return
            }
        }
        selectedModel = currentModel
        selectedRights = ArrayList()
        // The adapter must save first, because selectedRights is filled from getSavedFilters.
        contentAdapter?.saveSelections()
        selectedRights.addAll(contentAdapter?.getSavedFilters() ?: emptyList())

        // When autoSelectFirst is true, an empty result does not stop the submit. It clears both
        // models and confirms with a null group and an empty list.
        if (UtilsRegistry.CollectionUtils.isEmpty(selectedRights) && !autoSelectFirst) {
            ToastBuilder.make("请至少选中一项", CroutonStyle.ALERT).show()
            return
        }
        if (UtilsRegistry.CollectionUtils.isCollectionEmpty(selectedRights)) {
            selectedModel = null
            currentModel = null
        }
        autoSelectFirst = false
        contentAdapter?.setResetState(false)
        // onConfirm runs only after the hide animation has ended.
        animateOut(object : AnimationEndListener() {
            public override fun onAnimationEnd(animation: Animator) {
                callback?.onConfirm(selectedModel, selectedRights)
            }
        })
    }

    /**
     * Scrolls the options only when the index exists in filters. The keyboard stays open for the
     * type "3" group.
     */
    private fun onItemClick(model: FilterItemModel?, position: Int) {
        scrolled = false
        currentModel = model
        if (position < filters.size) {
            scrollContentTo(position)
        }
        if (items.get(position).type != "3") {
            PhoneFilterParams.hideKeyboardIfVisible(binding.root, windowToken)
        }
        LegoTracer.traceParams("homePageV2", "stateMenuFilterItemsClick", "params", model?.buildLegoParams())
    }

    /**
     * Called by the content adapter. A non-null list replaces selectedFilters and is pushed back
     * into the adapter one filter at a time. A null list with autoSelectFirst set selects the
     * first group and scrolls to the top.
     */
    private fun onContentSelected(filters: List<PhoneStateFilter>?, position: Int) {
        if (filters != null) {
            selectedFilters.clear()
            selectedFilters.addAll(filters)
            filters.forEach { f ->
                contentAdapter?.updateSelectedFilter(f)
            }
        } else if (autoSelectFirst) {
            selectItem(0)
            scrollContentTo(0)
        }
        // Keeps the left highlight on the group the change came from.
        if (position < items.size) {
            selectItem(position)
        }
        // 只有当前选中的第二列列表选项不是报价类型才关闭键盘
        if (this.filters.get(position).type != "3") {
            PhoneFilterParams.hideKeyboardIfVisible(binding.root, windowToken)
        }
    }

    /**
     * Clears both flags before hiding, so the next show() sends a new request.
     */
    private fun animateOut(listener: Animator.AnimatorListener?) {
        autoSelectFirst = false
        requesting = false
        animator.hideWithListener(listener)
    }


    interface Callback2 {
        fun onShow()
        fun onHide()
        fun onConfirm(selectedModel: FilterItemModel?, selectedRights: MutableList<PhoneStateFilter>?)
    }

    fun setCallback(callback: Callback2?) {
        this.callback = callback
    }

    fun setCateId(cateId: String?) {
        this.cateId = cateId
    }

    fun setFirstCategoryId(id: String) {
        this.firstCategoryId = id
    }

    fun setMartType(martType: String) {
        this.martType = martType
    }

    /**
     * Restores an earlier result. Each given filter is marked in the content adapter and then
     * saved, so the restored choices count as saved selections.
     */
    fun setSelected(
        selectedModel: FilterItemModel?,
        selectedRights: MutableList<PhoneStateFilter>
    ) {
        this.selectedModel = selectedModel
        this.selectedRights = selectedRights
        optionsAdapter?.setSelectedItem(selectedModel)
        if (selectedRights.isNotEmpty()) {
            selectedRights.forEach { r ->
                contentAdapter?.updateSelectedFilter(r)
            }
            contentAdapter?.saveSelections()
        }
        currentModel = selectedModel
        optionsAdapter?.setSelectedItem(selectedModel)
    }

    fun setPriceParams(secondFlag: Boolean, priceParam: String?) {
        this.priceParam = priceParam
        this.secondaryFlag = secondFlag
    }

    fun show() {
        // Ignored during an animation, which blocks a second request or overlapping toggles.
        if (isAnimating()) return
        showFilters()
        animator.show()
    }

    /**
     * Clears selection state, the left items and both adapters. It keeps the filters list.
     */
    fun reset() {
        clearData()
        optionsAdapter?.clear()
        contentAdapter?.clearAll()
    }

    /**
     * Unsaved option choices are cleared before hiding, and onConfirm is not called.
     */
    fun dismiss() {
        contentAdapter?.clearSelectedFilters()
        animateOut(null)
    }

    /**
     * 是否正在执行动画
     *
     * @return true表示正在执行动画
     */
    fun isAnimating(): Boolean {
        return animator.isAnimating()
    }

}
