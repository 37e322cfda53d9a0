/*
 * Builds and shows a modal alert with an optional icon, title, message, up to three buttons, an
 * edit box or extra view, and per-button countdowns. Builder collects settings, inflates the
 * layout in create(), and wires each button so a click dismisses the dialog unless keepOpen and
 * then calls that button's listener. It then hands the countdown map and listener to the dialog.
 * The dialog caches its content view and enter animation in onCreate, plays the animation in
 * onStart, and in show() starts an Rx countdown for each mapped button; dismiss() unsubscribes
 * every countdown still running.
 */
package com.ralsavex.uilib.dialog;

import com.ralsavex.hunter.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import framework.util.export.ui.common.UiUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 所有Dialog UI样式的封装，包含titile、message、button、多个button和自定义view
 **/

@Deprecated
public class ZZAlert extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;//热更新全局变量

    /**
     * Looked up by id in show(), after the layout is attached; they stay null until the first
     * show.
     */
    private Button positiveButton, negativeButton, neutralButton;// 中立按钮、确认取消按钮
    private View contentView;// 内容View
    private Animation enterAnimation;// 进场动画
    /**
     * Label used while counting down: the original text, then the seconds left, e.g. "OK" with 3
     * left gives "OK (3s)".
     */
    private String countdownTextFormat = "%s (%ss)";
    /**
     * Set by Builder.create() to the builder's own map, keyed 0 for negative, 1 for positive and 2
     * for neutral.
     */
    private SparseArray<Integer> countdownSeconds;// id-seconds
    /**
     * One subscription per countdown key, filled by startCountdown so that dismiss() can stop the
     * timers.
     */
    private SparseArray<rx.Subscription> countdownSubscriptions;// 倒计时事件逻辑
    /**
     * Optional; each place that calls it checks it for null first.
     */
    private CountdownListener countdownListener;

    public ZZAlert(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns without running the
        // rest of its body; the same guard opens the other methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 37385, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // android.R.id.content is the frame holding the view passed to setContentView, so the
        // animation and the button lookups in show() act on the alert's own layout.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.common_dialog_in);
        // Created here rather than in the constructor, so startCountdown and dismiss() depend on
        // onCreate having run first.
        countdownSubscriptions = new SparseArray<>();

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Skips the animation if onCreate found no content frame.
        if (contentView != null) {
            contentView.startAnimation(enterAnimation);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.show() runs onCreate on the first show and then onStart, so contentView and
        // countdownSubscriptions exist before the buttons are looked up and countdowns start.
        super.show();

        positiveButton = (Button) contentView.findViewById(R.id.zz_alert_positive);
        neutralButton = (Button) contentView.findViewById(R.id.zz_alert_neutral);
        negativeButton = (Button) contentView.findViewById(R.id.zz_alert_negative);

        // 开始倒计时，key 0 为取消按钮、1 为确认按钮、2 为中立按钮
        if (countdownSeconds != null) {
            // Keys other than 0, 1 and 2 are ignored, as are null, zero or negative seconds.
            for (int i = 0; i < countdownSeconds.size(); i++) {
                Integer buttonId = countdownSeconds.keyAt(i);
                Integer seconds = countdownSeconds.get(buttonId);

                if (buttonId == 0
                        || buttonId == 1
                        || buttonId == 2) {
                    if (seconds == null || seconds <= 0) {
                        continue;
                    }
                    // For example, key 1 with 5 seconds picks positiveButton and counts down from
                    // 5; a button missing from the layout leaves this null and is skipped.
                    Button button = null;
                    if (buttonId == 0) {
                        button = negativeButton;
                    } else if (buttonId == 1) {
                        button = positiveButton;
                    } else if (buttonId == 2) {
                        button = neutralButton;
                    }
                    if (button != null) {
                        startCountdown(buttonId, button, seconds);
                    }
                }

            }

        }
    }

    /**
     * Disables the button, relabels it once a second with the seconds left, restores the original
     * label at zero, then enables it again; the listener hears the start, each tick and the
     * finish.
     */
    private void startCountdown(int buttonId, Button button, Integer seconds) {
        if (PatchProxy.proxy(new Object[]{buttonId, button, seconds}, this, changeQuickRedirect, false, 37388, new Class[]{Integer.TYPE, Button.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the caller's check, so a direct call with no button or a count of zero or less
        // does nothing.
        if (seconds <= 0 || button == null) {
            return;
        }
        // Captured before any tick changes the label, so the tick for zero can put it back.
        final String buttonTextOrigin = button.getText().toString();

        // interval with zero initial delay emits 0, 1, 2, ... a second apart, and take(seconds +
        // 1) keeps the emission for zero; e.g. seconds 3 gives 4 ticks mapped to 3, 2, 1, 0, then
        // completion.
        rx.Subscription subscription = rx.Observable.
                interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new rx.functions.Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 37396, new Class[]{Long.class}, Long.class);
                        if (proxyResult.isSupported) {
                            Long result = (Long) proxyResult.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return result;
                        }
                        // Turns elapsed ticks into seconds left: seconds 3 and tick 1 give 2.
                        Long time = seconds - aLong;
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return time;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37395, new Class[0], Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // Runs at subscription, before the first tick, so the button cannot be
                        // pressed during the countdown; the subscribeOn(mainThread) that follows
                        // puts this on the main thread.
                        button.setEnabled(false);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37391, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Reached after the tick for zero and delivered on the main thread by
                        // observeOn, as are the ticks. Unsubscribing in dismiss() ends the stream
                        // without calling this, so no finish callback fires then.
                        button.setEnabled(true);
                        if (countdownListener != null) {
                            countdownListener.onCountdownFinished(button, buttonId, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 37392, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors are only printed; by the Rx contract onCompleted, which
                        // re-enables the button, is not called after an error.
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 37393, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With "OK" and 3 left the label is "OK (3s)"; at 0 the plain "OK" comes
                        // back.
                        String buttonNewText = aLong > 0 ? String.format(countdownTextFormat, buttonTextOrigin, aLong) : buttonTextOrigin;

                        if (countdownListener != null) {
                            // The listener hears the tick before the label is changed.
                            countdownListener.onCountdownTick(button, buttonId, aLong.intValue());
                        }
                        button.setText(buttonNewText);
                    }
                });

        // Fired once per started countdown with the full count, e.g. 5.
        if (countdownListener != null) {
            countdownListener.onCountdownStart(button, buttonId, seconds);
        }
        // Stored under the same key as in countdownSeconds, so dismiss() can reach it.
        countdownSubscriptions.append(buttonId, subscription);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Stops every countdown still running, so no later tick changes a button of the closed
        // dialog.
        for (int i = 0; i < countdownSubscriptions.size(); i++) {
            int buttonId = countdownSubscriptions.keyAt(i);
            rx.Subscription subscription = countdownSubscriptions.get(buttonId);
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Receives the inflated alert layout rather than the dialog, and one of
     * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public interface ButtonClickListener {
        void onButtonClick(View dialog, int which);
    }

    /**
     * which is the countdown key (0 negative, 1 positive, 2 neutral); seconds is the full count at
     * start, the seconds left on each tick, and 0 at finish.
     */
    public interface CountdownListener {
        void onCountdownStart(View buttonView, int which, int seconds);

        void onCountdownTick(View buttonView, int which, int seconds);

        void onCountdownFinished(View buttonView, int which, int seconds);
    }


    /**
     * Collects settings through chained setters that return the builder; create() turns them into
     * a ZZAlert, and fields left at 0, null or false keep the layout's defaults.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;//热更新全局变量

        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        /**
         * Zero keeps the color from the layout.
         */
        private int positiveTextColor;
        private int negativeTextColor;
        /**
         * Applied only when non-zero, after conversion to pixels by UiUtils.DIMENSION.toPx.
         */
        private int positiveTextSize;
        private int negativeTextSize;
        /**
         * Drawable resource for the icon; 0 hides the icon view.
         */
        private int iconRes;
        private View dialogView;
        /**
         * When set, it becomes the negative button's visibility and gives the positive button the
         * single-button background; null leaves both as create() arranged them.
         */
        private Integer singleButtonVisibility;
        /**
         * When true, button clicks do not dismiss the dialog; the listeners read this at click
         * time, not in create().
         */
        private boolean keepOpen;
        private String neutralText;
        private ButtonClickListener positiveListener;
        private ButtonClickListener negativeListener;
        private ButtonClickListener neutralListener;
        /**
         * Extra view appended below the message; an editable alert replaces it in create() with
         * its own EditText.
         */
        private View customView;
        private boolean cancelable;
        private boolean editable;
        /**
         * Applied as a length filter only when positive.
         */
        private int maxInputLength;
        private String inputHint;
        /**
         * Button key to countdown seconds, handed to the alert by reference in create().
         */
        private SparseArray<Integer> countdowns;
        private CountdownListener countdownListener;
        /**
         * Zero keeps the title's layout gravity; for the message, zero makes create() choose left
         * or centered after layout.
         */
        private int titleGravity, messageGravity;
        private boolean showCloseButton = false;
        /**
         * Zero or negative falls back to R.style.alert_style in create().
         */
        private int themeRes = 0;// dialog theme
        /**
         * Applied to each shown button only when positive, and it overrides the single-button
         * background set along the way.
         */
        private int buttonBackgroundRes;
        /**
         * Text appearance styles, applied only when positive.
         */
        private int titleTextAppearance, messageTextAppearance;

        public Builder(Context context) {
            this.context = context;
            // Created up front so addCountdown can append without a null check.
            this.countdowns = new SparseArray<>();
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setKeepOpen(boolean keepOpen) {
            this.keepOpen = keepOpen;
            return this;
        }

        /**
         * When true, create() inflates an EditText from R.layout.uilib_alert_edit_text and shows
         * it in place of any custom view.
         */
        public Builder setEditable(Boolean editable) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 37400, new Class[]{Boolean.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.editable = editable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
                    }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
                    }

        public Builder setPositiveButton(String text, ButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
                    }

        public Builder setNegativeButton(String text, ButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
                    }

        public Builder setNeutralButton(String text, ButtonClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
                    }

        @SuppressLint("InflateParams")
        public ZZAlert create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37406, new Class[0], ZZAlert.class);
            if (proxyResult.isSupported) {
                return (ZZAlert) proxyResult.result;
            }
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // For example, themeRes 0 falls back to alert_style.
            if (themeRes <= 0) {
                themeRes = R.style.alert_style;
            }
            final ZZAlert alert = new ZZAlert(context, themeRes);

            // View共有
            dialogView = inflater.inflate(R.layout.uilib_alert_view, null);
            // The close button only dismisses the dialog; it calls none of the button listeners.
            if (showCloseButton) {
                int zz_alert_closeId = R.id.close_btn;
                dialogView.findViewById(zz_alert_closeId).setVisibility(View.VISIBLE);
                dialogView.findViewById(zz_alert_closeId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37409, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                        alert.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                // INVISIBLE rather than GONE, so the close button still takes its space in the
                // layout.
                dialogView.findViewById(R.id.close_btn).setVisibility(View.INVISIBLE);
                            }

            // icon
            if (iconRes == 0) {
                ((ImageView) dialogView.findViewById(R.id.zz_alert_icon)).setVisibility(View.GONE);
            } else {
                ((ImageView) dialogView.findViewById(R.id.zz_alert_icon)).setImageResource(iconRes);
            }

            // title
            if (title == null || title.toString().trim().length() == 0) {
                ((TextView) dialogView.findViewById(R.id.zz_alert_title)).setVisibility(View.GONE);
            } else {
                // Shown only for non-blank text; a title of "  " hides the title view.
                TextView alertTitle = (TextView) dialogView.findViewById(R.id.zz_alert_title);
                if (titleTextAppearance > 0) {
                    alertTitle.setTextAppearance(context, titleTextAppearance);
                            }
                alertTitle.setText(title);
                // Zero keeps the layout's gravity.
                if (titleGravity != 0) {
                    alertTitle.setGravity(titleGravity);
                            }
                        }

            // button
            Button positiveButton = (Button) dialogView.findViewById(R.id.zz_alert_positive);
            // Each shown button gets a click listener that dismisses the dialog unless keepOpen,
            // then calls its own listener, if set, with the layout and its BUTTON_ constant.
            Button neuralButton = (Button) dialogView.findViewById(R.id.zz_alert_neutral);
            Button negativeButton = (Button) dialogView.findViewById(R.id.zz_alert_negative);
            // A null neutral text hides the neutral button and the second divider line.
            if (neutralText != null) {
                // 背景色
                if (buttonBackgroundRes > 0) {
                    neuralButton.setBackgroundResource(buttonBackgroundRes);
                            }
                neuralButton.setText(neutralText);
                if (neutralListener != null) {
                    neuralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37410, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            // The dialog is dismissed before the listener runs; with keepOpen it
                            // stays up.
                            if (!keepOpen)
                                alert.dismiss();
                            // Passes the inflated layout so a listener can read views from it,
                            // such as the EditText of an editable alert.
                            neutralListener.onButtonClick(dialogView, DialogInterface.BUTTON_NEUTRAL);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    neuralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37411, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            if (!keepOpen)
                                alert.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                neuralButton.setVisibility(View.GONE);
                dialogView.findViewById(R.id.zz_alert_second_line).setVisibility(View.GONE);
            }

            // A null positive text hides the positive button and its divider and gives the
            // negative button the single-button background, so it fills the row alone.
            if (positiveText != null) {
                // 背景色
                if (buttonBackgroundRes > 0) {
                    positiveButton.setBackgroundResource(buttonBackgroundRes);
                            }
                // 字体颜色
                if (positiveTextColor != 0) {
                    positiveButton.setTextColor(positiveTextColor);
                            }
                // 字体大小
                if (positiveTextSize != 0) {
                    // The builder's size is converted by UiUtils.DIMENSION.toPx and then set in
                    // pixels.
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.DIMENSION.toPx(positiveTextSize));
                }
                positiveButton.setText(positiveText);

                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37412, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            if (!keepOpen)
                                alert.dismiss();
                            positiveListener.onButtonClick(dialogView, DialogInterface.BUTTON_POSITIVE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37413, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            if (!keepOpen)
                                alert.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                dialogView.findViewById(R.id.zz_alert_single_line).setVisibility(View.GONE);
                // 将取消按钮的背景替换为单按钮的背景图
                negativeButton.setBackgroundResource(R.drawable.alert_single_button_background);
            }

            // When both positive and negative text are null, neither of these two buttons is
            // shown.
            if (negativeText != null) {
                // 背景色
                if (buttonBackgroundRes > 0) {
                    // This also applies when the positive button is hidden, replacing the
                    // single-button background set above.
                    negativeButton.setBackgroundResource(buttonBackgroundRes);
                            }
                // 字体颜色
                if (negativeTextColor != 0) {
                    negativeButton.setTextColor(negativeTextColor);
                            }
                // 字体大小
                if (negativeTextSize != 0) {
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            UiUtils.DIMENSION.toPx(negativeTextSize));
                }
                negativeButton.setText(negativeText);

                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37414, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            if (!keepOpen)
                                alert.dismiss();
                            negativeListener.onButtonClick(dialogView,
                                    DialogInterface.BUTTON_NEGATIVE);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 37415, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                            if (!keepOpen)
                                alert.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                // Without negative text the button is labelled "取消" with the single-button
                // background, then hidden together with its divider. No click listener is attached
                // in this branch.
                negativeButton.setText("取消");
                negativeButton.setBackgroundResource(R.drawable.alert_single_button_background);
                negativeButton.setVisibility(View.GONE);
                dialogView.findViewById(R.id.zz_alert_single_line).setVisibility(View.GONE);
            }

            // 设置单按钮的时候
            if (singleButtonVisibility != null) {
                // Runs after the per-button setup, so it overrides the negative button's
                // visibility from above; e.g. View.GONE leaves the positive button alone, with the
                // single-button background.
                dialogView.findViewById(R.id.zz_alert_negative)
                        .setVisibility(singleButtonVisibility);
                dialogView.findViewById(R.id.zz_alert_positive).setBackgroundResource(
                        R.drawable.alert_single_button_background);
                dialogView.findViewById(R.id.zz_alert_single_line).setVisibility(View.GONE);
            }

            // message
            if (message != null) {
                // Only null hides the message; an empty string is still set and the view stays
                // visible.
                TextView tvMessage = (TextView) dialogView.findViewById(R.id.zz_alert_message);
                if (messageTextAppearance > 0) {
                    tvMessage.setTextAppearance(context, messageTextAppearance);
                            }
                ((TextView) dialogView.findViewById(R.id.zz_alert_message)).setText(message);
                // An explicit gravity wins; otherwise the choice waits until the text is laid out.
                if (messageGravity != 0) {
                    ((TextView) dialogView.findViewById(R.id.zz_alert_message))
                            .setGravity(messageGravity);
                } else {
                    // 多行时左对齐，单行时水平居中
                    ((TextView) dialogView.findViewById(R.id.zz_alert_message))
                            .post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37416, new Class[0], Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    // Posted so it runs after layout, when getLineCount is known;
                                    // a message wrapping to 2 lines is left-aligned, a 1-line
                                    // message centered.
                                    if (((TextView) dialogView.findViewById(R.id.zz_alert_message)).getLineCount() > 1) {
                                        ((TextView) dialogView.findViewById(R.id.zz_alert_message)).setGravity(Gravity.LEFT);
                                    } else {
                                        ((TextView) dialogView.findViewById(R.id.zz_alert_message)).setGravity(Gravity.CENTER_HORIZONTAL);
                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                }
            } else {
                ((TextView) dialogView.findViewById(R.id.zz_alert_message)).setVisibility(View.GONE);
            }

            // editable
            if (editable) {
                // Inflated without a parent; its layout params come from the addView call below,
                // at full width and wrapped height.
                EditText editText = (EditText) inflater.inflate(R.layout.uilib_alert_edit_text, null);
                // Replaces any custom view set earlier, so the shared branch below appends this
                // EditText to the content layout after its other children.
                this.customView = editText;
                if (inputHint != null) {
                    editText.setHint(inputHint);
                            }
                // For example, maxInputLength 20 stops input at 20 characters; 0 leaves input
                // unlimited.
                if (maxInputLength > 0) {
                    editText.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(maxInputLength)});
                }
            }

            // 扩展view
            if (customView != null) {
                ((TextView) dialogView.findViewById(R.id.zz_alert_message)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // 设置参数
                ((LinearLayout) dialogView.findViewById(R.id.zz_alert_content_layout))
                        .addView(customView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            alert.setContentView(dialogView);

            // The width comes from R.dimen.alert_dialog_content_width, read in pixels by
            // getDimension; the height is left as the theme sets it.
            WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
            lp.width = (int) context.getResources().getDimension(R.dimen.alert_dialog_content_width);
            alert.getWindow().setAttributes(lp);

            // cancelable defaults to false, so unless setCancelable(true) was called, back and
            // outside touches do not cancel the alert.
            alert.setCancelable(cancelable);

            // The alert gets the builder's own map, not a copy; show() reads it to start the
            // countdowns.
            alert.countdownSeconds = countdowns;
            alert.countdownListener = countdownListener;

            return alert;
        }

        /**
         * 添加按钮的倒计时
         *
         * @param button  按钮，0 为取消按钮、1 为确认按钮、2 为中立按钮
         * @param seconds 倒计时秒数
         * @return builder
         */
        public Builder addCountdown(int button, int seconds) {
            // The arguments and their primitive int types go to the PatchProxy check; when it
            // reports support, its result is returned in place of this builder.
            Object[] objects = new Object[]{button, seconds};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] clazzArr = new Class[2];
            clazzArr[0] = int.class;
            clazzArr[1] = int.class;
            PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, redirect, false, 37405, clazzArr, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // SparseArray.append on a key already present replaces its seconds; keys other than 0,
            // 1 and 2 are stored but ignored by show().
            this.countdowns.append(button, seconds);
            return this;
        }

    }
}
