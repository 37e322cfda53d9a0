/*
 * Builds a progress-style card by inflating the type-1 layout into the given group. It keeps
 * references to the icon, the progress circle and the coin and tip text views, and resets them to
 * an empty start: both texts hidden, progress at 0, and the package image dimmed. Tapping the icon
 * routes to the activity URL from RedPackage64Manager's current info, with no login check.
 * onBindViews runs last as a hook, and it is empty here.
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
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.router.core.RouteHelper;

/**
 * @Filename: RedPacketProgressCard
 */
public class RedPacketProgressCard extends RedPacketCardBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View container;
    private ZZTextView coinText;
    private ZZImageView progressIcon;
    private ProgressCircleView64 progressView;
    private ZZTextView tipText;

    public RedPacketProgressCard(boolean isLoggedIn) {
        super(isLoggedIn);
    }

    public void attachToGroup(ViewGroup group)  {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 35487, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        View inflate = View.inflate(group.getContext(), R.layout.include_64_activity_1, group);
        // With the group passed as root, the inflated view returned here is the group itself, so
        // container and the lookups below cover the whole group.
        this.container = inflate;
        this.progressIcon = (ZZImageView) inflate.findViewById(R.id.img_progress_icon);
        this.progressView = (ProgressCircleView64) this.container.findViewById(R.id.progress_circle_view);
        this.coinText = (ZZTextView) this.container.findViewById(R.id.tv_coin);
        this.tipText = (ZZTextView) this.container.findViewById(R.id.tv_text);
        this.tipText.setVisibility(View.GONE);
        this.coinText.setVisibility(View.GONE);
        this.progressView.setPercent(0.0f);
        this.progressIcon.setImageResource(R.drawable.img_64_progress_package);
        // An alpha of 153 out of 255 gives 60% opacity.
        this.progressIcon.setImageAlpha(153);
        this.progressIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35488, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(v);
                RespGetActivityInfo activityInfoCopy = RedPackage64Manager.getActivityInfoCopy();
                // If there is no info, the tap does nothing beyond the tracking calls.
                if (activityInfoCopy != null) {
                    RouteHelper.fromUrl(activityInfoCopy.getActivityUrl()).navigate(v.getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The hook runs only after every view reference has been set and reset above.
        onBindViews();
    }

    void onBindViews() {
    }

    void onReset() {
    }
}
