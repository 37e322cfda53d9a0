/*
 * Shows a pop-up dialog built from a CountDownPopParams payload: a title, an image, a current
 * price and a struck-through old price, text before and after a timer, and one confirm button.
 * bindView must run first, since it looks up every view that initViews later fills from
 * getConfig().getData(). When the payload's countDown is above 1000 milliseconds, initViews starts
 * an RxJava interval that rewrites the timer text each second on the main thread and dismisses the
 * dialog when it reaches zero. The close click, the confirm click on a cancelable dialog, and
 * onDestroy each cancel that subscription, so no tick lands after the dialog is gone.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.uilib.util.FontProvider;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import app.price.impl.PriceModule;
import com.ralsavex.hunter.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@DialogDataType(name = "countDownPopDialog")
public class CountDownPopDialog extends BaseDialog<CountDownPopDialog.CountDownPopParams> {

    private TextView titleView;
    private SimpleDraweeView imageView;
    private ConstraintLayout priceLayout;
    private TextView priceView;
    private TextView oldPriceView;
    private TextView preTextView;
    private TextView sufTextView;
    private TextView countDownView;
    private TextView confirmButton;
    private ConstraintLayout contentLayout;

    /**
     * Copied from the config's isCancelable() in initViews, and it decides whether the confirm
     * button also closes the dialog and stops the timer. It stays false when there is no config.
     */
    private boolean autoDismiss;

    /**
     * Whole seconds of the countdown, read by the interval's map step to turn tick indexes into
     * seconds left.
     */
    private int countDownSeconds;
    /**
     * Held so onClick and onDestroy can stop the ticker, and it stays null when no countdown was
     * started.
     */
    private Subscription countDownSubscription;

    @Keep
    private ZZImageView mIvClose;

    /**
     * Pads minutes and seconds to two digits for the timer text: 5 becomes "05", and 12 stays
     * "12".
     */
    private String formatTimeUnit(long time) {
        return time > 9 ? String.valueOf(time) : "0" + time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_count_down_coupon_dialog;
    }

    @Override
    public void initViews() {
        // With no config or no payload the views keep their inflated content and no timer is
        // started.
        if (getConfig() == null) {
            return;
        }
        autoDismiss = getConfig().isCancelable();
        final CountDownPopParams params = getConfig().getData();
        if (params == null) {
            return;
        }

        // An empty title sets the view to GONE so it takes no space.
        if (StringUtils2.isNullOrEmpty(params.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.getTitle());
        }

        FrescoImageUtils.setImageUrlNoAutoPlay(imageView,
                FrescoImageUtils.resizeUrl(params.getImg(), 0));

        // The price row is hidden only when both prices are empty, so if just one is set the row
        // still shows both text views.
        if (ServiceLocator.getStringChecker().isEmpty(params.price) && ServiceLocator.getStringChecker().isEmpty(params.oldPrice)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceView.setText(PriceModule.priceFormatter.formatPrice(params.price, 10, 14));
            // The old price is normalized first, then wrapped in the price-prefix string with a
            // strikethrough.
            oldPriceView.setText(buildStrikethroughPrice(PriceModule.priceFormatter.normalizePrice(params.oldPrice)));
        }

        preTextView.setText(params.preText);
        sufTextView.setText(params.sufText);

        // Only the first button's text is used, and with no buttons the confirm button keeps the
        // text it was inflated with.
        if (params.buttons != null && !params.buttons.isEmpty()) {
            confirmButton.setText(params.buttons.get(0).buttonText);
        }

        // countDown is taken as milliseconds, and 1000 or less starts no timer.
        if (params.countDown <= 1000) {
            return;
        }
        // Integer division drops any partial second: 1500 gives 1, so the timer shows 1 and then 0
        // before the dialog closes.
        countDownSeconds = (int) (params.countDown / 1000);
        // ticks once per second and emits the seconds left, down to 0
        countDownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds + 1)
                .map(new rx.functions.Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // Tick index 0 maps to the full count, and the last of the
                        // countDownSeconds + 1 ticks maps to 0, so the text counts down to zero
                        // inclusive.
                        return countDownSeconds - aLong;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the 0 tick has been shown, and this is what makes the end of
                        // the countdown close the dialog.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only printed, so the dialog stays open and the timer text
                        // keeps its last value.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    // The argument is the seconds left. For 3725 it gives hour 1, minutes 125 / 60
                    // = 2 and seconds 125 % 60 = 5, shown as "1", "02", "05" in the countdown_text
                    // format, and hours are not padded.
                    private void onTick(Long millisUntilFinished) {
                        long hour = millisUntilFinished / 3600;
                        long minutes = (millisUntilFinished % 3600) / 60;
                        long seconds = (millisUntilFinished % 3600) % 60;
                        if (countDownView != null) {
                            countDownView.setText(ServiceLocator.getStringProvider().getString(R.string.countdown_text, hour + "", formatTimeUnit(minutes), formatTimeUnit(seconds)));
                        }
                    }
                });
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View view) {
        contentLayout = view.findViewById(R.id.countdown_layout_content);
        titleView = view.findViewById(R.id.countdown_tv_title);
        imageView = view.findViewById(R.id.countdown_sdv_img);
        priceLayout = view.findViewById(R.id.countdown_layout_price);
        priceView = view.findViewById(R.id.countdown_tv_price);
        oldPriceView = view.findViewById(R.id.countdown_tv_old_price);
        preTextView = view.findViewById(R.id.countdown_tv_pre);
        sufTextView = view.findViewById(R.id.countdown_tv_suf);
        countDownView = view.findViewById(R.id.countdown_tv_countdown);
        countDownView.setTypeface(FontProvider.getAkrobatExtraBoldTypeface());
        confirmButton = view.findViewById(R.id.countdown_btn_confirm);
        confirmButton.setOnClickListener(this);

        mIvClose = view.findViewById(R.id.common_dialog_close_btn);
        mIvClose.setOnClickListener(this);
    }

    /**
     * The whole formatted string, prefix included, is struck through, because the span covers
     * index 0 to its full length.
     */
    public Spanned buildStrikethroughPrice(String price) {
        String content = ServiceLocator.getStringProvider().getString(R.string.price_prefix, price);
        SpannableString ss = new SpannableString(content);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        ss.setSpan(strikethroughSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.countdown_btn_confirm) {
            notifyEventWithData(1004, getConfig());
            if (autoDismiss) {
                dismissDialog();
                // The isUnsubscribed check skips the call when the countdown has already
                // completed.
                if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                    countDownSubscription.unsubscribe();
                }
            }
        } else if (v.getId() == R.id.common_dialog_close_btn) {
            notifyEventWithData(1000, getConfig());
            dismissDialog();
            if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
                countDownSubscription.unsubscribe();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unsubscribing here stops ticks from reaching the views of a destroyed dialog when
        // neither button was pressed.
        super.onDestroy();
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
    }

    /**
     * Payload read from the dialog config. initViews reads some fields directly and others through
     * the getters.
     */
    @Keep
    public static class CountDownPopParams {
        private String title;
        private String img;
        private String price;
        private String oldPrice;
        private String preText;
        private String sufText;
        private List<ButtonVo> buttons;
        /**
         * Milliseconds until the dialog closes itself; initViews rounds it down to whole seconds
         * and ignores values of 1000 or less.
         */
        private long countDown;

        public List<ButtonVo> getButtons() {
            return buttons;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getImg() {
            return img;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getPreText() {
            return preText;
        }

        public String getPrice() {
            return price;
        }

        public String getSufText() {
            return sufText;
        }

        public String getTitle() {
            return title;
        }

        public void setButtons(List<ButtonVo> buttons) {
            this.buttons = buttons;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public void setPreText(String preText) {
            this.preText = preText;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSufText(String sufText) {
            this.sufText = sufText;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry of the payload's buttons list, and initViews reads only the first entry's
     * buttonText.
     */
    @Keep
    public static class ButtonVo {
        private String buttonText;
        private String jumpUrl;

        public String getButtonText() {
            return buttonText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
