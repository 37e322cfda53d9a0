/*
 * Runs a share through a per-platform channel from one lazily created instance: the static share
 * checks its arguments, creates the instance with the application context and calls doShare.
 * doShare stores the current share info and listener, reuses or creates the channel for the
 * platform and starts it. Channels report back through the ShareListener methods, which update the
 * sharing flag and post a status code to a ShareHandler, so listener calls and busy-state changes
 * run on the handler's looper. For the two Weibo platforms with a share link, a short-link request
 * runs first and its callback starts the channel.
 */
package com.ralsavex.base.share.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.model.ShareInfoHandler;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.hunter.support.share.vo.LongToTinyValueVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;

import app.common.util.ServiceLocator;
import app.net.shorturl.ShortUrlRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 分享组件管理者
 */

public class ShareManager implements ShareListener {

    /**
     * Context given to initInstance; share passes the application context, and it is handed to
     * ShareChannelFactory when a channel is created.
     */
    private Context context;

    /**
     * Current share state, overwritten by each doShare and read by ShareHandler when it handles a
     * message.
     */
    ShareInfoProxy shareInfo;
    ShareInfoHandler shareListener;

    /**
     * One channel per platform, created on first use and reused afterwards; dispatchActivityResult
     * looks the QQ and Q_ZONE channels up here.
     */
    private Map<SharePlatform,ShareChannel> channels;

    private ShareHandler handler;

    /**
     * volatile so the double-checked locking in initInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ShareManager instance;

    /**
     * True from startShare until a channel reports start, cancel, completion or error; exposed
     * through isSharing.
     */
    private boolean sharing = false;

    @SuppressLint("ContextLeak")
    public static void initInstance(Context context) {
        // Only the first call creates the instance, so the context passed by later calls is
        // ignored.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
    }

    public static boolean isSharing() {
        return instance != null && instance.sharing;
    }

