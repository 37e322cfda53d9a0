/*
 * Holds the state of a VIP level screen. loadVipData fetches the level list, and initLevelState
 * turns it into a VipState with a current main level and a remembered sub-level index for each
 * main level. selectMainLevel and selectSubLevel then replace that state through vipState and,
 * once firstLoad is false, send an exposure trace. Payment checks and member operations call
 * VipApi and publish their outcome to payResult and operateMemberData. Selection calls do nothing
 * until initLevelState has stored a list that contains the requested index.
 */
package com.ralsavex.hunter.bussiness.vip.vm

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralsavex.hunter.bussiness.vip.util.VipRequestFactory
import com.ralsavex.hunter.bussiness.vip.vo.LevelDetail
import com.ralsavex.hunter.bussiness.vip.vo.OperateMemberRequest
import com.ralsavex.hunter.bussiness.vip.vo.OperateMemberVo
import com.ralsavex.hunter.bussiness.vip.vo.VipApi
import com.ralsavex.hunter.bussiness.vip.vo.VipDataVoItem
import com.ralsavex.hunter.common.lego.ParamsBuilder
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.ToastUtils
import com.ralsavex.hunter.support.mvvm.viewmodel.BaseViewModel
import com.ralsavex.module.network.retrofitzz.RetrofitManager
import com.ralsavex.module.network.retrofitzz.ZZCallback

class VipDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * This class only reads this flag; while it is true, selection changes are applied but not
     * traced.
     */
    var firstLoad = true
    /**
     * Maps a main-level position in the loaded list to its chosen sub-level position, so returning
     * to a main level restores its sub-level. It is cleared on every initLevelState.
     */
    private val selectedSubIndexes = mutableMapOf<Int, Int>()
    /**
     * These four fields are written only in initLevelState. Every trace sends them as the baseline
     * level next to the shown level, so they keep the initially current level, not the latest
     * selection.
     */
    private var mainLevelId: String = ""
    private var mainLevelName: String = ""
    private var subLevelId: String = ""
    private var subLevelName: String = ""
    private val mutableVipState = MutableLiveData(VipState())
    val vipState: LiveData<VipState> = mutableVipState
    private val mutablePayResult = MutableLiveData(false)
    val payResult: LiveData<Boolean> = mutablePayResult
    private val mutableOperateMember = MutableLiveData<OperateMemberVo>()
    val operateMemberData: LiveData<OperateMemberVo> = mutableOperateMember

    /**
     * Bounds the remembered index to the list. For example, a stored 5 with 3 details gives 2, a
     * missing entry gives 0, and an empty list gives 0.
     */
    private fun clampSubIndex(mainIndex: Int, details: List<LevelDetail>): Int {
        if (details.isEmpty()) return 0
        val stored = selectedSubIndexes[mainIndex] ?: 0
        return stored.coerceIn(0, details.lastIndex)
    }

    /**
     * 会员等级曝光埋点
     */
    private fun trackMembershipShow(
        showMainLevelName: String?,
        showMainLevelId: String?,
        showSubLevelName: String?,
        showSubLevelId: String?
    ) {
        // The levelName, levelId, subLevelName and subLevelId keys come from the fields, while the
        // show keys come from the arguments.
        LegoTracer.traceParams(
            "vipMainPage", "vipMembershipShow", "params",
            ParamsBuilder.create()
                .put("levelName", mainLevelName).put("levelId", mainLevelId)
                .put("subLevelName", subLevelName).put("subLevelId", subLevelId)
                .put("showMainLevelName", showMainLevelName)
                .put("showMainLevelId", showMainLevelId)
                .put("showSubLevelName", showSubLevelName)
                .put("showSubLevelId", showSubLevelId)
                .toJson()
        )
    }

    /**
     * Returns 0 when the main index is outside the loaded list, so the UI can call it before data
     * arrives.
     */
    fun getSubIndex(mainIndex: Int): Int {
        val state = mutableVipState.value ?: return 0
        val mainDetail = state.data.getOrNull(mainIndex) ?: return 0
        return clampSubIndex(mainIndex, mainDetail.levelDetails.orEmpty())
    }

    fun postPayResult(isSuccess: Boolean) {
        // The value is assigned directly, so by LiveData rules this must run on the main thread.
        mutablePayResult.value = isSuccess
    }

    fun checkPayResult(payId: String) {
        RetrofitManager.getInstance().getRetrofit().create(VipApi::class.java).queryPayResult(payId)
            .enqueue(object : ZZCallback<Boolean?>() {
                override fun onError(throwable: Throwable) {
                    postPayResult(false)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    postPayResult(false)
                }

                override fun onSuccess(data: Boolean?) {
                    // A null body counts as an unpaid result.
                    postPayResult(data ?: false)
                }
            })
    }

    fun selectMainLevel(index: Int) {
        val state = mutableVipState.value ?: return
        val detail = state.data.getOrNull(index) ?: return
        // The previous main index is taken before the state is replaced, so the trace check below
        // can tell whether the main level really changed.
        val lastMainIndex = state.currentMainIndex
        // 夹紧到合法下标
        val subIndex = clampSubIndex(index, detail.levelDetails.orEmpty())
        val subDetail = detail.levelDetails.orEmpty().getOrNull(subIndex)
        val mainId = detail.levelId.orEmpty()
        val mainName = detail.levelName.orEmpty()
        val subId = subDetail?.levelId.orEmpty()
        val subName = subDetail?.levelName.orEmpty()
        // 下标或 id 有变化时才更新
        if (state.currentMainIndex == index && state.currentSubIndex == subIndex &&
            state.curtMainLevelId == mainId && state.curtSubLevelId == subId
        ) return

        mutableVipState.value = state.copy(
            currentMainIndex = index,
            currentSubIndex = subIndex,
            subLevels = detail.levelDetails.orEmpty(),
            curtMainLevelId = mainId,
            curtMainLevelName = mainName,
            curtSubLevelId = subId,
            curtSubLevelName = subName
        )
        // The trace fires only on a real main-level switch. Re-selecting the same main level,
        // which may only refresh its sub-level, is not traced.
        if (!firstLoad && lastMainIndex != index) {
            trackMembershipShow(mainName, mainId, subName, subId)
        }
    }

    /**
     * The choice is always remembered for mainIndex, but the visible state changes only when
     * mainIndex is the current main level.
     */
    fun selectSubLevel(mainIndex: Int, subIndex: Int) {
        val state = mutableVipState.value ?: return
        val mainDetail = state.data.getOrNull(mainIndex) ?: return
        val details = mainDetail.levelDetails.orEmpty()
        if (details.isEmpty()) return
        // 越界时夹紧到合法下标
        val clampedSub = subIndex.coerceIn(0, details.lastIndex)
        val subDetail = details.getOrNull(clampedSub)
        val mainId = mainDetail.levelId.orEmpty()
        val mainName = mainDetail.levelName.orEmpty()
        val subId = subDetail?.levelId.orEmpty()
        val subName = subDetail?.levelName.orEmpty()

        // 下标或 id 有变化时才记录并更新
        if (selectedSubIndexes[mainIndex] != clampedSub ||
            state.currentMainIndex != mainIndex ||
            state.currentSubIndex != clampedSub ||
            state.curtMainLevelId != mainId ||
            state.curtSubLevelId != subId
        ) {
            selectedSubIndexes[mainIndex] = clampedSub
        } else return
        // A choice for a main level that is not shown is only stored here; selectMainLevel
        // restores it later through clampSubIndex.
        if (state.currentMainIndex != mainIndex) return

        mutableVipState.value = state.copy(
            currentSubIndex = clampedSub,
            subLevels = details,
            curtMainLevelId = mainId,
            curtMainLevelName = mainName,
            curtSubLevelId = subId,
            curtSubLevelName = subName
        )
        // Unlike selectMainLevel, every applied sub-level change is traced once firstLoad is
        // false.
        if (!firstLoad) trackMembershipShow(mainName, mainId, subName, subId)
    }

    fun initLevelState(list: List<VipDataVoItem>?) {
        // A null or empty response keeps the previous state and remembered indexes unchanged.
        if (list.isNullOrEmpty()) return
        selectedSubIndexes.clear()
        var curMainIndex = -1
        list.forEachIndexed { index, item ->
            selectedSubIndexes[index] = item.levelDetails?.indexOfFirst {
                it?.curSubLevel == true
            }?.takeIf { it >= 0 } ?: 0
            // If several items are flagged, the last one wins because the loop keeps overwriting.
            if (item.curMainLevel == true) {
                curMainIndex = index
            }
        }
        // 没有当前等级时取 levelId 为 "02" 的等级，找不到则取第一个
        if (curMainIndex < 0) {
            curMainIndex = list.indexOfFirst { it.levelId == "02" }.takeIf { it >= 0 } ?: 0
        }
        // The map was filled for every index above and the list is non-empty, so this lookup and
        // list[curMainIndex] are in range.
        val level2Index = selectedSubIndexes[curMainIndex] ?: 0
        val mainDetail = list[curMainIndex]
        // getOrNull gives null when the main level has no sub-levels, which leaves the sub-level
        // id and name empty.
        val subDetail = mainDetail.levelDetails.orEmpty().getOrNull(level2Index)

        // 初始化埋点参数
        mainLevelId = mainDetail.levelId.orEmpty()
        mainLevelName = mainDetail.levelName.orEmpty()
        subLevelId = subDetail?.levelId.orEmpty()
        subLevelName = subDetail?.levelName.orEmpty()

        val state = VipState(
            data = list,
            currentMainIndex = curMainIndex,
            currentSubIndex = level2Index,
            subLevels = mainDetail.levelDetails.orEmpty(),
            curtMainLevelId = mainDetail.levelId.orEmpty(),
            curtMainLevelName = mainDetail.levelName.orEmpty(),
            curtSubLevelId = subDetail?.levelId.orEmpty(),
            curtSubLevelName = subDetail?.levelName.orEmpty(),
        )
        mutableVipState.value = state
    }

    fun loadVipData() {
        RetrofitManager.getInstance().getRetrofit().create(VipApi::class.java).getVipData()
            .enqueue(object : ZZCallback<List<VipDataVoItem>?>() {
                override fun onError(throwable: Throwable) {
                    ToastUtils.showNetError()
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    ToastUtils.showFailMsg(errMsg)
                }

                override fun onSuccess(data: List<VipDataVoItem>?) {
                    initLevelState(data)

                    // Records whether the response held at least one level, sent as the string
                    // "true" or "false".
                    LegoTracer.traceParams(
                        "member_center",
                        "key_request_member_center",
                        "key_req_member_center", (data != null && data.isNotEmpty()).toString()
                    )
                }

            })
    }

    /**
     * Type 1 builds an order, 2 an auto-renewal and 3 an auto-exposure request, and only type 3
     * uses goodsId. Any other type throws. The mainLevelId parameter hides the field of the same
     * name.
     */
    fun buildOperateRequest(type: Int, mainLevelId: String, payAmount: String, goodsId: String?): OperateMemberRequest {
        return when (type) {
            1 -> VipRequestFactory.generateOrderRequest(mainLevelId, payAmount)
            2 -> VipRequestFactory.autoRenewalRequest(mainLevelId, payAmount)
            3 -> VipRequestFactory.autoExposureRequest(
                mainLevelId, payAmount, goodsId
            )

            else -> throw IllegalStateException("Unknown operate type")
        }
    }

    fun submitOperate(body: OperateMemberRequest) {
        RetrofitManager.getInstance().getRetrofit().create(VipApi::class.java).operateMember(body)
            .enqueue(object : ZZCallback<OperateMemberVo?>() {

                override fun onError(throwable: Throwable) {
                    ToastUtils.showNetError()
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    ToastUtils.showFailMsg(errMsg)
                }

                override fun onSuccess(data: OperateMemberVo?) {
                    // A null body is posted as is, so observers may receive null.
                    mutableOperateMember.value = data
                }
            })
    }
}
