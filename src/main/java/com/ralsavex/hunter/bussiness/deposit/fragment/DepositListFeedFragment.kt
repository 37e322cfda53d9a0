/*
 * Shows a paged deposit journal in a RecyclerView wrapped by a load-more footer, with a
 * placeholder for the loading, empty and error states. loadData starts each fetch. On page 1 of a
 * buyer's list whose operType is empty or "3", it fetches pending deductions first and then the
 * journal page; in all other cases it fetches the journal directly. The loading flag stops fetches
 * from overlapping, and refreshList bumps requestSeq so that callbacks from requests it abandoned
 * are ignored. A refresh comes from a placeholder click, a RefreshEvent, or onResume after a
 * CountEvent whose count is zero.
 */
package com.ralsavex.hunter.bussiness.deposit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.deposit.adapter.DepositListItemAdapter
import com.ralsavex.hunter.bussiness.deposit.vo.DepositApi
import com.ralsavex.hunter.bussiness.deposit.vo.DepositItemVo
import com.ralsavex.hunter.bussiness.deposit.vo.DepositVo
import com.ralsavex.hunter.bussiness.deposit.vo.PendingDeductionItemVo
import auction.recyclerview.wrapper.LoadMoreWrapper
import com.ralsavex.hunter.databinding.FragmentDepositItemLayoutBinding
import com.ralsavex.hunter.event.bus.CountEvent
import com.ralsavex.hunter.event.bus.LogoutEvent
import com.ralsavex.hunter.bussiness.maintab.buy.event.RefreshEvent
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckBaseFragment
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderAttacher
import com.ralsavex.hunter.support.view.irecycler.LoadMoreListener
import com.ralsavex.module.coreutils.interf.CollectionUtils
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.OnPlaceHolderStateClickListener
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class DepositListFeedFragment:CheckBaseFragment(), OnPlaceHolderStateClickListener {
    private var _binding: FragmentDepositItemLayoutBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the !! operator.
     */
    private val binding: FragmentDepositItemLayoutBinding
        get() = _binding!!

    private var operType:String? = null

    private var lineId:String? = null

    /**
     * The initial true is always replaced in onViewCreated, which sets false when the argument is
     * absent.
     */
    private var isBuyer:Boolean = true

    private lateinit var placeHolderLayout: LottiePlaceHolderLayout

    private lateinit var adapter: DepositListItemAdapter

    private lateinit var loadMoreWrapper: LoadMoreWrapper

    /**
     * One-based number of the next page to request; it moves forward only after a non-empty page
     * has been appended.
     */
    private var pageIndex:Int = 1

    /**
     * True only when the last page returned exactly pageSize items, for example 10 gives true and
     * 7 gives false.
     */
    private var hasMore:Boolean = false

    private var needRefresh:Boolean = false

    private var loading:Boolean = false

    /**
     * Generation counter; each callback compares the value it captured with the current one before
     * touching the list.
     */
    private var requestSeq:Int = 0

    private val pageSize:Int = 10;

    private fun initPlaceHolder(view: View) {
        placeHolderLayout = LottiePlaceHolderLayout(view.context)
        PlaceHolderAttacher.attachPlaceHolder(binding.recyclerView, placeHolderLayout, this)
    }

    private val loadMoreListener = object : LoadMoreListener() {
        override fun onLoadMore() {
            // Once the last page was short, scrolling to the end triggers no more requests.
            if (hasMore) {
                loadData(pageIndex)
            }
        }
    }

    private fun loadData(pageIndex: Int) {
        // A scroll event that arrives while a request is running is dropped rather than queued.
        if (loading) {
            return
        }
        this.pageIndex = pageIndex
        loading = true
        if (this.pageIndex==1) {
            placeHolderLayout.showLoading()
        }
        loadMoreWrapper.setFootState(loadMoreWrapper.stateLoading)
        // the first page of a buyer's list is preceded by the pending deductions
        if (this.pageIndex == 1 && needPendingDeduction()) {
            // If refreshList runs while pending deductions are loading, the old chain stops here
            // and never requests the journal.
            val seq = requestSeq
            loadPendingDeductions {
                if (seq == requestSeq) {
                    requestDepositList()
                }
            }
        } else {
            requestDepositList()
        }
    }

    private fun refreshList() {
        pageIndex = 1
        loading = false
        // Resetting loading lets the new loadData proceed even though the abandoned request never
        // cleared it.
        requestSeq++
        hasMore = false
        adapter.clearDepositItems()
        adapter.clearPendingItems()
        loadData(pageIndex)
    }

    private fun loadPendingDeductions(callback: () -> Unit) {
        // The callback runs on success, failure and error, so the journal request always follows;
        // a failure only leaves no pending rows.
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java).postAuctionDishonorPendingDeductionList().enqueue(object : ZZCallback<List<PendingDeductionItemVo>>() {
            override fun onSuccess(entity: List<PendingDeductionItemVo>?) {
                adapter.setPendingItems(entity)
                callback()
            }

            override fun onFail(respCode: Int, msg: String?) {
                adapter.clearPendingItems()
                callback()
            }

            override fun onError(error: Throwable) {
                adapter.clearPendingItems()
                callback()
            }
        })
    }

    /**
     * On page 1 the error placeholder replaces the list, and clicking it calls refreshList through
     * onStateClick; a later page keeps the loaded rows and shows a toast instead.
     */
    private fun handleLoadFailure() {
        loading = false
        if (pageIndex == 1) {
            placeHolderLayout.showError()
        } else {
            ToastBuilder.make(UtilsRegistry.ResourceUtils.getString(R.string.wd), CroutonStyle.ALERT).show()
        }
    }

    private fun handleDepositItems(list:List<DepositItemVo>?) {
        loading = false
        val collectionUtils: CollectionUtils = UtilsRegistry.CollectionHelper
        // If the total is a multiple of 10, the next request returns an empty page, and hasMore
        // then becomes false.
        hasMore = (collectionUtils.sizeOf(list) == pageSize)
        if (hasMore) {
            loadMoreWrapper.setFootState(loadMoreWrapper.stateHidden)
        } else {
            loadMoreWrapper.setFootState(loadMoreWrapper.stateEnd)
        }
        if (pageIndex == 1) {
            // The empty placeholder needs both an empty journal page and no pending deductions;
            // pending rows alone still show content.
            if (collectionUtils.isEmpty(list) && adapter.getPendingCount() == 0) {
                placeHolderLayout.showEmpty()
                return
            }
            placeHolderLayout.showContent()
            // Clears earlier deposit rows so that a page 1 reload does not append them twice,
            // while the pending rows stay.
            adapter.clearDepositItems()
        }
        if (!collectionUtils.isEmpty(list)) {
            // An empty page leaves pageIndex unchanged, so the same page would be requested again.
            pageIndex++
        }
        adapter.addDepositItems(list)
        // The wrapper is the RecyclerView's adapter, so it is the one notified, which also redraws
        // the footer.
        loadMoreWrapper.notifyDataSetChanged()
    }

    private fun requestDepositList() {
        val seq = requestSeq
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java).queryDepositJournal(pageIndex.toString(), pageSize.toString(), lineId, operType).enqueue(object : ZZCallback<DepositVo>() {
            override fun onSuccess(entity: DepositVo?) {
                // A response from before the latest refresh is ignored, so it cannot mix old rows
                // into the new list.
                if (seq != requestSeq) return
                handleDepositItems(entity?.accDepositList)
            }

            override fun onFail(respCode: Int, msg: String?) {
                if (seq != requestSeq) return
                handleLoadFailure()
            }

            override fun onError(error: Throwable) {
                if (seq != requestSeq) return
                handleLoadFailure()
            }
        })
    }

    private fun needPendingDeduction():Boolean {
        // For example, a buyer with operType "3" or null gets the pending section, and a seller
        // never does.
        return isBuyer && (operType.isNullOrEmpty() || "3" == operType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Registration spans the view's lifetime, so the event handlers only run while the binding
        // exists.
        EventBusHelper.register(this)
        _binding = FragmentDepositItemLayoutBinding.inflate(inflater, container, false)
        val _view = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return _view;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        operType = arguments?.getString("oper_type")
        lineId = arguments?.getString("line_id")
        // A missing bundle or a missing key both yield false, which hides the buyer-only pending
        // section.
        isBuyer = arguments?.getBoolean("is_buyer")?:false
        initPlaceHolder(view)
        adapter = DepositListItemAdapter(context)
        adapter.setBuyer(isBuyer)
        loadMoreWrapper = LoadMoreWrapper(adapter)
        val manageer = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = manageer
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = loadMoreWrapper
        binding.recyclerView.addOnScrollListener(loadMoreListener)
        // The first load uses the field's initial value, so it requests page 1.
        loadData(pageIndex)
    }

    override fun onStateClick(state: IPlaceHolderLayout.State?) {
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            refreshList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogoutEvent) {
        // When visible, a LogoutEvent only asks for the next page if one may exist; it does not
        // reset the list.
        if (isFragmentVisible()) {
            if (hasMore) {
                loadData(pageIndex)
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshEvent) {
        if (isFragmentVisible()) {
            refreshList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event:CountEvent) {
        // A count of zero only sets a flag; the actual refresh waits until the next onResume.
        if (event.count == 0) {
            needRefresh = true
        }
    }

    companion object
}
