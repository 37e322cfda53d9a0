package com.ralsavex.module.im.business.chatSm.presenter;
import android.widget.Toast;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.chat.api.ChatApi;
import app.res.color.StringIds;
import app.res.color.loader.LoadBehavior;
import app.util.base.ResourceUtil;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ApiController(module = "main", controller = "notification")
@RouteParam()
public class ChatPresenter implements ChatBaseView, IChatSmPresenter, LoadBehavior.Listener {
    com.ralsavex.module.im.business.chatSm.ChatSmView view;

    private ChatSmConversationInfo conversationInfo;

    private int chatType;

    private GoodsInfoPresenter goodsInfoPresenter;
    private ChatSender msgBuilder;
    /**
     * 数据
     */
    private List<ChatMsgBase> messages;

    private final String tag;
    private UserBaseVo selfUser;
    private UserBaseVo buyerUser;
    private ChatGoodsVo goodsInfo;
    private int pageIndex;

    /**
     * A null text is ignored. Unlike sendMessage, blank text is not rejected here.
     */
    private void sendTextMessage(final String text) {
        if (isViewDetached()) {
            return;
        }
        if (text == null) {
            return;
        }
        // The message is built on the io thread and handled on the main thread. Errors from either
        // step are dropped.
        Observable.just(text).map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String content) {
                return msgBuilder.sendText2(content);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(final ChatMsgBase content) {
                addMessage(content);
                // A null result means the message could not be stored. It is still passed to
                // addMessage and logged with a fixed type of 1 and an insertFail marker, since
                // there is no client id.
                if (content != null) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(content.getClientId()), "msgType", String.valueOf(content.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(1), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Returns false only when the view is detached or a recording is in progress. Otherwise it
     * returns true, including for a blank message, where only a toast is shown and nothing is
     * sent.
     */
    final boolean sendMessage(final long id, final String type, final String msg, final String type2) {
        if (isViewDetached()) {
            return false;
        }
        if (isRecording()) {
            return false;
        }
        if (StringPatterns.isBlank(msg)) {
            Toast.makeText(view.getActivity(), StringIds.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
            // Counts as handled for the caller even though nothing was sent.
            return true;
        }
        Observable.just(msg).map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String msg) {
                // Cleared on the io thread each time a contact card is built.
                ChatWxcardUtils.wxcardPromptShown = false;
                return msgBuilder.sendContactCard(type, msg, type2);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(ChatMsgBase msg) {
                if (msg != null) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(msg.getClientId()), "msgType", String.valueOf(msg.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(10), "isResend", "false", "dbException", "insertFail");
                }
                addMessage(msg);
                // When id is positive, the new card replaces an earlier message with that client
                // id: it is added first, then the old entry leaves the list on the main thread and
                // is deleted from storage on the io thread.
                if (id > 0) {
                    removeMsgByClientId(id);
                    Observable.just(id).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ChatApi.getSessionProxy().deleteMessageByClientId(id);
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        return true;
    }

    /**
     * intercept is passed unchanged to sendCustomText. A failed insert is logged with type 8.
     */
    private void sendPendingMessage(final String data, final boolean intercept) {
        if (isViewDetached()) {
            return;
        }
        if (data == null) {
            return;
        }
        Observable.just(data).map(new Func1<String, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(String content) {
                return msgBuilder.sendCustomText(content, intercept);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(final ChatMsgBase content) {
                addMessage(content);
                if (content != null) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(content.getClientId()), "msgType", String.valueOf(content.getType()), "isResend", "false");
                } else {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(8), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void showContactCardDialog(final ChatMsgQuickHint msgQuickHint, final String type, final String data, final String type2) {
        // No dialog is shown without an attached view and a quick-hint message.
        if (isViewDetached() || msgQuickHint == null) {
            return;
        }
        view.showContactCardConfirmDialog(ResourceUtil.get().getString(StringIds.chat_contact_card_edit_action_submit_dialog_title), ResourceUtil.get().getString(StringIds.chat_contact_card_edit_action_submit_dialog_content, ChatWxcardUtils.getContactTypeLabel(type), data), new String[] { "取消", "确认发送" }, new ContactCardEditListener(this, type, data, msgQuickHint, type2));
    }

    private void reportEffectiveReply() {
        if (pageIndex > 0 && goodsInfo.getSellerId() > 0L) {
            // The event depends on whether the current user is the seller. Both events report the
            // buyer's id.
            if (goodsInfo.getSellerId() == selfUser.getUserId()) {
                ChatSmLogger.log("PAGECHAT", "CHATCONSULTEFFECTIVEPV", "TOUID", String.valueOf(buyerUser.getUserId()));
            } else {
                ChatSmLogger.log("PAGECHAT", "CHATREPLYEFFECTIVEPV", "TOUID", String.valueOf(buyerUser.getUserId()));
            }
            // Reset so a later call logs nothing until reportUnreadMessages sees new unread
            // messages.
            pageIndex = 0;
        }
    }

    private void reportUnreadMessages() {
        reportAbTestMenu("", "CHATSHOWPV");
        int insertAtRow = ChatApi.getCoreProxy().getUnreadCount(buyerUser.getUserId());
        if (insertAtRow > 0) {
            // Keeps the unread count so reportEffectiveReply logs once for this batch of unread
            // messages.
            pageIndex = insertAtRow;
            ChatSmLogger.log("PAGECHAT", "CHATEFFECTIVEMSGPV", "TOUID", String.valueOf(buyerUser.getUserId()), "READCOUNT", String.valueOf(insertAtRow));
        }
        if (insertAtRow > 0) {
            ChatApi.getSessionProxy().getUnreadMessages(buyerUser.getUserId(), new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    buildUnreadReport((List<MessageVo>) obj);
                }

                @Override
                public void onError(IException exception) {
                }

                public void buildUnreadReport(final List<MessageVo> list) {
                    if (list == null) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (MessageVo vo : list) {
                        if (vo == null) {
                            continue;
                        }
                        // Builds "serverId|time" pairs joined by commas. For example, messages
                        // (11, 500) and (12, 600) give "11|500,12|600". Null entries are skipped,
                        // so an empty or all-null list reports "".
                        sb.append(vo.getServerId()).append('|').append(vo.getTime()).append(',');
                    }
                    if (sb.length() > 0) {
                        // Drops the trailing comma left by the loop.
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    reportEvent(ChatPresenter.this, sb.toString(), "chatShowUnreadPv");
                }
            });
        }
    }

    /**
     * Sends on the calling thread, then refreshes the whole list. Returns false only for a null
     * video.
     */
    private boolean sendVideoMessage(final ChatMsgVideo video) {
        if (video != null) {
            msgBuilder.sendVideo(video);
            refreshMessages(messages);
            return true;
        }
        return false;
    }
}
