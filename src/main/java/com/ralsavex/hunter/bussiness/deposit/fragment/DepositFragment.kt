/*
 * Shows a deposit account page for either the buyer or the seller role, chosen from the routed
 * depositLineType, with a balance header, a four-tab record pager, and recharge, withdraw and
 * description actions. onViewCreated fixes the role and bizType, builds the pager, wires every
 * click to onClick, then fetches the role's statement config into secretBond. onResume refetches
 * the balance into balance each time the page returns. Buyer recharge goes through a
 * payable-amount query to the buyer dialog, and seller recharge opens the seller dialog directly;
 * both end in requestPayUrl, which opens a pay page or a real-person prompt. Withdraw checks the
 * cached balance, asks for confirmation, then calls the API and refreshes.
 */
package com.ralsavex.hunter.bussiness.deposit.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.R
import com.ralsavex.hunter.bussiness.deposit.adapter.DepositTypeAdapter
import com.ralsavex.hunter.bussiness.deposit.dialog.BuyerDepositRechargeDialog
import com.ralsavex.hunter.bussiness.deposit.dialog.SellerRechargeDialog
import com.ralsavex.hunter.bussiness.deposit.vo.AuctionDishonorPayableAmountVo
import com.ralsavex.hunter.bussiness.deposit.vo.DepositApi
import com.ralsavex.hunter.bussiness.deposit.vo.DepositPayRequestVo
import com.ralsavex.hunter.bussiness.deposit.vo.DepositTypeVo
import com.ralsavex.hunter.bussiness.deposit.vo.HunterDepositBalanceVo
import com.ralsavex.hunter.bussiness.deposit.vo.HunterPublishSecretBondVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.common.util.FontUtils
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.databinding.FragmentBuyerDepositBinding
import com.ralsavex.hunter.event.bus.LogoutEvent
import com.ralsavex.hunter.bussiness.maintab.buy.event.RefreshEvent
import com.ralsavex.hunter.support.dialog.content.HunterTitleContentDialog
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.hunter.support.util.LogUtils
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.zzrouter.annotation.RouteParam
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * Implements View.OnClickListener itself, so one onClick handles every click registered in
 * onViewCreated and its setup helpers.
 */
@RouteParam
class DepositFragment : CheckSupportBaseFragment(), View.OnClickListener {

    /**
     * Only the value "0" selects the buyer role in onViewCreated; any other value, including an
     * empty one, gives the seller role.
     */
    @RouteParam(name = "depositLineType")
    private val depositLineType: String = "0"
    /**
     * Written once in onViewCreated, and read by loadSecretBond, onResume and the recharge branch
     * of onClick, so those rely on onViewCreated having run first.
     */
    private var buyer = true
    /**
     * Null until loadSecretBond succeeds. While it is null, showBondDescription does nothing, the
     * withdraw tip is empty and the withdraw success message falls back to a fixed text.
     */
    private var secretBond: HunterPublishSecretBondVo? = null
    /**
     * Holds the last balance from loadBalance. showWithdrawDialog checks it and puts its
     * displayBalance into the tip, so the previous value stays in use when a reload fails.
     */
    private var balance: HunterDepositBalanceVo? = null
    /**
     * Backing field for binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentBuyerDepositBinding? = null
    /**
     * Sent with the balance, pay and withdraw requests. onViewCreated resets it to the buyer or
     * seller code, and the third value of every entry in buyerTypes and sellerTypes repeats that
     * same code.
     */
    private var bizType = "102"
    /**
     * Four filter entries per role, the same count as the pager indexes 0 to 3 that onClick
     * switches between.
     */
    private val buyerTypes = arrayListOf(
        DepositTypeVo("全部", "", "102"),
        DepositTypeVo("支付", "1", "102"),
        DepositTypeVo("退款", "2", "102"),
        DepositTypeVo("扣除", "3", "102")
    )

