/*
 * Shows a promotional pop-up built from a DialogParams payload, with title, images, a formatted
 * price, a live countdown and up to two image buttons. bindView looks up the views and attaches
 * click handling, and initViews fills whichever of those views were found. The countdown runs as a
 * coroutine Job kept in countDownJob, which is cancelled before a restart and again in onDestroy.
 * Each click dismisses the dialog and reports an event code: 1000 for close, 1001 for the left
 * button and 1002 for the right. A button click then routes to the jumpUrl stored in that view's
 * tag.
 */
package com.ralsavex.uilib.dialog.module

import android.view.View
import androidx.annotation.Keep
import com.ralsavex.uilib.common.ZZTextView
import com.ralsavex.uilib.dialog.config.DialogDataType
import com.ralsavex.uilib.dialog.presenter.BaseDialog
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.util.FontProvider
import com.ralsavex.uilib.util.FrescoImageUtils
import app.price.impl.PriceModule
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.ralsavex.hunter.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 新人弹窗
 */
@DialogDataType(name = "newComerDialog")
class NewComerDialog: BaseDialog<NewComerDialog.DialogParams>(){

    private var bgImageView: ZZSimpleDraweeView? = null
    private var titleView: ZZTextView? = null
    private var subTitleView: ZZTextView? = null
    private var contentImageView: ZZSimpleDraweeView? = null
    private var priceView: ZZTextView? = null
    private var priceLabelView: ZZTextView? = null
    private var countdownView: ZZTextView? = null
    private var leftButtonImageView: ZZSimpleDraweeView? = null
    private var rightButtonImageView: ZZSimpleDraweeView? = null
    private var closeView: View? = null
    /**
     * Set in initViews before the countdown starts, so that onTick can append it to every tick's
     * text.
     */
    private var remainTimeSuffix = ""

    // 倒计时协程 Job，用于取消
    private var countDownJob: Job? = null

