/*
 * Shows a poster image above a four-column grid of share channels, and routes each tap to a share,
 * a gallery save or a close. bindView looks up the views, builds the grid and its adapter, and
 * attaches listeners through onViewCreated. initViews then fills the channel list, reads the from,
 * type and poster_type extras, picks the page id used for reporting, and decodes the proxy's
 * thumbnail into the poster image. Channel taps reach handleItemClick, which sends WeChat and
 * Moments straight to shareToPlatform, sends Weibo through savePosterAndShare, and saves the image
 * for the save channel. The fields from, isCustom, posterType and pageSource start with defaults,
 * may be overwritten in initViews, and are then read by the logging calls.
 */
package com.ralsavex.base.share.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.GridItemDecoration;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;
import com.ralsavex.base.page.base.ViewFinder;
import com.ralsavex.base.share.adapter.PersonalShareChannelAdapter;
import com.ralsavex.base.share.framework.ShareManager;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.base.share.vo.BasePageShareDialogVo;
import com.ralsavex.base.share.vo.ShareDialogVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.zpm.ClientLogReporter;
import com.ralsavex.zpm.ZPMManager;
import com.ralsavex.zpm.buz.PageAnnotationUtils;
import com.ralsavex.zpm.buz.ZpmTracker;

import com.ralsavex.hunter.R;
import app.share.callback.ShareCallback;
import app.share.image.BitmapUtils;
import app.share.log.ShareLogger;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

/**
 * Acts as the item listener for the channel grid and as the click listener for the cancel and edit
 * views, so every user action arrives through onItemClick, onItemLongClick or onClick.
 */
@NBSInstrumented
@DialogDataType(name = "posterShareDialog")
public class SharePosterDialog extends BasePageShareDialog implements BaseRecyclerViewHolder.OnItemActionListener {

    /**
     * Wraps the dialog's root view; created in bindView and used both to find child views and to
     * attach click listeners by id.
     */
    private ViewFinder viewHolder;
    private PersonalShareChannelAdapter channelAdapter;

    private ZZImageView posterImage;
    /**
     * Thumbnail bytes taken from the proxy's share params in initViews; the same bytes are shown
     * as the poster and written to the gallery, and they stay null when the config has no poster
     * or no thumbnail.
     */
    private byte[] posterBytes;

    private TextView editGoodsView;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to "2" and is replaced by a non-empty "from" extra; it is sent with each LegoLog
     * event, passed on to the edit dialog, and the value "flutter_pub_list" forces pageSource to
     * "U1062".
     */
    private String from = "2";
    /**
     * Replaced by a non-empty "type" extra and sent as the isCustom value of the share and
     * download LegoLog events.
     */
    private String isCustom = "0";

    /**
     * Replaced by a non-empty "poster_type" extra and passed as the popup id to each ZpmTracker
     * call.
     */
    private String posterType = "unknown";

    /**
     * Chosen in initViews and passed as the page id to each ClientLogReporter call.
     */
    private String pageSource = "";