    /**
     * Same four labels and second values as buyerTypes; only the third value differs.
     */
    private val sellerTypes = arrayListOf(
        DepositTypeVo("全部", "", "913064"),
        DepositTypeVo("支付", "1", "913064"),
        DepositTypeVo("退款", "2", "913064"),
        DepositTypeVo("扣除", "3", "913064")
    )
    /**
     * Created in onViewCreated from the list that matches the role, then set as the pager's
     * adapter.
     */
    private lateinit var typeAdapter: DepositTypeAdapter
    /**
     * Throws a NullPointerException through !! when read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentBuyerDepositBinding
        get() = _binding!!

    // 滚动阈值，超过此值后显示回到顶部按钮
    private val scrollThreshold = UtilsRegistry.SCREEN.getScreenHeight()

    /**
     * 加载余额
     */
    private fun loadBalance() {
        // Fetches the balance for the current bizType. Non-null data is cached and written into
        // the header texts, while null data, errors and failures leave both the views and balance
        // as they were.
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java)
            .postHunterDepositBalance(bizType)
            .enqueue(object : ZZCallback<HunterDepositBalanceVo>(this) {
                override fun onSuccess(data: HunterDepositBalanceVo?) {
                    data?.let {
                        balance = it
                        FontUtils.applyInterBold(binding.secondText)
                        binding.thirdText.text = it.displayBalance()
                        FontUtils.applyInterBold(binding.thirdText)
                        binding.seventhText.text = it.hint
                        binding.eighthText.text = it.tips
                    }
                }

                override fun onError(throwable: Throwable) {
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                }
            })
    }

    /**
     * 加载保证金声明
     */
    private fun loadSecretBond() {
        // Picks the config key by role, so buyer must already be set from depositLineType when
        // this runs.
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java).let {
            if (buyer) it.getFeconfConfig("hunterPublishSecretBond") else it.getFeconfConfig("hunterPublishSecretSellerBond")
        }
            .enqueue(object : ZZCallback<HunterPublishSecretBondVo>(this) {
                override fun onSuccess(data: HunterPublishSecretBondVo?) {
                    // A null result also overwrites any earlier value.
                    secretBond = data
                }

                override fun onError(throwable: Throwable) {
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                }
            })
    }

    /**
     * 请求支付链接
     */
    private fun requestPayUrl(amount: Long) {
        // The amount is multiplied by 100 before it is sent, so 50 becomes "5000". Zero or a
        // negative amount sends null instead of an amount.
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java).getHunterDepositPaying(
            bizType, if (amount > 0) (amount * 100).toString() else null
        ).enqueue(object : ZZCallback<DepositPayRequestVo>(this) {
            override fun onSuccess(data: DepositPayRequestVo?) {
                // A realPerson of 0 stops payment and shows the real-person prompt. Any other
                // value, or null data, goes on to the pay page built from zzPayId and mchid.
                if (data != null && data.realPerson == 0) {
                    showRealNameDialog()
                } else {
                    val url = String.format(
                        "https://m.shop.example/wechat/m-pay.html?payid=%s&mchid=%s#/home",
                        data?.zzPayId, data?.mchid
                    )
                    RouteHelper.fromUrl(url).navigate(activity)
                }
            }

            override fun onError(throwable: Throwable) {
                ToastBuilder.make("服务异常，请稍后再试", CroutonStyle.ALERT).show()
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                // Falls back to the fixed service-error text when the server sends no message.
                ToastBuilder.make(errMsg ?: "服务异常，请稍后再试", CroutonStyle.ALERT).show()
            }
        })
    }

    /**
     * The balance is not loaded here because onResume loads it, and onResume also runs on the
     * first show.
     */
    private fun initData() {
        loadSecretBond()
    }

    /** 实名认证弹窗
     */
    fun showRealNameDialog() {
        // The dialog is not cancelable and is not closed by back. Only event code 1002 is handled,
        // and it opens the real-person auth page.
        DialogBuilder.create().setTag("HunterTitleContentLeftAndRightTwoBtnType").setConfig(
            DialogParams<Any>().setTitle("提示")
                .setContent("为了保证您的保证金账户安全，请先实人认证")
                .setItems(arrayOf("取消", "去认证"))
        )
            .setSettings(
                DialogLayoutConfig().setCancelable(false)
                    .setCloseOnBack(false).setGravity(0)
            )
            .setCallbacks(object : DialogCallbacks<Any>() {
                override fun onEvent(event: DialogEvent) {
                    when (event.code) {
                        1002 -> {
                            RouteHelper.fromUrl("https://m.shop.example/platform/appsupport/index.html#/realpersonauth/state?from=hunter_bond_home_page&isme=1&verified=0")
                                .navigate(activity)
                        }
                    }
                }
            }).show(fragmentManager)
    }

    override fun onClick(v: View?) {
        // Reports the click for tracking before dispatch, so ids without a branch below are
        // tracked too.
        AutoTrackClick.autoTrackOnClick(v)
        when (v?.id) {
            R.id.zg -> finish() // 关闭页面
            // Each tab branch shows one pager page without animation and posts RefreshEvent. It
            // then bolds its own label, shows its own icon, resets the other three labels to
            // normal and hides their icons. Here axl pairs page 0 with firstText and firstIcon.
            R.id.axl -> {
                binding.pager.setCurrentItem(0, false)
                // 发送一个刷新事件
                EventBusHelper.post(RefreshEvent())
                binding.firstText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置字号
                binding.firstText.setTextColor(Color.parseColor("#111111")) // 设置文字颜色
                binding.firstText.typeface = Typeface.defaultFromStyle(Typeface.BOLD) // 设置为加粗字体
                binding.firstIcon.visibility = View.VISIBLE // 显示该图标
                // 设置除了firstText以外的其他 TextView 恢复默认效果
                binding.fifthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.fifthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.fifthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.thirdIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.sixthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.sixthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.sixthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.fourthIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.fourthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.fourthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.fourthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.secondIcon.visibility = View.INVISIBLE // 隐藏该图标
            }
            // ayu pairs page 1 with fifthText and thirdIcon.
            R.id.ayu -> {
                binding.pager.setCurrentItem(1, false)
                // 发送一个刷新事件
                EventBusHelper.post(RefreshEvent())
                binding.firstText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.firstText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.firstText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.firstIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.fifthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置字号
                binding.fifthText.setTextColor(Color.parseColor("#111111")) // 设置文字颜色
                binding.fifthText.typeface = Typeface.defaultFromStyle(Typeface.BOLD) // 设置为加粗字体
                binding.thirdIcon.visibility = View.VISIBLE // 显示该图标
                binding.sixthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.sixthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.sixthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.fourthIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.fourthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.fourthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.fourthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.secondIcon.visibility = View.INVISIBLE // 隐藏该图标
            }
            // ay4 pairs page 3, not page 2, with fourthText and secondIcon, so the pager order
            // differs from the order of these branches.
            R.id.ay4 -> {
                binding.pager.setCurrentItem(3, false)
                // 发送一个刷新事件
                EventBusHelper.post(RefreshEvent())
                binding.firstText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.firstText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.firstText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.firstIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.fifthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.fifthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.fifthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.thirdIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.sixthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.sixthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.sixthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.fourthIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.fourthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置字号
                binding.fourthText.setTextColor(Color.parseColor("#111111")) // 设置文字颜色
                binding.fourthText.typeface = Typeface.defaultFromStyle(Typeface.BOLD) // 设置为加粗字体
                binding.secondIcon.visibility = View.VISIBLE // 显示该图标
            }
            // az5 pairs page 2 with sixthText and fourthIcon.
            R.id.az5 -> {
                binding.pager.setCurrentItem(2, false)
                // 发送一个刷新事件
                EventBusHelper.post(RefreshEvent())
                binding.firstText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.firstText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.firstText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.firstIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.fifthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.fifthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.fifthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.thirdIcon.visibility = View.INVISIBLE // 隐藏该图标
                binding.sixthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置字号
                binding.sixthText.setTextColor(Color.parseColor("#111111")) // 设置文字颜色
                binding.sixthText.typeface = Typeface.defaultFromStyle(Typeface.BOLD) // 设置为加粗字体
                binding.fourthIcon.visibility = View.VISIBLE // 显示该图标
                binding.fourthText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    13f
                ) // 设置为默认字号
                binding.fourthText.setTextColor(Color.parseColor("#111111")) // 设置为默认文字颜色
                binding.fourthText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL) // 设置为常规字体
                binding.secondIcon.visibility = View.INVISIBLE // 隐藏该图标
            }
            R.id.adf -> { // 保证金说明
                showBondDescription()
            }
            R.id.i6 -> { // 充值
                // Buyers go through the payable-amount query before their dialog opens; sellers
                // open their dialog directly.
                if (buyer) {
                    queryDishonorPayable()
                } else {
                    showSellerRecharge()
                }
            }
            R.id.ii -> { // 提现
                showWithdrawDialog()
            }
            R.id.a6f -> { //返回顶部
                // Once scrollY drops below scrollThreshold, the scroll listener set in
                // onViewCreated hides photoView again.
                binding.scrollView.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * 显示提现弹窗
     */
    private fun showWithdrawDialog() {
        // Allows withdrawal only when isNegative is not true and the parsed balance is above zero.
        // For example, "12.50" opens the dialog, while "0" or a true negative flag shows the
        // insufficient-balance toast.
        if (balance?.isNegative != true && !(UtilsRegistry.PARSE.parseDouble(
                balance?.balance
            ) <= 0.0)
        ) {
            // Every "%%" in the tip from secretBond is replaced with the display balance. With no
            // config loaded, the dialog body is empty.
            val tip = secretBond?.tixianTip ?: ""
            DialogBuilder.create()
                .setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
                .setConfig(
                    DialogParams<Any>()
                        .setTitle("提现提示").setData(
                            HunterTitleContentDialog.ContentDialogConfig.factory.createWithTitle(
                                tip.replace("%%", balance?.displayBalance() ?: "")
                            ).apply {
                                width = UtilsRegistry.DIMENSION.dp2px(300f)
                            })
                        .setItems(arrayOf("考虑一下", "确认提现"))
                )
                .setSettings(
                    DialogLayoutConfig().setCancelable(false).setCloseOnBack(false)
                        .setGravity(0)
                )
                .setCallbacks(object : DialogCallbacks<Any>() {
                    override fun onEvent(event: DialogEvent?) {
                        if (event == null) return
                        when (event.code) {
                            // Only event code 1002 starts withdraw; other codes do nothing here.
                            1002 -> withdraw()
                        }
                    }
                })
                .show(fragmentManager)
        } else {
            ToastBuilder.make("保证金余额不足，无法提现", CroutonStyle.ALERT).show()
        }
    }

    /**
     * 提现
     */
    fun withdraw() {
        // Busy state is set before the request and cleared in each of the three callbacks.
        setOnBusy(true)
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java).getHunterDepositWithdraw(bizType)
            .enqueue(object : ZZCallback<Any>(this) {
                override fun onSuccess(data: Any?) {
                    setOnBusy(false)
                    // 发送一个刷新事件
                    EventBusHelper.post(RefreshEvent())
                    // Reloads the balance after posting RefreshEvent, so the header shows the new
                    // value without waiting for onResume.
                    loadBalance()
                    LogUtils.log(
                        UtilsRegistry.APP.topActivity,
                        secretBond?.tixianSuccess ?: "提现成功",
                        1
                    )
                }

                override fun onError(throwable: Throwable) {
                    setOnBusy(false)
                    WebCookieUtils.showShareErrorToast()
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    setOnBusy(false)
                    WebCookieUtils.showToastMessage(errMsg)
                }
            })
    }

    /**
     * 显示说明弹窗
     */
    private fun showBondDescription() {
        // Nothing is shown when no config has loaded. An empty list still opens the dialog, with
        // an empty body.
        val descList = secretBond?.bondDescList
        if (descList != null) {
            val bondDesc = StringBuffer()
            // Joins the entries with newlines and no trailing one, so [a, b, c] becomes "a\nb\nc".
            var i = 0
            for (s in descList) {
                if (i != descList.size - 1) {
                    bondDesc.append(s + "\n")
                } else {
                    bondDesc.append(s)
                }
                i++
            }

            DialogBuilder.create()
                .setTag("HunterTitleContentViewLeftAndRightTwoBtnTypeV2")
                .setConfig(
                    DialogParams<Any>().setTitle("保证金说明").setData(
                        HunterTitleContentDialog.ContentDialogConfig.factory.createWithTitle(
                            bondDesc.toString()
                        ).apply {
                            width = UtilsRegistry.DIMENSION.dp2px(300f)
                        })
                        .setItems(arrayOf("我知道了"))
                )
                .setSettings(
                    DialogLayoutConfig().setCancelable(true).setContainerClickable(false)
                        .setCloseOnBack(false).setGravity(0)
                )
                .setCallbacks(object : DialogCallbacks<Any>() {
                    override fun onEvent(event: DialogEvent) {
                        when (event.code) {
                        }
                    }
                })
                .show(fragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        _binding = FragmentBuyerDepositBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not held, which makes binding
        // throw until the next onCreateView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        //刷新余额
        loadBalance()
        // Only the buyer page reports a show event, and it does so on every resume.
        if (buyer) {
            LegoTracer.traceParams("buyerDepositPage", "buyerDepositPageShow")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstImage.setOnClickListener(this)
        // Must run before the bizType, title, adapter and initData lines below, which all read
        // buyer.
        buyer = depositLineType == "0"
        bizType = if (buyer) "102" else "913064"
        binding.titleText.setText(if (buyer) "买家保证金" else "严选联盟保证金")
        typeAdapter = DepositTypeAdapter(if (buyer) buyerTypes else sellerTypes, this, buyer)
        // With swiping off, pages change only through the tab branches in onClick.
        binding.pager.setUserInputEnabled(false)
        binding.pager.adapter = typeAdapter
        binding.pager.setCurrentItem(0, false)
        // On every scroll change, the listener also shows or hides the back-to-top photoView by
        // comparing scrollY with scrollThreshold.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // 检查是否滑动到底部
            if (scrollY == (v.getChildAt(0)?.measuredHeight ?: 0) - v.measuredHeight) {
                EventBusHelper.post(LogoutEvent())
            }
            // 判断是否需要显示回到顶部按钮
            if (scrollY >= scrollThreshold) {
                binding.photoView.visibility = View.VISIBLE
            } else {
                binding.photoView.visibility = View.INVISIBLE
            }
        })
        binding.photoView.setOnClickListener(this)
        setupButtonListeners()
        setupTabListeners()
        // Runs last so that loadSecretBond sees the role set above.
        initData()
    }

    private fun setupButtonListeners() {
        binding.secondContainer.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
    }

    private fun setupTabListeners() {
        binding.firstLayout.setOnClickListener(this)
        binding.fourthLayout.setOnClickListener(this)
        binding.fifthLayout.setOnClickListener(this)
        binding.secondLayout.setOnClickListener(this)
    }

    /**
     * 查询暗拍应充值金额
     */
    private fun queryDishonorPayable() {
        // Always opens the buyer dialog afterwards, passing the payable amount on success and null
        // on failure or error.
        setOnBusy(true)
        ZZGlobalConfig.getClientConfig().create(DepositApi::class.java)
            .postAuctionDishonorPayableAmount()
            .enqueue(object : ZZCallback<AuctionDishonorPayableAmountVo>(this) {
                override fun onSuccess(data: AuctionDishonorPayableAmountVo?) {
                    setOnBusy(false)
                    val msg = "查询暗拍应充值金额成功, payableAmt=${data?.payableAmt}分"
                    showBuyerRecharge(data?.payableAmt)
                }

                override fun onFail(respCode: Int, errMsg: String?) {
                    setOnBusy(false)
                    val msg = "查询暗拍应充值金额失败, respCode=$respCode, errMsg=$errMsg"
                    showBuyerRecharge(null)
                }

                override fun onError(throwable: Throwable) {
                    setOnBusy(false)
                    showBuyerRecharge(null)
                }
            })
    }

    /**
     * 显示买家保证金充值弹窗
     */
    private fun showBuyerRecharge(amount: Long?) {
        // Returns without showing a dialog when there is no top activity.
        val activity = UtilsRegistry.APP.topActivity ?: return
        // payableAmt is in fen, going by the message built in queryDishonorPayable, and toCeilYuan
        // turns it into the dialog's starting value. A null from a failed query is passed through
        // to it as is.
        val initialAmount = BuyerDepositRechargeDialog.toCeilYuan(amount)
        val dialog = BuyerDepositRechargeDialog(activity, initialAmount, object : BuyerDepositRechargeDialog.ConfirmListener {
            override fun onAmountConfirmed(amount: Long) {
                // 元转分（乘以100）
                requestPayUrl(amount)
            }
        })
        dialog.show()
    }

    /**
     * 显示卖家保证金充值弹窗
     */
    private fun showSellerRecharge() {
        // Opens only when the top activity is a BaseActivity; otherwise the recharge click shows
        // nothing.
        if (UtilsRegistry.APP.topActivity is BaseActivity){
            SellerRechargeDialog(UtilsRegistry.APP.topActivity!!, object : SellerRechargeDialog.RechargeConfirmListener {
                override fun onRechargeConfirmed(amount: Long) {
                    // 元转分（乘以100）
                    requestPayUrl(amount)
                }
            }).show()
        }
    }

    companion object
}
