/*
 * Shows a red-packet float: a packet icon plus a text bubble with a close button, inflated into a
 * host ViewGroup by attachToGroup. attachToGroup wires both click handlers, registers this object
 * with ApiRouter for login-result messages, then calls updateView. updateView reads a copy of the
 * activity info from RedPackage64Manager and either hides the bubble, draws the unclaimed look
 * (status 1) or draws the claimed look (status 0). Tapping the icon at status 1 waits on the login
 * state and then asks the manager to request the packet, passing a weak reference to the hosting
 * activity; at status 0 it navigates to the activity URL. The view fields are only assigned in
 * attachToGroup, so the display methods need it to have run first, and unregister undoes its
 * registration.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.router.bean.LoginResultParams;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.uilib.common.ZZRelativeLayout;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.router.core.RouteHelper;
import app.api.router.ApiRouter;
import app.api.router.model.ApiRequest;
import app.lib.uikit.toast.CustomToast;
import app.common.util.ServiceLocator;

import java.lang.ref.WeakReference;

/**
 * 64元红包活动浮窗
 */
@ApiController(controller = "notification", module = "main")
public class RedPackageFloatView extends RedPacketCardBase {

    /**
     * Redirect hook read by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZImageView redPackageImage;
    private ZZRelativeLayout contentLayout;
    private ZZTextView titleView;
    private ZZTextView contentView;
    private ZZTextView closeView;
    private View rootView;
    /**
     * Static, so it is shared by all instances: once any float has shaken, later updateView calls
     * skip the shake for the rest of the process, because nothing in this class clears it.
     */
    private static boolean shaking = false;
    /**
     * Weak so that the pending packet request does not hold the activity strongly. It is set only
     * when the icon is tapped from a BaseActivity context, so it can still be null when it is
     * passed to RedPackage64Manager.
     */
    private WeakReference<BaseActivity> activityRef;

    public RedPackageFloatView(boolean isNewStyle){
        super(isNewStyle);
    }

