/*
 * Renders the "mine" tab page from MyselfViewModel. uiState feeds renderState, which pushes the
 * profile into MyselfAdapter and HeadBarController, while the uiEvent and multiDialog LiveData
 * drive navigation, toasts, login and the after-sales tip dialog, each cleared on the view model
 * after handling. EventBus subscribers run on the main thread and react to login, tab, scan, guide
 * and popup events, mostly through refreshData or viewModel.refresh. A RecyclerView scroll
 * listener turns the first item's offset into a 0..1 head-bar rate and, on idle, snaps a half-open
 * header to fully open or closed. Subscribers that touch views check _binding first, because
 * registration spans onCreate to onDestroy while the binding lives only from onCreateView to
 * onDestroyView.
 */
package com.ralsavex.hunter.bussiness.mine

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.AppInitializer
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.main.event.TabChangeEvent
import com.ralsavex.hunter.bussiness.maintab.buy.controller.HomeOperationDialogController
import com.ralsavex.hunter.bussiness.maintab.buy.controller.NewBuyerGuideController
import com.ralsavex.hunter.bussiness.maintab.buy.event.BuyerNewGuideEvent
import com.ralsavex.hunter.bussiness.maintab.buy.event.FlagEvent
import com.ralsavex.hunter.bussiness.mine.adapter.MyselfAdapter
import com.ralsavex.hunter.bussiness.mine.adapter.ProfileActionHandler
import com.ralsavex.hunter.bussiness.mine.popup.ExtendedProfileResult
import com.ralsavex.hunter.bussiness.mine.popup.FlagHolder
import com.ralsavex.hunter.bussiness.mine.popup.PopupInfo
import com.ralsavex.hunter.bussiness.mine.popup.ScrollInfo
import com.ralsavex.hunter.bussiness.mine.view.HeadBarController
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.bussiness.mine.vo.MultiDialogVo
import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo
import com.ralsavex.hunter.common.capture.f.CaptureItemInfo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.databinding.FragmentMyselfV3Binding
import com.ralsavex.hunter.databinding.ItemMyselfHeadBinding
import com.ralsavex.hunter.login.event.LoginCountHolder
import com.ralsavex.hunter.login.event.LoginResult
import com.ralsavex.hunter.login.event.LoginStateHolder
import com.ralsavex.hunter.login.event.LoginTipMarker
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.page.JumpingEntrancePublicActivity
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.statusbar.StatusBarTheme
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.util.StatusBarUtils
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus
import app.util2.UtilsRegistry
import app.router.RouteJumper
import app.router.core.RouteHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的 Tab 主页面。
 *
 * 1. 通过 [MyselfViewModel] 驱动页面状态与导航事件；
 * 2. 管理首页运营 Dialog、引导浮层、头部背景动画等附属 UI；
 * 3. 处理各类业务事件（登录、扫码、刷新、弹窗等）。
 *
 * # 线程模型
 * - EventBus 事件标注 `@Subscribe(threadMode = MAIN)`，因此所有事件消费逻辑位于主线程。
 *
 * # 生命周期
 * ```
 * onCreate -> 初始化 ViewModel、注册 EventBus
 * onCreateView -> 初始化 HeadBar / 引导浮层 / 运营 Dialog / RecyclerView，并绑定 ViewModel
 * onResume -> 刷新数据、上报曝光
 * onHiddenChanged -> hidden=false 时刷新数据；hidden=true 时记录时间戳
 * onDestroyView -> 释放 ViewBinding
 * onDestroy -> 释放 HeadBar / Adapter / 运营 Dialog 控制器，注销 EventBus
 * ```
 */
@Route(action = "jump", pageType = "mySelfPage", tradeLine = "core")
class MyselfFragment : CheckSupportBaseFragment(), RouteJumper {

