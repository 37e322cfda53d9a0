/*
 * Shows a countdown as zero-padded hour, minute and second fields, measured against server time
 * rather than the device clock. Callers first call setEndTime with a remaining duration, which
 * fixes an absolute end point, and then call startCountDown. That builds a CountDownTimer that
 * refreshes the fields every second and reports the end through CountDownCompleteCallback. The
 * view cancels its timer when it is detached. If a start asked for it, the view restarts from the
 * stored end point when it is attached again, so the display stays right after time spent off
 * screen. The styling methods apply one color or one size to all five text fields.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.common.util.FontUtils;
import com.ralsavex.hunter.support.util.ServerTime;

import app.util2.UtilsRegistry;

// 倒计时视图
public class HomeAnpaiCountDownTimeView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView titleText;
    private TextView separatorText;

    /**
     * Absolute end point on the server clock, set by setEndTime. Each start reads it again, so a
     * restarted timer uses the true time left rather than the time left when it was first started.
     */
    private long endTimeMillis;
    /**
     * Set only by a start with onAttached true, and cleared once the countdown ends.
     * onAttachedToWindow restarts the timer only while it is true.
     */
    private boolean resumeOnAttach;
    private CountDownTimer countDownTimer;
    private CountDownCompleteCallback completeCallback;
    private Typeface typeface = FontUtils.interBoldTypeface;
    private boolean hasEndTime = false; // 当前是否有结束时间，默认没有

    public HomeAnpaiCountDownTimeView(Context context) {
        super(context);
        initViews(context);
    }

    public HomeAnpaiCountDownTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeAnpaiCountDownTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 更新时间的方法
    private void updateTimeText(long totalSeconds) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body. The same guard opens most methods in these views.
        if (PatchProxy.proxy(new Object[]{totalSeconds}, this, changeQuickRedirect, false, 7000, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        // Example: 3725 seconds gives seconds 5, totalMinutes 62, hours 1 and minutes 2, shown as
        // 01:02:05. Hours are not wrapped at 24, so 90000 seconds shows 25 hours.
        int seconds = (int) (totalSeconds % 60);
        int totalMinutes = (int) (totalSeconds / 60);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        // 更新TextView上的文本
        hourText.setText(new StringBuilder().append(hours < 10 ? "0" : "").append(hours));
        minuteText.setText(new StringBuilder().append(minutes < 10 ? "0" : "").append(minutes));
        secondText.setText(new StringBuilder().append(seconds < 10 ? "0" : "").append(seconds));
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6992, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Inflates with attachToRoot true, so the layout's children sit directly in this
        // LinearLayout and findViewById on this view finds the five text fields.
        LayoutInflater.from(context).inflate(R.layout.zs, this, true);
        hourText = findViewById(R.id.bm3);
        minuteText = findViewById(R.id.boc);
        secondText = findViewById(R.id.btv);
        separatorText = findViewById(R.id.bod);
        titleText = findViewById(R.id.bm4);
    }

    /**
     * 外界调用此方法执行倒计时
     *
     * @param onAttached 为 true 时记录下来，视图重新挂载时恢复倒计时
     */
    public void startCountDown(boolean onAttached) {
        if (PatchProxy.proxy(new Object[]{(byte) (onAttached ? 1 : 0)}, this, changeQuickRedirect, false, 6994, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        // Returning here also skips cancelTimer, so calling start before setEndTime has received a
        // positive duration leaves any running timer as it is.
        if (!hasEndTime) { // 没有结束时间，不执行
            return;
        }
        // A false argument never clears the flag. The restart from onAttachedToWindow passes
        // false, so the countdown keeps resuming on later attaches until it ends.
        if (onAttached) {
            this.resumeOnAttach = onAttached;
        }
        // Cancelling first stops repeated starts from leaving two timers writing to the same
        // fields.
        cancelTimer();
        // Example: an end point 90000 ms past the current server time gives leftTime 90000, which
        // is a 90 second timer.
        long leftTime = endTimeMillis - ServerTime.currentServerTime();
        if (leftTime <= 0) { // 结束了
            resumeOnAttach = false;

            updateTimeText(0);
            // 结束回调
            if (completeCallback != null) {
                // Reports 1000 when the end point has already passed at start, unlike the 0 that
                // onFinish reports.
                completeCallback.onComplete(1000);
            }
            return;
        }
        // Ticks every 1000 ms. onTick truncates to whole seconds, so 89600 ms left shows 00:01:29.
        this.countDownTimer = new CountDownTimer(leftTime, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.os.CountDownTimer
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7005, new Class[0], Void.TYPE).isSupported)
                    return;
                updateTimeText(0);
                // Clears the outer view's flag, so a later attach does not restart a countdown
                // that has finished.
                HomeAnpaiCountDownTimeView.this.resumeOnAttach = false;
                // 结束回调
                if (completeCallback != null) {
                    completeCallback.onComplete(0);
                }
            }

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, changeQuickRedirect, false, 7004, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
                    return;
                updateTimeText(millisUntilFinished / 1000);
            }
        };
        this.countDownTimer.start();
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6995, new Class[0], Void.TYPE).isSupported)
            return;
        // Does nothing when no timer exists. Setting the field to null lets later calls see that
        // no timer is active.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], Void.TYPE).isSupported)
            return;
        super.onAttachedToWindow();
        if (this.resumeOnAttach) {
            // Passes false so the resume flag is left as it is. If the end point passed while the
            // view was detached, startCountDown ends at once with callback value 1000.
            startCountDown(false);
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7002, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDetachedFromWindow();
        // Only ticking stops. The end point and the resume flag are kept, so attaching the view
        // again can restart the countdown.
        cancelTimer();
    }

    public void setAllTextColors(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 6996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // resId is a color resource id, resolved to a color for each field.
        hourText.setTextColor(UtilsRegistry.ResourceUtils.getColor(resId));
        minuteText.setTextColor(UtilsRegistry.ResourceUtils.getColor(resId));
        secondText.setTextColor(UtilsRegistry.ResourceUtils.getColor(resId));
        separatorText.setTextColor(UtilsRegistry.ResourceUtils.getColor(resId));
        titleText.setTextColor(UtilsRegistry.ResourceUtils.getColor(resId));
    }

    public void setCountDownCompleteCallback(CountDownCompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
    }

    // 传入剩余时长，换算成基于服务器时间的结束时间点
    public void setEndTime(long leftTime) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(leftTime)}, this, changeQuickRedirect, false, 6993, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (leftTime > 0) {
            hasEndTime = true;
        } else {
            hasEndTime = false;
        }
        // Example: leftTime 60000 at server time T stores T + 60000. A zero or negative input
        // still stores an end point but clears hasEndTime, so startCountDown returns at once.
        this.endTimeMillis = leftTime + ServerTime.currentServerTime();
    }

    public void setTextSize(int size) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 6999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The size is read in scaled pixels (sp), so it follows the user's font scale.
        hourText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        minuteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        separatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public interface CountDownCompleteCallback {
        /**
         * Receives 0 when a running timer finishes, and 1000 when startCountDown finds the end
         * point already passed.
         */
        void onComplete(long remainingTime);
    }
}
