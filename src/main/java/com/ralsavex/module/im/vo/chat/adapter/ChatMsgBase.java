/*
 * Defines the abstract chat message the UI works with, built from storage-layer MessageVo records
 * and written back into them. convert picks a concrete subclass by the record's type code, and the
 * constructor copies the record's fields, turning null wrappers into 0 or false. The SmMessageVo
 * overload first builds a MessageVo, then adds the son uid, lob and sender name. The addBaseParams
 * overloads stamp a locally created message with a fresh client id, the target, the current time
 * and optional goods or hunter ids, and generate copies the current fields into a new MessageVo.
 * Identity rests on the client id alone (equals, hashCode, getKey), while compareTo orders by
 * time; many methods first let the patch proxy supply a result instead of running their own body.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.base.abtest.ABTestManager;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.im.sdk.utils.NumberUtils;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamBellVo;

import app.common.util.ServiceLocator;
import app.ui.callback.KeyedItem;
import app.chat.api.ChatApi;
import sdk.message.check.LimitCheck;
import sdk.message.check.MediaTypeCheck;
import sdk.message.xml.MessageIdGenerator;

/**
 * 抽象层消息，统一数据结构
 */
@Keep
public abstract class ChatMsgBase implements KeyedItem {

    /**
     * The value written to the stored message by the background task that setShowStatus starts.
     */
    public static final int SHOW_STATUS_SHOWN = 1;
    /**
     * Static hook that every patch proxy check in this class reads; it is shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否为新收到的消息，true为新数据，false为历史数据
     */
    private boolean isNewReceive = false;

    /**
     * im数据层数据转换
     */
    public static @Nullable ChatMsgBase convert(SmMessageVo smMessageVo) {
        // When the proxy reports a replacement as supported, its result is returned and none of
        // the body below runs; the same guard opens many methods in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{smMessageVo}, null, changeQuickRedirect, true, 26174, new Class[]{SmMessageVo.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }

        if (smMessageVo == null) return null;
        // The record is first turned into a MessageVo so that the same type-code switch handles
        // both sources; a null MessageVo or an unlisted type gives null.
        final MessageVo messageVo = smMessageVo.generate();
        final ChatMsgBase chatMsgBase = convert(messageVo);
        if (messageVo != null && chatMsgBase != null) {
            // A son uid above zero is what makes isSmMsg return true, and it is set only on this
            // path.
            chatMsgBase.setSmSonUid(NumberUtils.toLong(smMessageVo.getSonUid()));
            chatMsgBase.setSmLob(NumberUtils.toInt(smMessageVo.getLob()));
            // setUserName creates the sender object if the constructor had not already done so.
            chatMsgBase.setUserName(messageVo.getFromName());
        }
        return chatMsgBase;
    }

    /**
     * The record passed to the constructor, kept as given; it stays null for the no-argument
     * constructor, and no setter or generate call changes it.
     */
    private MessageVo messageVo;

    /**
     * 发送方uid
     */
    private long targetUid;

    /**
     * 信息用户
     */
    private UserBaseVo userSender;
    /**
     * 本端消息唯一id
     */
    private long clientId;
    /**
     * 服务器消息制定id
     */
    private long serverId;
    /**
     * 消息时间
     */
    private long time;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 是否为自己收到的消息
     */
    private boolean isReceived;

    /**
     * 消息发送状态
     */
    private int sendStatus;

    /**
     * 消息阅读状态
     */
    private int readStatus;

    /**
     * 具体消息内容
     */
    private String textContent;

    /**
     * 增值业务对应的兜底文本
     */
    private String supportText;

    /**
     * 关联的商品id
     */
    private String infoId;

    /**
     * 关联的圈子id
     */
    private String coterieId;

    /**
     * 风险赔付json
     */
    private String spamBellJson;
    /**
     * 风险赔付json解析信息
     */
    private ChatSpamBellVo spamBellVo;

    /**
     * 触发该消息的原始消息
     */
    private long triggerMsgServerId;
    /**
     * Client-side counterpart of triggerMsgServerId; both are read from and written back to the
     * MessageVo.
     */
    private long triggerMsgClientId;

    /**
     * Copied from the MessageVo and back into a new one unchanged.
     */
    private String phash;

    /**
     * 消息展示状态 1：已经展示
     */
    private int showStatus;

    public long getSmSonUid() {
        return smSonUid;
    }

    public void setSmSonUid(long smSonUid) {
        this.smSonUid = smSonUid;
    }

    public int getSmLob() {
        return smLob;
    }

    public void setSmLob(int smLob) {
        this.smLob = smLob;
    }

