/*
 * Builds the contact-list preview for a one-to-one chat from a stored ContactsVo and its latest
 * message. The constructor resolves the item and circle ids. It then fills either spanCache, a
 * styled preview made by getRiskTipStyle, or content, plain text capped by setContent. It follows
 * a fixed priority: draft, recalled message, spam warnings, then per-message-type text. Label
 * setters split pipe-separated strings into lists, and equals compares the parent state plus every
 * field.
 */
package com.ralsavex.module.im.vo.contact;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.ChatMsgServicePrompt;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgMultiClickVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgCommon;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgPokeReceive;
import com.ralsavex.module.im.vo.chat.adapter.PokeChatMsg;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;

import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户聊天
 *
 */
@Keep
public class UserContactsItem extends ContactsItem {
    private static final String USER_LABEL_SEPARATOR = "|";
    /**
     * Escaped because a bare | is regex alternation and would split between every character.
     */
    private static final String USER_LABEL_SEPARATOR_REGEX = "\\|";
    /**
     * Preview cap in UTF-16 chars, applied by setContent and to the body in getRiskTipStyle.
     */
    private static final int CONTENT_MAX_LENGTH = 30;

    /**
     * 标签的文案
     */
    private List<String> userLabels;

    /**
     * 合并显示的用户头像id
     */
    private List<String> headIdLabels;
    
    /**
     * 物品id
     */
    private String infoId;

    /**
     * 物品名称
     */
    private String infoTitle;

    /**
     * 圈子id
     */
    private String coterieId;

    /**
     * 圈子图标
     */
    private String coterieImage;

    /**
     * 圈子标签
     */
    private List<String> coterieLabels;

    /**
     * 草稿内容
     */
    private String draft;

    /**
     * 当前消息内容
     */
    private String content;

    /**
     * 文本内容特殊显示
     */
    private Spanned spanCache;

    /**
     * 最后一条消息
     */
    private ChatMsgBase chatMsgBase;

    /**
     * Narrows by type code 1, not by class; null or any other code gives null.
     */
    public static @Nullable UserContactsItem check(ContactsItem object) {
        if (object != null && (1 == object.getType())) {
            return (UserContactsItem) object;
        }
        return null;
    }

    /**
     * Produces a tagged preview, and a null body counts as empty. An empty title returns the body
     * unchanged and untruncated. Otherwise the body is cut to 30 chars and inserted with the title
     * into the risk_tip_display_style resource, which is parsed as HTML. For example, title 草稿
     * with a 40-char draft keeps the draft's first 30 chars.
     */
    private Spanned getRiskTipStyle(String titleYouDe, String riskContent) {
        if (ServiceLocator.getStringUtils().isEmpty(titleYouDe, false)) {
            return new SpannedString(riskContent == null ? "" : riskContent);
        }
        riskContent = riskContent == null ? "" : riskContent;
        if (riskContent.length() > CONTENT_MAX_LENGTH) {
            riskContent = riskContent.substring(0, CONTENT_MAX_LENGTH);
        }
        try {
            return Html.fromHtml(ServiceLocator.getStringUtils().getString(
                    R.string.risk_tip_display_style,
                    titleYouDe,
                    riskContent
            ));
        } catch (NullPointerException e) {
            // If formatting or HTML parsing throws NullPointerException, a plain "[title]body"
            // string is used instead.
            return new SpannedString("[" + titleYouDe + "]" + riskContent);
        }
    }