    /**
     * Reports a channel tap; sortId is the zero-based grid position as text, while the ZpmTracker
     * call in handleItemClick gets that position plus one.
     */
    private void trackShareClick(String sortId, String sortName) {
        // When an installed Robust patch supports this method, proxy reports isSupported and the
        // body is skipped; the same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{sortId, sortName}, this, changeQuickRedirect, false, 3059, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ClientLogReporter.instance.reportWithPairs("shareClick",pageSource
                ,"sectionId","747"
                ,"sortId",sortId
                ,"sortName",sortName
                ,"shareType","image");
    }

    /**
     * Logs the download tap, writes posterBytes to the gallery behind a busy indicator, and
     * reports the outcome through showSaveResult.
     */
    private void savePoster() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagePosterShare", "shareDownloadClicked", "type", from, "isCustom", isCustom);
        // The busy state and the gallery save need a BaseActivity host. posterBytes is set only in
        // initViews, when the config has a poster and a proxy thumbnail. Without them nothing
        // is saved and only a warning is logged.
        if (getContext2() instanceof BaseActivity && posterBytes != null) {
            final BaseActivity baseActivity = (BaseActivity) getContext2();
            try {
                // The busy state is switched on before the save starts, and each callback as well
                // as the catch block switches it off again, so no outcome leaves it set.
                baseActivity.setOnBusy(true);
                BitmapUtils.saveImageToGallery(baseActivity, posterBytes, new ShareCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3076, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        baseActivity.setOnBusy(false);
                        showSaveResult(true);
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3079, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // A cancelled save is reported to the user the same way as a failed one.
                        baseActivity.setOnBusy(false);
                        showSaveResult(false);
                    }

                    @Override
                    public void onError(String s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3078, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        baseActivity.setOnBusy(false);
                        showSaveResult(false);
                    }
                });
            } catch (Throwable ignored) {
                baseActivity.setOnBusy(false);
                showSaveResult(false);
                Logger.error("Save pic fail:%s", ignored.toString());
            }
        } else {
            Logger.warn("Please use baseActivity eg: content instanceof  baseActivity");
        }
        // Runs right after the save is started, without waiting for a callback, and also in the
        // fallback branch, so the dialog closes in both cases.
        dismissDialog();
    }

    /**
     * On success shows a toast and sends a shareSuccess report whose sortName matches the save
     * channel's label in handleItemClick; on failure shows the pg_save_fail alert and reports
     * nothing.
     */
    private void showSaveResult(boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3066, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            ToastBuilder.makeText("保存成功，请在相册中查看", CroutonStyle.SUCCESS).show();
            ClientLogReporter.instance.reportWithPairs("shareSuccess",pageSource
                ,"sectionId","747"
                ,"shareType","image"
                ,"sortName","保存图片");
        } else {
            ToastBuilder.makeText(getContext2().getString(R.string.pg_save_fail), CroutonStyle.ALERT).show();
        }
    }


    /**
     * This needs bindView to have run first, since it uses channelAdapter and viewHolder.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adapter taps come back through onItemClick and onItemLongClick, and the two view clicks
        // come back through onClick.
        channelAdapter.setListener(this);

        viewHolder.setClickListener(R.id.tv_poster_share_layout_cancel, this);
        viewHolder.setClickListener(R.id.tv_edit_goods_share, this);
    }

    /**
     * Logs the share, sets the chosen platform on the proxy, hands the proxy to ShareManager and
     * then closes the dialog; getShareCallback supplies both the logger and the share callback.
     */
    private void shareToPlatform(final SharePlatform platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 3063, new Class[]{SharePlatform.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareLogger logger = getShareCallback();
        if (logger != null) {
            // The logger is called before the proxy null check, so it can receive a null proxy.
            logger.logWeChatShare(getShareInfoProxy());
        }
        // Without a proxy nothing is shared and the dialog stays open.
        if (getShareInfoProxy() == null) {
            return;
        }
        // The platform is written onto the proxy object held by the dialog config, so it stays set
        // on that object after the share.
        getShareInfoProxy().setPlatform(platform);
        ShareManager.share(getShareInfoProxy(), getShareCallback());

        dismissDialog();
    }

    // Save the poster first so its saved path can be attached to the share.
    private void savePosterAndShare(final SharePlatform platform) {
        if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 3064, new Class[]{SharePlatform.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Each path through this method ends in shareToPlatform: with no BaseActivity host or no
        // posterBytes, on a cancelled or failed save, or on an exception, the share still goes
        // ahead, only without an encoded URL.
        if (getContext2() instanceof BaseActivity && posterBytes != null) {
            final BaseActivity baseActivity = (BaseActivity) getContext2();
            try {
                baseActivity.setOnBusy(true);
                BitmapUtils.saveImageToGallery(baseActivity, posterBytes, new ShareCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3072, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        baseActivity.setOnBusy(false);
                        // Only a successful save sets the encoded URL, and it uses the url the
                        // save callback returned.
                        if (getShareInfoProxy() != null) {
                            getShareInfoProxy().shareParams.setEncodedUrl(url);
                        }
                        shareToPlatform(platform);
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3075, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        baseActivity.setOnBusy(false);
                        shareToPlatform(platform);
                    }

                    @Override
                    public void onError(String s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3074, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        baseActivity.setOnBusy(false);
                        shareToPlatform(platform);
                    }
                });
            } catch (Throwable ignored) {
                baseActivity.setOnBusy(false);
                shareToPlatform(platform);
                Logger.error("Save pic fail:%s", ignored.toString());
            }
        } else {
            shareToPlatform(platform);
            Logger.warn("Please use baseActivity eg: content instanceof  baseActivity");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_poster_share;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channel list is set before the data check, so the grid is filled even when the
        // config carries no data.
        this.channelAdapter.setItems(ShareDialogVo.getChannels());
        BasePageShareDialogVo vo = (BasePageShareDialogVo) getConfig().getData();
        // With no data the remaining setup is skipped, including the show events, and the logging
        // fields keep their defaults.
        if (vo == null) {
            return;
        }
        if (!UtilsRegistry.stringUtils.isEmptyText(getConfig().getStringExtra("from"))) {
            from = getConfig().getStringExtra("from");
        }

        // Example: with a top activity whose simple name is ZZFlutterActivity, pageSource becomes
        // "A1011"; otherwise it is the page name resolved from the context; the from check below
        // then overrides either result with "U1062".
        Activity activity = ZPMManager.instance.getTopActivity();
        if (activity != null && "ZZFlutterActivity".equals(activity.getClass().getSimpleName())) {
            pageSource = "A1011";
        } else {
            pageSource = PageAnnotationUtils.getPageName(getContext2());
        }
        if (from.equals("flutter_pub_list")) {
            pageSource = "U1062";
        }

        ClientLogReporter.instance.reportWithPairs("PopupShow",pageSource
                ,"sectionId","747"
                ,"popupname","分享海报");

        if (!UtilsRegistry.stringUtils.isEmptyText(getConfig().getStringExtra("type"))) {
            isCustom = getConfig().getStringExtra("type");
        }
        if (!UtilsRegistry.stringUtils.isEmptyText(getConfig().getStringExtra("poster_type"))) {
            posterType = getConfig().getStringExtra("poster_type");
        }
        // Each branch below hides the edit entry, so after this step it is gone whatever the proxy
        // holds.
        ShareInfoProxy mShareInfoProxy = vo.getProxy();
        if (mShareInfoProxy != null) {
            if (mShareInfoProxy.qZoneHolder != null) {
                editGoodsView.setVisibility(View.GONE);
            }
            editGoodsView.setVisibility(View.GONE);
        } else {
            editGoodsView.setVisibility(View.GONE);
        }


        // The poster in the data only decides whether a poster is shown; the image itself is
        // decoded from the proxy's thumbnail bytes, which are kept in posterBytes for saving.
        if (vo.getPoster() != null) {
            if (mShareInfoProxy != null && mShareInfoProxy.shareParams != null) {
                if ((posterBytes = mShareInfoProxy.shareParams.getThumbnail()) != null) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(posterBytes, 0, posterBytes.length);
                    posterImage.setImageBitmap(bitmap);
                }
            }
        }

        LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagePosterShare", "posterShareDialogShow", "type", from);
        ZpmTracker.instance.trackPopupShow(getContext2(), "pagePosterShare", posterType);
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View parent) {
        if (PatchProxy.proxy(new Object[]{dialog, parent}, this, changeQuickRedirect, false, 3053, new Class[]{BaseDialog.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }

        // initViews later uses posterImage and editGoodsView, so they must be looked up here
        // first.
        viewHolder = new ViewFinder(parent);

        // The view is a ZZRecyclerView, used here through the RecyclerView type.
        RecyclerView channelsView = (ZZRecyclerView) viewHolder.findView(R.id.rec_poster_share_layout_channel_container);
        channelsView.setHasFixedSize(true);
        channelsView.setLayoutManager(new GridLayoutManager(getContext2(), 4));
        // Item spacing is 12 dp, converted to pixels for the current display.
        channelsView.addItemDecoration(new GridItemDecoration(ServiceLocator.getDisplayUtils().dipToPx(12.0f)));

        // The adapter is created here so that initViews can call setItems on it.
        channelAdapter = new PersonalShareChannelAdapter(getContext2(), R.layout.item_personal_share_dialog);
        channelsView.setAdapter(channelAdapter);

        posterImage = (ZZImageView) viewHolder.findView(R.id.iv_poster_share);

        editGoodsView = (TextView) viewHolder.findView(R.id.tv_edit_goods_share);
        // Called directly with a null bundle to attach the listeners; it must come after the
        // adapter and viewHolder have been created above.
        onViewCreated(parent, null);
    }

    @Override
    public void shareToWeixin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs the WeChat tap with from and isCustom, then shares without saving the poster first.
        LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagePosterShare", "SHARELOGGERKEYWEIXIN", "type", from, "isCustom", isCustom);
        shareToPlatform(SharePlatform.WEIXIN);
    }

    @Override
    public void shareToWeixinZone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagePosterShare", "SHARELOGGERKEYPENGYOUQUAN", "type", from, "isCustom", isCustom);
        // Same as WeChat, but for Moments.
        shareToPlatform(SharePlatform.WEIXIN_ZONE);
    }

    @Override
    public void shareToWeibo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagePosterShare", "SHARELOGGERKEYSINA", "type", from, "isCustom", isCustom);
        // Unlike the WeChat paths, Weibo goes through a gallery save before the share.
        savePosterAndShare(SharePlatform.SINA_WEIBO);
    }

    @Override
    public void onItemClick(BaseRecyclerViewHolder viewHolder, int position, Object item, Object extra) {
        if (PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(position), item, extra}, this, changeQuickRedirect, false,
                3068, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items come from ShareDialogVo.getChannels, so the cast to ShareDialogVo matches what the
        // adapter holds.
        handleItemClick(viewHolder, position, (ShareDialogVo) item, extra);
    }

    public void handleItemClick(BaseRecyclerViewHolder itemViewHolder, int position, ShareDialogVo item, Object params) {
        if (PatchProxy.proxy(new Object[]{itemViewHolder, Integer.valueOf(position), item, params}, this, changeQuickRedirect, false, 3058, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, ShareDialogVo.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        String sortName = "";
        // The label is set after the action runs; an unmatched channel type does nothing and is
        // still tracked with an empty sortName.
        switch (item.getChannelType()) {
            case WEIXIN:
                shareToWeixin();
                sortName = "微信好友";
                break;
            case WEIXIN_ZONE:
                shareToWeixinZone();
                sortName = "朋友圈";
                break;
            case SINA_WEIBO:
                shareToWeibo();
                sortName = "微博";
                break;
            case SAVE_PIC:
                savePoster();
                sortName = "保存图片";
                break;
            default:
        }

        // Example: tapping the third channel (position 2) sends index 3 to ZpmTracker and sortId
        // "2" to trackShareClick.
        ZpmTracker.instance.trackPopupClick(getContext2(), "pagePosterShare", posterType, position + 1,sortName);
        trackShareClick(position+"",sortName);
    }

    /**
     * Long presses are accepted and ignored.
     */
    public void handleItemLongClick(BaseRecyclerViewHolder itemViewHolder, int position, ShareDialogVo item, Object params) {
    }

    /**
     * Only bindView calls this here, so the listeners are attached once per bound view.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3054, new Class[]{View.class,
                Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        bindListeners();
    }

    @Override
    public void onClick(View sender) {
        // Each enter is paired with an exit, including on the patched early return.
        NBSActionInstrumentation.onClickEventEnter(sender);
        if (PatchProxy.proxy(new Object[]{sender}, this, changeQuickRedirect, false, 3057, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = sender.getId();
        if (id == R.id.tv_poster_share_layout_cancel) {
            // The dialog closes first; the close is reported with sortId "0" and ZpmTracker index
            // 0, which lies below the one-based channel indexes.
            dismissDialog();
            ClientLogReporter.instance.reportWithPairs("clickClose",pageSource
                    ,"sortId","0"
                    ,"sectionId","747"
                    ,"popupname","分享海报");
            ZpmTracker.instance.trackPopupClick(getContext2(), "pagePosterShare", posterType, 0, "取消");
        } else if (id == R.id.tv_edit_goods_share) {
            // Closes this dialog and opens the poster edit dialog with the same data and from
            // value; vo stays null when the config or its data is missing.
            dismissDialog();
            LegoLog.logEvent(UtilsRegistry.ResourceUtils.getContext(), "pagePosterShare", "postPosterCustomClick", "type", from);
            ClientLogReporter.instance.reportWithPairs("PopupClick",pageSource
                    ,"sectionId","747"
                    ,"sortId","0"
                    ,"sortName","重新选择列表商品"
                    ,"popupname","分享海报");
            BasePageShareDialogVo vo = null;
            if (getConfig() != null && getConfig().getData() != null) {
                vo = (BasePageShareDialogVo) getConfig().getData();
            }
            // The edit dialog opens only when the host is a BaseActivity, because it needs that
            // activity's fragment manager.
            if (getContext2() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) getContext2();
                DialogBuilder.create()
                        .setTag("posterEditShareDialog")
                        .setSettings(new DialogLayoutConfig().setGravity(7).setCloseOnBack(true).setCancelable(true))
                        .setConfig(new DialogParams<BasePageShareDialogVo>().setData(vo).putStringExtra("from", from))
                        .setCallbacks(new DialogCallbacks() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3071, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Events are passed to the default handling unchanged.
                                super.onEvent(event);
                            }
                        })
                        .show(baseActivity.getSupportFragmentManager());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemLongClick(BaseRecyclerViewHolder viewHolder, int position, Object item, Object extra) {

        if (PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(position), item, extra}, this, changeQuickRedirect, false,
                3067, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleItemLongClick(viewHolder, position, (ShareDialogVo) item, extra);
    }
}
