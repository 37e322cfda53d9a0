/*
 * Shows a share dialog whose layout and button ids come from the ShareButtonConfig in the dialog's
 * BasePageShareDialogVo data, which also carries the ShareInfoProxy content and the ShareLogger.
 * bindView looks up each configured id in the inflated view and points it at this class's onClick.
 * onClick matches the tapped view's id against the config and calls one share method. Most share
 * methods log through the ShareLogger, set a platform on the shared ShareInfoProxy, hand it to
 * ShareManager or ShareDispatcher and dismiss the dialog. Several steps also send a
 * ClientLogReporter event, but only when the top activity's class is named ZZFlutterActivity.
 */
package com.ralsavex.base.share.ui;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralsavex.im.sdk.utils.StringUtils2;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.poster.manager.SharePosterManager;
import com.ralsavex.base.share.framework.ShareManager;
import com.ralsavex.base.share.model.ShareDispatcher;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.base.share.view.PosterShareMenu;
import com.ralsavex.base.share.view.ShareMenuBase;
import com.ralsavex.base.share.vo.BasePageShareDialogVo;
import com.ralsavex.base.share.vo.ShareLinkContentVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zpm.ClientLogReporter;
import com.ralsavex.zpm.ZPMManager;

import app.core.base.R;
import app.share.log.ShareButtonConfig;
import app.share.log.ShareLogger;
import app.share.image.ShareHelper;
import app.share.request.ShareLinkRequest;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * Dialog类，页面分享弹窗（支持配置不同分享按钮）。
 * 支持：微信好友、微信朋友圈、QQ好友、QQ空间、微博、复制链接、海报分享。
 */
@DialogDataType(name = "BasePageBaseShareDialog")
public class BasePageShareDialog extends BaseDialog<BasePageShareDialogVo> implements View.OnClickListener {

    /**
     * Returns 0 when the dialog data or its button config is missing, because getShareConfig turns
     * any failure into null.
     */
    @Override
    public int getLayoutId() { ////当前Dialog的布局的id
        ShareButtonConfig layoutConfig = getShareConfig();
        return layoutConfig != null ? layoutConfig.getLayoutResId() : 0;
    }

