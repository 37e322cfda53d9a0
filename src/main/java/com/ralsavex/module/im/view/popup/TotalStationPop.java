/*
 * Banner view that shows one TotalStationInfo at a time. bind stores the entry and refreshViews
 * fills the inflated layout; slideIn animates the view down from above, and slideOut animates it
 * back up and detaches it. Runnables posted on the view drive its timing: showFor schedules
 * hideRunnable after a given delay, while showNext steps through the infos array, chaining
 * showNextRunnable and finally hideRunnable. A tap routes through handleJump by entry type and
 * removes the view at once, and an upward fling slides it out. Removal or a cancelled slide-out
 * clears TotalStationPopUtil.currentPop, which is shared with the code that tracks the active pop.
 */
package com.ralsavex.module.im.view.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.ralsavex.module.im.business.chat.autoreply.ChatMetricModel;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.util.StatusBarUtils;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;

public class TotalStationPop extends ZZRelativeLayout {


    /**
     * Patch hook. Guarded methods first ask PatchProxy, and when the result isSupported they
     * return early, or return the patched result, instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseActivity activity;
    private TotalStationInfo info;
    /**
     * Minimum upward travel in pixels, 20 dp through dp2px, for a fling to dismiss the pop.
     */
    private int flingDistance = ServiceLocator.getDimensionUtil().dp2px(20);
    /**
     * slideIn starts the pop this far above its resting offset: 70 dp converted to pixels.
     */
    private int slideDistance = ServiceLocator.getDimensionUtil().dp2px(70);
    /**
     * Queue read by showNext. index points at the next entry to show and only ever grows, so once
     * it passes the end, showNext does nothing.
     */
    private TotalStationInfo[] infos;
    private int index = 0;

