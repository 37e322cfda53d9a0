/*
 * Shows a popup whose title, body and open-button text come from one of two text sets in the
 * config data, chosen by popType. "1" selects the push texts and "2" selects the OA texts.
 * bindView finds the views and registers this class as their click listener, and initViews then
 * fills the texts and logs a show event. Clicks send event codes to the dialog's listener: 2 for
 * open, and 1 for both close and later. Each click then dismisses the dialog. onDestroy sends 4
 * after the base teardown.
 */
package com.ralsavex.module.im.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.vo.WxOfficialAccountPopupVo;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;

/**
 * 微信公众号弹窗
 */
@NBSInstrumented
public class WxOfficialAccountPopupDialog extends BaseDialog<WxOfficialAccountPopupVo> implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These views are assigned in bindView; initViews and onClick use them without null checks.
     */
    private ZZImageView closeView;
    private ZZTextView titleView;
    private ZZTextView contentView;
    private ZZTextView openButton;
    private ZZTextView laterButton;


    @Override
    public int getLayoutId() {
        return R.layout.popup_wx_official_account_bravo;
    }

    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing config or missing data leaves the layout's own texts in place and skips the
        // show log.
        final WxOfficialAccountPopupVo data = getConfig() == null ? null : getConfig().getData();
        if (data == null) {
            return;
        }
        String popType = data.getPopType();
        // A popType other than "1" or "2", null included, changes no text, but the show event
        // below is still logged.
        if (isPushPopType(popType)) {
            titleView.setText(data.getPush_title());
            contentView.setText(data.getPush_content());
            openButton.setText(data.getPush_openBtnTxt());

        } else if (isOaPopType(popType)) {
            titleView.setText(data.getOa_title());
            contentView.setText(data.getOa_content());
            openButton.setText(data.getOa_openBtnTxt());
        }
        // The config key is logged as alertType, so each event can be tied to the config that
        // opened this popup.
        ClientLogUtil.logEvent("pushWxFollowPopup", "pushWxFollowPopupShow",
                "alertType", getConfigKey(),
                "showId", data.getShowId(),
                "popType", popType
        );
    }

    @Override
    public void bindView(BaseDialog<WxOfficialAccountPopupVo> wxOfficialAccountPopupVoBaseDialog, @NonNull View view) {

        if (PatchProxy.proxy(new Object[]{wxOfficialAccountPopupVoBaseDialog, view}, this, changeQuickRedirect, false, 25490, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.view_close);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        openButton = view.findViewById(R.id.btn_open);
        laterButton = view.findViewById(R.id.btn_later);

        openButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    private boolean isPushPopType(String popType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{popType}, this, changeQuickRedirect, false, 25493, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the literal means a null popType gives false instead of throwing.
        return "1".equals(popType);
    }

    private boolean isOaPopType(String popType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{popType}, this, changeQuickRedirect, false, 25492, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "2".equals(popType);
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Code 4 is sent only after super.onDestroy has run.
        notifyEvent(4);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25494, new Class[]{View.class}, Void.TYPE).isSupported) {

            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        final int id = v.getId();
        // The data is read again on each click and may be null, so the log fields below fall back
        // to "".
        WxOfficialAccountPopupVo data = getConfig() == null ? null : getConfig().getData();
        if (id == R.id.btn_open) {

            // Code 2 is sent first, then the dialog is dismissed, and only then is the click
            // logged.
            notifyEvent(2);
            dismissDialog();
            ClientLogUtil.logEvent("pushWxFollowPopup", "pushWxFollowPopupInfoClick",
                    "alertType", getConfigKey(),
                    "showId", data == null ? "" : data.getShowId(),
                    "popType", data == null ? "" : data.getPopType()
                    );
        } else if (id == R.id.view_close) {

            // The close icon sends the same code 1 as the later button but logs nothing.
            notifyEvent(1);
            dismissDialog();
        } else if (id == R.id.btn_later) {

            notifyEvent(1);
            dismissDialog();
            // Only the later button logs the close event.
            ClientLogUtil.logEvent("pushWxFollowPopup", "pushWxFollowPopupClose",
                    "alertType", getConfigKey(),
                    "showId", data == null ? "" : data.getShowId(),
                    "popType", data == null ? "" : data.getPopType()
            );
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
