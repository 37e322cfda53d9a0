/*
 * Shows a share dialog for the personal page, with a five-column grid of share channels and, when
 * the share data is enabled, a poster area that can be saved as an image. bindView builds the view
 * finder, grid and adapter and wires the click listeners, and initViews then fills the grid from
 * the dialog config. initViews relies on bindView having run first, because it uses the fields
 * bindView sets. Channel taps route to a per-platform share or to the poster save, and both paths
 * close the dialog.
 */
package com.ralsavex.base.share.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.GridItemDecoration;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;
import com.ralsavex.base.page.base.ViewFinder;
import com.ralsavex.base.share.adapter.PersonalShareChannelAdapter;
import com.ralsavex.base.share.framework.ShareManager;
import com.ralsavex.base.share.model.ShareDispatcher;
import com.ralsavex.base.share.model.SharePlatform;
import com.ralsavex.base.share.proxy.ShareInfoProxy;
import com.ralsavex.base.share.view.RoundSimpleDraweeView;
import com.ralsavex.base.share.vo.BasePageShareDialogVo;
import com.ralsavex.base.share.vo.ShareDialogVo;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.dialog.config.DialogDataType;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;
import app.share.callback.ShareCallback;
import app.share.image.BitmapUtils;
import app.share.log.ShareLogger;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

/**
 * 个人中心的分享
 */