    /**
     * Only convert(SmMessageVo) sets smSonUid, so messages built any other way report false unless
     * setSmSonUid is called.
     */
    public boolean isSmMsg() {
        return smSonUid > 0;
    }

    private long smSonUid;
    private int smLob;
    /**
     * Leaves every field at its default; userSender stays null until setUserId, setUserName or
     * setUserInfo creates or assigns it.
     */
    public ChatMsgBase() {
    }

    /**
     * A null record leaves all fields at their defaults, but messageVo is still stored.
     */
    public ChatMsgBase(MessageVo messageVo) {
        this.messageVo = messageVo;
        if (messageVo != null) {
            targetUid = messageVo.getTargetUid();
            // The target uid also becomes the sender's user id, so getUserId returns targetUid
            // until setUserInfo replaces the sender object.
            setUserId(messageVo.getTargetUid());
            // valueOf maps a null wrapper to 0 or false; for example a null client id gives
            // clientId 0, and generate later assigns a fresh id for it.
            clientId = valueOf(messageVo.getClientId());
            serverId = valueOf(messageVo.getServerId());
            time = valueOf(messageVo.getTime());
            type = valueOf(messageVo.getType());
            isReceived = valueOf(messageVo.getIsReceived());
            sendStatus = valueOf(messageVo.getSendStatus());
            readStatus = valueOf(messageVo.getReadStatus());
            textContent = messageVo.getTextContent();
            supportText = messageVo.getSupportText();
            infoId = messageVo.getInfoId();
            coterieId = messageVo.getCoterieId();
            spamBellJson = messageVo.getRiskTipJson();
            // The risk tip json is parsed once here, so the raw string and its parsed form start
            // out matching; later changes should go through the setters that keep both in step.
            spamBellVo = ChatRiskTipHelper.parseSpamBell(messageVo.getRiskTipJson());
            isBackward = valueOf(messageVo.getIsBackward());
            triggerMsgServerId = valueOf(messageVo.getTriggerMsgId());
            triggerMsgClientId = valueOf(messageVo.getTriggerMsgClientId());

            phash = messageVo.getPhash();
            showStatus = valueOf(messageVo.getShowStatus());
        }
    }

