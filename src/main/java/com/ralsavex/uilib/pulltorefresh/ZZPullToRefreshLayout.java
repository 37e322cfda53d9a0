/*
 * Header loading layout that moves a refreshLoading indicator and changes a headerText label as
 * the pull state changes. releaseToRefreshImpl sets releaseToRefresh, and pullToRefreshImpl and
 * refreshingImpl clear it, so the label is fetched again only on a fresh pull. Two static fields
 * are shared by every instance: attachedLayoutHash, set on window attach and cleared on detach,
 * and lastLabel, the placeholder text reused by later hooks. Most methods first return early when
 * a PatchProxy patch handles the call.
 */
package com.ralsavex.uilib.pulltorefresh;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ZZPullToRefreshLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hash of the one instance recorded as attached, or 0 when none is; being static, one record
     * is shared by all instances.
     */
    protected static int attachedLayoutHash;
    /**
     * Placeholder text from the last fresh pull, shared by all instances; null makes the hooks
     * fall back to the default pull or release strings.
     */
    protected static String lastLabel;
    /**
     * Created on the first resetImpl call, starting false.
     */
    AtomicBoolean resetFlag;
    /**
     * True from releaseToRefreshImpl until the next pullToRefreshImpl or refreshingImpl.
     */
    protected boolean releaseToRefresh;

    @Override
    public void onImageDrawableSet(Drawable imageDrawable) {
    }

    @Override
    public int getDefaultDrawableResId() {
        return R.drawable.ic_user_default;
    }

    protected ZZPullToRefreshLayout() {
        super(null, null, null, null);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        int attached = 1;
        // Records this instance only for show type 1, only when pulling from the start, and only
        // when no other instance is recorded; otherwise the log shows 0.
        if (getShowType() != 1 || attachedLayoutHash != 0 || !isPullFromStart()) {
            attached = 0;
        } else {
            attachedLayoutHash = hashCode();
        }
        Logger.log("ZZPullToRefreshLayout -> onAttachedToWindow " + attached + " " + this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        int detached = 1;
        // Clears the record only when this is the recorded instance, so detaching any other
        // instance leaves it in place.
        if (getShowType() != 1 || hashCode() != attachedLayoutHash) {
            detached = 0;
        } else {
            attachedLayoutHash = 0;
        }
        Logger.log("ZZPullToRefreshLayout -> onDetachedFromWindow " + detached + " " + this);
    }

    private boolean isPullFromStart() {
        PullToRefreshBase.Mode mode = this.mode;
        // A null mode counts as not pulling from the start.
        return mode != null && PullToRefreshBase.Mode.PULL_FROM_START == mode;
    }

    @Override
    public void onPullImpl(float scaleOfLayout) {
        if (PatchProxy.proxy(new Object[]{new Float(scaleOfLayout)}, this, changeQuickRedirect, false, 39129, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Up to a scale of 1 both sides move in proportion: with a max distance of 100, scale 0.4
        // gives 40 each, while scale 1.5 is clamped to 100.
        if (scaleOfLayout <= 1.0f) {
            Logger.log("loading -> onPullImp " + scaleOfLayout);
            this.refreshLoading.setRightMoveDistance(this.refreshLoading.getMaxDistance() * scaleOfLayout);
            this.refreshLoading.setLeftMoveDistance(this.refreshLoading.getMaxDistance() * scaleOfLayout);
            return;
        }
        this.refreshLoading.setRightMoveDistance(this.refreshLoading.getMaxDistance());
        this.refreshLoading.setLeftMoveDistance(this.refreshLoading.getMaxDistance());
    }

    @Override
    @TargetApi(11)
    public void pullToRefreshImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("testLoading -> pullToRefreshImpl " + this.releaseToRefresh);
        // Dragging back from the release state keeps the current text and only clears the flag; a
        // fresh pull reloads the placeholder.
        if (!this.releaseToRefresh) {
            lastLabel = ServiceLocator.getPlaceHolderUtil().getText();
            if (lastLabel == null) {
                this.headerText.setText(R.string.ptr_pull_down_to_refresh);
            } else {
                this.headerText.setText(lastLabel);
            }
        }
        if (this.releaseToRefresh) {
            this.releaseToRefresh = false;
        }
    }

    @Override
    public void refreshingImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.releaseToRefresh = false;
        Logger.log("testLoading -> refreshingImpl " + this.releaseToRefresh);
        // Show type 2 puts the last placeholder label back when refreshing starts.
        if (getShowType() == 2 && lastLabel != null) {
            this.headerText.setText(lastLabel);
        }
        // Starts the indicator; resetImpl reverses this with runnable false and status 1.
        this.refreshLoading.setRunnable(true);
        this.refreshLoading.setStatus(2);
    }

    @Override
    public void releaseToRefreshImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.releaseToRefresh = true;
        Logger.log("testLoading -> releaseToRefreshImpl " + this.releaseToRefresh);
        // lastLabel may have been set by another instance's pull, since it is static.
        if (lastLabel == null) {
            this.headerText.setText(R.string.ptr_release_to_refresh);
        } else {
            this.headerText.setText(lastLabel);
        }
    }

    @Override
    public void finishRefreshImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only logs; the indicator is stopped in resetImpl.
        Logger.log("testLoading -> finishRefreshImpl");
    }

    @Override
    public void resetImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("testLoading -> resetImpl");
        this.refreshLoading.setRunnable(false);
        this.refreshLoading.setStatus(1);
        if (this.resetFlag == null) {
            this.resetFlag = new AtomicBoolean(false);
        }
    }
}
