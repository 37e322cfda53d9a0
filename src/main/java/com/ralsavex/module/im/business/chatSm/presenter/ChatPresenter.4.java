package com.ralsavex.module.im.business.chatSm.presenter;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmView;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmBasePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmMessagePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ServicePromptSaver;
import com.ralsavex.module.im.common.utils.StringPatterns;
import com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamWxcardVo;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgText;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.chat.api.ChatApi;
import lib.base.im.sdk.core.event.listener.ConnectListener;
import lib.base.im.sdk.core.event.listener.TypeListener;
import sdk.message.check.LimitCheck;
import app.res.color.StringIds;
import app.listener.ListenerRegistry;
import app.im.request.UserWechatRequest;
import app.api.router.ApiRouter;
import scheduler.TaskScheduler;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.common.util.ServiceLocator;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import java.util.List;

@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, IChatSmPresenter, ListenerRegistry.Listener {

    /**
     * Static hook read by every PatchProxy.proxy call in this class. When a loaded patch reports
     * isSupported, the patched result is returned and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ChatSmConversationInfo chatModel;

    private int chatType;

    /**
     * 消息列表
     */
    private List<ChatMsgBase> messages;

    private List<ChatSmBasePresenter> interceptors;

    private ChatSmMessagePresenter chatHelper;

    private GoodsInfoPresenter goodsSender;

    private ContactsInfoPresenter chatDataSource;

    private ChatSender msgBuilder;

    @RouteParam(name = "lob")
    private int mInputLob;

    @RouteParam(name = "mUid")
    private long mInputMotherUid;

    @RouteParam(name = "sUid")
    private long mInputSonUid;

    private ServicePromptSaver faceSender;

    private boolean hasMore;

    private boolean hasPendingNotice;

    private TypeListener imHelper;

    private ConnectListener loginListener;

    private final String tag;

    /**
     * 用户信息
     */
    private UserBaseVo selfUser;

    /**
     * 聊天对方信息
     */
    private UserBaseVo buyerUser;

    /**
     * 商品数据
     */
    private ChatGoodsVo goodsInfo;

    private boolean isLoading;

    /**
     * Set elsewhere and consumed once by setListMode, which always resets it to 0.
     */
    private long captchaClientId;

    /**
     * 聊天交互
     */
    ChatSmView view;

    public void showLoading(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23288, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.showLoading(visible);

    }

    public void addMessage(ChatMsgBase msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23296, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }

        if (msg == null) {
            return;
        }

        if (msg.isReceived()) {
            msg.setUserInfo(buyerUser);
        } else {
            msg.setUserInfo(selfUser);
        }

        // Duplicates are detected with contains(), so this relies on ChatMsgBase equality. User
        // info is assigned before this check, so even a rejected duplicate gets it overwritten.
        if (messages.contains(msg)) {
            return;
        }

        // Types accepted by LimitCheck are appended at the end whatever their time. All other
        // messages are placed by timestamp.
        if (LimitCheck.isValidLimit(msg.getType())) {
            messages.add(msg);
        } else {
            // 按时间顺序插入
            int msgIndex = -1;
            // Scans from the newest end for the last item whose time is <= the new one, and
            // inserts right after it. With times [10, 20, 30] and a new message at 25, it stops at
            // 20 (index 1) and inserts at index 2. A message with an equal time goes after the
            // existing ones. Null entries are skipped.
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMsgBase item = messages.get(i);
                if (item == null) {
                    continue;
                }
                if (item.getTime() <= msg.getTime()) {
                    msgIndex = i + 1;
                    break;
                }
            }
            // If the list is empty or every item is newer, msgIndex stays -1 and the message goes
            // to index 0.
            messages.add(Math.max(0, msgIndex), msg);
        }

        // The full list is refreshed after every successful add. Rejected or null messages return
        // early and never trigger it.
        refreshMessages(messages);
    }

    @Override
    @NonNull
    public ChatSmConversationInfo getConversationInfo() {
        // This writes into the shared chatModel and returns that same instance, not a copy. Route
        // params map across here: lob becomes chatType, mUid becomes targetUid and sUid becomes
        // smSonUid.
        ChatSmConversationInfo mEntry = chatModel;
        mEntry.sellerInfo = selfUser;
        mEntry.buyerInfo = buyerUser;
        mEntry.goodsInfo = goodsInfo;
        mEntry.targetUid = mInputMotherUid;
        mEntry.smSonUid = mInputSonUid;
        mEntry.chatType = mInputLob;
        return mEntry;
    }

    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23327, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return view.getActivity();
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }

        // With no network, this opens the wireless settings screen. If that cannot be started, it
        // falls back to the general settings screen, and a failure there is only printed.
        if (!ServiceLocator.getNetworkUtil().isNetworkAvailable()) {

            try {
                view.getActivity().startActivity(
                        new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception e) {
                try {
                    view.getActivity().startActivity(
                            new Intent(Settings.ACTION_SETTINGS));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        } else {

            // An unverified IM session triggers a login retry through the router with loading
            // shown. A verified session only hides the network-failure prompt.
            if (!UserInfo2.getInstance().isVerified()) {
                showLoading(true);
                ApiRouter.getInstance()
                        .newRequestBuilder()
                        .module("main")
                        .controller("ApiBradge")
                        .action("apiBradgeLoginIM")
                        .param("apiBradgeLoginIMParamsType", "retry_chat")
                        .build().send(null);

            } else {
                view.showNetworkFailedPrompt(false);
            }
        }
    }

    public void checkViewDetached() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
        }
    }

    @Override
    public boolean handleMenuItem(int group, String extra) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{group, extra}, this, changeQuickRedirect, false, 23304, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isViewDetached()) {
            return false;
        }

        // While recording, this returns false so the item is not treated as handled.
        if (isRecording()) {
            return false;
        }

        // Blank text is consumed with a toast and returns true, so nothing is sent.
        if (StringPatterns.isBlank(extra)) {
            Toast.makeText(view.getActivity(), StringIds.can_not_send_empty_message,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        sendTextMessage(extra);
        return true;

    }

    @Override
    public void openChatAction(final int type, final String activeState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), activeState}, this, changeQuickRedirect, false, 23341, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        String infoType = null;
        switch (type) {
            case 1:
                /*type 1:微信*/
                infoType = "wechat";
                break;
            case 2:
                /*type 2:手机号*/
                infoType = "mobile";
                break;
            case 3:
                /*type 3:QQ号*/
                infoType = "qq";
                break;
        }

        // Type codes other than 1, 2 and 3 return here, before any loading indicator or request.
        if (infoType == null) {
            return;
        }
        view.showLoading(true);
        final String finalType = infoType;
        FormRequestEntity.get().addReqParamInfoWithType(UserWechatRequest.class).setFrom("message").setCard(finalType)
                .send(getCancellable(), new IReqWithEntityCaller<GetUserWechatResponse>() {
                    @Override
                    public void onSuccess(GetUserWechatResponse response, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{response, requestEntity}, this, changeQuickRedirect, false, 23498, new Class[]{GetUserWechatResponse.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The response can arrive after the page has gone, so every callback
                        // checks detachment before touching the view.
                        if (isViewDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        if (response != null) {
                            String wechat = null;
                            // The same type code is checked again here to pick the matching field
                            // from the response: 1 is WeChat, 2 is mobile, 3 is QQ.
                            switch (type) {
                                /*type 1:微信*/
                                case 1:
                                    wechat = response.getWechat();
                                    break;
                                /*type 2:手机号*/
                                case 2:
                                    wechat = response.getMobile();
                                    break;
                                /*type 3:QQ号*/
                                case 3:
                                    wechat = response.getQQ();
                                    break;
                            }
                            // An empty contact value leads to a dialog offering to set the contact
                            // up. A non-empty value leads to a dialog offering to send it.
                            boolean isWechatEmpty = ServiceLocator.getStringUtil().isEmpty(wechat, false);
                            if (isWechatEmpty) {
                                ChatSmLogger.log("PAGECHAT", "contactCardSelectDialogItemClick", "isSet", "0", "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                view.showContactCardConfirmDialog("", ServiceLocator.getResUtil().getString(StringIds.chat_contact_card_share_edit_confirm, ChatWxcardUtils.getContactTypeLabel(finalType)), new String[]{"取消", "确认"}, new DialogCallbacks() {
                                    @Override
                                    public void onCreate(DialogEvent event) {
                                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23502, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        ChatMsgBase warnMsg = null;
                                        if (event == null) {
                                            return;
                                        }
                                        // 1002: 确认按钮
                                        if (event.getCode() != 1002) {
                                            return;
                                        }
                                        ChatSmLogger.log("PAGECHAT", "contactCardNoNameDialogConfirmClick", "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                        if (messages != null) {
                                            warnMsg = ServiceLocator.getChatUtil().findLastMessage(messages);
                                        }
                                        //若当前无消息，则动态创建一条消息
                                        if (warnMsg == null) {
                                            warnMsg = new ChatMsgText(null);
                                            warnMsg.setTargetUid(buyerUser.getUserId());
                                            warnMsg.setReceived(false);
                                            warnMsg.setTime(System.currentTimeMillis());
                                        }
                                        ChatSpamWxcardVo content = new ChatSpamWxcardVo();
                                        content.setWxName("");
                                        content.setQqName("");
                                        content.setMobileName("");
                                        content.setGuideUrl(response.getGuideUrl());
                                        content.setEditWxcardTip(response.getEditWxcardTip());
                                        content.setSendWxcardTip(response.getSendWxcardTip());
                                        // The returned quick hint goes through addMessage, which
                                        // ignores it if it is null.
                                        final ChatMsgQuickHint quickHint = ChatWxcardUtils.createAndSendWxcardMessage(warnMsg, content, finalType, activeState);
                                        addMessage(quickHint);
                                    }
                                });
                            } else {
                                ChatSmLogger.log("PAGECHAT", "contactCardSelectDialogItemClick", "isSet", "1", "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                // The value is captured in a final local so the dialog callback
                                // can send it later.
                                final String contact = wechat;
                                view.showContactCardConfirmDialog("", ServiceLocator.getResUtil().getString(StringIds.chat_contact_card_share_send_confirm, ChatWxcardUtils.getContactTypeLabel(finalType), wechat), new String[]{"取消", "确认"}, new DialogCallbacks() {
                                    @Override
                                    public void onCreate(DialogEvent event) {
                                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23503, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (event == null) {
                                            return;
                                        }
                                        // 1002: 确认按钮
                                        if (event.getCode() != 1002) {
                                            return;
                                        }
                                        ChatSmLogger.log("PAGECHAT", "contactCardHasNameDialogConfirmClick", "name", response.getWechat(), "type", ChatWxcardUtils.normalizeContactType(finalType), "isActive", activeState);
                                        sendWxcardMessage(0L, finalType, contact, response.getSendWxcardTip());
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(ReqError error, IRequestEntity requestEntity) {
                        if (PatchProxy.proxy(new Object[]{error, requestEntity}, this, changeQuickRedirect, false, 23500, new Class[]{ReqError.class, IRequestEntity.class}, Void.TYPE).isSupported) {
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
                        if (PatchProxy.proxy(new Object[]{errorEntity, requestEntity}, this, changeQuickRedirect, false, 23499, new Class[]{ResponseErrorEntity.class, IRequestEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isViewDetached()) {
                            return;
                        }
                        view.showLoading(false);
                        ToastBuilder.make(errorEntity.getRespErrorMsg(), CroutonStyle.ALERT).show();
                    }
                });
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23256, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Interceptors are closed before the list is cleared. Clearing first would leave them open
        // with no reference.
        for (ChatSmBasePresenter interceptor : interceptors) {
            interceptor.close();
        }

        interceptors.clear();

        chatHelper = null;
        goodsSender = null;
        chatDataSource = null;
        msgBuilder = null;
        faceSender = null;

        // Listeners are removed from ChatApi before their fields are nulled. Swapping the order
        // would pass null and leave the originals registered.
        ChatApi.removeTypeListener(imHelper);
        ChatApi.removeConnectListener(loginListener);
        imHelper = null;
        loginListener = null;

        TaskScheduler.getInstance().unregisterById("ChatPresenter");

        ApiRouter.getInstance().unregister(this);

        // The registry key is built from buyerUser, so buyerUser must still be set when destroy
        // runs.
        ListenerRegistry.getInstance().unregister(String.valueOf(buyerUser.getUserId()), this);

    }

    /**
     * 发送商品分享卡片
     *
     * @param requste 商品分享参数
     */
    @Override
    public void sendGoodsShare(final ChatGoodsShareParams requste) {
        if (PatchProxy.proxy(new Object[]{requste}, this, changeQuickRedirect, false, 23311, new Class[]{ChatGoodsShareParams.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isViewDetached()) {
            return;
        }

        if (isRecording()) {
            return;
        }

        if (!ChatGoodsShareParams.isValid(requste)) {
            return;
        }

        // The message is built on the io scheduler, and the result is delivered on the main
        // thread, where addMessage touches the list and view.
        Observable.just("")
                .map(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        // Each preRunMethod is paired with a sufRunMethod on every return path,
                        // including the patched one.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 23452, new Class[]{String.class}, ChatMsgBase.class);
                        if (result.isSupported) {
                            ChatMsgBase patched = (ChatMsgBase) result.result;
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return patched;
                        }
                        ChatMsgBase msg = msgBuilder.sendGoodsShare2(requste);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return msg;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChatMsgBase>() {
                    @Override
                    public void call(ChatMsgBase chatMsgBase) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 23446, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        addMessage(chatMsgBase);

                        // A null result means no message was produced. It is logged as message
                        // type 6 with an insertFail marker, and addMessage has already ignored it.
                        if (chatMsgBase != null) {
                            ChatSmLogger.log("pageChat", "sendMsg", "msgId", String.valueOf(chatMsgBase.getClientId()), "msgType", String.valueOf(chatMsgBase.getType()),
                                    "isResend", "false", "userType", goodsInfo.imSeller() ? "seller" : "buyer");
                        } else {
                            ChatSmLogger.log("pageChat", "sendMsg", "msgType", String.valueOf(6), "isResend", "false", "dbException", "insertFail", "userType", goodsInfo.imSeller() ? "seller" : "buyer");
                        }
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
    }

    @Override
    public void saveDraft(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isViewDetached()) {
            return;
        }
        // Blank input is stored as an empty draft. Non-blank text is stored unchanged, including
        // surrounding whitespace.
        String draft = StringPatterns.isBlank(text) ? "" : text;
        ChatApi.getInstance().saveDraft(buyerUser.getUserId(), draft, String.valueOf(goodsInfo.getGoodsId()), goodsInfo.getCoterieId());
    }

    @Override
    public boolean hasMoreMessages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23335, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isViewDetached()) {
            return false;
        }
        return false;
    }

    @Override
    public ICancellable getCancellable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23336, new Class[0], ICancellable.class);
        if (result.isSupported) {
            return (ICancellable) result.result;
        }
        // This returns null when the host activity is not a BaseActivity. Requests are then sent
        // without a cancellable.
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getCancellable() : null;
    }

    @Override
    public void setListMode(int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 23340, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stored id is applied only in mode 1 while the view is attached.
        if (!isViewDetached() && 1 == mode) {
            setContactClientId(captchaClientId);
        }
        // The id is reset in every case, so a stored id is applied at most once.
        captchaClientId = 0L;
    }

}