    /**
     * 服务器数据层转换
     */
    public static @Nullable ChatMsgBase convert(MessageVo message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 26175, new Class[]{MessageVo.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        if (message == null) {
            return null;
        }
        // Stays null for any type code not listed below, for example 13 or 1008, and convert then
        // returns null.
        ChatMsgBase chatMsg = null;
        // 按消息类型创建对应的消息对象
        int newType = message.getType();
        // The switch matches by value, so the placement of case 101 after the 1000-range codes
        // does not matter.
        switch (newType) {
            case 1:
                chatMsg = new ChatMsgText(message);
                break;
            case 2:
                chatMsg = new ChatMsgImage(message);
                break;
            case 3:
                chatMsg = new ChatMsgFace(message);
                break;
            case 4:
                chatMsg = new ChatMsgVideo(message);
                break;
            case 5:
                chatMsg = new ChatMsgLocation(message);
                break;
            case 6:
                chatMsg = new ChatMsgGoodsInfo(message);
                break;
            case 7:
                chatMsg = new QuickHintChatMsg(message);
                break;
            case 8:
                chatMsg = new QuickReplyChatMsg(message);
                break;
            case 9:
                chatMsg = new ChatMsgVoice(message);
                break;
            case 10:
                chatMsg = new ChatMsgContactCard(message);
                break;
            case 11:
                chatMsg = new ChatMsgBusinessCard(message);
                break;
            case 12:
                chatMsg = new ChatMsgModifyEvaluation(message);
                break;
            case 995:
                chatMsg = new ChatMsgCommon(message);
                break;
            case 996:
                chatMsg = new ChatMsgPokeReceive(message);
                break;
            case 997:
                chatMsg = new PokeChatMsg(message);
                break;
            case 998:
                chatMsg = new ChatMsgCommunicationPrompt(message);
                break;
            case 999:
                chatMsg = new ChatMsgServicePrompt(message);
                break;
            case 1001:
                chatMsg = new ChatMsgGuide(message);
                break;
            case 1002:
                chatMsg = new ChatMsgDial(message);
                break;
            case 1003:
                chatMsg = new ChatMsgRiskTip(message);
                break;
            case 1004:
                chatMsg = new ChatMsgSimpleText(message);
                break;
            case 1005:
                chatMsg = new ChatMsgPokeTrigger(message);
                break;
            case 1006:
                chatMsg = new ChatMsgPoke(message);
                break;
            case 1007:
                chatMsg = new ChatMsgVoiceGuide(message);
                break;
            case 1010:
                chatMsg = new ChatMsgQuickHint(message);
                break;
            case 1011:
                chatMsg = new ChatMsgSpamWxcard(message);
                break;
            case 101:
                chatMsg = new ChatMsgOrder(message);
                break;
            default:
                break;
        }
        // The stored type is reset to the message type, which overrides any type a subclass
        // constructor assigned.
        if (chatMsg != null) {
            chatMsg.setType(message.getType());
        }
        return chatMsg;
    }

    /**
     * 获取UI层生成新的msg
     *
     * @param base       ChatMsgBase
     * @param targetUid  发送方uid
     */
    public static @NonNull ChatMsgBase addBaseParams(@NonNull ChatMsgBase base, long targetUid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, targetUid}, null, changeQuickRedirect, true, 26176, new Class[]{ChatMsgBase.class, long.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // A fresh client id replaces any existing one, which also changes the message's equals,
        // hashCode and getKey identity.
        base.setClientId(MessageIdGenerator.newMessageId());
        base.setUserId(targetUid);
        base.setTargetUid(targetUid);
        base.setTime(System.currentTimeMillis());
        // Marked as received, and canBackward requires isReceived to be false, so a message
        // stamped here fails that check unless setReceived(false) is called later.
        base.setReceived(true);
        return base;
    }

    /**
     * 获取UI层生成新的goods msg
     */
    public static @NonNull ChatMsgBase addBaseParams(@NonNull ChatMsgBase base, long targetUid, ChatGoodsVo goodsVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, targetUid, goodsVo}, null, changeQuickRedirect, true, 26177, new Class[]{ChatMsgBase.class, long.class, ChatGoodsVo.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // Common fields are stamped first; a null goodsVo leaves infoId and coterieId as they
        // were.
        ChatMsgBase.addBaseParams(base, targetUid);
        if (goodsVo != null) {
            base.setInfoId(String.valueOf(goodsVo.getGoodsId()));
            base.setCoterieId(goodsVo.getCoterieId());
        }

        return base;
    }

    /**
     * 获取UI层生成新的hunter msg
     *
     * @param base 消息base
     */
    public static @NonNull ChatMsgBase addBaseParams(@NonNull ChatMsgBase base, long targetUid, ChatHunterVo chatHunterVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base, targetUid, chatHunterVo}, null, changeQuickRedirect, true, 26178, new Class[]{ChatMsgBase.class, long.class, ChatHunterVo.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        // Only infoId is set from the hunter data; coterieId is left as it was.
        ChatMsgBase.addBaseParams(base, targetUid);
        if (chatHunterVo != null) {
            base.setInfoId(String.valueOf(chatHunterVo.getInfoId()));
        }
        return base;
    }

    /**
     * 自己发出、未撤回、类型与发送状态允许、实验开启且两分钟内的消息可撤回
     */
    public final boolean canBackward() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26193, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The && chain stops at the first failing clause, so the experiment lookup and clock read
        // are skipped for received or already recalled messages. The experiment value must be
        // exactly "1". Example: a sent message with time = now − 90,000 ms passes the two-minute
        // clause (90,000 ≤ 120,000), while one at now − 130,000 ms fails it.
        return !isReceived()
                && !isBackward()
                && LimitCheck.isValidLimit(getType())
                && "1".equals(ABTestManager.getInstance().getValue("msgBackward"))
                && (System.currentTimeMillis() - getTime() <= 120 * 1000)
                && MediaTypeCheck.isAttachmentType(getSendStatus());
    }

