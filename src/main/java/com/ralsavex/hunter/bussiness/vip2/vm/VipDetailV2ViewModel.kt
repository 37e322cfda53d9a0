/*
 * Drives a membership detail screen. It loads the member-center level list, picks which main and
 * sub level to show, and exposes that choice as LiveData, along with payment, member-operation,
 * sub-account and red-packet results. Network calls are enqueued through VipLevelApi, and each
 * callback writes its outcome into a LiveData field, so the screen only observes and calls
 * methods. applyVipData builds the full VipState; after that, selectLevel moves between main
 * levels and fetches red-packet status for the newly shown level. Red-packet responses are matched
 * against per-key sequence numbers so only the newest request for a key updates the UI, and claims
 * are gated so one runs at a time.
 */
package com.ralsavex.hunter.bussiness.vip2.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip2.util.OrderRequestBuilder
import com.ralsavex.hunter.bussiness.vip2.vo.ClaimRedPacketReq
import com.ralsavex.hunter.bussiness.vip2.vo.ClaimRedPacketResultVo
import com.ralsavex.hunter.bussiness.vip2.vo.LevelDetail
import com.ralsavex.hunter.bussiness.vip2.vo.OperateMemberRequest
import com.ralsavex.hunter.bussiness.vip2.vo.OperateMemberVo
import com.ralsavex.hunter.bussiness.vip2.vo.RedPacketActivityStatusReq
import com.ralsavex.hunter.bussiness.vip2.vo.RedPacketActivityStatusVo
import com.ralsavex.hunter.bussiness.vip2.vo.VipDataVoItem
import com.ralsavex.hunter.bussiness.vip2.vo.VipLevelApi
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.lego.ParamsBuilder
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.support.mvvm.event.SingleLiveEvent
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import java.util.UUID

/**
 * 会员明细页面 ViewModel
 * - 负责会员等级拉取与选择状态维护
 * - 提供支付结果通知的 LiveData
 */
class VipDetailV2ViewModel(application: Application) : BaseViewModel(application) {
    private val appContext: Application = application
    var initialized: Boolean = true
    /**
     * Sub-level index to preselect for each main-level index, taken from the item flagged
     * curSubLevel (0 if none); only applyVipData writes it, and selectLevel reads it through
     * clampSubIndex.
     */
    private val subIndexByMainIndex = mutableMapOf<Int, Int>()
    /**
     * Sent as the source field of every membership-show trace.
     */
    var source: String = ""
    /**
     * Level id to show on the next applyVipData, ahead of the user's current level; it is cleared
     * there whether or not it matched, so it applies to one data load only.
     */
    private var pendingLevelId: String = ""
    /**
     * Last "mainId#subId" pair traced, used to suppress repeat show events for the same pair.
     */
    private var lastReportedKey: String = ""
    /**
     * Holds the level list plus the displayed (curt*) selection; it is replaced with a new
     * VipState on each change rather than mutated.
     */
    private val mutableVipState = MutableLiveData(VipState())
    val vipStateLive: LiveData<VipState> = mutableVipState

    private val mutablePaySuccess = MutableLiveData(false)
    val paySuccessLive: LiveData<Boolean> = mutablePaySuccess

    private val mutableOperateResult = MutableLiveData<OperateMemberVo?>()
    val operateResultLive: LiveData<OperateMemberVo?> = mutableOperateResult

    private val operateFailureEvent = SingleLiveEvent<OperateMemberFailure>()
    val operateFailureLive: LiveData<OperateMemberFailure> = operateFailureEvent

    private val mutableSubAccountBound =
        MutableLiveData<SubAccountBoundCheckResult?>()
    val subAccountBoundLive: LiveData<SubAccountBoundCheckResult?> = mutableSubAccountBound

    // All red-packet activity UI state is keyed by the backend payId so slot data and
    // request freshness remain isolated across VIP levels.
    private val mutableRedPacketModules =
        MutableLiveData<Map<String, RedPacketModuleUiState>>(emptyMap())
    val redPacketModulesLive: LiveData<Map<String, RedPacketModuleUiState>> =
        mutableRedPacketModules

