package com.ralsavex.module.im.business.chat.presenter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.common.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.AutoReplyManager;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper;
import com.ralsavex.module.im.business.chat.request.QuickReplyListRequest;
import com.ralsavex.module.im.business.chat.request.ShopRemindRequest;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.hunter.quickreply.HunterQuickReplyVo;
import com.ralsavex.module.im.hunter.vo.HunterShopRemindVo;
import com.ralsavex.module.im.vo.ClickCreatePokeMessageResp;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.router.api.anotation.ApiMethod;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.api.router.model.ApiRequest;
import app.common.util.ServiceLocator;
import app.im.request.ClickCreatePokeRequest;
import app.listener.ListenerRegistry;
import app.res.color.ClientLogUtil;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import im.listener.ChatDataSource;
import scheduler.ScheduledTask;
import scheduler.TaskListener;
import scheduler.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Router controller "notification" in module "main". The ApiMethod actions publishSuccess and
 * chatOrderNeedRefresh are dispatched to this class through it.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements IChatPresenter, ListenerRegistry.Listener {
    /**
     * A static field read by PatchProxy.proxy in every method below. It must stay public and
     * static for the proxy calls to use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatDataSource dataSource;
    private ChatHunterContext chatHunter;
    private int chatType;
    private List<ChatMsgBase> messages; // 当前对话中的消息列表
    private ChatHunterPresenter chatListener;
    private AutoReplyManager chatRecorder;
    private ChatSendPresenter chatDataManager;
    private PhoneDialPresenter chatPresenterD;
    private VoiceGuideHelper chatNotifier;
    private PokeMessageSender bundleParser;
    private ChatUserInfoLoader businessHelper;
    private boolean isDestroyed;
    private boolean isPaused;
    private final String tag;
    private UserBaseVo selfUser;
    private UserBaseVo peerUser; //聊天对象信息
    private ChatHunterVo hunterInfo;
    private int pageState;
    private boolean infoLoaded;
    private long lastActionTime;
    ChatView view;

    @Override
    public void sendImages(List<ImageViewVo> images, final boolean original) {
        // The boolean is boxed as a Byte of 1 or 0, while the type array declares Boolean.TYPE.
        // The values and types passed here must match this method's signature. When isSupported is
        // true, the body below is skipped entirely.
        if(PatchProxy.proxy(new Object[]{images,new Byte(original?(byte)1:(byte)0)},this,changeQuickRedirect,false,22344,new Class[]{List.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Both guards must pass before any message is built, so an early return here creates and
        // logs nothing.
        if(isChatModelNull()){
            return;
        }
        if(hasMoreMessages()){
            return;
        }
        // The send call runs on the io scheduler and the results are handled on the main thread.
        // The error handler is empty, so if the send throws, nothing is added and nothing is
        // logged.
        Observable
                .just(images)
                .map(new Func1<List<ImageViewVo>, List<ChatMsgBase>>() {
                    @Override
                    public List<ChatMsgBase> call(List<ImageViewVo> imageViewVos) {
                        return chatDataManager.sendImageMsgs(imageViewVos, original);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatMsgBase>>() {
                    @Override
                    public void call(List<ChatMsgBase> chatMsgBases) {
                        // Null entries from the send call still go to addMessage2 before logging,
                        // so a message that failed to insert is passed along as null. Keep that
                        // order if addMessage2 relies on it.
                        for(ChatMsgBase msgBase:chatMsgBases){
                            addMessage2(msgBase);
                            if (msgBase != null) {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgId", String.valueOf(msgBase.getClientId()),
                                        "msgType", String.valueOf(msgBase.getType()),
                                        "isResend", "false",
                                        "isOriginal", String.valueOf(original));
                            } else {
                                // A null entry means the database insert failed and there is no
                                // message to read, so the type is logged as a fixed 2 and tagged
                                // insertFail.
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgType", String.valueOf(2),
                                        "isResend", "false",
                                        "dbException", "insertFail",
                                        "isOriginal", String.valueOf(original));
                            }
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void requestHunterQuickReply() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22374,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The request counts as having no info when hunterInfo is null, its info id is empty, or
        // the id is "0". In those cases infoFlag stays "0" and infoId is sent as "".
        boolean noInfo = false;
        // "0" when the chat has no goods info attached
        String infoFlag = "0";
        if(hunterInfo != null && !ServiceLocator.string().isEmpty(hunterInfo.getInfoId(), true) && !"0".equals(hunterInfo.getInfoId())){
            infoFlag = "";
        }else{
            noInfo = true;
        }
        // selfUser and peerUser are dereferenced without a check, so both must be set before this
        // is called.
        FormRequestEntity.get().addReqParamInfo(QuickReplyListRequest.class)
                .uid(String.valueOf(selfUser.getUserId()))
                .toUid(String.valueOf(peerUser.getUserId()))
                .infoFlag(infoFlag)
                .infoId(noInfo ? "" : hunterInfo.getInfoId())
                .send(getCancellable(), new IReqWithEntityCaller<HunterQuickReplyVo>() {
                    @Override
                    public void onSuccess(@Nullable HunterQuickReplyVo vo, IRequestEntity iRequestEntity) {
                        // Errors and failures are ignored, and the panel is shown only when both
                        // the view and the response exist.
                        if(view != null && vo != null){
                            view.showHunterQuickReply(vo);
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                    }
                });
    }

    @Override
    public void reloadChat() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22291,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The list is cleared in place and the same instance is handed to refreshMessageList, so
        // the view is refreshed with an empty list before the bottom scroll.
        messages.clear();
        refreshMessageList(messages,true);
        scrollToBottom(true);
        // Cancelling by the "ChatPresenter" name first means repeated reloads never leave more
        // than one pending task under that name.
        TaskScheduler.getInstance().cancel("ChatPresenter");
        // The forced info pull is scheduled only when the network is up, UserInfo2 is not loaded
        // yet and the peer has a positive user id. peerUser must be non-null here.
        if(ServiceLocator.network().isAvailable() && !UserInfo2.getInstance().isLoaded() && peerUser.getUserId() > 0L){
            Logger.log("registerSchedulerTask");
            TaskScheduler.getInstance().schedule(new ScheduledTask("ChatPresenter", 3000L, 1, new TaskListener() {
                @Override
                public void onFinish(ScheduledTask task) {
                    Logger.log("onTimeUp onFinish");
                }

                @Override
                public void onTimeUp(ScheduledTask task) {
                    // The timer can fire after the presenter is destroyed, so the pull is skipped
                    // then. The log line still runs either way.
                    if(!isDestroyed){
                        chatListener.pullInfoForced(peerUser, hunterInfo);
                    }
                    Logger.log("onTimeUp PullInfoForced");
                }

                @Override
                public void onCancel(ScheduledTask task) {
                    Logger.log("onTimeUp onCancel");
                }
            }));
        }
    }

    public void requestHunterShopRemind() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22376,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Unlike the quick-reply request, an info id of "0" counts as present here. It gives
        // infoFlag "" and is sent as the id.
        String infoFlag = hunterInfo != null && !ServiceLocator.string().isEmpty(hunterInfo.getInfoId(), true) ? "" : "0";
        ShopRemindRequest request = FormRequestEntity.get().addReqParamInfo(ShopRemindRequest.class)
                .uid(String.valueOf(selfUser.getUserId()))
                .toUid(String.valueOf(peerUser.getUserId()))
                .infoFlag(infoFlag);
        request.infoId(hunterInfo != null ? hunterInfo.getInfoId() : "")
                .send(getCancellable(), new IReqWithEntityCaller<HunterShopRemindVo>() {
                    @Override
                    public void onSuccess(@Nullable HunterShopRemindVo vo, IRequestEntity iRequestEntity) {
                        // Like the quick reply, the reminder is dropped silently on error or
                        // failure, or when the view is gone.
                        if(view != null && vo != null){
                            view.showHunterShopReminder(vo);
                        }
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                    }
                });
    }

    @Override
    public void onImagesSelected(List<String> imagePaths) {
        if(PatchProxy.proxy(new Object[]{imagePaths},this,changeQuickRedirect,false,22343,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        if(hasMoreMessages()){
            return;
        }
        // Same pipeline as sendImages, but for file paths. The log entries carry no isOriginal
        // field.
        Observable
                .just(imagePaths)
                .map(new Func1<List<String>, List<ChatMsgBase>>() {
                    @Override
                    public List<ChatMsgBase> call(List<String> imagePaths) {
                        return chatDataManager.sendImagePathMsgs(imagePaths);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatMsgBase>>() {
                    @Override
                    public void call(List<ChatMsgBase> chatMsgBases) {
                        for(ChatMsgBase msgBase:chatMsgBases){
                            addMessage2(msgBase);
                            if (msgBase != null) {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgId", String.valueOf(msgBase.getClientId()),
                                        "msgType", String.valueOf(msgBase.getType()),
                                        "isResend", "false");
                            } else {
                                ClientLogUtil.logEvent("pageChat", "sendMsg",
                                        "msgType", String.valueOf(2),
                                        "isResend", "false",
                                        "dbException", "insertFail");
                            }
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void addMessage(ChatMsgBase message) {
        if(PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false,22330,new Class[]{ChatMsgBase.class},Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        if(message==null){
            return;
        }
        // This sends a poke-creation request for the message instead of appending it locally. If
        // getInfoId returns null, String.valueOf sends the text "null".
        FormRequestEntity.get().addReqParamInfo(ClickCreatePokeRequest.class)
                .infoId(String.valueOf(hunterInfo.getInfoId()))
                .triggerId(PokeMessageSender.getPokeTriggerId(message))
                .toUid(String.valueOf(peerUser.getUserId()))
                .send(getCancellable(), new IReqWithEntityCaller<ClickCreatePokeMessageResp>() {
                    @Override
                    public void onSuccess(ClickCreatePokeMessageResp clickCreatePokeMessageResp, IRequestEntity iRequestEntity) {
                        // Callbacks can arrive after the screen is gone. Every branch returns
                        // early when destroyed, so no state or toast is touched then.
                        if(isDestroyed){
                            return;
                        }
                        onPokeMessageCreated(message,clickCreatePokeMessageResp);
                        ToastBuilder.makeText(clickCreatePokeMessageResp.getToast(),CroutonStyle.SUCCESS).show();
                    }

                    @Override
                    public void onError(ReqError reqError, IRequestEntity iRequestEntity) {
                        if(isDestroyed){
                            return;
                        }
                        ToastBuilder.makeText("请求失败",CroutonStyle.ALERT).show();
                    }

                    @Override
                    public void onFail(ResponseErrorEntity responseErrorEntity, IRequestEntity iRequestEntity) {
                        if(isDestroyed){
                            return;
                        }
                        String errorMessage = responseErrorEntity.getRespErrorMsg();
                        // An empty server message is replaced by a generic text so the toast is
                        // never blank.
                        if (ServiceLocator.string().isEmpty(errorMessage, false)){
                            errorMessage = "服务端错误";
                        }
                        ToastBuilder.makeText(errorMessage,CroutonStyle.ALERT).show();
                    }
                });
    }

    @Override
    public void setContactClientId(long clientId) {
        if(PatchProxy.proxy(new Object[]{new Long(clientId)},this,changeQuickRedirect,false,22303,new Class[]{Long.TYPE},Void.TYPE).isSupported){
            return;
        }
        ChatMsgBase msgBase = null;
        // The search runs from the newest end, so the latest message with this client id wins.
        // Null items are skipped, and if nothing matches, nothing is resent.
        for(int i=messages.size()-1;i>=0;i--){
            ChatMsgBase item = ServiceLocator.list().getItem(messages,i);
            if(item!=null&&item.getClientId()==clientId){
                msgBase = item;
                break;
            }
        }
        if(msgBase!=null){
            resendFailedMessage(msgBase);
        }
    }

    @Override
    public void clearInput() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22311,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        chatPresenterD.callPrivatePhone();
    }

    @Override
    public void showContactDialog(String infoId, String phoneNumber) {
        if(PatchProxy.proxy(new Object[]{infoId,phoneNumber},this,changeQuickRedirect,false,22375,new Class[]{String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        // The list stays null when the phone number is empty. The same list object is passed as
        // both of the last two arguments.
        List<String> list = null;
        if(!ServiceLocator.string().isEmpty(phoneNumber,true)){
            list = new ArrayList<>();
            list.add(phoneNumber);
        }
        List<String> originalPhoneNumberList = list;
        sendTextMessage("1","1",infoId,phoneNumber,originalPhoneNumberList,originalPhoneNumberList);
    }

    public void hideDialSellerDialog() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22357,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if(isChatModelNull()){
            return;
        }
        view.hideDialSellerDialog();
    }

    private void onMessageChanged(ChatMsgBase message) {
    }

    private void updateState() {
    }

    public boolean canSendMessage(boolean ignoreServerStatus) {
        return false;
    }

    public boolean canShowPrompt(boolean showPrompt) {
        return false;
    }

    public boolean canRecall(boolean ignoreServerStatus) {
        return false;
    }

    @Override
    public void setInputEnabled(boolean enabled) {

    }

    @ApiMethod(action = "publishSuccess", workThread = false)
    public void onGoodsPublishSuccess(ApiRequest request) {
    }

    @ApiMethod(action = "chatOrderNeedRefresh", workThread = false)
    public void onOrderNeedRefresh(ApiRequest request) {
    }
}
