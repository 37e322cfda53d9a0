package com.ralsavex.hunter.login.util;

import android.widget.TextView;

import com.ralsavex.hunter.login.session.CountdownHelper;

/**
 * "Send code again" countdown of the bind-phone page, run by {@link CountdownHelper}.
 */
public class CountDownHelper {

    /** Told when the countdown ends. */
    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }

    private final CountdownHelper helper;

    public CountDownHelper(TextView view, String countingText, String finishText, int totalSeconds, int intervalSeconds) {
        helper = new CountdownHelper(view, countingText, finishText, totalSeconds, intervalSeconds);
    }

    public void setOnCountDownFinishListener(final OnCountDownFinishListener listener) {
        helper.setListener(listener == null ? null : listener::onCountDownFinish);
    }

    public void start() {
        helper.start();
    }

    public void cancel() {
        helper.cancel();
    }
}
