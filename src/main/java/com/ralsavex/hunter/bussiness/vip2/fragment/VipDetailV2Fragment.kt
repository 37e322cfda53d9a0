/*
 * Runs the membership center screen: a snapping horizontal strip of level cards, a ViewPager2 of
 * rights pages per level, price and pay controls, and a floating ball whose visibility is posted
 * on the event bus. loadData and requestLevelDetail ask VipDetailV2ViewModel for data, and its
 * LiveData drive handleVipStateUpdate and the red-packet observers. Swipes and taps go back
 * through selectLevel, and index comparisons stop the loop. A pay tap becomes a PendingMemberOrder
 * that passes through the sub-account check and optional confirm and invite-code dialogs before
 * operateMember. Pager heights are first estimated, then polled from real layout.
 */
package com.ralsavex.hunter.bussiness.vip2.fragment

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import lib.common.ui.util.core.UiUtil
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.buy.event.FlagEvent
import com.ralsavex.hunter.bussiness.vip2.adapter.BottomRightsPagerAdapter
import com.ralsavex.hunter.bussiness.vip2.adapter.MemberCardAdapter
import com.ralsavex.hunter.bussiness.vip2.dialog.VipBenefitDetailDialog
import com.ralsavex.hunter.bussiness.vip2.dialog.VipBenefitDetailDialogData
import com.ralsavex.hunter.bussiness.vip2.dialog.VipInviteCodeDialog
import com.ralsavex.hunter.bussiness.vip2.util.PayFlowState
import com.ralsavex.hunter.bussiness.vip2.util.PayNavigator
import com.ralsavex.hunter.bussiness.vip2.util.PayState
import com.ralsavex.hunter.bussiness.vip2.util.VipInviteCodeConfig
import com.ralsavex.hunter.bussiness.vip2.vm.OperateMemberFailure
import com.ralsavex.hunter.bussiness.vip2.vm.SubAccountBoundCheckResult
import com.ralsavex.hunter.bussiness.vip2.vm.VipDetailV2ViewModel
import com.ralsavex.hunter.bussiness.vip2.vm.VipState
import com.ralsavex.hunter.bussiness.vip2.vo.OperateMemberVo
import com.ralsavex.hunter.bussiness.vip2.vo.Right
import com.ralsavex.hunter.bussiness.vip2.vo.VipDataVoItem
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.lego.ParamsBuilder
import com.ralsavex.hunter.common.util.ExceptionReporter
import com.ralsavex.hunter.common.util.MessageUtils
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.common.view.figma.FigmaDialog
import com.ralsavex.hunter.databinding.ActivityVipDetailV2Binding
import com.ralsavex.hunter.ext.click.setThrottledClickListener
import com.ralsavex.hunter.ext.config.AppEnvConfig
import com.ralsavex.hunter.login.event.LoginTipMarker
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * The binding lives from onCreateView to onDestroyView. The view model, the data lists and the
 * event-bus registration outlive it, so handlers that can run without a view check _binding or
 * isInitialized before use.
 */
class VipDetailV2Fragment : CheckSupportBaseFragment() {

