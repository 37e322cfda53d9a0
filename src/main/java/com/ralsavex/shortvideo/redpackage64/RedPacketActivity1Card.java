/*
 * Drives the type-1 red-packet card on top of RedPackageProgressView. attachToGroup lets the
 * parent build its views, puts one click listener on both the progress icon and the animation
 * view, and then calls refreshPlaying. refreshPlaying reads a copy of the activity info and the
 * state from RedPackage64Manager, and uses them to choose between a tip, a ready-package count and
 * a waiting message. A click waits for UserStateObserver to report the login state and logs an
 * event. It then routes to the activity URL when logged in, or sends a router request for the
 * login action.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.tracking.StatHelper;
import com.ralsavex.shortvideo.utils.UserStateObserver;

import app.api.router.ApiRouter;
import app.router.core.RouteHelper;

/**
 * @Filename: RedPacketActivity1Card
 */
public class RedPacketActivity1Card extends RedPackageProgressView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedPacketActivity1Card(boolean isLoggedIn) {
        super(isLoggedIn);
    }

    @Override
    public void refreshPlaying() {
        // When Robust's PatchProxy reports the call as handled, the body below is skipped; the
        // same guard opens each method in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent refresh runs first, so whatever the switch below shows is set after the
        // parent's own update.
        super.refreshPlaying();
        RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
        final RespGetActivityInfo.ActivityInfo1 activityInfo = activityInfoCopy != null ?
                activityInfoCopy.getActivityInfo1() : null;
        // If there is no activity info or no type-1 entry, only the parent refresh takes effect.
        if (activityInfo != null) {
            // state of the activity as kept by RedPackage64Manager
            int state = RedPackage64Manager.getState();
            // The state comes from RedPackage64Manager, not from the activity entry. Any value
            // outside 1 to 4 leaves the view as the parent left it.
            switch (state) {
                case 1:
                    showTip(activityInfo.getTip());
                    break;
                case 2:
                    // States 2 and 3 share this logic. When getVideoCredit() returns null, the tip
                    // is shown instead of todayCreditCount; for example, state 3 with no credit
                    // data shows getTip().
                    if (RedPackage64Manager.getVideoCredit() != null) {
                        showPackageReady(RedPackage64Manager.getVideoCredit().todayCreditCount);
                    } else {
                        showTip(activityInfo.getTip());
                    }
                    break;
                case 3:
                    if (RedPackage64Manager.getVideoCredit() != null) {
                        showPackageReady(RedPackage64Manager.getVideoCredit().todayCreditCount);
                    } else {
                        showTip(activityInfo.getTip());
                    }
                    break;
                case 4:
                    showWaitingMessage(activityInfo.getTip());
                    break;
            }
        }
    }

    @Override
    public void attachToGroup(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 35474, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachToGroup(group);
        View.OnClickListener listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35476, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The info is read at click time. With none, the click does nothing beyond the
                // auto-track and instrumentation calls.
                final RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
                if (activityInfo != null) {
                    UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginStateChanged(boolean isLoggedIn) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLoggedIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35477, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            boolean showingCoin = RedPackageProgressView.isShowingCoin;
                            // status carries the shared static isShowingCoin flag, source carries
                            // the login flag given to the constructor, and login carries the state
                            // just reported, each encoded as "1" or "0".
                            StatHelper.reportEventWithParams("pageLVRedpacketActivity", "pageLVRedpacketActivityClick", "status", showingCoin ? "1" : "0", "source", RedPacketActivity1Card.this.isLoggedIn() ? "1" : "0", "activityType", "1", "login", isLoggedIn ? "1" : "0");
                            if (isLoggedIn) {
                                RouteHelper.fromUrl(activityInfo.getActivityUrl()).navigate(v.getContext());
                                return;
                            }
                            // When the user is not logged in, a router request for
                            // main/publishModule/publishJumpToLogin is sent with a null argument.
                            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().send(null);
                        }
                    });
                }
                // This pairs with onClickEventEnter on every path, matching the early exit inside
                // the guard above.
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        progressIconView.setOnClickListener(listener);
        animationView.setOnClickListener(listener);
        // This is called last, so the views and listeners are in place before the content is
        // chosen.
        refreshPlaying();
    }

    void onReset() {
    }
}