    /**
     * 启动协程倒计时
     * @param totalTime  倒计时总秒数
     * @param onTick     每秒回调，参数为当前剩余秒数，主线程回调
     * @param onStart    倒计时开始回调，主线程回调
     * @param onFinish   倒计时正常结束回调，主线程回调
     * @return Job       外部可调用 job.cancel() 停止
     */
    private fun countDownCoroutines(
        totalTime: Long,
        onTick: (Long) -> Unit,
        onStart: (() -> Unit)?,
        onFinish: (() -> Unit)?,
    ): Job {
        // 倒计时在后台线程发射，回调在最后的 flowOn 切换到主线程
        return kotlinx.coroutines.flow.flow {
            // The range includes 0, so totalTime + 1 values are emitted: 3 gives 3, 2, 1, 0. A
            // one-second delay follows each value, including 0, before completion.
            for (i in totalTime downTo 0L) {
                emit(i)
                // 每秒发射一次
                delay(1000L)
            }
        }
            // 上游发射在后台线程执行
            .flowOn(kotlinx.coroutines.Dispatchers.Default)
            // 主线程 onStart回调
            .onStart { onStart?.invoke() }
            // 主线程 onComplete回调，仅正常结束时回调
            .onCompletion { if (it == null) onFinish?.invoke() }
            // 主线程 每秒回调
            .onEach { onTick(it) }
            // 以上回调切换到主线程执行
            .flowOn(kotlinx.coroutines.Dispatchers.Main)
            .launchIn(kotlinx.coroutines.GlobalScope)
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, and shows the day part only when at
     * least one full day remains. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second,
     * so the result is "01天01:01:01 suffix", while 3725 gives "01:02:05 suffix".
     */
    private fun formatRemainTime(totalSeconds: Long, suffix: String): String {
        val days    = totalSeconds / 86400
        val hours   = totalSeconds / 3600 % 24
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (days > 0) {
            "${padTwoDigits(days)}天${padTwoDigits(hours)}:${padTwoDigits(minutes)}:${padTwoDigits(seconds)} $suffix"
        } else {
            "${padTwoDigits(hours)}:${padTwoDigits(minutes)}:${padTwoDigits(seconds)} $suffix"
        }
    }

    /**
     * 隐藏倒计时View
     */
    private fun onFinish() {
        // Called only when the flow completes without an error, so a cancelled countdown leaves
        // the view showing its last text.
        countdownView?.visibility = View.GONE
    }

    /**
     * Rewrites the whole countdown text on every emitted value.
     */
    private fun onTick(totalSeconds: Long) {
        countdownView?.text = formatRemainTime(totalSeconds, remainTimeSuffix)
    }

    /**
     * Adds a leading zero to values 0 to 9 only, so 5 becomes "05" and 100 days stays "100".
     */
    private fun padTwoDigits(number: Long): String = if (number > 9) "$number" else "0$number"

    override fun getLayoutId(): Int {
        return R.layout.new_comer_dialog
    }

    override fun initViews() {
        // Without config data the method returns before any view is filled or any countdown is
        // started.
        val data = config?.data ?: return

        FrescoImageUtils.setImageUrlNoAutoPlay(bgImageView, FrescoImageUtils.resizeUrl(data.backgroundUrl, 0))
        titleView?.text = data.title
        subTitleView?.text = data.subTitle

        closeView?.setOnClickListener(this)

        FrescoImageUtils.setImageUrlNoAutoPlay(contentImageView, FrescoImageUtils.resizeUrl(data.imgUrl, 0))
        priceView?.text = PriceModule.priceFormatter.normalizePrice(data.text)
        priceView?.typeface = FontProvider.getAkrobatExtraBoldTypeface()
        priceLabelView?.typeface = FontProvider.getAkrobatExtraBoldTypeface()

        // 倒计时：remainTime 单位毫秒，需 /1000
        remainTimeSuffix = data.remainTimeSuffix ?: ""
        // The payload's value is divided by 1000 with integer division, so 1500 becomes 1 second
        // and anything under 1000 becomes 0, which hides the countdown.
        val remainTimeSec = UtilsRegistry.parseUtil.parseLong(data.remainTime, 0L)/1000
        if (remainTimeSec > 0) {
            // Cancels any earlier timer, so that a repeated initViews does not leave two jobs
            // writing to the same view.
            countDownJob?.cancel()
            countDownJob = countDownCoroutines(
                totalTime = remainTimeSec,
                onTick = ::onTick,
                onStart = null,
                onFinish = ::onFinish,
            )
        } else {
            countdownView?.visibility = View.GONE
        }

        // 按钮：第一个为左按钮，第二个为右按钮
        val buttons = data.buttonInfoList
        // getOrNull skips a missing or null entry, leaving that button without an image or tag.
        // The tag holds the jumpUrl that onClick reads back.
        buttons?.getOrNull(0)?.let {
            FrescoImageUtils.setImageUrlNoAutoPlay(leftButtonImageView, FrescoImageUtils.resizeUrl(it.btnImg, 0))
            leftButtonImageView?.tag = it.jumpUrl
            leftButtonImageView?.setOnClickListener(this)
        }
        buttons?.getOrNull(1)?.let {
            FrescoImageUtils.setImageUrlNoAutoPlay(rightButtonImageView, FrescoImageUtils.resizeUrl(it.btnImg, 0))
            rightButtonImageView?.tag = it.jumpUrl
            rightButtonImageView?.setOnClickListener(this)
        }
    }

    override fun bindView(dialog: BaseDialog<DialogParams?>?, rootView: View) {
        bgImageView = rootView.findViewById(R.id.sdv_new_comer_bg)
        titleView = rootView.findViewById(R.id.tv_new_comer_title)
        subTitleView = rootView.findViewById(R.id.tv_new_comer_subtitle)
        priceView = rootView.findViewById(R.id.tv_new_comer_price)
        priceLabelView = rootView.findViewById(R.id.tv_price_label)
        countdownView = rootView.findViewById(R.id.tv_new_comer_countdown)
        contentImageView = rootView.findViewById(R.id.sdv_new_comer_content)
        leftButtonImageView = rootView.findViewById(R.id.sdv_new_comer_btn_bg_left)
        rightButtonImageView = rootView.findViewById(R.id.sdv_new_comer_btn_bg_right)
        leftButtonImageView?.setOnClickListener(this)
        rightButtonImageView?.setOnClickListener(this)
        closeView = rootView.findViewById(R.id.view_close)
        closeView?.setOnClickListener(this)
    }

    /**
     * Handles clicks by view id, and any other id does nothing. Both buttons navigate only when
     * their tag is a String, so a button with no jumpUrl just dismisses the dialog and reports its
     * event.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.sdv_new_comer_btn_bg_left) {
            // 左按钮
            dismissDialog()
            notifyEvent(1001)
            // 跳转按钮的 jumpUrl
            (v.tag as? String)?.let { RouteHelper.fromUrl(it).navigate(v.context) }
        } else if (v.id == R.id.sdv_new_comer_btn_bg_right) {
            // 右按钮
            dismissDialog()
            notifyEvent(1002)
            (v.tag as? String)?.let { RouteHelper.fromUrl(it).navigate(v.context) }
        } else if (v.id == R.id.view_close) {
            // 关闭按钮
            dismissDialog()
            notifyEvent(1000)
        }
    }

    /**
     * The job is launched in GlobalScope, which is not tied to any lifecycle, so it keeps ticking
     * unless it is cancelled here.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownJob?.cancel()
    }

    @Keep
    class DialogParams {
        var title: String? = null
        var imgWidth: String? = null
        var buttonInfoList: MutableList<ButtonVo?>? = null
        var subTitle: String? = null
        var imgUrl: String? = null
        var remainTimeSuffix: String? = null //倒计时后面的显示
        var
        remainTime: String? = null //活动剩余时长 毫秒
        var imgHeight: String? = null
        var text: String? = null
        var backgroundUrl: String? = null
        @Keep
        class ButtonVo {
            var jumpUrl: String? = null
            var btnImg: String? = null
            var buttonType: String? = null
            var buttonText: String? = null
        }
    }
}