    companion object {
        /**
         * Argument keys are written by newInstance, setSourceArg and setTargetLevelId, and read
         * back in onViewCreated, getJumpUrl and the red-packet trace.
         */
        private const val ARG_TARGET_LEVEL_ID = "arg_target_level_id"
        private const val ARG_SHOW_BACK = "arg_show_back"
        private const val ARG_SOURCE = "arg_source"
        /**
         * Page key passed to LegoTracer for the pay-parameter and order traces.
         */
        private const val CENTER_PAGE_KEY = "member_center"

        /**
         * 占位值：表示尚未记录任何位置。
         */
        private const val SCROLL_REQ_NONE = -1

        @JvmOverloads
        fun newInstance(showBack: Boolean, targetLevelId: String?, source: String): VipDetailV2Fragment {
            // Builds the fragment with its three arguments. targetLevelId may be null, and
            // onViewCreated passes it to setPendingLevelId unchanged.
            return VipDetailV2Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_SHOW_BACK, showBack)
                    putString(ARG_TARGET_LEVEL_ID, targetLevelId)
                    putString(ARG_SOURCE, source)
                }
            }
        }

        /** Entry for the one-shot layout listeners, which measure a page once its list is laid out. */
        fun measureAndApplyPageHeightStatic(fragment: VipDetailV2Fragment, vb: ActivityVipDetailV2Binding, itemView: View, position: Int) {
            fragment.measureAndApplyPageHeight(vb, itemView, position)
        }
    }

    private var _binding: ActivityVipDetailV2Binding? = null
    /**
     * Non-null access to _binding, which throws between onDestroyView and the next onCreateView.
     * Code reachable from posted runnables, listeners or event handlers therefore reads _binding
     * instead.
     */
    private val binding: ActivityVipDetailV2Binding get() = _binding!!
    private lateinit var viewModel: VipDetailV2ViewModel
    private var memberCardAdapter: MemberCardAdapter? = null
    /**
     * Uid snapshot taken by loadData, empty when logged out. checkLoginChanged reloads when the
     * current uid differs from it.
     */
    private var loginUid: String? = null
    /**
     * Holds the order between onPayClick and the sub-account result. handleSubAccountResult takes
     * it once and clears it. View destroy and LoginTipMarker also clear it, so late results find
     * nothing to continue.
     */
    private var pendingOrderAfterDialog: PendingMemberOrder? = null
    /**
     * Set when the sub-account check is requested. While it is true, onPayClick returns, so one
     * tap sequence cannot fire a second check.
     */
    private var isPayClickGuardRunning: Boolean = false
    private var inviteCodeDialog: FigmaDialog? = null
    /**
     * True only while an order carrying an invite code is being submitted. Either result observer
     * clears it, and so do view destroy and LoginTipMarker. onPayClick refuses new taps while it
     * is set.
     */
    private var isInviteCodeSubmitting: Boolean = false
    private var bottomRightsAdapter: BottomRightsPagerAdapter? = null
    private var statusBarHeight: Int = 0
    /**
     * Set by the pre-draw jump in scheduleScrollAfterDraw. Once it is true, later calls return at
     * once.
     */
    private var isInitialScrollDone: Boolean = false
    private var snapHelper: PagerSnapHelper? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Elapsed-realtime stamp of the last request let through by refreshPeriodicData's 500ms
     * window.
     */
    private var lastRequestTime: Long = 0L
    /**
     * loadData sets this and the next non-empty state clears it. While it is set, resume and
     * visibility changes skip refreshPeriodicData, because handleVipStateUpdate requests the
     * red-packet status itself.
     */
    private var needCheckAndForceUpdate = false
    /**
     * Polling state for startEnsureHeight: the pending runnable, its start time, the last positive
     * height and how many times in a row that height repeated.
     */
    private var ensureHeightRunnable: Runnable? = null
    private var startTime: Long = 0
    private var lastMeasuredHeight = 0
    private var measuredStableCount = 0
    /**
     * Last offset reported by the scroll view. showFloatBallIfIdle compares against it to tell
     * that scrolling has stopped.
     */
    private var lastScrollY: Int = 0
    /**
     * Last visibility posted as a FlagEvent. refreshFloatBall and pauseAndHideFloatBall reset it
     * to true without posting, so the next hide posts again.
     */
    private var floatBallVisible: Boolean = true
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself: each run requests the red-packet status and then posts itself for the
     * next slot. Removing it from mainHandler stops the whole chain.
     */
    private val periodicRefreshRunnable: Runnable = Runnable {
        requestLevelDetail()
        schedulePeriodicRefresh()
    }
    private val showFloatBallRunnable: Runnable = Runnable {
        showFloatBallIfIdle()
    }
    private val vipDataList: MutableList<VipDataVoItem> = mutableListOf()
    /**
     * Order id of the last payment launched, used by resetPayState to check the result. Any
     * paySuccessLive emission clears it.
     */
    private var orderId: String = ""
    /**
     * This same list instance is handed to BottomRightsPagerAdapter. setupBottomRightsPager
     * refills it in place and then notifies the adapter.
     */
    private val bottomRightsList: MutableList<VipDataVoItem> = mutableListOf()
    /**
     * Index applied by the previous handleVipStateUpdate. It is compared with the new index to
     * detect a level switch that should scroll the page back to the top.
     */
    private var lastSyncedIndex: Int = SCROLL_REQ_NONE
    /**
     * Index waiting for the one-time pre-draw jump in scheduleScrollAfterDraw.
     */
    private var lastScrollPosition: Int = SCROLL_REQ_NONE
    /**
     * Estimated heights by pager position, filled by computePageHeights. They are used only for
     * the first height applied before real measurement.
     */
    private val pageHeights: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Card taps and snap-settled scrolls both end in selectLevel. The state update that follows
     * then highlights the card and moves the pager.
     */
    private fun setupRecyclerView() {
        val adapter = MemberCardAdapter { index -> viewModel.selectLevel(index) }
        memberCardAdapter = adapter
        // Data can already be present here when the view is recreated, since vipDataList outlives
        // the binding.
        if (vipDataList.isNotEmpty()) {
            adapter.setData(vipDataList)
        }

        val recyclerView = binding.recyclerView
        val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // With nested scrolling off, horizontal card drags are not dispatched as nested-scroll
        // events to the parents.
        recyclerView.isNestedScrollingEnabled = false

        // Kept in a field because scheduleScrollAfterDraw asks it for the remaining snap distance.
        val snapHelper = PagerSnapHelper()
        this.snapHelper = snapHelper
        snapHelper.attachToRecyclerView(recyclerView)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, state: Int) {
                // Any non-idle state hides the floating ball, and the ball shows again once the
                // list settles.
                setFloatBallVisible(state == RecyclerView.SCROLL_STATE_IDLE)
                if (state != RecyclerView.SCROLL_STATE_IDLE) return
                val snapView = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                val position = rv.getChildAdapterPosition(snapView)
                // Selecting only when the snapped position differs from the current index avoids
                // re-emitting a state after a scroll that the same state caused.
                if (position != RecyclerView.NO_POSITION &&
                    position != viewModel.vipStateLive.value?.currentMainIndex
                ) {
                    viewModel.selectLevel(position)
                }
            }
        })
    }

    private fun setupWindowInsets() {
        // Stores the top status-bar inset, which the scroll listener uses to decide when the top
        // bar appears. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            statusBarHeight = statusBar.top
            insets
        }
        // Requests a dispatch so statusBarHeight gets filled even if insets were delivered before
        // this listener was set.
        ViewCompat.requestApplyInsets(binding.root)
    }

    private fun observeViewModel() {
        // Every observer uses viewLifecycleOwner, so each one stops with the view and is added
        // again in the next onViewCreated.
        viewModel.vipStateLive.observe(viewLifecycleOwner) { state ->
            handleVipStateUpdate(state)
        }

        viewModel.operateResultLive.observe(viewLifecycleOwner) { result ->
            handleOperateResult(result)
        }

        // The stored order id is cleared on any emission. Only true reloads the whole center.
        viewModel.paySuccessLive.observe(viewLifecycleOwner) { success ->
            orderId = ""
            if (success == true) loadData()
        }

        viewModel.operateFailureLive.observe(viewLifecycleOwner) { failure ->
            handleOperateFailure(failure)
        }

        // A null check result is ignored.
        viewModel.subAccountBoundLive.observe(viewLifecycleOwner) { result ->
            handleSubAccountResult(result ?: return@observe)
        }

        // Red-packet changes alter the current page's content. So the adapter is refreshed and the
        // pager height is polled again for the visible page. The claiming-id observer below does
        // the same.
        viewModel.redPacketModulesLive.observe(viewLifecycleOwner) {
            refreshBottomRightsRedPacketState()
            val position = binding.viewPager.currentItem
            startEnsureHeight(position)
        }

        viewModel.claimingLevelIdLive.observe(viewLifecycleOwner) {
            refreshBottomRightsRedPacketState()
            val position = binding.viewPager.currentItem
            startEnsureHeight(position)
        }

        viewModel.claimToastLive.observe(viewLifecycleOwner) { }
    }

    private fun setupClicks() {
        // Without back mode, both back images are invisible rather than gone, so they keep their
        // space. The first image's tap then does nothing.
        val isShowBack = arguments?.getBoolean(ARG_SHOW_BACK, false) == true
        binding.firstImage.visibility = if (isShowBack) View.VISIBLE else View.INVISIBLE
        binding.secondImage.visibility = if (isShowBack) View.VISIBLE else View.INVISIBLE
        // An empty listener makes the top bar clickable, so taps on it do not reach the views
        // beneath.
        binding.topLayout.setOnClickListener { }
        // Each scroll hides the floating ball through delayScrollAction. It also toggles the top
        // bar based on where the back image sits on screen.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            delayScrollAction(scrollY)
            val backView = binding.firstImage
            // Skipped until the back image is attached and measured, because its screen location
            // has no meaning before then.
            if (backView.isAttachedToWindow && backView.height != 0) {
                val location = IntArray(2)
                // Example at density 3 with a 72px status bar: the threshold is 72 + 48 = 120. A
                // back image at screen y 30 with height 96 has its bottom at 126 and keeps the bar
                // gone. Scrolled to y 20, its bottom is 116, which shows the bar.
                backView.getLocationOnScreen(location)
                // 返回按钮滚出状态栏下方 16dp 范围后显示顶部栏
                if (location[1] + backView.height <= statusBarHeight + UiUtil.dimen.dp2px(16f)) {
                    if (binding.topLayout.visibility != View.VISIBLE) {
                        binding.topLayout.visibility = View.VISIBLE
                    }
                } else if (binding.topLayout.visibility != View.GONE) {
                    binding.topLayout.visibility = View.GONE
                }
            }
        })
        // The second image and ninth text forward to the first image and eighth text, so each pair
        // shares one handler.
        binding.secondImage.setOnClickListener { binding.firstImage.performClick() }
        binding.ninthText.setOnClickListener {
            binding.eighthText.performClick()
        }
        binding.firstImage.setOnClickListener {
            if (isShowBack) {
                requireActivity().finish()
            }
        }
        // Rule and agreement links are both read from the first level in the list only.
        binding.eighthText.setOnClickListener {
            PayNavigator.openUrl(requireActivity(), vipDataList.firstOrNull()?.memberRule)
        }
        // Each tap flips the selected state. onPayClick requires it to be selected before paying.
        binding.backButton.setOnClickListener { view -> view.isSelected = !view.isSelected }
        binding.iconImage.setThrottledClickListener { onPayClick() }
        binding.firstText.setOnClickListener {
            PayNavigator.openUrl(requireActivity(), vipDataList.firstOrNull()?.memberAgreement)
        }
        // Retry from the placeholder runs a full reload.
        binding.placeholderLayout.setPlaceHolderCallback { loadData() }
    }

    /**
     * Guards run in this order: a current level with a visible, enabled button; login, or else the
     * login screen opens; a selected backButton, or else an alert toast; no check or coded
     * submission already running; a non-empty uid; and a buildable order. Only then is the order
     * stored and the sub-account check requested. Its answer arrives in handleSubAccountResult.
     */
    private fun onPayClick() {
        // The click is traced before any guard, so taps that are later rejected are counted as
        // well.
        trackOpenVipClick()
        val state = viewModel.vipStateLive.value ?: return
        val level = state.data.getOrNull(state.currentMainIndex) ?: return
        if (!shouldShowPayButton(level)) return
        if (level.operationBtn?.disable == true) return

        val loginInfoManager = LoginInfoManager.getInstance()
        if (!loginInfoManager.isLogged) {
            LoginRouter.openLoginWithFlagAndSource(activity, 0, 0)
            return
        }
        if (!binding.backButton.isSelected) {
            ToastBuilder.makeText(getString(R.string.a7w), CroutonStyle.ALERT).show()
            return
        }
        // These two checks come after the login and selection prompts, so the user still sees
        // those prompts while a request is pending.
        if (isPayClickGuardRunning) return
        if (isInviteCodeSubmitting) return

        val uid = loginInfoManager.uid ?: ""
        if (uid.isEmpty()) return

        val payOrder = buildPayOrder(state, level, uid) ?: return
        LegoTracer.traceParams(
            CENTER_PAGE_KEY,
            "key_pay_params",
            "key_pay_params",
            ParamsBuilder.create()
                .put("type", payOrder.type)
                .put("mainLevelId", payOrder.mainLevelId)
                .put("payAmount", payOrder.payAmount)
                .put("refundAmount", payOrder.refundAmount)
                .put("source", viewModel.source)
                .toJson()
        )
        // Both are set before the request so that a fast answer already finds the order waiting.
        pendingOrderAfterDialog = payOrder
        isPayClickGuardRunning = true
        viewModel.fetchSubAccountBound()
    }

    /**
     * Returns null, and the tap does nothing, when the button or its type is missing, when the
     * open price is missing or not above zero, or when the state has no current main level id.
     * Amounts are formatted strings, and refundAmount stays null without a refund. The level id
     * comes from curtMainLevelId rather than from the displayed item.
     */
    private fun buildPayOrder(
        state: VipState,
        level: VipDataVoItem,
        uid: String
    ): PendingMemberOrder? {
        val operateBtn = level.operationBtn ?: return null
        val operateBtnType = operateBtn.operationBtnType ?: return null
        val openPrice = level.price?.openPrice ?: return null
        if (openPrice <= 0.0) return null

        val mainLevelId = state.curtMainLevelId.takeIf { it.isNotEmpty() } ?: return null
        val payAmount = TextViewKtUtil.formatDecimal(openPrice)
        val refundAmount = level.refund?.refundMoney?.let(TextViewKtUtil::formatDecimal)
        return PendingMemberOrder(uid, operateBtnType, mainLevelId, payAmount, refundAmount)
    }

    /**
     * Only the value 1 counts as showing. Null or any other value hides the pay area.
     */
    private fun shouldShowPayButton(item: VipDataVoItem): Boolean =
        item.operationBtn?.showButtonAndAgreement == 1

    /**
     * Runs after the sub-account check or the confirm dialog. The invite-code config answers
     * through a callback, so ownership and the view are checked again inside it. A detached
     * fragment or a switched account drops the order silently.
     */
    private fun checkInviteCodeAndOperate(
        order: PendingMemberOrder
    ) {
        if (!isOrderOwnedByUser(order)) return
        VipInviteCodeConfig.checkNeedInviteCode(order.mainLevelId) { isEnable ->
            if (isAdded && _binding != null && isOrderOwnedByUser(order)) {
                if (isEnable) showInviteCodeDialog(order) else submitMemberOrder(order, null)
            }
        }
    }

    /**
     * Return link handed to buildOperateRequest. The back-mode argument picks one of the two.
     */
    private fun getJumpUrl(): String = if (arguments?.getBoolean(ARG_SHOW_BACK, false) == true) {
        "zzhunter://jump/core/membershipCenter/jump"
    } else {
        "zzhunter://jump/core/mainPage/jump?tabId=1"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivityVipDetailV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * super runs first, but _binding is nulled last, because the steps in between still use
     * binding. Pay-flow state is reset so that results arriving after the view is gone find no
     * pending order.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pendingOrderAfterDialog = null
        isPayClickGuardRunning = false
        dismissInviteCodeDialog()
        isInviteCodeSubmitting = false
        // The page callback and adapter are detached, so the next view builds a fresh pager
        // through setupBottomRightsPager.
        pageCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageCallback = null
        binding.viewPager.adapter = null
        bottomRightsAdapter = null
        pauseAndHideFloatBall()
        mainHandler.removeCallbacks(periodicRefreshRunnable)
        _binding = null
    }

    /**
     * Order matters here. The view model, pending level and source are set before the observers
     * attach and loadData runs, and the recycler view exists before the first state can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[VipDetailV2ViewModel::class.java]
        viewModel.setPendingLevelId(arguments?.getString(ARG_TARGET_LEVEL_ID))
        viewModel.source = arguments?.getString(ARG_SOURCE).orEmpty()
        UiUtil.statusBar.setupStatusBar(requireActivity().window)
        setupWindowInsets()
        setupRecyclerView()
        observeViewModel()
        setupClicks()
        loadData()
    }

    /**
     * On becoming visible, a login change triggers a full reload. Otherwise, unless a load is
     * pending, only the red-packet status refreshes. The hourly chain and the ball stop while the
     * fragment is hidden.
     */
    override fun onFragmentVisibleChanged(visible: Boolean) {
        super.onFragmentVisibleChanged(visible)
        if (visible) {
            val changed = checkLoginChanged()
            if (!changed && !needCheckAndForceUpdate) {
                refreshPeriodicData()
            }
            schedulePeriodicRefresh()
            refreshFloatBall()
        } else {
            pauseAndHideFloatBall()
            mainHandler.removeCallbacks(periodicRefreshRunnable)
        }
    }

    /**
     * resetPayState runs on every resume, so a payment started from this page has its result
     * checked on return. The refresh logic matches onFragmentVisibleChanged, and the 500ms window
     * absorbs both firing together.
     */
    override fun onResume() {
        super.onResume()
        val changed = checkLoginChanged()
        resetPayState()
        if (!changed && !needCheckAndForceUpdate) {
            refreshPeriodicData()
        }
        schedulePeriodicRefresh()
        refreshFloatBall()
    }

    /**
     * Any pending run is removed first, so only one chain exists. Debug builds refresh every five
     * minutes instead of on the hour.
     */
    private fun schedulePeriodicRefresh() {
        mainHandler.removeCallbacks(periodicRefreshRunnable)
        if (AppEnvConfig.isDebug) {
            mainHandler.postDelayed(periodicRefreshRunnable, 5 * 60 * 1000L)
            return
        }
        // 下一个整点过 1 秒时刷新
        val now = Calendar.getInstance()
        // Example: at 14:25:30.200, adding an hour gives 15:25:30.200. Setting minute 0, second 0
        // and millisecond 1000 then rolls to 15:00:01.000, a delay of about 34.5 minutes. The
        // 1000ms floor keeps the delay from being zero or negative.
        now.add(Calendar.HOUR_OF_DAY, 1)
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 1000)
        val delay = (now.timeInMillis - System.currentTimeMillis()).coerceAtLeast(1000L)
        mainHandler.postDelayed(periodicRefreshRunnable, delay)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Pausing stops the hourly chain and the ball, and onResume restarts both.
     */
    override fun onPause() {
        super.onPause()
        pauseAndHideFloatBall()
        mainHandler.removeCallbacks(periodicRefreshRunnable)
    }

    /**
     * Only successful logins are acted on. checkLoginChanged reloads when the uid differs from the
     * last snapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTypeInfoHolder?) {
        val typeInfo = event?.typeInfo ?: return
        if (typeInfo.isLoginSuccess()) {
            checkLoginChanged()
        }
    }

    /**
     * Any marker clears the whole pay flow before the login check: the pending order, the guard,
     * the invite dialog and the submit flag. A half-finished order is therefore not continued
     * afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTipMarker?) {
        event ?: return
        pendingOrderAfterDialog = null
        isPayClickGuardRunning = false
        dismissInviteCodeDialog()
        isInviteCodeSubmitting = false
        checkLoginChanged()
    }

    /**
     * Registration spans onCreate to onDestroy, which is longer than the view. This is why the
     * login handlers depend on checkLoginChanged's view checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Returns false without acting until both the view and the view model exist. On a change it
     * reloads and returns true, which lets callers skip the lighter refresh.
     */
    private fun checkLoginChanged(): Boolean {
        if (_binding == null || !::viewModel.isInitialized) return false
        if (loginUid != getLoginUserId()) {
            loadData()
            return true
        }
        return false
    }

    /**
     * 500ms 内的重复调用直接忽略。
     */
    private fun refreshPeriodicData() {
        // elapsedRealtime is used so wall-clock changes cannot break the 500ms window.
        val now = SystemClock.elapsedRealtime()
        if (now - lastRequestTime < 500L) return
        lastRequestTime = now
        requestLevelDetail()
    }

    private fun getLoginUserId(): String {
        val loginInfoManager = LoginInfoManager.getInstance()
        // Being logged out and having a null uid both yield the empty string, so they compare as
        // equal.
        return if (loginInfoManager.isLogged) loginInfoManager.uid ?: "" else ""
    }

    /**
     * Full reload: snapshots the uid, shows the loading placeholder, and marks that the next state
     * must fetch red-packet status. It then requests member data and clears old red-packet state.
     */
    private fun loadData() {
        loginUid = getLoginUserId()
        binding.placeholderLayout.visibility = View.VISIBLE
        binding.placeholderLayout.showLoading()
        needCheckAndForceUpdate = true
        viewModel.fetchMemberCenter()
        viewModel.clearRedPacketState()
    }

    /**
     * Does nothing until the view model exists and data has arrived. The index comes from the
     * current state, clamped to the list; for example, index 5 with 4 levels becomes 3. Without a
     * state, the pager's current item is used.
     */
    private fun requestLevelDetail() {
        if (!::viewModel.isInitialized || vipDataList.isEmpty()) return
        val syncIndex = viewModel.vipStateLive.value?.currentMainIndex
            ?.coerceIn(0, vipDataList.size - 1)
            ?: binding.viewPager.currentItem.coerceIn(0, vipDataList.size - 1)
        val level = vipDataList.getOrNull(syncIndex)
        viewModel.fetchRedPacketActivityStatus(level?.levelId)
    }

    /**
     * Applies one state. A failure or empty data shows the placeholder. Otherwise it copies the
     * data, selects the card, and moves the strip and pager to the clamped index, then updates the
     * header views. viewModel.initialized is read first and cleared near the end, so only the
     * first state after it was set takes the instant-scroll path.
     */
    private fun handleVipStateUpdate(state: VipState) {
        val isInitialized = viewModel.initialized

        if (state.loadFailed) {
            binding.placeholderLayout.visibility = View.VISIBLE
            binding.placeholderLayout.showFail()
            return
        }

        // With no data, a set initialized flag means a load is still expected, so loading stays.
        // Otherwise failure is shown.
        if (state.data.isEmpty()) {
            if (isInitialized) {
                binding.placeholderLayout.showLoading()
            } else {
                binding.placeholderLayout.showFail()
            }
            return
        }

        // List equality decides whether the adapters get new data. The list is refilled either
        // way.
        val isDataChanged = vipDataList != state.data
        vipDataList.clear()
        vipDataList.addAll(state.data)
        if (isDataChanged) {
            memberCardAdapter?.setData(vipDataList)
        }

        // Clamped so that an out-of-range index cannot break the lookups below.
        val safeIndex = state.currentMainIndex.coerceIn(0, vipDataList.size - 1)
        // Red-packet status is fetched once per reload, and again whenever the data actually
        // changed.
        if (needCheckAndForceUpdate || isDataChanged) {
            needCheckAndForceUpdate = false
            val level = vipDataList.getOrNull(safeIndex)
            viewModel.fetchRedPacketActivityStatus(level?.levelId)
        }

        // A level switch counts only on non-initial states that have a previous index. So the
        // first state after a load does not reset the page scroll.
        val levelChanged = !isInitialized && lastSyncedIndex != SCROLL_REQ_NONE && lastSyncedIndex != safeIndex
        memberCardAdapter?.setSelectedPosition(safeIndex)
        // On the initial state the strip jumps before drawing. Later states animate to the card.
        if (isInitialized) {
            lastScrollPosition = safeIndex
            scheduleScrollAfterDraw()
        } else {
            binding.recyclerView.smoothScrollToPosition(safeIndex)
        }
        setupBottomRightsPager(isDataChanged)
        // The pager is set only when it differs, which keeps onPageSelected from firing back into
        // selectLevel.
        if (binding.viewPager.currentItem != safeIndex) {
            binding.viewPager.setCurrentItem(safeIndex, false)
        }
        if (levelChanged) {
            resetScrollPosition()
        }
        lastSyncedIndex = safeIndex

        // Cleared here so that later states take the non-initial path.
        viewModel.initialized = false
        updateLevelViews(vipDataList[safeIndex])

        binding.placeholderLayout.showSuccess()
        binding.placeholderLayout.visibility = View.GONE
    }

    private fun updateLevelViews(level: VipDataVoItem) {
        updateLevelBackground(level)
        updateBenefitVisibility(level)
    }

    /**
     * Level ids outside the four handled here leave the previous drawables in place.
     */
    private fun updateLevelBackground(level: VipDataVoItem) {
        when (level.levelId) {
            "01" -> {
                binding.thirdImage.setBackgroundResource(R.drawable.ai5)
                binding.sixthImage.setImageResource(R.drawable.ai9)
            }

            "02" -> {
                binding.thirdImage.setBackgroundResource(R.drawable.ahp)
                binding.sixthImage.setImageResource(R.drawable.aht)
            }

            "03" -> {
                binding.thirdImage.setBackgroundResource(R.drawable.ahk)
                binding.sixthImage.setImageResource(R.drawable.aho)
            }

            "04" -> {
                binding.thirdImage.setBackgroundResource(R.drawable.ahu)
                binding.sixthImage.setImageResource(R.drawable.ahy)
            }
        }
    }

    /**
     * When the pay button is hidden, the pay area and benefit views are all gone. Otherwise the
     * description, price and icon are refreshed for the level.
     */
    private fun updateBenefitVisibility(level: VipDataVoItem) {
        val visible = shouldShowPayButton(level)
        if (!visible) {
            binding.contentLayout.visibility = View.GONE
            binding.fifthImage.visibility = View.GONE
            setBenefitViewsVisible(false)
            return
        }
        binding.contentLayout.visibility = View.VISIBLE
        binding.fifthImage.visibility = View.VISIBLE
        updateDescriptionText(level)
        updatePriceViews(level)
        updatePayButtonIcon(level)
    }

    /**
     * A blank description hides the benefit icon, the text and the badge together.
     */
    private fun updateDescriptionText(level: VipDataVoItem) {
        val content = buildDescription(level)
        if (content.isNullOrBlank()) {
            binding.sixthText.text = ""
            setBenefitViewsVisible(false)
            return
        }
        setBenefitViewsVisible(true)
        binding.sixthText.text = content
    }

    /**
     * 依次取退款文案、不可购买原因、活动文案中第一个非空的。
     */
    private fun buildDescription(level: VipDataVoItem): CharSequence? {
        val refundText = buildRefundText(level)
        if (!refundText.isNullOrEmpty()) return refundText
        val disableReason = level.operationBtn?.disableReason
        if (!disableReason.isNullOrBlank()) return disableReason.trim()
        return buildActivityReason(level)
    }

    private fun setBenefitViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.fourthImage.visibility = visibility
        binding.sixthText.visibility = visibility
        binding.badgeImage.visibility = visibility
    }

    /**
     * Needs both a non-blank text and a refund amount above zero. Otherwise buildDescription falls
     * through to its next source.
     */
    private fun buildRefundText(level: VipDataVoItem): CharSequence? {
        val refund = level.refund ?: return null
        val refundText = refund.refundText
        val refundMoney = refund.refundMoney
        if (refundText.isNullOrBlank() || refundMoney == null || refundMoney <= 0.0) return null
        return TextViewKtUtil.highlightBraces(
            refundText,
            ContextCompat.getColor(requireContext(), R.color.ch)
        )
    }

    private fun buildActivityReason(level: VipDataVoItem): CharSequence? {
        val activityReason = level.operationBtn?.activityReason
            ?.takeIf { it.isNotBlank() } ?: return null
        return toColoredText(activityReason.trim())
    }

    private fun toColoredText(text: String): CharSequence = TextViewKtUtil.highlightBracesWithStyle(
        text,
        ContextCompat.getColor(requireContext(), R.color.a),
        true
    )

    /**
     * Resets the second price and its strike-through first, because these views are reused across
     * levels. With discountType 1 and no current level anywhere in the list, the third text shows
     * the open price and the second text shows the original price struck through, for example 99
     * and a struck 199. With discountType 1 and some current level, the third text shows only the
     * original price. Any other type shows the open price alone.
     */
    private fun updatePriceViews(level: VipDataVoItem) {
        val price = level.price
        val discountType = price?.discountType
        val originalPrice = price?.originalPrice
        val openPrice = price?.openPrice
        binding.firstDivider.setBackgroundResource(getLevelBackgroundRes(level.levelId))
        // True when any level in the list, not just this one, is marked as the current main level.
        val curtLevelState = vipDataList.any { it.curMainLevel == true }
        binding.thirdText.text = openPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: ""
        binding.secondText.text = ""
        // Clears only the strike-through bit and keeps the other paint flags.
        binding.secondText.paintFlags =
            binding.secondText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        when {
            discountType == 1 && !curtLevelState -> {
                binding.thirdText.text = openPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: ""
                binding.secondText.text = getString(
                    R.string.ps,
                    originalPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: ""
                )
                binding.secondText.paintFlags =
                    binding.secondText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            discountType == 1 -> {
                binding.thirdText.text = originalPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: ""
            }
        }
        binding.secondText.visibility =
            if (binding.secondText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Any id other than 02, 03 or 04, including 01 and null, uses the default drawable.
     */
    private fun getLevelBackgroundRes(levelId: String?): Int = when (levelId) {
        "02" -> R.drawable.ue
        "03" -> R.drawable.ud
        "04" -> R.drawable.uf
        else -> R.drawable.ug
    }

    /**
     * The disabled icon takes priority over the level's own icon.
     */
    private fun getPayIconRes(levelId: String?, isDisable: Boolean): Int {
        if (isDisable) return R.drawable.aij
        return when (levelId) {
            "02" -> R.drawable.aik
            "03" -> R.drawable.aii
            "04" -> R.drawable.ail
            else -> R.drawable.aim
        }
    }

    private fun updatePayButtonIcon(level: VipDataVoItem) {
        val isDisable = level.operationBtn?.disable == true
        binding.iconImage.apply {
            setImageResource(getPayIconRes(level.levelId, isDisable))
            // isEnabled follows the disable flag while alpha is forced back to 1, so the disabled
            // look comes only from the icon.
            isEnabled = !isDisable
            alpha = 1f
        }
    }

    /**
     * Compares the order's uid with the current login. After a logout or an account switch, the
     * later pay steps drop the order.
     */
    private fun isOrderOwnedByUser(order: PendingMemberOrder): Boolean {
        val loginInfoManager = LoginInfoManager.getInstance()
        return loginInfoManager.isLogged && (loginInfoManager.uid ?: "") == order.uid
    }

    /**
     * The submit flag is cleared for any failure. Only the Fail subtype shows a message, and only
     * while the fragment is attached.
     */
    private fun handleOperateFailure(failure: OperateMemberFailure) {
        isInviteCodeSubmitting = false
        val fail = failure as? OperateMemberFailure.Fail ?: return
        if (!isAdded) return
        MessageUtils.showFailureMessage(fail.errMsg)
    }

    /**
     * Payment starts only when both the order id and mchId are non-empty, and the order id is kept
     * for resetPayState. If either is missing, an alert toast is shown instead.
     */
    private fun handleOperateResult(result: OperateMemberVo?) {
        isInviteCodeSubmitting = false
        result ?: return
        val vipOrderId = result.orderId
        val mchId = result.mchId
        if (!vipOrderId.isNullOrEmpty() && !mchId.isNullOrEmpty()) {
            orderId = vipOrderId
            LegoTracer.traceParams(CENTER_PAGE_KEY, "key_order_mch_id", "key_order_mch_id", "$vipOrderId---$mchId")
            PayNavigator.startWechatPay(vipOrderId, mchId, requireContext())
            return
        }
        ToastBuilder.makeText(getString(R.string.a7y), CroutonStyle.ALERT).show()
    }

    /**
     * Consumes the pending order once, and a result with no pending order is ignored. Bound and
     * active asks for confirmation first; bound but inactive goes straight to the invite-code
     * check. NotBound ends the flow, with the guard already cleared.
     */
    private fun handleSubAccountResult(
        result: SubAccountBoundCheckResult
    ) {
        val order = pendingOrderAfterDialog ?: return
        pendingOrderAfterDialog = null
        isPayClickGuardRunning = false
        val loginInfoManager = LoginInfoManager.getInstance()
        if (!loginInfoManager.isLogged) {
            return
        }
        if ((loginInfoManager.uid ?: "") != order.uid) {
            return
        }
        when (result) {
            is SubAccountBoundCheckResult.Bound -> {
                if (result.boundAndActive) {
                    showConfirmDialog(order)
                } else {
                    checkInviteCodeAndOperate(order)
                }
            }

            SubAccountBoundCheckResult.NotBound -> Unit
        }
    }

    /**
     * Back presses and outside taps cannot dismiss this dialog. Only event code 1002 continues to
     * the invite-code check, and any other outcome leaves the order dropped.
     */
    private fun showConfirmDialog(order: PendingMemberOrder) {
        if (!isAdded) return
        if (_binding == null) return
        val contentParams = HunterTitleContentDialog.ContentDialogConfig.getDefault().apply {
            title = getString(R.string.a81)
            width = UiUtil.dimen.dp2px(300f)
        }
        DialogBuilder.create()
            .setType("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
            .setParams(
                DialogParams<HunterTitleContentDialog.ContentDialogConfig>()
                    .setData(contentParams)
                    .setItems(arrayOf(getString(R.string.j6), getString(R.string.q7)))
            )
            .setLayoutConfig(
                DialogLayoutConfig()
                    .setCancelable(false)
                    .setCloseOnBack(false)
                    .setGravity(0)
            )
            .setCallback(
                object : DialogCallbacks<Any>() {
                    override fun onEvent(event: DialogEvent) {
                        event ?: return
                        if (event.code == 1002) {
                            checkInviteCodeAndOperate(order)
                        }
                    }
                }
            )
            .show(parentFragmentManager)
    }

    /**
     * At most one invite dialog is shown at a time. Both buttons clear the reference before
     * tracing, and only confirm submits with the entered code.
     */
    private fun showInviteCodeDialog(order: PendingMemberOrder) {
        if (!isAdded || _binding == null || inviteCodeDialog?.isShowing() == true) return
        val context = requireContext()
        inviteCodeDialog = VipInviteCodeDialog.show(
            context,
            { inviteCode ->
                inviteCodeDialog = null
                trackInviteCodeEvent("inviteCodeAlertConfirmClick", order.mainLevelId)
                submitMemberOrder(order, inviteCode)
            },
            {
                inviteCodeDialog = null
                trackInviteCodeEvent("inviteCodeAlertCancelClick", order.mainLevelId)
            }
        )
    }

    /**
     * Failures are caught and reported. The return inside runCatching leaves the whole function
     * when there is no state.
     */
    private fun trackOpenVipClick() {
        runCatching {
            val state = viewModel.vipStateLive.value ?: return
            val level = state.data.getOrNull(state.currentMainIndex)
            val params = ParamsBuilder.create()
                .put("openType", level?.operationBtn?.operationBtnType)
                .put("openLevelId", state.curtMainLevelId)
                .put("openLevelName", state.curtMainLevelName)
                .put("levelName", viewModel.mainLevelName)
                .put("levelId", viewModel.mainLevelId)
                .put("subLevelName", viewModel.subLevelName)
                .put("subLevelId", viewModel.subLevelId)
                .put("source", viewModel.source)
                .toJson()
            LegoTracer.traceParams("vipMainPage", "openVipClick", "params", params)
        }.exceptionOrNull()?.let { e ->
            ExceptionReporter.report(getString(R.string.a7x), e)
        }
    }

    /**
     * Finds the level name by id in the current state. Any exception is caught and discarded.
     */
    private fun trackInviteCodeEvent(action: String, levelId: String) {
        runCatching {
            val state = viewModel.vipStateLive.value
            val levelName = state?.data?.firstOrNull { it.levelId == levelId }?.levelName
            val params = ParamsBuilder.create()
                .put("openLevelId", levelId)
                .put("openLevelName", levelName)
                .put("levelName", viewModel.mainLevelName)
                .put("levelId", viewModel.mainLevelId)
                .put("subLevelName", viewModel.subLevelName)
                .put("subLevelId", viewModel.subLevelId)
                .put("source", viewModel.source)
                .toJson()
            LegoTracer.traceParams("vipMainPage", action, "params", params)
        }
    }

    private fun trackReceiveRedPacket(levelId: String) {
        val level = viewModel.vipStateLive.value?.data?.firstOrNull { it.levelId == levelId }
        val params = ParamsBuilder.create()
            .put("levelName", viewModel.mainLevelName)
            .put("levelId", viewModel.mainLevelId)
            .put("subLevelName", viewModel.subLevelName)
            .put("subLevelId", viewModel.subLevelId)
            .put("showMainLevelId", levelId)
            .put("showMainLevelName", level?.levelName)
            .put("source", arguments?.getString(ARG_SOURCE).orEmpty())
            .toJson()
        LegoTracer.traceParams("vipMainPage", "oneClickToReceiveRedPacket", "params", params)
    }

    /**
     * Reads the level name from vipDataList. Any exception is caught and discarded.
     */
    private fun trackSubAccountManageClick(levelId: String?) {
        runCatching {
            val level = vipDataList.firstOrNull { it.levelId == levelId }
            val params = ParamsBuilder.create()
                .put("levelName", viewModel.mainLevelName)
                .put("levelId", viewModel.mainLevelId)
                .put("subLevelName", viewModel.subLevelName)
                .put("subLevelId", viewModel.subLevelId)
                .put("showMainLevelId", levelId)
                .put("showMainLevelName", level?.levelName)
                .put("source", viewModel.source)
                .toJson()
            LegoTracer.traceParams("vipMainPage", "subAccountManageClick", "params", params)
        }
    }

    /**
     * If the account changed, the order is dropped and the submit flag cleared. Only submissions
     * that carry an invite code set isInviteCodeSubmitting, and a second coded submission while
     * one is running is ignored.
     */
    private fun submitMemberOrder(
        order: PendingMemberOrder,
        inviteAgentCode: String?
    ) {
        if (!isOrderOwnedByUser(order)) {
            isInviteCodeSubmitting = false
            return
        }
        if (inviteAgentCode != null) {
            if (isInviteCodeSubmitting) return
            isInviteCodeSubmitting = true
        }
        viewModel.operateMember(
            viewModel.buildOperateRequest(
                order.type,
                order.mainLevelId,
                order.payAmount,
                order.refundAmount,
                getJumpUrl(),
                inviteAgentCode
            )
        )
    }

    /**
     * Dismisses the dialog only if it is showing, and drops the reference in every case.
     */
    private fun dismissInviteCodeDialog() {
        inviteCodeDialog?.let { dialog ->
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
        inviteCodeDialog = null
    }

    /**
     * Refills the shared list only when the data changed. The adapter is created once per view,
     * and on creation it gets the red-packet state, one offscreen page, estimated heights and a
     * page callback. It then jumps to the current index and applies that index's estimate before
     * real measurement. Later calls only notify the adapter, and only when the data changed.
     */
    private fun setupBottomRightsPager(isDataChanged: Boolean) {
        if (isDataChanged) {
            bottomRightsList.clear()
            bottomRightsList.addAll(vipDataList)
        }

        val existingAdapter = bottomRightsAdapter
        if (existingAdapter != null) {
            if (isDataChanged) {
                existingAdapter.notifyDataSetChanged()
            }
        } else {
            val adapter = BottomRightsPagerAdapter(
                requireContext(),
                bottomRightsList,
                { levelId: String -> receiveRedPacket(levelId) },
                { levelId: String -> viewModel.fetchRedPacketActivityStatus(levelId) },
                { levelId: String?, rights: List<Right>, clickedRight: Right ->
                    openBenefitDetail(levelId, rights, clickedRight)
                },
                { levelId: String? -> trackSubAccountManageClick(levelId) }
            )
            bottomRightsAdapter = adapter
            binding.viewPager.adapter = adapter
            refreshBottomRightsRedPacketState()
            binding.viewPager.run {
                offscreenPageLimit = 1
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
            computePageHeights()
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A swipe feeds selectLevel only for a new index. The height fit is posted so
                    // it runs after the page is laid out.
                    if (position != viewModel.vipStateLive.value?.currentMainIndex) {
                        viewModel.selectLevel(position)
                    }
                    binding.viewPager.post {
                        ensureItemHeight(position)
                    }
                }
            }
            pageCallback = callback
            binding.viewPager.registerOnPageChangeCallback(callback)

            // Clamped to the list; with no state yet, the index is 0.
            val targetIndex = (viewModel.vipStateLive.value?.currentMainIndex ?: 0)
                .coerceIn(0, bottomRightsList.size - 1)
            binding.viewPager.setCurrentItem(targetIndex, false)
            applyPageHeight(targetIndex)
        }
    }

    /**
     * Missing modules become an empty map, and the claiming id may be null.
     */
    private fun refreshBottomRightsRedPacketState() {
        val adapter = bottomRightsAdapter ?: return
        adapter.updateRedPacketStates(
            viewModel.redPacketModulesLive.value ?: emptyMap(),
            viewModel.claimingLevelIdLive.value
        )
    }

    /**
     * Ignored when detached, when there are no rights, after state is saved (a show then would
     * throw), or when a dialog with the same tag exists. The tag check keeps double taps from
     * stacking dialogs.
     */
    private fun openBenefitDetail(
        levelId: String?,
        rights: List<Right>,
        clickedRight: Right
    ) {
        if (!isAdded || _binding == null) return
        if (rights.isEmpty()) return
        val fm = parentFragmentManager
        if (fm.isStateSaved) return
        if (fm.findFragmentByTag("VipBenefitDetailDialog") != null) return
        val dialog = VipBenefitDetailDialog.FACTORY.newInstance(
            VipBenefitDetailDialogData(
                levelId,
                rights,
                clickedRight.rightId
            )
        )
        dialog.show(fm, "VipBenefitDetailDialog")
    }

    /**
     * Logged-out users are sent to login instead. The claim is traced before it is requested.
     */
    private fun receiveRedPacket(levelId: String) {
        if (!LoginInfoManager.getInstance().isLogged) {
            LoginRouter.openLoginWithFlagAndSource(activity, 0, 0)
            return
        }
        trackReceiveRedPacket(levelId)
        viewModel.claimRedPacket(levelId)
    }

    /**
     * 滚动时先隐藏悬浮球，停止滚动 120ms 后再恢复。
     */
    private fun delayScrollAction(scrollY: Int) {
        lastScrollY = scrollY
        setFloatBallVisible(false)
        mainHandler.removeCallbacks(showFloatBallRunnable)
        mainHandler.postDelayed(showFloatBallRunnable, 120L)
    }

    /**
     * Posts a FlagEvent only on a real change and only while the view exists.
     */
    private fun setFloatBallVisible(visible: Boolean) {
        if (_binding == null) return
        if (floatBallVisible == visible) return
        floatBallVisible = visible
        val event = FlagEvent()
        event.setFlag(visible)
        EventBusHelper.post(event)
    }

    /**
     * Shows the ball only when the offset is unchanged since the last scroll event, meaning
     * scrolling has stopped for 120ms.
     */
    private fun showFloatBallIfIdle() {
        if (_binding != null && binding.scrollView.scrollY == lastScrollY) {
            setFloatBallVisible(true)
        }
    }

    /**
     * Resets the cached flag so the next hide posts an event, and binds the ball to its trace
     * page.
     */
    private fun refreshFloatBall() {
        if (_binding == null) return
        floatBallVisible = true
        binding.floatBallLayout.setLegoPage("vipMainPage")
    }

    /**
     * Cancels any pending show and resets the flag. The hide itself is skipped when there is no
     * view.
     */
    private fun pauseAndHideFloatBall() {
        mainHandler.removeCallbacks(showFloatBallRunnable)
        floatBallVisible = true
        _binding?.floatBallLayout?.hide()
    }

    /**
     * A one-shot pre-draw listener makes the jump happen before the first frame. After
     * scrollToPosition, a posted step asks the snap helper for the remaining offset and scrolls by
     * it, so the card is aligned as a snap would leave it. Nothing is scheduled if the jump
     * already happened or no position is waiting.
     */
    private fun scheduleScrollAfterDraw() {
        val position = lastScrollPosition
        if (isInitialScrollDone || position == SCROLL_REQ_NONE) return
        val recyclerView = _binding?.recyclerView ?: return
        recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
                // 首次绘制前定位到选中卡片，再按 snap 规则对齐
                recyclerView.scrollToPosition(position)
                recyclerView.post {
                    val layoutManager = recyclerView.layoutManager ?: return@post
                    val targetView = layoutManager.findViewByPosition(position) ?: return@post
                    val distance = snapHelper?.calculateDistanceToFinalSnap(layoutManager, targetView)
                        ?: return@post
                    if (distance[0] != 0 || distance[1] != 0) {
                        recyclerView.scrollBy(distance[0], distance[1])
                    }
                }
                isInitialScrollDone = true
                lastScrollPosition = SCROLL_REQ_NONE
                // Returning true lets this frame draw.
                return true
            }
        })
    }

    /**
     * Posted so the scroll runs after the layout that the new page triggers.
     */
    private fun resetScrollPosition() {
        binding.scrollView.post {
            if (_binding == null) return@post
            binding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * Takes one of three paths. If the page's red-packet list is visible but not laid out, it
     * waits for that layout. If the item view has width and is laid out, it measures now.
     * Otherwise it waits for an item layout with non-zero width. Each listener removes itself, so
     * it measures once. Returns quietly when no view holder exists for the position.
     */
    private fun ensureItemHeight(position: Int) {
        val vb = _binding ?: return

        // ViewPager2 keeps its pages in an internal RecyclerView at child 0.
        val rv = vb.viewPager.getChildAt(0) as? RecyclerView ?: return
        val viewHolder = rv.findViewHolderForAdapterPosition(position) ?: return
        val itemView = viewHolder.itemView

        val redPacketView = itemView.findViewById<View>(R.id.byz)
        val recyclerView = redPacketView?.findViewById<RecyclerView>(R.id.b06)

        // 红包模块可见但其内部列表尚未完成布局时，等布局完成再测量
        if (redPacketView != null && redPacketView.visibility == View.VISIBLE &&
            recyclerView != null && !recyclerView.isLaidOut
        ) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (_binding == null) return
                        measureAndApplyPageHeight(vb, itemView, position)
                    }
                }
            )
            return
        }

        // 常规判断：itemView 已布局
        val isItemViewValid = itemView.width != 0 && itemView.isLaidOut
        if (isItemViewValid) {
            measureAndApplyPageHeight(vb, itemView, position)
            return
        }

        // itemView 未布局，等待 itemView 布局完成
        itemView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes with zero width leave the listener attached for the next pass.
                    if (itemView.width == 0) return
                    itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (_binding == null) return
                    measureAndApplyPageHeight(vb, itemView, position)
                }
            }
        )
    }

    /**
     * 轮询测量当前页内容高度并同步到 ViewPager2，高度稳定或超时后停止。
     */
    private fun startEnsureHeight(position: Int) {
        val vb = _binding ?: return

        // 清除上一次的 runnable，防止重复触发
        ensureHeightRunnable?.let { vb.viewPager.removeCallbacks(it) }

        // 重置高度跟踪状态
        lastMeasuredHeight = 0
        measuredStableCount = 0
        // Wall-clock start for the 1.5s limit; each call restarts it.
        startTime = System.currentTimeMillis()

        // 创建新的 runnable
        val runnable = object : Runnable {
            override fun run() {
                // Example of the stop rule: polls measuring 800, 820, 820, 820 stop on the fourth,
                // once 820 has repeated twice. A zero height neither changes the pager nor counts,
                // so a page that never appears stops only at the timeout.
                val measuredHeight = measurePageHeight(position)
                val elapsed = System.currentTimeMillis() - startTime

                var shouldContinue = true

                if (measuredHeight > 0) {
                    // 高度有效时才更新
                    val layoutParams = vb.viewPager.layoutParams
                    if (layoutParams.height != measuredHeight) {
                        layoutParams.height = measuredHeight
                        vb.viewPager.layoutParams = layoutParams
                        vb.viewPager.requestLayout()
                    }

                    // 判断高度是否稳定
                    if (measuredHeight == lastMeasuredHeight) {
                        measuredStableCount++
                        // 连续两次与上次测量结果相同，认为稳定
                        if (measuredStableCount >= 2) {
                            shouldContinue = false
                        }
                    } else {
                        measuredStableCount = 0
                        lastMeasuredHeight = measuredHeight
                    }
                }

                // 超时保护：1.5 秒后停止检测
                if (shouldContinue && elapsed > 1500L) {
                    shouldContinue = false
                }

                // 继续下一轮检测
                if (shouldContinue) {
                    vb.viewPager.postDelayed(this, 50L)
                }
            }
        }

        // 保存 runnable 引用以便后续移除
        ensureHeightRunnable = runnable

        // 开始检测
        vb.viewPager.post(runnable)
    }

    /**
     * 测量 ViewPager2 指定位置页面的内容高度，页面尚未创建时返回 0
     */
    private fun measurePageHeight(position: Int): Int {
        // 找到指定位置的 ViewPager2 子项
        val vb = _binding ?: return 0
        val recyclerView = vb.viewPager.getChildAt(0) as? RecyclerView ?: return 0
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) ?: return 0
        val itemView = viewHolder.itemView

        // 测量内容高度
        return measureContentHeight(itemView)
    }

    /**
     * 以可见的红包模块（否则为权益列表）的底部作为页面内容高度
     */
    private fun measureContentHeight(itemView: View): Int {
        // Returns 0 when the page has no rights list, and callers treat 0 as not measurable.
        val rv = itemView.findViewById<RecyclerView>(R.id.azx) ?: return 0
        val viewRedPacket = itemView.findViewById<View>(R.id.byz)
        val measureTarget = if (viewRedPacket != null && viewRedPacket.visibility == View.VISIBLE) viewRedPacket else rv

        val targetLoc = IntArray(2)
        measureTarget.getLocationInWindow(targetLoc)
        val parentLoc = IntArray(2)
        itemView.getLocationInWindow(parentLoc)
        // diff is the target's top relative to the page. Window coordinates are used so that
        // offsets from nested parents are included.
        val diff = targetLoc[1] - parentLoc[1]

        return if (measureTarget == viewRedPacket && measureTarget is ViewGroup) {
            // For the red-packet group, the bottom is the larger of its own height and the lowest
            // non-gone child bottom. For example, height 300 with a child at top 120 and height
            // 220 gives 340.
            var maxChildBottom = measureTarget.height
            for (i in 0 until measureTarget.childCount) {
                val child = measureTarget.getChildAt(i)
                if (child.visibility != View.GONE) {
                    val childBottom = child.top + child.height
                    if (childBottom > maxChildBottom) maxChildBottom = childBottom
                }
            }
            diff + maxChildBottom
        } else {
            diff + measureTarget.height
        }
    }

    /**
     * 测量并应用页面高度
     */
    private fun measureAndApplyPageHeight(
        vb: ActivityVipDetailV2Binding,
        itemView: View,
        position: Int
    ) {
        // Only a positive height that differs from the current one is applied.
        val contentHeight = measureContentHeight(itemView)
        val layoutParams = vb.viewPager.layoutParams
        if (contentHeight > 0 && layoutParams.height != contentHeight) {
            layoutParams.height = contentHeight
            vb.viewPager.layoutParams = layoutParams
            vb.viewPager.requestLayout()
            // 在 layout pass 后二次验证高度是否真正应用
            vb.viewPager.post {
                verifyPageHeight(vb, contentHeight)
            }
        }
    }

    /**
     * 在 layout pass 后验证 ViewPager2 高度是否与预期一致
     */
    private fun verifyPageHeight(vb: ActivityVipDetailV2Binding, expectedHeight: Int) {
        val actualHeight = vb.viewPager.height
        if (actualHeight != expectedHeight) {
        }
    }

    /**
     * 用预估高度先撑开 ViewPager2，避免真实测量前页面高度跳动。
     */
    private fun applyPageHeight(position: Int) {
        // Does nothing when no estimate exists for the position or the pager already has that
        // height.
        val vb = _binding ?: return
        val height = pageHeights[position] ?: return
        val layoutParams = vb.viewPager.layoutParams ?: return
        if (layoutParams.height == height) return
        layoutParams.height = height
        vb.viewPager.layoutParams = layoutParams
    }

    private fun computePageHeights() {
        // Returns without clearing old estimates when no context is attached.
        val density = context?.resources?.displayMetrics?.density ?: return
        pageHeights.clear()
        bottomRightsList.forEachIndexed { index, item ->
            pageHeights[index] = estimatePageHeight(item, density)
        }
    }

    /**
     * 按每行 3 个权益估算各等级的权益区高度，取最高者，再加上固定区域高度。
     */
    private fun estimatePageHeight(item: VipDataVoItem, density: Float): Int {
        // Example at density 3 with one detail holding one group of 7 rights: rows = (7+2)/3 = 3,
        // and the group height is 114 + 264*3 + 2*27 + 30 = 990. The total is 162 + 990 + 603 + 60
        // = 1815px. An empty group still adds 144, and null details or groups count as empty. Each
        // dp term is rounded down separately.
        val headerHeight = (54 * density).toInt()
        val maxRightsHeight = (item.levelDetails ?: emptyList()).maxOfOrNull { detail ->
            var groupsHeight = 0
            for (group in detail?.rightGroups ?: emptyList()) {
                // (n + 2) / 3 rounds up, so 7 rights need 3 rows and 6 need 2.
                val rows = ((group?.rights ?: emptyList()).filterNotNull().size + 2) / 3
                groupsHeight += (38 * density).toInt() + (88 * density).toInt() * rows +
                    (rows - 1).coerceAtLeast(0) * (9 * density).toInt() + (10 * density).toInt()
            }
            groupsHeight
        }
        return headerHeight + (maxRightsHeight ?: 0) + (201 * density).toInt() + (20 * density).toInt()
    }

    // ==================== 共用方法 ====================

    fun resetPayState() {
        // PayFlowState is read and written statically. A PAYING state is switched to IDLE before
        // the result check, so repeated resumes check only once.
        if (!::viewModel.isInitialized) return
        if (PayFlowState.state == PayState.PAYING) {
            PayFlowState.state = PayState.IDLE
            viewModel.checkPayResult(orderId)
        }
    }

    /**
     * Blank sources are ignored. The argument is updated for a later onViewCreated, and the view
     * model's value too if it already exists.
     */
    fun setSourceArg(source: String?) {
        if (source.isNullOrBlank()) return
        arguments?.putString(ARG_SOURCE, source)
        if (::viewModel.isInitialized) {
            viewModel.source = source
        }
    }

    /**
     * Before the view model exists, the id goes into the arguments for onViewCreated to read;
     * afterwards it goes straight to setPendingLevelId. Without arguments, an early id is not
     * stored.
     */
    fun setTargetLevelId(levelId: String?) {
        if (!::viewModel.isInitialized) {
            arguments?.putString(ARG_TARGET_LEVEL_ID, levelId)
            return
        }
        viewModel.setPendingLevelId(levelId)
    }

    /**
     * Snapshot of one pay attempt. uid is the login at tap time, checked at later steps so an
     * account switch drops the order.
     */
    private data class PendingMemberOrder(
        val uid: String,
        val type: Int,
        val mainLevelId: String,
        val payAmount: String,
        val refundAmount: String?
    )
}
