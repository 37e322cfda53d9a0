package com.ralsavex.module.im.business.chat.presenter;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.GoodsBaseVo;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.business.chat.autoreply.AutoReplyManager;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.hunter.response.RespGetProductCard;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.MsgTypes;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.zzrouter.annotation.RouteParam;
import app.chat.api.ChatApi;
import app.res.color.ClientLogUtil;
import app.res.color.StringIds;
import app.listener.ListenerRegistry;
import app.im.request.GetBusinessContactInfoRequest;
import app.common.util.ServiceLocator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ApiController(module = "main",controller = "notification")
@RouteParam
public class ChatPresenter implements IChatPresenter, ListenerRegistry.Listener {

    /**
     * Every method begins with a PatchProxy.proxy check against this field. When it reports
     * isSupported, the redirected result is returned and the method body is skipped. Primitive
     * arguments are boxed for that call, and a boolean is passed as a Byte of 1 or 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String tag;

    /**
     * View接口
     */
    ChatView view;

    /**
     * 页面入参 - 聊天对方用户ID
     */
    @RouteParam(name = "uid")
    private long mInputUserId;

    /**
     * 页面入参 - 聊天对方用户名
     */
    @RouteParam(name = "name")
    private String mInputUserName;

    /**
     * 页面入参 - 聊天对方用户portrait
     */
    @RouteParam(name = "portrait")
    private String mInputUserPortrait;

    /**
     * 页面入参 - 聊天对方用户详情
     */
    @RouteParam(name = "CHAT_USER_INSTANCE")
    private UserBaseVo mInputUser;

    /**
     * 页面入参 - 聊天关联商品ID
     */
    @RouteParam(name = "infoId")
    private String mInfoId;

    /**
     * 页面入参 - 聊天关联商品详情
     */
    @RouteParam(name = "CHAT_GOODS_INSTANCE")
    private GoodsBaseVo mInputInfo;

    /**
     * 页面入参 - 聊天关联商品的metric
     */
    @RouteParam(name = "metric")
    private String metric;

    /**
     * 聊天关联信息
     */
    private ChatHunterVo hunterInfo;

    private com.ralsavex.module.im.hunter.chat.ChatHunterContext chatHunter;

    /**
     * 自己的用户详情
     */
    private UserBaseVo selfUser;

    /**
     * 对方用户详情
     */
    private UserBaseVo peerUser;

    /**
     * 商品卡片首次加载后置为true
     */
    private boolean infoLoaded;

    /**
     * 聊天界面展示的消息列表
     */
    private List<ChatMsgBase> messages;

    private ChatUserInfoLoader businessHelper;

    private com.ralsavex.module.im.business.chat.autoreply.MessagePresenter backwardHelper;

    private com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter chatPresenterD;

    private com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper chatNotifier;

    private ServicePromptHandler chatDataSource;

    private com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender bundleParser;

    private AutoReplyManager chatRecorder;

    /**
     * 对方的未读消息数
     */
    private int pageState;

    private int chatType;

    private Timer countdownTimer;
    private TimerTask countdownTask;

