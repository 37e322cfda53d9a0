/*
 * Shows a spike countdown as zero-padded hours, minutes and seconds, driven by a CountDownTimer
 * that runs from the server clock to a configured end time. Callers set the end time and an
 * optional completion callback, then call startCountDown. The counting flag records that a
 * countdown was requested, so reattaching the view to a window restarts it, while detaching
 * cancels the timer. When the spike flag on HomeItemFragment is off, the view shows zeros and
 * starts nothing.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.support.util.ServerTime;

public class HomeSpikeCountDownTimeView extends LinearLayout {

    /**
     * PatchProxy consults this at the top of each proxied method; when it reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    private CountDownTimer countDownTimer;

    /**
     * Absolute end instant compared against ServerTime.currentServerTime(), so it must use the
     * same clock and unit; the difference is handed to CountDownTimer as milliseconds.
     */
    private long endTime;
    private CountDownCompleteCallback completeCallback;
    /**
     * Set to true only by startCountDown(true), and set back to false when the countdown ends or
     * has already passed; onAttachedToWindow reads it to decide whether to restart.
     */
    private boolean counting;

    public HomeSpikeCountDownTimeView(Context context) {
        super(context);
        initView(context);
    }

    public HomeSpikeCountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeSpikeCountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 刷新倒计时显示
     */
    private void updateCountDownText(long second) {
        if (PatchProxy.proxy(new Object[]{new Long(second)}, this, changeQuickRedirect, false, 7199, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // Splits a count of whole seconds: 3725 gives 3725 % 60 = 5 seconds and 62 total minutes,
        // which is hour 1 and minute 2, shown as 01:02:05.
        int seconds = (int) (second % 60);
        int minuteTotal = (int) (second / 60);
        int hour = minuteTotal / 60;
        int minute = minuteTotal % 60;
        // Hours are padded only below 10 and are not wrapped at 24, so a 100-hour countdown
        // displays 100 in the hour field.
        if (hour < 10) {
            hourText.setText(new StringBuilder().append("0").append(hour));
        } else {
            hourText.setText(new StringBuilder().append(hour));
        }
        if (minute < 10) {
            minuteText.setText(new StringBuilder().append("0").append(minute));
        } else {
            minuteText.setText(new StringBuilder().append(minute));
        }
        if (seconds < 10) {
            secondText.setText(new StringBuilder().append("0").append(seconds));
        } else {
            secondText.setText(new StringBuilder().append(seconds));
        }
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7196, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Passing this view as the parent attaches the inflated layout to it, so root is this view
        // and the three digit fields are looked up inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.a0f, this);
        hourText = root.findViewById(R.id.bm3);
        minuteText = root.findViewById(R.id.boc);
        secondText = root.findViewById(R.id.btv);
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(boolean resetCountDown) {
        if (PatchProxy.proxy(new Object[]{new Byte(resetCountDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7197, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // With no active spike, any running timer is cancelled, the view shows 00:00:00 and
        // returns before any timer is created.
        if (!HomeItemFragment.isSpikeActive) {
            cancelCountDown();
            updateCountDownText(0);
            return;
        }
        // A call with false leaves counting as it is, which lets onAttachedToWindow restart the
        // countdown without changing the flag.
        if (resetCountDown) {
            counting = resetCountDown;
        }
        // The previous timer is cancelled before a new one is built, so two timers never write to
        // the same text fields.
        cancelCountDown();
        // Remaining time is recomputed from the server clock on every start, so a restart after a
        // detach resumes at the real remaining time rather than where the old timer stopped.
        long diff = endTime - ServerTime.currentServerTime();
        // An end time that has already passed finishes at once, and the callback receives 1000
        // here, whereas a timer that runs out passes 0.
        if (diff <= 0) {
            counting = false;
            updateCountDownText(0);
            if (completeCallback != null) {
                completeCallback.onCountDownEnd(1000);
            }
            return;
        }
        // Ticks once per second, and onTick truncates to whole seconds: 5999 ms remaining displays
        // as 00:00:05.
        countDownTimer = new CountDownTimer(diff, 1000) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 7203, new Class[]{long.class}, void.class).isSupported) {
                    return;
                }
                updateCountDownText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7204, new Class[0], void.class).isSupported) {
                    return;
                }
                updateCountDownText(0);
                // Clearing counting here stops a later reattach from restarting a countdown that
                // has already finished.
                counting = false;
                if (completeCallback != null) {
                    completeCallback.onCountDownEnd(0);
                }
            }
        }.start();
    }

    /**
     * 取消
     */
    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7198, new Class[0], void.class).isSupported) {
            return;
        }
        // The null check turns repeated calls into no-ops, and nulling the field means no stale
        // timer remains referenced after cancellation.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7200, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Restarts only when a countdown was requested and has not ended; passing false keeps the
        // flag unchanged.
        if (counting) {
            startCountDown(false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7201, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks to an off-screen view, while counting stays set so the
        // next attach restarts from the server clock.
        cancelCountDown();
    }

    public void setCountDownCompleteCallback(CountDownCompleteCallback callback) {
        this.completeCallback = callback;
    }

    /**
     * Takes effect at the next startCountDown; a timer that is already running keeps its old
     * duration.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Invoked with 1000 when a start finds the end already passed, or with 0 when a running timer
     * finishes.
     */
    public interface CountDownCompleteCallback {
        void onCountDownEnd(long leftSeconds);
    }
}
