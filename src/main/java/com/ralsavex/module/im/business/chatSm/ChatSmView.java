/*
 * Contract the chat screen implements. It exposes the host Activity and FragmentManager and
 * accepts calls to redraw the message list, fill in draft, goods and user details, and open image,
 * voice, contact-card and punishment dialogs. It also shows block, captcha, real-person, risk-tip,
 * loading and network prompts.
 */
package com.ralsavex.module.im.business.chatSm;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.UserPunishVo;

import java.util.List;

public interface ChatSmView {
    Activity getActivity();
    FragmentManager getFragmentManager();
    void updateViewByDraft(String draftMsg);
    void showLoading(boolean show);

    void refreshList(List<ChatMsgBase> msgList, boolean scrollLast);

    void updateDataFinish(int offset);

    boolean isAtListBottom();

    void showSendVoiceDialog(String token);

    void showBigImageExplorer(List<ChatMsgBase> msgList, long targetUid, String url, boolean canSave, boolean canDelete, boolean callbackToMainThread);

    void updateViewByInfoDetail(ChatGoodsVo goodsInfo);

    void updateViewByUserDetail(UserBaseVo userInfo);

    void showSelectContactCardDialog(String cardText);

    void showContactCardConfirmDialog(String title, String content, String[] detailArr, DialogCallbacks callback);

    void showUserPunishDialog(UserPunishVo userPunishVo);

    void appendInputEditText(String tag);

    void showBlockOppositePrompt();

    void showBlockedByOppositePrompt();

    void jumpToCaptchaView();

    void jumpToRealPersonVerify();

    void showMiddleRiskTipPopup(ChatSpamPopupVo chatSpamPopup);

    void showNetworkFailedPrompt(boolean show);
}
