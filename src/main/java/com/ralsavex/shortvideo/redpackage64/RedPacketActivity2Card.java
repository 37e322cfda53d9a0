/*
 * Drives the type-2 red-packet card on top of RedPackageProgressView. It follows the same attach,
 * click and refresh flow as the type-1 card, but takes its status from the type-2 activity entry
 * itself. It also overrides showTip so that the displayed text always comes from that entry. A
 * click waits for the login state, reports a tracking event with activityType "2", then routes to
 * the activity URL or requests the login action.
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
 * @Filename: RedPacketActivity2Card
 */
public class RedPacketActivity2Card extends RedPackageProgressView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedPacketActivity2Card(boolean isLoggedIn) {
        super(isLoggedIn);
    }

    @Override
    public void refreshPlaying() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshPlaying();
        RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
        final RespGetActivityInfo.ActivityInfo2 activityInfo = activityInfoCopy != null ?
                activityInfoCopy.getActivityInfo2() : null;
        if (activityInfo != null) {
            // Statuses 1, 2 and 3 all show the tip, and status 4 shows the waiting message. Any
            // other value, 0 included, leaves the parent's view unchanged.
            switch (activityInfo.getStatus()) {
                case 1:
                    showTip(activityInfo.getTip());
                    return;
                case 2:
                    showTip(activityInfo.getTip());
                    return;
                case 3:
                    showTip(activityInfo.getTip());
                    return;
                case 4:
                    showWaitingMessage(activityInfo.getTip());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void attachToGroup(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 35478, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachToGroup(group);
        View.OnClickListener listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                // The info is read when the click happens. If it is null, only the tracking enter
                // and exit calls run.
                final RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
                if (activityInfo != null) {
                    UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginStateChanged(boolean isLoggedIn) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLoggedIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            boolean showingCoin = RedPackageProgressView.isShowingCoin;
                            // The parameters are the same as on the type-1 card except
                            // activityType: isShowingCoin, the constructor's login flag and the
                            // reported login state, each as "1" or "0".
                            StatHelper.reportEventWithParams("pageLVRedpacketActivity", "pageLVRedpacketActivityClick", "status", showingCoin ? "1" : "0", "source", RedPacketActivity2Card.this.isLoggedIn() ? "1" : "0", "activityType", "2", "login", isLoggedIn ? "1" : "0");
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
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        progressIconView.setOnClickListener(listener);
        animationView.setOnClickListener(listener);
        // The refresh runs after the listeners are set, so the first content choice happens on
        // fully built views.
        refreshPlaying();
    }

    /**
     * Because this overrides showTip, every showTip call on this object comes here, including
     * calls from the parent class. The argument is ignored.
     */
    @Override
    public void showTip(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 35480, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
        // The tip is re-read from the manager. If the info or its type-2 entry is missing, no tip
        // is set, even when the caller passed text.
        if (activityInfoCopy != null && activityInfoCopy.getActivityInfo2() != null) {
            super.showTip(activityInfoCopy.getActivityInfo2().getTip());
        }
    }

    void onReset() {
    }
}
