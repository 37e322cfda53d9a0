/*
 * Shows a membership page with three parts: a snapping horizontal list of main-level cards at the
 * top, a ViewPager2 of rights pages for each level below it, and a price, tip and pay-button area
 * themed by the selected level. Data moves one way. loadData asks VipDetailViewModel to load, and
 * each vipState emission goes to renderState, which syncs the card list, the pager and the item
 * views. Swipes and taps on either list call selectMainLevel and come back as a new state. Payment
 * runs startPayment, then submitOperate, then the operateMemberData observer, then
 * VipHelper.startPay; resumePayFlow later queries the result when PayFlowState is PAYING. The
 * binding exists only between onCreateView and onDestroyView, while the EventBus registration
 * lasts from onCreate to onDestroy.
 */
package com.ralsavex.hunter.bussiness.vip.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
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
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.vip.adapter.BottomRightsPagerAdapter
import com.ralsavex.hunter.bussiness.vip.adapter.MemberCardAdapter
import com.ralsavex.hunter.bussiness.vip.util.PayFlowState
import com.ralsavex.hunter.bussiness.vip.util.PayState
import com.ralsavex.hunter.bussiness.vip.util.VipHelper
import com.ralsavex.hunter.bussiness.vip.view.SubLevelTabIndicatorHelper
import com.ralsavex.hunter.bussiness.vip.vm.VipDetailViewModel
import com.ralsavex.hunter.bussiness.vip.vm.VipState
import com.ralsavex.hunter.bussiness.vip.vo.VipDataVoItem
import com.ralsavex.hunter.common.lego.ParamsBuilder
import com.ralsavex.hunter.common.lego.LegoTracer
import app.error.ErrorReporter
import com.ralsavex.hunter.common.util.TextViewKtUtil
import com.ralsavex.hunter.databinding.ActivityVipDetailBinding
import com.ralsavex.hunter.ext.view.setOnSingleClickListener
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.login.event.LoginStateChangedEvent
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.ui.toast.ToastMaker
import lib.common.ui.toast.ToastStyle
import util.lib.common.export.UtilExport
import kotlin.math.abs

/**
 * 会员详情页
 */
class VipDetailFragment : CheckSupportBaseFragment() {

    // 顶部等级卡片适配器
    private var memberCardAdapter: MemberCardAdapter? = null

    /**
     * Login uid recorded by each loadData. refreshIfLoginChanged reloads when the current uid
     * differs, so logging in, logging out or switching accounts each trigger a reload.
     */
    private var lastUserId: String? = null

    // 底部权益Pager2适配器
    private var bottomRightsAdapter: com.ralsavex.hunter.bussiness.vip.adapter.BottomRightsPagerAdapter? =
        null

    // 最近一次渲染的数据
    private var lastData: List<VipDataVoItem>? = null

    // 最近一次渲染的主等级索引
    private var lastMainIndex: Int = -1

    // 是否已恢复首次滚动
    private var scrollRestored = false

    // 首次加载时待恢复的滚动位置
    private var pendingScrollPosition = -1

    // 居中吸附Helper
    private var snapHelper: PagerSnapHelper? = null

    // 数据
    private val vipItems = mutableListOf<VipDataVoItem>()

    // 状态栏高度
    private var statusBarHeight = 0

    // 当前支付订单号
    private var currentOrderId = ""

    /**
     * Non-null only between onCreateView and onDestroyView. refreshIfLoginChanged checks it so
     * that login events arriving while the view is gone do not touch views.
     */
    private var _binding: ActivityVipDetailBinding? = null

    /**
     * Throws if read outside that window, so only code that runs while the view exists may use it.
     */
    private val binding: ActivityVipDetailBinding
        get() = _binding!!

    /**
     * Assigned in onViewCreated rather than onCreate. The public resumePayFlow and
     * refreshIfLoginChanged test isInitialized because the EventBus subscription made in onCreate
     * can fire before it is set.
     */
    private lateinit var viewModel: com.ralsavex.hunter.bussiness.vip.vm.VipDetailViewModel

