/*
 * Runs a screen that, once its view is built, checks a stored seller login state and may show a
 * login dialog that cannot be cancelled. It then asks the server whether direct-seller content
 * should show. Only when the answer is "1" does it bind the enquiry data to the header and send
 * two more requests: one for the hot-time header texts and one for the tab list, which fills a
 * ViewPager2 through TabLayoutMediator. Network callbacks reach back into the fragment through
 * companion helpers that take the fragment as an argument. optId, taken from the common enquiry,
 * is shared by the header binding, the help-click trace and the delayed post-rights request. Most
 * methods first hand the call to PatchProxy and skip their own body when it reports the call as
 * supported.
 */
package com.ralsavex.hunter.bussiness.maintab

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.maintab.sell.SellerLoginState
import com.ralsavex.hunter.bussiness.maintab.sell.adapter.TabBrandAdapter
import com.ralsavex.hunter.bussiness.maintab.sell.manager.PublishButtonController
import com.ralsavex.hunter.bussiness.maintab.sell.vo.CommonEnquiry
import com.ralsavex.hunter.bussiness.maintab.sell.vo.DirectSellerDialogShowVo
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotMachineService
import com.ralsavex.hunter.bussiness.maintab.sell.vo.HotTimeVo
import com.ralsavex.hunter.bussiness.maintab.sell.vo.QuicklyDelivery
import com.ralsavex.hunter.bussiness.maintab.sell.vo.QuicklyEnquiry
import com.ralsavex.hunter.bussiness.maintab.sell.vo.TabInfoVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.databinding.FragmentSellBinding
import com.ralsavex.hunter.login.nav.route.LoginRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.ThreadHelper
import com.ralsavex.module.network.retrofitzz.RetrofitManager
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

@NBSInstrumented
class SellFragment : CheckSupportBaseFragment() {
    private lateinit var binding: FragmentSellBinding
    /**
     * Set only by bindDirectSeller from the status response, so it stays null until a response
     * with the flag "1" arrives; the two fields below follow the same rule.
     */
    private var commonEnquiry: CommonEnquiry? = null
    private var quicklyEnquiry: QuicklyEnquiry? = null
    private var quicklyDelivery: QuicklyDelivery? = null
    /**
     * Written by cacheHotTime on every hot-time response, including a null one.
     */
    private var hotTimeVo: HotTimeVo? = null
    /**
     * Assigned in setupTabs, and the same instance is installed as the pager's adapter.
     */
    private var tabAdapter: TabBrandAdapter? = null

    /**
     * Stays empty until bindDirectSeller copies commonEnquiry.optId into it. It is read when the
     * help tap is traced and when post rights are requested, so a tap made before the status
     * response sends an empty id.
     */
    private var optId: String = ""