    /**
     * Does nothing until initInstance has run.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.dispatchActivityResult(requestCode, resultCode, data);
        }
    }


    public static void share(ShareInfoProxy shareHolder, ShareInfoHandler listener) {

        // A null holder, activity reference, activity or listener ends the share here; the failure
        // is reported only when there is a listener to report it to.
        if (shareHolder == null || shareHolder.getActivityRef() == null ||
                shareHolder.getActivityRef().get() == null || listener == null) {
            if (listener != null) {
                listener.onShareFailed(shareHolder, "参数错误");
            }
            return;
        }

        // A missing share id is only logged; the share still goes ahead.
        if (ServiceLocator.getStringUtil().isNullOrEmpty(shareHolder.getShareId(), false)) {
            com.dortefen.log.Logger.log("ZZShare", "shareInfo未设置sharePage");
        };

        ShareManager.initInstance(ServiceLocator.getApp().getApplicationContext());
        if (instance == null) {
            listener.onShareFailed(shareHolder, "分享组件未初始化");
            return;
        }
        instance.doShare(shareHolder, listener);
    }

    private ShareManager(Context context){
        this.context = context;
        handler = new ShareHandler(this);
        channels = new HashMap<>();
    }


    /**
     * Overwrites the fields the handler reads. A second share started before the first ends
     * replaces its info and listener; a pending short-link callback keeps its own share.
     */
    private void doShare(ShareInfoProxy shareInfo, ShareInfoHandler shareListener) {
        this.shareInfo = shareInfo;
        this.shareListener = shareListener;

        SharePlatform platform = shareInfo.getPlatform();

        final ShareChannel channel;

        // Reusing the stored channel keeps the instance that dispatchActivityResult later forwards
        // QQ and Q_ZONE results to.
        ShareChannel oldChannel = channels.get(platform);
        if (oldChannel != null) {
            channel = oldChannel;
        }else {
            channel = ShareChannelFactory.createChannel(context, platform);
        }

        // A null channel ends the share with an initialisation error posted through the handler,
        // before any start message.
        if (channel == null) {
            onError("分享组件初始化失败");
            return;
        }

        channels.put(platform, channel);
        // Channels report start, cancel, completion and error to this manager, which forwards them
        // to the handler.
        channel.setListener(this);

        try {
            // Posted before the channel is started, so SHARE_START is queued ahead of any status
            // message the channel posts on the same looper.
            startShare();

            shareInfo.addSourceTag();

            // && binds tighter than ||: the channel starts directly for any platform other than
            // SINA_WEIBO and WEIBO_SUPERGROUP, or for either of those when the share link is
            // empty; only a Weibo share with a link takes the short-link path.
            if (shareInfo.getPlatform() != SharePlatform.SINA_WEIBO
            && shareInfo.getPlatform() != SharePlatform.WEIBO_SUPERGROUP
            || TextUtils.isEmpty(shareInfo.getShareLink())) {
                channel.share((Activity) shareInfo.getActivityRef().get(), shareInfo.buildShareVoForPlatform());
            }else {
                // 获取短链
                ICancellable call = null;
                // The request is tied to the top activity's cancellable only when that activity is
                // a BaseActivity; otherwise call stays null.
                if (ServiceLocator.getApp().getTopActivity() instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) ServiceLocator.getApp().getTopActivity();
                    call = baseActivity.getCancellable();
                }

                // WEIBO_SUPERGROUP sends business type weiBo; SINA_WEIBO sends an empty one.
                String tag = shareInfo.getPlatform() == SharePlatform.WEIBO_SUPERGROUP ? "weiBo" : "";

                FormRequestEntity.get().addReqParamInfo(ShortUrlRequest.class)
                        .setUrl(shareInfo.getShareLink()).setBusinessType(tag).send(call, new IReqWithEntityCaller<LongToTinyValueVo>() {
                    @Override
                    public void onSuccess(LongToTinyValueVo shortUrl, IRequestEntity requestEntity) {
                        // 大众微博信息 || 超级微博
                        if (shareInfo.buildShareVoForPlatform() instanceof WeiboShareChannel.WeiboShareParams || shareInfo.buildShareVoForPlatform() instanceof WeiboImageShare.ImageShareParams) {
                            // A null result or URL leaves the share URL unchanged, and the channel
                            // is still started.
                            if (shortUrl != null && shortUrl.getUrl() != null)
                                shareInfo.setShareUrl(shortUrl.getUrl());
                            if (shareInfo.getActivityRef() != null)
                                channel.share((Activity) shareInfo.getActivityRef().get(), shareInfo.buildShareVoForPlatform());
                        }
                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        // On a request error the long link is copied to the clipboard and the
                        // share goes ahead without a short link.
                        ClipboardManager cmb = (ClipboardManager) ServiceLocator.getApp().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareInfo.getShareLink());
                        if (shareInfo.getActivityRef() != null)
                            channel.share((Activity) shareInfo.getActivityRef().get(), shareInfo.buildShareVoForPlatform());
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity requestEntity) {
                        // Same handling as onError: copy the long link and share without
                        // shortening.
                        ClipboardManager cmb = (ClipboardManager) ServiceLocator.getApp().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(shareInfo.getShareLink());
                        if (shareInfo.getActivityRef() != null)
                            channel.share((Activity) shareInfo.getActivityRef().get(), shareInfo.buildShareVoForPlatform());
                    }
                });
            }
        }catch (Exception ex) {
            // An exception from starting the share, including the direct channel.share call,
            // becomes a SHARE_ERROR; a null exception message leaves obj unset, so the handler
            // shows its default text.
            onError(ex.getMessage());
        }
    }

    final void dismissBusy(){
        // Returns when the activity reference or the activity itself is gone, so the busy state is
        // only changed on a live activity.
        if (shareInfo.getActivityRef() == null || shareInfo.getActivityRef().get() == null) {
            return;
        }
        ((BaseActivity)shareInfo.getActivityRef().get()).setOnBusy(false);
    }

    final void showBusy() {
        if (shareInfo != null && shareInfo.getActivityRef() != null && shareInfo.getActivityRef().get()!=null) {
            ((BaseActivity)shareInfo.getActivityRef().get()).setOnBusy(true);
        }
    }

    @Override
    public void onStart() {
        // sharing is cleared here while SHARE_PREPARE leaves the listener set, so isSharing
        // reports false even though a later callback can still reach that listener.
        sharing = false;
        Message msg = handler.obtainMessage();
        msg.what = ShareHandler.SHARE_PREPARE;
        msg.sendToTarget();
    }

    public void startShare() {
        // Set synchronously, so isSharing is true as soon as doShare starts, before the handler
        // has shown the busy state.
        sharing = true;
        Message msg = handler.obtainMessage();
        msg.what = ShareHandler.SHARE_START;
        msg.sendToTarget();
    }

    @Override
    public void onCancel() {
        sharing = false;
        Message msg = handler.obtainMessage();
        msg.what = ShareHandler.SHARE_CANCEL;
        msg.sendToTarget();
    }

    @Override
    public void onComplete() {
        sharing = false;
        Message msg = handler.obtainMessage();
        msg.what = ShareHandler.SHARE_COMPLETE;
        msg.sendToTarget();
        // Logging runs at once on the calling thread, while the listener call waits for the
        // handler; both read shareInfo, so both see the share current at that moment.
        reportShareSuccess();
    }

    @Override
    public void onError(String message) {
        sharing = false;
        Message msg = handler.obtainMessage();
        msg.what = ShareHandler.SHARE_ERROR;
        // An empty or null message leaves obj unset, so the handler falls back to its default
        // failure text.
        if (!TextUtils.isEmpty(message)) {
            msg.obj = message;
        }
        msg.sendToTarget();
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes of the QQ and Qzone share activities
        if (requestCode == 10103) {
            // The channel is present only if a QQ share has run since the instance was created;
            // the cast expects the factory to have built a QQShareChannel for QQ.
            ShareChannel channel = channels.get(SharePlatform.QQ);
            if (channel != null) {
                ((QQShareChannel) channel).onActivityResult(requestCode, resultCode, data);
            }
        }else if(requestCode == 10104) {
            ShareChannel channel = channels.get(SharePlatform.Q_ZONE);
            if (channel != null) {
                ((QzoneShareChannel)channel).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void reportShareSuccess() {
        // Only QQ, Q_ZONE, SINA_WEIBO, WEIXIN and WEIXIN_ZONE log a success event; other
        // platforms, WEIBO_SUPERGROUP included, log nothing.
        switch (shareInfo.getPlatform()) {
            case QQ:
                ShareLogger.logShareEvent("PAGESUCCESSSHARE", "SUCCESSSHARELOGGERKEYQQ", shareInfo);
                break;
            case Q_ZONE:
                ShareLogger.logShareEvent("PAGESUCCESSSHARE", "SUCCESSSHARELOGGERKEYZONE", shareInfo);
                break;
            case SINA_WEIBO:
                ShareLogger.logShareEvent("PAGESUCCESSSHARE", "SUCCESSSHARELOGGERKEYSINA", shareInfo);
                break;
            case WEIXIN:
                ShareLogger.logShareEvent("PAGESUCCESSSHARE", "SUCCESSSHARELOGGERKEYWEIXIN", shareInfo);
                break;
            case WEIXIN_ZONE:
                ShareLogger.logShareEvent("PAGESUCCESSSHARE", "SUCCESSSHARELOGGERKEYPENGYOUQUAN", shareInfo);
                break;
            default:break;
        }
    }
}
