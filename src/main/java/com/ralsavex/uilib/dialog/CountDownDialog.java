/*
 * Adds a countdown to one button of the two-button title and content dialog. After the base views
 * exist, initViews reads a duration and a button index from the config and, if both are usable,
 * starts a one-second RxJava timer. Each tick becomes the number of seconds left, which is written
 * into that button's label while the button stays disabled. When the count reaches zero, the plain
 * label comes back and the button is enabled again. The subscription is kept in a field so that
 * close can stop the timer.
 */
package com.ralsavex.uilib.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;

import java.util.concurrent.TimeUnit;

/**
 * Dialog for time count down
 */
@DialogDataType(name = "countDownTitleContentLeftAndRightTwoButtonType")
public class CountDownDialog extends TitleContentLeftRightTwoBtnDialog {
    /**
     * Checked at the top of each method: when PatchProxy reports the redirect as supported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Countdown length in seconds, read from the config. Zero or less means no timer is started.
     */
    private int totalSeconds = 0;

    /**
     * Picks the counting button: 0 is operateOneButton and 1 is operateTwoButton. Any other value
     * means no countdown.
     */
    private int buttonIndex = 0;

    /**
     * Button text followed by the seconds left; label "OK" with 5 left gives "OK (5秒)".
     */
    private String countDownFormat = "%s (%s秒)";

    /**
     * Kept so close can unsubscribe. It stays null when no countdown was started.
     */
    private rx.Subscription countDownSubscription;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base views must exist first, because the ticks write into operateOneButton or
        // operateTwoButton.
        super.initViews();
        // Without a config both values stay 0, so the check below starts nothing.
        if (getConfig() != null) {
            totalSeconds = getConfig().getCountDownTime();
            buttonIndex = getConfig().getCountDownBtnIndex();
        }
        if (totalSeconds > 0 && (buttonIndex == 0 || buttonIndex == 1)) {
            // interval emits 0, 1, 2 and so on, one second apart, with the first at once.
            // take(totalSeconds + 1) keeps 0 to totalSeconds, so for totalSeconds = 3 the map
            // yields 3, 2, 1, 0 and then the stream completes.
            countDownSubscription = rx.Observable
                    .interval(0L, 1L, TimeUnit.SECONDS)
                    .take(totalSeconds + 1)
                    .map(new rx.functions.Func1() {
                        public Long remaining(Long seconds) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 37362, new Class[]{Long.class}, Long.class);
                            if (result.isSupported) {
                                return (Long) result.result;
                            }
                            // Seconds counts from +0 to +totalSeconds
                            return totalSeconds - seconds;
                        }

                        @Override
                        public Object call(Object paramAnonymous) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{paramAnonymous}, this, changeQuickRedirect, false, 37363, new Class[]{Object.class}, Object.class);
                            if (result.isSupported) {
                                return result.result;
                            }
                            return remaining((Long) paramAnonymous);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37361, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Disables the counting button on subscribe, so it cannot be pressed
                            // until onCompleted enables it.
                            if (buttonIndex == 0) {
                                operateOneButton.setEnabled(false);
                            } else if (buttonIndex == 1) {
                                operateTwoButton.setEnabled(false);
                            }
                        }
                    })
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber() {

                        void updateCountdown(Long remainingSeconds) {
                            if (PatchProxy.proxy(new Object[]{remainingSeconds}, this, changeQuickRedirect, false, 37359, new Class[]{Long.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // While seconds remain, the label shows the count. At 0 the plain text
                            // from getBtnText() at the same index is restored, so that array needs
                            // an entry at buttonIndex.
                            if (buttonIndex == 0) {
                                String text = remainingSeconds > 0 ? String.format(countDownFormat, getConfig().getBtnText()[0], remainingSeconds) : getConfig().getBtnText()[0];
                                operateOneButton.setText(text);
                            } else if (buttonIndex == 1) {
                                String text = remainingSeconds > 0 ? String.format(countDownFormat, getConfig().getBtnText()[1], remainingSeconds) : getConfig().getBtnText()[1];
                                operateTwoButton.setText(text);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37357, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs after the last tick, remaining 0, and makes the button usable
                            // again.
                            if (buttonIndex == 0) {
                                operateOneButton.setEnabled(true);
                            } else if (buttonIndex == 1) {
                                operateTwoButton.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 37358, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Errors are only printed; this path does not change the button's
                            // enabled state.
                            if (e != null) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(Object integer) {
                            if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 37360, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Each item is the Long produced by the map step.
                            updateCountdown((Long) integer);
                        }
                    });
        }
    }

    @Override
    public void close(int viewId) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 37356, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.close(viewId);
        // Stops the timer when the dialog closes so that later ticks do not change its buttons.
        // The check skips a missing or already finished subscription.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
    }
}
