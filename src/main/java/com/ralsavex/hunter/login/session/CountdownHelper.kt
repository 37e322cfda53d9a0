/*
 * Runs a seconds countdown on a TextView. start disables the view and starts an Android
 * CountDownTimer, each tick writes the prefix and the remaining seconds, and finish restores the
 * default text and notifies the listener. cancel stops the timer early, restores the text and
 * re-enables the view. The timer is built once in init, with max and interval given in seconds.
 */
package com.ralsavex.hunter.login.session

import android.os.CountDownTimer
import android.widget.TextView

/**
 * @className: CountdownHelper
 * @description: 倒计时帮助类
 */
class CountdownHelper(
    private var textView: TextView?,
    pre: String?,
    private var defaultText: String?,
    max: Int,
    interval: Int
) {
    private var timer: CountDownTimer?

    interface CountdownListener {
        /**
         * description: 倒计时结束的回调函数
         */
        fun onCountdownFinished()
    }

    private var listener : CountdownListener? = null

    /**
     * description: 用于控制倒计时的文案展示
     */
    private var alternate = true

    fun setAlternate(alternate: Boolean) {
        this.alternate = alternate
    }

    fun setListener(listener: CountdownListener?) {
        this.listener = listener
    }

    init {
        // The tick period is 10 ms shorter than interval seconds. With max 60 and interval 1, the
        // timer runs for 60000 ms and ticks every 990 ms.
        timer = object : CountDownTimer((max * 1000).toLong(), (interval * 1000 - 10).toLong()) {
            override fun onFinish() {
                textView ?: return
                textView?.text = defaultText
                listener?.onCountdownFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                textView ?: return
                // Adding 15 ms before the division shows the whole second for a value just below
                // it, so 59990 ms displays as 60. alternate picks between "pre(60s)" and "pre
                // 60s".
                if (alternate) {
                    textView?.text =
                        String.format("%s(%ss)", pre, (millisUntilFinished + 15) / 1000)
                    return
                }
                textView?.text =
                    String.format("%s %ss", pre, (millisUntilFinished + 15) / 1000)
            }
        }
    }

    fun cancel() {
        timer?.cancel()
        textView?.apply {
            text = defaultText
            isEnabled = true
        }
    }

    fun setTextColor(textColor: Int) {
        textView?.setTextColor(textColor)
    }

    fun start() {
        textView ?: return
        textView?.isEnabled = false
        timer?.start()
    }
}