    @Override
    public void initViews() {
        // The popup-show event is reported only when the topmost activity's simple class name is
        // ZZFlutterActivity; a null top activity skips it.
        Activity currActivity = ZPMManager.INSTANCE.getTopActivity();
        if(currActivity != null && "ZZFlutterActivity".equals(currActivity.getClass().getSimpleName())){
            ClientLogReporter.INSTANCE.reportWithPairs("PopupShow", "A1011", "sectionId", "746", "popupname", "分享弹窗");
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull final View parentView) {
        final ShareButtonConfig shareButtonConfig = getShareConfig();
        // Only ShareMenuBase layouts get their spacing recomputed, so that five 48dp icons spread
        // across the screen between 22dp side margins.
        if (shareButtonConfig instanceof ShareMenuBase) {
            final int screenWidth = ServiceLocator.getDeviceInfo().getScreenWidth();
            int marginLeftAndRight = ServiceLocator.getDisplayUtil().dpToPx(22.0F);
            // Four gaps share the leftover width, and integer division drops the remainder.
            // Example at 3x density on a 1080px screen: 1080 - 2*66 - 5*144 = 228, and 228 / 4 =
            // 57px per gap.
            int marginBetweenPic = (screenWidth - 2 * marginLeftAndRight - 5 * ServiceLocator.getDisplayUtil().dpToPx(48.0F)) / 4;
            ((RelativeLayout.LayoutParams) parentView.findViewById(R.id.weixin_icon).getLayoutParams()).setMarginEnd(marginBetweenPic);
            ((RelativeLayout.LayoutParams) parentView.findViewById(R.id.pengyouquan_icon).getLayoutParams()).setMarginEnd(marginBetweenPic);
            ((RelativeLayout.LayoutParams) parentView.findViewById(R.id.kongjian_icon).getLayoutParams()).setMarginStart(marginBetweenPic);
            ((RelativeLayout.LayoutParams) parentView.findViewById(R.id.weibo_icon).getLayoutParams()).setMarginStart(marginBetweenPic);
            // Changes to existing LayoutParams take effect only after a new layout pass, which
            // this requests.
            parentView.requestLayout();
        }
        if (shareButtonConfig != null) {
            // applyLayout runs before the listeners are wired, and the ids are read from the
            // config rather than fixed, so one handler serves every layout.
            shareButtonConfig.applyLayout(this, parentView);

            int weixinId = shareButtonConfig.getWeixinZoneIconId();
            int weixinFriendsId = shareButtonConfig.getWeixinIconId();
            int qzoneId = shareButtonConfig.getQzoneIconId();
            int qqId = shareButtonConfig.getQqIconId();
            int weiboId = shareButtonConfig.getWeiboIconId();
            int copyLinkId = shareButtonConfig.getCopyLinkIconId();
            int closeId = shareButtonConfig.getCloseIconId();

            // findViewById returns null when the inflated layout lacks that id, so any button
            // missing from a given layout is simply left unwired.
            View viewWeixin = parentView.findViewById(weixinId);
            if (viewWeixin != null) {
                viewWeixin.setOnClickListener(this);
            }
            View viewWeixinFriends = parentView.findViewById(weixinFriendsId);
            if (viewWeixinFriends != null) {
                viewWeixinFriends.setOnClickListener(this);
            }
            View viewQzone = parentView.findViewById(qzoneId);
            if (viewQzone != null) {
                viewQzone.setOnClickListener(this);
            }
            View viewQq = parentView.findViewById(qqId);
            if (viewQq != null) {
                viewQq.setOnClickListener(this);
            }
            View viewWeibo = parentView.findViewById(weiboId);
            if (viewWeibo != null) {
                viewWeibo.setOnClickListener(this);
            }
            View viewCopyLink = parentView.findViewById(copyLinkId);
            if (viewCopyLink != null) {
                viewCopyLink.setOnClickListener(this);
            }
            View viewClose = parentView.findViewById(closeId);
            if (viewClose != null) {
                viewClose.setOnClickListener(this);
            }
            // The default share event is logged once per bind, after the buttons are wired.
            ShareLogger shareCallback = getShareCallback();
            if (shareCallback != null) {
                shareCallback.logShareDefault(getShareInfoProxy());
            }
        }
        // The poster button exists only on PosterShareMenu configs and routes to the same onClick.
        if (shareButtonConfig instanceof PosterShareMenu) {
            View viewPosterShare = parentView.findViewById(((PosterShareMenu) shareButtonConfig).getPosterShareIcon());
            if (viewPosterShare != null) {
                viewPosterShare.setOnClickListener(this);
            }
        }
    }

    private void showPosterShareDialog() {
        // The current dialog is dismissed before the share info check, so it closes even when
        // there is nothing to share.
        dismissDialog();
        final ShareInfoProxy shareInfoProxy = getShareInfoProxy();
        if (shareInfoProxy == null) {
            return;
        }
        // The poster dialog is built only inside the success callback, after ShareHelper reports
        // success for this share info.
        ShareHelper.getInstance().share(shareInfoProxy, getShareCallback(), "1", new ShareHelper.OnShareListener() {
            @Override
            public void onSuccess() {
                // The same BasePageShareDialogVo is passed on to the new dialog, with the from and
                // type extras set to 1 and 0; a missing config leaves the data null.
                BasePageShareDialogVo basePageShareDialogVo = null;
                if (getConfig() != null && getConfig().getData() != null) {
                    basePageShareDialogVo = getConfig().getData();
                }
                // A BaseActivity is needed for its support FragmentManager; with any other context
                // the poster dialog is silently skipped.
                if (getContext2() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext2();
                    DialogBuilder
                            .create()//创建builder
                            .setTag("posterShareDialog")//设置Dialog的唯一标识
                            .setSettings(new DialogLayoutConfig()
                                    .setGravity(7)
                                    .setCloseOnBack(true)
                                    .setCancelable(true)) //控制属性
                            .setConfig(new DialogParams<BasePageShareDialogVo>()
                                    .setData(basePageShareDialogVo)
                                    .putStringExtra("from", "1")
                                    .putStringExtra("type", "0")
                            )//Dialog展示需要的参数
                            .setCallbacks(new DialogCallbacks() {
                                // Adds nothing beyond the default event handling.
                                @Override
                                public void onEvent(DialogEvent event) {
                                    super.onEvent(event);
                                }
                            })
                            .show(activity.getSupportFragmentManager());
                }
            }
        }, false);
    }

    /**
     * Poster path used when ZZFlutterActivity is on top; it skips the intermediate dialog that
     * showPosterShareDialog builds.
     */
    private void sharePoster() {
        dismissDialog();
        final ShareInfoProxy shareInfoProxy = getShareInfoProxy();
        if (shareInfoProxy == null) {
            return;
        }
        if (!(getContext2() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getContext2();
        BasePageShareDialogVo basePageShareDialogVo = null;
        if (getConfig() != null && getConfig().getData() != null) {
            basePageShareDialogVo = getConfig().getData();
        }
        // Writes into the extras map of the same ShareInfoProxy held in the dialog data, so the
        // entry stays on that object after this call.
        shareInfoProxy.extras.put("sectionId", "747");
        SharePosterManager.Companion.getInstance().shareMiniApp(shareInfoProxy, activity, basePageShareDialogVo, "1", "0", false);
    }

    /**
     * 获取分享连接
     */
    private String getShareUrl() {
        // Returns null when there is no share info; copyToClipboard then skips the copy.
        ShareInfoProxy shareInfoProxy = getShareInfoProxy();
        if (shareInfoProxy != null) {
            return shareInfoProxy.getShareLink();
        }
        return null;
    }

    /**
     * Qzone分享。
     */
    public void shareToQzone() {
        // The click is logged even when the share info is null. In that case the method returns
        // before dismissDialog, so the listener stays attached.
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            shareCallback.logQzoneShare(getShareInfoProxy());
        }
        if (getShareInfoProxy() == null) {
            return;
        }
        // The platform is set on the shared proxy before it is handed over, so it overrides
        // whatever an earlier button set.
        getShareInfoProxy().setPlatform(SharePlatform.Q_ZONE);
        ShareManager.share(getShareInfoProxy(), getShareCallback());
        dismissDialog();
    }

    /**
     * QQ分享。
     */
    public void shareToQq() {
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            shareCallback.logQqShare(getShareInfoProxy());
        }
        if (getShareInfoProxy() == null) {
            return;
        }
        getShareInfoProxy().setPlatform(SharePlatform.QQ);
        ShareManager.share(getShareInfoProxy(), getShareCallback());
        dismissDialog();
    }

    /**
     * Weixin分享。
     */
    public void shareToWeixin() {
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            shareCallback.logWeChatShare(getShareInfoProxy());
        }
        if (getShareInfoProxy() == null) {
            return;
        }
        getShareInfoProxy().setPlatform(SharePlatform.WEIXIN);
        ShareManager.share(getShareInfoProxy(), getShareCallback());
        dismissDialog();
    }

