/*
 * Drives a video-watching progress widget: an icon inside a progress ring, a caption that can
 * carry a coin icon, a floating "+N" coin label and a packet animation, all looked up in
 * attachToGroup. attachToGroup must run before the other methods, except stopAnimations, which
 * tolerates a missing animation view. Callers switch between caption states. showTip and
 * showPackageReady show the full-opacity packet icon with the manager's progress, while
 * showWaitingMessage dims the icon and empties the ring. playCreditAnimation takes the latest
 * credit from RedPackage64Manager, floats the gained coins upward, shows today's total, and two
 * seconds later may switch to the waiting message. Every caption goes through setMessageText,
 * which measures the text and caps its width so it fits the root.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.redpackage64.api.RespGetVideoCredit;
import com.ralsavex.uilib.common.AutoResizeTextView;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.common.util.ServiceLocator;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 64元红包看视频进度条
 */
public class RedPackageProgressView extends RedPacketCardBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ZZImageView progressIconView;
    protected ProgressCircleView64 progressCircle;
    protected RedPackage64Image animationView;
    protected ZZTextView coinView;
    protected AutoResizeTextView messageView;
    /**
     * Created in attachToGroup with the caption's text size at that moment, and used to measure
     * captions in setMessageText.
     */
    private Paint textPaint;
    protected View rootView;
    protected ZZImageView progressBgView;
    /**
     * Static and shared by all instances. showWaitingMessage sets it true; showTip and
     * showPackageReady set it false.
     */
    protected static boolean isShowingCoin = false;

    public RedPackageProgressView(boolean isNewStyle) {
        super(isNewStyle);
    }

    private void showTotalCoins(int total) {
        if (PatchProxy.proxy(new Object[]{total}, this, changeQuickRedirect, false, 35466, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
        // bounds already on the drawable.
        Drawable iconDrawable = ServiceLocator.app().getDrawable(R.drawable.img_64_red_package_coin);
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        messageView.setCompoundDrawables(iconDrawable, null, null, null);
        setMessageText("累计" + total, true);
    }

    /**
     * 设置文字，处理文字长度，可能需要缩小字体以免显示不全
     */
    private void setMessageText(String msg, boolean showCoin) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(showCoin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35468, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        messageView.setText(msg);
        int maxWidth;
        // The limit is the root's fixed layout width when that width is positive. MATCH_PARENT
        // (-1), WRAP_CONTENT (-2) or missing params fall back to 60 dp.
        if (rootView.getLayoutParams() != null && rootView.getLayoutParams().width > 0) {
            maxWidth = rootView.getLayoutParams().width;
        } else {
            maxWidth = ServiceLocator.dimension().dp2px(60.0F);
        }

        // Example at density 3 with 8 px padding on each side: the coin reserves 45 px, so 140 px
        // of text gives 16 + 45 + 140 = 201 px. That exceeds the 180 px (60 dp) limit, so the text
        // is capped at 180 - 45 = 135 px and the caption width is fixed at 180.
        int usedWidth = messageView.getPaddingLeft() + messageView.getPaddingRight();
        if (showCoin) {
            usedWidth += ServiceLocator.dimension().dp2px(15.0F);//金币的宽度差不多这么多
        }

        float textWidth = textPaint.measureText(msg);
        if (usedWidth + textWidth > maxWidth) {
            if (showCoin) {
                messageView.setMaxTextLength(maxWidth - ServiceLocator.dimension().dp2px(15.0F));
            } else {
                messageView.setMaxTextLength(maxWidth);
            }
            if (messageView.getLayoutParams() != null) {
                messageView.getLayoutParams().width = maxWidth;
            }
        } else {
            // When the text fits, the cap is lifted and the caption goes back to wrapping its
            // content, undoing a fixed width set by an earlier long caption.
            messageView.setMaxTextLength(Integer.MAX_VALUE);
            if (messageView.getLayoutParams() != null) {
                messageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        // Needed because the width was changed on the existing layout params rather than through
        // setLayoutParams.
        messageView.requestLayout();
    }

    /**
     * 停止红包动画
     */
    public void stopAnimations() {
        // The null check lets this run before attachToGroup; refreshPlaying has no such check.
        if (animationView != null) {
            animationView.setPlaying(false);
        }
    }

    /**
     * 同步动画的播放状态
     */
    public void refreshPlaying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Plays or stops the packet animation to match the manager's current flag.
        animationView.setPlaying(RedPackage64Manager.isShowingAnimation());
    }

    public void setProgress(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 35462, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ring is made visible on every progress update.
        progressCircle.setVisibility(View.VISIBLE);
        progressCircle.setPercent(percent);
    }

    public void attachToGroup(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 35460, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        rootView = View.inflate(viewGroup.getContext(), R.layout.include_64_activity_1, viewGroup);
        progressIconView = rootView.findViewById(R.id.img_progress_icon);
        progressCircle = rootView.findViewById(R.id.progress_circle_view);
        animationView = rootView.findViewById(R.id.sdv_animation);
        coinView = rootView.findViewById(R.id.tv_coin);
        messageView = rootView.findViewById(R.id.tv_text);
        progressBgView = rootView.findViewById(R.id.img_progress_bg);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(messageView.getTextSize());
    }

    /**
     * 展示看完视频获得的金币
     */
    public void playCreditAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the manager holds no credit result.
        final RespGetVideoCredit videoCredit = RedPackage64Manager.getVideoCredit();
        if (videoCredit != null) {
            // The coin icon and an empty ring mark the credit just earned. The caption shows
            // todayCreditCount, and the floating label shows addCreditCount.
            progressIconView.setImageResource(R.drawable.img_64_progress_coin);
            progressIconView.setImageAlpha(255);
            progressCircle.setPercent(0);
            showTotalCoins(videoCredit.todayCreditCount);
            coinView.setText("+" + videoCredit.addCreditCount);

            // Floats the "+N" label 16 dp upward over 600 ms. It is shown at start, then hidden
            // and returned to translation 0 on end or cancel, so the next run starts from its
            // resting place.
            ObjectAnimator anim = ObjectAnimator.ofFloat(coinView, "translationY", 0, -ServiceLocator.dimension().dp2px(16.0F));
            anim.setDuration(600);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35469, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    coinView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35470, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    coinView.setVisibility(View.GONE);
                    coinView.setTranslationY(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35471, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    coinView.setVisibility(View.GONE);
                    coinView.setTranslationY(0);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();

            // Two seconds after the coin float, on the main thread, a credit with status 1
            // replaces the total with its waiting tip. Any other status leaves the total showing.
            Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Action1() {
                          public void onTick(Long aLong) {
                              NBSRunnableInstrumentation.preRunMethod(this);
                              if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 35472, new Class[]{Long.class}, Void.TYPE).isSupported) {
                                  NBSRunnableInstrumentation.sufRunMethod(this);
                                  return;
                              }
                              //显示文案
                              if (videoCredit.status == 1) {
                                  showWaitingMessage(videoCredit.tip);
                              }
                              NBSRunnableInstrumentation.sufRunMethod(this);
                          }

                          @Override
                          public void call(Object o) {
                              NBSRunnableInstrumentation.preRunMethod(this);
                              if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 35473, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                  NBSRunnableInstrumentation.sufRunMethod(this);
                                  return;
                              }
                              // The raw Action1 receives an Object; the timer emits a Long, which
                              // this cast hands to onTick.
                              onTick((Long) o);
                              NBSRunnableInstrumentation.sufRunMethod(this);
                          }
                      });
        }
    }

    /**
     * 显示今日累计金币
     */
    public void showPackageReady(int todayCoins) {
        if (PatchProxy.proxy(new Object[]{todayCoins}, this, changeQuickRedirect, false, 35465, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the full-opacity packet icon, the manager's current progress, and today's total
        // with the coin icon.
        progressIconView.setImageResource(R.drawable.img_64_progress_package);
        progressIconView.setImageAlpha(255);
        progressCircle.setPercent(RedPackage64Manager.getProgress());
        showTotalCoins(todayCoins);

        isShowingCoin = false;
    }

    /**
     * 基础的提示内容
     */
    public void showTip(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 35464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null tip leaves the view and isShowingCoin untouched.
        if (tip != null) {
            progressIconView.setImageResource(R.drawable.img_64_progress_package);
            progressIconView.setImageAlpha(255);
            progressCircle.setPercent(RedPackage64Manager.getProgress());

            // The coin icon is cleared, and showCoin is passed as false so setMessageText does not
            // reserve 15 dp for it.
            messageView.setCompoundDrawables(null, null, null, null);
            setMessageText(tip, false);

            isShowingCoin = false;
        }
    }

    /**
     * 显示提示文案，图标半透明，进度清零
     */
    public void showWaitingMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 35467, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        progressIconView.setImageResource(R.drawable.img_64_progress_package);
        // An alpha of 153 out of 255 is 60% opacity, which dims the icon while waiting.
        progressIconView.setImageAlpha(153);
        progressCircle.setPercent(0);

        messageView.setCompoundDrawables(null, null, null, null);
        setMessageText(message, false);

        isShowingCoin = true;
    }
}
