/*
 * Shows a paged list of auction items from one of two sources, chosen by the route parameter
 * pageType: "myAuction" or "myFollow". onViewCreated derives flags from the route parameters in
 * initData, configures the adapter, wraps it in LoadMoreWrapper and calls resetList. resetList
 * first requests basic info and then fetches page 1, whether or not that request succeeded. Each
 * page goes to the endpoint for the chosen source, and every outcome ends in handleListResult or
 * showLoadError, which clear the loading flag and update pageNum and hasMore. Scrolling to the end
 * loads the next page while hasMore holds, and the placeholder's retry restarts from page 1.
 */
package auction.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auction.adapter.AuctionListItemAdapter
import auction.recyclerview.wrapper.LoadMoreWrapper
import auction.track.AuctionTrackAction
import auction.track.AuctionTrackPage
import auction.vo.AuctionBasicInfo
import auction.vo.AuctionListApi
import auction.vo.AuctionListItemVo
import auction.vo.AuctionListRequestParams
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.hunter.support.ui.image.ZZImageView
import com.ralsavex.hunter.support.ui.placeholder.LottiePlaceHolderLayout
import com.ralsavex.hunter.support.ui.placeholder.PlaceHolderBinder
import com.ralsavex.hunter.support.view.irecycler.LoadMoreListener
import com.ralsavex.hunter.trace.log.AnalyticsTracker
import com.ralsavex.module.network.retrofitzz.RetrofitManager
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout
import com.ralsavex.uilib.zzplaceholder.PlaceHolderCallback
import com.ralsavex.zzrouter.annotation.RouteParam
import framework.core.page.router.RouterBuilder
import lib.common.ui.toast.ToastAction
import lib.common.ui.toast.ToastUtil
import app.lib.util.AppHolder
import lib.common.util.json.core.JsonUtil
import org.json.JSONObject

/**
 * The route-injected fields cateId, pageType and auctionType are read only in initData, and the
 * other flags are derived from them there.
 */
@NBSInstrumented
@RouteParam
class AuctionOrFollowListFragment : CheckSupportBaseFragment(), PlaceHolderCallback, View.OnClickListener {

    @RouteParam(name = "cateId")
    private var cateId: String? = null
    @RouteParam(name = "pageType")
    private var pageType: String? = null
    @RouteParam(name = "auctionType")
    private var auctionType: String? = null

