/*
 * Hosts the main screen's bottom navigation. It holds four selectable tab views in tabItems by
 * index (0 buy, 1 local, 2 enquiry, 3 mine) and a separate sell button handled by
 * PublishButtonController. Each selection, whether from a route parameter, a click or a
 * TabDataEvent, goes through dispatchTabSelect. That method may divert to a privacy dialog or to
 * login before switchToTab updates the selected state and posts a TabChangeEvent. mSelectedTab and
 * curtIndex carry the index across view recreation and saved state, and EventBus handlers toggle
 * the bottom banners and the red dot.
 */
package com.ralsavex.hunter.bussiness.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lib.util.AppHolder
import com.networkbench.agent.impl.NBSAppAgent
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.main.bottombar.BottomAuctionBanner
import com.ralsavex.hunter.bussiness.main.bottombar.BuyerGuideBanner
import com.ralsavex.hunter.bussiness.main.bottombar.SignInBanner
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent
import com.ralsavex.hunter.bussiness.main.event.TabDataEvent
import com.ralsavex.hunter.bussiness.main.view.MainTabItem
import com.ralsavex.hunter.bussiness.maintab.buy.event.BottomAuctionEvent
import com.ralsavex.hunter.bussiness.maintab.buy.event.BuyerNewGuideEvent
import com.ralsavex.hunter.bussiness.maintab.buy.event.FrontPageBottomEvent
import com.ralsavex.hunter.bussiness.maintab.sell.manager.PublishButtonController
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.TypefaceUtil
import com.ralsavex.hunter.databinding.FragmentMainTabBinding
import com.ralsavex.hunter.login.event.LoginPendingMarker
import com.ralsavex.hunter.login.event.LoginShowHolder
import com.ralsavex.hunter.login.event.LoginTipMarker
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.zzrouter.annotation.RouteParam
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouteParam
class MainTabFragment : CheckSupportBaseFragment(), View.OnClickListener {

    companion object {
        /**
         * Index of the enquiry tab in tabItems, which needs a logged-in user and gets click
         * throttling.
         */
        private const val TAB_MESSAGE = 2

        /**
         * Bundle key under which onSaveInstanceState stores mSelectedTab and onCreate reads it
         * back.
         */
        private const val KEY_SELECTED_TAB_INDEX = "key_selected_tab_index"
    }

    @RouteParam(name = "tabId")
    private var mSelectedTab = -1

    @RouteParam(name = "tabName")
    private val mSelectedTabName: String = ""

    private var binding: FragmentMainTabBinding? = null

    private var sellTabManager: PublishButtonController? = null

    private val tabItems = mutableListOf<MainTabItem>()

    private var lastClickTime: Long = 0

    /**
     * Stays true only until the first initTabs of a fresh fragment, so the route tab name applies
     * once. Later view recreations and restored state use mSelectedTab instead.
     */
    private var useRouteTabName = true

    private fun getBinding() = binding!!

    /**
     * Maps route and event tab names to indexes in tabItems; selectTabByName turns any name not
     * listed here into tab 0.
     */
    private val tabIndexMap = mapOf(
        "buy" to  0,
        "mine" to 3,
        "local" to 1,
        "enquiry" to 2
    )

    /**
     * Rebuilds tabItems from the binding and selects the initial tab, so it must run after the
     * binding is inflated.
     */
    private fun initTabs() {
        // Clearing first means a repeated call cannot append duplicates and shift the indexes that
        // the rest of the class relies on.
        tabItems.clear()

        // 按照 tab 顺序添加（索引0,1,2,3）
        setupTabItem(getBinding().secondTab, R.drawable.aal, R.drawable.aak)
        setupTabItem(getBinding().thirdTab, R.drawable.aan, R.drawable.aam)
        setupTabItem(getBinding().fourthTab, R.drawable.aag, R.drawable.aaf) // 询价
        setupTabItem(getBinding().fifthTab, R.drawable.aai, R.drawable.aah)   // 我的

        // 卖点击（不加入 tabItems）
        getBinding().firstTab.setIcons(R.drawable.aaj, R.drawable.aaj, null)
        // firstTab's clicks go to the controller; onClick would ignore them anyway because
        // firstTab is not in tabItems.
        sellTabManager = PublishButtonController.getInstance()
        sellTabManager?.bindClickListener(getBinding().firstTab)
        sellTabManager?.setCancellable(cancellable)

        // 通过名称或序号切换 fragment
        if (useRouteTabName && !TextUtils.isEmpty(mSelectedTabName)) {
            selectTabByName(mSelectedTabName)
        }else {
            selectTab(validateTabIndex(mSelectedTab))
        }
        useRouteTabName = false

    }