    /**
     * Latest sequence number issued per payId; a response whose seq no longer matches is
     * discarded.
     */
    private val activitySeqs = mutableMapOf<String, Long>()
    /**
     * One counter shared by all payIds, so numbers stay unique even after activitySeqs is cleared.
     */
    private var requestSeq: Long = 0

    /**
     * Non-null while a claim is in flight; claimRedPacket refuses to start another until a
     * callback resets it.
     */
    private val mutableClaimingLevelId = MutableLiveData<String?>()
    val claimingLevelIdLive: LiveData<String?> = mutableClaimingLevelId

    private val mutableClaimToast = MutableLiveData<RedPacketClaimToast?>()
    val claimToastLive: LiveData<RedPacketClaimToast?> = mutableClaimToast

    /**
     * These four hold the user's actual current level from the last data load, unlike the curt*
     * fields in VipState, which hold what is displayed; the show trace sends both.
     */
    var mainLevelId: String = ""
        private set
    var mainLevelName: String = ""
        private set
    var subLevelId: String = ""
        private set
    var subLevelName: String = ""
        private set

    private fun resolveString(resId: Int): String {
        return appContext.getString(resId)
    }

    /**
     * Also returns false after clearRedPacketState, because the key is gone and null never equals
     * a seq.
     */
    private fun isActivitySeqCurrent(payId: String, seq: Long): Boolean {
        return activitySeqs[payId] == seq
    }

    /**
     * Example: two fetches for payId "x" get 5 then 6; if the first response arrives last,
     * activitySeqs["x"] is 6, so the seq-5 callback returns early.
     */
    private fun registerActivitySeq(payId: String): Long {
        requestSeq += 1
        activitySeqs[payId] = requestSeq
        return requestSeq
    }

    /**
     * Puts up a fresh loading state only when nothing is shown yet, so existing data stays on
     * screen after a failed or empty reload.
     */
    private fun showLoadingIfEmpty() {
        val state = mutableVipState.value
        if (state?.data.isNullOrEmpty()) {
            mutableVipState.value =
                VipState(isLoading = true)
        }
    }

    /**
     * Refreshes after success, or after any failure except the RETRY_LATER code; a null result
     * also refreshes, since its errorCode is null and so differs from RETRY_LATER.
     */
    private fun needsStatusRefresh(vo: ClaimRedPacketResultVo?): Boolean {
        return vo?.success == true || vo?.errorCode != "RETRY_LATER"
    }

    private fun trackMembershipShow(
        showMainLevelName: String,
        showMainLevelId: String,
        showSubLevelName: String,
        showSubLevelId: String
    ) {
        // The level fields come from the user's current level, while the show* arguments describe
        // the level being displayed.
        LegoTracer.traceParams(
            "vipMainPage",
            "vipMembershipShow",
            "params",
            ParamsBuilder.create()
                .put("levelName", mainLevelName)
                .put("levelId", mainLevelId)
                .put("subLevelName", subLevelName)
                .put("subLevelId", subLevelId)
                .put("showMainLevelName", showMainLevelName)
                .put("showMainLevelId", showMainLevelId)
                .put("showSubLevelName", showSubLevelName)
                .put("showSubLevelId", showSubLevelId)
                .put("source", source)
                .toJson()
        )
    }

    /**
     * Deduplicates on ids only, so a second call with the same ids but different names traces
     * nothing.
     */
    private fun trackMembershipShowOnce(
        showMainLevelName: String,
        showMainLevelId: String,
        showSubLevelName: String,
        showSubLevelId: String
    ) {
        val key = "${showMainLevelId}#${showSubLevelId}"
        if (key == lastReportedKey) {
            return
        }
        lastReportedKey = key
        trackMembershipShow(showMainLevelName, showMainLevelId, showSubLevelName, showSubLevelId)
    }

