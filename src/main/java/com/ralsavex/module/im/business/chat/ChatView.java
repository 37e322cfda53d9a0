/*
 * Lists what callers can ask of the chat screen. This includes refreshing the message list and
 * reporting whether it is at the bottom, and filling the input from drafts or text. It also covers
 * showing prompts, dialogs, popups and loading states, and moving to verification or captcha
 * screens. Methods such as getHostActivity, getFragmentManager and isShown let callers reach the
 * hosting Android objects and query state instead of issuing commands.
 */
package com.ralsavex.module.im.business.chat;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.hunter.quickreply.HunterQuickReplyVo;
import com.ralsavex.module.im.hunter.vo.HunterShopRemindVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;

import java.util.List;

public interface ChatView {


    void updateDataFinish(int count);

    void updateViewByDraft(String draft);

    void showNoFollowWechatPopup();

    void appendInputEditText(String text);

    void updateViewByUserDetail(UserBaseVo vo);

    void updateViewByInfoDetail(ChatHunterVo vo);

    void showDialSellerDialog(PrivatePhoneDialogVo dialogVo);

    void hideDialSellerDialog();

    DialogCallbacks getShowPushOrWechatDialogCallBack();

    void finish();

    void showNewMessagePrompt(boolean visible);

    void showNetworkFailedPrompt(boolean visible);

    void refreshList(List<ChatMsgBase> dataList, boolean refreshUnreadBottoming);

    void showBigImageExplorer(List<ChatMsgBase> msgList, long clientId, String vcId, boolean supportScannerRec, boolean supportInfoBarClick, boolean isVolumeOn);

    /**
     * The query methods here return current screen state rather than changing it, so callers can
     * check visibility or list position before acting.
     */
    boolean isShown();

    boolean isAtListBottom();

    FragmentManager getFragmentManager();

    void showSelectContactCardDialog(String isActive);

    void showContactCardConfirmDialog(String title, String content, String[] items, DialogCallbacks dialogCallbacks);

    void showLoading(boolean visible);

    void jumpToRealPersonVerify();

    void jumpToCaptchaView();

    Activity getHostActivity();

    void showSendVoiceDialog(String businessCode);

    void showMiddleRiskTipPopup(ChatSpamPopupVo data);

    void showHunterQuickReply(HunterQuickReplyVo data);

    void showHunterShopReminder(HunterShopRemindVo data);

}