    /**
     * Posted 2000 ms after each non-final entry to advance the queue.
     */
    private Runnable showNextRunnable = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26061, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            showNext();
        }
    };


    private Runnable hideRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26062, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // If the pop never became visible, the slide-out is skipped and the view stays
            // attached and INVISIBLE.
            if (getVisibility() == View.VISIBLE) {
                slideOut();
            }
        }
    };


    /**
     * Factory that returns the patched result when PatchProxy supplies one, and otherwise a new
     * pop.
     */
    public static TotalStationPop create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26047, new Class[]{Context.class}, TotalStationPop.class);
        if (result.isSupported) {
            return (TotalStationPop) result.result;
        }
        return new TotalStationPop(context);
    }

    public TotalStationPop(Context context) {
        this(context, null);
    }

    public TotalStationPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout inflates into this view itself. The view then starts INVISIBLE: it takes up
        // layout space but is not drawn until slideIn's animation starts and sets it VISIBLE.
        LayoutInflater.from(context).inflate(R.layout.menu_total_station_pop, this);
        setVisibility(INVISIBLE);
    }

    /**
     * Call before showing. refreshViews returns early while info is null, and handleJump uses
     * activity as the navigation context.
     */
    public void bind(BaseActivity activity, TotalStationInfo info) {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 26048, new Class[]{BaseActivity.class, TotalStationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.info = info;
        refreshViews();
    }

    private void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (infos == null) {
            return;
        }
        // Trace for three entries: index 0 and 1 each bind, slide in and post showNextRunnable for
        // 2000 ms. Index 2 equals length minus 1, so it binds and posts hideRunnable for 4000 ms.
        // Index 3 then matches neither branch. An empty array gives length minus 1 equal to -1, so
        // nothing is shown.
        if (index < infos.length - 1) {
            bind(activity, infos[index++]);
            slideIn();
            postDelayed(showNextRunnable, 2000);
        } else if (index == infos.length - 1) {
            // last entry stays longer, then the pop hides itself
            bind(activity, infos[index++]);
            slideIn();
            postDelayed(hideRunnable, 4000);
        }
    }

    public void showFor(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 26051, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first lets the latest call win. For example, showFor(3000) followed one
        // second later by showFor(5000) hides the pop 5000 ms after the second call, and slideIn
        // runs again.
        removeCallbacks(hideRunnable);
        slideIn();
        postDelayed(hideRunnable, time);
    }

    public void stopAutoScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the pending hideRunnable is removed; a showNextRunnable that is already posted
        // still runs.
        removeCallbacks(hideRunnable);
    }

    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26052, new Class[0], Void.TYPE).isSupported || info == null) {
            return;
        }
        // Views are looked up in the inflated layout on every refresh, so each bind rewrites them.
        ZZSimpleDraweeView urlBtn = (ZZSimpleDraweeView) findViewById(R.id.dialog_url);
        ZZTextView titleTextView = (ZZTextView) findViewById(R.id.content_title);
        ZZTextView contentTextView = (ZZTextView) findViewById(R.id.content_text);
        ZZTextView goBtnView = (ZZTextView) findViewById(R.id.station_btn);
        String title = info.getTitle();
        String content = info.getContent();
        // With no title, the content is re-anchored: ALIGN_BOTTOM is dropped, the content is
        // centred vertically, and it gets 8 dp of bottom padding. removeRule exists only from API
        // 17 on, so older versions clear the rule by adding it with anchor 0.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(GONE);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentTextView.getLayoutParams();
            if (contentLayoutParams != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    contentLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                } else {
                    contentLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                }
                contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentTextView.setPadding(0, 0, 0, ServiceLocator.getDimensionUtil().dp2px(8));
            }
        } else {
            // A value of 0 or 1 leaves the layout's max lines in place.
            if (info.getTitleMaxLines() > 1) {
                titleTextView.setMaxLines(info.getTitleMaxLines());
            }
            titleTextView.setText(title);
        }

        // Mirrors the empty-title case: with no content, the title loses ALIGN_TOP, is centred
        // vertically and gets 8 dp of bottom padding.
        if (TextUtils.isEmpty(content)) {
            contentTextView.setVisibility(GONE);
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
            if (titleLayoutParams != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    titleLayoutParams.removeRule(RelativeLayout.ALIGN_TOP);
                } else {
                    titleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
                }
                titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleTextView.setPadding(0, 0, 0, ServiceLocator.getDimensionUtil().dp2px(8));
            }
        } else {
            if (info.getContentMaxLines() > 1) {
                contentTextView.setMaxLines(info.getContentMaxLines());
            }
            contentTextView.setText(content);
        }

        // The button is hidden first and shown only when the content is visible and msgValue has
        // non-empty btnText. For example, an entry with only a title gets no button even if
        // btnText is set.
        goBtnView.setVisibility(GONE);
        if (contentTextView.getVisibility() == VISIBLE && info.getMsgValue() != null
                && !ServiceLocator.getStringUtil().isNullOrEmpty(info.getMsgValue().getBtnText(), false)) {
            goBtnView.setVisibility(VISIBLE);
            goBtnView.setText(info.getMsgValue().getBtnText());

            ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) contentTextView.getLayoutParams();
            // Once the button shows, the content text gets 10 dp left and 100 dp right margins.
            contentLayoutParams.setMargins(ServiceLocator.getDimensionUtil().dp2px(10), 0, ServiceLocator.getDimensionUtil().dp2px(100), 0);

        }

        GenericDraweeHierarchy hierarchy = urlBtn.getHierarchy();
        String url = info.getPicUrl();
        // The placeholder is set only for a nonzero iconRes with an empty picUrl. For example,
        // iconRes set and picUrl null gives the placeholder; iconRes 0 gives none.
        if (info.getIconRes() != 0) {
            if (ServiceLocator.getStringUtil().isEmpty(url)) {
                hierarchy.setPlaceholderImage(info.getIconRes());
            }
        }
        // Any non-null picUrl, even an empty one, is parsed and loaded here.
        if (url != null) {
            FrescoImageUtils.setImageUriNoAutoPlay(urlBtn, Uri.parse(url));
        }

        // This load runs last, so a msgValue pic replaces any picUrl image. The avatar URL is
        // resized to 96 before loading.
        if (info.getMsgValue() != null && StringUtils2.isNotEmpty(info.getMsgValue().getPic())) {
            FrescoImageUtils.setImageUrlNoAutoPlay(urlBtn, FrescoImageUtils.resizeAvatarUrl(info.getMsgValue().getPic(), 96));
        }

        setOnTouchListener(new OnTouchListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 26063, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The detector's result decides consumption. When it returns false, the event
                // falls through to the view's own touch handling, which is what fires the click
                // listener below.
                return gestureDetector.onTouchEvent(event);
            }
        });

        setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26064, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The jump runs first, then the pop detaches and clears the shared currentPop.
                if (info != null) {
                    handleJump(info);
                    if (getParent() != null) {
                        // Cancelling here keeps hideRunnable from firing later on a detached view.
                        removeCallbacks(hideRunnable);
                        ((ViewGroup) getParent()).removeView(TotalStationPop.this);
                        TotalStationPopUtil.currentPop = null;
                    }
                }
            }
        });
    }

    private void handleJump(TotalStationInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 26053, new Class[]{TotalStationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        // Dispatch is by exact type string; unknown or null types do nothing here.
        if ("msg".equals(info.getType())) {
            if (activity == null) {
                return;
            }
            ClientLogUtil.logEvent("totalStationInfo", "totalStationInfoClick", "type", "message");
            if (info.getMsgValue() != null) {
                UserBaseVo userBaseVo = new UserBaseVo();
                GoodsBaseVo goodsBaseVo = new GoodsBaseVo();
                // The uid is parsed before infoId, so a bad or null uid throws before infoId is
                // read. For example, a uid of "abc" leaves both beans as constructed, and
                // navigation still happens with whatever ids they hold.
                try {
                    userBaseVo.setUserId(Long.valueOf(info.getMsgValue().getUid()));
                    goodsBaseVo.setGoodsId(Long.valueOf(info.getMsgValue().getInfoId()));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                RouteHelper.newJumpBus().setModule("core")
                        .setPage("chat")
                        .setAction("jump")
                        .putParcelable("CHAT_USER_INSTANCE", userBaseVo)
                        .putParcelable("CHAT_GOODS_INSTANCE", goodsBaseVo)
                        .putString("CHAT_COTERIE_ID", info.getMsgValue().getCid())
                        .putString("metric", ChatMetricModel.buildImMetricKey(String.valueOf(userBaseVo.getUserId()), String.valueOf(goodsBaseVo.getGoodsId()), "totalalert"))
                        .navigate(activity);
            }
        } else if ("smmsg".equals(info.getType())) {
            // The click is logged only when msgValue exists. A NumberFormatException from the uid
            // skips navigation, but the event is already logged by then.
            if (info.getMsgValue() != null) {
                ClientLogUtil.logEvent("totalStationInfo", "totalStationInfoClick", "type", "smmessage");
                try {
                    RouteHelper.newJumpBus().setModule("core").setPage("chatSm").setAction("jump").putLong("mUid", Long.valueOf(info.getMsgValue().getUid())).navigate(activity);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        } else if ("common".equals(info.getType())) {
            // The event is logged even when jumpUrl is empty, in which case there is no
            // navigation.
            ClientLogUtil.logEvent("totalStationInfo", "totalStationInfoClick", "type", "common", "businessCode", info.getBusinessCode());
            if (!ServiceLocator.getStringUtil().isEmpty(info.getJumpUrl())) {
                RouteHelper.fromUrl(info.getJumpUrl()).navigate(activity);
            }
        }
    }

    // an upward fling longer than flingDistance dismisses the pop
    private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 26065, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            Logger.log("xyzTest -> onFling");
            // distance is positive for an upward move. For example, down at y=300 and up at y=240
            // gives 60 px, which dismisses the pop if flingDistance is below 60. A downward fling
            // gives a negative distance and never dismisses.
            float downY = e1.getY();
            float upY = e2.getY();
            float distance = downY - upY;
            if (distance > flingDistance) {
                Logger.log("xyzTest -> HaHaHa");
                slideOut();
            }
            // Every fling is reported as handled, whether or not it dismissed the pop.
            return true;
        }
    });

    private void slideOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // translationY goes from 0 to minus the measured height over 500 ms, which moves the view
        // fully above its top edge.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0F, -getMeasuredHeight()}).setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 26066, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a completed slide-out detaches the view; a cancelled one clears currentPop
                // but leaves the view attached.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(TotalStationPop.this);
                }
                TotalStationPopUtil.currentPop = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TotalStationPopUtil.currentPop = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        anim.start();
    }

    private void slideIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop below the status bar when the parent starts at the top of the screen
        int statusBarH = (getParent() != null && (getParent() instanceof View) && ((View) getParent()).getTop() == 0) ? StatusBarUtils.getStatusBarHeight() : 0;
        // Over 500 ms the view moves from -slideDistance to statusBarH. For example, with the
        // parent at the top of the screen, it travels from -70 dp to the status bar height;
        // otherwise it ends at 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", new float[]{-slideDistance, statusBarH}).setDuration(500);
        anim.addListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26067, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Visibility changes only once motion starts, so the view is never drawn at its
                // resting offset before the slide.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }
}
