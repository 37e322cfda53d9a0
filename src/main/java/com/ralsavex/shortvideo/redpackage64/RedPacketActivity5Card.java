/*
 * Builds the type-5 red-packet card by inflating its own layout into the given group. It keeps the
 * icon and title views, then fills them from the type-5 activity entry held by
 * RedPackage64Manager. attachToGroup must run before bindData, because bindData uses the view
 * fields it sets. Tapping either the icon or the title waits for the login state. It then routes
 * to the entry's jump URL, or sends a router request for the login action; no tracking event is
 * reported.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.hunter.R;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.api.router.ApiRouter;
import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;

/**
 * @Filename: RedPacketActivity5Card
 */
public class RedPacketActivity5Card extends RedPacketCardBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both view fields are assigned only in attachToGroup.
     */
    private ZZSimpleDraweeView iconView;
    private ZZTextView titleView;

    public RedPacketActivity5Card(boolean isLoggedIn) {
        super(isLoggedIn);
    }

    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
        RespGetActivityInfo.ActivityInfo5 activityInfo5 = null != activityInfoCopy ? activityInfoCopy.getActivityInfo5() : null;
        // If there is no info or no type-5 entry, the views keep whatever they showed before.
        if (activityInfo5 != null) {
            FrescoImageUtils.setImageUrlNoAutoPlay(this.iconView, activityInfo5.getIconUrl());
            // A title that the string utility treats as empty is hidden with INVISIBLE, which
            // keeps its layout space, rather than GONE.
            if (ServiceLocator.stringUtil().isEmpty(activityInfo5.getTitle(), false)) {
                this.titleView.setVisibility(View.INVISIBLE);
            } else {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(activityInfo5.getTitle());
            }
        }
    }

    public void attachToGroup(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 35483, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a non-null root, the layout is attached to the group and the group itself is
        // returned. The lookups below therefore search the whole group.
        View inflate = View.inflate(group.getContext(), R.layout.include_64_activity_5, group);
        ZZSimpleDraweeView sdv_icon = (ZZSimpleDraweeView) inflate.findViewById(R.id.sdv_icon);
        this.iconView = sdv_icon;
        ZZTextView tv_text = (ZZTextView) inflate.findViewById(R.id.tv_text);
        this.titleView = tv_text;
        View.OnClickListener listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35485, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                final RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
                // Both the info and its type-5 entry must exist. The jump URL is read again from
                // this same snapshot inside the callback.
                if (activityInfo != null && activityInfo.getActivityInfo5() != null) {
                    UserStateObserver.observeLoginState(new UserStateObserver.LoginStateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginStateChanged(boolean isLoggedIn) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isLoggedIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35486, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (isLoggedIn) {
                                RouteHelper.fromUrl(activityInfo.getActivityInfo5().getJumpUrl()).navigate(v.getContext());
                            } else {
                                // When the user is not logged in, a router request for
                                // main/publishModule/publishJumpToLogin is sent with a null
                                // argument.
                                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule").setAction("publishJumpToLogin").build().send(null);
                            }
                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        this.iconView.setOnClickListener(listener);
        this.titleView.setOnClickListener(listener);
        // Binding runs last, once both view fields are set.
        bindData();
    }

    void onReset() {
    }
}