@DialogDataType(name = "personalShareDialog")
public class PersonalShareDialog extends BasePageShareDialog implements
        BaseRecyclerViewHolder.OnItemActionListener {

    /**
     * 渠道 Adapter
     */
    private PersonalShareChannelAdapter channelAdapter;

    /**
     * Wraps the dialog's root view and is set in bindView; every view lookup, visibility change
     * and click registration here goes through it.
     */
    private ViewFinder contentHolder;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_perosnal_share;
    }

    @Override
    public void initViews() {
        // The config data is cast without a check, so data of any other type throws
        // ClassCastException here.
        BasePageShareDialogVo shareData =
                (BasePageShareDialogVo) getConfig().getData();
        // On missing data or proxy this returns before any channels are set or the poster
        // visibility is touched.
        if (null == shareData || shareData.getShareInfoProxy() == null) {
            Logger.log("dataResource" + "==null");
            return;
        }

        ShareInfoProxy shareInfoProxy = shareData.getShareInfoProxy();
        // The channel list is built from the enabled flag, so the grid's contents follow the same
        // flag that decides whether the poster is shown.
        channelAdapter.setItems(ShareDialogVo.createChannels(shareInfoProxy.enabled));

        // The same enabled flag also makes shareTo go through ShareDispatcher instead of
        // ShareManager.
        if (shareInfoProxy.enabled) {
            contentHolder.setVisible(R.id.cl_personal_share_layout_poster_root,
                    true);
            if(shareInfoProxy.qqHolder == null){
                Logger.log("personalPosterShareBean == null");
                return;
            }
            // a non-null poster bean fails here with a NullPointerException
            throw null;
        } else {
            contentHolder.setVisible(R.id.cl_personal_share_layout_poster_root,
                    false);
        }
    }

    @Override
    public void bindView(BaseDialog dialog, @NonNull View rootView) {
        contentHolder = new ViewFinder(rootView);
        // The grid has five columns, with item spacing of 12 dp converted to pixels for the
        // current display.
        ZZRecyclerView mRecyclerView =
                (ZZRecyclerView) contentHolder.findView(R.id.rec_personal_share_layout_channel_container);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(
                new GridLayoutManager(getContext2(), 5));
        mRecyclerView.addItemDecoration(
                new GridItemDecoration(ServiceLocator.display().dpToPx(12.0F)));
        // The adapter must exist before onViewCreated runs, because setClickListeners registers
        // the listener on it.
        channelAdapter = new PersonalShareChannelAdapter(getContext2(),
                R.layout.item_personal_share_dialog);
        mRecyclerView.setAdapter(channelAdapter);
        // No saved state is passed, since onViewCreated only wires the listeners.
        onViewCreated(rootView, null);
    }

    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        setClickListeners();
    }

    @Override
    public void onClick(final View v) {
        // Only the cancel view is handled here; channel taps arrive through onItemClick instead.
        if (v.getId() == R.id.tv_personal_share_layout_cancel) {
            dismissDialog();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerViewHolder holder, int position,
                            Object item, Object object2) {
        // The adapter's items are expected to be ShareDialogVo, and any other type fails on this
        // cast.
        onChannelClick(holder, position, (ShareDialogVo) item, object2);
    }

    public void onChannelClick(BaseRecyclerViewHolder holder, int position,
                               ShareDialogVo item, Object object2) {
        switch (item.getChannel()) {
            case WEIXIN:
                shareToWeixin();
                break;// 微信
            case WEIXIN_ZONE:
                shareToWeixinZone();// 朋友圈
                break;
            case QQ:
                shareToQq();// QQ
                break;
            case Q_ZONE:
                shareToQzone();// Q 空间
                break;
            // SAVE_PIC has no break, so after savePosterImage it reaches default, which only
            // breaks.
            case SAVE_PIC:
                savePosterImage();
            default:
                break;
        }
    }

    private void savePosterImage() {
        // A BaseActivity is needed for the busy indicator; any other context only logs, and the
        // dialog is still dismissed below.
        if (getContext2() instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) getContext2();
            try {
                activity.setOnBusy(true);
                // Before capture, the poster root gets a white background and the background image
                // has all four round-corner flags cleared, so the captured PNG is rendered in that
                // state; neither change is reverted.
                contentHolder.findView(R.id.cl_personal_share_layout_poster_root).setBackgroundColor
                        (ServiceLocator.resources().getColor
                        (R.color.white));
                ((RoundSimpleDraweeView)
                        contentHolder.findView(R.id.img_personal_share_layout_poster_background))
                        .setRoundCornerFlags
                        (false, false, false, false);
                final byte[] bytes = BitmapUtils.toPngBytes
                        (BitmapUtils.captureView
                                (contentHolder.findView(R.id.cl_personal_share_layout_poster_root)),
                                true);
                // When capture or encoding yields no bytes, the busy flag is cleared and failure
                // is shown without trying the gallery.
                if (bytes == null) {
                    activity.setOnBusy(false);
                    showSaveResult(false);
                    return;
                }
                // Each callback clears the busy flag, and only onSuccess reports success; both
                // error and cancel show the failure toast.
                BitmapUtils.saveImageToGallery(activity, bytes, new ShareCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        activity.setOnBusy(false);
                        showSaveResult(true);
                    }

                    @Override
                    public void onError(String msg) {
                        activity.setOnBusy(false);
                        showSaveResult(false);
                    }

                    @Override
                    public void onCancel() {
                        activity.setOnBusy(false);
                        showSaveResult(false);

                    }
                });
            } catch (Throwable pe) {
                // Any throwable from the steps above ends the same way as a failed save, and the
                // error is also logged.
                activity.setOnBusy(false);
                showSaveResult(false);
                Logger.logFormat("Save pic fail:%s", pe.toString());
            }

        } else {
            Logger.log("Please use baseActivity eg: content instanceof  baseActivity");
        }
        // This runs on every path, right after the gallery save is started, without waiting for
        // its callback.
        dismissDialog();
    }

    private void showSaveResult(boolean b) {
        // true shows the success text with SUCCESS style; false shows the failure text with ALERT
        // style.
        if (b) {
            ToastBuilder.make(getContext2().getString(R.string.pg_save_success
                    ), CroutonStyle.SUCCESS).show();
        } else {
            ToastBuilder.make(getContext2().getString(R.string.pg_save_fail
                    ), CroutonStyle.ALERT).show();
        }
    }

    @Override
    public void onItemLongClick(BaseRecyclerViewHolder holder, int position,
                               Object item, Object object2) {
        // A long press is forwarded to onChannelSelected, whose body is empty, so long presses
        // have no effect here.
        onChannelSelected(holder, position, (ShareDialogVo) item, object2);
    }

    public void onChannelSelected(BaseRecyclerViewHolder holder, int position,
                                  ShareDialogVo item, Object object2) {
    }

    private void setClickListeners() {
        // This dialog is the listener for both the channel grid and the cancel button, and both
        // lookups need bindView to have run.
        channelAdapter.setListener(this);
        contentHolder.setClickListener(R.id.tv_personal_share_layout_cancel, this);
    }

    @Override
    public void shareToQzone() {
        shareTo(SharePlatform.Q_ZONE);
    }

    @Override
    public void shareToQq() {
        shareTo(SharePlatform.QQ);
    }

    @Override
    public void shareToWeixin() {
        shareTo(SharePlatform.WEIXIN);
    }

    private void shareTo(SharePlatform sharePlatform) {
        // The start event fires before the null-proxy check, so the logger may receive a null
        // proxy for a share that then never happens.
        ShareLogger shareLogger = getShareCallback();
        if (shareLogger != null) {
            shareLogger.onShareStart(getShareInfoProxy());
        }
        if (getShareInfoProxy() == null) {
            return;
        }
        // Enabled proxies are shared through the dispatcher using their shareMode; otherwise the
        // platform is stored on the proxy itself before ShareManager shares it.
        if (getShareInfoProxy().enabled) {
            ShareDispatcher.getInstance().share(getShareInfoProxy().shareMode,
                    sharePlatform,
                    getShareInfoProxy(), getShareCallback());
        } else {
            getShareInfoProxy().setPlatform(sharePlatform);
            ShareManager.share(getShareInfoProxy(), getShareCallback());
        }
        // This is reached only when a proxy exists; a null proxy returns above and leaves the
        // dialog open.
        dismissDialog();
    }
}
