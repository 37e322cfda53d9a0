/*
 * Fills one flash-sale module card: product image, a name with an optional styled level tag,
 * price, count text, button text and a countdown. The countdown targets the start time until
 * server time reaches it, then targets the end time. The countdown is cancelled while the card is
 * hidden and restarted when it is shown again. When the countdown completes, this view posts a
 * LoadEvent on the event bus, either at once or after the delay it is given. A click on the card
 * routes to the jump URL and is tracked only when the fragment is a HomeItemFragment.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.maintab.buy.event.LoadEvent;
import com.ralsavex.hunter.bussiness.maintab.buy.item.fragment.HomeItemFragment;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemModuleVo;
import com.ralsavex.hunter.bussiness.maintab.buy.item.vo.HomeItemPageVo;
import com.ralsavex.hunter.bussiness.maintab.buy.tracking.TrackingHelper;
import com.ralsavex.hunter.common.ui.home.SolidTagSpan;
import com.ralsavex.hunter.common.util.FontUtils;
import com.ralsavex.hunter.common.util.PriceFormatter;
import com.ralsavex.hunter.support.eventbus.EventBusHelper;
import com.ralsavex.hunter.support.ui.image.ZZSimpleDraweeView;
import com.ralsavex.hunter.support.util.ImageUrlUtils;
import com.ralsavex.hunter.support.util.ServerTime;
import com.ralsavex.hunter.support.util.ThreadHelper;

import app.util2.UtilsRegistry;
import app.router.core.RouteHelper;

/**
 * @description: 首页秒杀
 */
public class HomeItemSpikeView extends RelativeLayout implements HomeItemPageLifecycle,
    View.OnClickListener, HomeSpikeCountDownTimeView.CountDownCompleteCallback {

    private HomeItemModuleVo moduleVo;
    /**
     * Set only when the bound module has a spike, and onClick checks it for null before using it.
     */
    private HomeItemModuleVo.Spike spike;
    private BaseFragment fragment;
    private int dimenSize = (int) (UtilsRegistry.resourceUtils.getDimension(R.dimen.a2y));
    private ZZSimpleDraweeView imageView;
    private HomeSpikeCountDownTimeView countDownView;
    private TextView goodsNameView;
    private TextView priceView;
    private TextView countDescView;
    private TextView buttonView;
    private int screenWidth = UtilsRegistry.screenUtils.getScreenWidth();

    public HomeItemSpikeView(Context context) {
        this(context, null);
    }

    public HomeItemSpikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemSpikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.ln, this);
        imageView = findViewById(R.id.bb1);
        countDownView = findViewById(R.id.nw);
        goodsNameView = findViewById(R.id.bli);
        priceView = findViewById(R.id.blg);
        countDescView = findViewById(R.id.bl9);
        buttonView = findViewById(R.id.bl7);
        // Registers this view so that onCountDownEnd runs when the countdown finishes.
        countDownView.setCountDownCompleteCallback(this);
        FontUtils.applyInterBold(priceView);
        // The whole card shares one listener, and onClick filters events by this id.
        findViewById(R.id.aao).setOnClickListener(this);
    }

    @Override
    public void bindPage(BaseFragment fragment, HomeItemPageVo pageVo) {
        this.fragment = fragment;
        if (getTag() instanceof Integer) {
            moduleVo = UtilsRegistry.collectionUtils.getItem(pageVo.getModules(),
                (Integer) getTag());
        }
        // Returning early leaves every child view showing its previous content.
        if (moduleVo == null || moduleVo.getSpike() == null) {
            return;
        }
        spike = moduleVo.getSpike();
        imageView.setImageAsImageRatio(ImageUrlUtils.getDefaultSizedUrl(spike.getImageUrl(), 0));
        String goodsLevel = spike.getGoodsLevel();
        String goodsName = spike.getGoodsName();
        if (!TextUtils.isEmpty(goodsLevel)) {
            // The level and the name are joined with two spaces, for example "A" and "Shirt" give
            // "A  Shirt" with levelLength 1.
            goodsName = goodsLevel + "  " + goodsName;
        }
        SpannableString spannable = new SpannableString(goodsName);
        // A null level gives 0, which makes the three level spans zero-length.
        final int levelLength = goodsLevel == null ? 0 : goodsLevel.length();
        spannable.setSpan(new SolidTagSpan(UtilsRegistry.resourceUtils.getColor(R.color.us),
                UtilsRegistry.resourceUtils.getColor(R.color.zx),
                UtilsRegistry.densityUtil.toPixels(2), UtilsRegistry.densityUtil.toPixels(16)),
                0, levelLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The level characters are drawn at toPixels(10) and in bold, on top of the tag background
        // set just above.
        spannable.setSpan(new AbsoluteSizeSpan((int) UtilsRegistry.densityUtil.toPixels(10)), 0,
                levelLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, levelLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Everything after the level, including the two separating spaces, gets toPixels(16). For
        // "A  Shirt" this covers indices 1 to 8.
        spannable.setSpan(
                new AbsoluteSizeSpan((int) UtilsRegistry.densityUtil.toPixels(16)), levelLength,
                spannable.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        goodsNameView.setText(spannable);
        // The two numbers are passed straight to PriceFormatter.formatPriceSpan.
        priceView.setText(PriceFormatter.formatPriceSpan(spike.getGoodsPrice(), 12, 21));
        countDescView.setText(spike.getCountDesc());
        buttonView.setText(spike.getGoButtonText());
        // Both times are read as longs through getLongValue with 0 as the fallback. For example,
        // at server time 1000 with start 1500 the difference is negative, so the target is the
        // start. At server time 2000 the target becomes the end time.
        if (ServerTime.currentServerTime() - UtilsRegistry.settingsReader.getLongValue(spike.getStartTime(),
            0) >= 0) {
            countDownView.setEndTime(
                UtilsRegistry.settingsReader.getLongValue(spike.getEndTime(), 0));
        } else {
            countDownView.setEndTime(
                UtilsRegistry.settingsReader.getLongValue(spike.getStartTime(), 0));
        }
        // A bind passes true, while the visibility callback passes false.
        countDownView.startCountDown(true);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            countDownView.startCountDown(false);
        } else {
            countDownView.cancelCountDown();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aao) {
            if (spike != null) {
                // Navigation happens before tracking, and tracking only runs for a
                // HomeItemFragment.
                RouteHelper.fromUrl(spike.getJumpUrl()).navigate(getContext());
                if (fragment instanceof HomeItemFragment) {
                    TrackingHelper.trackPageEvent((HomeItemFragment) fragment, "spikeClick",
                        "opId", spike.getOpId(),"jumpUrl",spike.getJumpUrl());
                }
            }
        }
    }

    @Override
    public void onCountDownEnd(long time) {
        // A positive time is handed to postDelayed as the delay before the reload event. Zero or a
        // negative time posts the event at once.
        if (time > 0) {
            ThreadHelper.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.post(new LoadEvent());
                }
            }, time);
        } else {
            EventBusHelper.post(new LoadEvent());
        }
    }
}