    /**
     * Returns a usable index: for example, the default -1 falls back to curtIndex if that lies in
     * 0..3, and otherwise to 0.
     */
    private fun validateTabIndex(index: Int): Int {
        return when {
            index in tabItems.indices -> index
            curtIndex in tabItems.indices -> curtIndex
            else -> 0
        }
    }

    private fun dispatchTabSelect(tabIndex: Int, fromUser: Boolean) {
        // In test mode, choosing tab 1, 2 or 3 shows the privacy dialog and returns without
        // switching, so only tab 0 gets through.
        if(UrlConfig.isTestMode && (tabIndex == TAB_MESSAGE || tabIndex == 3 || tabIndex == 1 )){
            //测试环境下先弹出隐私弹框
            activity?.let {
                ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(
                    it,null,null
                )
            }
            return
        }
        // Before initTabs or after onDestroyView there are no tab views, so the request is only
        // remembered; initTabs later applies it through validateTabIndex.
        if (tabItems.isEmpty()) {
            mSelectedTab = tabIndex
            return
        }

        // A logged-out user who picks the enquiry tab is sent to login, and the current tab stays
        // selected.
        if (tabIndex == TAB_MESSAGE && !LoginInfoManager.getInstance().isLogged) {
            LoginRouter.openLoginWithFlagAndSource(
                activity,
                33,
                0
            )
            return
        }

        switchToTab(tabIndex, fromUser)
    }


    private fun setupTabItem(item: MainTabItem, normalResId: Int, selectedResId: Int) {
        item.setIcons(normalResId, selectedResId, null)
        item.setOnClickListener(this)
        tabItems.add(item)
    }

    private fun trackTabClick(index: Int) {
        // Lego 埋点
        when (index) {
            0 -> LegoTracer.traceParams("buyPage","homeBuyIconClick")
            1 -> LegoTracer.traceParams("buyPage","homeVIPIconClick")
            3 -> {
                LegoTracer.traceParams("buyPage","homeMineIconClick")
                // LoginShowHolder events drive the red dot, so the badge click is traced only
                // while the dot is shown.
                if (getBinding().redDot.visibility == View.VISIBLE) {
                    LegoTracer.traceParams("buyPage","redPacketBadgeClick")
                }
            }
            TAB_MESSAGE -> LegoTracer.traceParams("buyPage","newEnquiryClick")
        }
    }

    private fun switchToTab(index: Int, fromUser: Boolean) {
        // An out-of-range index becomes 0, so tabItems[tabIndex] below cannot throw once tabItems
        // is filled.
        val tabIndex = when {
            index in tabItems.indices -> index
            else -> 0
        }
        curtIndex = tabIndex
        // getOrNull tolerates mSelectedTab being -1 or stale. On the first selection it may
        // deselect and then reselect the same item.
        tabItems.getOrNull(mSelectedTab)?.isSelected = false
        tabItems[tabIndex].isSelected = true
        mSelectedTab = tabIndex
        sellTabManager?.setSellType(mSelectedTab)
        // The sign-in cover remains only on tab 0, and the buyer guide cover only on tabs 0 and 3.
        if (mSelectedTab > 0) getBinding().signCover.root.visibility = View.GONE
        if (mSelectedTab != 0 && mSelectedTab != 3) getBinding().buyerGuideCover.root.visibility = View.GONE
        EventBusHelper.post(TabChangeEvent(tabIndex, fromUser))
    }

    fun getSelectedTab(): Int = mSelectedTab

    fun selectTab(index: Int) = dispatchTabSelect(index, false)

