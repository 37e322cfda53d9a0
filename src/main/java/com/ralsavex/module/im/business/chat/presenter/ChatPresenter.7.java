package com.ralsavex.module.im.business.chat.presenter;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.ChatPageView;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.common.utils.chat.SendRateLimiter;
import com.ralsavex.module.im.common.utils.chat.VideoPromptHelper;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;
import app.common.util.ServiceLocator;
import app.lib.chat.sdk.model.data.source.ChatDataSource;
import sdk.message.check.LimitCheck;
import app.res.color.ClientLogUtil;
import app.lib.im.core.R;
import app.lib.im.core.message.listener.MessageCenter;
import app.lib.ui.toast.CroutonBuilder;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

@ApiController(
        controller = "notification",
        module = "main")
@RouteParam
public class ChatPresenter implements ChatView, MessageCenter.MessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag;

    ChatPageView view;
    private ChatHunterPresenter chatListener;
    private ChatSendPresenter chatDataManager;
    private ChatUserInfoLoader businessHelper;
    private ChatHunterContext chatHunter;

    private int chatType;

    private ChatDataSource dataSource;
    private PokeMessageSender bundleParser;
    private SendRateLimiter msgCache;

    /**
     * Kept in time order by addMessage2, except for LimitCheck types, which are appended.
     */
    private List<ChatMsgBase> messages;

    private UserBaseVo selfUser;
    private UserBaseVo peerUser;

    private boolean isPaused;

    private long lastActionTime;

    public void sendTextMessage(String msg, final String orderId, final String goodsId, final String imageUrl, final List<String> images, final List<String> labels) {
        // Each method first offers the call to the Robust redirect. When it reports isSupported,
        // the redirect's result replaces the body.
        if (PatchProxy.proxy(new Object[]{msg, orderId, goodsId, imageUrl, images, labels}, this, changeQuickRedirect, false, 22337, new Class[]{String.class, String.class, String.class, String.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull())
            return;
        // The emitted value only starts the chain. The mapping function sends the order card from
        // the captured arguments, and its result goes to the subscriber below.
        rx.b_2.y(goodsId).C(new Func1<String, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(String msg) {
                // Every return path calls sufRunMethod after preRunMethod, so the instrumentation
                // calls stay paired.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22473, new Class[]{String.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase proxyMsg = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxyMsg;
                }
                ChatMsgBase cardMsg = chatDataManager.sendOrderCardMsg(orderId, goodsId, imageUrl, images, labels);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return cardMsg;
            }

        }).U(rx.l.a_2.d()).E(rx.h.c.a_2.b()).T(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22470, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // addMessage2 ignores null, so a failed insert adds nothing. The log then records
                // insertFail with a fixed type code, because there is no message to read a type
                // from.
                addMessage2(chatMsgBase);
                if (chatMsgBase != null)
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()), "isResend", "false");
                else
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(7), "isResend", "false", "dbException", "insertFail");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Errors from the mapping step end here. Nothing is added, shown or logged.
            @Override
            public void call(Throwable throwable) {    //插入失败
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * The send paths stop when this returns true. It is true whenever canSendToPeer() fails.
     * Otherwise it is true if any of the three checks, called with true, succeeds.
     */
    @Override
    public boolean hasMoreMessages() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22350, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!canSendToPeer()) {
            return true;
        }
        return canSendMessage(true) || canRecall(true) || canShowPrompt(true);
    }

    public void addMessage2(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22324, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull() || null == msg)
            return;
        // User info is attached before the duplicate check, so it is set on the passed object even
        // when that object is not added.
        if (msg.isReceived())
            msg.setUserInfo(peerUser);
        else
            msg.setUserInfo(selfUser);

        // A message already in the list (by equals) is not added again, and the view is not
        // refreshed.
        if (!messages.contains(msg)) {
            // Types accepted by LimitCheck.isValidLimit are appended at the end whatever their
            // time. Every other type is placed by time.
            if (!LimitCheck.isValidLimit(msg.getType())) {
                // Scans back from the newest message to the last one whose time is not later than
                // msg, and inserts msg right after it. Null entries are skipped. With times 10,
                // 20, 30 and msg at 25, the scan stops at 20 (index 1), so msg goes to index 2,
                // before 30. With equal times, msg goes after the existing ones.
                int index = messages.size() - 1;
                while (index >= 0) {
                    final ChatMsgBase tempMessage = messages.get(index);
                    if (tempMessage != null
                            && tempMessage.getTime() <= msg.getTime()) {
                        index++;    //插在该消息之后
                        break;
                    }
                    index--;
                }
                // If no message is earlier or equal, index ends at -1 and Math.max puts msg at the
                // front. On an empty list it lands at 0.
                messages.add(Math.max(0, index), msg);
            } else
                messages.add(msg);

            showMessages(messages);
        }
    }

    /**
     * 点击发送表情
     *
     * @param face 将要发送的表情数据
     */
    @Override
    public void insertFace(final ChatFaceGroupVo group, final ChatFaceVo face) {
        if (PatchProxy.proxy(new Object[]{group, face}, this, changeQuickRedirect, false, 22348, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isChatModelNull())
            return;

        // A true result blocks the send before the rate limiter is consulted.
        if (hasMoreMessages())
            return;

        if (msgCache.isSendTooFast()) {
            // When group or face is null, the literal key names are logged in place of the ids.
            ClientLogUtil.logEvent("PAGECHAT", "sendMsgTooFast",
                    "gid", group != null ? String.valueOf(group.getGid()) : "gid",
                    "sid", face != null ? String.valueOf(face.getSid()) : "sid",
                    "msgType", String.valueOf(3));

            ToastBuilder.makeTypedToast(ServiceLocator.app().getContext(), ServiceLocator.app().getString(R.string.quick_hint_click_too_fast), 3).show();

            return;
        }

        rx.b_2.y(1).C(new Func1<Integer, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(Integer integer) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 22529, new Class[]{Integer.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase proxyMsg = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxyMsg;
                }
                ChatMsgBase faceMsg = chatDataManager.sendFaceMsg(group, face);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return faceMsg;

            }
        }).U(rx.l.a_2.d()).E(rx.h.c.a_2.b()).T(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22526, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                addMessage2(chatMsgBase);
                if (chatMsgBase != null)
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()), "isResend", "false");
                else
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(3), "isResend", "false", "dbException", "insertFail");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {    //插入失败
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void sendVideo(VideoVo video) {
        if (PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 22345, new Class[]{VideoVo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isChatModelNull())
            return;

        if (hasMoreMessages())
            return;

        // The video prompt is disabled only after both gates pass, before the message is built.
        VideoPromptHelper.disableVideoPrompt();

        rx.b_2.y(video).C(new Func1<VideoVo, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(VideoVo video) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{video}, this, changeQuickRedirect, false, 22518, new Class[]{VideoVo.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase proxyMsg = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return proxyMsg;
                }
                ChatMsgBase videoMsg = chatDataManager.sendVideoMsg(video);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return videoMsg;
            }

        }).U(rx.l.a_2.d()).E(rx.h.c.a_2.b()).T(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 22515, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                addMessage2(chatMsgBase);
                if (chatMsgBase != null)
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()), "isResend", "false");
                else
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(4), "isResend", "false", "dbException", "insertFail");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {    //插入失败
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void showToastById(int toastContentId, CroutonStyle display) {
        if (PatchProxy.proxy(new Object[]{new Integer(toastContentId), display}, this, changeQuickRedirect, false, 22361, new Class[]{Integer.TYPE, CroutonStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The crouton is attached to the activity, so nothing is shown while isChatModelNull() is
        // true.
        if (!isChatModelNull()) {
            String text = ServiceLocator.app().getString(toastContentId);
            CroutonBuilder.make(getActivity(), text, display).show();
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 22331, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull() || null == bundle)
            return;

        final String sceneType = bundle.getString("sceneType");
        final String clientIdStr = bundle.getString("unspecifiedId");

        // A missing or unparsable id becomes 0.
        long clientId = ServiceLocator.parse().parseLong(clientIdStr, 0L);

        // When sceneType is present and not "0", a poke built from the bundle is added. The list
        // is then scanned from the end for a poke with this client id, which is marked as not
        // pokeable and passed to insertMessage.
        if (null != sceneType && !sceneType.equals("0")) {
            addMessage2(PokeMessageSender.buildPokeFromBundle(bundle, String.valueOf(peerUser.getUserId()), false));

            ChatMsgPoke msg = null;
            for (int i = ServiceLocator.list().getSize(messages) - 1; i >= 0; i--) {
                msg = ChatMsgPoke.check(messages.get(i));
                if (null != msg && msg.getClientId() == clientId)
                    break;
            }

            if (null != msg) {
                msg.setCanPoke(false);
                bundleParser.insertMessage(msg);
            }
        } else {
            // Otherwise the list is scanned from the end for a trigger whose server id equals the
            // parsed id. That trigger goes to sendPoke with the counter type and time, each 0 when
            // missing or unparsable.
            CreatePokeMessageVo pokeInfo = bundle.getParcelable("createPokeMessageVo");
            final String timestampStr = bundle.getString("notifyTime");
            final String counterNoticeType = bundle.getString("notifyType");

            final long timestamp = ServiceLocator.parse().parseLong(timestampStr, 0L);
            final int counterType = ServiceLocator.parse().parseInt(counterNoticeType, 0);

            ChatMsgPokeTrigger trigger = null;
            for (int i = ServiceLocator.list().getSize(messages) - 1; i >= 0; i--) {
                trigger = ChatMsgPokeTrigger.check(messages.get(i));
                if (null != trigger && trigger.getTriggerMsgServerId() == clientId)
                    break;
            }

            if (null != trigger) {
                bundleParser.sendPoke(trigger, pokeInfo, counterType, timestamp);
            }
        }
    }

    public void showToastText(String text, CroutonStyle display) {
        if (PatchProxy.proxy(new Object[]{text, display}, this, changeQuickRedirect, false, 22360, new Class[]{String.class, CroutonStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isChatModelNull())
            CroutonBuilder.make(getActivity(), text, display).show();
    }

}
