/*
 * Shows a prompt to follow a WeChat official account and turn on push notifications. Its text
 * depends on the config key and on which of the two steps is already done. initViews reads the
 * data, records both states in fields and logs a show event. onClick reuses those fields in its
 * logs and in the URL it opens. Each of the three buttons reports an event code, dismisses the
 * dialog and logs a click, and onDestroy reports event 4.
 */
package com.ralsavex.module.im.dialog;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.im.common.utils.FollowWechatManager;
import com.ralsavex.module.im.common.utils.UrlUtils;
import com.ralsavex.module.im.vo.WxOfficialAccountPopupVo;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.presenter.BaseDialog;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.router.core.RouteHelper;

/**
 * @Description 微信公众号关注提示 / 消息提醒提示弹窗
 */
@NBSInstrumented
public class WxOfficialAccountDialog extends BaseDialog<WxOfficialAccountPopupVo> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZZTextView titleText;
    private ZZTextView pushContentText;
    private ZZTextView oaContentText;
    private ZZTextView noMoreText;
    private ZZButton openButton;
    private ZZImageView closeImage;
    /**
     * True only when pushStatus is exactly "1". Stays false if initViews returned early for
     * missing data, so the logs then send "0".
     */
    private boolean pushOpened;
    private boolean oaFollowed;

    @Override
    public int getLayoutId() {
        return R.layout.popup_wx_official_account;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WxOfficialAccountPopupVo vo = getConfig() == null ? null : getConfig().getData();
        // Without data nothing is filled or logged, and the views keep what the layout defines.
        if (vo == null) {
            return;
        }

        // Title and subtitle appear as two lines in one text view.
        String title = vo.getTitle() + "\n" + vo.getSubtitle();
        String pushContent = vo.getPush_content();
        String oaContent = vo.getOa_content();
        pushOpened = "1".equals(vo.getPushStatus());
        oaFollowed = "1".equals(vo.getOaStatus());

        // Both content views start hidden, so each branch below shows only what it needs.
        pushContentText.setVisibility(View.GONE);
        oaContentText.setVisibility(View.GONE);
        String popupKey = getConfigKey();
        // For keys "1" to "4", each text appears only for the step not yet done. With push on and
        // the account not followed, only the follow text shows, and with both done neither shows.
        // Any other key shows the single content string in the push view.
        if ("3".equals(popupKey) || "2".equals(popupKey) ||
                "1".equals(popupKey) || "4".equals(popupKey)) {
            // 需要合并多个内容
            if(!pushOpened){
                pushContentText.setText(pushContent);
                pushContentText.setVisibility(View.VISIBLE);
            }
            if(!oaFollowed){
                oaContentText.setText(oaContent);
                oaContentText.setVisibility(View.VISIBLE);
            }

        } else {
            pushContentText.setText(vo.getContent());
            pushContentText.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        openButton.setText(vo.getOpenBtnTxt());
        // Both states are sent as "1" or "0", the same encoding the three click logs use.
        ClientLogUtil.logEvent("wxFollowPopup", "popupShowPv", "pageFrom", getConfigKey(), "followOa", oaFollowed ? "1" : "0", "openPush", pushOpened ? "1" : "0");
    }

    @Override
    public void bindView(BaseDialog<WxOfficialAccountPopupVo> baseDialog, @NonNull View view) {
        if (PatchProxy.proxy(new Object[]{baseDialog, view}, this, changeQuickRedirect, false, 25486, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = view.findViewById(R.id.tv_title);
        pushContentText = view.findViewById(R.id.tv_push_content);
        oaContentText = view.findViewById(R.id.tv_oa_content);

        noMoreText = view.findViewById(R.id.tv_no_more);
        openButton = view.findViewById(R.id.btn_open);
        closeImage = view.findViewById(R.id.common_dialog_close_btn);

        noMoreText.setOnClickListener(this);
        openButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Event 4 is reported after the base teardown each time onDestroy runs, whichever button
        // closed the dialog.
        notifyEvent(4);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25488, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (v.getId() == R.id.tv_no_more) {
            notifyEvent(3);
            dismissDialog();
            Toast.makeText(v.getContext(), R.string.wx_follow_popup_not_remind_toast, Toast.LENGTH_LONG).show();
            // Key "2" stores Long.MAX_VALUE as the chat check time; any other key stores it as the
            // contacts chat check time.
            if(ServiceLocator.stringUtil().isEqual("2", getConfigKey())){
                FollowWechatManager.getInstance().setChatCheckTime(Long.MAX_VALUE);
            } else {
                FollowWechatManager.getInstance().setContactsChatCheckTime(Long.MAX_VALUE);
            }
            ClientLogUtil.logEvent("wxFollowPopup", "notRemindBtnClick", "pageFrom", getConfigKey(), "followOa", oaFollowed ? "1" : "0", "openPush", pushOpened ? "1" : "0");

        } else if (v.getId() == R.id.btn_open) {
            WxOfficialAccountPopupVo vo = getConfig() == null ? null : getConfig().getData();
            if (vo != null && vo.getOpenBtnEvent() != null) {
                // The route's extras carry a "url" string, which gets the follow and push flags
                // before the jump.
                RouteBus bus = RouteHelper.fromUri(Uri.parse(vo.getOpenBtnEvent()));
                String routeUrl = bus.getExtras().getString("url");
                // 增加关注和推送信息
                routeUrl = UrlUtils.appendParam(routeUrl, "follow", oaFollowed ? "1" : "0");
                // push is joined with a literal "&", which relies on appendParam having left a
                // query string on the URL.
                routeUrl += "&push=" + (pushOpened ? "1" : "0");

                // The jump copies trade line, page type, action and extras from the parsed route,
                // then overrides url with the extended one and sets a fixed title.
                RouteHelper.newJumpBus()
                        .setTradeLine(bus.getTradeLine())
                        .setPageType(bus.getPageType())
                        .setAction(bus.getAction())
                        .setExtras(bus.getExtras())
                        .putString("url", routeUrl)
                        .putString("title", ServiceLocator.appUtil().getString(R.string.setting_message_notice))
                        .jumpWithContext(v.getContext());
            }
            // Reached even without data or an event string, so this button reports event 2 and
            // dismisses whether or not it navigated.
            notifyEvent(2);
            dismissDialog();
            ClientLogUtil.logEvent("wxFollowPopup", "openBtnClick", "pageFrom", getConfigKey(), "followOa", oaFollowed ? "1" : "0", "openPush", pushOpened ? "1" : "0");


        } else if (v.getId() == R.id.common_dialog_close_btn) {
            // Close reports event 1, distinct from no-remind's 3 and open's 2.
            notifyEvent(1);
            dismissDialog();
            ClientLogUtil.logEvent("wxFollowPopup", "closeBtnClick", "pageFrom", getConfigKey(), "followOa", oaFollowed ? "1" : "0", "openPush", pushOpened ? "1" : "0");


        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
