/*
 * Presenter attached to a ChatPresenter through BasePresenter, offering onServicePromptLoaded,
 * which receives the user, the chat hunter data and a ResultCallback for a ChatMsgServicePrompt.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;

/**
 * Description: 处理服务端提示的Presenter
 *
 */
public class ServicePromptHandler extends BasePresenter {

    public ServicePromptHandler(ChatPresenter presenter) {
        super(presenter);
    }

    public void onServicePromptLoaded(UserBaseVo userBaseVo, ChatHunterVo chatHunterVo, ResultCallback<ChatMsgServicePrompt> callback) {
    }
}