    // 伴生对象，用于静态工厂方法
    companion object Factory {
        /**
         * A true value makes setupClicks show the back icon and makes that icon finish the host
         * activity. A false value hides the icon and shows backArea instead.
         */
        fun createInstance(shouldShowTitle: Boolean): VipDetailFragment {
            val fragment = VipDetailFragment()
            val args = Bundle()
            args.putBoolean("arg_show_back", shouldShowTitle)
            fragment.arguments = args
            return fragment
        }
    }

    // 底部权益面板数据
    private val bottomRightsItems = mutableListOf<VipDataVoItem>()

    /***为每个页面缓存一个 SubLevelTabIndicatorHelper *******/
    private val subLevelHelpers = mutableMapOf<Int, SubLevelTabIndicatorHelper>()

    // ****** 生命周期 ******
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts the whole fragment lifetime, so login events still arrive while the
        // view is destroyed. The handlers route through refreshIfLoginChanged, which checks the
        // binding first.
        EventBusHelper.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityVipDetailBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so state survives view recreation. It must be set before
        // setupObservers and loadData, which both read it directly.
        viewModel = ViewModelProvider(this).get(VipDetailViewModel::class.java)
        // The status bar is drawn over the content; setupWindowInsets then records its height for
        // the sticky-title check in setupClicks.
        UtilExport.STATUS_BAR.setImmersive(requireActivity().window)

        // 设置Insets
        setupWindowInsets()

        // 设置RecyclerView
        setupRecyclerView()

        // 监听数据变化
        setupObservers()

        // 设置触摸监听
        setupTouchListener()

        // 设置点击事件
        setupClicks()

