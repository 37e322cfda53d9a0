package com.ralsavex.hunter.bussiness.partner

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.ralsavex.check.base.view.pulltorefresh.PtrFrameLayout
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.item.adapter.FeedWrapperAdapter
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.view.FilterBarView
import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.FilterItemModel
import com.ralsavex.hunter.bussiness.partner.mvvm.model.LocalPartnerModel
import com.ralsavex.hunter.bussiness.partner.mvvm.view.LocalContentView
import com.ralsavex.hunter.bussiness.partner.mvvm.view.LocalTitleView
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CityPartnerDetailVo
import com.ralsavex.hunter.bussiness.partner.mvvm.vo.CommonDialogVo
import com.ralsavex.hunter.support.trace.ActionTracker
import com.ralsavex.uilib.dialog.config.DialogConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.entity.DialogCallbackEntity
import com.ralsavex.uilib.dialog.module.DialogBuilder
import com.ralsavex.uilib.dialog.module.DialogCallback
import lib.common.router.api.Router
import lib.common.util.core.UtilProvider

class MainLocalFragment : PartnerBaseFragment() {

    /**
     * 用于刷新的layout
     */
    private val refreshLayout: PtrFrameLayout? by findView(R.id.cit)

    /**
     * title
     */
    private val titleView by vcLazy {
        // vcLazy defers building the title view until first access, so requireContext() only runs
        // then and fails if the fragment is detached.
        val context = requireContext()
        LocalTitleView(context).apply {
            setOnImageItemClick { data, url, from ->
                // "1" 表示站点信息点击，其余为媒体点击
                if (from == "1") {
                    ActionTracker.trace(TRACE_PAGE_NAME, "stationInfoClick", "partnerId", partnerId)
                } else {
                    // Media clicks read data[0], so null or empty data ends the click here without
                    // tracing or opening the player.
                    if (data.isNullOrEmpty()) {
                        return@setOnImageItemClick
                    }
                    ActionTracker.trace(TRACE_PAGE_NAME, "mediaClick", "partnerId", partnerId)
                    val intent = Intent(this@apply.context, VideoActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("dataList", mediaList)
                    intent.putExtras(bundle)
                    // The selected key is data[0] followed by url; VideoActivity receives it
                    // together with the whole mediaList.
                    val selectedItem = data[0]+url
                    intent.putExtra("selectedItem", selectedItem)
                    this@apply.context.startActivity(intent)
                }
            }
        }
    }

    /**
     * viewmodel
     */
    private val viewModelOf by vm(this) {
        LocalPartnerModel()
    }

    /**
     * adapter
     */
    private val adapterOf by va {
        FeedWrapperAdapter()
    }

    /**
     * 当前排序项
     */
    private var sortModel: FilterItemModel? = null

    /**
     * layout
     */
    private val contentViewOf by vcLazy {
        LocalContentView(requireContext()).apply {
            setAdapter(adapterOf)
            setFilterBarListener(FilterTrackListener())
        }
    }

    override fun initData() {
        // Bound to viewLifecycleOwner, so emissions stop once the fragment's view is destroyed.
        viewModelOf.getPartnerDetail().observe(viewLifecycleOwner, object : Observer<CityPartnerDetailVo?> {
            override fun onChanged(vo: CityPartnerDetailVo?) {
                val layout = refreshLayout
                // Runs on every emission, null included, so the pull-to-refresh indicator always
                // stops.
                layout?.refreshComplete()
                // 更新数据
                setPartnerDetail(vo)

                // A null detail skips both the empty and content branches, but the feed is still
                // reloaded below.
                if (vo != null) {
                    // 合伙人是否已经过期下架
                    if (vo.validPartner == null || vo.validPartner == 0) {
                        // A null validPartner counts the same as 0: the page shows empty and a
                        // dialog the user cannot dismiss by back or outside touch.
                        parentHolderLayout.showEmpty()
                        // Null tips become an empty message.
                        val dialogVo = CommonDialogVo(
                            (vo.tips ?: ""), "#000000", "知道了", "",
                            "", 1
                        )
                        DialogBuilder.create()
                            .setType("commonTitleContentButtonDialog")
                            .setParams(DialogParams<Any>().setData(dialogVo))
                            .setConfig(
                                DialogConfig()
                                    .setCancelable(false)
                                    .setShowMask(true)
                                    .setCancelOnTouchOutside(false)
                                    .setFullScreen(false)
                                    .setAnimationType(0)
                            )
                            .setCallback(object : DialogCallback<Any>() {
                                override fun onCallback(callBack: DialogCallbackEntity) {
                                    super.onCallback(callBack)
                                    // Only position 1000 resets filters and navigates; other
                                    // positions do nothing beyond the base callback.
                                    if (callBack.position == 1000) {
                                        resetFilters()
                                        // With no sort chosen, the title falls back to the default
                                        // sort string.
                                        contentViewOf.setSortTitle(if (sortModel == null) UtilProvider.resources()
                                            .getString(R.string.a03) else sortModel!!.name)
                                        // Leaves the page via clientJumpUrlWhenEmpty from the same
                                        // detail that triggered the dialog.
                                        Router.parse(vo.clientJumpUrlWhenEmpty).navigate(context)
                                    }
                                }
                            })
                            .show(activity?.supportFragmentManager)
                    } else {
                        parentHolderLayout.showContent()
                        // 设置城市合伙人信息
                        titleView.setData(vo)
                        contentViewOf.updatePartnerInfo(vo, partnerId)
                        bindPartnerInfoOf(vo)

                        showTipsDialogOf()
                        setPartnerIdChanged(false)
                        applyPartnerDetail(vo)
                    }
                }
                // Runs after every detail emission, whether null, expired or valid.
                resetAndLoadOf(false)
            }
        })
        // The load starts only after the observer is registered, so its first result is observed.
        viewModelOf.loadPartnerDetail()
    }

    companion object {
        private const val TRACE_PAGE_NAME = "localpartnerPage"
    }

    class PartnerDialogCallback : DialogCallback<Any>() {
        override fun onCallback(callBack: DialogCallbackEntity) {
            super.onCallback(callBack)
            if (callBack.position == 1000) {
            }
        }
    }
    
    /**
     * Only records tracking; each filter type sends its own number as filterType.
     */
    class FilterTrackListener : FilterBarView.FilterBarListener {
        override fun onFilterType3Click() {
            ActionTracker.trace(TRACE_PAGE_NAME, "filterBarClick", "filterType", "3")
        }
        
        override fun onFilterType4Click() {
            ActionTracker.trace(TRACE_PAGE_NAME, "filterBarClick", "filterType", "4")
        }
        
        override fun onFilterType5Click() {
            ActionTracker.trace(TRACE_PAGE_NAME, "filterBarClick", "filterType", "5")
        }
        
        override fun onFilterType1Click() {
            ActionTracker.trace(TRACE_PAGE_NAME, "filterBarClick", "filterType", "1")
        }
        
        override fun onFilterType2Click() {
            ActionTracker.trace(TRACE_PAGE_NAME, "filterBarClick", "filterType", "2")
        }
    }
}
