package com.ralsavex.hunter.login.util;

import android.widget.TextView;

import com.ralsavex.hunter.login.session.CountdownHelper;

/**
 * "Send code" countdown of the login pages, run by {@link CountdownHelper}: while counting the
 * button is disabled and shows "{countingText}(Ns)", at the end it shows finishText.
 */
public class CountdownButton {

    /** Told when the countdown ends. */
    public interface CountdownListener {
        void onCountdownFinish();
    }

    private final CountdownHelper helper;

    public CountdownButton(TextView view, String countingText, String finishText, int totalSeconds, int intervalSeconds) {
        helper = new CountdownHelper(view, countingText, finishText, totalSeconds, intervalSeconds);
    }

    public void setListener(final CountdownListener listener) {
        helper.setListener(listener == null ? null : listener::onCountdownFinish);
    }

    public void setCountdownListener(CountdownListener listener) {
        setListener(listener);
    }

    /** Text colour of the button. */
    public void setTextColor(int color) {
        helper.setTextColor(color);
    }

    public void start() {
        helper.start();
    }

    public void cancel() {
        helper.cancel();
    }
}