    /**
     * 红包图标轻微震动
     */
    private void playShakeAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //晃动动画只播放一次
        if (shaking) {
            return;
        }
        shaking = true;
        // Keyframes 0, 20, 0, -20, 0 degrees rock the icon right and then left. With 800 ms per
        // run and a repeat count of 2, it plays three times, about 2.4 s in total.
        ObjectAnimator anim = ObjectAnimator.ofFloat(redPackageImage, "rotation", 0, 20, 0, -20, 0);
        anim.setDuration(800);
        anim.setRepeatCount(2);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35458, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resetting rotation here and on cancel leaves the icon upright however the
                // animation stops.
                redPackageImage.setRotation(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35459, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                redPackageImage.setRotation(0);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * 收起描述和关闭按钮
     */
    private void slideOutLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The negative measured width moves the bubble left by exactly its own width; a 300 px
        // bubble ends at translationX -300. An unmeasured bubble has width 0, so it animates from
        // 0 to 0 and is then hidden.
        float value = -contentLayout.getMeasuredWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, value);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35454, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Kept visible while it slides; the end or cancel callback makes it GONE.
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35455, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideContent();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35456, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideContent();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // Shared by the end and cancel callbacks, so the bubble is removed and the manager is
            // told to hide the info whichever way the slide stops.
            private void hideContent() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35457, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                contentLayout.setVisibility(View.GONE);
                RedPackage64Manager.hideActivityInfo();
            }
        });
        animator.start();
    }

    /**
     * 显示已领取状态
     */
    private void showClaimedState(@NonNull RespGetActivityInfo.ActivityInfo0 activityInfo0) {
        if (PatchProxy.proxy(new Object[]{activityInfo0}, this, changeQuickRedirect, false, 35444, new Class[]{RespGetActivityInfo.ActivityInfo0.class}, Void.TYPE).isSupported) {
            return;
        }
        // Claimed artwork with no close button. translationX goes back to 0 so that a bubble slid
        // out earlier reappears in place.
        redPackageImage.setImageResource(R.drawable.img_64_red_package_get);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setTranslationX(0);
        titleView.setText(activityInfo0.getTitle());
        contentView.setText(activityInfo0.getTip());
        closeView.setVisibility(View.GONE);
    }

    /**
     * 显示未领取状态
     */
    private void showUnclaimedState(@NonNull RespGetActivityInfo.ActivityInfo0 activityInfo0) {
        if (PatchProxy.proxy(new Object[]{activityInfo0}, this, changeQuickRedirect, false, 35443, new Class[]{RespGetActivityInfo.ActivityInfo0.class}, Void.TYPE).isSupported) {
            return;
        }
        // translationX is reset because slideOutLayout leaves the bubble shifted left by its
        // width. The close button is shown here and hidden in the claimed state.
        redPackageImage.setImageResource(R.drawable.img_64_red_package);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setTranslationX(0);
        titleView.setText(activityInfo0.getTitle());
        contentView.setText(activityInfo0.getTip());
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏红包气泡
     */
    private void hideLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the bubble goes; the icon stays, and unlike the slide-out path the manager is not
        // told to hide the info.
        contentLayout.setVisibility(View.GONE);
    }

    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Works from the manager's copy. A null response or a missing first entry leaves the view
        // unchanged.
        RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
        if (activityInfo == null || activityInfo.getActivityInfo0() == null) {
            return;
        }
        RespGetActivityInfo.ActivityInfo0 activityInfo0 = activityInfo.getActivityInfo0();
        //隐藏会隐藏气泡
        if (activityInfo0.isHidden()) {
            hideLayout();
            return;
        }
        // Status 1 draws the unclaimed look and may shake, and 0 draws the claimed look. Any other
        // value falls through without touching the view.
        switch (activityInfo0.getStatus()) {
            case 1:
                showUnclaimedState(activityInfo0);
                //是否要播放晃动动画
                if (activityInfo0.isFirstShaking()) {
                    playShakeAnimation();
                }
                break;
            case 0:
                showClaimedState(activityInfo0);
                break;
        }
    }

    public void attachToGroup(ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 35440, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because viewGroup is passed as root, the layout is attached to it and inflate returns
        // the group itself. rootView is therefore the host group, and the touch delegate below is
        // set on that group.
        rootView = View.inflate(viewGroup.getContext(), R.layout.include_64_activity_0, viewGroup);
        contentLayout = rootView.findViewById(R.id.layout_text);
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        closeView = rootView.findViewById(R.id.tv_close);
        redPackageImage = rootView.findViewById(R.id.img_red_package);
        redPackageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every return path below calls onClickEventExit to close the onClickEventEnter
                // made here.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35450, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
                if (activityInfo == null || activityInfo.getActivityInfo0() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                switch (activityInfo.getActivityInfo0().getStatus()) {
                    case 1://点击领取
                        // The claim click is reported with source 1 when logged in and 0
                        // otherwise. This happens before the network check, so offline taps are
                        // still counted.
                        StatHelper.reportEventWithParams("pageLVRedpacketActivity", "pageLVRedpacketCashClick", "source",
                                isLoggedIn() ? "1" : "0", "type", "0");
                        // Without a network only a toast is shown; no login check or request is
                        // started.
                        if (!ServiceLocator.network().isAvailable()) {
                            CustomToast.makeTypedToast(ServiceLocator.app().getContext(), "当前网络不可用", 3).showImmediately();
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (view.getContext() instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) view.getContext();
                            activityRef = new WeakReference<BaseActivity>(baseActivity);
                        }
                        // Once the listener reports logged in, the manager requests the packet
                        // with the weak activity reference. Otherwise the login page is opened
                        // through an ApiRouter request to the publishModule controller.
                        UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                            @Override
                            public void onLoginStateChanged(boolean isLogin) {
                                if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35451, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (isLogin) {
                                    RedPackage64Manager.requestRedPackage(isLoggedIn(), activityRef);
                                } else {
                                    ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build()
                                            .send(null);
                                }
                            }
                        });
                        break;
                    case 0:
                        // The claimed state opens the activity URL using the tapped view's
                        // context.
                        RouteHelper.fromUrl(activityInfo.getActivityUrl()).navigate(view.getContext());
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //增大按钮响应区域
        viewGroup.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35452, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Rect rect = new Rect();
                closeView.getHitRect(rect);

                // Grows the hit rect by 20 dp on each side. At density 3 that is 60 px, so a 90 x
                // 45 px button becomes a 210 x 165 px touch area.
                int touchRange = ServiceLocator.dimension().dp2px(20.0F);
                rect.left -= touchRange;
                rect.top -= touchRange;
                rect.right += touchRange;
                rect.bottom += touchRange;

                // A view holds one touch delegate, so this replaces any delegate already set on
                // the host group.
                TouchDelegate touchDelegate = new TouchDelegate(rect, closeView);
                rootView.setTouchDelegate(touchDelegate);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 400);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35453, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(view);
                RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
                if (activityInfo == null || activityInfo.getActivityInfo0() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Both statuses slide the bubble out. Only status 1 reports the pack-up event, and
                // it sends just the source parameter.
                switch (activityInfo.getActivityInfo0().getStatus()) {
                    case 1:
                        StatHelper.reportEventWithParams("pageLVRedpacketActivity", "pageLVRedpacketCashtipPackUp", "source",
                                isLoggedIn() ? "1" : "0");
                        slideOutLayout();
                        break;
                    case 0:
                        slideOutLayout();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //接收登录结果的消息
        ApiRouter.getInstance().register(this);

        //更新状态
        updateView();
    }

    /**
     * Removes the ApiRouter registration made in attachToGroup, so login-result messages stop
     * reaching onLoginSuccess.
     */
    void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiRouter.getInstance().unregister(this);
    }

    /**
     * Delivered on the main thread because workThread is false. The packet is requested only when
     * the login-result parcel reports success. A null request, null params or a missing parcel do
     * nothing. activityRef is null if the icon was never tapped from a BaseActivity.
     */
    @ApiMethod(action = "notificationLoginResult", workThread = false)
    public void onLoginSuccess(ApiRequest apiRequest) {
        if (PatchProxy.proxy(new Object[]{apiRequest}, this, changeQuickRedirect, false, 35448, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (apiRequest == null || apiRequest.getParams() == null) {
            return;
        }
        LoginResultParams loginResultParams = (LoginResultParams) apiRequest.getParams().getParcelable("loginResultParams");
        if (loginResultParams != null && loginResultParams.isLoginSuccess()) {
            RedPackage64Manager.requestRedPackage(isLoggedIn(), activityRef);
        }
    }
}