    final void setBusy(@NonNull Context receiver, boolean occupied) {
        if (PatchProxy.proxy(new Object[]{receiver, new Byte(occupied ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22302, new Class[]{Context.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a BaseActivity receives the busy flag. Any other Context is silently ignored.
        if (receiver instanceof BaseActivity) {
            ((BaseActivity) receiver).setOnBusy(occupied);
        }
    }

    /**
     * 读取草稿
     */
    private String loadDraft() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22310, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This returns null both when the model is not ready and when no contact or draft exists
        // for the peer.
        if (isChatModelNull()) {
            return null;
        }
        ContactsVo result = ChatApi.getCoreProxy().queryContact(peerUser.getUserId());
        if (result != null) {
            return result.getDraft();
        }
        return null;
    }

    private void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task is cancelled before its timer. purge then drops cancelled tasks from the timer
        // queue. Both fields are nulled, so repeated calls do nothing.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    private void showContactCardConfirm(com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint quickHint, String contactType, String contactId, String contactCardVersion) {
        if (PatchProxy.proxy(new Object[]{quickHint, contactType, contactId, contactCardVersion}, this, changeQuickRedirect, false, 22335, new Class[]{com.ralsavex.module.im.vo.chat.adapter.ChatMsgQuickHint.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null quickHint silently skips the dialog. The button labels are passed in the order
        // cancel, then confirm.
        if (isChatModelNull() || quickHint == null) {
            return;
        }
        String title = ServiceLocator.getResUtil().getString(StringIds.chat_contact_card_edit_action_submit_dialog_title);
        String typeName = com.ralsavex.module.im.common.utils.chat.ChatWxcardUtils.getContactTypeName(contactType);
        String text = ServiceLocator.getResUtil().getFormattedString(StringIds.chat_contact_card_edit_action_submit_dialog_content, typeName, contactId);
        view.showContactCardConfirmDialog(title, text, new String[] { "取消", "确认发送" }, new ContactCardDialogListener(this, contactType, contactId, quickHint, contactCardVersion));
    }

    /**
     * 找到上一个非系统消息
     */
    private ChatMsgBase findPreviousVisibleMsg(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 22306, new Class[]{int.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // The scan starts just before index i and walks backwards, skipping system messages. It
        // returns null for i of 0 or less, or when only system messages precede i.
        for (i -= 1; i >= 0; i--) {
            ChatMsgBase msg = ServiceLocator.getListUtil().getItem(messages, i);
            if (msg != null && !MsgTypes.isSystemMsgType(msg.getType())) {
                return msg;
            }
        }
        return null;
    }

    private void markSendFailed(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 22308, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // This method has no isChatModelNull guard, so messages must be non-null when it is
        // called. The time bound is inclusive, so a message with getTime equal to time is also
        // marked 5.
        boolean changed = false;
        for (ChatMsgBase msg : messages) {
            if (msg != null && !msg.isReceived() && 4 == msg.getSendStatus() && msg.getTime() <= time) {
                msg.setSendStatus(5);
                changed = true;
            }
        }
        if (changed) {
            showMessages(messages);
        }
    }

    @Nullable
    private ChatMsgBase findMsgByServerId(long serverId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(serverId)}, this, changeQuickRedirect, false, 22307, new Class[]{long.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // The scan runs from the newest entry, so the last message with a duplicate server id
        // wins. System messages are never matched.
        for (int i = ServiceLocator.getListUtil().getSize(messages) - 1; i >= 0; i--) {
            ChatMsgBase msg = ServiceLocator.getListUtil().getItem(messages, i);
            if (msg != null && !MsgTypes.isSystemMsgType(msg.getType()) && msg.getServerId() == serverId) {
                return msg;
            }
        }
        return null;
    }

    /**
     * 初始化关联信息
     */
    private void initHunterVo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hunterInfo = new ChatHunterVo();
        // A passed goods object takes precedence over the infoId route parameter. Its numeric
        // goods id is turned into a string.
        if (mInputInfo == null) {
            hunterInfo.setInfoId(mInfoId);
        } else {
            hunterInfo.setInfoId(mInputInfo.getGoodsId() + "");
        }
        ServiceLocator.getStringUtil().isEmpty(hunterInfo.getInfoId());
        hunterInfo.setMetric(metric);
    }

    /**
     * 上报展示及未读消息埋点
     */
    private void reportUnreadPv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadAbTestConfig("", "CHATSHOWPV");
        // conversationId holds the unread count from getUnreadCount. peerUser must already be set,
        // as it is dereferenced without a check.
        int conversationId = ChatApi.getCoreProxy().getUnreadCount(peerUser.getUserId());
        if (conversationId > 0) {
            // pageState is written only when the count is positive. A zero count leaves the
            // previous value.
            pageState = conversationId;
            ClientLogUtil.logEvent("PAGECHAT", "CHATEFFECTIVEMSGPV", "TOUID", String.valueOf(peerUser.getUserId()), "READCOUNT", String.valueOf(conversationId));
        }
        if (conversationId > 0) {
            ChatApi.getSessionProxy().getUnreadMessages(peerUser.getUserId(), new ResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22424, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This runs asynchronously after getUnreadMessages answers. On onError nothing
                    // is reported.
                    handleMessages((List<MessageVo>) result);
                }

                public void handleMessages(List<MessageVo> messageVos) {
                    if (PatchProxy.proxy(new Object[]{messageVos}, this, changeQuickRedirect, false, 22423, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (messageVos != null) {
                        StringBuilder sb = new StringBuilder();
                        for (MessageVo messageVo : messageVos) {
                            if (messageVo != null) {
                                sb.append(messageVo.getServerId());
                                sb.append('|');
                                sb.append(messageVo.getTime());
                                sb.append(',');
                            }
                        }
                        // Each entry is written as serverId|time followed by a comma, and the
                        // trailing comma is dropped. For example, two messages give
                        // "101|5000,102|6000". An empty or all-null list gives "".
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        loadAbTestConfig(sb.toString(), "chatShowUnreadPv");
                    }
                }

                @Override
                public void onError(IException iException) {
                }
            });
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selfUser = new UserBaseVo();
        selfUser.setUserId(com.ralsavex.im.sdk.core.model.UserInfo2.getInstance().getUid());
        selfUser.setUserIconUrl(com.ralsavex.uilib.util.FrescoImageUtils.getAvatarUrl96(com.ralsavex.module.im.common.utils.IMUserInfoProvider.getInstance().getPortrait()));
        selfUser.setUserName(com.ralsavex.module.im.common.utils.IMUserInfoProvider.getInstance().getNickName());
        // A passed user object takes precedence over the separate uid, name and portrait
        // parameters.
        if (mInputUser == null) {
            peerUser = new UserBaseVo();
            peerUser.setUserId(mInputUserId);
            peerUser.setUserName(mInputUserName);
            peerUser.setUserIconUrl(com.ralsavex.uilib.util.FrescoImageUtils.getAvatarUrl96(mInputUserPortrait));
        } else {
            // peerUser becomes the route-param instance itself, so the avatar change below also
            // modifies mInputUser.
            peerUser = mInputUser;
            peerUser.setUserIconUrl(com.ralsavex.uilib.util.FrescoImageUtils.getAvatarUrl96(peerUser.getUserIconUrl()));
        }
    }

    private void unbindUsers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This requires selfUser and peerUser to be set, as initUsers does. The backwardHelper
        // calls all use the peer's user id.
        GetBusinessContactInfoRequest.send(getCancellable(), selfUser);
        GetBusinessContactInfoRequest.send(getCancellable(), peerUser);
        backwardHelper.markAsRead(peerUser.getUserId());
        backwardHelper.syncMessageId(peerUser.getUserId());
        backwardHelper.removeMessage(peerUser.getUserId());
    }

    /**
     * 是否可以发送给对方
     */
    public boolean canSendToPeer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22351, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This is false when the peer is missing, has a non-positive id, or is the current user,
        // and also when the own user name is empty. selfUser must be non-null whenever peerUser
        // is.
        return peerUser != null && peerUser.getUserId() > 0
                && peerUser.getUserId() != selfUser.getUserId()
                && !ServiceLocator.getStringUtil().isNullOrEmpty(selfUser.getUserName(), false);
    }

    /**
     * 进度更新
     */
    public void updateImageUpload(long clientId, final String imgMd5, final String phash, final String imgCompressPath, final double progress, final int width, final int height, final long imgSize) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), imgMd5, phash, imgCompressPath, new Double(progress), new Integer(width), new Integer(height), new Long(imgSize)}, this, changeQuickRedirect, false, 22320, new Class[]{long.class, String.class, String.class, String.class, double.class, int.class, int.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        // Every image with this clientId is updated, not just the first one. The list is redrawn
        // once after the loop, and only if something matched.
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(progress);
                    image.setSendStatus(1);
                    image.setImgMd5(imgMd5);
                    image.setImgSize(imgSize);
                    image.setImgCompressPath(imgCompressPath);
                    image.setWidth(width);
                    image.setHeight(height);
                    image.setPhash(phash);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 图片发送状态失败
     */
    public void markImageSendFailed(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22319, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    // A failed image has its progress reset to 0 along with status 2.
                    image.setProgress(0.0);
                    image.setSendStatus(2);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 图片上传成功
     */
    public void updateImageUrl(long clientId, final String url, final double progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), url, new Double(progress)}, this, changeQuickRedirect, false, 22317, new Class[]{long.class, String.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(progress);
                    // The URL is stored after passing through UrlFormatter.ensureHttpScheme. The
                    // send status is left unchanged here.
                    image.setImgUrl(com.ralsavex.module.im.common.utils.url.UrlFormatter.ensureHttpScheme(url));
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 修改图片的上传进度
     */
    public void updateImageProgress(long clientId, final double progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), new Double(progress)}, this, changeQuickRedirect, false, 22318, new Class[]{long.class, double.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgImage image = ChatMsgImage.check(msgBase);
            if (image != null) {
                if (image.getClientId() == clientId) {
                    image.setProgress(progress);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    public void applyMetric(String metric) {
        if (PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect, false, 22363, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hunterInfo == null) {
            return;
        }
        // A blank metric is ignored, so it never overwrites the current one. When hunterInfo has
        // not been created yet, the call does nothing.
        if (!ServiceLocator.getStringUtil().isEmptyText(metric, false)) {
            hunterInfo.setMetric(metric);
            ClientLogUtil.logEvent("PAGECHAT", "loadMetricFromCache", "metric", metric);
        }
    }

    public void onProductCardLoaded(@NonNull RespGetProductCard respVo) {
        if (PatchProxy.proxy(new Object[]{respVo}, this, changeQuickRedirect, false, 22296, new Class[]{RespGetProductCard.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }

        // 保存metric
        if (!ServiceLocator.getStringUtil().isEmpty(respVo.metric)) {
            hunterInfo.setMetric(respVo.metric);
        }
        hunterInfo.setTopInfo(respVo);
        ClientLogUtil.logEvent("PAGECHAT", "chatInfo", "toUid", String.valueOf(peerUser.getUserId()), "infoId", String.valueOf(hunterInfo.getInfoId()));
        // 帖子信息首次加载完毕
        if (!infoLoaded) {
            addMessage2(chatPresenterD.createInfoMessage(hunterInfo));
            onFirstInfoLoaded();
            clearModifyEvaluation();
            infoLoaded = true;
        }
        view.updateViewByInfoDetail(hunterInfo);
        // The merged list returned by chatPresenterD is what gets shown. The messages field itself
        // is passed on to bundleParser below.
        final List<ChatMsgBase> newMessages = chatPresenterD.mergeInfoMessages(messages, hunterInfo);
        showMessages(newMessages);
        // The prompt arrives asynchronously, so the callback checks the model again before
        // appending. The prompt is added at the end of messages.
        chatDataSource.loadServicePrompt(peerUser, hunterInfo, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22506, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePrompt((ChatMsgServicePrompt) result);
            }

            public void handlePrompt(ChatMsgServicePrompt result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22505, new Class[]{ChatMsgServicePrompt.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChatModelNull()) {
                    return;
                }
                messages.add(result);
                showMessages(messages);
            }

            @Override
            public void onError(IException iException) {
            }
        });
        bundleParser.onInfoLoaded(hunterInfo, messages);
    }

    /**
     * 切换关联商品
     */
    public void changeInfoId(String infoId, String deliveryContactId, String wxPublicId) {
        if (PatchProxy.proxy(new Object[]{infoId, deliveryContactId, wxPublicId}, this, changeQuickRedirect, false, 22297, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        // Quick config is reloaded only when the info id actually changes. hunterInfo is replaced
        // in both cases, which drops the current metric and top info.
        if (!ServiceLocator.getStringUtil().isEqual(hunterInfo.getInfoId(), infoId)) {
            chatRecorder.loadQuickConfig();
        }
        hunterInfo = new ChatHunterVo();
        hunterInfo.setInfoId(infoId);
    }

    /**
     * 设置消息发送失败状态
     */
    public void markSendFailedUpTo(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 22299, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean changed = false;
        // Same rule as markSendFailed: unreceived messages with status 4 and time at or before the
        // bound become 5. bundleParser is notified even when nothing changed.
        for (ChatMsgBase msg : messages) {
            if (msg != null && !msg.isReceived()
                    && 4 == msg.getSendStatus()
                    && msg.getTime() <= time) {
                msg.setSendStatus(5);
                changed = true;
            }
        }
        if (changed) {
            showMessages(messages);
        }
        bundleParser.onMessagesUpdated(messages);
    }

    public void updateUserInfo(long userId, String userName, String userPortraitUrl) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), userName, userPortraitUrl}, this, changeQuickRedirect, false, 22298, new Class[]{long.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        UserBaseVo updatedUser = null;
        // Self is tested before peer, so an id equal to both resolves to selfUser.
        if (selfUser.getUserId() == userId) {
            updatedUser = selfUser;
        } else if (peerUser.getUserId() == userId) {
            updatedUser = peerUser;
        }
        if (updatedUser == null) {
            return;
        }
        updatedUser.setUserName(userName);
        updatedUser.setUserIconUrl(userPortraitUrl);
        // Only a peer change updates the header view. Every message then has its user info
        // reassigned, received ones to peerUser and sent ones to selfUser.
        if (updatedUser == peerUser) {
            view.updateViewByUserDetail(peerUser);
        }
        for (ChatMsgBase msg : messages) {
            if (msg.isReceived()) {
                msg.setUserInfo(peerUser);
            } else {
                msg.setUserInfo(selfUser);
            }
        }

        showMessages(messages);
    }

    /**
     * 视频发送失败状态
     */
    public void markVideoSendFailed(long clientId) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22323, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgVideo video = ChatMsgVideo.check(msgBase);
            if (video != null) {
                if (video.getClientId() == clientId) {
                    // A failed video has its progress reset to 0 along with status 2, mirroring
                    // markImageSendFailed.
                    video.setProgress(0.00f);
                    video.setSendStatus(2);
                    eventFired = true;
                }
            }
        }
        if (eventFired) {
            showMessages(messages);
        }
    }

    /**
     * 视频上传成功
     */
    public void updateVideoUpload(long clientId, final String localVideoPath, final String videoUrl, final String videoPicUrl, final String videoMd5, final String videoPicMd5, final float progress) {
        if (PatchProxy.proxy(new Object[]{new Long(clientId), localVideoPath, videoUrl, videoPicUrl, videoMd5, videoPicMd5, new Float(progress)}, this, changeQuickRedirect, false, 22322, new Class[]{long.class, String.class, String.class, String.class, String.class, String.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isChatModelNull()) {
            return;
        }
        boolean eventFired = false;
        for (ChatMsgBase msgBase : messages) {
            final ChatMsgVideo video = ChatMsgVideo.check(msgBase);
            // Only videos with this clientId and send status 6 are touched. URLs and MD5s are
            // copied only when the local path matches. Progress, status 1 and the time are set
            // even when it does not match.
            if (video != null && video.getClientId() == clientId && msgBase.getSendStatus() == 6) {
                if (ServiceLocator.getStringUtil().isEqual(localVideoPath, video.getVideoPath())) {
                    video.setVideoPicUrl(videoPicUrl);
                    video.setVideoPicMd5(videoPicMd5);
                    video.setVideoUrl(videoUrl);
                    video.setVideoMd5(videoMd5);
                    eventFired = true;
                }
                video.setProgress(progress);
                video.setSendStatus(1);
                // The message time is reset to the current clock here, so any ordering or
                // comparison by getTime sees the upload time rather than the creation time.
                video.setTime(System.currentTimeMillis());
            }
        }
        // The list is redrawn only when a path matched. A progress or status change on a
        // non-matching video waits for the next refresh.
        if (eventFired) {
            showMessages(messages);
        }
    }
}
