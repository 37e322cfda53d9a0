/*
 * Hosts at most one red-packet activity widget, chosen by the activity type in a
 * RespGetActivityInfo. Each constructor registers the layout with RedPackage64Manager. When the
 * window becomes visible, `loadActivityInfo` fetches the manager's activity info and passes it to
 * `showActivity`. That call is ignored while the window is hidden. A null value tears down every
 * widget, and a type change tears down the current widgets and posts creation of the new one. An
 * unchanged type asks the existing widgets to refresh. `updateOffset` and `stopAnimations` forward
 * to the side and banner cards only while the window is visible.
 */
package com.ralsavex.shortvideo.redpackage64;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.shortvideo.redpackage64.api.RespGetActivityInfo;
import com.ralsavex.uilib.common.ZZRelativeLayout;

import app.api.router.ApiRouter;

/*
 * 短视频页，64活动
 *
 */
public class RedPackage64Layout extends ZZRelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否首次展示活动
     */
    private boolean firstLaunch = true;

    /**
     * 在视频详情页启动
     */
    private boolean videoDetail = false;

    /**
     * 窗口是否可见
     */
    private boolean windowVisible = false;

    /**
     * 当前展示的活动类型
     */
    private int currentActivityType = -1;

    public RedPackage64Layout(Context context) {
        super(context);
        // Registration happens in every constructor, so the manager learns about the layout no
        // matter how it was inflated.
        RedPackage64Manager.addLayout(this);
    }

    public RedPackage64Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RedPackage64Manager.addLayout(this);
    }


    public RedPackage64Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RedPackage64Manager.addLayout(this);
    }

    private boolean isWindowVisible() {
        return windowVisible;
    }

    public int getCurrentShowActivityType() {
        return currentActivityType;
    }

    public void loadActivityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the manager has nothing, nothing is called, and any widgets already shown stay as
        // they are.
        RespGetActivityInfo activityInfo = RedPackage64Manager.getActivityInfoCopy();
        if (activityInfo != null) {
            showActivity(activityInfo);
        }
    }

    public void showActivity(@Nullable RespGetActivityInfo activityInfo) {
        if (PatchProxy.proxy(new Object[]{activityInfo}, this, changeQuickRedirect, false, 35506, new Class[]{RespGetActivityInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made while hidden are dropped rather than queued. The next VISIBLE change reloads
        // through `loadActivityInfo`.
        if (!isWindowVisible()) {
            return;
        }
        //无活动时，移除所有活动视图
        if (activityInfo == null) {
            // Resetting to -1 makes the next non-null info count as a type change, so its widget
            // is built again.
            currentActivityType = -1;
            if (floatView != null) {
                floatView.unregister();
                floatView = null;
                // `removeAllViews` clears every child of the layout each time, not just the child
                // of the widget being reset.
                removeAllViews();
            }
            if (dialogPresenter != null) {
                dialogPresenter.dismissDialog();
                dialogPresenter = null;
                removeAllViews();
            }
            if (sideView != null) {
                sideView.onReset();
                sideView = null;
                removeAllViews();
            }
            if (bannerView != null) {
                bannerView.onReset();
                bannerView = null;
                removeAllViews();
            }
            if (redirectView != null) {
                redirectView.onReset();
                redirectView = null;
                removeAllViews();
            }
            if (popupView != null) {
                popupView.onReset();
                popupView = null;
                removeAllViews();
            }
            return;
        }
        // 检查类型变化
        final int type = activityInfo.getActivityType();
        // Example: going from type 1 to type 2 resets `sideView` and posts creation of
        // `bannerView`. If type 1 arrives again, the else branch only refreshes the existing
        // cards.
        if (currentActivityType != type) {
            // 类型发生变化，刷新view
            currentActivityType = type;
            // dialogPresenter is dismissed on a type change, as in the null branch.
            if (dialogPresenter != null) {
                dialogPresenter.dismissDialog();
                dialogPresenter = null;
                removeAllViews();
            }
            if (floatView != null) {
                floatView.unregister();
                floatView = null;
                removeAllViews();
            }
            // 类型变化时重置
            if (sideView != null) {
                sideView.onReset();
                sideView = null;
                removeAllViews();
            }
            // 类型变化时重置
            if (bannerView != null) {
                bannerView.onReset();
                bannerView = null;
                removeAllViews();
            }
            // 类型变化时重置
            if (redirectView != null) {
                redirectView.onReset();
                redirectView = null;
                removeAllViews();
            }
            // 类型变化时重置
            if (popupView != null) {
                popupView.onReset();
                popupView = null;
                removeAllViews();
            }
            // Creation is deferred to a posted task on the view's message queue. Because of this,
            // the widget fields stay null until the task runs, and a same-type call arriving
            // before then refreshes nothing.
            post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35509, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // 类型已再次变化，放弃本次展示
                    if (currentActivityType != type) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // 按活动类型创建视图
                    switch (type) {
                        // Type 0 shows either a dialog or a floating view, depending on
                        // `isDialog`. When `getActivityInfo0` is null, nothing is created, though
                        // the type stays recorded.
                        case 0: {
                            if (activityInfo.getActivityInfo0() != null) {
                                if (activityInfo.getActivityInfo0().isDialog()) {
                                    dialogPresenter = new RedPackageDialogPresenter(isVideoDetail());
                                    dialogPresenter.showDialog(RedPackage64Layout.this);
                                } else {
                                    floatView = new RedPackageFloatView(isVideoDetail());
                                    floatView.attachToGroup(RedPackage64Layout.this);
                                }
                            }
                            break;
                        }
                        case 1: {
                            sideView = new RedPacketActivity1Card(isVideoDetail());
                            sideView.attachToGroup(RedPackage64Layout.this);
                            break;
                        }
                        case 2: {
                            bannerView = new RedPacketActivity2Card(isVideoDetail());
                            bannerView.attachToGroup(RedPackage64Layout.this);
                            break;
                        }
                        case 3: {
                            popupView = new RedPacketProgressCard(isVideoDetail());
                            popupView.attachToGroup(RedPackage64Layout.this);
                            break;
                        }
                        case 5: {
                            redirectView = new RedPacketActivity5Card(isVideoDetail());
                            redirectView.attachToGroup(RedPackage64Layout.this);
                            break;
                        }
                    }
                    // The flag is cleared only outside the video detail page.
                    if (firstLaunch && !isVideoDetail()) {
                        firstLaunch = false;
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            // 类型未变，通知更新
            if (floatView != null) {
                floatView.updateView();
            }
            if (sideView != null) {
                sideView.refreshPlaying();
            }
            if (bannerView != null) {
                bannerView.refreshPlaying();
            }
            if (redirectView != null) {
                redirectView.bindData();
            }
            if (popupView != null) {
                popupView.onBindViews();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass call runs before the cleanup below.
        super.onDetachedFromWindow();
        if (floatView != null) {
            // Only the floating view is unregistered from ApiRouter here. The field itself is
            // kept, and the other widgets are left untouched.
            ApiRouter.getInstance().unregister(floatView);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 35503, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible sets the flag before loading, because `showActivity` returns early
        // while the flag is false. INVISIBLE and GONE both count as hidden.
        if (visibility == View.VISIBLE) {
            windowVisible = true;
            loadActivityInfo();
        } else {
            windowVisible = false;
        }
    }

    public boolean isVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(boolean videoDetail) {
        this.videoDetail = videoDetail;
    }

    // 活动类型0，非弹窗形式
    public RedPackageFloatView floatView;

    // 活动类型0，弹窗形式
    public RedPackageDialogPresenter dialogPresenter;

    // 活动类型1
    public RedPacketActivity1Card sideView;

    // 活动类型2
    public RedPacketActivity2Card bannerView;

    // 活动类型3
    private RedPacketProgressCard popupView;

    // 活动类型5
    public RedPacketActivity5Card redirectView;

    /**
     * 更新偏移
     *
     * @param offsetPercent
     */
    public void updateOffset(float offsetPercent) {
        if (PatchProxy.proxy(new Object[]{new Float(offsetPercent)}, this, changeQuickRedirect, false, 35507, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The offset is forwarded unchanged to the side and banner cards. The float, dialog,
        // redirect and progress widgets do not react to it.
        if (!isWindowVisible()) {
            return;
        }
        if (sideView != null) {
            sideView.setProgress(offsetPercent);
        }
        if (bannerView != null) {
            bannerView.setProgress(offsetPercent);
        }
    }

    public void stopAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the window is hidden, this call does nothing.
        if (!isWindowVisible()) {
            return;
        }
        if (sideView != null) {
            sideView.stopAnimations();
        }
        if (bannerView != null) {
            bannerView.stopAnimations();
        }
    }
}
