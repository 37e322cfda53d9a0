/*
 * Floating kit view that shows a heat overlay for the current activity and lets the user refresh
 * it or change its query. onCreate subscribes heatInfoObserver to the view model's LiveData, which
 * hands results to ZPMHeatManager, opens the overlay and caches them per page in HeatConfigHolder.
 * The refresh button re-targets the config at the current page and calls loadHeatInfo, which
 * either reuses the cache or asks the view model. The settings button opens a BottomSheetDialog
 * whose confirm builds a new config; when the query changed, the whole cache is dropped and data
 * is requested again. The view owns its own ViewModelStore and clears it in onDestroy.
 */
package com.ralsavex.zzkit.tool.zz.base.zpmheat

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.welsatix.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.zpm.zpmheat.HeatHelper
import com.ralsavex.zpm.zpmheat.ZPMHeatManager
import com.ralsavex.zpm.zpmheat.bean.HeatConfigInfo
import com.ralsavex.zpm.zpmheat.bean.HeatInfo
import com.ralsavex.zzkit.entry.kitview.AbsZZKitView
import com.ralsavex.zzkit.entry.utils.ScreenMetrics
import com.ralsavex.zzkit.entry.utils.ViewSizeUtils
import com.ralsavex.zzkit.entry.viewmanager.ViewLayoutParams

@NBSInstrumented
class ZPMHeatKitView : AbsZZKitView(), ViewModelStoreOwner {
    private val tag: String = "ZPMHeatKitView"

    /**
     * The view is its own store owner, so the view model lives exactly as long as this store;
     * onDestroy clears it.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()


    private val viewModelLazy: Lazy<ZPMHearKitViewModel> = lazy {
        ViewModelProvider(this).get(ZPMHearKitViewModel::class.java)
    }


    /**
     * The config is read again on each emission, so data is cached under the page id held when the
     * result arrives, not when it was requested.
     */
    private val heatInfoObserver: Observer<HeatInfo> = Observer {
        ZPMHeatManager.setData(it, HeatConfigHolder.getHeatConfig(getActivity()))
        bottomSheetDialog?.setHeatConfig(HeatConfigHolder.getHeatConfig(getActivity()))
        val heatManager = ZPMHeatManager
        heatManager.openHeat(getActivity())
        val configHolder = HeatConfigHolder
        // Cache the loaded heat data per page
        configHolder.getPageInfoMap()[configHolder.getHeatConfig(getActivity()).pageId] = it
    }


    /**
     * Created on the first settings tap and reused afterwards.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    fun getViewModel(): ZPMHearKitViewModel = viewModelLazy.value

    // Uses the cached heat data of the current page if present, otherwise requests it
    private fun loadHeatInfo() {
        // Cache hit: applies the stored data with the current config and opens the overlay without
        // a request.
        if (HeatConfigHolder.getPageInfoMap().containsKey(HeatConfigHolder.getHeatConfig(getActivity()).pageId)) {
            val manager = ZPMHeatManager
            manager.setData(
                HeatConfigHolder.getPageInfoMap()[HeatConfigHolder.getHeatConfig(getActivity()).pageId]!!,
                HeatConfigHolder.getHeatConfig(getActivity())
            )
            val dialog = bottomSheetDialog
            dialog?.setHeatConfig(HeatConfigHolder.getHeatConfig(getActivity()))
            manager.openHeat(getActivity())
        } else {
            // The result is not used here; what heatInfoLiveData emits is handled by
            // heatInfoObserver.
            getViewModel().getHeatInfo(
                HeatConfigHolder.getHeatConfig(getActivity()), getActivity()
            )
        }
    }

    override fun isSupportedCustomLifecycle(): Boolean {
        return true
    }


    override fun onCreate(context: Context) {
        // observeForever needs no LifecycleOwner and keeps delivering updates whatever the
        // lifecycle state.
        getViewModel().heatInfoLiveData.observeForever(heatInfoObserver)
    }

    // Places the view at the right edge, a third of the way down the screen
    override fun initKitViewLayoutParams(layoutParams: ViewLayoutParams) {
        layoutParams.width = ViewLayoutParams.WRAP_CONTENT
        layoutParams.height = ViewLayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.TOP or GravityCompat.START
        // The width difference puts the view's right edge at the screen edge, e.g. 1080 − 200 =
        // 880. posY takes a third of the leftover height, e.g. (2400 − 300) / 3 = 700.
        layoutParams.posX =
            ScreenMetrics.getScreenWidth() - ViewSizeUtils.getViewWidth(
                getView()
            )
        layoutParams.posY = (ScreenMetrics.getScreenHeight() - ViewSizeUtils.getViewHeight(
            getView()
        )) / 3
    }

    override fun onDestroy() {
        super.onDestroy()
        ZPMHeatManager.closeHeat()
        viewModelStore.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(layout: FrameLayout) {
        getView()?.findViewById<TextView>(R.id.refresh)?.let {
            it.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                AutoTrackClick.autoTrackOnClick(view)
                // Closes the current overlay before the reload, so data for the new page is drawn
                // fresh.
                ZPMHeatManager.closeHeat()
                val config = HeatConfigHolder.getHeatConfig(getActivity())
                    .copy(pageId = HeatHelper.getPageIdFromActivity(getActivity()) ?: "0")
                HeatConfigHolder.updateConfig(config)
                loadHeatInfo()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        getView()?.findViewById<TextView>(R.id.enableZPMHeat)?.let {
            it.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                AutoTrackClick.autoTrackOnClick(view)
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = BottomSheetDialog(getActivity())
                }
                bottomSheetDialog?.let { dialog ->
                    dialog.setDialogListener(object : BottomSheetDialog.DialogListener {
                        override fun onConfirm(
                            secType: String,
                            startDate: String,
                            endDate: String,
                            isCompareYesterday: Boolean,
                            checkedPositions: List<Int>,
                            minVersion: String?,
                            maxVersion: String?,
                        ) {
                            ZPMHeatManager.closeHeat()
                            val configHolder = HeatConfigHolder
                            val probableConfig = HeatConfigInfo(
                                HeatHelper.getPageIdFromActivity(getActivity()) ?: "0",
                                startDate,
                                endDate,
                                secType,
                                isCompareYesterday,
                                checkedPositions,
                                minVersion, maxVersion
                            )
                            // Type, date or version changed: data cached for every page was loaded
                            // with the old query, so the cache is cleared and a request is sent
                            // directly, bypassing loadHeatInfo.
                            if (configHolder.updateConfig(probableConfig)) {
                                configHolder.getPageInfoMap().clear()
                                getViewModel().getHeatInfo(
                                    HeatConfigHolder.getHeatConfig(getActivity()), getActivity()
                                )
                            } else {
                                // Only page id, compare flag or checked positions changed, so
                                // cached data for the page can be shown with the new config.
                                loadHeatInfo()
                            }
                        }
                    })
                    // Fills the dialog with the config currently held.
                    dialog.setHeatConfig(HeatConfigHolder.getHeatConfig(getActivity()))
                }
                bottomSheetDialog?.show()
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }

    override fun onCreateView(context: Context, layout: FrameLayout): View {
        // Inflated against the layout for its params but not attached to it.
        return LayoutInflater.from(context).inflate(R.layout.layout_zpm_heat_kit, layout, false)
    }
}
