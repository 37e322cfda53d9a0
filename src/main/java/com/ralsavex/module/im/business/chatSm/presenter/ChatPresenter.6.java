package com.ralsavex.module.im.business.chatSm.presenter;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.common.utils.chat.VideoPromptHelper;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.util.ServiceLocator;
import app.listener.ListenerRegistry;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import java.util.List;

/**
 * Presenter for the chat screen. Each send is refused when the chat user is invalid, punished or
 * blocked, and every built message goes through addMessage.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, ChatSmContract, ListenerRegistry.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag;

    private int chatType;
    private List<ChatMsgBase> messages;

    private boolean isLoading;

    private ContactsInfoPresenter chatDataSource;

    private com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo chatModel;

    private UserBaseVo selfUser;
    private UserBaseVo buyerUser;

    private ChatSender msgBuilder;

    ChatSmView view;
    private ChatGoodsVo goodsInfo;


    /**
     * 当前聊天用户无效、被处罚或已屏蔽/被屏蔽时，不能进行消息动作
     */
    @Override
    public boolean isRecording() {
        // When a loaded Robust patch handles this method, its result is returned and the body
        // below is skipped. The same guard opens every method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23322, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The checks short-circuit, so only the first failing one shows its dialog or prompt.
        // Reordering them changes which prompt the user sees. Passing true means a refused action
        // always shows something.
        if (!isChatUserValid() || checkUserPunished(true) || checkBlockedByOpposite(true) || checkBlockOpposite(true)) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23259, new Class[]{boolean.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Without goods info the call does nothing.
        if (null != goodsInfo) {
            goodsInfo.setBlockOpposite(isLoading);
        }
    }

    /**
     * 判断当前用户是不是被处罚的用户
     */
    public boolean checkUserPunished(boolean needShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23325, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Only an alert window with act type 1 counts as a punishment. A null alert or any other
        // act type returns false. With needShow false this is a plain query with no dialog and no
        // log.
        if (null != goodsInfo.getAlertWinInfo() && goodsInfo.getAlertWinInfo().getActType() == 1) {
            if (needShow) {
                view.showUserPunishDialog(goodsInfo.getAlertWinInfo());
                ChatSmLogger.log("PAGECHAT", "chatPunishDialogShow");
            }
            return true;
        }
        return false;
    }

    /**
     * 已屏蔽对方
     */
    public boolean checkBlockOpposite(boolean needShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23323, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (goodsInfo.isBlockOpposite()) {
            if (needShow) {
                view.showBlockOppositePrompt();
            }
            return true;
        }
        return false;
    }

    /**
     * 被对方屏蔽
     */
    public boolean checkBlockedByOpposite(boolean needShow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(needShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23324, new Class[]{boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (goodsInfo.isBlockedByOpposite()) {
            if (needShow) {
                view.showBlockedByOppositePrompt();
            }

            return true;
        }
        return false;
    }

    @Override
    public void sendFace(final ChatFaceGroupVo group, final ChatFaceVo face) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{group, face}, this, changeQuickRedirect, false, 23319, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isRecording()) {
            return;
        }
        Observable.just(1).map(new Func1<Integer, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(Integer integer) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 23491, new Class[]{Integer.class}, ChatMsgBase.class);
                if (proxyResult.isSupported) {
                    return (ChatMsgBase) proxyResult.result;
                }
                return msgBuilder.sendFace2(group, face);
            }
        }).U(Schedulers.d()).E(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(ChatMsgBase tuple) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tuple}, this, changeQuickRedirect, false, 23488, new Class[]{ChatMsgBase.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // A null result is still passed to addMessage. The log then records it as an
                // insert failure.
                addMessage(tuple);
                if (null != tuple) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(tuple.getClientId()), "msgType",
                            String.valueOf(tuple.getType()), "isResend", "false");
                } else {
                    // The message type is fixed at 3 here because a null result carries no type of
                    // its own.
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(3), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            // Errors from building the message end here. No log entry and no view update follow.
            @Override
            public void call(Throwable throwable) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23490, new Class[]{Object.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
        });
    }

    @Override
    public void sendVideo(VideoVo videoVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoVo}, this, changeQuickRedirect, false, 23316, new Class[]{VideoVo.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        if (isRecording()) {
            return;
        }
        // The video prompt is turned off before the send starts, so it stays off even if building
        // the message fails.
        VideoPromptHelper.disableVideoPrompt();
        Observable.just(videoVo).map(new Func1<VideoVo, ChatMsgBase>() {
            @Override
            public ChatMsgBase call(VideoVo videoVo) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoVo}, this, changeQuickRedirect, false, 23479, new Class[]{VideoVo.class}, ChatMsgBase.class);
                if (proxyResult.isSupported) {
                    return (ChatMsgBase) proxyResult.result;
                }
                return msgBuilder.sendVideoFile(videoVo);
            }
        }).U(Schedulers.d()).E(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatMsgBase>() {
            @Override
            public void call(ChatMsgBase tuple) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tuple}, this, changeQuickRedirect, false, 23476, new Class[]{ChatMsgBase.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                addMessage(tuple);
                if (null != tuple) {
                    ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(tuple.getClientId()), "msgType",
                            String.valueOf(tuple.getType()), "isResend", "false");
                } else {
                    // The message type is fixed at 4 here because a null result carries no type of
                    // its own.
                    ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(4), "isResend", "false", "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 23478, new Class[]{Object.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
            }
        });
    }

    /**
     * 用户id是否是正常的userId
     */
    public boolean isChatUserValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23326, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Valid means the buyer exists, has a positive id that differs from the self user's id,
        // and the self user has a non-empty name. For example, a buyer id of 0, or a buyer id
        // equal to the self id, gives false.
        if (buyerUser != null && buyerUser.getUserId() > 0L && buyerUser.getUserId() != selfUser.getUserId()) {
            return !ServiceLocator.stringUtil().isEmpty(selfUser.getUserName(), false);
        }
        return false;
    }

    /*
     * 根据 bundle 中的 sceneType 插入戳一下消息，或查找对应的触发消息
     * */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23302, new Class[]{Bundle.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }

        if (null == savedInstanceState) {
            return;
        }
        final String sceneType = savedInstanceState.getString("sceneType");
        final String triggerMessageId = savedInstanceState.getString("unspecifiedId");
        // A missing or unparseable id becomes 0.
        final long pokeMessageId = ServiceLocator.parseUtil().parseLong(triggerMessageId, 0L);
        // A null sceneType or "0" takes the trigger branch. Any other value inserts a poke
        // message.
        if (null != sceneType && !sceneType.equals("0")) {//加入戳一下消息
            ChatMsgPoke pokePreMessage = null;
            ChatMsgBase pokeMessage = PokeMessageSender.buildPokeFromBundle(savedInstanceState, String.valueOf(buyerUser.getUserId()), false);
            // The new poke is added before the scan. If its client id equals pokeMessageId, the
            // scan can match it.
            addMessage(pokeMessage);
            // The scan walks from the newest message back, so the most recent poke with a matching
            // client id wins.
            for (int i = ServiceLocator.listUtil().getSize(messages) - 1; i >= 0; i--) {
                ChatMsgBase msg = messages.get(i);
                pokePreMessage = ChatMsgPoke.check(msg);
                if (null != pokePreMessage && pokePreMessage.getClientId() == pokeMessageId) {
                    break;
                } else {
                    // Cleared on every miss, so after the loop it is non-null only when a match
                    // was found.
                    pokePreMessage = null;
                }
            }
            if (null != pokePreMessage) {
                // The earlier poke that this one answers can no longer be poked.
                pokePreMessage.setCanPoke(false);
            }
        } else {
            CreatePokeMessageVo createPokeMessageVo = savedInstanceState.getParcelable("createPokeMessageVo");
            String notifyTime = savedInstanceState.getString("notifyTime");
            String notifyType = savedInstanceState.getString("notifyType");

            ServiceLocator.parseUtil().parseLong(notifyTime, 0l);
            ServiceLocator.parseUtil().parseInt(notifyType, 0);
            ChatMsgBase trigger = null;
            for (int i = ServiceLocator.listUtil().getSize(messages) - 1; i >= 0; i--) {
                ChatMsgBase msg = messages.get(i);
                trigger = ChatMsgPokeTrigger.check(msg);
                // The scan stops at the newest trigger whose server id equals the parsed id. No
                // message is added in this branch.
                if (null != trigger && trigger.getTriggerMsgServerId() == pokeMessageId) {
                    return;
                }
            }
        }

    }
}