    public final boolean isBackwardAndEdit() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26194, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Applies only to the user's own type 1 messages that are already recalled, within 240,000
        // ms (four minutes); for example a recall at now − 200,000 ms passes, while one at now −
        // 250,000 ms does not.
        return !isReceived()
                && isBackward()
                && System.currentTimeMillis() - getTime() <= 240 * 1000
                && getType() == 1;
    }

    /*******************************************
     *  comparable
     **********************************************/

    public int compareTo(@Nullable ChatMsgBase another) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 26190, new Class[]{ChatMsgBase.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }


        // A null argument sorts before this message, since a positive result places this one after
        // it.
        if (another == null) {
            return 1;
        }
        // The sign of the long difference is returned instead of casting it to int, which could
        // wrap for gaps beyond the int range, such as 3,000,000,000 ms. Equal times give 0 even
        // when the client ids differ, so this ordering is not consistent with equals.
        long delta = getTime() - another.getTime();
        if (delta > 0) {
            return 1;
        } else if (delta < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(@Nullable Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26196, new Class[]{Object.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }


        // A non-null argument that is not a ChatMsgBase throws ClassCastException; null passes
        // through to the null branch and gives 1.
        return compareTo((ChatMsgBase) o);
    }

    @Override
    public boolean equals(Object o) {
        // Only the client id is compared, so two objects with the same id are equal even if every
        // other field differs, including two new messages that both still have client id 0.
        return (o instanceof ChatMsgBase) && (((ChatMsgBase) o).clientId == this.clientId);
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR-ing its high and low halves; for example clientId
        // 0x1_0000_0002 gives 1 ^ 2 = 3. It depends only on clientId, which keeps it consistent
        // with equals.
        return (int) (clientId ^ (clientId >>> 32));
    }

    public MessageVo generate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26179, new Class[]{}, MessageVo.class);
        if (proxyResult.isSupported) {
            return (MessageVo) proxyResult.result;
        }

        // A new record is built on each call, so changes to it do not reach this message.
        MessageVo messageVo = new MessageVo();
        messageVo.setTargetUid(getTargetUid());
        // A client id of zero or below is replaced by a fresh one only in the output and is not
        // stored back here, so two calls on such a message yield different ids.
        messageVo.setClientId(getClientId() > 0 ? getClientId() : MessageIdGenerator.newMessageId());
        messageVo.setServerId(getServerId());
        messageVo.setTime(getTime());
        messageVo.setType(getType());
        messageVo.setIsReceived(isReceived());
        messageVo.setSendStatus(getSendStatus());
        messageVo.setReadStatus(getReadStatus());
        messageVo.setTextContent(getTextContent());
        messageVo.setSupportText(getSupportText());
        messageVo.setInfoId(getInfoId());
        messageVo.setCoterieId(getCoterieId());
        messageVo.setRiskTipJson(getSpamBellJson());
        // 触发该消息的原始消息
        messageVo.setTriggerMsgId(getTriggerMsgServerId());
        messageVo.setTriggerMsgClientId(getTriggerMsgClientId());
        messageVo.setPhash(getPhash());
        messageVo.setShowStatus(getShowStatus());

        return messageVo;
    }


    /****************************************
     *  getter setter
     **********************************************/

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getUserId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26183, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        // Returns 0 when no sender object exists yet.
        return userSender == null ? 0 : userSender.getUserId();
    }

    public void setUserId(long userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 26182, new Class[]{long.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The sender object is created lazily and is shared by setUserId and setUserName, so
        // setting one keeps the other.
        if (this.userSender == null) {
            this.userSender = new UserBaseVo();
        }
        this.userSender.setUserId(userId);
    }

    public String getUserPortrait() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26184, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Returns an empty string when there is no sender; otherwise the value comes from the
        // sender object as is.
        return userSender == null ? "" : userSender.getUserIconUrl();
    }

    public String getUserName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26185, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return userSender == null ? "" : userSender.getUserName();
    }
    public void setUserName(String userName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userName}, this, changeQuickRedirect, false, 26186, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Same lazy creation as setUserId, so a name can be set before any user id.
        if (this.userSender == null) {
            this.userSender = new UserBaseVo();
        }
        this.userSender.setUserName(userName);
    }

    public void setUserInfo(UserBaseVo userSender) {
        // A null argument is ignored and keeps the current sender; a non-null one replaces it
        // whole, so the user id and name set earlier are lost.
        if (userSender != null) {
            this.userSender = userSender;
        }
    }

    public boolean isNewReceive(){
        return isNewReceive;
    }

    public void setNewReceive(boolean newReceive){
        isNewReceive = newReceive;
    }

    public boolean isReceived() {
        return isReceived;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getSupportText() {
        return supportText;
    }

    public void setSupportText(String supportText) {
        this.supportText = supportText;
    }

    public long getOriginalFileLength() {
        return originalFileLength;
    }

    public void setOriginalFileLength(long originalFileLength) {
        this.originalFileLength = originalFileLength;
    }

    /**
     * This base form returns the raw text unchanged; the method is public and not final, so a
     * subclass can override it.
     */
    public String getTextContentFormatted() {
        return textContent;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    /**
     * Neither this flag nor originalFileLength is read from or written to the MessageVo in this
     * class; both live only on this object.
     */
    private boolean isOriginal;

    private long originalFileLength;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    /**
     * Used by the constructor to unbox MessageVo fields that may be null, with 0 as the fallback.
     */
    public long valueOf(Long var) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{var}, this, changeQuickRedirect, false, 26187, new Class[]{Long.class}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        return var == null ? 0 : var;
    }

    public int valueOf(Integer var) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{var}, this, changeQuickRedirect, false, 26188, new Class[]{Integer.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        return var == null ? 0 : var;
    }

    /**
     * A null Boolean becomes false, so a missing isReceived value treats the message as sent by
     * this side.
     */
    public boolean valueOf(Boolean var) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{var}, this, changeQuickRedirect, false, 26189, new Class[]{Boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return var == null ? false : var;
    }

    public String getSpamBellJson() {
        return spamBellJson;
    }

    public void setSpamBellJson(String spamBellJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spamBellJson}, this, changeQuickRedirect, false, 26180, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The raw json and its parsed form are updated together, so getSpamBellVo matches the
        // latest string.
        this.spamBellJson = spamBellJson;
        this.spamBellVo = ChatRiskTipHelper.parseSpamBell(spamBellJson);
    }

    public ChatSpamBellVo getSpamBellVo() {
        return spamBellVo;
    }

    public void setSpamBellVo(ChatSpamBellVo spamBellVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spamBellVo}, this, changeQuickRedirect, false, 26181, new Class[]{ChatSpamBellVo.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        this.spamBellVo = spamBellVo;
        // The json is rebuilt from the object with the shared json helper; a null object stores an
        // empty string, not null.
        this.spamBellJson = spamBellVo == null ? "" : ServiceLocator.jsonHelper().toJson(spamBellVo);
    }

    public void setSpamBell(ChatSpamBellVo spamBellVo, String spamBellJson) {
        // Neither value is parsed or serialized here, so the caller must pass a matching pair; a
        // null json string is stored as an empty string.
        this.spamBellVo = spamBellVo;
        this.spamBellJson = spamBellJson == null ? "" : spamBellJson;
    }

    public final boolean isBackward() {
        return isBackward;
    }

    /**
     * Set by the constructor from the record and by setBackward; it gates both canBackward and
     * isBackwardAndEdit.
     */
    private boolean isBackward = false;

    public void setBackward(boolean backward) {
        isBackward = backward;
    }

    /**
     * 触发该消息的消息的触发id
     */
    public long getTriggerMsgServerId() {
        return triggerMsgServerId;
    }

    /**
     * 触发该消息的消息的触发id
     */
    public void setTriggerMsgServerId(long triggerMsgServerId) {
        this.triggerMsgServerId = triggerMsgServerId;
    }

    /**
     * Final, so subclasses always see the record given to the constructor.
     */
    public final MessageVo getMessageVo() {
        return messageVo;
    }

    /**
     * 触发该消息的消息的触发id
     */
    public long getTriggerMsgClientId() {
        return triggerMsgClientId;
    }

    /**
     * 触发该消息的消息的触发id
     */
    public void setTriggerMsgClientId(long triggerMsgClientId) {
        this.triggerMsgClientId = triggerMsgClientId;
    }

    public boolean isNormalMag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26192, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // True only for type codes 1 to 5, which convert maps to ChatMsgText, ChatMsgImage,
        // ChatMsgFace, ChatMsgVideo and ChatMsgLocation.
        return getType() == 2
                || getType() == 5
                || getType() == 3
                || getType() == 1
                || getType() == 4;
    }

    @Override
    public long getKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26191, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        // The list key is the client id, the same value equals and hashCode use, so a new id from
        // addBaseParams gives the item a new key.
        return getClientId();
    }

    public String getPhash() {
        return phash;
    }

    public void setPhash(String phash) {
        this.phash = phash;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{showStatus}, this, changeQuickRedirect, false, 26195, new Class[]{int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The field changes at once, while the stored copy is updated later on an io thread, so
        // the two can differ for a short time.
        this.showStatus = showStatus;
        // 异步将该消息在本地存储中标记为已展示
        rx.Observable.just(getClientId()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object var) {
                // The pre and post run hooks wrap both exit paths, including the early return when
                // the patch proxy handles the call.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{var}, this, changeQuickRedirect, false, 26198, new Class[]{Object.class}, void.class);
                if (proxyResult.isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // The action is a raw Action1 and receives an Object, which is cast to Long and
                // passed to the typed overload; any other type would throw ClassCastException.
                call((Long) var);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public void call(Long clientId) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clientId}, this, changeQuickRedirect, false, 26197, new Class[]{Long.class}, void.class);
                if (proxyResult.isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }

                // If no stored message has this client id, nothing is updated.
                MessageVo msg = ChatApi.getSessionProxy().getMessageByClientId(clientId);
                if (msg != null) {
                    // The stored copy is always set to SHOW_STATUS_SHOWN, whatever value was
                    // passed to setShowStatus.
                    msg.setShowStatus(SHOW_STATUS_SHOWN);
                    ChatApi.getSessionProxy().updateMessage(msg, false, false);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