    /**
     * Builds a new map instead of editing the old one, so the LiveData emits a distinct instance;
     * a payId with no entry starts from a default RedPacketModuleUiState.
     */
    private fun updateRedPacketModule(
        payId: String,
        transform: (RedPacketModuleUiState) -> RedPacketModuleUiState
    ) {
        val current =
            mutableRedPacketModules.value ?: emptyMap()
        val next = transform(current[payId] ?: RedPacketModuleUiState())
        mutableRedPacketModules.value = current.toMutableMap().apply {
            put(payId, next)
        }
    }

    /**
     * Ignores an index outside the loaded list, and returns without change when the resulting
     * selection equals the current one.
     */
    fun selectLevel(mainIndex: Int) {
        val state = mutableVipState.value ?: return
        val main = state.data?.getOrNull(mainIndex) ?: return
        val prevMainIndex = state.currentMainIndex
        // The sub index comes from the stored per-main default, not from the previous sub
        // selection.
        val subIndex = clampSubIndex(mainIndex, main.levelDetails.orEmpty())
        val sub = main.levelDetails.orEmpty().getOrNull(subIndex)
        val mainLevelId = main.levelId.orEmpty()
        val mainLevelName = main.levelName.orEmpty()
        val subLevelId = sub?.levelId.orEmpty()
        val subLevelName = sub?.levelName.orEmpty()
        if (state.currentMainIndex == mainIndex &&
            state.currentSubIndex == subIndex &&
            state.curtMainLevelId == mainLevelId &&
            state.curtSubLevelId == subLevelId
        ) {
            return
        }
        mutableVipState.value = state.copy(
            currentMainIndex = mainIndex,
            currentSubIndex = subIndex,
            subLevels = main.levelDetails.orEmpty(),
            curtMainLevelId = mainLevelId,
            curtMainLevelName = mainLevelName,
            curtSubLevelId = subLevelId,
            curtSubLevelName = subLevelName
        )
        // Only a change of main level refetches red-packet status, keyed by the main level id; a
        // blank id skips the fetch.
        if (prevMainIndex != mainIndex && mainLevelId.isNotBlank()) {
            fetchRedPacketActivityStatus(mainLevelId)
        }
        // Tracing runs on any main-level change, even with a blank id, and trackMembershipShowOnce
        // still drops it when the id pair matches the last one traced.
        if (prevMainIndex != mainIndex) {
            trackMembershipShowOnce(mainLevelName, mainLevelId, subLevelName, subLevelId)
        }
    }

    /**
     * 触发支付结果
     */
    fun postPaySuccess(success: Boolean) {
        mutablePaySuccess.value = success
    }

    fun setPendingLevelId(levelId: String?) {
        pendingLevelId = levelId.orEmpty()
    }

