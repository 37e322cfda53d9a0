package com.ralsavex.module.im.business.chat.presenter;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.business.chat.IChatView;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.business.chat.request.CallClickRequest;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.ClickCreatePokeMessageResp;
import com.ralsavex.module.im.vo.GetButtonclickVo;
import com.ralsavex.module.im.vo.GetCallclickVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocalLead;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgServerLead;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.CallPhoneTipDialog;
import com.ralsavex.zzrouter.annotation.RouteParam;

import im.listener.ChatDataSource;
import app.res.color.ClientLogUtil;
import app.im.message.core.MessageCenter;
import app.common.util.ServiceLocator;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import java.util.List;

import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 这里对应的是chat显示数据的相关逻辑
 */
@RouteParam
@ApiController(module = "main", controller = "notification")
public class ChatPresenter implements IChatPresenter, MessageCenter.Listener {
    /**
     * Read by PatchProxy.proxy; each anonymous class below has its own field for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 自己个人信息
     */
    private UserBaseVo selfUser;//自己
    /**
     * 对方个人信息
     */
    private UserBaseVo peerUser;//对方
    private ChatUserInfoLoader businessHelper;
    /**
     * 与对方聊天的类型
     */
    private int chatType;
    /**
     * 引用消息列表
     */
    private List<ChatMsgBase> messages;
    /**
     * 数据源管理类，提供绘制层所需的数据
     */
    private ChatSendPresenter chatDataManager;
    @RouteParam(name = "modifyEvaluation")
    private String mInputModifyEvaluationJson; // 路由传入的修改评价参数
    private boolean isDestroyed;
    /**
     * Set to true once the middle-risk popup has been shown; from then on showSpamPopup returns
     * early.
     */
    private boolean isPaused; // 中风险反诈弹窗是否已展示
    private boolean cheatWarnEnabled;
    private boolean canShowGuide;

    private String callTip;
    private com.ralsavex.module.im.hunter.chat.ChatHunterContext chatHunter;
    private ChatDataSource dataSource;

    private com.ralsavex.module.im.hunter.chat.ChatHunterPresenter chatListener;

    private long lastActionTime;

    private PokeMessageSender bundleParser;

    private final String tag;

    /**
     * 聊天界面实例
     */
    IChatView view;

    /**
     * 处理点击触发消息后服务端返回的结果
     */
    private void handlePokeResponse(ChatMsgBase baseTemp, ClickCreatePokeMessageResp respTemp) {
        // When the patch hook reports it handled the call, nothing else runs. A null message or
        // null response also ends the call with no change.
        if (PatchProxy.proxy(new Object[]{baseTemp, respTemp}, this, changeQuickRedirect, false, 22332, new Class[]{ChatMsgBase.class, ClickCreatePokeMessageResp.class}, Void.TYPE).isSupported || baseTemp == null || respTemp == null) {
            return;
        }
        String pokeId = respTemp.getPokeId();
        String pokeContent = respTemp.getPokeContent();
        // peerUser must already be set here; its id is dereferenced without a null check.
        String userId = String.valueOf(peerUser.getUserId());
        String infoId = baseTemp.getInfoId();
        String pokeIdOld = PokeMessageSender.getPokeId(baseTemp);

        // Id of the message that was triggered. A server lead gives its trigger server id, a local
        // lead its client id, and any other type gives 0, which ends the call below.
        long serverMessageIdOld; // 被触发消息
        if (baseTemp instanceof ChatMsgServerLead) {
            serverMessageIdOld = ((ChatMsgServerLead) baseTemp).getTriggerMsgServerId();
        } else if (baseTemp instanceof ChatMsgLocalLead) {
            serverMessageIdOld = baseTemp.getClientId();
        } else {
            serverMessageIdOld = 0;
        }

        // Without a triggered id or an old poke id there is nothing to match, so the list is left
        // untouched.
        if (0 == serverMessageIdOld || null == pokeIdOld) {
            return;
        }

        // An old poke id other than "0" appends a new poke message and disables the local lead.
        // "0" instead sends a reply through the matching server lead.
        if (!"0".equals(pokeIdOld)) {
            addMessage(PokeMessageSender.createPokeMessage(pokeId, pokeContent, "", "", pokeIdOld, infoId, userId, true));

            ChatMsgLocalLead leadMsg = null;
            // Scans from the newest message backwards and stops at the first local lead whose
            // client id equals the triggered id.
            for (int i = ServiceLocator.lists().getSize(messages) - 1; i >= 0; --i) {
                leadMsg = ChatMsgLocalLead.from(messages.get(i));
                if (leadMsg != null && leadMsg.getClientId() == serverMessageIdOld) {
                    // 找到被触发消息
                    break;
                }
            }

            // The lead is marked not clickable before it is handed to bundleParser, so the update
            // carries the disabled state.
            if (leadMsg != null) {
                leadMsg.setClickable(false);
                bundleParser.updateLeadMessage(leadMsg);
            }
        } else {
            ChatMsgServerLead leadMsg = null;
            // These two values are read from preferences, default to 0 when absent, and are passed
            // on with the reply.
            long leadMsgId = ServiceLocator.preferences().getLong("", 0L);
            int count = ServiceLocator.preferences().getInt("", 0);
            // Same newest-first scan, matching on the trigger server id instead of the client id.
            for (int i = ServiceLocator.lists().getSize(messages) - 1; i >= 0; --i) {
                leadMsg = ChatMsgServerLead.from(messages.get(i));
                if (leadMsg != null && leadMsg.getTriggerMsgServerId() == serverMessageIdOld) {
                    // 找到被触发消息
                    break;
                }
            }

            if (leadMsg != null) {
                bundleParser.replyLeadMessage(leadMsg, pokeId, pokeContent, count, leadMsgId);
            }
        }
    }