        // Runs last because it uses the placeholder, and the observers must already be attached to
        // receive the resulting state.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Picks up account changes made on other screens, then checks whether coming back here
        // ends a pending payment.
        refreshIfLoginChanged()
        resumePayFlow()
    }

    override fun onFragmentVisibleChanged(visible: Boolean) {
        super.onFragmentVisibleChanged(visible)
        // Showing or hiding the fragment does not pass through onResume, so the login check is
        // repeated here.
        if (visible) {
            refreshIfLoginChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches each cached sub-level helper from the pager that is about to be dropped. The
        // helpers themselves stay in subLevelHelpers across view recreation.
        val currentBinding = _binding
        if (currentBinding != null) {
            subLevelHelpers.values.forEach { it.detach(currentBinding.vpSubLevelContent) }
        }
        // Clearing the adapter makes the next setupOrRefreshBottomRightsPager build a fresh
        // adapter and attach it to the new ViewPager2, instead of notifying one bound to the old
        // view.
        bottomRightsAdapter = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginTypeInfoHolder?) {
        if (event == null || event.typeInfo == null) {
            return
        }
        // Only a successful login reloads; failed or other login results are ignored.
        if (event.typeInfo?.isLoginSuccess() == true) {
            refreshIfLoginChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateChangedEvent?) {
        if (event == null) {
            return
        }
        // Any login state change goes through the uid comparison, so an event that leaves the uid
        // unchanged causes no reload.
        refreshIfLoginChanged()
    }


    // ****** 初始化 ******
    private fun setupObservers() {
        // Every emission is rendered. Observing with viewLifecycleOwner stops delivery after
        // onDestroyView, when the binding would be null.
        viewModel.vipState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        viewModel.operateMemberData.observe(viewLifecycleOwner) { data ->
            if (data == null) {
                return@observe
            }
            // A missing id becomes an empty string, so a response lacking either orderId or mchId
            // falls through to the error toast.
            val orderId = data.orderId.orEmpty()
            val mchId = data.mchId.orEmpty()
            if (orderId.isNotEmpty() && mchId.isNotEmpty()) {
                // Kept so that resumePayFlow can ask for this order's result when the screen
                // resumes after the payment flow.
                currentOrderId = orderId
                LegoTracer.traceParams(
                    "member_center",
                    "key_order_mch_id",
                    "key_order_mch_id",
                    orderId + "---" + mchId
                )
                // No result comes back here. resumePayFlow queries it on the next resume if
                // PayFlowState is PAYING.
                VipHelper.startPay(orderId, mchId, requireContext())
            } else {
                ToastMaker.make("参数异常，请稍后再试!", ToastStyle.DEFAULT).show()
            }
        }
        viewModel.payResult.observe(viewLifecycleOwner) { isSuccess ->
            currentOrderId = ""
            if (isSuccess == true) {
                loadData()
            }
        }
    }

    /**
     * 在底部权益区域识别水平滑动，竖直滑动交还给外层滚动容器
     */
    private fun setupTouchListener() {
        // Gesture state is captured by the listener closure and shared across the events of one
        // touch sequence. ACTION_DOWN resets it.
        var startX = 0f
        var startY = 0f
        var isDirectionDecided = false
        var isHorizontalScroll = false
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // For example, with a touch slop of 8px the direction is fixed once either axis moves past
        // 8px, and a swipe changes the page only after 16px of horizontal travel.
        val swipeThreshold = touchSlop * 2

        binding.swipeArea.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    isDirectionDecided = false
                    isHorizontalScroll = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - startX
                    val dy = event.y - startY
                    if (!isDirectionDecided) {
                        // The direction is decided once per gesture. For example, dx=12 and dy=5
                        // marks the gesture horizontal, and later vertical drift does not change
                        // that.
                        if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                            isHorizontalScroll = abs(dx) > abs(dy)
                            isDirectionDecided = true
                        }
                    }
                    // While the gesture is horizontal, the scroll view's parent is asked not to
                    // intercept. Once the gesture is vertical, intercepting is allowed again so
                    // the outer scroll can take over.
                    if (isHorizontalScroll) {
                        binding.scrollView.parent?.requestDisallowInterceptTouchEvent(true)
                    } else {
                        binding.scrollView.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Acts only on release or cancel. The sign of the total horizontal distance
                    // picks the neighbouring page, and a short horizontal drag below the threshold
                    // does nothing.
                    if (isHorizontalScroll && abs(event.x - startX) >= swipeThreshold) {
                        scrollByHorizontalSwipe(event.x - startX)
                    }
                    // Always hands interception back and clears the direction, so the next gesture
                    // starts undecided.
                    binding.scrollView.parent?.requestDisallowInterceptTouchEvent(false)
                    isDirectionDecided = false
                    isHorizontalScroll = false
                }

                else -> return@setOnTouchListener false
            }
            // Consumes down, move, up and cancel. Other actions, such as extra pointers, return
            // false from the else branch.
            true
        }
    }


    // ****** 布局与交互 ******
    private fun setupOrRefreshBottomRightsPager() {
        // The adapter holds this same list instance, so it is refilled in place and then notified
        // rather than being replaced.
        bottomRightsItems.clear()
        bottomRightsItems.addAll(vipItems)

        if (bottomRightsAdapter != null) {
            bottomRightsAdapter!!.notifyDataSetChanged()
            return
        } else {
            // The adapter reads and reports sub-level selection through the ViewModel's
            // getSubIndex and selectSubLevel, and shares the helper cache that onDestroyView
            // detaches.
            bottomRightsAdapter = BottomRightsPagerAdapter(
                requireContext(),
                this,
                bottomRightsItems,
                subLevelHelpers,
                viewModel::getSubIndex,
                viewModel::selectSubLevel,
            )
            binding.vpSubLevelContent.adapter = bottomRightsAdapter
            // Keeps one page on each side of the current page built, so neighbouring rights pages
            // are ready when swiping.
            binding.vpSubLevelContent.offscreenPageLimit = 1
            binding.vpSubLevelContent.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // 监听滑动
            binding.vpSubLevelContent.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // A page change becomes a main-level selection only when it differs from the
                // state's index. This stops renderState's own setCurrentItem from selecting the
                // same level again; for example, setting page 2 while the state index is already 2
                // makes no call.
                override fun onPageSelected(position: Int) {
                    val curtMainPostion = viewModel.vipState.value?.currentMainIndex
                    if (curtMainPostion == null || position != curtMainPostion) {
                        viewModel.selectMainLevel(position)
                    }
                }
            })

            // On first creation the pager jumps to the current level without animation; later
            // renders align it in renderState.
            val currentMainIndex = viewModel.vipState.value?.currentMainIndex ?: 0
            binding.vpSubLevelContent.setCurrentItem(currentMainIndex, false)
        }
    }

    private fun setupClicks() {
        // The flag defaults to false when no arguments were given.
        val isShowLocalTitle = arguments?.getBoolean("arg_show_back", false) == true
        binding.ivBack.visibility = if (isShowLocalTitle) View.VISIBLE else View.INVISIBLE
        binding.backArea.visibility =
            if (isShowLocalTitle) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        // The empty listener consumes clicks on the sticky bar so they do not reach the scrolled
        // content beneath it.
        binding.stickyTitleBar.setOnClickListener({ view ->
            // 吞掉点击事件，防止穿透
        })

        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            if (binding.ivBack.isAttachedToWindow && binding.ivBack.height != 0) {
                val pos = IntArray(2)
                binding.ivBack.getLocationOnScreen(pos)
                // The sticky bar stays hidden while the back icon's bottom edge lies below the
                // status bar plus 16dp. For example, with a 24px status bar and 16dp equal to
                // 48px, the threshold is 72px, so an icon bottom at 60px shows the bar.
                if (pos[1] + binding.ivBack.height > this@VipDetailFragment.statusBarHeight + UtilExport.DIMEN.dp2px(
                        16.0f
                    )
                ) {
                    // Visibility is written only when it changes, avoiding a relayout on every
                    // scroll event.
                    if (binding.stickyTitleBar.visibility != View.GONE) {
                        binding.stickyTitleBar.visibility = View.GONE
                    }
                } else {
                    if (binding.stickyTitleBar.visibility != View.VISIBLE) {
                        binding.stickyTitleBar.visibility = View.VISIBLE
                    }
                }
            }
        })

        // backArea and the rule arrow forward to the real targets, so each action has a single
        // handler.
        binding.backArea.setOnClickListener({ view ->
            binding.ivBack.performClick()
        })

        binding.ivMemberRuleArrow.setOnClickListener({ view ->
            binding.tvMemberRule.performClick()
        })

        // Finishes the activity only when arg_show_back was true.
        binding.ivBack.setOnClickListener({ view ->
            if (isShowLocalTitle) {
                requireActivity().finish()
            }
        })
        // Rule and agreement links come from the first item in the list, whatever level is
        // selected.
        binding.tvMemberRule.setOnClickListener({ view ->
            VipHelper.openLink(
                requireActivity(),
                vipItems.firstOrNull()?.memberRule
            )
        })

        // The selected state is the agreement flag that startPayment checks before paying.
        binding.ivAgreementCheck.setOnClickListener({ view ->
            view.setSelected(!view.isSelected)
        })

        binding.tvPay.setOnSingleClickListener {
            startPayment()
        }

        binding.tvAgreement.setOnClickListener({ view ->
            VipHelper.openLink(
                requireActivity(),
                vipItems.firstOrNull()?.memberAgreement
            )
        })

        // The placeholder's retry reloads regardless of which state it was showing.
        binding.placeholderLayout.setPlaceHolderCallback({ state ->
            loadData()
        })

    }

    private fun setupRecyclerView() {
        // 初始化适配器
        memberCardAdapter = MemberCardAdapter { position ->
            viewModel.selectMainLevel(position)
        }

        binding.rvMemberCard.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )

        binding.rvMemberCard.adapter = memberCardAdapter

        binding.rvMemberCard.setHasFixedSize(true)
        // Disabling nested scrolling stops the horizontal card list from driving the outer scroll
        // view.
        binding.rvMemberCard.isNestedScrollingEnabled = false

        // 配置 SnapHelper（实现居中吸附效果）
        val helper = PagerSnapHelper()
        // Stored so that scrollToPendingPosition can compute the centering offset later.
        snapHelper = helper
        binding.let {
            val memberCardList = it.rvMemberCard
            helper.attachToRecyclerView(memberCardList)

            // 处理滚动监听
            memberCardList.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // 当滑动停止时，找到居中的 Item 对应的主等级索引并选中
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView =
                            helper.findSnapView(memberCardList.layoutManager)
                                ?: return
                        val centerPosition =
                            recyclerView.getChildAdapterPosition(snapView)
                        if (centerPosition != RecyclerView.NO_POSITION) {
                            val curtMainPostion =
                                viewModel.vipState.value?.currentMainIndex
                            if (curtMainPostion == null || centerPosition != curtMainPostion) {
                                viewModel.selectMainLevel(centerPosition)
                            }
                        }
                    }
                }
            })
        }
    }

    private fun scrollToPendingPosition() {
        val position = this.pendingScrollPosition
        // Runs at most once per fragment instance, because scrollRestored blocks later calls. A
        // value of -1 means nothing is pending.
        if (scrollRestored || position == -1) return
        // Waits for the pre-draw pass so the list has been laid out with the new data before
        // scrolling.
        binding.rvMemberCard.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // If the observer is no longer alive, the draw simply proceeds.
                if (!binding.rvMemberCard.viewTreeObserver.isAlive) {
                    return true
                }
                // The listener removes itself so the restore happens on one frame only.
                binding.rvMemberCard.viewTreeObserver.removeOnPreDrawListener(this)
                // scrollToPosition only brings the card into view, often at an edge. The posted
                // step runs after that layout and scrolls by the snap distance to centre it. For
                // example, a 600px card at left 0 in a 1080px list has centre 300 against 540,
                // giving dx=-240.
                binding.rvMemberCard.scrollToPosition(position)
                binding.rvMemberCard.post {
                    val lm =
                        binding.rvMemberCard.layoutManager ?: return@post
                    val helper = snapHelper ?: return@post
                    val target =
                        lm.findViewByPosition(position)
                    if (target != null) {
                        val snapDistance =
                            helper.calculateDistanceToFinalSnap(
                                lm,
                                target
                            )
                        val dx = snapDistance?.getOrNull(0) ?: 0
                        if (dx != 0) {
                            binding.rvMemberCard.scrollBy(dx, 0)
                        }
                    }
                    // The pending position is cleared even when the target view was not found, so
                    // the restore is not retried.
                    this@VipDetailFragment.pendingScrollPosition = -1
                    scrollRestored = true
                }

                return true
            }
        })
    }

    // ****** 基础逻辑入口 ******
    /**
     * 加载数据
     */
    private fun loadData() {
        // The uid is recorded before the request, so later comparisons are made against the
        // account this load was for.
        this.lastUserId = getLoginUserId()
        // The placeholder covers the content until renderState receives non-empty data and hides
        // it.
        binding.placeholderLayout.visibility = View.VISIBLE
        binding.placeholderLayout.showLoading()
        viewModel.loadVipData()
    }

    private fun renderState(state: VipState) {
        // The ViewModel's flag stays true until the first non-empty render sets it false at the
        // end of this method.
        val firstLoad = viewModel.firstLoad

        // Empty data shows loading on the first load and the empty state afterwards. vipItems is
        // not cleared in this case, so click handlers still see the previous list.
        if (state.data.isEmpty()) {
            // 首次加载显示加载中，否则显示空态
            if (firstLoad) {
                binding.placeholderLayout.showLoading()
            } else {
                binding.placeholderLayout.showEmpty()
            }
            return
        }

        // vipItems is refreshed even when rendering is skipped below, so click handlers read the
        // latest data.
        vipItems.clear()
        vipItems.addAll(state.data)

        // 首次加载、数据发生变化，或者主等级发生变化
        val dataChanged =
            firstLoad || (lastData !== state.data) || lastMainIndex != state.currentMainIndex
        this.lastMainIndex = state.currentMainIndex
        lastData = state.data

        // 数据未变化，无需刷新
        if (!dataChanged) {
            return
        }

        // 更新主RecyclerView
        memberCardAdapter?.updateData(vipItems)
        // Clamps the index into the list. For example, index 5 with 3 items gives 2, and -1 gives
        // 0.
        val index = state.currentMainIndex.coerceIn(0, vipItems.size - 1)
        memberCardAdapter?.setSelectedPosition(index)
        // On the first load the list is not yet laid out, so centering waits for the pre-draw.
        // Later renders smooth-scroll and let the snap helper centre the card.
        if (firstLoad) {
            this.pendingScrollPosition = index
            scrollToPendingPosition()
        } else {
            binding.rvMemberCard.smoothScrollToPosition(index)
        }

        setupOrRefreshBottomRightsPager()
        // Only moves the pager when it is out of step, without animation.
        if (binding.vpSubLevelContent.getCurrentItem() != index) {
            binding.vpSubLevelContent.setCurrentItem(index, false)
        }

        viewModel.firstLoad = false
        // Uses the clamped index, so the themed area always matches a real item.
        updateForItem(vipItems.get(index))
        binding.placeholderLayout.showSuccess()
        binding.placeholderLayout.setVisibility(View.GONE)
    }

    private fun updateForItem(item: VipDataVoItem) {
        updateLevelTheme(item)
        updateItemViews(item)
    }

    private fun updateLevelTheme(item: VipDataVoItem) {
        // Level ids with no case keep whatever theme the previously shown level applied.
        when (item.levelId) {
            "01" -> {
                binding.levelHeaderBg.setBackgroundResource(R.drawable.vip_level_01_header_bg)
                binding.ivLevelTitle.setImageResource(R.drawable.vip_level_01_title)
                binding.ivLevelIcon.setImageResource(R.drawable.vip_level_01_icon)
                binding.levelContentBg.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.vip_level_01_content_bg
                    )
                )
            }

            "02" -> {
                binding.levelHeaderBg.setBackgroundResource(R.drawable.vip_level_02_header_bg)
                binding.ivLevelTitle.setImageResource(R.drawable.vip_level_02_title)
                binding.ivLevelIcon.setImageResource(R.drawable.vip_level_02_icon)
                binding.levelContentBg.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.vip_level_02_content_bg
                    )
                )
            }

            "03" -> {
                binding.levelHeaderBg.setBackgroundResource(R.drawable.vip_level_03_header_bg)
                binding.ivLevelTitle.setImageResource(R.drawable.vip_level_03_title)
                binding.ivLevelIcon.setImageResource(R.drawable.vip_level_03_icon)
                binding.levelContentBg.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.vip_level_03_content_bg
                    )
                )
            }

            else -> {}
        }
    }

    private fun getLoginUserId(): String {
        val loginManager = LoginInfoManager.getInstance()
        return if (loginManager.isLogged) {
            loginManager.uid
        } else ""
    }

    /**
     * 登录用户变化时刷新数据
     */
    private fun refreshIfLoginChanged() {
        // Reloads only when the view exists, the ViewModel is set, and the logged-in uid differs
        // from the one recorded by the last loadData.
        if (this._binding != null && ::viewModel.isInitialized && lastUserId != getLoginUserId()
        ) {
            loadData()
        }
    }

    /**
     *恢复继续支付链路
     */
    fun resumePayFlow() {
        // Public and possibly called early, so it returns until onViewCreated has set the
        // ViewModel.
        if (!::viewModel.isInitialized) {
            return
        }
        if (PayFlowState.state == PayState.PAYING) {
            // The flag is reset before the query so that a later resume does not check the same
            // payment again.
            PayFlowState.state = PayState.IDLE
            viewModel.checkPayResult(currentOrderId)
        }
    }


    // ****** 内部工具 ******
    /**
     * 初始化Insets
     * 记录状态栏高度 statusBarHeight
     * */
    private fun setupWindowInsets() {
        // Records the top status-bar inset and returns the insets unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { view, windowInsets ->
            statusBarHeight =
                windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            windowInsets
        }
        // Asks for an inset dispatch now, so statusBarHeight is set without waiting for a later
        // change.
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * 在底部权益面板区域里水平滑动，切换到相邻会员等级的权益页
     * */
    private fun scrollByHorizontalSwipe(posDistance: Float) {
        if (bottomRightsItems.isEmpty()) {
            return
        }

        val from = binding.vpSubLevelContent.currentItem

        // 距离大于0 切到上一页，小于0 切到下一页，等于0 不切换
        val posVal: Int = if (posDistance > 0) {
            from - 1
        } else {
            if (posDistance < 0) {
                from + 1
            } else {
                from
            }
        }

        val toRaw = posVal

        val to = toRaw
            .coerceIn(0, bottomRightsItems.size - 1)

        if (to == from) {
            return
        }

        // The animated page change fires onPageSelected, which selects the main level.
        binding.vpSubLevelContent.setCurrentItem(to, true)
    }

    /**
     * 提交支付
     */
    private fun startPayment() {
        // The click is traced before any check, so taps that stop at login or agreement are also
        // reported.
        reportOpenVipClick()

        // A logged-out user is sent to login and no payment starts. A successful login then
        // reloads through the event handlers.
        if (!LoginInfoManager.getInstance().isLogged) {
            LoginRouter.openLoginWithFlagAndSource(
                activity, 0, 0
            )
            return
        }
        if (!binding.ivAgreementCheck.isSelected) {
            ToastMaker.make("请阅读并勾选下方《采货侠会员协议》", ToastStyle.DEFAULT)
                .show()
            return
        }

        // The item is read from the ViewModel's state rather than vipItems, so it matches the
        // state's current main index.
        val state =
            viewModel.vipState.value
        if (state == null) {
            return
        }
        val currentItem = state.data.getOrNull(state.currentMainIndex)
        if (currentItem == null) {
            return
        }

        val operationBtn = currentItem.operationBtn
        val type = operationBtn?.operationBtnType
        // Payment proceeds only with a button type, a positive openPrice and a non-empty main
        // level id; every other case returns without any message.
        if (type != null) {
            val price = currentItem.price
            val openPrice = price?.openPrice
            if (openPrice != null) {
                val refund = currentItem.refund
                val refundMoney =
                    refund?.refundMoney
                if (openPrice <= 0.0) {
                    return
                }

                val mainLevelId = state.curtMainLevelId
                if (mainLevelId.isEmpty()) {
                    return
                }

                // Amounts are sent as strings from TextViewKtUtil.formatDecimal. The refund amount
                // is null when the item has no refund money.
                val payAmount =
                    TextViewKtUtil.formatDecimal(openPrice)
                val refundAmount =
                    if (refundMoney != null) TextViewKtUtil.formatDecimal(
                        refundMoney
                    ) else null

                LegoTracer.traceParams(
                    "member_center",
                    "key_pay_params",
                    "key_pay_params",
                    (("{type=" + type + ",mainLevelId=" + mainLevelId) + ",payAmount=" + payAmount) + ",refundAmount=" + refundAmount + "}"
                )

                // The ViewModel builds and submits the request; its response reaches the
                // operateMemberData observer, which starts the payment.
                viewModel.submitOperate(
                    viewModel.buildOperateRequest(
                        type,
                        mainLevelId,
                        payAmount,
                        refundAmount
                    )
                )
            }
        }
    }

    /**
     * 更新价格部分
     */
    private fun updatePriceViews(item: VipDataVoItem) {
        // 显示当前等级价格 及划线价
        val priceTag = item.price
        val type = priceTag?.discountType
        val originPrice = priceTag?.originalPrice
        val openPrice = priceTag?.openPrice

        // True if any level in the list is the user's current main level, not necessarily the item
        // being shown.
        val anyCurMainLevel =
            vipItems.any { item -> item.curMainLevel == true }

        // Resets to the open price with no struck price, so values from the previously shown level
        // do not linger.
        binding.tvOpenPrice.setText(
            openPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: ""
        )
        binding.tvOriginalPrice.setText("")
        binding.tvOriginalPrice.setPaintFlags(binding.tvOriginalPrice.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())

        // A struck-through original price appears only when discountType is 1 and no level is
        // current. For example, original 199 and open 99 show "99" with a struck "199". If a level
        // is current, a type-1 item shows 199 as the main price with no struck price.
        if (type == null || type != 1 || anyCurMainLevel) {
            // 非活动优惠

            if (type != null && type == 1) {
                binding.tvOpenPrice.setText(originPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: "")
            }
        } else {
            binding.tvOpenPrice.setText(openPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: "")

            binding.tvOriginalPrice.setText(
                getString(
                    R.string.vip_original_price_format,
                    originPrice?.let { TextViewKtUtil.formatDecimal(it) } ?: ""
                )
            )

            binding.tvOriginalPrice.setPaintFlags(binding.tvOriginalPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        }

        // The original-price view is hidden whenever the branches above left it empty.
        val originPriceTxt = binding.tvOriginalPrice.getText()
        binding.tvOriginalPrice.setVisibility(
            if (originPriceTxt == null || originPriceTxt.length == 0) View.GONE else View.VISIBLE
        )
    }

    /**
     * 更新操作部分
     */
    private fun updateOperationButton(item: VipDataVoItem) {
        // 操作按钮
        val operationBtn = item.operationBtn

        // 按钮状态
        binding.tvPay.setText(
            operationBtn?.operationBtnText ?: getString(
                R.string.vip_pay_button_default
            )
        )

        // The button is disabled only when disable is explicitly true; a missing button or flag
        // leaves it enabled.
        val isDisable =
            operationBtn != null && operationBtn.disable == true

        binding.tvPay.setEnabled(!isDisable)
    }

    /**
     * 更新提示、价格与操作按钮
     */
    private fun updateItemViews(item: VipDataVoItem) {
        // 更新 禁用提示
        updateDisableReason(item)
        // 更新 价格部分
        updatePriceViews(item)
        // 更新 操作按钮
        updateOperationButton(item)
    }

    /**
     * 返回退款提示文本
     */
    private fun buildRefundText(item: VipDataVoItem): CharSequence? {
        val refund = item.refund ?: return null
        val refundText = refund.refundText
        val refundMoney = refund.refundMoney

        // Returns null when the item has no refund, the refund text is empty, or the refund money
        // is missing or not positive.
        if (refundText == null || refundText.length == 0 || refundMoney == null || refundMoney <= 0) {
            return null
        }


        // Passes the text and the vip_refund_highlight colour to TextViewKtUtil.highlightBraces.
        return TextViewKtUtil.highlightBraces(
            refundText,
            ContextCompat.getColor(requireContext(), R.color.vip_refund_highlight)
        )
    }

    /**
     * 更新禁用原因或退款提示
     */
    private fun updateDisableReason(item: VipDataVoItem) {
        // 禁用原因
        val disableReason = item.operationBtn?.disableReason

        // A disable reason takes priority over the refund tip, and the tip area is hidden when
        // neither applies.
        if (disableReason != null && disableReason.length != 0) {
            binding.tipContainer.visibility = View.VISIBLE
            binding.tvTip.text = disableReason

            return
        }

        // 退款提示
        val refundText = buildRefundText(item)
        if (refundText != null && refundText.length != 0) {
            binding.tipContainer.visibility = View.VISIBLE
            binding.tvTip.text = refundText
        } else {
            binding.tipContainer.visibility = View.GONE
        }
    }

    private fun reportOpenVipClick() {
        // Tracing errors are caught and reported so they cannot stop startPayment. Without a
        // state, nothing is traced.
        try {
            val state = viewModel.vipState.value ?: return

            val currentItem: VipDataVoItem? =
                state.data.getOrNull(state.currentMainIndex)

            // openType is null when the current index has no item. openLevelId and levelId both
            // carry curtMainLevelId.
            LegoTracer.traceParams(
                "vipMainPage",
                "openVipClick",
                "params",
                ParamsBuilder.create()
                    .put(
                        "openType",
                        if (currentItem == null) null else currentItem.operationBtn?.operationBtnType
                    )
                    .put("openLevelId", state.curtMainLevelId)
                    .put("levelName", state.curtMainLevelName)
                    .put("levelId", state.curtMainLevelId)
                    .put("subLevelName", state.curtSubLevelName)
                    .put("subLevelId", state.curtSubLevelId)
                    .toJson()
            )
        } catch (t: Throwable) {
            ErrorReporter.get().report("会员中心点击开通按钮异常", t)
        }
    }
}
