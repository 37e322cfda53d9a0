package com.ralsavex.module.im.business.chatSm.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.abtest.api.IIMAbService;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.module.message.sync.BackwardMsgResponse;
import com.ralsavex.im.module.data.pb.CZZMsgBackwardResp;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.utils.NumberUtils;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmMessagePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.common.utils.chat.ChatRequestSender;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgContactCardPrompt;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgDial;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskDialog;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.storagelibrary.cache.StaticConfigDataUtils;
import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.config.DialogParam;
import com.ralsavex.uilib.dialog.entity.DialogCallbackEntity;
import com.ralsavex.uilib.dialog.launch.DialogCallback;
import com.ralsavex.uilib.dialog.launch.DialogLauncher;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.chat.api.ChatApi;
import app.res.color.StringIds;
import app.im.request.CommitUserTagRequest;
import app.im.request.QuickHintReplyRequest;
import app.im.request.ReportRequest2;
import app.listener.ListenerRegistry;
import remote.caller.RemoteCaller;
import app.router.core.RouteHelper;
import app.common.util.ServiceLocator;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.CustomToast;
import app.lib.uikit.toast.ToastBuilder;
import rx.functions.Action1;
import java.util.Arrays;
import java.util.List;

/**
 * Handles click results from the chat list. The first switch covers actions driven by object; most
 * of them return, and the rest fall through to the second switch, which acts on the message at
 * index in messages.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, IChatSmPresenter, ListenerRegistry.Listener {
    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatSmConversationInfo chatModel;
    private int pageIndex;
    /**
     * handleResult reads the message at index from this list and passes the same list to the image
     * viewer.
     */
    private List<ChatMsgBase> messages;
    private ChatSmMessagePresenter chatHelper;
    private ContactsInfoPresenter chatDataSource;
    private ChatSender msgBuilder;
    private boolean isLoading;
    private final String sessionTag;
    private UserBaseVo selfUser;
    /**
     * Target uid for every report and chat request sent from handleResult.
     */
    private UserBaseVo buyerUser;
    /**
     * Most actions below use this without a null check, so it must be set before handleResult
     * runs.
     */
    private ChatGoodsVo goodsInfo;
    private int status;
    private long lastTime;
    ChatSmView view;

    // Handles an action on a chat item; actions of the second switch need the message at index.
    @Override
    public void handleResult(int resultType, int index, Object object) {
        // When a Robust patch handles this call, isSupported is true and the body below is
        // skipped. Each method uses its own fixed number in this call.
        if (PatchProxy.proxy(new Object[]{new Integer(resultType), new Integer(index), object}, this, changeQuickRedirect, false, 23273, new Class[]{Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // The actions below may use view; once it is detached, the call ends before either switch.
        if (isViewDetached()) {
            return;
        }
        switch (resultType) {
            case 7:
                if (object instanceof ChatInfoRiskTipVo) {
                    ChatInfoRiskTipVo riskTip = (ChatInfoRiskTipVo) object;
                    String url = riskTip.getUrl();
                    // A keyword containing "立即举报" with a blank url files a text report against
                    // buyerUser. Its content comes from the nearest earlier visible message, or ""
                    // when there is none or it has no text. url is then set to the keyword so the
                    // click log's v0 is not blank.
                    if (riskTip.getKeyword() != null && riskTip.getKeyword().contains("立即举报")
                            && ServiceLocator.strings().isBlank(riskTip.getUrl(), false)) {
                        ChatMsgBase compareMsg = findPreviousVisibleMsg(index);
                        FormRequestEntity.get().addReqParamInfo(ReportRequest2.class)
                                .setTargetUid(String.valueOf(buyerUser.getUserId()))
                                .setCauseId(riskTip.getCauseId())
                                .setDescription("")
                                .setContent(compareMsg != null && compareMsg.getTextContent() != null ? compareMsg.getTextContent() : "")
                                .setExtra("")
                                .setReportType("1")
                                .send(getCancellable());
                        url = "立即举报";
                    } else if (!ServiceLocator.strings().isBlank(riskTip.getUrl(), false) && view != null) {
                        RouteHelper.fromUrl(ServiceLocator.urls().addParam(riskTip.getUrl(), "infoid", "" + goodsInfo.getGoodsId()))
                                .setInterceptor(new SubWechatMsgRoute())
                                .navigate(view.getActivity());
                    }
                    // Logged whichever branch ran, including when neither did.
                    ChatSmLogger.log("PAGECHAT", "chatRiskTipClick", "v0", url, "v1", riskTip.getTip());
                }
                return;
            case 14:
                if (object instanceof ChatMsgVideo) {
                    ChatMsgBase videoMsg = (ChatMsgVideo) object;
                    // Same viewer call as result type 13, but the last flag is true and the
                    // message comes from object rather than index.
                    view.showBigImageExplorer(messages, videoMsg.getClientId(), null, false, false, true);
                }
                return;
            case 11: {
                ChatMsgVideo video = (ChatMsgVideo) object;
                if (video != null && video.isValid()) {
                    ChatSmLogger.log("PAGECHAT", "chatMessageReport", "type", "2");
                    // Video reports use report type 5 and cause id 0; the video url is sent both
                    // as content and as the video url.
                    FormRequestEntity.get().addReqParamInfo(ReportRequest2.class).setTargetUid(String.valueOf(buyerUser.getUserId()))
                            .setCauseId("0")
                            .setDescription("")
                            .setContent(video.getVideoUrl())
                            .setExtra("")
                            .setReportType("5")
                            .setPicMd5(video.getVideoPicMd5())
                            .setPicUrl(video.getVideoPicUrl())
                            .setVideoMd5(video.getVideoMd5())
                            .setVideoUrl(video.getVideoUrl())
                            .send(getCancellable());
                }
                return;
            }
            case 12: {
                ChatMsgImage imageMsg = ChatMsgImage.check((ChatMsgBase) object);
                if (imageMsg != null) {
                    ChatSmLogger.log("PAGECHAT", "chatMessageReport", "type", "1");
                    // Image reports use report type 4 and cause id 0, with the image url as
                    // content. Nothing is sent when check gives null.
                    FormRequestEntity.get().addReqParamInfo(ReportRequest2.class).setTargetUid(String.valueOf(buyerUser.getUserId()))
                            .setCauseId("0")
                            .setDescription("")
                            .setContent(imageMsg.getImgUrl())
                            .setExtra("")
                            .setReportType("4")
                            .setPicMd5(imageMsg.getImgMd5())
                            .setPicUrl(imageMsg.getImgUrl())
                            .send(getCancellable());
                }
                return;
            }
            case 31:
                if (object instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint messageBody = (ChatMsgQuickHint) object;
                    // A null name, or one that is empty after trimming, fails. It logs isPass 0
                    // and shows an alert naming the card type, and the dialog is not opened.
                    if (messageBody.getEditedName() != null && !ServiceLocator.strings().isEmpty(messageBody.getEditedName().trim(), false)) {
                        ChatSmLogger.log("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "1", "type", ChatWxcardUtils.getLogType(messageBody.getCardType()),
                                "isActive", messageBody.getIsActive(), "name", messageBody.getEditedName());
                        showContactCardDialog(messageBody, messageBody.getCardType(), messageBody.getEditedName(), messageBody.getContent());
                    } else {
                        ChatSmLogger.log("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "0", "type", ChatWxcardUtils.getLogType(messageBody.getCardType()),
                                "isActive", messageBody.getIsActive(), "name", messageBody.getEditedName());
                        ToastBuilder
                                .make(ServiceLocator.resources().getFormattedString(StringIds.chat_contact_card_edit_action_submit_empty, ChatWxcardUtils.getTypeName(messageBody.getCardType())), CroutonStyle.ALERT)
                                .show();
                    }
                }
                return;
            case 32:
                if (object instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint cMsg = (ChatMsgQuickHint) object;
                    ChatSmLogger.log("PAGECHAT", "contactCardPromptSend", "name", cMsg.getName(), "type",
                            ChatWxcardUtils.getLogType(cMsg.getCardType()), "isActive", cMsg.getIsActive());
                    // Sends the card with the values held in the hint message. Result type 36 does
                    // the same from a prompt, but logs isActive as "2".
                    sendMessage(cMsg.getClientId(), cMsg.getCardType(), cMsg.getName(), cMsg.getContent());
                }
                return;
            case 27:
                if (object instanceof String) {
                    view.appendInputEditText((String) object);
                }
                return;
            case 28:
                if (object instanceof ChatMsgBase) {
                    final ChatMsgBase target = (ChatMsgBase) object;
                    for (ChatMsgBase msg : messages) {
                        if (!target.equals(msg)) {
                            continue;
                        }
                        // Only the first message equal to target is handled. If canBackward() is
                        // false, the overtime toast is shown. If target is not in the list,
                        // nothing happens.
                        if (msg.canBackward()) {
                            // The loading indicator shown here is hidden in both callbacks, but
                            // only while the view is still attached.
                            view.showLoading(true);
                            chatHelper.fetchMsgDetail(msg, new ResultCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 23517, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The payload is cast to BackwardMsgResponse before it is
                                    // handed on.
                                    onBackwardSuccess((BackwardMsgResponse) object);
                                }

                                @Override
                                public void onError(IException exception) {
                                    if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 23516, new Class[]{IException.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isViewDetached()) {
                                        return;
                                    }
                                    view.showLoading(false);
                                    CustomToast.makeTypedToast(getHostActivity(), ServiceLocator.resources().getString(StringIds.chat_backward_error), 3).show();
                                }

                                public void onBackwardSuccess(final BackwardMsgResponse response) {
                                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23515, new Class[]{BackwardMsgResponse.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isViewDetached()) {
                                        return;
                                    }
                                    view.showLoading(false);
                                    // A non-zero result code shows the server's resp_msg as a
                                    // toast. The log below is written whatever that code is.
                                    if (response != null && response.getData() != null && NumberUtils.toInt(((CZZMsgBackwardResp) response.getData()).result) != 0) {
                                        CustomToast.makeTypedToast(getHostActivity(), ((CZZMsgBackwardResp) response.getData()).resp_msg, 3).show();
                                    }

                                    ChatSmLogger.log("PAGECHAT", "backwardMsgSuccess", "sm", "1", "clientMsgId", String.valueOf(target.getClientId()),
                                            "msgType", String.valueOf(target.getType()));
                                }
                            });
                            return;
                        }
                        CustomToast.makeTypedToast(getHostActivity(), ServiceLocator.resources().getString(StringIds.chat_backward_overtime), 3).show();
                        return;
                    }
                }
                return;
            case 29:
                if (object instanceof View) {
                    final View v = (View) object;
                    if (v.getTag() instanceof ChatMsgRiskDialog) {
                        ChatMsgRiskDialog msg = (ChatMsgRiskDialog) v.getTag();
                        final ChatMsgBase triggerMsg = findMsgByServerId(msg.getTriggerMsgServerId());
                        if (triggerMsg != null && msg.getSpamDialogVo() != null) {
                            // The clicked view's id is used as the position in the dialog's button
                            // list, so each button view must carry the id equal to its index. An
                            // id outside the list gives no button, and the click does nothing.
                            final ChatSpamDialogVo.Button button = ServiceLocator.lists().getAt(msg.getSpamDialogVo().getButtons(), v.getId());
                            if (button != null) {
                                view.showLoading(true);
                                FormRequestEntity.get().addReqParamInfo(CommitUserTagRequest.class)
                                        .setTargetUid(String.valueOf(triggerMsg.getTargetUid()))
                                        .setClickId(button.getClickId())
                                        .setInfoId(triggerMsg.getInfoId())
                                        .send(getCancellable(), new IReqWithEntityCaller<Object>() {
                                            @Override
                                            public void onSuccess(Object model, IRequestEntity requestEntity) {
                                                if (PatchProxy.proxy(new Object[]{model, requestEntity}, this, changeQuickRedirect, false, 23518, new Class[]{Object.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (isViewDetached()) {
                                                    return;
                                                }
                                                view.showLoading(false);
                                                // The selected state is set on the button object
                                                // held in memory. Then the list is redrawn and the
                                                // trigger message is stored through updateMessage.
                                                button.setSelected(true);
                                                refreshMsgList();
                                                rx.b_2.y(triggerMsg).E(rx.l.a_2.d()).S(new Action1<ChatMsgBase>() {
                                                    @Override
                                                    public void call(ChatMsgBase data) {
                                                        NBSRunnableInstrumentation.preRunMethod(this);
                                                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23521, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                                            return;
                                                        }
                                                        data.setSpamBellVo(data.getSpamBellVo());
                                                        ChatApi.getSessionProxy().updateMessage(data.generate(), false, false);
                                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                                                if (PatchProxy.proxy(new Object[]{reqError, requestEntity}, this, changeQuickRedirect, false, 23520, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (isViewDetached()) {
                                                    return;
                                                }
                                                view.showLoading(false);
                                                ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
                                            }

                                            @Override
                                            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                                                if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23519, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                if (isViewDetached()) {
                                                    return;
                                                }
                                                view.showLoading(false);
                                                // The server's message is preferred; an empty or
                                                // missing one falls back to the same text used in
                                                // onError.
                                                ToastBuilder.make((errorEntity != null && !ServiceLocator.strings().isEmpty(errorEntity.getRespErrorMsg(), false)) ? errorEntity.getRespErrorMsg() : "服务端错误", CroutonStyle.ALERT).show();
                                            }
                                        });

                            }
                        }
                    }
                }
                return;
            case 35:
                if (object instanceof RespGetBusinessContactInfoVo.Descript) {
                    RespGetBusinessContactInfoVo.Descript descript = (RespGetBusinessContactInfoVo.Descript) object;
                    // Back and outside touch are both disabled for this one-button dialog.
                    DialogLauncher.create()
                            .setType("titleContentLeftGravityLeft_AndRightTwoBtnType")
                            .setParams(new DialogParam<>()
                                    .setTitle(descript.descriptTitle)
                                    .setContent(descript.descriptDetail)
                                    .setButtons(new String[]{"知道了"}))
                            .setConfig(new DialogConfig().setCancelable(false)
                                    .setCancelOnTouchOutside(false)
                                    .setPosition(0))
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onCallback(DialogCallbackEntity entity) {
                                    // the dialog only informs; nothing to do on its buttons
                                }
                            })
                            .show(view.getFragmentManager());
                }
                // break rather than return, so the index lookup below still runs for this type.
                break;
            case 36:
                if (object instanceof ChatMsgContactCardPrompt) {
                    ChatMsgContactCardPrompt prompt = (ChatMsgContactCardPrompt) object;
                    ChatSmLogger.log("PAGECHAT", "contactCardPromptSend", "name", prompt.getName(), "type",
                            ChatWxcardUtils.getLogType(prompt.getCardType()), "isActive", "2");
                    sendMessage(prompt.getClientId(), prompt.getCardType(), prompt.getName(), prompt.getContent());
                }
                break;
            case 37: {
                ChatSmView chatSmView = view;
                if (chatSmView != null) {
                    chatSmView.showSelectContactCardDialog("2");
                }
                break;
            }
            default:
                break;
        }

        // Every case below needs the message at index; when getItem gives null the call ends here.
        // Result types 35, 36 and 37 break out of the first switch and reach this point, but no
        // case below matches them.
        ChatMsgBase msg = ServiceLocator.lists().getItem(messages, index);
        if (msg == null) {
            return;
        }
        switch (resultType) {
            case 20:
                if (msg.getSpamBellVo() != null) {
                    int resId = 0;
                    // urlType parses to 0 when it is absent or not a number. Only 1 to 4 map to a
                    // string; any other value leaves resId at 0, so no toast is shown.
                    switch (ServiceLocator.numbers().parseInt(msg.getSpamBellVo().getUrlType(), 0)) {
                        case 1:
                            resId = StringIds.chat_url_official;
                            break;
                        case 2:
                            resId = StringIds.chat_url_safe;
                            break;
                        case 3:
                            resId = StringIds.chat_url_unknown;
                            break;
                        case 4:
                            resId = StringIds.chat_url_unsafe;
                            break;
                    }
                    if (resId > 0) {
                        CustomToast.makeTypedToast(getHostActivity(), ServiceLocator.resources().getString(resId), 3).show();
                    }
                }
                break;
            case 21:
                if (msg instanceof ChatMsgCommon) {
                    RouteHelper.fromUrl(((ChatMsgCommon) msg).getGoUrl()).navigate(getHostActivity());
                }
                break;



            case 22:
                if (msg instanceof QuickHintChatMsg && object instanceof Integer) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) msg;
                    // Both lists are read at the same position, so an answer and its reply must
                    // share an index. If either is missing or empty, nothing is marked, stored or
                    // sent.
                    String sendMessage = ServiceLocator.lists().getItem(quickHintMsg.getAnswerList(), (Integer) object);
                    String replyMessage = ServiceLocator.lists().getItem(quickHintMsg.getReplyList(), (Integer) object);

                    if (ServiceLocator.strings().isEmpty(sendMessage, false) || ServiceLocator.strings().isEmpty(replyMessage, false)) {
                        break;
                    }

                    // Order: mark the answer, redraw, store the updated message, send the reply,
                    // then report to the server and log.
                    quickHintMsg.setSelectedAnswer(sendMessage);


                    refreshMessages(messages);

                    rx.b_2.y(quickHintMsg).E(rx.l.a_2.d()).S(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg data) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23378, new Class[]{QuickHintChatMsg.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            ChatApi.getSessionProxy().updateMessage(data.generate(), false, false);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });


                    sendPendingMessage(replyMessage, quickHintMsg.isCanPoke());


                    FormRequestEntity.get().addReqParamInfo(QuickHintReplyRequest.class)
                            .setInfoId(quickHintMsg.getInfoId())
                            .setQuestionsAndAnswers(Arrays.asList(quickHintMsg.getQuickHintQuestion2()), Arrays.asList(quickHintMsg.isCanPoke() ? sendMessage : ""), null)
                            .send(getCancellable(), null);

                    ChatSmLogger.log("quickMessagePageType",
                            "quickMessageSellerSelectedAnswer",
                            "question", quickHintMsg.getQuickHintQuestion2(),
                            "answer", sendMessage,
                            "isAutoReply", quickHintMsg.isCanPoke() ? "1" : "0"
                    );

                }

                break;

            case 23:
                if (msg instanceof QuickHintChatMsg) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) msg;
                    // Flips isCanPoke, redraws, then stores the message; nothing is sent to the
                    // server.
                    quickHintMsg.setCanPoke(!quickHintMsg.isCanPoke());

                    refreshMessages(messages);

                    rx.b_2.y(quickHintMsg).E(rx.l.a_2.d()).S(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg data) {
                            NBSRunnableInstrumentation.preRunMethod(this);
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23376, new Class[]{QuickHintChatMsg.class}, Void.TYPE).isSupported) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            ChatApi.getSessionProxy().updateMessage(data.generate(), false, false);
                            NBSRunnableInstrumentation.sufRunMethod(this);
                        }
                    });


                }
                break;

            case 17: {
                // Logged before the type check, so any message clicked with this result type is
                // logged.
                ChatSmLogger.log("PAGECHAT", "goodsShareMsgClick", "userType", goodsInfo.imSeller() ? "seller" : "buyer");
                ChatMsgGoodsInfo goodsMsg = ChatMsgGoodsInfo.check(msg);
                if (goodsMsg != null) {
                    RouteHelper.build().setModule("core").setPage("infoDetail")
                            .setAction("jump")
                            .putString("infoId", goodsMsg.getGoodsId())
                            .putString("metric", goodsMsg.getMetric())
                            .putString("FROM", "48")
                            .navigate(getHostActivity());
                }
                break;
            }
            case 25:
                // Opens privacy settings for any message at index; the message type is not
                // checked.
                ChatSmLogger.log("PAGECHAT", "voicePromptMsgClick", "infoId", String.valueOf(goodsInfo.getGoodsId()));
                RouteHelper.build().setModule("core")
                        .setPage("privacySetting")
                        .setAction("jump")
                        .navigate(getHostActivity());

                break;
            case 16: {
                ChatMsgServicePrompt servicePrompt = ChatMsgServicePrompt.check(msg);
                if (servicePrompt != null) {
                    // Service id "3" ignores the prompt's own route. It opens the goods' prompt
                    // url when that tcService is also "3", and the static config url otherwise.
                    // Other ids use the prompt's route url. The logged infoId comes from goodsInfo
                    // in the first branch and from the prompt in the second.
                    if (ServiceLocator.strings().isEqual(servicePrompt.getServiceId(), "3")) {
                        ChatSmLogger.log("PAGECHAT", "serviceMsgClick", "oppositeUid",
                                String.valueOf(servicePrompt.getTargetUid()), "infoId", String.valueOf(goodsInfo.getGoodsId()), "serviceId", servicePrompt.getServiceId());
                        if (goodsInfo.getServicePrompt() != null && ServiceLocator.strings().isEqual(goodsInfo.getServicePrompt().getTcService(), "3")) {
                            RouteHelper.fromUrl(goodsInfo.getServicePrompt().getTcPromptUrl()).navigate(getHostActivity());
                        } else {
                            RouteHelper.fromUrl(StaticConfigDataUtils.getInstance().getStaticConfigVo().getNonOrderExpressUrl()).navigate(getHostActivity());
                        }
                    } else {
                        ChatSmLogger.log("PAGECHAT", "serviceMsgClick", "oppositeUid", String.valueOf(servicePrompt.getTargetUid()),
                                "infoId", servicePrompt.getInfoId(), "serviceId", servicePrompt.getServiceId());
                        RouteHelper.fromUrl(servicePrompt.getRouteUrl()).navigate(getHostActivity());
                    }

                }
                break;
            }
            case 24:
                if (ChatMsgVoice.check(msg) != null) {
                    IIMAbService imService = RemoteCaller.getInstance().getService(IIMAbService.class);
                    // An empty string is logged when the service cannot be resolved.
                    String imAbvString = imService != null ? imService.getAbValue("chatNavCall") : "";
                    ChatSmLogger.log("PAGECHAT", "voiceMsgClick", "infoId", String.valueOf(goodsInfo.getGoodsId()),
                            "isSeller", goodsInfo.imSeller() ? "1" : "0", "abv", imAbvString);
                    view.showSendVoiceDialog("voiceMsgClick");
                }
                break;
            case 26: {
                ChatMsgRiskTipMultiClick tipMultiClick = ChatMsgRiskTipMultiClick.check(msg);
                if (tipMultiClick != null && tipMultiClick.getMultiClickVo() != null && object instanceof Integer) {
                    // object carries the position of the clicked entry among the tip's click
                    // items.
                    int which = (int) object;
                    // which indexes this tip's click items and, further down, the click items
                    // stored on compareMsg's spam bell. The two lists must stay in the same order
                    // for the clicked state to land on the matching entry.
                    final ChatSpamMsgMultiClickVo.ClickItem item = ServiceLocator.lists().getAt(tipMultiClick.getMultiClickVo().getClick(), which);
                    // compareMsg is the nearest earlier visible message; without it the click is
                    // dropped entirely.
                    ChatMsgBase compareMsg = findPreviousVisibleMsg(index);
                    if (item != null && compareMsg != null) {
                        boolean needSendMessage = false;
                        ChatSmLogger.log("PAGECHAT", "chatMultiClickRiskMsgClick", "clickId", item.getClickId());
                        if ("jump".equals(item.getType())) {
                            RouteHelper.fromUrl(item.getUrl()).setInterceptor(new SubWechatMsgRoute()).navigate(getHostActivity());
                        } else if ("report".equals(item.getType())) {
                            ChatMsgText check = ChatMsgText.check(compareMsg);
                            String reportContent = check != null ? check.getOriginalText() : (compareMsg.getTextContent() != null ? compareMsg.getTextContent() : "");
                            FormRequestEntity.get().addReqParamInfo(ReportRequest2.class)
                                    .setTargetUid(String.valueOf(buyerUser.getUserId()))
                                    .setCauseId(item.getCauseId()).setDescription("").setContent(reportContent).setExtra("").setReportType("1")
                                    .send(getCancellable());
                        } else if ("showHidden".equals(item.getType())) {
                            // showHidden applies only when compareMsg is a text message.
                            ChatMsgText check = ChatMsgText.check(compareMsg);
                            if (check != null) {
                                needSendMessage = true;
                                check.showOriginalText(true);
                            }
                        }
                        // Marked as clicked for every type, including types not matched above.
                        item.setClicked(true);
                        final ChatSpamMsgMultiClickVo.ClickItem finalItem;
                        // Writing the whole compareMsg here also stores any showHidden change made
                        // above. So needSendMessage matters only when compareMsg has no matching
                        // click item.
                        if (compareMsg.getSpamBellVo() != null && compareMsg.getSpamBellVo().getSpamMsgMultiClick() != null
                                && (finalItem = ServiceLocator.lists().getAt(compareMsg.getSpamBellVo().getSpamMsgMultiClick().getClick(), which)) != null) {
                            finalItem.setClicked(true);
                            rx.b_2.y(compareMsg).E(rx.l.a_2.d()).S(new Action1<ChatMsgBase>() {
                                @Override
                                public void call(ChatMsgBase data) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23380, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    data.setSpamBellVo(data.getSpamBellVo());
                                    ChatApi.getSessionProxy().updateMessage(data.generate(), false, true);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                            // Clearing the cached span and resetting its key to -1 makes the tip
                            // rebuild its text, so the clicked state set above shows after
                            // refreshMsgList.
                            tipMultiClick.setSpanCache(null);
                            tipMultiClick.setSpanCacheKey(-1);
                            refreshMsgList();
                        } else if (needSendMessage) {
                            // Here generate() runs at once, before the chain starts; in the branch
                            // above it runs inside call().
                            rx.b_2.y(compareMsg.generate()).E(rx.l.a_2.d()).S(new Action1<MessageVo>() {
                                @Override
                                public void call(MessageVo data) {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23382, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                        return;
                                    }
                                    ChatApi.getSessionProxy().updateMessage(data, false, true);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                        }
                    }
                }
                break;
            }

            case 6:
                if (msg instanceof ChatMsgDial) {
                    ChatMsgDial dial = (ChatMsgDial) msg;
                    // Only a default dial tip changes the setting and refreshes the tip; any dial
                    // is logged.
                    if (dial.isDefault()) {
                        setDialDefault(true);
                        refreshDialTip();
                    }
                    ChatSmLogger.log("PAGECHAT", "chatPhoneTipClick", "type", String.valueOf(dial.getType()));
                }
                break;
            case 2: {
                final String tag = "chatUserIconClick";
                // Without a host activity nothing happens, not even the log.
                if (getHostActivity() != null) {
                    ChatSmLogger.log("PAGECHAT", tag, "received", msg.isReceived() ? "1" : "0");
                    // A received message opens the goods' portrait url when one is set. A message
                    // that was not received opens personHome for the message's user with jumpFrom
                    // "3".
                    if (msg.isReceived()) {
                        if (goodsInfo.getPortraitJumpUrl() != null) {
                            RouteHelper.fromUrl(goodsInfo.getPortraitJumpUrl()).navigate(getHostActivity());
                        }
                    } else {
                        RouteHelper.build().setModule("core")
                                .setPage("personHome").setAction("jump")
                                .putString("uid", String.valueOf(msg.getUserId())).putString("cateId", goodsInfo.getInfoCateId())
                                .putString("jumpFrom", "3")
                                .navigate(getHostActivity());
                    }

                }
                break;
            }
            case 1:
                resendFailedMessage(msg);
                break;

            case 3:
                ChatRequestSender.sendChatRequest(getCancellable(), buyerUser.getUserId(), msg.getSpamBellJson(), msg.getTextContent());
                break;

            case 5: {
                ChatMsgImage image = ChatMsgImage.check(msg);
                if (image != null) {
                    // The three calls differ only in their flags: sent with
                    // canAddImageForPublish() gives (false, true, false), sent otherwise gives
                    // (false, false, false), and received gives (true, false, false).
                    if (!image.isReceived()) {
                        if (goodsInfo.canAddImageForPublish()) {
                            view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(), false, true, false);
                        } else {
                            view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(), false, false, false);
                        }
                    } else {
                        view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(), true, false, false);
                    }
                    // The list is redrawn after the viewer opens when the image is not yet
                    // downloaded.
                    if (!image.hasDownloaded()) {
                        refreshMessages(messages);
                    }
                }
                break;
            }

            case 13: {
                ChatMsgVideo videoMsg = ChatMsgVideo.check(msg);
                if (videoMsg != null && videoMsg.isValid()) {
                    view.showBigImageExplorer(messages, msg.getClientId(), null, false, false, false);
                }
                break;
            }

            case 33: {
                ChatSmView chatSmView = view;
                if (chatSmView != null) {
                    chatSmView.showSelectContactCardDialog("0");
                }
                break;
            }

            case 34: {
                ChatMsgBase cardMsg = ChatMsgBusinessCard.check(msg);
                // The navigation below takes view.getActivity().
                if (cardMsg != null && !isViewDetached()) {
                    ChatSmLogger.log("PAGECHAT", "businessCardMsgClick", "isReceived", cardMsg.isReceived() ? "1" : "2");
                    // uid is passed as a long here, while result type 2 passes it as a string.
                    RouteHelper.build().setModule("core").setPage("personHome").setAction("jump")
                            .putLong("uid", cardMsg.getUserId())
                            .putString("jumpFrom", "9")
                            .navigate(view.getActivity()
                            );
                }
                break;
            }
            case 15: {
                ChatMsgLocation location = ChatMsgLocation.check(msg);
                if (location != null) {
                    RouteHelper.build().setModule("core").setPage("routePlan")
                            .setAction("jump")
                            .putString("fromSource", "chat")
                            .putString("goodLatitude", location.getLat())
                            .putString("goodLongitude", location.getLon())
                            .putString("goodVillage", location.getLocationName())
                            .putString("goodAddress", location.getLocationInfo())
                            .putString("infoId", String.valueOf(goodsInfo != null ? goodsInfo.getGoodsId() : ""))
                            .navigate(getHostActivity());
                    ChatSmLogger.log("PAGECHAT", "chatLocationMessageClick", "identity", goodsInfo.imSeller() ? "seller" : "buyer",
                            "isReceived", String.valueOf(location.isReceived()));
                }
                break;
            }
            default:
                break;
        }
    }
}