    public UserContactsItem(@NonNull ContactsVo contactsVo) {
        // super runs first so the uid, unread count and sticky fields read by the diagnostic log
        // below are already set.
        super(contactsVo);
        draft = contactsVo.getDraft();
        MessageVo lastVo = contactsVo.getLatestMessage();
        // Null here means there is no latest message or it could not be converted; then only a
        // draft can produce a preview below.
        chatMsgBase = ChatMsgBase.convert(lastVo);
        // Ids come from the contact unless both are empty; then both come from the latest message,
        // or stay null when there is none. If either one is set, both are copied from the contact,
        // so one of them may be empty.
        if (ServiceLocator.getStringUtils().isEmpty(contactsVo.getInfoId(), false)
                && ServiceLocator.getStringUtils().isEmpty(contactsVo.getCoterieId(), false)) {
            if (lastVo != null) {
                // 联系人上没有物品和圈子id时，从最后一条消息中取
                infoId = lastVo.getInfoId();
                coterieId = lastVo.getCoterieId();
            }
        } else {
            infoId = contactsVo.getInfoId();
            coterieId = contactsVo.getCoterieId();
        }
        // Reports a missing converted message together with the contact's state; infoId is already
        // resolved above, so the log includes it. A failure while logging is only written as a
        // warning, so construction continues.
        if (chatMsgBase == null) {
            try {
                ClientLogUtil.logEvent("bugly", "2328053",
                        "toUid", String.valueOf(getUid()),
                        "unread", String.valueOf(getUnreadCount()),
                        "isStickyTop", String.valueOf(isStickyTop()),
                        "stickyTopOperationTime", String.valueOf(getStickyTopOperationTime()),
                        "time", String.valueOf(getTime()),
                        "infoId", String.valueOf(getInfoId()),
                        "msgClientId", lastVo == null ? "EMPTY" : String.valueOf(lastVo.getClientId()),
                        "msgType", lastVo != null ? String.valueOf(lastVo.getType()) : "EMPTY");
            } catch (Exception e) {
                Logger.w("exception", e);
            }
        }
        // Preview priority: a non-empty draft wins, then a recalled message, then spam warnings;
        // each later branch runs only when the earlier ones did not match.
        if (!ServiceLocator.getStringUtils().isEmpty(draft, false)) {
            setSpanCache(getRiskTipStyle("草稿", draft));
        } else if (chatMsgBase != null && chatMsgBase.isBackward()) {
            // An empty title makes getRiskTipStyle return the text as is; the wording depends on
            // whether this side received or sent the recalled message.
            setSpanCache(getRiskTipStyle("", ServiceLocator.getStringUtils().getString(
                    this.chatMsgBase.isReceived()
                            ? R.string.chat_backward_receiver_text
                            : R.string.chat_backward_sender_text
            )));
        }
        else {
            if (chatMsgBase != null
                    && chatMsgBase.getSpamBellVo() != null
                    && chatMsgBase.getSpamBellVo().getSpamMsgMultiClick() != null) {
                ChatSpamMsgMultiClickVo riskInfo = chatMsgBase.getSpamBellVo().getSpamMsgMultiClick();
                if (riskInfo != null) {
                    // A blank spam title falls back to the default risk label 风险提示.
                    setSpanCache(getRiskTipStyle(
                            ServiceLocator.getStringUtils().isEmpty(riskInfo.getTitle(), false)
                                    ? "风险提示"
                                    : riskInfo.getTitle(),
                            riskInfo.getTip()
                    ));
                }
            } else
                if (chatMsgBase != null
                    && chatMsgBase.getSpamBellVo() != null
                    && chatMsgBase.getSpamBellVo().getSpamMsg() != null) {
                ChatSpamMsgVo spam = chatMsgBase.getSpamBellVo().getSpamMsg();
                // Only the last section of the spam message is shown; an empty or missing section
                // list yields no preview from this branch.
                List<ChatInfoRiskTipVo> list = spam != null && !ServiceLocator.getListUtil().isEmpty(spam.getSections())
                        ? spam.getSections() : null;
                ChatInfoRiskTipVo riskInfo = list != null
                        ? ServiceLocator.getListUtil().getItem(list, list.size() - 1)
                        : null;
                if (riskInfo != null) {
                    setSpanCache(getRiskTipStyle(
                            ServiceLocator.getStringUtils().isEmpty(riskInfo.getTitle(), false)
                                    ? "风险提示"
                                    : riskInfo.getTitle(),
                            riskInfo.getTip()
                    ));
                }
            }
        }
        // Reached when no branch above set a span, including when a spam branch matched but had no
        // usable tip. The cases that use setContent leave spanCache null, so as built here an item
        // gets spanCache or content, never both.
        if (getSpanCache() == null) {
            if (chatMsgBase != null) {
                int type = chatMsgBase.getType();
                switch (type) {
                    case 101: {  // 支付成功消息
                        // Only the exact text 交易成功 becomes plain content; any other payment text
                        // is shown with an 订单消息 tag.
                        if ("交易成功".equals(chatMsgBase.getTextContent())) {
                            setContent("[订单消息]交易成功");
                        } else {
                            setSpanCache(getRiskTipStyle("订单消息", chatMsgBase.getTextContent()));
                        }
                        break;
                    }
                    case 996: { // 领取戳一戳消息
                        ChatMsgPokeReceive chatMsgPokeReceive = ChatMsgPokeReceive.check(chatMsgBase);
                        if (chatMsgPokeReceive != null) {
                            // The formatted poke text is passed as the title with an empty body,
                            // so it is styled but never truncated.
                            setSpanCache(getRiskTipStyle(chatMsgPokeReceive.getTextContentFormatted(), ""));
                        }
                        break;
                    }
                    case 997: { // 戳一戳消息
                        PokeChatMsg chatMsg = PokeChatMsg.fromChatMsg(chatMsgBase);
                        if (chatMsg != null) {
                            setSpanCache(getRiskTipStyle(chatMsg.getTextContentFormatted(), ""));
                        }
                        break;
                    }
                    case 999: { // 服务提示消息
                        ChatMsgServicePrompt msg = ChatMsgServicePrompt.check(this.chatMsgBase);
                        if (msg != null) {
                            setSpanCache(getRiskTipStyle("服务提示", msg.getTitle()));
                        }
                        break;
                    }
                    case 995: { // 常用对话
                        ChatMsgCommon commonChatMsg = ChatMsgCommon.check(chatMsgBase);
                        if (commonChatMsg != null) {
                            // Without a prefix the title becomes truncated plain content; with
                            // one, the prefix is styled as the tag.
                            if (ServiceLocator.getStringUtils().isBlank(commonChatMsg.getMsgPrefix(), false)) {
                                setContent(commonChatMsg.getTitle());
                            } else {
                                setSpanCache(getRiskTipStyle(
                                        commonChatMsg.getMsgPrefix(), commonChatMsg.getTitle()
                                ));
                            }
                        }
                        break;
                    }
                    default: {
                        // Other types show the message's formatted text, cut to 30 chars by
                        // setContent.
                        setContent(chatMsgBase.getTextContentFormatted());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Instances of subclasses can also match; the parent's equality must hold before the
        // fields here are compared.
        if (!(o instanceof UserContactsItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        UserContactsItem that = (UserContactsItem) o;
        // Lists and strings use the ServiceLocator helpers. spanCache and chatMsgBase match when
        // both are the same reference, including both null, or when equals says so.
        return ServiceLocator.getListUtil().isEqual(getUserLabels(), that.getUserLabels())
                && ServiceLocator.getStringUtils().isSameString(getInfoId(), that.getInfoId())
                && ServiceLocator.getStringUtils().isSameString(getInfoTitle(), that.getInfoTitle())
                && ServiceLocator.getStringUtils().isSameString(getCoterieId(), that.getCoterieId())
                && ServiceLocator.getStringUtils().isSameString(getCoterieImage(), that.getCoterieImage())
                && ServiceLocator.getListUtil().isEqual(getCoterieLabels(), that.getCoterieLabels())
                && ServiceLocator.getStringUtils().isSameString(getDraft(), that.getDraft())
                && ServiceLocator.getStringUtils().isSameString(getContent(), that.getContent())
                && (getSpanCache() == that.getSpanCache() || (getSpanCache() != null && getSpanCache().equals(that.getSpanCache())))
                && (getChatMsgBase() == that.getChatMsgBase() || (getChatMsgBase() != null && getChatMsgBase().equals(that.getChatMsgBase())));
    }

    public ChatMsgBase getChatMsgBase() {
        return chatMsgBase;
    }

    public String getContent() {
        return content;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public String getCoterieImage() {
        return coterieImage;
    }

    public List<String> getCoterieLabels() {
        return coterieLabels;
    }

    public String getDraft() {
        return draft;
    }

    public List<String> getHeadIdLabels() {
        return headIdLabels;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public Spanned getSpanCache() {
        return spanCache;
    }

    public List<String> getUserLabels() {
        return userLabels;
    }

    public void setChatMsgBase(ChatMsgBase chatMsgBase) {
        this.chatMsgBase = chatMsgBase;
    }

    public void setContent(String content) {
        // Null becomes empty and longer text is cut to 30 chars, e.g. a 45-char message keeps
        // chars 0 to 29.
        content = content == null ? "" : content;
        if (content.length() > CONTENT_MAX_LENGTH) {
            content = content.substring(0, CONTENT_MAX_LENGTH);
        }
        this.content = content;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public void setCoterieImage(String coterieImage) {
        this.coterieImage = coterieImage;
    }

    public void setCoterieLabels(List<String> coterieLabels) {
        this.coterieLabels = coterieLabels;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setHeadIdLabels(String idLabels) {
        // Empty input clears the list. Otherwise the string is split on |, e.g. "a|b|c" gives [a,
        // b, c]. String.split drops trailing empty pieces, so "a|b|" gives [a, b] and "||" gives a
        // zero-length array, the case the second emptiness check guards.
        if (ServiceLocator.getStringUtils().isEmpty(idLabels, false)) {
            this.headIdLabels = null;
        } else {
            String[] arr = idLabels.split(USER_LABEL_SEPARATOR_REGEX);
            if (ServiceLocator.getListUtil().isEmpty(arr)) {
                this.headIdLabels = null;
            } else {
                // Copied into an ArrayList so the result can grow, unlike the fixed-size view from
                // Arrays.asList.
                this.headIdLabels = new ArrayList<>(Arrays.asList(arr));
            }
        }
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setSpanCache(Spanned spanCache) {
        this.spanCache = spanCache;
    }

    public void setUserLabelString(String labelStr) {
        // Same splitting and empty handling as setHeadIdLabels, stored as the user's label texts.
        if (ServiceLocator.getStringUtils().isEmpty(labelStr, false)) {
            this.userLabels = null;
        } else {
            String[] labels = labelStr.split(USER_LABEL_SEPARATOR_REGEX);
            if (ServiceLocator.getListUtil().isEmpty(labels)) {
                this.userLabels = null;
            } else {
                this.userLabels = new ArrayList<>(Arrays.asList(labels));
            }
        }
    }

    /**
     * Stores the given list as is, with no splitting or copy.
     */
    public void setUserLabels(List<String> userLabels) {
        this.userLabels = userLabels;
    }
}