    /**
     * Head-bar collapse ratio last computed in handleRecyclerScrolled: 0 with the first item at
     * rest, 1 once it has moved by maxDistance; renderState re-applies it to the adapter so a
     * re-render keeps the current fade.
     */
    private var currentRate = 0f
    /**
     * Stays false until the first onResume that passes the isTabSelected check;
     * handleResumeRefresh uses it to skip that resume's refresh, since onCreateView has already
     * called viewModel.refresh(true).
     */
    private var isInited = false
    /**
     * Set true in onCreate, then mirrors !hidden in onHiddenChanged; onResume stops early when it
     * is false.
     */
    private var isTabSelected = false
    /**
     * Set by every renderState and consumed by refreshData, so several refresh triggers between
     * two renders cause only one viewModel.refresh.
     */
    private var refreshWhenResume = false

    /**
     * Backing field for the binding getter, whose !! makes any access outside
     * onCreateView..onDestroyView throw.
     */
    private var _binding: FragmentMyselfV3Binding? = null
    private lateinit var adapter: MyselfAdapter
    private lateinit var headBarController: HeadBarController
    private lateinit var homeOperationDialogController: HomeOperationDialogController
    private lateinit var viewModel: MyselfViewModel

    /**
     * Reset in handleFragmentHidden; getPageNameCode exposes only its value modulo 1,000,000,000.
     */
    private var createTimestamp = System.currentTimeMillis()
    /**
     * Pixel offset of R.dimen.aa3 when logged in, otherwise 0; computed once at construction and
     * again by resetMaxDistance after a login-state change.
     */
    private var distance =
        if (LoginInfoManager.getInstance().isLogged) UtilsRegistry.contextHolder.context.resources.getDimensionPixelOffset(R.dimen.aa3) else 0
    /**
     * Scroll range over which the header fades, distance plus the status bar height; e.g. distance
     * 300 and a 75 px status bar give 375, and when logged out it is the status bar height alone.
     */
    private var maxDistance = distance + StatusBarUtils.getStatusBarHeight()

