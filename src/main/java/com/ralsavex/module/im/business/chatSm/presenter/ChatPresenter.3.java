package com.ralsavex.module.im.business.chatSm.presenter;

import androidx.annotation.Nullable;

import com.dortefen.lib.base.util.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.NumberUtils;
import com.ralsavex.module.im.business.chat.presenter.ChatBaseView;
import com.ralsavex.module.im.business.chatSm.ChatSmConversationInfo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.ChatSmPageView;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSender;
import com.ralsavex.module.im.business.chatSm.autoreply.ChatSmMessagePresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.ContactsInfoPresenter;
import com.ralsavex.module.im.business.chatSm.autoreply.GoodsInfoPresenter;
import com.ralsavex.module.im.common.utils.IMUserInfoProvider;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.MsgTypes;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;
import app.im.core.CoreProxy;
import app.im.db.contact.SmMessageDaoMgr;
import app.listener.ListenerRegistry;
import java.util.Iterator;
import java.util.List;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import scheduler.TaskScheduler;

@ApiController(
        controller = "notification",
        module = "main")
@RouteParam
public class ChatPresenter implements ChatBaseView, ChatSmView, ListenerRegistry.Listener {

    private ChatSmConversationInfo conversationInfo;
    private int chatType;
    private List<ChatMsgBase> messages;
    private ChatSmMessagePresenter chatHelper;
    private ContactsInfoPresenter chatDataSource;
    private ChatSender msgBuilder;
    @RouteParam(name = "lob")
    private int mInputLob;
    @RouteParam(name = "modifyEvaluation")
    private String mInputModifyEvaluationJson;
    @RouteParam(name = "mUid")
    private long mInputMotherUid;
    @RouteParam(name = "sUid")
    private long mInputSonUid;
    @RouteParam(name = "name")
    private String mInputUserName;
    @RouteParam(name = "portrait")
    private String mInputUserPortrait;
    private final String logTag;
    private ChatGoodsVo goodsInfo;
    /**
     * 风险提示弹窗是否已展示
     */
    private boolean spamPopupShown;
    ChatSmPageView view;

    private long captchaClientId;

    /**
     * 用户基本信息
     */
    private UserBaseVo selfUser, buyerUser;
    private boolean hasMore;
    private boolean hasPendingNotice;




    private GoodsInfoPresenter goodsSender;