    private lateinit var rlList: RecyclerView
    private lateinit var tvTitle: ZZTextView
    private lateinit var tvHisOffer: ZZTextView
    private lateinit var ivExit: ZZImageView
    private lateinit var mPlaceHolderLayout: LottiePlaceHolderLayout
    private lateinit var mAdapter: AuctionListItemAdapter
    private lateinit var loadMoreWrapper: LoadMoreWrapper
    private var isDefaultType = true
    private var isMyFollow = false    // 来源类型： 我的关注
    private var isMyAuction = false  // 来源类型： 我的参拍
    private var isCate119 = false
    private var isCate101 = false
    /**
     * True only when the last page returned exactly pageSize items; loadMoreListener checks it
     * before asking for another page.
     */
    private var hasMore = false
    /**
     * Guards against overlapping page requests. fetchPage sets it, and handleListResult,
     * showLoadError and resetList clear it.
     */
    private var loading = false
    /**
     * The next page to request. It advances only after a non-empty result, so a failed page is
     * requested again.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 10
    /**
     * Filled from basic info, or set to an empty string when the info has no current entry. It
     * stays null if the basic-info request fails or returns null.
     */
    private var sessionId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val view = inflater.inflate(R.layout.fragment_auction_or_follow_list, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    /**
     * Order matters here: initData writes to tvTitle and tvHisOffer and sets the flags the adapter
     * reads below. initPlaceHolder needs rlList, and resetList needs both the adapter and the
     * placeholder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_title)
        tvHisOffer = view.findViewById(R.id.tv_his_offer)
        tvHisOffer.setOnClickListener(this)
        ivExit = view.findViewById(R.id.iv_exit)
        ivExit.setOnClickListener(this)
        initData()
        reportPageShow()
        rlList = view.findViewById(R.id.rl_list)
        rlList.addOnScrollListener(loadMoreListener)
        mAdapter = AuctionListItemAdapter(context)
        mAdapter.setStartPriceMode(isMyFollow)
        mAdapter.setRankVisible(isMyAuction)
        mAdapter.setTabletList(isCate119)
        mAdapter.setCancellable(cancellable)
        mAdapter.setFragment(this)
        mAdapter.setFragmentManager(fragmentManager)
        loadMoreWrapper = LoadMoreWrapper(mAdapter)
        rlList.layoutManager = LinearLayoutManager(context)
        rlList.adapter = loadMoreWrapper
        // The placeholder binds to rlList, so this call must follow the rlList assignment.
        initPlaceHolder(view)
        resetList()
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

    // 我的参拍列表
    private fun requestMyAuctionList(params: AuctionListRequestParams) {
        // Params are sent as the string from toJson, which is an empty string if serialization
        // throws.
        val request = RetrofitManager.getInstance()
                .create(AuctionListApi::class.java)
                .getMyAuctionList(toJson(params))

        // A thrown error (onError) and a server failure code (onFail) are handled the same way.
        request.enqueue(object : ZZCallback<List<AuctionListItemVo>>() {

            override fun onSuccess(list: List<AuctionListItemVo>?) {
                handleListResult(list)
            }

            override fun onError(reason: Throwable) {
                showLoadError()
            }

            override fun onFail(errCode: Int, msg: String?) {
                showLoadError()
            }
        })
    }

    // 我的关注列表
    private fun requestAttentionList(params: AuctionListRequestParams) {
        val request = RetrofitManager.getInstance()
                .create(AuctionListApi::class.java)
                .getAttentionList(toJson(params))

        // Same result handling as the my-auction request, so both sources share the paging state.
        request.enqueue(object : ZZCallback<List<AuctionListItemVo>>() {

            override fun onSuccess(list: List<AuctionListItemVo>?) {
                handleListResult(list)
            }

            override fun onError(reason: Throwable) {
                showLoadError()
            }

            override fun onFail(errCode: Int, msg: String?) {
                showLoadError()
            }
        })
    }

    /**
     * Passing this as the callback routes the placeholder's retry to onPlaceHolderRetry.
     */
    private fun initPlaceHolder(view: View) {
        mPlaceHolderLayout = LottiePlaceHolderLayout(view.context)
        PlaceHolderBinder.bind(rlList, mPlaceHolderLayout, this)
    }

    /**
     * Runs before every first page. fetchPage is called on success, error and failure alike, so
     * the list still loads when basic info is unavailable.
     */
    private fun requestBasicInfo() {
        val request = RetrofitManager.getInstance()
                .create(AuctionListApi::class.java)
                .getBasicInfo(cateId, auctionType)
        request.enqueue(object : ZZCallback<AuctionBasicInfo>() {

            override fun onSuccess(info: AuctionBasicInfo?) {
                info?.run {
                    // Offers are enabled only when hasCurrent equals "1"; any other value,
                    // including null, disables them.
                    mAdapter.setOfferable("1" == hasCurrent)
                    sessionId = current?.sessionId ?: ""
                }
                fetchPage(pageNum)
            }

            override fun onError(reason: Throwable) {
                fetchPage(pageNum)
            }

            override fun onFail(errCode: Int, msg: String?) {
                fetchPage(pageNum)
            }
        })
    }

    /**
     * A call made while a request is in flight is dropped; for example, two quick scroll triggers
     * fetch one page. Page 1 shows the full-screen loading state, while later pages show only the
     * footer.
     */
    private fun fetchPage(page: Int) {
        if (loading) {
            return
        }
        pageNum = page
        loading = true
        if (page == 1) {
            mPlaceHolderLayout.showLoading()
        }
        loadMoreWrapper.setFootState(loadMoreWrapper.stateLoading)
        // With pageSize 10 and pageNum 2, the request carries "10" and "2".
        val params = AuctionListRequestParams("", "", null, "", null, null, null)
        params.pageSize = pageSize.toString()
        params.pageNum = pageNum.toString()
        params.cateId = cateId ?: ""
        // sessionId and sellerId are sent only for my-auction lists, and isAttention and
        // auctionType only for follow lists. If pageType matches neither, no request is sent and
        // loading stays true until resetList.
        if (isMyAuction) {
            params.sessionId = "${sessionId}"
            params.sellerId = LoginInfoManager.getInstance().uid
        }
        if (isMyFollow) {
            params.isAttention = if (isMyFollow) "1" else "0"
            params.auctionType = auctionType
        }
        if (isMyFollow) {
            requestAttentionList(params)
        }
        if (isMyAuction) {
            requestMyAuctionList(params)
        }
    }

    /**
     * Used on first display and on retry. Clearing loading lets the new chain start even if an
     * earlier request has not returned.
     */
    private fun resetList() {
        pageNum = 1
        loading = false
        hasMore = false
        mAdapter.clearItems()
        requestBasicInfo()
    }

    /**
     * pageNum is unchanged, so the next attempt asks for the same page. A page-1 error goes to the
     * placeholder with its retry; later errors only show a toast.
     */
    private fun showLoadError() {
        loading = false
        if (pageNum === 1) {
            mPlaceHolderLayout.showError()
        } else {
            ToastUtil.make(AppHolder.resUtil.getString(R.string.load_more_failed), ToastAction.NORMAL).show()
        }
    }

    /**
     * Example: 10 items on page 1 give hasMore true, a hidden footer and pageNum 2. Seven items
     * give hasMore false and the end footer. An empty page 1 shows the empty state and returns
     * before adding anything.
     */
    private fun handleListResult(list: List<AuctionListItemVo>?) {
        loading = false
        hasMore = AppHolder.collectionUtil.getSize(list) == pageSize
        if (hasMore) {
            loadMoreWrapper.setFootState(loadMoreWrapper.stateHidden)
        } else {
            loadMoreWrapper.setFootState(loadMoreWrapper.stateEnd)
        }
        if (pageNum === 1) {
            if (AppHolder.collectionUtil.isEmpty(list)) {
                mPlaceHolderLayout.showEmpty()
                return
            }
            mPlaceHolderLayout.showContent()
            // Drops any items left from before a reset so page 1 starts fresh.
            mAdapter.clearItems()
        }
        if (!AppHolder.collectionUtil.isEmpty(list)) {
            pageNum++
        }
        // The wrapper is what the RecyclerView holds, so it is the adapter notified.
        mAdapter.addItems(list)
        loadMoreWrapper.notifyDataSetChanged()
    }

    /**
     * Tracks the click under the my-auction page, then navigates, adding isFrom=tabletsList to the
     * query only when cateId is "119".
     */
    private fun openHistoryBid() {
        AnalyticsTracker.track(AuctionTrackPage.Companion.myAuction(), AuctionTrackAction.Companion.historyBidClick())
        var url = "https://m.market.example/u/hunter-market/secret-auction/history-bid?isNoShare=1"
        if (isCate119) {
            url += "&isFrom=tabletsList"
        }
        RouterBuilder.from(url).navigate(context)
    }

    /**
     * Attached in onViewCreated. The hasMore check stops requests after the last page, and
     * fetchPage's loading guard drops repeats.
     */
    private val loadMoreListener = object : LoadMoreListener() {
        override fun onLoadMore() {
            if (hasMore) {
                fetchPage(pageNum)
            }
        }
    }

    /**
     * The serialized string is parsed into a JSONObject and serialized again. Any exception,
     * including output that is not a JSON object, yields an empty string.
     */
    private fun toJson(params: AuctionListRequestParams): String {
        return try {
            val json: String = JsonUtil.instance.toJsonString(params)
            JSONObject(json).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Relies on the flags set by initData, so it must run after it. Only one flag can be true
     * because pageType holds a single value.
     */
    private fun reportPageShow() {
        if (isMyFollow) {
            AnalyticsTracker.track(AuctionTrackPage.Companion.myFollow(), AuctionTrackAction.Companion.pageShow())
        }
        if (isMyAuction) {
            AnalyticsTracker.track(AuctionTrackPage.Companion.myAuction(), AuctionTrackAction.Companion.pageShow())
        }
    }

    /**
     * Comparisons put the literal first, so a null pageType, cateId or auctionType leaves every
     * flag false. The history-bid button is shown only for my-auction lists.
     */
    private fun initData() {
        if ("myAuction" == pageType) {
            tvTitle.text = "我的参拍"
            isMyAuction = true
        }
        if ("myFollow" == pageType) {
            tvTitle.text = "我的关注"
            isMyFollow = true
        }
        isCate101 = "101" == cateId
        isCate119 = "119" == cateId
        isDefaultType = "0" == auctionType
        tvHisOffer.visibility = if (isMyAuction) View.VISIBLE else View.GONE
    }

    /**
     * Retry from any placeholder state restarts the full chain, including basic info.
     */
    override fun onPlaceHolderRetry(state: IPlaceHolderLayout.State?) {
        resetList()
    }

    /**
     * The instrumentation enter and exit calls bracket the dispatch; other view ids fall through
     * with no action.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        when (v?.id) {
            R.id.tv_his_offer -> {
                // 查看历史出价
                openHistoryBid()
            }
            R.id.iv_exit -> {
                finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