    /**
     * RecyclerView 的交互事件桥接，将点击交由 ViewModel 处理。
     */
    private val pageActionHandler = object : ProfileActionHandler {

        override fun onLoginClick() {
            viewModel.onLoginClick()
        }

        override fun onPersonalHomeClick() {
            viewModel.onPersonalHomeClick()
        }

        override fun onMoreEquitiesClick() {
            viewModel.onMoreEquitiesClick()
        }

        override fun onItemClick(info: MyProfileItemInfo) {
            viewModel.onItemClick(info)
        }

        override fun onJumpUrl(url: String?) {
            viewModel.onNavigateUrl(url)
        }

        // Recommended-tool clicks reuse onItemClick, so they follow the same view model handling
        // as ordinary profile items.
        override fun onRecommendToolClick(info: MyProfileItemInfo) {
            viewModel.onItemClick(info)
        }

        override fun isLoggedIn(): Boolean {
            return viewModel.getRefreshFlag()
        }

        override fun onCertificationClick(status: Int) {
            viewModel.onCertificationClick(status)
        }

        // Handled in the fragment by navigateToUrl, which drops blank URLs, whereas onJumpUrl is
        // delegated to the view model's onNavigateUrl.
        override fun onOpenUrl(url: String?) {
            navigateToUrl(url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so it outlives view
        // recreation and its last uiState is rendered again in the next onCreateView.
        viewModel = ViewModelProvider(this)[MyselfViewModel::class.java]
        // Registered for the whole fragment lifetime, so events can arrive while no view exists.
        EventBusHelper.register(this)
        isTabSelected = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Order matters: adapter and headBarController must exist before observeViewModel and
        // renderState, which both use them.
        _binding = FragmentMyselfV3Binding.inflate(inflater, container, false)
        initHeadBarController(inflater, container)
        initCoverView()
        initHomeOperationDialog()
        initRecyclerView()
        observeViewModel()
        // Renders the current value, or an empty MyselfUiState, right away instead of waiting for
        // the LiveData dispatch; this also sets refreshWhenResume.
        renderState(viewModel.uiState.value ?: MyselfUiState())
        // Starts a load every time a view is created.
        viewModel.refresh(true)
        return binding.root
    }

    /**
     * 初始化头部控制器，并同步状态栏沉浸设置。
     */
    private fun initHeadBarController(inflater: LayoutInflater, container: ViewGroup?) {
        // The head view is inflated without attaching; HeadBarController receives both the head
        // root and the page root.
        val headBinding = ItemMyselfHeadBinding.inflate(inflater, container, false)
        headBarController = HeadBarController(headBinding.root, binding.root)
        headBarController.bindLifecycleOwner(this)
        // isFirst = true chooses the UtilsRegistry.statusBar branch of
        // enableHeadBarStatusTranslation.
        enableHeadBarStatusTranslation(true)
    }

    /**
     * 引导浮层点击事件：浮层本身拦截点击，关闭按钮隐藏浮层。
     */
    private fun initCoverView() {
        binding.infoLayout.setOnClickListener { AutoTrackClick.autoTrackOnClick(it) }
        binding.headerImage.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            // Uses GONE, while hideGuideCover uses INVISIBLE; canShowMultiDialog only blocks on
            // VISIBLE, so either unblocks the multi dialog.
            binding.infoLayout.visibility = View.GONE
        }
    }

    /**
     * 初始化运营 Dialog 控制器，测试环境下不加载配置。
     */
    private fun initHomeOperationDialog() {
        // Created before the test-mode check, so onResume, the TabChangeEvent handler and
        // onDestroy always find it initialized.
        homeOperationDialogController = HomeOperationDialogController(this)
        if (UrlConfig.isTestMode) {
            return
        }
        loadOperationDialogData()
    }

    /**
     * 初始化 RecyclerView，并增加滚动监听以管理头部动画。
     */
    private fun initRecyclerView() {
        adapter = MyselfAdapter(pageActionHandler)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        handleRecyclerViewScrollListener()
        binding.recyclerView.adapter = adapter
    }

    /**
     * Builds an Intent that hosts this fragment in JumpingEntrancePublicActivity with no head bar
     * and no login requirement; the !! throws if the builder yields no intent.
     */
    override fun jump(context: Context, routeBus: RouteBus?): Intent {
        return JumpingEntrancePublicActivity.JumpingIntentBuilder()
            .setTarget(context, MyselfFragment::class.java)
            .setUseHeadBar(false)
            .setIgnoreLogin(true)
            .intent!!
    }

    /**
     * 加载个人中心页的运营 Dialog 数据。
     */
    private fun loadOperationDialogData() {
        // Uses the same "pagePersonalCenter" page key as the exposure log in reportMyselfShowLog.
        homeOperationDialogController.loadDialog(
            "pagePersonalCenter",
            null
        )
    }

    // region data / UI 同步
    /**
     * 监听 ViewModel 的各个 LiveData，保证 RecyclerView、HeadBar、弹窗逻辑及时获得最新数据。
     */
    private fun observeViewModel() {
        observeUiState()
        observeUiEvent()
        observeMultiDialogEvent()
        observeCertificationStatus()
    }

    private fun observeUiState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
    }