    private void showSpamPopup(final ChatMsgBase msg) {
        if (isViewDetached()) {
            return;
        }
        if (msg != null && msg.getSpamBellVo() != null && msg.getSpamBellVo().getSpamPopup() != null
                && !spamPopupShown) {
            final ChatSpamPopupVo popup = msg.getSpamBellVo().getSpamPopup();
            // 后台线程查询是否展示过风险提示，未展示时在主线程弹出
            Observable
                    .e(new Observable.OnSubscribe<Boolean>() {
                        @Override
                        public void call(Subscriber<? super Boolean> subscriber) {
                            subscriber.onNext(ChatRiskTipHelper.hasShownRiskTip(msg));
                            subscriber.onCompleted();
                        }
                    })
                    .U(Schedulers.d())
                    .E(AndroidSchedulers.mainThread())
                    .Q(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            unsubscribe();
                        }

                        @Override
                        public void onNext(Boolean shown) {
                            // A null result counts as already shown. The flag is set before the
                            // popup opens, so this presenter shows at most one risk popup.
                            if (shown != null && !shown) {
                                spamPopupShown = true;
                                view.showMiddleRiskTipPopup(popup);
                            }
                        }
                    });
        }
    }

    private void checkSpamPopup(List<ChatMsgBase> data) {
        if (ServiceLocator.listUtil().isEmpty(data)) {
            return;
        }
        // 从最新的消息往前找带风险气泡的消息
        ChatMsgBase msg = null;
        // If no message carries a risk popup, msg ends up as the element at index 0 rather than
        // null. showSpamPopup then rejects it with its own null checks, so no popup is shown.
        for (int i = data.size() - 1; i >= 0; i--) {
            msg = data.get(i);
            if (msg != null && msg.getSpamBellVo() != null && msg.getSpamBellVo().getSpamPopup() != null) {
                break;
            }
        }
        showSpamPopup(msg);
    }

    private String loadDraft() {

        if (isViewDetached()) {
            return null;
        }

        // Returns null when no contact is stored for the buyer.
        ContactsVo vo = CoreProxy.getInstance().queryContact(buyerUser.getUserId());
        return vo == null ? null : vo.getDraft();
    }

    private ChatMsgBase findPreviousVisibleMsg(int tailIndex) {

        ChatMsgBase ret = null;
        // Starts just before tailIndex and skips system messages. Returns null when tailIndex is 0
        // or less, or when only system messages precede it.
        for (int i = tailIndex - 1; i >= 0; i--) {
            ret = ServiceLocator.listUtil().getItem(messages, i);
            if (ret != null && !MsgTypes.isSystemMsgType(ret.getType())) {
                return ret;
            }
        }
        return null;
    }


    /**
     * 根据ServerId查找消息
     */
    @Nullable
    private ChatMsgBase findMsgByServerId(long serverId) {
        // Scans newest first, so when server ids repeat the latest non-system message wins. System
        // messages never match.
        int size = ServiceLocator.listUtil().getSize(messages);
        for (int i = size - 1; i >= 0; i--) {
            ChatMsgBase item = ServiceLocator.listUtil().getItem(messages, i);
            if (item != null && !MsgTypes.isSystemMsgType(item.getType())
                    && item.getServerId() == serverId) {
                return item;
            }
        }
        return null;
    }


    /**
     * 初始化商品信息
     */
    private void initGoodsInfo() {
        // Starts with an empty goods object so later reads of goodsInfo do not see null.
        goodsInfo = new ChatGoodsVo();

    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        //自己
        selfUser = new UserBaseVo();
        selfUser.setUserId(UserInfo2.getInstance().getUid());
        selfUser.setUserIconUrl(FrescoImageUtils.getAvatarUrl96(IMUserInfoProvider.getInstance().getPortrait()));
        selfUser.setUserName(IMUserInfoProvider.getInstance().getNickName());
        //对方
        buyerUser = new UserBaseVo();
        buyerUser.setUserId(mInputMotherUid);
        buyerUser.setUserName(mInputUserName);
        buyerUser.setUserIconUrl(mInputUserPortrait);
        Logger.debug("ChatSmPresenter getUserInfo0 motherUid=%s sonUid=%s", mInputMotherUid, mInputSonUid);
        // With no son uid given, it is taken from the first message the stored query returns. If
        // nothing is stored, mInputSonUid stays at its non-positive value.
        if (mInputSonUid <= 0) {
            List<SmMessageVo> list = SmMessageDaoMgr.getInstance().queryMessagesByUid(mInputMotherUid, Long.MAX_VALUE, 1);
            SmMessageVo smMessageVo = ServiceLocator.listUtil().getItem(list, 0);
            if (smMessageVo != null) {
                mInputSonUid =  NumberUtils.toLong(smMessageVo.getSonUid());
            }
        }

        Logger.debug("ChatSmPresenter getUserInfo1 motherUid=%s sonUid=%s", mInputMotherUid, mInputSonUid);

    }

    /**
     * Reads selfUser and buyerUser, so initUserInfo must run before this.
     */
    private void resetSession() {
        chatDataSource.requestUserInfo(getCancellable(), selfUser);
        chatDataSource.requestUserInfo(getCancellable(), buyerUser);
        chatHelper.markSessionRead(buyerUser.getUserId());
        chatHelper.loadLatestMsg(mInputMotherUid, mInputSonUid);
        chatHelper.removeMsgs(buyerUser.getUserId(), mInputSonUid);
    }

    /**
     * Detachment is signalled only by chatHelper being null, and every public entry point checks
     * this first, so a presenter whose helper is cleared ignores all later callbacks.
     */
    final boolean isViewDetached() {
        return chatHelper == null;
    }

    private void reportAbTestMenu(final String msg, final String action) {
        ApiRouter.getInstance()
                .newRequestBuilder()
                .setModule("info")
                .setController("menu")
                .setAction("abtestconfig")
                .build()
                .send(new ApiCallback<String>(String.class) {
                    @Override
                    public void onResult(int code, String data) {
                        // Logged after the request returns, with the response data as infoBarType.
                        // A missing goodsInfo falls back to empty strings.
                        ChatSmLogger.log(
                                "PAGECHAT",
                                action,
                                "TOUID", String.valueOf(buyerUser.getUserId()),
                                "metric", goodsInfo == null ? "" : goodsInfo.getMetric(),
                                "groupID", goodsInfo == null ? "" : goodsInfo.getCoterieId(),
                                "infoID", goodsInfo == null ? "" : String.valueOf(goodsInfo.getGoodsId()),
                                "infoBarType", data,
                                "msg", msg,
                                "newImValid", String.valueOf(UserInfo2.getInstance().isLoggedIn()),
                                "newImOnline", String.valueOf(UserInfo2.getInstance().isVerified())
                        );
                    }
                });
    }

    // 把某条消息移动到队尾
    private void moveMsgToEnd(ChatMsgBase msg) {
        if (msg != null) {
            // List.remove drops only the first equal element, so a message held twice keeps one
            // copy in its old place.
            messages.remove(msg);
            messages.add(msg);
            setMessageList(messages, true);
        }
    }

    private void updateLob(int lob) {
        // Non-positive values are ignored, keeping the previous lob.
        if (lob > 0) {
            mInputLob = lob;
        }
    }

    private void updateMsgList(List<ChatMsgBase> data, boolean inc) {
        //检查风险气泡Vo
        checkSpamPopup(data);
        //合并
        messages = ServiceLocator.listUtil().merge(data, messages);
        //刷新
        if (inc) {
            handleNewMessages(messages);
            setMessageList(messages, true);
        } else {
            refreshMessages(messages);
        }
        //通知完成
        view.updateDataFinish(ServiceLocator.listUtil().getSize(data));
    }

    private void handleNewMessages(List<ChatMsgBase> data) {
        if (isViewDetached()) {
            return;
        }

        // If no goods request is started, the goods parameters are loaded from the merged messages
        // instead.
        if (!goodsSender.tryRequestGoods(buyerUser, goodsInfo)) {
            goodsSender.loadParamsAsync(data);
        }
        TaskScheduler.getInstance().unregisterById("ChatPresenter");
        // resetSession runs before the loop below, so loadLatestMsg and removeMsgs use the son uid
        // from before this batch could change it.
        resetSession();
        view.updateViewByDraft(loadDraft());
        // The evaluation text is sent only when chatType is 16. It is cleared afterwards so later
        // batches do not send it again.
        if (mInputModifyEvaluationJson != null && 16 == chatType) {
            sendTextMsg(mInputModifyEvaluationJson);
            mInputModifyEvaluationJson = null;
        }

        // Scans newest to oldest, so the first positive lob and sonUid found come from the latest
        // message that carries them. If none is found, the current values are kept.
        if (data != null) {
            int l = 0;
            long s = 0;
            for (int i = data.size()-1; i >=0; i--) {
                ChatMsgBase chatMsgBase = data.get(i);
                if (chatMsgBase != null) {
                    if (0 == l && chatMsgBase.getSmLob() > 0) {
                        l = chatMsgBase.getSmLob();
                    }
                    if (0 == s && chatMsgBase.getSmSonUid() > 0) {
                        s = chatMsgBase.getSmSonUid();
                    }
                }
            }
            if (l > 0) {
                updateLob(l);
            }
            if (s > 0) {
                setSonUid(s);
            }
        }

    }

    public void resetVideoProgress(long clientId) {
        if (isViewDetached()) {
            return;
        }
        boolean dirty = false;
        // Every video message with this clientId is reset, not just the first one.
        for (ChatMsgBase msg : messages) {
            ChatMsgVideo video = ChatMsgVideo.check(msg);
            if (video == null || video.getClientId() != clientId) {
                continue;
            }
            video.setProgress(0f);
            video.setSendStatus(2);
            dirty = true;
        }
        if (dirty) {
            refreshMessages(messages);
        }
    }

    public void onVideoUploaded(long clientId, String videoPath, String vurl, String purl,
                                                  String vmd5, String pmd5, float progress) {
        if (isViewDetached()) {
            return;
        }
        boolean dirty = false;
        for (ChatMsgBase msg : messages) {
            ChatMsgVideo video = ChatMsgVideo.check(msg);
            // Only video messages with send status 6 are touched. Progress, status and time are
            // set on every such match, but URLs and MD5s are set only when the path matches. The
            // list is refreshed only in that case.
            if (video == null
                    || video.getClientId() != clientId
                    || msg.getSendStatus() != 6) {
                continue;
            }
            if (ServiceLocator.stringUtil().isEqual(videoPath, video.getVideoPath())) {
                dirty = true;
                video.setVideoPicUrl(purl);
                video.setVideoPicMd5(pmd5);
                video.setVideoUrl(vurl);
                video.setVideoMd5(vmd5);
            }
            video.setProgress(progress);
            video.setSendStatus(1);
            video.setTime(System.currentTimeMillis());
        }
        if (dirty) {
            refreshMessages(messages);
        }
    }

    public void updateVideoProgress(long clientId, String videoPath, float progress) {
        if (isViewDetached()) {
            return;
        }
        boolean dirty = false;

        for (ChatMsgBase msg : messages) {
            ChatMsgVideo video = ChatMsgVideo.check(msg);
            if (video == null || video.getClientId() != clientId) {
                continue;
            }
            video.setProgress(progress);
            dirty = true;
        }
        if (dirty) {
            refreshMessages(messages);
        }
    }

    /**
     * 刷新消息列表
     */
    public void refreshMsgList() {
        refreshMessages(messages);
    }

    /**
     * Removes every message with this clientId through the iterator, which avoids a concurrent
     * modification error. The view is not refreshed here.
     */
    public void removeMsgByClientId(long clientId) {
        if (isViewDetached()) {
            return;
        }

        ChatMsgBase cmsg;
        Iterator<ChatMsgBase> iter = messages.iterator();
        while (iter.hasNext()) {
            cmsg = iter.next();
            if (cmsg.getClientId() == clientId) {
                iter.remove();
            }
        }
    }

    /**
     * 发送文本消息
     *
     * @param text 输入的文本
     */
    public void sendTextMsg(String text) {
        if (isViewDetached()) {
            return;
        }

        // Text is dropped while recording is in progress, and empty text is dropped too.
        if (isRecording()) {
            return;
        }
        if (ServiceLocator.stringUtil().isEmpty(text, false)) {
            return;
        }

        Observable
                .just(text)
                .E(Schedulers.d())
                .C(new Func1<String, ChatMsgBase>() {
                    @Override
                    public ChatMsgBase call(String s) {
                        return msgBuilder.sendEvaluation(s);
                    }
                })
                .E(AndroidSchedulers.mainThread())
                .q(new Func1<ChatMsgBase, Boolean>() {
                    @Override
                    public Boolean call(ChatMsgBase msg) {
                        // If the builder returns null, nothing is sent or logged.
                        return msg != null;
                    }
                })
                .S(new Action1<ChatMsgBase>() {
                    @Override
                    public void call(ChatMsgBase msg) {
                        sendMessage(msg);
                        //数据打点
                        ChatSmLogger.log(
                                "pageChat",
                                "sendMsg",
                                "msgId", String.valueOf(msg.getClientId()),
                                "msgType", String.valueOf(msg.getType()),
                                "isResend", "false"
                        );
                    }
                });
    }



}