    /**
     * 根据key取出消息，添加到列表并上报发送埋点
     *
     * @param msgKey       数据库存储的key
     * @param isResend     是否是重发消息，true：重发，false：正常消息发送
     */
    private void loadAndSendMessage(String msgKey, final boolean isResend) {
        // The boolean goes to the patch hook as a Byte, 1 for true and 0 for false. A null model
        // or null key returns before any loading starts.
        if (PatchProxy.proxy(new Object[]{msgKey, new Byte(isResend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22339, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported || isChatModelNull() || msgKey == null) {
            return;
        }
        // Loading runs on the scheduler given to subscribeOn; adding and logging run on the one
        // given to observeOn.
        rx.Observable.just(msgKey).map(new Func1<String, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(String key) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 22483, new Class[]{String.class}, ChatMsgBase.class);
                if (result.isSupported) {
                    return (ChatMsgBase) result.result;
                }
                return chatDataManager.loadMessage(key, isResend);
            }
        }).subscribeOn(rx.l.a_2.d()).observeOn(rx.h.c.a_2.b()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase msgBase) {
                if (PatchProxy.proxy(new Object[]{msgBase}, this, changeQuickRedirect, false, 22480, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // addMessage is called even when loading returned null. The null branch then logs
                // a database insert failure instead of a message id.
                addMessage(msgBase);
                if (msgBase != null) {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msgBase.getClientId()), "msgType", String.valueOf(msgBase.getType()), "isResend", String.valueOf(false));
                } else {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(8), "isResend", String.valueOf(false), "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            // Errors are swallowed: a failed load adds nothing and logs nothing.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {
                // 忽略异常
            }
        });
    }

    private void openPhoneLink(String tel, int source) {
        if (PatchProxy.proxy(new Object[]{tel, new Integer(source)}, this, changeQuickRedirect, false, 22301, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A number that urlUtils intercepts is never routed.
        if (ServiceLocator.urlUtils().shouldIntercept(tel, false)) {
            return;
        }

        // The route result is reported to CallPhoneRouteHandler with this presenter and the given
        // source.
        RouteHelper.fromUri(Uri.parse(tel))
                .setCallback(new CallPhoneRouteHandler(this, "core", "requestPhoneClick", source))
                .navigate(getActivity());
    }

    /**
     * Same flow as loadAndSendMessage, but reads a saved message and logs type 1 when the load
     * returns null.
     */
    private void loadAndSendSavedMessage(String msgKey) {
        if (PatchProxy.proxy(new Object[]{msgKey}, this, changeQuickRedirect, false, 22334, new Class[]{String.class}, Void.TYPE).isSupported || isChatModelNull() || msgKey == null) {
            return;
        }

        rx.Observable.just(msgKey).map(new Func1<String, ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ChatMsgBase call(String key) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 22454, new Class[]{String.class}, ChatMsgBase.class);
                if (result.isSupported) {
                    return (ChatMsgBase) result.result;
                }
                return chatDataManager.loadSavedMessage(key);
            }
        }).subscribeOn(rx.l.a_2.d()).observeOn(rx.h.c.a_2.b()).subscribe(new Action1<ChatMsgBase>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ChatMsgBase msgBase) {
                if (PatchProxy.proxy(new Object[]{msgBase}, this, changeQuickRedirect, false, 22451, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                addMessage(msgBase);
                if (msgBase != null) {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msgBase.getClientId()), "msgType", String.valueOf(msgBase.getType()), "isResend", String.valueOf(false));
                } else {
                    ClientLogUtil.logEvent("pageChat", "sendMsg", "msgType", String.valueOf(1), "isResend", String.valueOf(false), "dbException", "insertFail");
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {
                // 忽略异常
            }
        });
    }

    /**
     * Returns true only when a non-null video was added. The list is then redrawn from messages.
     */
    private boolean sendVideoMessage(ChatMsgVideo msgVideo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgVideo}, this, changeQuickRedirect, false, 22347, new Class[]{ChatMsgVideo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (null != msgVideo) {
            chatDataManager.addVideoMessage(msgVideo);
            showMessages(messages);
            return true;
        }
        return false;
    }

    /**
     * 取消息列表中最后一条带反诈弹窗的消息并尝试展示弹窗
     */
    private void checkSpamPopup(List<ChatMsgBase> infoVos) {
        if (PatchProxy.proxy(new Object[]{infoVos}, this, changeQuickRedirect, false, 22358, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ServiceLocator.lists().isEmpty(infoVos)) {
            return;
        }

        ChatMsgBase infoVo = null;
        // Walks back from the last message. If none carries a popup, infoVo ends as the first
        // element, and showSpamPopup rejects it with its own null checks.
        for (int i = infoVos.size() - 1; i >= 0; --i) {
            infoVo = infoVos.get(i);
            if (infoVo != null && infoVo.getSpamBellVo() != null && infoVo.getSpamBellVo().getSpamPopup() != null) {
                break;
            }
        }

        showSpamPopup(infoVo);
    }

    /**
     * 展示中风险反诈弹窗（保证弹窗只展示一次）
     */
    private void showSpamPopup(final ChatMsgBase infoVo) {
        if (PatchProxy.proxy(new Object[]{infoVo}, this, changeQuickRedirect, false, 22359, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        if (infoVo == null || infoVo.getSpamBellVo() == null || infoVo.getSpamBellVo().getSpamPopup() == null) {
            return;
        }

        // isPaused becomes true once a popup has been shown, so every later call stops here. This
        // keeps the popup to one showing per presenter.
        if (this.isPaused) {
            return;
        }

        final ChatSpamPopupVo popup = infoVo.getSpamBellVo().getSpamPopup();
        rx.Observable.create(new OnSubscribe<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 22534, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The risk check runs on the subscribeOn scheduler. The popup is shown only when
                // it returns false.
                subscriber.onNext(ChatRiskTipHelper.shouldShowRiskTip(infoVo));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.l.a_2.d()).observeOn(rx.h.c.a_2.b()).subscribe(new Subscriber<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 22532, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (aBoolean != null && !aBoolean) {
                    // The flag is set before showing, so a second result arriving later cannot
                    // show the popup again.
                    isPaused = true;
                    view.showMiddleRiskTipPopup(popup);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22531, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On error no popup is shown and isPaused is left unchanged, so a later message
                // may still trigger it.
                unsubscribe();
            }
        });
    }

    /**
     * 处理路由传入的修改评价参数，处理成功后清空
     */
    private void clearModifyEvaluation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only chat type 16 with a pending json is handled. The json is cleared only after the
        // resend succeeds, so a failed resend is tried again on the next call.
        if (null != mInputModifyEvaluationJson && 16 == this.chatType) {
            if (resendMsgById(mInputModifyEvaluationJson)) {
                mInputModifyEvaluationJson = null;
            }
        }
    }

    final void showCallPhoneDialog(final GetButtonclickVo buttonclickVo, final String topCatId, final String metric, final String source, final int typeId) {
        if (PatchProxy.proxy(new Object[]{buttonclickVo, topCatId, metric, source, new Integer(typeId)}, this, changeQuickRedirect, false, 22370, new Class[]{GetButtonclickVo.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // buttonclickVo must be non-null. An empty tip means no dialog is shown and callTip keeps
        // its old value.
        if (TextUtils.isEmpty(buttonclickVo.tip)) {
            return;
        }
        // The tip is stored and also shown in the dialog as the extension text.
        this.callTip = buttonclickVo.tip;

        CallPhoneTipDialog.CallPhoneInfo phoneInfo = new CallPhoneTipDialog.CallPhoneInfo();
        phoneInfo.headUrl = buttonclickVo.portrait;
        phoneInfo.name = buttonclickVo.nickname;
        phoneInfo.desc = buttonclickVo.summary;
        phoneInfo.showLabelIcon = buttonclickVo.isVerify();
        phoneInfo.phone = buttonclickVo.mobile;
        phoneInfo.extension = this.callTip;
        phoneInfo.buttonText = buttonclickVo.btnCallDesc;

        DialogBuilder.create()
                .setTag("callPhoneTipDialog")
                .setConfig(new DialogParams<CallPhoneTipDialog.CallPhoneInfo>().setData(phoneInfo))
                .setSettings(new DialogLayoutConfig().setCancelable(true).setTouchable(true).setGravity(Gravity.CENTER_HORIZONTAL))
                .setCallbacks(new DialogCallbacks() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCreate(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22555, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Code 1 is the call button and code 2 is cancel, as the logged event
                        // names show. Other codes do nothing.
                        switch (event.getCode()) {
                            case 1:
                                ClientLogUtil.logEvent("pageCallPhone", "callPhoneDialogCallButtonClick", "source", source);

                                // The click request is sent without waiting for it. Only a
                                // non-empty clickTip produces a toast; errors and failures are
                                // ignored.
                                FormRequestEntity.get().setMethod(ReqMethod.GET)
                                        .addReqParamInfo(CallClickRequest.class)
                                        .setMetricAndAdTicket(metric, topCatId)
                                        .send(null, new IReqWithEntityCaller<GetCallclickVo>() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onSuccess(@Nullable GetCallclickVo getCallclickVo, IRequestEntity listener) {
                                                if (PatchProxy.proxy(new Object[]{getCallclickVo, listener}, this, changeQuickRedirect, false, 22556, new Class[]{GetCallclickVo.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (!(null == getCallclickVo || TextUtils.isEmpty(getCallclickVo.clickTip))) {
                                                    ToastBuilder.make(getCallclickVo.clickTip, CroutonStyle.ALERT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(ReqError reqError, IRequestEntity listener) {

                                            }

                                            @Override
                                            public void onFail(ResponseErrorEntity failEntity, IRequestEntity listener) {

                                            }

                                        });

                                // The dialer opens whatever the request's outcome. Spaces are
                                // stripped first, e.g. "138 0000 0000" becomes "tel:13800000000".
                                try {
                                    if (!TextUtils.isEmpty(buttonclickVo.mobile)) {
                                        String tel = buttonclickVo.mobile.replace(" ", "");
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                        // The intent is started with FLAG_ACTIVITY_NEW_TASK. Any
                                        // exception thrown while starting it, such as no dialer
                                        // app being installed, is caught and printed, so the
                                        // dialog callback never throws.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        view.getActivity().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                ClientLogUtil.logEvent("pageCallPhone", "callPhoneDialogCancelButtonClick", "source", source);
                                break;
                            default:
                                break;
                        }
                    }
                }).show(view.getFragmentManager());
    }

}