    private fun observeUiEvent() {
        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            handleUiEvent(event)
        }
    }

    private fun observeMultiDialogEvent() {
        // Null values are skipped; after a dialog is shown clearMultiDialog is called, so each
        // value is handled once.
        viewModel.multiDialog.observe(viewLifecycleOwner) { data ->
            data?.run {
                showMultiDialog(this)
                viewModel.clearMultiDialog()
            }
        }
    }

    private fun observeCertificationStatus() {
        // The observed value is stored in adapter.statusBarHeight without a notify, so it shows on
        // the next renderState, which calls notifyDataSetChanged.
        viewModel.badgeCount.observe(viewLifecycleOwner) { status ->
            adapter.statusBarHeight = status
        }
    }

    private fun renderState(state: MyselfUiState) {
        // Every state update rebinds the whole list through notifyDataSetChanged and then redraws
        // the head bar.
        setOnBusy(state.isLoading)
        adapter.setMyProfile(state.profile)
        adapter.setScrollRatio(currentRate)
        adapter.notifyDataSetChanged()
        updateHeadBarController(state.profile)
        // The multi dialog is only requested once data has loaded and the profile carries no
        // personalCenterDialog; isHidden is passed along for the view model to take into account.
        if (state.hasLoadedData && state.profile.personalCenterDialog == null) {
            viewModel.maybeLoadMultiDialog(isHidden)
        }
        // Re-arms refreshData for the next trigger.
        refreshWhenResume = true
    }

    private fun handleUiEvent(event: MyselfUiEvent?) {
        // Each handled event is followed by clearUiEvent, so one event leads to one navigation,
        // toast or login screen; a null value does nothing.
        when (event) {
            is MyselfUiEvent.Navigate -> {
                RouteHelper.fromUrl(event.url).jumpWithFragment(this@MyselfFragment)
                viewModel.clearUiEvent()
            }

            is MyselfUiEvent.NavigateUri -> {
                RouteHelper.fromUri(event.uri).jumpWithFragment(this@MyselfFragment)
                viewModel.clearUiEvent()
            }

            is MyselfUiEvent.ShowRequestFail -> {
                WebCookieUtils.showToastMessage(event.errMsg)
                viewModel.clearUiEvent()
            }

            is MyselfUiEvent.ShowRequestError -> {
                WebCookieUtils.showShareErrorToast()
                viewModel.clearUiEvent()
            }

            is MyselfUiEvent.OpenLogin -> {
                LoginRouter.openLoginWithFlagAndSource(activity, 0, 0)
                viewModel.clearUiEvent()
            }

            null -> {}
        }
    }
    //endregion

    private fun enableHeadBarStatusTranslation(isFirst: Boolean) {
        // On first setup the flag is the UtilsRegistry dark-status-bar result or-ed with
        // hasNavigationBar; on configuration changes it is StatusBarUtils light mode or-ed with
        // hasNotch. Either way it decides the head bar's translucency.
        val isDarkStatusBar =
            if (isFirst) UtilsRegistry.statusBar.setStatusBarDark(activity, false) || UtilsRegistry.statusBar.hasNavigationBar() else
                StatusBarUtils.setStatusBarLightMode(
                    activity,
                    true
                ) || StatusBarUtils.hasNotch()
        headBarController.setStatusBarTranslucent(isDarkStatusBar, activity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            handleFragmentShown()
        } else {
            handleFragmentHidden()
        }
        // Updated after the handlers run; later onResume calls read it to decide whether to
        // refresh and log.
        this.isTabSelected = !hidden
    }

    override fun onFragmentVisibleChanged(visible: Boolean) {
        super.onFragmentVisibleChanged(visible)
        viewModel.onPageVisibilityChanged(visible)
        // NewBuyerGuideController's isGuideShown follows page visibility and the controller is
        // reset on every change; the guide cover is also hidden when the page becomes invisible.
        val guideController = NewBuyerGuideController
        guideController.isGuideShown = visible
        guideController.reset()
        if (!visible) {
            hideGuideCover()
        }
    }

    override fun getPageNameCode(): Pair<String, String> {
        // Page code "2" plus the timestamp modulo 10^9 as a string; e.g. 5000000123 gives "123",
        // with leading zeros dropped.
        return Pair("2", (createTimestamp % 1000000000).toString())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a visible page re-applies the status bar, through the isFirst = false branch.
        if (isFragmentVisible()) {
            enableHeadBarStatusTranslation(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are gone from here until the next onCreateView; event handlers that touch views
        // check _binding.
        _binding = null
    }

    override fun onBackPressedDispatch(): Boolean {
        // Back first closes an open refresh layout and consumes the press; with no view or a
        // closed layout, it returns false so the press goes on.
        if (_binding != null && !binding.refreshLayout.isClosed()) {
            binding.refreshLayout.close()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        val size = AppInitializer.activities.size
        // With more than one tracked activity and curtIndex 3, the index TabChangeEvent also uses,
        // the operation dialog is reloaded on every resume, before the isTabSelected check and
        // even in test mode.
        if (size > 1) {
            if (curtIndex == 3) {
                homeOperationDialogController.loadDialog(
                    "pagePersonalCenter", null
                )
            }
        }
        // An unselected tab skips the status bar, refresh, view model resume and exposure log.
        if (!isTabSelected) {
            return
        }
        UtilsRegistry.statusBar.setStatusBarDark(activity, true)
        handleResumeRefresh()
        viewModel.onResume()
        reportMyselfShowLog()
    }

    override fun onDestroy() {
        // isInitialized guards cover a fragment destroyed before onCreateView ran, when these
        // lateinit fields were never set.
        if (::headBarController.isInitialized) {
            headBarController.release()
        }
        if (::adapter.isInitialized) {
            adapter.release()
        }
        if (::homeOperationDialogController.isInitialized) {
            homeOperationDialogController.unregister()
        }
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun useDarkStatusBar(): StatusBarTheme = StatusBarTheme.DARK

    override fun fitsSystemWindows() = false


    // region eventbus handlers
    /**
     * 切换到第 3 个 Tab 时加载运营 Dialog 数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TabChangeEvent) {
        if (event.index == 3) {
            // Runs without the UrlConfig.isTestMode check in initHomeOperationDialog.
            loadOperationDialogData()
        }
    }

    /**
     * 结果为 1 时列表滚动到顶部。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginResult?) {
        if (event == null) return
        if (event.result == 1) {
            // smoothScrollToTop uses safe calls, so this is a no-op when no view exists.
            smoothScrollToTop()
        }
    }

    /**
     * 结果为 1 时按当前可见性重新加载。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ExtendedProfileResult?) {
        if (event == null) return
        if (event.result == 1) {
            // The current visibility becomes the refresh argument, so a hidden page refreshes with
            // false.
            val refresh = isFragmentVisible()
            viewModel.refresh(refresh)
        }
    }

    /**
     * 处理登录态变更（切换账号等），确保内容与当前登录用户一致。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateHolder?) {
        if (event == null) return
        // Only codes 1, 2, 3, 6, 7 and 8 from shouldReloadAfterLogin reload; resetMaxDistance runs
        // first so the header range matches the new login state before the reloaded data renders.
        if (event.enabled && shouldReloadAfterLogin(event.code)) {
            resetMaxDistance()
            // Called directly rather than through refreshData, so it is not limited by
            // refreshWhenResume.
            viewModel.refresh()
            Logger.d("切换用户、新登录用户后，刷新所有数据")
        }
    }

    /**
     * 更新红包数量缓存，数量非 0 时刷新列表。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginCountHolder?) {
        if (event == null || _binding == null) return
        val newCount = event.count
        // A non-zero count is stored under "red_package_count" and the list is rebound; a zero
        // count is stored without a rebind.
        if (newCount != 0) {
            UtilsRegistry.settings.putInt("red_package_count", newCount)
            adapter.notifyDataSetChanged()
        } else {
            UtilsRegistry.settings.putInt("red_package_count", 0)
        }
    }

    /**
     * 登录成功时刷新数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTypeInfoHolder?) {
        if (event == null) return
        // A null typeInfo or a failed login does nothing; success goes through refreshData, so it
        // is limited by refreshWhenResume.
        if (event.typeInfo?.isLoginSuccess() == true) {
            refreshData()
        }
    }

    /**
     * 收到事件时触发数据刷新。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTipMarker?) {
        // Runs for any event, even null; the refresh is still limited by refreshWhenResume.
        refreshData()
    }

    /**
     * 扫码事件类型为 5 且内容非空时，交由 RouteHelper 跳转。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CaptureItemInfo?) {
        if (event == null) return
        // Only source 5 with a non-empty result is handled, and the result is used as the route URL.
        if (event.from == 5 && !UtilsRegistry.stringUtils.isEmpty(event.result, true)) {
            handleScanEvent(event)
        }
    }

    /**
     * 标记为 true 时结合页面隐藏状态加载弹窗数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FlagHolder?) {
        if (event == null) return
        if (event.enabled) {
            // The same request renderState makes after loading, also given isHidden.
            viewModel.maybeLoadMultiDialog(isHidden)
        }
    }

    /**
     * 引导浮层控制事件包含展示状态与资源信息，直接驱动遮罩内容更新。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PopupInfo?) {
        if (event == null || _binding == null) return
        if (event.show) {
            // Guarded by _binding above, because showGuideCover uses the non-null binding getter.
            showGuideCover(event)
        } else {
            hideGuideCover()
        }
    }

    /**
     * 引导滚动事件，-1 表示向上滚动到顶部。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ScrollInfo?) {
        if (event == null || _binding == null) return
        handleGuideScrollEvent(event)
    }
    //endregion

    // region 内部工具 / 行为
    /**
     * 首次 onResume 时跳过刷新，仅标记已初始化。
     */
    private fun handleResumeRefresh() {
        if (isInited) {
            // Every later selected resume refreshes, limited by refreshWhenResume.
            refreshData()
        } else {
            isInited = true
        }
    }

    /**
     * 页面重新显示时设置状态栏、刷新数据并上报曝光。
     */
    private fun handleFragmentShown() {
        UtilsRegistry.statusBar.setStatusBarDark(activity, true)
        refreshData()
        reportMyselfShowLog()
    }

    /**
     * 隐藏时更新时间戳，用于页面编码。
     */
    private fun handleFragmentHidden() {
        // The next getPageNameCode call after the page is hidden returns a code based on this new
        // time.
        createTimestamp = System.currentTimeMillis()
    }

    private fun handleGuideScrollEvent(scrollInfo: ScrollInfo) {
        if (scrollInfo.scrollY == -1) {
            // -1 scrolls up by a fixed 5000 px; scrollBy stops at the list's top edge. Any other
            // value scrolls by that amount, positive meaning down.
            binding.recyclerView.scrollBy(0, -5000)
        } else {
            binding.recyclerView.scrollBy(0, scrollInfo.scrollY)
        }
    }

    private fun reportMyselfShowLog() {
        LegoTracer.traceParams("pagePersonalCenter", "personalCenterPageShow")
    }

    private fun isScrollAnimationEnable(v: RecyclerView?): Boolean {
        // Only a null view disables the scroll handling.
        return v != null
    }

    /**
     * 滚动停止时显示悬浮球，滚动中隐藏；状态变化时发送 FlagEvent。
     *
     * @param newState
     */
    private fun toggleFloatBall(newState: Int) {
        // lastShowState lives in the companion object, so it is shared by all instances. FlagEvent
        // is posted only on a change: drag posts false, settling keeps false and posts nothing,
        // idle posts true.
        val flag = newState == RecyclerView.SCROLL_STATE_IDLE
        if (flag != lastShowState) {
            lastShowState = flag
            val flagEvent = FlagEvent()
            flagEvent.setFlag(flag)
            EventBusHelper.post(flagEvent)
        }
    }


    /**
     * 滚动时更新头部渐变比例。
     */
    private fun handleRecyclerScrolled(v: RecyclerView) {
        if (!isScrollAnimationEnable(v)) {
            return
        }
        // Example with maxDistance 375: first item offset 150 gives remain 225 and rate (375 -
        // 225) / 375 = 0.4. A remain of -1, meaning item 0 is not laid out, leaves the last rate.
        // The maxDistance > 0 check keeps the division from dividing by zero.
        val remainDistance = getRemainDistance(v)
        if (maxDistance > 0 && remainDistance != -1) {
            currentRate = Math.max(0, maxDistance - remainDistance) * 1.0f / maxDistance
            headBarController.updateScrollRate(currentRate)
        }
    }

    /**
     * 当滚动状态切换时统一入口。
     */
    private fun handleRecyclerScrollStateChanged(v: RecyclerView, newState: Int) {
        if (!isScrollAnimationEnable(v)) {
            return
        }
        // The float ball flag is updated for every state before the idle snap logic runs.
        toggleFloatBall(newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                handleRecyclerIdleState(v)
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //正在被外部拖拽,一般为用户正在用手指滚动
                v.tag = null
            }
        }
    }

    /**
     * 当前状态为IDLE时统一入口，头部处于半展开时吸附到展开或收起位置。
     *
     * @param v
     */
    private fun handleRecyclerIdleState(v: RecyclerView) {
        // Only a header that is part-way open, remain in [1, maxDistance), and not already
        // snapping is adjusted. With maxDistance 375, remain 300 is more than half, so it scrolls
        // by -75 back to fully open; remain 100 scrolls down by 100 to fully collapse.
        val remainDistance = getRemainDistance(v)
        if (remainDistance < maxDistance && remainDistance >= 1 && v.tag == null) {
            if (remainDistance > maxDistance / 2) {
                v.smoothScrollBy(0, -Math.max(0, maxDistance - remainDistance))
                // Tag true marks a snap in progress, so the idle state that follows cannot start
                // another; that idle then takes the else branch and clears the tag.
                v.tag = true
            } else {
                v.smoothScrollBy(0, remainDistance)
                v.tag = true
            }
        } else {
            // Covers fully open, fully collapsed and item 0 detached (remain -1).
            v.tag = null
        }
    }

    private fun getRemainDistance(v: RecyclerView): Int {
        // Remain is maxDistance minus how far item 0's top has moved from the top padding, clamped
        // at 0; it is -1 when there is no layout manager or item 0 is not attached.
        val linerLayoutManager = v.layoutManager
        if (linerLayoutManager != null) {
            val view = linerLayoutManager.findViewByPosition(0)
            if (view != null) {
                return Math.max(
                    maxDistance - Math.abs(
                        view.top - v.paddingTop
                    ), 0
                )
            }
        }
        return -1
    }

    /**
     * 仅在渲染过状态后刷新一次数据。
     */
    private fun refreshData() {
        // A trigger before any render, or a second trigger before the next render, is ignored.
        if (refreshWhenResume) {
            viewModel.refresh()
            refreshWhenResume = false
        }
    }

    /**
     * 根据登录状态重新计算头部滚动距离。
     */
    private fun resetMaxDistance() {
        distance =
            if (LoginInfoManager.getInstance().isLogged) resources.getDimensionPixelOffset(
                R.dimen.aa3
            ) else 0
        maxDistance = distance + StatusBarUtils.getStatusBarHeight()
    }

    /**
     * 满足条件时展示多弹窗提示，距上次记录不足 7 天则不展示。
     *
     * @param data
     */
    private fun showMultiDialog(data: MultiDialogVo) {
        //先判断当前能否展示
        if (!canShowMultiDialog()) {
            return
        }
        // Per-user key "event_<uid>_multiDialog"; a stored 0 means no time is recorded, and then
        // the dialog may show at once.
        val uid: String = LoginInfoManager.getInstance().uid
        val lastTime = UtilsRegistry.cache.getLong("event_" + uid + "_multiDialog", 0)
        if (lastTime != 0L) {
            // 7 days is 604,800,000 ms, which fits in Int. Both branches still need data.needTip
            // and a page that is not hidden.
            if (System.currentTimeMillis() - lastTime >= 7 * 24 * 60 * 60 * 1000) {
                if (data.needTip && !this.isHidden) {
                    showMultiTipDialog(data)
                }
            }
        } else {
            if (data.needTip && !this.isHidden) {
                showMultiTipDialog(data)
            }
        }
    }

    /**
     * 展示售后提示弹窗。
     *
     * @param data
     */
    private fun showMultiTipDialog(data: MultiDialogVo) {
        // Tag "after_sales"; the dialog cannot be cancelled by tapping outside or by pressing
        // back, so it closes only through its own controls.
        DialogBuilder.create()
            .setTag("after_sales")
            .setConfig(
                DialogParams<MultiDialogVo>()
                    .setData(data)
            )
            .setSettings(
                DialogLayoutConfig()
                    .setCancelable(false)
                    .setCloseOnBack(false)
                    .setGravity(1)
            )
            .setCallbacks(MultiDialogTipCallback())
            .show(fragmentManager)
    }

    /**
     * 引导浮层未显示且已登录时才允许展示弹窗。
     *
     * @return
     */
    private fun canShowMultiDialog(): Boolean {
        // Only VISIBLE blocks the dialog; both GONE and INVISIBLE let it through.
        val coverVisibility = binding.infoLayout
        if (coverVisibility.getVisibility() == View.VISIBLE) {
            return false
        }
        val logged = LoginInfoManager.getInstance().isLogged
        if (!logged) {
            return false
        }
        return true
    }

    /**
     * 列表平滑滚动至顶部。
     */
    private fun smoothScrollToTop() {
        // Safe calls make this a no-op when no view exists.
        _binding?.recyclerView?.smoothScrollToPosition(0)
    }

    private fun updateHeadBarController(myProfileVo: GetMyProfileVo?) {
        // bindProfile runs before refreshView so the redraw uses the new profile, which may be
        // null.
        headBarController.bindProfile(this, myProfileVo)
        headBarController.refreshView()
    }

    private fun handleRecyclerViewScrollListener() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                handleRecyclerScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleRecyclerScrolled(recyclerView)
            }
        })
    }
    //endregion

    /**
     * 清理 ViewModel 中的跳转目标。
     */
    fun clearTargetUrl() {
        // Delegates to the view model, so it must not be called before onCreate has set viewModel.
        viewModel.clearRedirectState()
    }

    /**
     * 将扫码内容交由 RouteHelper 跳转。
     */
    private fun handleScanEvent(captureItemInfo: CaptureItemInfo) {
        val label = captureItemInfo.result
        // The scanned text is used as the route URL with the activity as context.
        RouteHelper.fromUrl(label).jumpWithContext(activity)
    }

    /**
     * 展示签到引导遮罩并设置其点击跳转。
     */
    private fun showGuideCover(popupInfo: PopupInfo) {
        LegoTracer.traceParams("pagePersonalCenter", "signInGuideShow", "status", popupInfo.status)
        // Posts BuyerNewGuideEvent(false, null) before the cover becomes visible.
        EventBusHelper.post(BuyerNewGuideEvent(false, null))
        binding.infoLayout.setVisibility(View.VISIBLE)
        binding.shareImage.setImageBitmap(popupInfo.showBitmap)
        binding.avatar.setImageURI(popupInfo.imageUrl)
        // The avatar sits 100 dp above popupInfo.y and the share image at y.
        binding.avatar.y = popupInfo.y - UtilsRegistry.density.dp2px(100f)
        binding.shareImage.y = popupInfo.y.toFloat()
        // Posted because the share image's height is only known after layout; the header image
        // then goes 40 px below its bottom.
        binding.shareImage.post {
            binding.headerImage.y =
                binding.shareImage.y + binding.shareImage.getHeight() + 40
        }
        // A new listener replaces the old one on each show and captures that popupInfo, so the
        // click jumps to the latest jumpUrl using the context from UtilsRegistry.
        binding.shareImage.setOnClickListener {
            AutoTrackClick.autoTrackOnClick(it)
            NewBuyerGuideController.reset()
            RouteHelper.fromUrl(popupInfo.jumpUrl).jumpWithContext(UtilsRegistry.contextHolder.context)
            hideGuideCover()
            LegoTracer.traceParams(
                "pagePersonalCenter",
                "confrimClick",
                "status",
                popupInfo.status
            )
        }
    }

    /**
     * 隐藏引导遮罩。
     */
    private fun hideGuideCover() {
        // INVISIBLE keeps the cover's layout space; safe calls make this a no-op without a view.
        _binding?.infoLayout?.visibility = View.INVISIBLE
    }

    private fun shouldReloadAfterLogin(innerCode: Int): Boolean {
        return innerCode == 1
                || innerCode == 2
                || innerCode == 3
                || innerCode == 6
                || innerCode == 7
                || innerCode == 8
    }

    // region binding helpers
    private val binding: FragmentMyselfV3Binding
        get() = _binding!!
    //endregion

    // region 业务跳转 / 事件处理
    /**
     * 链接非空时跳转。
     */
    private fun navigateToUrl(jumpUrl: String?) {
        // Null, empty and whitespace-only URLs are ignored; requireContext throws if the fragment
        // is detached.
        if (jumpUrl.isNullOrBlank()) {
            return
        }
        RouteHelper.fromUrl(jumpUrl)
            .jumpWithContext(requireContext())
    }
    //endregion


    companion object {
        private const val TAG = "MyselfFragment"
        /**
         * Shared by every MyselfFragment instance in the process; starting true means the first
         * idle state posts nothing.
         */
        private var lastShowState = true
    }

}
