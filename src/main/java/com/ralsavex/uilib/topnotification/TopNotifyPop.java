/*
 * Slide-in notification banner attached to an Activity's content. bindInfo fills title, text, an
 * optional button and an image from a TopNotifyInfoVo and installs touch and click handling. show
 * hands a type-10 message to PopupWindowManager, whose callback starts the slide-in and a timed
 * dismissTask. The banner leaves by the timer or an upward fling, both sliding it out over 500 ms,
 * or by a tap that removes it at once; each path calls pollMessage(10). On removal it clears the
 * static TopNotifyHelper.currentPop it shares with the helper.
 */
package com.ralsavex.uilib.topnotification;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.log.Logger;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.manager.ModulePopupWindowConfigCache;
import com.ralsavex.uilib.manager.PopupWindowManager;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import com.ralsavex.hunter.R;

public class TopNotifyPop extends ZZRelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private TopNotifyInfoVo currentInfo;
    private TopNotifyHelper.TopNotifyClickListener clickListener;
    /**
     * Minimum upward travel, 20 dp in pixels, between a fling's start and end points that counts
     * as a dismiss swipe.
     */
    private int flingThreshold = ServiceLocator.dimensionUtil().dp2px(20.0f);
    /**
     * Start offset of the slide-in, 70 dp in pixels; the slide-out uses the measured height
     * instead.
     */
    private int popHeight = ServiceLocator.dimensionUtil().dp2px(70.0f);
    /**
     * Queue walked by showNext, with currentIndex pointing at the next entry to bind.
     */
    private TopNotifyInfoVo[] infoList;
    private int currentIndex = 0;

    /**
     * Posted by showNext to step to the following entry.
     */
    private Runnable showNextTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39358, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            showNext();
        }
    };

    /**
     * Timed end of the banner, posted by scheduleShow and showNext; the visibility check makes it
     * do nothing before the slide-in has started, since the constructor leaves the view INVISIBLE.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39359, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            if (getVisibility() == VISIBLE) {
                dismissAnimated();
                // Uses type 10, the popup type that show registers its message with.
                PopupWindowManager.Companion.getInstance().pollMessage(10);
            }
        }
    };


    /**
     * Fed only by the touch listener that bindData installs.
     */
    private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
                    this, changeQuickRedirect, false, 39362,
                    new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE},
                    Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            Logger.debug("zccTest -> onFling");
            // an upward swipe dismisses the notification
            if (e1.getY() - e2.getY() > flingThreshold) {
                Logger.debug("zccTest -> HaHaHa");
                // The timed dismiss is removed first so it cannot run a second slide-out and
                // pollMessage after this one.
                cancelDismiss();
                dismissAnimated();
                PopupWindowManager.Companion.getInstance().pollMessage(10);
            }
            // Every fling is reported as handled, even one too short or pointing downward to
            // dismiss.
            return true;
        }
    });

    public TopNotifyPop(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this view itself, which stays INVISIBLE until showAnimated's
     * animation starts.
     */
    public TopNotifyPop(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.top_notification_total_station_pop, this);
        setVisibility(INVISIBLE);
    }

    public static TopNotifyPop newInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 39344,
                new Class[]{Context.class}, TopNotifyPop.class);
        if (result.isSupported) {
            return ((TopNotifyPop) result.result);
        }
        return new TopNotifyPop(context);
    }

    /**
     * Fills the inflated views from currentInfo and installs the touch and click listeners; it
     * runs on every bindInfo, replacing listeners from earlier calls.
     */
    private void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39349, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (currentInfo == null) {
            return;
        }
        ZZSimpleDraweeView picView = findViewById(R.id.dialog_url);
        ZZTextView titleView = findViewById(R.id.content_title);
        ZZTextView contentView = findViewById(R.id.content_text);
        ZZTextView stationBtn = findViewById(R.id.station_btn);

        String title = currentInfo.getTitle();
        String content = currentInfo.getContent();
        // With no title, the text view loses its bottom alignment and is centred vertically with 8
        // dp bottom padding; before API 17 removeRule is unavailable, so adding the rule with 0
        // clears it instead.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (layoutParams != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                }
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                contentView.setPadding(0, 0, 0, ServiceLocator.dimensionUtil().dp2px(8.0f));
            }
        } else {
            // Limits of 0 or 1 leave the layout's own line limit in place.
            if (currentInfo.getTitleMaxLines() > 1) {
                titleView.setMaxLines(currentInfo.getTitleMaxLines());
            }
            titleView.setText(title);
        }
        // Mirror of the title case: with no text, the title loses its top alignment and is centred
        // with 8 dp bottom padding.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            if (layoutParams != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
                }
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleView.setPadding(0, 0, 0, ServiceLocator.dimensionUtil().dp2px(8.0f));
            }
        } else {
            if (currentInfo.getContentMaxLines() > 1) {
                contentView.setMaxLines(currentInfo.getContentMaxLines());
            }
            contentView.setText(content);
        }

        // The button stays hidden unless the text view is showing and valueVo has non-empty button
        // text; in that case the text view also gets 8 dp left and 80 dp right margins.
        stationBtn.setVisibility(GONE);
        if (contentView.getVisibility() == VISIBLE &&
                currentInfo.getValueVo() != null &&
                !ServiceLocator.stringUtil().isEmpty(currentInfo.getValueVo().getBtnText(), false)) {
            stationBtn.setVisibility(VISIBLE);
            stationBtn.setText(currentInfo.getValueVo().getBtnText());
            ((MarginLayoutParams) contentView.getLayoutParams()).setMargins(ServiceLocator.dimensionUtil().dp2px(8.0f), 0,
                    ServiceLocator.dimensionUtil().dp2px(80.0f), 0);
        }

        GenericDraweeHierarchy hierarchy = picView.getHierarchy();
        // A placeholder id of 0 keeps the hierarchy's existing placeholder.
        if (currentInfo.getPlaceId() != 0) {
            hierarchy.setPlaceholderImage(currentInfo.getPlaceId());
        }
        String pic = currentInfo.getPic();
        if (pic != null) {
            FrescoImageUtils.setImageUri(picView, Uri.parse(pic));
        }
        // Set after pic, so when both are present the valueVo picture, resized with 96, is the one
        // applied last.
        if (currentInfo.getValueVo() != null &&
                !StringUtils2.isEmpty(currentInfo.getValueVo().getPic())){
            FrescoImageUtils.setImageUrl(picView, FrescoImageUtils.resizeUrl(currentInfo.getValueVo().getPic(), 96));
        }

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 39360,
                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Touches go to the gesture detector so an upward fling can dismiss the banner.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // A tap navigates, notifies the listener, frees the manager's slot as the timed dismiss
        // would, then removes the banner at once with no slide-out and clears currentPop. Nothing
        // happens if currentInfo is null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39361,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                if (currentInfo != null) {
                    handleJump(currentInfo);
                    if (clickListener != null) {
                        clickListener.onItemClick(v, currentInfo);
                    }
                    cancelDismiss();
                    PopupWindowManager.Companion.getInstance().pollMessage(10);
                    // Removal is skipped when the view is already detached, and then currentPop is
                    // left as it is.
                    if (getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) getParent();
                        viewGroup.removeView(TopNotifyPop.this);
                        TopNotifyHelper.currentPop = null;
                    }
                }
            }
        });

    }

    /**
     * Navigates through RouteHelper to the jump URI, then logs a click event; when valueVo has
     * non-null button text, the event also carries that text and the button type.
     */
    private void handleJump(TopNotifyInfoVo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 39350,
                new Class[]{TopNotifyInfoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        // activity is only set by bindInfo, so before that a click neither navigates nor logs.
        if (activity == null) {
            return;
        }
        RouteHelper.fromUrl(info.getJumpUri()).navigate(activity);
        TopNotifyMsgVo valueVo = info.getValueVo();
        if (valueVo != null && valueVo.getBtnText() != null) {
            LegoLog.logEvent(ServiceLocator.appUtil().getApplicationContext(), "universalWindow", "universalWindowButtonClick",
                    "type", "notify", "pageId", info.getPageId(), "btnText", valueVo.getBtnText(),
                    "btnClick", info.getJumpUri(), "buttonType", valueVo.getButtonType());
        } else {
            LegoLog.logEvent(ServiceLocator.appUtil().getApplicationContext(), "universalWindow", "universalWindowButtonClick",
                    "type", "notify", "pageId", info.getPageId(), "btnClick", info.getJumpUri());
        }
    }

    /**
     * Any earlier dismissTask is removed so only one timer is pending; for example show(5000)
     * slides in over 500 ms and the dismiss fires 5000 ms after this call, leaving about 4500 ms
     * fully in place.
     */
    private void scheduleShow(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 39354,
                new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(dismissTask);
        showAnimated();
        postDelayed(dismissTask, delay);
    }

    /**
     * Slides up from 0 to minus the measured height over 500 ms; when it ends the view leaves its
     * parent and currentPop is cleared, while a cancelled animation clears currentPop but leaves
     * the view attached.
     */
    private void dismissAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39351, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -getMeasuredHeight()).setDuration(500);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39363,
                        new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TopNotifyPop.this.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) TopNotifyPop.this.getParent();
                    viewGroup.removeView(TopNotifyPop.this);
                }
                TopNotifyHelper.currentPop = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TopNotifyHelper.currentPop = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Slides down from minus popHeight to 0 over 500 ms and makes the view VISIBLE as the
     * animation starts, which is what later lets dismissTask act.
     */
    private void showAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39352, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -popHeight, 0).setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39364,
                        new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                TopNotifyPop.this.setVisibility(VISIBLE);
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
        animator.start();
    }

    /**
     * Removes only dismissTask; a pending showNextTask still runs.
     */
    public void cancelDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39353, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(dismissTask);
    }

    public void setClickListener(TopNotifyHelper.TopNotifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Must come before show, because it stores the activity that navigation and showNext rely on
     * and binds the views.
     */
    public void bindInfo(Activity activity, TopNotifyInfoVo info) {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 39345,
                new Class[]{Activity.class, TopNotifyInfoVo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        currentInfo = info;
        bindData();
    }

    /**
     * Nothing appears yet: the message for config "popupWindowTopOperation", typed 10, goes to
     * PopupWindowManager, and scheduleShow(delay) runs only when the manager invokes its callback.
     */
    public void show(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 39348, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        PopupWindowManager.Companion.getInstance().offerMessage(
                ModulePopupWindowConfigCache.Companion.getInstance().findMessage(
                        "popupWindowTopOperation"
                ).setPopupType(10).setCallback(() -> scheduleShow(delay)));
    }

    // Shows the next queued notification; the last one is dismissed after a longer delay.
    private void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops here when no queue has been set.
        TopNotifyInfoVo[] temp = this.infoList;
        if (temp == null) {
            return;
        }
        int i = currentIndex;
        // Example with three entries: indices 0 and 1 each bind, slide in and post showNextTask
        // after 2000 ms; index 2 binds, slides in and posts dismissTask after 4000 ms; once
        // currentIndex reaches 3 neither branch runs.
        if (i < temp.length - 1) {
            bindInfo(activity, temp[currentIndex++]);
            showAnimated();
            postDelayed(showNextTask, 2000);
        } else if (i == temp.length - 1){
            bindInfo(activity, temp[currentIndex++]);
            showAnimated();
            postDelayed(dismissTask, 4000);
        }
    }
}
