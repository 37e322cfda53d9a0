/*
 * Turns a stored MessageVo into a business-card chat message with type code 11. The constructor
 * reads the flat profile fields through MessageVoWrapperBusinessCard and splits the pipe-delimited
 * identity labels into a list. When a raw JSON payload is present, it also parses that payload as
 * RespGetBusinessContactInfoVo to fill the description, extra texts and call button. check lets
 * callers narrow a ChatMsgBase to this class by type code. getTextContentFormatted returns a fixed
 * summary string that differs for received and sent cards.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperBusinessCard;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

import java.util.List;

public class ChatMsgBusinessCard extends ChatMsgBase {
    /**
     * Static hook read by each PatchProxy.proxy call in this class. When the proxy result reports
     * isSupported, that result is returned and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户头像
     */
    private String headImgUrl;
    /**
     * 用户等级图标地址
     */
    private String userLevelImgUrl;

    /**
     * 用户身份标签列表
     */
    private List<String> userIdLabels;
    /**
     * 销售信息
     */
    private String salesInfo;
    /**
     * 经营品类信息
     */
    private String catesInfo;
    /**
     * 微信
     */
    private String wechat;
    /**
     * 电话
     */
    private String mobile;
    /**
     * 用户平均评分
     */
    private String avgScore;
    /**
     * 描述符合性
     */
    private String descScore;
    /**
     * 服务态度
     */
    private String attitudeScore;

    /**
     * 商家额外描述信息
     */
    private RespGetBusinessContactInfoVo.Descript descript;
    /**
     * 联系电话旁边展示的文案列表
     */
    private List<String> extList;
    /**
     * 电话和微信
     */
    private RespGetBusinessContactInfoVo.CallButton callButton;

    public ChatMsgBusinessCard(MessageVo messageVo) {
        super(messageVo);
        // getInstance may return null. In that case the base fields set by super remain, and every
        // card field declared here stays null.
        MessageVoWrapperBusinessCard wrapperBusinessCard = MessageVoWrapperBusinessCard.getInstance(messageVo);
        if (wrapperBusinessCard == null) {
            return;
        }
        nickname = wrapperBusinessCard.getNickname();
        headImgUrl = wrapperBusinessCard.getHeadImgUrl();
        userLevelImgUrl = wrapperBusinessCard.getUserLevelImgUrl();
        // Labels arrive as one string with pipe separators and are stored as a list in
        // userIdLabels.
        userIdLabels = ServiceLocator.collections().split(wrapperBusinessCard.getUserIdLabels(), "\\|");
        salesInfo = wrapperBusinessCard.getSalesInfo();
        catesInfo = wrapperBusinessCard.getCatesInfo();
        wechat = wrapperBusinessCard.getWechat();
        mobile = wrapperBusinessCard.getMobile();
        avgScore = wrapperBusinessCard.getAvgScore();
        descScore = wrapperBusinessCard.getDescScore();
        attitudeScore = wrapperBusinessCard.getAttitudeScore();

        // The JSON is parsed only when the raw text is not empty. If parsing yields null,
        // descript, extList and callButton stay null while the flat fields above remain filled.
        if (!ServiceLocator.strings().isEmpty(wrapperBusinessCard.getRaw(), false)) {
            RespGetBusinessContactInfoVo getBusinessContactInfoVo = ServiceLocator.json().fromJson(wrapperBusinessCard.getRaw(), RespGetBusinessContactInfoVo.class);
            if (getBusinessContactInfoVo != null) {
                descript = getBusinessContactInfoVo.descript;
                extList = getBusinessContactInfoVo.extList;
                callButton = getBusinessContactInfoVo.callButton;
            }
        }
    }

    @Nullable
    public static ChatMsgBusinessCard check(ChatMsgBase base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, null, changeQuickRedirect, true, 26199, new Class[]{ChatMsgBase.class}, ChatMsgBusinessCard.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBusinessCard) proxyResult.result;
        }
        // A type of 11 is the value this class returns from getType, and the cast below relies on
        // that pairing. Null input returns null rather than throwing.
        if (base == null || 11 != base.getType()) {
            return null;
        }
        return (ChatMsgBusinessCard) base;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String getTextContentFormatted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26200, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Picks the received or sent resource string by isReceived alone. No card field is
        // included in the summary text.
        return ServiceLocator.resources().getString(isReceived() ? R.string.chat_business_card_text_received : R.string.chat_business_card_text_send);
    }


}