    /**
     * 应用会员数据
     */
    fun applyVipData(data: List<com.ralsavex.hunter.bussiness.vip2.vo.VipDataVoItem>?) {
        // Null or empty data keeps whatever is already displayed and only shows loading if the
        // screen is empty.
        if (data.isNullOrEmpty()) {
            showLoadingIfEmpty()
            return
        }
        subIndexByMainIndex.clear()
        var currentMainIndex = -1
        // Example: if the first item flags sub index 2, the second flags none and the second has
        // curMainLevel, the map becomes {0=2, 1=0} and currentMainIndex becomes 1. If several
        // items are flagged, the last one wins.
        data.forEachIndexed { index, item ->
            val subIndex = item.levelDetails
                .orEmpty()
                .indexOfFirst { it?.curSubLevel == true }
                .takeIf { it >= 0 } ?: 0
            subIndexByMainIndex[index] = subIndex
            if (item.curMainLevel == true) {
                currentMainIndex = index
            }
        }
        // With no current main level, the item whose levelId is "02" is shown, else the first
        // item.
        var preferredMainIndex = currentMainIndex
        if (preferredMainIndex < 0) {
            preferredMainIndex = data.indexOfFirst { it.levelId == "02" }
                .takeIf { it >= 0 } ?: 0
        }
        val pendingLevel = pendingLevelId.takeIf { it.isNotBlank() }
        // A pending id that matches no item is ignored, and the preferred index is used instead.
        val pendingMainIndex = pendingLevel?.let { levelId ->
            data.indexOfFirst { it.levelId == levelId }.takeIf { it >= 0 }
        }
        pendingLevelId = ""
        val targetMainIndex = pendingMainIndex ?: preferredMainIndex
        val targetSubIndex = subIndexByMainIndex[targetMainIndex] ?: 0
        val targetMain = data.getOrNull(targetMainIndex)
        val targetSub = targetMain?.levelDetails.orEmpty().getOrNull(targetSubIndex)
        // The member's real level is recorded apart from the displayed target; with no flagged
        // main level, currentMain is null and all four fields become empty strings.
        val currentMain = data.getOrNull(currentMainIndex)
        val currentSubIndex = if (currentMainIndex >= 0) {
            subIndexByMainIndex[currentMainIndex] ?: 0
        } else {
            0
        }
        val currentSub = currentMain?.levelDetails.orEmpty().getOrNull(currentSubIndex)
        mainLevelId = currentMain?.levelId.orEmpty()
        mainLevelName = currentMain?.levelName.orEmpty()
        subLevelId = currentSub?.levelId.orEmpty()
        subLevelName = currentSub?.levelName.orEmpty()
        val state = VipState(
            data = data,
            isLoading = false,
            currentMainIndex = targetMainIndex,
            currentSubIndex = targetSubIndex,
            subLevels = targetMain?.levelDetails.orEmpty(),
            curtMainLevelId = targetMain?.levelId.orEmpty(),
            curtMainLevelName = targetMain?.levelName.orEmpty(),
            curtSubLevelId = targetSub?.levelId.orEmpty(),
            curtSubLevelName = targetSub?.levelName.orEmpty(),
        )
        // The state is rebuilt from scratch, so isLoading is cleared and any earlier selection is
        // replaced.
        mutableVipState.value = state
        trackMembershipShowOnce(
            targetMain?.levelName.orEmpty(),
            targetMain?.levelId.orEmpty(),
            targetSub?.levelName.orEmpty(),
            targetSub?.levelId.orEmpty()
        )
    }

    fun fetchMemberCenter() {
        ZZGlobalConfig.getClientConfig().retrofit.create(VipLevelApi::class.java)
            .getMemberCenter()
            .enqueue(
                object : ZZCallback<List<VipDataVoItem>?>() {
                    // Data is applied before the trace, which records only whether the list was
                    // non-empty.
                    override fun onSuccess(result: List<VipDataVoItem>?) {
                        applyVipData(result)
                        val hasData = !result.isNullOrEmpty()
                        LegoTracer.traceParams(
                            "member_center",
                            "key_request_member_center",
                            "key_req_member_center",
                            hasData.toString()
                        )
                    }

                    // Errors and failures show a toast and leave the previous data in place.
                    override fun onError(error: Throwable) {
                        WebCookieUtils.showShareErrorToast()
                        showLoadingIfEmpty()
                    }

                    override fun onFail(code: Int, msg: String?) {
                        WebCookieUtils.showToastMessage(msg)
                        showLoadingIfEmpty()
                    }
                }
            )
    }

    fun operateMember(body: OperateMemberRequest) {
        ZZGlobalConfig.getClientConfig().retrofit.create(VipLevelApi::class.java)
            .operateMember(body)
            .enqueue(
                object : ZZCallback<OperateMemberVo?>() {
                    // A null result is stored as is, the same value the LiveData holds before any
                    // call.
                    override fun onSuccess(result: OperateMemberVo?) {
                        mutableOperateResult.value = result
                    }

                    // Network errors and server failures both go to a separate event; only server
                    // failures carry a code and message.
                    override fun onError(error: Throwable) {
                        WebCookieUtils.showShareErrorToast()
                        operateFailureEvent.value = OperateMemberFailure.Unspecified
                    }

                    override fun onFail(code: Int, msg: String?) {
                        operateFailureEvent.value = OperateMemberFailure.Fail(code, msg)
                    }
                }
            )
    }