    fun selectTabByName(name: String?) {
        // A null, empty or unknown name gives 0; for example, "local" gives 1 and "sell" gives 0.
        val index = name?.takeIf { it.isNotEmpty() }?.let { tabIndexMap[it] }
        val result = if (index != null && index in 0..3) index else 0
        dispatchTabSelect(result, false)
    }

    override fun onClick(view: View?) {
        AutoTrackClick.autoTrackOnClick(view)

        // Matches the clicked view by identity against the registered tab views; the sell button
        // and any other view give -1.
        val index = tabItems.indexOfFirst { it === view }
        if (index == -1) return


        // Tapping the current tab again only writes a log line.
        if (index == curtIndex) {
            Logger.log("MainTabFragment -onClick index:$index, curtIndex:$curtIndex, 两次点击位置相同")
            return
        }

        if (index == TAB_MESSAGE) {
            // Enquiry clicks within 1000 ms of the last accepted one are dropped. lastClickTime
            // starts at 0, so the first click always passes.
            val now = System.currentTimeMillis()
            if (now - lastClickTime > 1000) {
                lastClickTime = now
                trackTabClick(index)
                dispatchTabSelect(index, true)
            }
        } else {
            trackTabClick(index)
            dispatchTabSelect(index, true)
        }

        // This line is also reached for throttled clicks; only the early returns above skip it.
        NBSAppAgent.leaveBreadcrumb("MainTabFragment -onClick index:$index")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved index overrides the route tabId; without a bundle the route value stays.
        mSelectedTab = savedInstanceState?.getInt(KEY_SELECTED_TAB_INDEX, mSelectedTab) ?: mSelectedTab
        // When state is restored, the saved index must win over the route tab name.
        if (savedInstanceState != null) useRouteTabName = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before initTabs and before any event handler runs, because
        // getBinding() throws while it is null.
        binding = FragmentMainTabBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroyView, so the subscribers below only run while the
        // binding is set.
        EventBusHelper.register(this)
        initTabs()
        getBinding().signCover.titleText.typeface =
            TypefaceUtil.loadTypeface(AppHolder.APP.context)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        sellTabManager?.clearActivity()
        sellTabManager = null
        // Emptying tabItems means any selection made before the next onCreateView only stores the
        // index in mSelectedTab.
        tabItems.clear()
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TabDataEvent) {
        // A non-empty tab name takes precedence over the numeric index.
        if(!TextUtils.isEmpty(event.text)){
            selectTabByName(event.text)
        }else{
            selectTab(event.index)
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_TAB_INDEX, mSelectedTab)
    }

    override fun useDarkStatusBar(): StatusBarTheme = StatusBarTheme.IGNORE

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginPendingMarker?) {
        sellTabManager?.onSellIconClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginShowHolder?) {
        event?.let {
            if (it.show) getBinding().redDot.visibility = View.VISIBLE else getBinding().redDot.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTipMarker?) {
        // Resets the stored auction template flag and hides all three bottom covers together.
        AppHolder.STORAGE.setBoolean(DialogShowFlags.auctionTemplateKey, false)
        getBinding().bottomAuctionCover.root.visibility = View.GONE
        getBinding().signCover.root.visibility = View.GONE
        getBinding().buyerGuideCover.root.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BottomAuctionEvent?) {
        event ?: return
        val config = event.config
        // A missing config means the auction banner is hidden instead of shown.
        if (config == null) {
            BottomAuctionBanner.hide(getBinding())
          return
        }
        BottomAuctionBanner.show(getBinding(), config)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FrontPageBottomEvent?) {
        event ?: return
        if (!event.visible) {
            SignInBanner.hide(getBinding())
        } else {
            SignInBanner.show(getBinding(), event.bottomDto)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BuyerNewGuideEvent?) {
        event ?: return
        if (!event.visible) {
            BuyerGuideBanner.hide(getBinding())
        } else {
            BuyerGuideBanner.show(getBinding(), event.bottomDto)
        }
    }

    override fun fitsSystemWindows(): Boolean = false

    override fun onStart() {
        super.onStart()
    }
}
