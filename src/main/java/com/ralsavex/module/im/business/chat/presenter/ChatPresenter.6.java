package com.ralsavex.module.im.business.chat.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.packet.MsgBackwardResponse;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.DefaultChatPresenter;
import com.ralsavex.module.im.business.chat.autoreply.MessageBackwardHelper;
import com.ralsavex.module.im.common.utils.chat.ChatRequestSender;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamDialogVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgDial;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgGoodsInfo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgLocation;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPoke;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeTrigger;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskDialog;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgSpamWxcard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.module.im.vo.notify.MsgInChat;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.module.TitleContentLeftRightTwoBtnDialog;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.InvokeLine;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.common.api.ApiRegistry;
import app.res.color.ClientLogUtil;
import app.common.im.chat.R;
import app.listener.ListenerRegistry;
import app.im.request.CommitUserTagRequest;
import app.im.request.QuickHintReplyRequest;
import app.common.im.chat.request.message.ReportRequest;
import app.chat.api.ChatApi;
import app.router.core.RouteHelper;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.CustomToast;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;
import com.dortefen.platform.abtest.AbTestApi;
import com.dortefen.platform.log.core.util.Logger;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * Presenter for one chat screen. The shown part routes item actions from the message list to
 * reports, routes, dialogs and message updates.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements IChatPresenter, ListenerRegistry.Listener {

    private boolean keyboardShown;
    private TitleContentLeftRightTwoBtnDialog contactDialog;
    private ChatHunterContext hunterContext;
    private int unreadCount;
    private List<ChatMsgBase> messages;
    private DefaultChatPresenter chatDataStore;
    private MessageBackwardHelper backwardHelper;
    private ChatHunterPresenter hunterPresenter;
    private ChatUserInfoLoader userInfoLoader;
    private ChatSendPresenter sendPresenter;
    private boolean loadingHistory;
    private boolean hasMoreHistory;
    private boolean firstPageLoaded;
    private final String tagName;
    private UserBaseVo selfUser;
    private UserBaseVo peerUser;
    private ChatHunterVo hunterInfo;
    private int scrollOffset;
    private boolean paused;
    private long enterTime;
    ChatView view;

    /**
     * Runs in two phases. The first switch handles actions driven only by the payload; those that
     * return never look at position. The second switch handles actions on the message at position.
     * Nothing runs when isChatModelNull reports true.
     */
    @Override
    public void updateItem(int action, int position, final Object payload) {
        if (isChatModelNull()) {
            return;
        }
        switch (action) {
            // Risk tip tap. With a blank URL and a keyword containing the report text, the
            // previous visible message is reported with source "1". Otherwise a non-blank URL is
            // opened with the info id attached.
            case 7: {
                if (payload instanceof ChatInfoRiskTipVo) {
                    ChatInfoRiskTipVo tipVo = (ChatInfoRiskTipVo) payload;
                    String content = tipVo.getUrl();
                    // Both conditions must hold. A tip whose keyword matches but has a URL goes to
                    // the routing branch instead.
                    if (tipVo.getKeyword() != null && tipVo.getKeyword().contains("立即举报")
                            && ServiceLocator.strings().isBlank(tipVo.getUrl(), false)) {
                        ChatMsgBase chatMsgBase = findPreviousVisibleMsg(position);
                        FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                                .setBeReportUid(String.valueOf(peerUser.getUserId()))
                                .setReasonId(tipVo.getCauseId())
                                .setReason("")
                                .setReportContent(chatMsgBase != null && chatMsgBase.getTextContent() != null ?
                                        chatMsgBase.getTextContent() : "")
                                .setPics("")
                                .setReportSource("1")
                                .submit(getCancellable());
                        // The click log records the keyword instead of the blank URL, so report
                        // taps can be told apart from link taps.
                        content = "立即举报";
                    } else if (!ServiceLocator.strings().isBlank(tipVo.getUrl(), false) && view != null) {
                        //需要把信息id拼上
                        String url = ServiceLocator.urls().appendParam(tipVo.getUrl(), "infoid",
                                "" + hunterInfo.getInfoId());
                        RouteHelper.fromUrl(url)
                                .addInterceptor(new SubWechatMsgRoute())
                                .jumpWithContext(view.getActivity());
                    }
                    // Logged for every risk tip payload, even when neither branch ran.
                    ClientLogUtil.logEvent("PAGECHAT", "chatRiskTipClick",
                            "v0", content, "v1", tipVo.getTip());
                }
                return;
            }
            // Video tapped through its payload. It differs from action 13 only in passing true as
            // the last explorer flag.
            case 14: {
                if (payload instanceof ChatMsgVideo) {
                    ChatMsgBase videoMsg = (ChatMsgVideo) payload;
                    view.showBigImageExplorer(messages, videoMsg.getClientId(), null, false, false, true);
                }
                return;
            }
            // Video report, source "5". The payload is cast without a type check, and only a
            // non-null, valid video is reported.
            case 11: {
                ChatMsgVideo chatMsgVideo = (ChatMsgVideo) payload;
                if (chatMsgVideo != null && chatMsgVideo.isValid()) {
                    ClientLogUtil.logEvent("PAGECHAT", "chatMessageReport", "type", "2");
                    FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                            .setBeReportUid(String.valueOf(peerUser.getUserId()))
                            .setReasonId("0")
                            .setReason("")
                            .setReportContent(chatMsgVideo.getVideoUrl())
                            .setPics("")
                            .setReportSource("5")
                            .setPicMd5(chatMsgVideo.getVideoPicMd5())
                            .setPicUrl(chatMsgVideo.getVideoPicUrl())
                            .setVideoMd5(chatMsgVideo.getVideoMd5())
                            .setVideoUrl(chatMsgVideo.getVideoUrl())
                            .submit(getCancellable());
                }
                return;
            }
            // Image report, source "4". It sends the image URL as both content and picture URL.
            case 12: {
                ChatMsgImage chatMsgImage = ChatMsgImage.check((ChatMsgBase) payload);
                if (chatMsgImage != null) {
                    ClientLogUtil.logEvent("PAGECHAT", "chatMessageReport", "type", "1");
                    FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                            .setBeReportUid(String.valueOf(peerUser.getUserId()))
                            .setReasonId("0")
                            .setReason("")
                            .setReportContent(chatMsgImage.getImgUrl())
                            .setPics("")
                            .setReportSource("4")
                            .setPicMd5(chatMsgImage.getImgMd5())
                            .setPicUrl(chatMsgImage.getImgUrl())
                            .submit(getCancellable());
                }
                return;
            }
            // Contact card edit confirm. A null or whitespace-only title is rejected with a toast
            // and logged with isPass "0". Only a filled title reaches the confirm dialog, logged
            // with isPass "1".
            case 31: {
                if (payload instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint cardPrompt = (ChatMsgQuickHint) payload;
                    if (cardPrompt.getQuickHintTitle() == null || ServiceLocator.strings().isEmpty(cardPrompt.getQuickHintTitle().trim(), false)) {
                        ClientLogUtil.logEvent("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "0",
                                "type", ChatWxcardUtils.normalizeContactType(cardPrompt.getPokeSceneType()), "isActive", cardPrompt.getQuickHintSelectAnswerReply(),
                                "name", cardPrompt.getQuickHintTitle());
                        ToastBuilder.make(ServiceLocator.resources().getFormattedString(R.string.chat_contact_card_edit_action_submit_empty,
                                ChatWxcardUtils.getContactTypeLabel(cardPrompt.getPokeSceneType())), CroutonStyle.ALERT).show();
                        return;
                    }
                    ClientLogUtil.logEvent("PAGECHAT", "contactCardWriteDoneEditClick", "isPass", "1",
                            "type", ChatWxcardUtils.normalizeContactType(cardPrompt.getPokeSceneType()), "isActive", cardPrompt.getQuickHintSelectAnswerReply(),
                            "name", cardPrompt.getQuickHintTitle());
                    showContactCardConfirm(cardPrompt, cardPrompt.getPokeSceneType(), cardPrompt.getQuickHintTitle(), cardPrompt.getQuickHintNeedGuide());
                }
                return;
            }
            // The prompt's prepared reply is sent directly, with no confirm step.
            case 32: { // card prompt
                if (payload instanceof ChatMsgQuickHint) {
                    ChatMsgQuickHint cardPrompt = (ChatMsgQuickHint) payload;
                    ClientLogUtil.logEvent("PAGECHAT", "contactCardPromptSend",
                            "name", cardPrompt.getQuickHintAnswerReplys(), "type", ChatWxcardUtils.normalizeContactType(cardPrompt.getPokeSceneType()),
                            "isActive", cardPrompt.getQuickHintSelectAnswerReply());
                    sendTextMsg(cardPrompt.getClientId(), cardPrompt.getPokeSceneType(), cardPrompt.getQuickHintAnswerReplys(),
                            cardPrompt.getQuickHintNeedGuide());
                }
                return;
            }
            // 输入框
            case 27: {
                if (payload instanceof String) {
                    view.appendInputEditText((String) payload);
                }
                return;
            }
            // 撤回
            case 28: {
                // Only the first message equal to the payload is handled. If none matches, nothing
                // happens.
                if (payload instanceof ChatMsgBase) {
                    final ChatMsgBase msgBase = (ChatMsgBase) payload;
                    for (ChatMsgBase msg : messages) {
                        if (msgBase.equals(msg)) {
                            // A message past its recall window gets the overtime toast and no
                            // request.
                            if (msg.canBackward()) {
                                view.showLoading(true);

                                backwardHelper.fetchMessageStatus(msg, new ResultCallback<MsgBackwardResponse>() {
                                    @Override
                                    public void onSuccess(MsgBackwardResponse result) {
                                        // The status reply is asynchronous, so the presenter state
                                        // is checked again before the view is touched.
                                        if (ChatPresenter.this.isChatModelNull()) {
                                            return;
                                        }
                                        view.showLoading(false);
                                        // A non-zero result shows the server's message. The
                                        // success event below is logged whatever the result.
                                        if (result.getResult() != 0) {
                                            CustomToast.makeTypedToast(getActivity(),
                                                    result.getRespMsg(),
                                                    3)
                                                    .show();
                                        }
                                        ClientLogUtil.logEvent("PAGECHAT", "backwardMsgSuccess",
                                                "clientMsgId", String.valueOf(msgBase.getClientId()),
                                                "msgType", String.valueOf(msgBase.getType()));
                                    }

                                    @Override
                                    public void onError(IException exception) {
                                        // Same recheck as the success path. A transport failure
                                        // always shows the fixed recall error string.
                                        if (ChatPresenter.this.isChatModelNull()) {
                                            return;
                                        }
                                        view.showLoading(false);
                                        CustomToast.makeTypedToast(getActivity(),
                                                ServiceLocator.resources().getString(R.string.chat_backward_error),
                                                3)
                                                .show();
                                    }
                                });
                                return;
                            }
                            CustomToast.makeTypedToast(getActivity(),
                                    ServiceLocator.resources().getString(R.string.chat_backward_overtime),
                                    3
                            ).show();
                            return;
                        }
                    }
                }
                return;
            }
            // risk dialog
            case 29: {
                // The payload is the clicked button view. The risk dialog message rides on its
                // tag.
                if (payload instanceof View && ((View) payload).getTag() instanceof ChatMsgRiskDialog) {
                    ChatMsgRiskDialog riskDialogMsg = (ChatMsgRiskDialog) ((View) payload).getTag();
                    // Without the triggering message or the dialog data, nothing is sent.
                    final ChatMsgBase triggerMsg = findMsgByServerId(riskDialogMsg.getTriggerMsgServerId());
                    if (triggerMsg == null || riskDialogMsg.getSpamDialogVo() == null) {
                        return;
                    }
                    // This local shadows the view field, so the screen view is reached as
                    // this.view from here on.
                    final View view = (View) payload;
                    final ChatSpamDialogVo.Button button = ServiceLocator.lists()
                            .getOrNull(riskDialogMsg.getSpamDialogVo().getButtons(), view.getId());
                    if (button == null) {
                        return;
                    }
                    this.view.showLoading(true);
                    FormRequestEntity.get().addReqParamInfo(CommitUserTagRequest.class)
                            .setToUid(String.valueOf(triggerMsg.getTargetUid()))
                            .setClickId(button.getClickId())
                            .setInfoId(triggerMsg.getInfoId())
                            .send(getCancellable(), new IReqWithEntityCaller<Object>() {
                                @Override
                                public void onSuccess(Object o, IRequestEntity iRequestEntity) {
                                    // The request completes later, so the state is rechecked
                                    // before the loading indicator is cleared.
                                    if (ChatPresenter.this.isChatModelNull()) {
                                        return;
                                    }
                                    ChatPresenter.this.view.showLoading(false);
                                    // The button is marked selected before the refresh, so the
                                    // redrawn list already shows it chosen.
                                    button.setSelected(true);
                                    ChatPresenter.this.refreshMessages();
                                    // 更新数据库
                                    rx.b_2.y(triggerMsg)
                                            .E(rx.l.a_2.d())
                                            .S(new Action1<ChatMsgBase>() {
                                                @Override
                                                public void call(ChatMsgBase msg) {
                                                    msg.setSpamBellVo(msg.getSpamBellVo());
                                                    ChatApi.getInstance().updateMessage(msg.generate(), false, false);
                                                }
                                            });
                                }

                                @Override
                                public void onError(ReqError error, IRequestEntity iRequestEntity) {
                                    if (ChatPresenter.this.isChatModelNull()) {
                                        return;
                                    }
                                    ChatPresenter.this.view.showLoading(false);
                                    // A transport error always shows the fixed text. onFail below
                                    // prefers the server's message when it is non-empty.
                                    ToastBuilder.make("服务端错误", CroutonStyle.ALERT).show();
                                }

                                @Override
                                public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                                    if (ChatPresenter.this.isChatModelNull()) {
                                        return;
                                    }
                                    ChatPresenter.this.view.showLoading(false);
                                    String errorMessage = "服务端错误";
                                    if (responseErrorEntity != null && !ServiceLocator.strings().isEmpty(responseErrorEntity.getRespErrorMsg(), false)) {
                                        errorMessage = responseErrorEntity.getRespErrorMsg();
                                    }
                                    ToastBuilder.make(errorMessage, CroutonStyle.ALERT).show();
                                }
                            });
                }
                return;
            }
            case 35: {
                // Shows the business contact description in a dialog with one acknowledge button.
                // Back and outside touches do not dismiss it.
                if (payload instanceof RespGetBusinessContactInfoVo.Descript) {
                    RespGetBusinessContactInfoVo.Descript descript = (RespGetBusinessContactInfoVo.Descript) payload;
                    DialogBuilder.create()
                            .setTag("titleContentLeftGravityLeft_AndRightTwoBtnType")
                            .setConfig(new DialogParams<>()
                                    .setTitle(descript.descriptTitle)
                                    .setContent(descript.descriptDetail)
                                    .setItems(new String[]{"知道了"})
                            )
                            .setSettings(new DialogLayoutConfig().setCancelable(false).setTouchable(false).setGravity(0))
                            .setCallbacks(new DialogCallbacks() {
                                @Override
                                public void onCreate(DialogEvent event) {
                                }
                            })
                            .show(view.getFragmentManager());
                }
                // break instead of return. Control reaches the position lookup, but the second
                // switch has no case for 35 to 40, so it ends there.
                break;
            }
            case 36: {
                // Same send path as action 32. The click log's isActive value is fixed at "2".
                if (payload instanceof ChatMsgSpamWxcard) {
                    ChatMsgSpamWxcard cardPromptSpam = (ChatMsgSpamWxcard) payload;
                    ClientLogUtil.logEvent("PAGECHAT", "contactCardPromptSend",
                            "name", cardPromptSpam.getQuickHintAnswerReplys(), "type", ChatWxcardUtils.normalizeContactType(cardPromptSpam.getPokeSceneType()),
                            "isActive", "2");
                    sendTextMsg(cardPromptSpam.getClientId(), cardPromptSpam.getPokeSceneType(), cardPromptSpam.getQuickHintAnswerReplys(),
                            cardPromptSpam.getQuickHintNeedGuide());
                }
                break;
            }
            case 37: {
                // Source "2" marks the contact card dialog as opened from this entry. Action 33
                // passes "0".
                if (view != null) {
                    view.showSelectContactCardDialog("2");
                }
                break;
            }
            case 38: {
                if (payload instanceof RespGetBusinessContactInfoVo.CallButton) {
                    // The action code is passed along to tell a call-button tap (38) from a plain
                    // link (39).
                    openPhoneLink(((RespGetBusinessContactInfoVo.CallButton) payload).jumpUrl, 38);
                }
                break;
            }
            case 39: {
                if (payload instanceof String) {
                    openPhoneLink((String) payload, 39);
                }
                break;
            }
            case 40: {
                if (payload instanceof MsgInChat.ContentClickItem) {
                    // If the route resolves to the line this interceptor handles, the contact card
                    // dialog opens in this chat with source "2", as for action 37.
                    RouteHelper.fromUrl(((MsgInChat.ContentClickItem) payload).jumpUrl)
                            .addInterceptor(new InvokeLine("chat", "showSelectContactCardDialog") {
                                @Override
                                public void jump(@NonNull Context context, @NonNull RouteBus bus) {
                                    if (ChatPresenter.this.view != null) {
                                        ChatPresenter.this.view.showSelectContactCardDialog("2");
                                    }
                                }
                            })
                            .jumpWithContext(getActivity());
                }
                break;
            }
            default:
                break;
        }
        // All remaining actions need the message at position. A null lookup ends handling.
        ChatMsgBase chatMsgBase = ServiceLocator.lists().getItem(messages, position);
        if (chatMsgBase == null) {
            return;
        }
        switch (action) {
            case 1: {
                resendFailedMessage(chatMsgBase);
                return;
            }
            case 2: {
                if (getActivity() != null) {
                    // The stored pattern takes the user id in place of %s. For example, "uid=%s"
                    // with user 123 becomes "uid=123". An empty preference skips the jump.
                    String backgroundUrl = ServiceLocator.prefs().getString("im_hunter_user_home_page_url", "");
                    if (!ServiceLocator.strings().isNullOrEmpty(backgroundUrl)) {
                        // The pattern comes from preferences, so a malformed format must not crash
                        // the tap. The failure is only logged.
                        try {
                            RouteHelper.fromUrl(String.format(backgroundUrl, "" + chatMsgBase.getUserId()))
                                    .jumpWithContext(getActivity());
                        } catch (Exception e) {
                            Logger.w("chat jump user home page error", e);
                        }
                    }
                }
                return;
            }
            case 3: {
                ChatRequestSender.reportSpamMessage(getCancellable(), peerUser.getUserId(), chatMsgBase.getSpamBellJson(),
                        chatMsgBase.getTextContent());
                return;
            }
            case 5: {
                ChatMsgImage image = ChatMsgImage.check(chatMsgBase);
                if (image != null) {
                    // The fourth explorer flag is whether the image was received. Sent images pass
                    // false.
                    if (!image.isReceived()) {
                        view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(),
                                false, false, false);
                    } else {
                        view.showBigImageExplorer(messages, image.getClientId(), image.getImgCompressPath(),
                                true, false, false);
                    }
                    // An image not yet downloaded triggers a list refresh, so its cell can reflect
                    // the download the explorer starts.
                    if (!image.hasDownloaded()) {
                        showMessages(messages);
                    }
                }
                return;
            }
            case 6: {
                if (chatMsgBase instanceof ChatMsgDial) {
                    ChatMsgDial msg = (ChatMsgDial) chatMsgBase;
                    // A default dial tip reloads contact info behind a loading indicator.
                    // Otherwise the data store is only created lazily, once. The tap is logged in
                    // both cases.
                    if (msg.isDefault()) {
                        showLoading(true);
                        refreshContactInfo();
                    } else if (chatDataStore == null) {
                        chatDataStore = new DefaultChatPresenter(this);
                    }
                    ClientLogUtil.logEvent("PAGECHAT", "chatPhoneTipClick",
                            "type", String.valueOf(msg.getType()));
                }
                return;
            }
            case 13: {
                ChatMsgVideo video = ChatMsgVideo.check(chatMsgBase);
                if (video != null && video.isValid()) {
                    view.showBigImageExplorer(messages, chatMsgBase.getClientId(), null, false, false, false);
                }
                return;
            }
            case 15: {
                ChatMsgLocation location = ChatMsgLocation.check(chatMsgBase);
                if (location != null) {
                    RouteBus bus = RouteHelper.newJumpBus().setModule("core").setPage("routePlan").setAction("jump")
                            .putString("fromSource", "chat")
                            .putString("goodLatitude", location.getLat())
                            .putString("goodLongitude", location.getLon())
                            .putString("goodVillage", location.getLocationName())
                            .putString("goodAddress", location.getLocationInfo());
                    // The info id is sent as an empty string when no hunter info is held.
                    bus.putString("infoId", String.valueOf(hunterInfo == null ? "" : hunterInfo.getInfoId()))
                            .jumpWithContext(getActivity());
                    ClientLogUtil.logEvent("PAGECHAT", "chatLocationMessageClick",
                            "isReceived", String.valueOf(location.isReceived()));
                }
                return;
            }
            case 16: {
                ChatMsgServicePrompt msg = ChatMsgServicePrompt.check(chatMsgBase);
                if (msg == null) {
                    return;
                }
                // Service id "3" is only logged, with the info id taken from hunter info, and no
                // page is opened. Other services log the message's own info id and follow its
                // route URL.
                if (ServiceLocator.strings().isEqual(msg.getServiceId(), "3")) {
                    ClientLogUtil.logEvent("PAGECHAT", "serviceMsgClick",
                            "oppositeUid", String.valueOf(msg.getTargetUid()),
                            "infoId", String.valueOf(hunterInfo.getInfoId()),
                            "serviceId", msg.getServiceId());
                } else {
                    ClientLogUtil.logEvent("PAGECHAT", "serviceMsgClick",
                            "oppositeUid", String.valueOf(msg.getTargetUid()),
                            "infoId", msg.getInfoId(),
                            "serviceId", msg.getServiceId());
                    RouteHelper.fromUrl(msg.getRouteUrl()).jumpWithContext(getActivity());
                }
                return;
            }
            case 17: {
                ClientLogUtil.logEvent("PAGECHAT", "goodsShareMsgClick");
                ChatMsgGoodsInfo info = ChatMsgGoodsInfo.check(chatMsgBase);
                if (info != null) {
                    // A hunter jump URL on the goods message wins over the generic goods detail
                    // page.
                    if (info.getHunter() != null && !ServiceLocator.strings().isNullOrEmpty(info.getHunter().jumpUrl)) {
                        RouteHelper.fromUrl(info.getHunter().jumpUrl).jumpWithContext(getActivity());
                        return;
                    }
                    RouteHelper.newJumpBus().setModule("core").setPage("infoDetail").setAction("jump")
                            .putString("infoId", info.getGoodsId())
                            .putString("metric", info.getMetric())
                            .putString("FROM", "48")
                            .jumpWithContext(getActivity());
                }
                return;
            }
            case 18: {
                // check may return null. openPokeSetting receives whatever it returns.
                ChatMsgPokeTrigger msg = ChatMsgPokeTrigger.check(chatMsgBase);
                ClientLogUtil.logEvent("PAGECHAT", "pokePromptSettingMsgClick",
                        "sceneType", "0");
                openPokeSetting(msg);
                return;
            }
            case 19: {
                ChatMsgPoke msg = ChatMsgPoke.check(chatMsgBase);
                // When the message is not a poke, the scene type is logged as an empty string.
                ClientLogUtil.logEvent("PAGECHAT", "pokePromptSettingMsgClick",
                        "sceneType", msg == null ? "" : msg.getPokeSceneType(),
                        "sourceType", "1");
                openPokeSetting(msg);
                return;
            }
            case 20: {
                // The URL safety type is parsed with 0 as the fallback. Only 1 to 4 map to a toast
                // string, so any other value leaves stringId at 0 and shows nothing.
                if (chatMsgBase.getSpamBellVo() == null) return;
                int stringId = 0;
                switch (ServiceLocator.parsers().parseInt(chatMsgBase.getSpamBellVo().getUrlType(), 0)) {
                    case 1:
                        stringId = R.string.chat_url_official;
                        break;
                    case 2:
                        stringId = R.string.chat_url_safe;
                        break;
                    case 3:
                        stringId = R.string.chat_url_unknown;
                        break;
                    case 4:
                        stringId = R.string.chat_url_unsafe;
                        break;
                }
                // Android resource ids are positive, so greater than 0 means one of the four types
                // matched.
                if (stringId > 0) {
                    CustomToast.makeTypedToast(getActivity(), ServiceLocator.resources().getString(stringId), 3).show();
                }
                return;
            }
            case 21: {
                if (chatMsgBase instanceof ChatMsgCommon) {
                    RouteHelper.fromUrl(((ChatMsgCommon) chatMsgBase).getGoUrl()).jumpWithContext(getActivity());
                }
                return;
            }
            case 22: {
                // The payload is the index of the chosen answer. The same index picks the question
                // and its reply, and both must be non-empty.
                if (chatMsgBase instanceof QuickHintChatMsg && payload instanceof Integer) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) chatMsgBase;
                    String question = ServiceLocator.lists().getItem(quickHintMsg.getQuickHintAnswers(), (int) payload);
                    String answerReply = ServiceLocator.lists().getItem(quickHintMsg.getQuickHintAnswerReplys(), (int) payload);
                    if (ServiceLocator.strings().isEmpty(question, false)
                            || ServiceLocator.strings().isEmpty(answerReply, false)) {
                        return;
                    }

                    // The chosen question is stored as the poke title and shown first, then
                    // written back through ChatApi.
                    quickHintMsg.setPokeTitle(question);
                    showMessages(messages);
                    rx.b_2.y(quickHintMsg).E(rx.l.a_2.d()).S(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg quickHintChatMsg) {
                            ChatApi.getInstance().updateMessage(quickHintChatMsg.generate(), false, false);
                        }
                    });
                    // The reply is sent before the server request. The request carries the
                    // question as the chosen answer only when auto reply is on, else an empty
                    // string.
                    sendQuickHintReply(answerReply, quickHintMsg.isCanPoke());
                    FormRequestEntity.get().addReqParamInfo(QuickHintReplyRequest.class)
                            .setInfoId(quickHintMsg.getInfoId())
                            .setQuickHintSet(Arrays.asList(quickHintMsg.getQuickHintQuestion()),
                                    Arrays.asList(quickHintMsg.isCanPoke() ? question : ""), null)
                            .send(getCancellable(), null);

                    ClientLogUtil.logEvent("quickMessagePageType", "quickMessageSellerSelectedAnswer",
                            "question", quickHintMsg.getQuickHintQuestion(),
                            "answer", question,
                            "isAutoReply", quickHintMsg.isCanPoke() ? "1" : "0");
                }
                return;
            }
            case 23: {
                if (chatMsgBase instanceof QuickHintChatMsg) {
                    QuickHintChatMsg quickHintMsg = (QuickHintChatMsg) chatMsgBase;
                    // Toggles auto reply for this quick hint. The list is redrawn first, then the
                    // message is written back through ChatApi.
                    quickHintMsg.setCanPoke(!quickHintMsg.isCanPoke());
                    showMessages(messages);
                    rx.b_2.y(quickHintMsg).E(rx.l.a_2.d()).S(new Action1<QuickHintChatMsg>() {
                        @Override
                        public void call(QuickHintChatMsg quickHintMsg) {
                            ChatApi.getInstance().updateMessage(quickHintMsg.generate(), false, false);
                        }
                    });
                }
                return;
            }
            case 24: {
                if (ChatMsgVoice.check(chatMsgBase) != null) {
                    AbTestApi abTestApi = ApiRegistry.getInstance().getService(AbTestApi.class);
                    // Without the A/B service the log records an empty abv value.
                    String abValue = abTestApi != null ? abTestApi.getTestValue("chatNavCall") : "";
                    ClientLogUtil.logEvent("PAGECHAT", "voiceMsgClick",
                            "infoId", String.valueOf(hunterInfo.getInfoId()), "abv", abValue);
                    view.showSendVoiceDialog("voiceMsgClick");
                }
                return;
            }
            case 25: {
                ClientLogUtil.logEvent("PAGECHAT", "voicePromptMsgClick", "infoId", String.valueOf(hunterInfo.getInfoId()));
                RouteHelper.newJumpBus().setModule("core").setPage("privacySetting").setAction("jump").jumpWithContext(getActivity());
                return;
            }
            case 26: {
                // The payload is the index of the clicked option. The same index is used on the
                // risk message's own spam data below, so both lists must keep the same order.
                ChatMsgRiskTipMultiClick msg = ChatMsgRiskTipMultiClick.check(chatMsgBase);
                if (msg != null && msg.getMultiClickVo() != null && payload instanceof Integer) {
                    int actionPosition = (int) payload;
                    ChatSpamMsgMultiClickVo.ClickItem clickItem = ServiceLocator.lists().getOrNull(msg.getMultiClickVo().getClick(), actionPosition);
                    // The option acts on the message just before this tip, which is also what gets
                    // reported or revealed.
                    ChatMsgBase riskTipMsg = findPreviousVisibleMsg(position);
                    if (clickItem != null && riskTipMsg != null) {
                        ClientLogUtil.logEvent("PAGECHAT", "chatMultiClickRiskMsgClick",
                                "clickId", clickItem.getClickId());
                        // Only a successful showHidden on a text message needs a separate write.
                        // Jump and report change nothing stored on the risk message.
                        boolean needUpdate = false;
                        if ("jump".equals(clickItem.getType())) {
                            RouteHelper.fromUrl(clickItem.getUrl())
                                    .addInterceptor(new SubWechatMsgRoute())
                                    .jumpWithContext(getActivity());
                        } else if ("report".equals(clickItem.getType())) {
                            ChatMsgText textMsg = ChatMsgText.check(riskTipMsg);
                            // The report uses the original text of a text message, or the generic
                            // text content, or "" when that is null.
                            String content = textMsg != null ? textMsg.getOriginalText() : (riskTipMsg.getTextContent() == null ? "" : riskTipMsg.getTextContent());
                            FormRequestEntity.get().addReqParamInfo(ReportRequest.class)
                                    .setBeReportUid(String.valueOf(peerUser.getUserId()))
                                    .setReasonId(clickItem.getCauseId())
                                    .setReason("")
                                    .setReportContent(content)
                                    .setPics("")
                                    .setReportSource("1")
                                    .submit(getCancellable());
                        } else if ("showHidden".equals(clickItem.getType())) {
                            ChatMsgText textMsg = ChatMsgText.check(riskTipMsg);
                            if (textMsg != null) {
                                textMsg.showOriginalText(true);
                                needUpdate = true;
                            }
                        }
                        // The tip's option is marked clicked even when the risk message has no
                        // matching spam entry.
                        clickItem.setClicked(true);
                        // 更新一下风险消息vo
                        if (riskTipMsg.getSpamBellVo() != null && riskTipMsg.getSpamBellVo().getSpamMsgMultiClick() != null) {
                            ChatSpamMsgMultiClickVo.ClickItem spamClickItem = ServiceLocator.lists()
                                    .getOrNull(riskTipMsg.getSpamBellVo().getSpamMsgMultiClick().getClick(), actionPosition);
                            if (spamClickItem != null) {
                                // Marks the matching option on the risk message itself and writes
                                // that message through ChatApi.
                                spamClickItem.setClicked(true);
                                rx.b_2.y(riskTipMsg).E(rx.l.a_2.d()).S(new Action1<ChatMsgBase>() {
                                    @Override
                                    public void call(ChatMsgBase riskMsg) {
                                        riskMsg.setSpamBellVo(riskMsg.getSpamBellVo());
                                        ChatApi.getInstance().updateMessage(riskMsg.generate(), false, true);
                                    }
                                });
                                // The tip's cached span is cleared, with key -1, so the refresh
                                // redraws it with the clicked state.
                                msg.setSpanCache(null);
                                msg.setSpanCacheKey(-1);
                                refreshMessages();
                                // The write above already stores the risk message, including any
                                // revealed text, so the second write is skipped.
                                needUpdate = false;
                            }
                        }
                        // 更新数据库
                        if (needUpdate) {
                            rx.b_2.y(riskTipMsg.generate()).E(rx.l.a_2.d())
                                    .S(new Action1<MessageVo>() {
                                        @Override
                                        public void call(MessageVo msgVo) {
                                            ChatApi.getInstance().updateMessage(msgVo, false, true);
                                        }
                                    });
                        }
                    }
                }
                // falls through
            }
            // Reached directly and also by falling through from action 26, so anything added here
            // also runs after every multi-click risk tip tap.
            case 33: {
                if (view != null) {
                    view.showSelectContactCardDialog("0");
                }
                return;
            }
            case 34: {
                ChatMsgBase cardMsg = ChatMsgBusinessCard.check(chatMsgBase);
                // Only business card messages open a profile, and only while the chat model is
                // present.
                if (cardMsg == null || isChatModelNull()) {
                    return;
                }
                ClientLogUtil.logEvent("PAGECHAT", "businessCardMsgClick",
                        "isReceived", cardMsg.isReceived() ? "1" : "2");
                RouteHelper.newJumpBus().setModule("core").setPage("personHome").setAction("jump")
                        .putLong("uid", cardMsg.getUserId())
                        .putString("jumpFrom", "9")
                        .jumpWithContext(view.getActivity());
                return;
            }
            case 41: {
                RouteBus bus = RouteHelper.newJumpBus().setModule("core").setPage("quickReply").setAction("jump");
                // The quick reply page gets an empty info id when no hunter info is held.
                bus.putString("infoId", hunterInfo == null ? "" : hunterInfo.getInfoId())
                        .jumpWithContext(view.getActivity());
                return;
            }
            default:
                return;
        }
    }
}