    fun checkPayResult(payId: String) {
        ZZGlobalConfig.getClientConfig().retrofit.create(VipLevelApi::class.java)
            .getPayStatus(payId)
            .enqueue(
                object : ZZCallback<Boolean?>() {
                    // A null or false status, an error and a server failure all post false.
                    override fun onSuccess(result: Boolean?) {
                        postPaySuccess(result == true)
                    }

                    override fun onError(error: Throwable) {
                        postPaySuccess(false)
                    }

                    override fun onFail(code: Int, msg: String?) {
                        postPaySuccess(false)
                    }
                }
            )
    }

    fun fetchRedPacketActivityStatus(payId: String?) {
        // A null id and a blank id both map to the empty-string key, so they share one UI entry.
        val safePayId = payId.orEmpty()
        // Keep blank/null pay ids as a distinct key so the request contract can preserve
        // the backend null behavior while UI state still has a stable map key.
        val requestPayId = payId.takeIf { !it.isNullOrBlank() }
        // The seq is registered before the request is sent, which makes any still-pending response
        // for this key stale.
        val seq = registerActivitySeq(safePayId)
        // Loading is shown only when no status has arrived before, so a refresh keeps the old
        // status visible; any earlier failure flag is reset.
        updateRedPacketModule(safePayId) { current ->
            current.copy(
                loading = current.status == null,
                loadFailed = false,
            )
        }
        ZZGlobalConfig.getClientConfig().retrofit.create(VipLevelApi::class.java)
            .getRedPacketActivityStatus(RedPacketActivityStatusReq(levelId = requestPayId))
            .enqueue(
                object : ZZCallback<RedPacketActivityStatusVo?>() {
                    // Stale responses, including those arriving after clearRedPacketState, are
                    // dropped without touching state.
                    override fun onSuccess(result: RedPacketActivityStatusVo?) {
                        if (!isActivitySeqCurrent(safePayId, seq)) {
                            return
                        }
                        updateRedPacketModule(safePayId) {
                            it.copy(
                                status = result,
                                loading = false,
                                loadFailed = false,
                            )
                        }
                    }

                    // On failure the last known status is kept, and only loadFailed is raised.
                    override fun onError(error: Throwable) {
                        if (!isActivitySeqCurrent(safePayId, seq)) {
                            return
                        }
                        updateRedPacketModule(safePayId) {
                            it.copy(
                                loading = false,
                                loadFailed = true,
                            )
                        }
                    }

                    override fun onFail(code: Int, msg: String?) {
                        if (!isActivitySeqCurrent(safePayId, seq)) {
                            return
                        }
                        updateRedPacketModule(safePayId) {
                            it.copy(
                                loading = false,
                                loadFailed = true,
                            )
                        }
                    }
                }
            )
    }