    /**
     * 检查登录状态
     */
    private fun checkLoginState() {
        // PatchProxy.proxy receives the arguments, the receiver, the static changeQuickRedirect
        // and a number for this method. When the returned result has isSupported set, another
        // implementation has handled the call, and the && return exits before the body below runs.
        // The same guard opens the other guarded methods.
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5872,
            arrayOf(),
            Void.TYPE
        ).isSupported && return
        val loginState = SellerLoginState
        // The dialog path needs a stored uid that is not empty and differs from the current
        // session uid. An empty stored uid, or one equal to the session uid, leaves the screen
        // unchanged.
        if (loginState.uid.isNotEmpty() && loginState.uid != LoginInfoManager.getInstance().uid) {
            // With mismatched uids, jumpEnabled true returns with no dialog. For example, a stored
            // uid A, a session uid B and jumpEnabled false reach showLoginDialog.
            if (loginState.jumpEnabled && loginState.uid != LoginInfoManager.getInstance().uid) {
                return
            }
            showLoginDialog()
        }
    }

    /**
     * 延迟请求发布权限
     */
    private fun showMinePopupDelayed() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5871,
            arrayOf(),
            Void.TYPE
        ).isSupported && return
        // The help tap is traced with optId as it stands now, before the delay starts.
        LegoTracer.traceParams("hunter-market_my-home_home-index", "homeMineIconPopup", "type", optId)
        // showMinePopup runs 500 ms later through ThreadHelper and reads optId at that moment, not
        // at tap time.
        ThreadHelper.getInstance().postDelayed(
            {
                showMinePopup()
            },
            500L
        )
    }

    /**
     * 此方法用于初始化fragment的data
     */
    private fun initData() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5869,
            arrayOf(),
            Void.TYPE
        ).isSupported && return

        // The hot-time and tab requests are started only from this response, never directly from
        // onCreateView.
        val call =
            RetrofitManager.getInstance()
                .create(HotMachineService::class.java)
                .checkDirectSellerShow()
        call.enqueue(object : ZZCallback<DirectSellerDialogShowVo>(this) {
            override fun onSuccess(data: DirectSellerDialogShowVo?) {
                PatchProxy.proxy(
                    arrayOf(data),
                    this,
                    changeQuickRedirect,
                    false,
                    5885,
                    arrayOf(Any::class.java),
                    Void.TYPE
                ).isSupported && return
                handleSuccess(data)
            }

            private fun handleSuccess(data: DirectSellerDialogShowVo?) {
                PatchProxy.proxy(
                    arrayOf(data),
                    this,
                    changeQuickRedirect,
                    false,
                    5882,
                    arrayOf(DirectSellerDialogShowVo::class.java),
                    Void.TYPE
                ).isSupported && return
                // Only the exact string "1" passes. Null data, a null flag or any other value
                // leaves the header and the tabs unloaded and shows no message.
                if ("1" == data?.isDirectSellerDialogShow) {
                    // runCatching swallows any exception, so if bindDirectSeller throws, the
                    // hot-time and tab requests are never sent. The title and optId are bound
                    // before either follow-up request starts.
                    runCatching {
                        bindDirectSeller(data)
                        refreshHotTime(this@SellFragment)
                        refreshTabs(this@SellFragment)
                    }
                }
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                PatchProxy.proxy(
                    arrayOf(respCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    5883,
                    arrayOf(Int::class.javaPrimitiveType, String::class.java),
                    Void.TYPE
                ).isSupported && return
                // A server failure passes errMsg, which may be null, to showToastMessage. A
                // transport error below passes null.
                WebCookieUtils.showToastMessage(errMsg)
            }

            override fun onError(throwable: Throwable) {
                PatchProxy.proxy(
                    arrayOf(throwable),
                    this,
                    changeQuickRedirect,
                    false,
                    5884,
                    arrayOf(Throwable::class.java),
                    Void.TYPE
                ).isSupported && return
                WebCookieUtils.showToastMessage(null)
            }
        })
    }

    /**
     * 初始化view
     */
    private fun initView() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5870,
            arrayOf(),
            Void.TYPE
        ).isSupported && return
        // The first image acts as the back action and the first text as the help action.
        // bindDirectSeller later replaces that text with the common enquiry title.
        binding.firstImage.setOnClickListener {
            onBackClick(it)
        }
        binding.firstText.setOnClickListener {
            onHelpClick(it)
        }
        // Swiping is turned off, so the pager only moves when a tab is selected through the
        // mediator attached in setupTabs.
        binding.pager.isUserInputEnabled = false
        // Runs before initData, so the login dialog can appear before the status request is even
        // sent.
        checkLoginState()
    }

    /**
     * 请求tabs
     */
    private fun loadTabs() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5865,
            arrayOf(),
            Void.TYPE
        ).isSupported && return
        val call =
            RetrofitManager.getInstance()
                .create(HotMachineService::class.java).queryHotTabNames()
        call.enqueue(object : ZZCallback<List<TabInfoVo>>(this) {
            override fun onSuccess(data: List<TabInfoVo>?) {
                PatchProxy.proxy(
                    arrayOf(data),
                    this,
                    changeQuickRedirect,
                    false,
                    5889,
                    arrayOf(Any::class.java),
                    Void.TYPE
                ).isSupported && return
                handleSuccess(data)
            }

            private fun handleSuccess(data: List<TabInfoVo>?) {
                PatchProxy.proxy(
                    arrayOf(data),
                    this,
                    changeQuickRedirect,
                    false,
                    5886,
                    arrayOf(List::class.java),
                    Void.TYPE
                ).isSupported && return
                // A null list is dropped here, so this path never reaches setupTabs with null. An
                // empty list still builds an empty pager.
                data?.let { bindTabs(this@SellFragment, it) }
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                PatchProxy.proxy(
                    arrayOf(respCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    5887,
                    arrayOf(Int::class.javaPrimitiveType, String::class.java),
                    Void.TYPE
                ).isSupported && return
                // A server failure shows errMsg only when isEmptyText says it has text. A
                // transport error below always shows a fixed network-error alert.
                if (!UtilsRegistry.STRING.isEmptyText(errMsg)) {
                    ToastBuilder.make(errMsg, CroutonStyle.ALERT).show()
                }
            }

            override fun onError(throwable: Throwable) {
                PatchProxy.proxy(
                    arrayOf(throwable),
                    this,
                    changeQuickRedirect,
                    false,
                    5888,
                    arrayOf(Throwable::class.java),
                    Void.TYPE
                ).isSupported && return
                ToastBuilder.make("网络错误，请稍后重试", CroutonStyle.ALERT).show()
            }
        })
    }

    private fun loadHotTime() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5867,
            arrayOf(),
            Void.TYPE
        ).isSupported && return

        // Requested only from the status response that carried the flag "1".
        val call =
            RetrofitManager.getInstance()
                .create(HotMachineService::class.java)
                .getHotMachineConfig()
        call.enqueue(object : ZZCallback<HotTimeVo>(this) {
            override fun onSuccess(vo: HotTimeVo?) {
                PatchProxy.proxy(
                    arrayOf(vo),
                    this,
                    changeQuickRedirect,
                    false,
                    5893,
                    arrayOf(Any::class.java),
                    Void.TYPE
                ).isSupported && return
                handleSuccess(vo)
            }

            private fun handleSuccess(vo: HotTimeVo?) {
                PatchProxy.proxy(
                    arrayOf(vo),
                    this,
                    changeQuickRedirect,
                    false,
                    5890,
                    arrayOf(HotTimeVo::class.java),
                    Void.TYPE
                ).isSupported && return
                // The response is cached before it is shown. A null response is cached too and
                // replaces any earlier value, but only a non-null one updates the header texts.
                cacheHotTime(this@SellFragment, vo)
                vo?.let { showHotTime(this@SellFragment, it) }
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                PatchProxy.proxy(
                    arrayOf(respCode, errMsg),
                    this,
                    changeQuickRedirect,
                    false,
                    5891,
                    arrayOf(Int::class.javaPrimitiveType, String::class.java),
                    Void.TYPE
                ).isSupported && return
                WebCookieUtils.showToastMessage(errMsg)
            }

            override fun onError(throwable: Throwable) {
                PatchProxy.proxy(
                    arrayOf(throwable),
                    this,
                    changeQuickRedirect,
                    false,
                    5892,
                    arrayOf(Throwable::class.java),
                    Void.TYPE
                ).isSupported && return
                WebCookieUtils.showToastMessage(null)
            }
        })
    }

    private fun setupTabs(tabs: List<TabInfoVo>?) {
        PatchProxy.proxy(
            arrayOf(tabs),
            this,
            changeQuickRedirect,
            false,
            5864,
            arrayOf(List::class.java),
            Void.TYPE
        ).isSupported && return
        // safeTabs is built before the null check, but a null list returns on the next line after
        // the toast. The code below therefore always works on the caller's non-null list.
        val safeTabs = tabs ?: emptyList<TabInfoVo>()
        // The return runs only when tabs is null, and the Unit from showToastMessage becomes the
        // return value.
        null == tabs && return WebCookieUtils.showToastMessage(null)
        // The page-show trace, and making the second and third header texts visible, happen only
        // once a tab list exists.
        LegoTracer.traceParams("hotSaleListPage", "pageShow")
        showTitleViews()
        // The adapter must be set on the pager before TabLayoutMediator.attach, which rejects a
        // ViewPager2 that has no adapter.
        tabAdapter = TabBrandAdapter(safeTabs, this).also { binding.pager.adapter = it }

        // The mediator creates one tab per adapter item and calls setTabText for each position to
        // fill in its text and id.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            setTabText(safeTabs, tab, position)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())
        // Child 0 of a TabLayout is its tab strip. When it is a LinearLayout, a divider in color
        // av, with 10 dp of padding, is drawn between tabs but not at the ends.
        binding.tabLayout.getChildAt(0).let {
            if (it is LinearLayout) {
                it.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                it.dividerPadding = UtilsRegistry.DENSITY.dpToPx(10f)
                it.dividerDrawable = ColorDrawable(UtilsRegistry.APP.getColor(R.color.av))
            }
        }
    }

    private fun showHotTime(hotTimeVo: HotTimeVo) {
        PatchProxy.proxy(
            arrayOf(hotTimeVo),
            this,
            changeQuickRedirect,
            false,
            5866,
            arrayOf(HotTimeVo::class.java),
            Void.TYPE
        ).isSupported && return

        val stringUtils = UtilsRegistry.STRING
        // The title is replaced only when STRING.isEmptyString(title, true) returns false.
        // Otherwise the layout's existing text stays.
        stringUtils.isEmptyString(hotTimeVo.title, true).not()
            .also { if (it) binding.secondText.text = hotTimeVo.title }

        // displayDate gets a suffix, so a value D is shown as "D更新". An empty value keeps the
        // layout's own text.
        stringUtils.isEmptyString(hotTimeVo.displayDate, true).not()
            .also {
                if (it) binding.thirdText.text =
                    String.format("%s更新", hotTimeVo.displayDate)
            }
    }

    /**
     * 未登录提示去登录dialog
     */
    private fun showLoginDialog() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5873,
            arrayOf(),
            Void.TYPE
        ).isSupported && return

        // The dialog cannot be cancelled, so it closes only through an event handled in onEvent.
        // Both branches end by closing this screen.
        DialogBuilder.create()
            .setTag("HunterTitleContentLeftAndRightTwoBtnTypeV2")
            .setConfig(
                DialogParams<Any>().setContent(getString(R.string.jg))
                    .setItems(arrayOf(getString(R.string.j6), getString(R.string.j7)))
            )
            .setSettings(DialogLayoutConfig().setCancelable(false).setGravity(0))
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(event: DialogEvent) {
                    PatchProxy.proxy(
                        arrayOf(event),
                        this,
                        changeQuickRedirect,
                        false,
                        5897,
                        arrayOf(DialogEvent::class.java),
                        Void.TYPE
                    ).isSupported && return
                    // Code 1002 leads to the login page. Any other event code only resets the
                    // state and closes the screen.
                    when (event.code) {
                        1002 -> {
                            // The mobile is saved under preLoginMobile before reset runs, so the
                            // stored value is the one held when the dialog was answered.
                            UtilsRegistry.PREFERENCE.putString(
                                "preLoginMobile",
                                SellerLoginState.mobile
                            )
                            SellerLoginState.reset()
                            // Opens login with flag 35 using the application context, then closes
                            // this screen.
                            LoginRouter.openLoginWithFlag(
                                UtilsRegistry.APP.getContext(),
                                35
                            )
                            finish()
                        }

                        else -> {
                            SellerLoginState.reset()
                            finish()
                        }
                    }
                }
            }).show(parentFragmentManager)
    }

    /**
     * 请求后展示更多title
     */
    private fun showTitleViews() {
        PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            5863,
            arrayOf(),
            Void.TYPE
        ).isSupported && return
        binding.secondText.visibility = View.VISIBLE
        binding.thirdText.visibility = View.VISIBLE
    }

    /**
     * 绑定询价信息并展示标题
     */
    fun bindDirectSeller(data: DirectSellerDialogShowVo?) {
        PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            5868,
            arrayOf(DirectSellerDialogShowVo::class.java),
            Void.TYPE
        ).isSupported && return
        // A null argument leaves every field and the title untouched. The status callback never
        // passes null, because its "1" check already needs data.
        if (data == null) return
        commonEnquiry = data.commonEnquiry
        quicklyEnquiry = data.quicklyEnquiry
        quicklyDelivery = data.quicklyDelivery
        // Only a present commonEnquiry updates the title and optId, and a null title or optId
        // becomes an empty string. A missing commonEnquiry keeps the earlier optId.
        commonEnquiry?.let {
            binding.firstText.text = it.title ?: ""
            optId = it.optId ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // When PatchProxy supports the call, its result is cast to View and returned. The NBS
        // create-view session is still closed on that path, so begin and end stay paired either
        // way.
        PatchProxy.proxy(
            arrayOf(inflater, container, savedInstanceState),
            this,
            changeQuickRedirect,
            false,
            5862,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
            View::class.java
        ).run {
            if (isSupported) {
                val view = result as View
                NBSFragmentSession.fragmentOnCreateViewEnd(this@SellFragment)
                return view
            }
        }

        // Inflated with the fragment's own layoutInflater and not attached to container. binding
        // must be set here because initView and every later callback read this lateinit field.
        binding = FragmentSellBinding.inflate(layoutInflater)
        // initView wires the clicks and may show the login dialog before initData starts the
        // network chain.
        initView()
        initData()
        val result = binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return result
    }

    override fun fitsSystemWindows() = false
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

    companion object {
        /**
         * A JVM static field that PatchProxy reads for every guard in the outer class. The nested
         * listener has its own separate field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The companion helpers take the fragment as a parameter, and the anonymous callbacks call
         * them with this@SellFragment. Each helper only forwards to the matching instance method.
         */
        private fun refreshTabs(fragment: SellFragment) {
            PatchProxy.proxy(
                arrayOf(fragment),
                null,
                changeQuickRedirect,
                true,
                5881,
                arrayOf(SellFragment::class.java),
                Void.TYPE
            ).isSupported && return
            fragment.loadTabs()
        }

        private fun refreshHotTime(fragment: SellFragment) {
            PatchProxy.proxy(
                arrayOf(fragment),
                null,
                changeQuickRedirect,
                true,
                5880,
                arrayOf(SellFragment::class.java),
                Void.TYPE
            ).isSupported && return
            fragment.loadHotTime()
        }

        private fun bindTabs(
            fragment: SellFragment,
            tabs: List<TabInfoVo>?,
        ) {
            PatchProxy.proxy(
                arrayOf(fragment, tabs),
                null,
                changeQuickRedirect,
                true,
                5878,
                arrayOf(SellFragment::class.java, List::class.java),
                Void.TYPE
            ).isSupported && return
            fragment.setupTabs(tabs)
        }

        private fun showHotTime(
            fragment: SellFragment,
            hotTimeVo: HotTimeVo,
        ) {
            PatchProxy.proxy(
                arrayOf(fragment, hotTimeVo),
                null,
                changeQuickRedirect,
                true,
                5879,
                arrayOf(SellFragment::class.java, HotTimeVo::class.java),
                Void.TYPE
            ).isSupported && return
            fragment.showHotTime(hotTimeVo)
        }

        /**
         * Unlike the other helpers, it has no PatchProxy guard and returns the fragment through
         * apply.
         */
        private fun cacheHotTime(
            fragment: SellFragment,
            hotTimeVo: HotTimeVo?,
        ) = fragment.apply { this.hotTimeVo = hotTimeVo }

        private fun setTabText(list: List<TabInfoVo>, tab: TabLayout.Tab, position: Int) {
            PatchProxy.proxy(
                arrayOf(list, tab, position),
                null,
                changeQuickRedirect,
                true,
                5874,
                arrayOf(List::class.java, TabLayout.Tab::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported && return
            // Skips any position the list lacks. With three tabs, positions 0 to 2 are filled,
            // while position 3 returns early and leaves that tab blank with its default id.
            if (UtilsRegistry.COLLECTION.isEmpty(list) || position > list.size - 1) return
            tab.text = list[position].tabName
            // tab.id holds tabCode, which TabSelectedListener later sends to the trace.
            tab.id = list[position].tabCode
        }
    }

    private fun onBackClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // This is the static form of the guard: the receiver is null, the static flag is true and
        // this is passed as the first argument. The NBS click exit is also called on the
        // early-return path, so enter and exit stay paired.
        PatchProxy.proxy(
            arrayOf(this, view),
            null,
            changeQuickRedirect,
            true,
            5875,
            arrayOf(SellFragment::class.java, View::class.java),
            Void.TYPE
        ).run {
            if (isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
        }
        // Back records the click and closes the screen at once, with no confirmation.
        AutoTrackClick.autoTrackOnClick(view)
        finish()
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun onHelpClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        PatchProxy.proxy(
            arrayOf(this, view),
            null,
            changeQuickRedirect,
            true,
            5876,
            arrayOf(SellFragment::class.java, View::class.java),
            Void.TYPE
        ).run {
            if (isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return
            }
        }
        AutoTrackClick.autoTrackOnClick(view)
        // Help does not act at once: it traces the tap and schedules the post-rights request for
        // 500 ms later.
        showMinePopupDelayed()
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun showMinePopup() {
        PatchProxy.proxy(
            arrayOf(this),
            null,
            changeQuickRedirect,
            true,
            5877,
            arrayOf(SellFragment::class.java),
            Void.TYPE
        ).isSupported && return
        // Sends the current optId, which is empty when no status response has bound one yet.
        PublishButtonController.getInstance().requestPostRights(optId)
    }

    /**
     * A plain nested class with no reference to the fragment. Its own changeQuickRedirect guards
     * its three callbacks.
     */
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            PatchProxy.proxy(
                arrayOf(tab),
                this,
                changeQuickRedirect,
                false,
                5894,
                arrayOf(TabLayout.Tab::class.java),
                Void.TYPE
            ).isSupported && return
            // Sends the tab's id, set from tabCode by setTabText, as the string value of tabCode.
            // Reselecting the same tab does not trace.
            LegoTracer.traceParams(
                "hotSaleListPage",
                "switchBrandBtnClick",
                "tabCode",
                tab.id.toString()
            )
        }

        /**
         * The unselect and reselect callbacks run only the guard and do nothing else.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            PatchProxy.proxy(
                arrayOf(tab),
                this,
                changeQuickRedirect,
                false,
                5895,
                arrayOf(TabLayout.Tab::class.java),
                Void.TYPE
            ).isSupported && return
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            PatchProxy.proxy(
                arrayOf(tab),
                this,
                changeQuickRedirect,
                false,
                5896,
                arrayOf(TabLayout.Tab::class.java),
                Void.TYPE
            ).isSupported && return
        }
    }
}
