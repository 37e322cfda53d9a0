/*
 * Process-wide singleton that runs one share request at a time. share validates the request and
 * creates the instance on demand, and doShare picks or builds a per-platform BaseShare, caches it,
 * registers this manager as its listener and starts it. Platform results arrive through the
 * ShareListener methods, which only set the sharing flag and post a coded Message to ShareHandler,
 * so page callbacks, toasts and the dialog run on the handler's thread. Each doShare overwrites
 * shareInfo and pageRef, which the handler reads later. WeChat responses enter through the static
 * onResponse and go to the cached WeChat handler.
 */
package com.ralsavex.hunter.support.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.callback2.ShareCallback;
import com.ralsavex.hunter.support.page.ZZLoadingDialog;
import com.ralsavex.hunter.support.share.platform.BaseShare;
import com.ralsavex.hunter.support.share.platform.ShareListener;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.platform.WeChatShare2;
import com.ralsavex.hunter.support.share.vo.ShareRequest;

import app.lib.util.AppHolder;

import framework.base.common.log.api.LoggerHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareManager implements ShareListener {

    /**
     * volatile so the double-checked locking in initialize publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ShareManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    //渠道
    private Map<SharePlatform, BaseShare> platformHandlers;
    //上下文
    private Context context;
    //分享回调
    WeakReference<ShareCallback> pageRef;
    //分享数据
    ShareRequest shareInfo;
    //是否正在分享中
    private boolean sharing = false;

    //自己创建的handler
    private Handler handler = new ShareHandler(this);
    /**
     * Created on demand by toggleLoading and set to null on hide, so a show after a hide builds a
     * new dialog for the current activity.
     */
    private ZZLoadingDialog loadingDialog;


    /**
     * The context is kept for the life of the singleton; share passes the application context.
     */
    private ShareManager(Context context) {
        this.context = context;
        platformHandlers = new HashMap<>();
    }

    private void trackSharePlatform() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (shareInfo.getPlatform()) {
            case WEIXIN_ZONE:
            case WEIXIN:
            case SINA_WEIBO:
            case Q_ZONE:
            case QQ:
            default:
        }
    }

    /**
     * Prefers the WEIXIN handler and falls back to WEIXIN_ZONE; either one is cast to
     * WeChatShare2. If neither platform has been used in a share yet, the response is dropped.
     */
    private void dispatchResponse(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 16321, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseShare shareHandler = platformHandlers.get(SharePlatform.WEIXIN);
        if (shareHandler == null) {
            shareHandler = platformHandlers.get(SharePlatform.WEIXIN_ZONE);
        }
        if (shareHandler != null) {
            ((WeChatShare2) shareHandler).handleResponse(resp);
        }
    }

    /**
     * Expects shareInfo to be set, which doShare does before any message is posted; the dialog is
     * touched only while the request's activity is still reachable.
     */
    final void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareInfo.getActivityRef() != null
                && shareInfo.getActivityRef().get() != null) {
            toggleLoading(false, true, shareInfo.getActivityRef().get());
        }
    }

    /**
     * 初始化
     */
    @SuppressLint("ContextLeak")
    public static void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16316, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Double-checked locking: the outer check skips the lock once created, the inner one stops
        // two threads that both saw null from each building an instance. Later calls with another
        // context are ignored.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
    }

    /**
     * 执行分享回调
     *
     * @param resp BaseResp 微信回调
     */
    public static void onResponse(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, null, changeQuickRedirect, true, 16320, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Responses that arrive before initialization, or null responses, are dropped.
        if (instance == null || resp == null) {
            return;
        }
        //微信登录回调
        if (resp instanceof SendAuth.Resp) {
            // Auth responses are not forwarded, so only non-login responses reach the share
            // handler.
            return;
        }
        instance.dispatchResponse(resp);
    }

    /**
     * 用于执行分享
     *
     * @param shareInfo 必备参数
     * @param pageRef   分享回调
     */
    public static void share(ShareRequest shareInfo, ShareCallback pageRef) {
        if (PatchProxy.proxy(new Object[]{shareInfo, pageRef}, null, changeQuickRedirect, true, 16317, new Class[]{ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing request, a collected activity or a null callback fails early; with a null
        // callback nobody can be told, so it returns silently.
        if (shareInfo == null || shareInfo.getActivityRef() == null || shareInfo.getActivityRef().get() == null || pageRef == null) {
            if (pageRef != null) {
                pageRef.onFailure(shareInfo, "参数错误");
            }
            return;
        }
        // A missing page URL is only logged; the share still goes ahead.
        if (AppHolder.StringUtils2.isEmpty(shareInfo.getPageUrl(), false)) {
            LoggerHolder.logger.log("ZZShare", "shareInfo未设置sharePage");
        }
        //如果未执行init。自动初始化
        ShareManager.initialize(AppHolder.AppContextHolder.getContext());
        // Reports failure through the callback, not by throwing, if no instance exists.
        if (instance != null) {
            instance.doShare(shareInfo, pageRef);
        } else {
            pageRef.onFailure(shareInfo, "分享组件未初始化");
        }
    }

    private void doShare(ShareRequest shareInfo, ShareCallback pageRef) {
        if (PatchProxy.proxy(new Object[]{shareInfo, pageRef}, this, changeQuickRedirect, false, 16318, new Class[]{ShareRequest.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shareInfo = shareInfo;
        // Held weakly so a closed page can be collected while a share is pending; each handler
        // case checks for that.
        this.pageRef = new WeakReference<>(pageRef);
        SharePlatform platform = this.shareInfo.getPlatform();
        // Handlers are cached per platform, so the factory runs only on a cache miss and later
        // shares reuse the same instance.
        BaseShare handler = platformHandlers.get(platform);
        if (handler == null) {
            //通过工厂模式创建平台处理handler
            handler = SharePlatformFactory.createPlatform(context, platform);
        }
        if (handler != null) {
            platformHandlers.put(platform, handler);
            // The listener is set on every share, so a cached handler always reports back to this
            // manager.
            handler.setListener(this);
            try {
                // The show-loading message is queued before the platform call, so it is handled
                // ahead of any result the platform posts.
                notifyStart();
                this.shareInfo.addFromTag();
                // SINA_WEIBO requests get the start message and tag but are not passed to
                // handler.share here.
                if (shareInfo.getPlatform() != SharePlatform.SINA_WEIBO) {
                    handler.share(this.shareInfo.getActivityRef().get(), this.shareInfo.buildPlatformParams());
                }
            } catch (Exception e) {
                // Any exception becomes an onError message, so the page gets onFailure and the
                // dialog is hidden instead of the exception reaching the caller.
                this.onError(e.getMessage());
            }
        } else {
            onError("分享组件初始化失败");
        }
    }

    final void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (shareInfo != null
                && shareInfo.getActivityRef() != null
                && shareInfo.getActivityRef().get() != null) {
            toggleLoading(true, true, shareInfo.getActivityRef().get());
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sharing = false;
        // Messages come from this manager's own ShareHandler, so sendToTarget delivers them to its
        // handleMessage rather than running callbacks on the caller's thread.
        Message message = handler.obtainMessage();
        message.what = 261;
        message.sendToTarget();
    }

    public void notifyStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sharing = true;
        Message message = handler.obtainMessage();
        message.what = 260;
        message.sendToTarget();
    }

    /**
     * 切换加载状态
     */
    public final void toggleLoading(boolean isShow, boolean isCancelable, Activity context) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Byte(isCancelable ? (byte) 1 : (byte) 0), context}, this, changeQuickRedirect, false, 16331, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // isDestroyed exists only from API 18. On a destroyed activity nothing is shown, and a
        // hide just drops the dialog reference instead of dismissing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && context.isDestroyed()) {
            if (!isShow) {
                loadingDialog = null;
            }
            return;
        }
        if (isShow) {
            // An existing dialog is reused, so repeated shows do not stack dialogs; back dismisses
            // it when isCancelable is true and also finishes the activity.
            if (loadingDialog == null) {
                loadingDialog = new ZZLoadingDialog.Builder(context).setDismissOnBack(isCancelable).setMessage(AppHolder.AppContextHolder.getText(R.string.loading_tip).toString()).setFinishActivityOnBack(true).build();
            }
            try {
                // Showing is skipped for a finishing activity, and any exception from show is
                // logged, so a window problem does not end the share flow.
                if (!context.isFinishing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                Logger.error("check -> mBusyDialog.show() error", e);
            }
        } else if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared after dismiss so the next show builds a dialog for the activity of the next
            // request.
            loadingDialog = null;
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sharing = false;
        Message message = handler.obtainMessage();
        message.what = 258;
        message.sendToTarget();
    }

    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sharing = false;
        Message message = handler.obtainMessage();
        message.what = 257;
        message.sendToTarget();
        trackSharePlatform();
    }

    @Override
    public void onError(String errMsg) {
        if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 16326, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        sharing = false;
        Message message = handler.obtainMessage();
        message.what = 259;
        // A null or empty message leaves obj null, which the handler turns into its default
        // failure text.
        if (!TextUtils.isEmpty(errMsg)) {
            message.obj = errMsg;
        }
        message.sendToTarget();
    }
}
