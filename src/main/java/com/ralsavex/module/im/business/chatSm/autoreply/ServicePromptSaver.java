/*
 * Builds a service-prompt chat message for a user and a goods item, and saves it unless one with
 * the same info id is already among that user's recent messages. The check and the save run on an
 * io thread; the callback then gets the prompt on the Android main thread. The callback is not
 * called when an argument is null, when no prompt can be built, when a matching message already
 * exists, or when the chain fails.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;

import app.common.util.ServiceLocator;
import app.chat.api.ChatApi;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ServicePromptSaver extends ChatSmBasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ServicePromptSaver(ChatPresenter presenter) {
        super(presenter);
    }

    /**
     * Null target user, goods or callback returns silently, and the callback is never invoked.
     */
    public void saveServicePrompt(UserBaseVo targetUser, ChatGoodsVo goodsVo,
                                  final ResultCallback<ChatMsgServicePrompt> callback) {
        if (PatchProxy.proxy(new Object[]{targetUser, goodsVo, callback}, this, changeQuickRedirect, false, 23171, new Class[]{UserBaseVo.class, ChatGoodsVo.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (targetUser == null ||
                goodsVo == null ||
                callback == null) {
            return;
        }
        final ChatMsgServicePrompt prompt = ChatMsgServicePrompt.getInstance(targetUser.getUserId(), goodsVo);
        // ChatMsgServicePrompt.getInstance may return null; in that case nothing is saved and no
        // callback follows.
        if (prompt != null) {
            // subscribeOn places the query and the save on an io thread, and the later observeOn
            // moves only onNext to the main thread.
            Observable.just(prompt)
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<ChatMsgServicePrompt, Boolean>() {
                        @Override
                        public Boolean call(ChatMsgServicePrompt oldPrompt) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldPrompt}, this, changeQuickRedirect, false, 23176, new Class[]{ChatMsgServicePrompt.class}, Boolean.class);
                            if (proxy.isSupported) {
                                return (Boolean) proxy.result;
                            }
                            Boolean isNearest = Boolean.TRUE;
                            // Looks at up to 100 recent messages of the prompt's type with this
                            // user. If the prompt's info id is 7 and any of those messages also
                            // has info id 7, the filter returns false and the prompt is dropped.
                            List<MessageVo> lastMessages = ((ChatApi) null).getSessionProxy().queryMessages(targetUser.getUserId(), oldPrompt.getType(), 100);
                            if (!ServiceLocator.listUtil().isEmpty(lastMessages)) {
                                for (MessageVo oldMsg : lastMessages) {
                                    if (oldMsg != null && ServiceLocator.stringUtil().isEqual(oldMsg.getInfoId(), oldPrompt.getInfoId())) {
                                        isNearest = Boolean.FALSE;
                                        break;
                                    }
                                }
                            }
                            return isNearest;
                        }
                    })
                    .map(new Func1<ChatMsgServicePrompt, ChatMsgServicePrompt>() {
                        @Override
                        public ChatMsgServicePrompt call(ChatMsgServicePrompt oldPrompt) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldPrompt}, this, changeQuickRedirect, false, 23174, new Class[]{ChatMsgServicePrompt.class}, ChatMsgServicePrompt.class);
                            if (proxy.isSupported) {
                                return (ChatMsgServicePrompt) proxy.result;
                            }
                            ((ChatApi) null).getSessionProxy().saveMessage(oldPrompt.generate(), false, true);
                            return oldPrompt;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<ChatMsgServicePrompt>() {
                        @Override
                        public void onCompleted() {

                        }

                        // A failure in the query or the save ends here, with nothing passed to the
                        // callback.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ChatMsgServicePrompt prompt) {
                            if (PatchProxy.proxy(new Object[]{prompt}, this, changeQuickRedirect, false, 23172, new Class[]{ChatMsgServicePrompt.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs on the main thread because of the earlier observeOn.
                            callback.onSuccess(prompt);
                        }
                    });
        }
    }
}