    /**
     * 微信朋友圈分享。
     */
    public void shareToWeixinZone() {
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            shareCallback.logWeChatCircleShare(getShareInfoProxy());
        }
        if (getShareInfoProxy() == null) {
            return;
        }
        // For these two share ids the text becomes the title, a space and the content text; for
        // example, title "Hi" and content "there" give "Hi there". Empty content leaves just the
        // title.
        if ("coterie".equals(getShareInfoProxy().getShareId()) || "coterieQuestions".equals(getShareInfoProxy().getShareId())) {
            getShareInfoProxy().setShareText(getShareInfoProxy().getShareTitle() + (StringUtils2.isEmpty(getShareInfoProxy().getContentText()) ? "" : " " + getShareInfoProxy().getContentText()), false);
        }
        // A non-empty channel makes the tap save an image through ShareDispatcher instead of
        // sharing.
        if (!StringUtils2.isEmpty(getShareInfoProxy().getChannel())) {
            ShareDispatcher.getInstance().saveImage(getShareInfoProxy(), getShareCallback());
            dismissDialog();
        } else {
            // When enabled is set, ShareDispatcher shares with the proxy's shareMode and
            // WEIXIN_ZONE, and the proxy's own platform field is left unchanged.
            if (getShareInfoProxy().enabled) {
                ShareDispatcher.getInstance().share(getShareInfoProxy().shareMode, SharePlatform.WEIXIN_ZONE, getShareInfoProxy(), getShareCallback());
                dismissDialog();
                return;
            }
            getShareInfoProxy().setPlatform(SharePlatform.WEIXIN_ZONE);
            ShareManager.share(getShareInfoProxy(), getShareCallback());
            dismissDialog();
        }
    }

    /**
     * 微博分享。
     */
    public void shareToWeibo() {
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            shareCallback.logWeiboShare(getShareInfoProxy());
        }
        if (getShareInfoProxy() == null) {
            return;
        }
        getShareInfoProxy().setPlatform(SharePlatform.SINA_WEIBO);
        ShareManager.share(getShareInfoProxy(), getShareCallback());
        dismissDialog();
    }

    /**
     * 复制链接
     */
    public void copyShareLink() {
        // The success toast appears before the request is sent, so it shows whatever the request's
        // outcome.
        ToastBuilder builder = ToastBuilder.makeText(ServiceLocator.getAppInfo().getString(R.string.has_copy_link_to_clip), CroutonStyle.SUCCESS);
        builder.show();
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            shareCallback.logCopyLinkClick(getShareInfoProxy());
        }
        // Sends the long share URL through ShareLinkRequest. Every callback copies something, and
        // error, failure or a null response fall back to the long URL.
        FormRequestEntity
                .get()
                .addReqParamInfo(ShareLinkRequest.class)
                .setLongUrl(getShareUrl()).send(null, new IReqWithEntityCaller<ShareLinkContentVo>() {
            @Override
            public void onSuccess(ShareLinkContentVo responseData, IRequestEntity requestEntity) {
                handleLinkContent(responseData, requestEntity);
            }

            private void handleLinkContent(ShareLinkContentVo responseData, IRequestEntity requestEntity) {
                // A non-null response with an empty url copies nothing, because copyToClipboard
                // drops empty values instead of falling back.
                String linkUrl = responseData == null ? getShareUrl() : responseData.getUrl();
                copyToClipboard(linkUrl);
            }

            @Override
            public void onError(ReqError e, IRequestEntity requestEntity) {
                copyToClipboard(getShareUrl());
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                copyToClipboard(getShareUrl());
            }
        });
        // The dialog is dismissed right after send returns, without waiting for any callback.
        this.dismissDialog();
    }

    private void copyToClipboard(String url) {
        // An empty link is not copied to the clipboard.
        if (ServiceLocator.getStringUtil().isNullOrEmpty(url, false)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) ServiceLocator.getAppInfo().getContext().
                getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, in which case nothing is copied.
        if (clipboard != null) {
            clipboard.setText(url);
        }

    }

    /**
     * 关闭Dialog。
     */
    public void closeShareDialog() {
        ShareLogger shareCallback = getShareCallback();
        if (shareCallback != null) {
            // The close event is logged only when a ShareLogger is configured; the dialog is
            // dismissed either way.
            shareCallback.logShareMoreClose(getShareInfoProxy());
        }
        dismissDialog();
    }

    /**
     * sortId and sortName identify the tapped button in the report; nothing is sent unless the top
     * activity is ZZFlutterActivity.
     */
    private void trackShareClick(String sortId, String sortName) {
        Activity currActivity = ZPMManager.INSTANCE.getTopActivity();
        if(currActivity != null && "ZZFlutterActivity".equals(currActivity.getClass().getSimpleName())){
            ClientLogReporter.INSTANCE.reportWithPairs("shareClick", "A1011", "sectionId", "746", "sortId", sortId, "sortName", sortName, "shareType", "text");
        }
    }

    public ShareLogger getShareCallback() {
        // Catching Throwable turns a missing config or data into null, so callers must null-check
        // the logger.
        try {
            return getConfig().getData().getShareLogger();
        } catch (Throwable e) {
            return null;
        }
    }

    public ShareButtonConfig getShareConfig() {
        // Same catch-all as getShareCallback; a null result makes bindView wire nothing and
        // onClick do nothing beyond auto-tracking.
        try {
            return getConfig().getData().getButtonConfig();
        } catch (Throwable e) {
            return null;
        }
    }

    public ShareInfoProxy getShareInfoProxy() {
        try {
            // Same catch-all; each share method checks this for null before using it.
            return getConfig().getData().getShareInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Auto-tracking runs for every tap, even when the config is missing and nothing else
        // happens.
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        final ShareButtonConfig shareButtonConfig = getShareConfig();
        if (shareButtonConfig == null) {
            return;
        }
        // 微信朋友圈
        if (v.getId() == shareButtonConfig.getWeixinZoneIconId()) {
            // Ids are compared in a fixed order and the first match wins, so if two getters return
            // the same id, only the earlier branch runs.
            shareToWeixinZone();
            trackShareClick("1", "朋友圈");
            return;
        }

        // 微信好友
        if (v.getId() == shareButtonConfig.getWeixinIconId()) {
            shareToWeixin();
            trackShareClick("0", "微信好友");
            return;
        }

        // QQ空间
        if (v.getId() == shareButtonConfig.getQzoneIconId()) {
            shareToQzone();
            trackShareClick("3", "QQ空间");
            return;
        }

        // QQ
        if (v.getId() == shareButtonConfig.getQqIconId()) {
            // For QQ and Weibo the click is tracked before sharing; the other buttons track it
            // after.
            trackShareClick("2", "QQ");
            shareToQq();
            return;
        }

        // 微博
        if (v.getId() == shareButtonConfig.getWeiboIconId()) {
            trackShareClick("4", "微博");
            shareToWeibo();
            return;
        }

        // 复制链接
        if (v.getId() == shareButtonConfig.getCopyLinkIconId()) {
            copyShareLink();
            // The copy-link sortId depends on the menu type: 1 for a poster menu, 0 otherwise.
            if (shareButtonConfig instanceof PosterShareMenu) {
                trackShareClick("1", "复制链接");
            } else {
                trackShareClick("0", "复制链接");
            }
            return;
        }

        // 关闭弹框
        if (v.getId() == shareButtonConfig.getCloseIconId()) {
            closeShareDialog();
            // Besides the logger's close event, a separate close report is sent when
            // ZZFlutterActivity is on top.
            Activity currActivity = ZPMManager.INSTANCE.getTopActivity();
            if(currActivity != null && "ZZFlutterActivity".equals(currActivity.getClass().getSimpleName())){
                ClientLogReporter.INSTANCE.reportWithPairs("clickClose", "A1011", "sortId","0", "sectionId", "746", "popupname", "分享弹窗");
            }
            return;
        }

        // 分享海报
        if (shareButtonConfig instanceof PosterShareMenu && v.getId() == ((PosterShareMenu) shareButtonConfig).getPosterShareIcon()) {
            // With ZZFlutterActivity on top the poster is shared directly; otherwise the poster
            // dialog flow runs first.
            Activity currActivity = ZPMManager.INSTANCE.getTopActivity();
            if(currActivity != null && "ZZFlutterActivity".equals(currActivity.getClass().getSimpleName())){
                sharePoster();
            } else {
                showPosterShareDialog();
            }
            // Tracked whichever poster path ran, even if that path returned early because the
            // share info was missing.
            trackShareClick("0", "列表分享");

        }
    }
}