    fun claimRedPacket(levelId: String) {
        // A blank id, or a claim already in flight, makes the call a no-op, even when the
        // in-flight claim is for a different level.
        if (levelId.isBlank() || mutableClaimingLevelId.value != null) {
            return
        }
        mutableClaimingLevelId.value = levelId
        // Each call sends a newly generated random request id.
        ZZGlobalConfig.getClientConfig().retrofit.create(VipLevelApi::class.java)
            .claimRedPacket(
                ClaimRedPacketReq(levelId = levelId, requestId = UUID.randomUUID().toString())
            )
            .enqueue(
                object : ZZCallback<ClaimRedPacketResultVo?>() {
                    override fun onSuccess(result: ClaimRedPacketResultVo?) {
                        // A failed claim shows the server's message when it is non-blank, else a
                        // generic string.
                        mutableClaimToast.value = if (result?.success == true) {
                            RedPacketClaimToast(
                                message = resolveString(R.string.a80),
                                success = true,
                            )
                        } else {
                            RedPacketClaimToast(
                                message = result?.errorMsg?.takeIf { it.isNotBlank() }
                                    ?: resolveString(R.string.a7z),
                                success = false,
                            )
                        }
                        // The refetch uses levelId as the payId key, the same key selectLevel uses
                        // for the main level.
                        if (needsStatusRefresh(result)) {
                            fetchRedPacketActivityStatus(levelId)
                        }
                        // The claim gate opens only after the toast is set and the refresh request
                        // is issued.
                        mutableClaimingLevelId.value = null
                    }

                    // Transport errors and server failures show the same generic message and do
                    // not refresh status.
                    override fun onError(error: Throwable) {
                        mutableClaimToast.value = RedPacketClaimToast(
                            message = resolveString(R.string.a7i),
                            success = false,
                        )
                        mutableClaimingLevelId.value = null
                    }

                    override fun onFail(code: Int, msg: String?) {
                        mutableClaimToast.value = RedPacketClaimToast(
                            message = resolveString(R.string.a7i),
                            success = false,
                        )
                        mutableClaimingLevelId.value = null
                    }
                }
            )
    }

    /**
     * Clearing activitySeqs invalidates every in-flight status request, since none can match
     * afterwards.
     */
    fun clearRedPacketState() {
        mutableRedPacketModules.value = emptyMap()
        mutableClaimingLevelId.value = null
        activitySeqs.clear()
    }

    /**
     * Purchase and upgrade requests ignore accountNo; only refund passes it on. Any other type
     * throws IllegalStateException.
     */
    fun buildOperateRequest(
        type: Int,
        mainLevelId: String,
        payAmount: String,
        accountNo: String?,
        accountBank: String?,
        accountUserName: String?
    ): OperateMemberRequest {
        return when (type) {
            PURCHASE -> OrderRequestBuilder.createPurchaseRequest(
                mainLevelId,
                payAmount,
                accountBank,
                accountUserName
            )
            UPGRADE -> OrderRequestBuilder.createUpgradeRequest(
                mainLevelId,
                payAmount,
                accountBank,
                accountUserName
            )
            REFUND -> OrderRequestBuilder.createRefundRequest(
                mainLevelId,
                payAmount,
                accountNo,
                accountBank,
                accountUserName
            )
            else -> throw IllegalStateException("Unknown operate type")
        }
    }

    /**
     * A successful call always yields Bound, carrying false when the server returns null or false;
     * errors and failures yield NotBound after a toast.
     */
    fun fetchSubAccountBound() {
        ZZGlobalConfig.getClientConfig().retrofit.create(VipLevelApi::class.java)
            .checkSubAccountBoundAndActive()
            .enqueue(
                object : ZZCallback<Boolean?>() {
                    override fun onSuccess(result: Boolean?) {
                        mutableSubAccountBound.value = SubAccountBoundCheckResult.Bound(result == true)
                    }

                    override fun onError(error: Throwable) {
                        WebCookieUtils.showShareErrorToast()
                        mutableSubAccountBound.value = SubAccountBoundCheckResult.NotBound
                    }

                    override fun onFail(code: Int, msg: String?) {
                        WebCookieUtils.showToastMessage(msg)
                        mutableSubAccountBound.value = SubAccountBoundCheckResult.NotBound
                    }
                }
            )
    }

    /**
     * Example: a stored index of 3 with two sub levels is coerced to 1; an empty list gives 0, and
     * a main index with no stored entry gives 0.
     */
    private fun clampSubIndex(mainIndex: Int, subLevels: List<LevelDetail>): Int {
        if (subLevels.isEmpty()) {
            return 0
        }
        val subIndex = subIndexByMainIndex[mainIndex] ?: 0
        return subIndex.coerceIn(0, subLevels.lastIndex)
    }

    /**
     * Values accepted as the type argument of buildOperateRequest.
     */
    private companion object {
        const val PURCHASE = 1
        const val UPGRADE = 2
        const val REFUND = 3
    }
}
