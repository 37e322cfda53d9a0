package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.ralsavex.base.bean.OrderYpVo;
import com.ralsavex.base.bean.ServicePromptVo;
import com.ralsavex.baselib.module.order.OrderBtnDealerVo;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import java.util.List;

/**
 * Goods shown at the top of a chat: price, pictures, seller, order state, the flags that shape the card, and the server-configured buttons and tips.
 */
@Keep
public class ChatGoodsVo {

    private long goodsId;
    private String goodsTitle;
    private String goodsDesc;
    private int goodsPrice;
    private int goodsOriginalPrice;
    private String goodsPrice_f;
    private String goodsOriginalPrice_f;
    private int goodsStatus;
    private List<String> goodsImageUrlList;
    private String orderId;
    private long sellerId;
    private String nickName;
    private String portrait;
    private int freight;
    private boolean blockOpposite;
    private boolean blockedByOpposite;
    private String guideUrl;
    private OrderYpVo[] presentsList;
    private String contactPromptTitle;
    private String contactPromptContent;
    private int contactPromptType;
    private String showPhoneNumber;
    private int isAuthenticationUser;
    private String[] serviceIds;
    private ChatInfoRiskTipVo[] infoRiskTip;
    private String metric;
    private String firstMetric;
    private ChatGroupData groupData;
    private boolean noPrice;
    private String noPriceTitle;
    private String infoCateId;
    private String spamMsg;
    private String orderStatus;
    private boolean edit;
    private boolean editPics;
    private boolean editVideo;
    private UserPunishVo alertWinInfo;
    private String orderTipText;
    private String orderTipPic;
    private String orderMd5;
    private OrderBtnDealerVo orderBtnDealerVo;
    private ContactPhoneInfo contactPhone;
    private ServicePromptVo servicePrompt;
    private List<String> quickHint;
    private ChatPokeVo poke;
    private String orderInfoNum;
    private String zzCreditImage;
    private IMLabelVo labelPosition;
    private FloatToolInfo floatTool;
    private ButtonSettingsVo buttonSettings;
    private boolean buyButtonState;
    private boolean defaultReply;
    private String portraitJumpUrl;
    private String selfPortraitJumpUrl;
    private String selfNickName;
    private String selfPortrait;
    private String otherNickName;
    private String otherPortrait;
    private CommonButtonVo commonButtonVo;
    private String buttonTitle;
    private String buttonJumpUrl;
    private String coterieId;
    private long timestamp;
    private String targetUrl;
    private String extend;

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    public void setGoodsOriginalPrice(int goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }

    public String getGoodsPrice_f() {
        return goodsPrice_f;
    }

    public void setGoodsPrice_f(String goodsPrice_f) {
        this.goodsPrice_f = goodsPrice_f;
    }

    public String getGoodsOriginalPrice_f() {
        return goodsOriginalPrice_f;
    }

    public void setGoodsOriginalPrice_f(String goodsOriginalPrice_f) {
        this.goodsOriginalPrice_f = goodsOriginalPrice_f;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public List<String> getGoodsImageUrlList() {
        return goodsImageUrlList;
    }

    public void setGoodsImageUrlList(List<String> goodsImageUrlList) {
        this.goodsImageUrlList = goodsImageUrlList;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** True when the goods has an order ("0" and empty mean none). */
    public boolean hasOrder() {
        return orderId != null && orderId.length() > 0 && !"0".equals(orderId);
    }

    /** True when the signed-in user is this goods' seller. */
    public boolean imSeller() {
        return com.ralsavex.im.sdk.core.model.UserInfo2.getInstance().getUid() == sellerId;
    }

    /** True when the signed-in user is not this goods' seller, i.e. the buyer side of the chat. */
    public boolean imBuyer() {
        return !imSeller();
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public boolean isBlockOpposite() {
        return blockOpposite;
    }

    public void setBlockOpposite(boolean blockOpposite) {
        this.blockOpposite = blockOpposite;
    }

    public boolean isBlockedByOpposite() {
        return blockedByOpposite;
    }

    public void setBlockedByOpposite(boolean blockedByOpposite) {
        this.blockedByOpposite = blockedByOpposite;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public OrderYpVo[] getPresentsList() {
        return presentsList;
    }

    public void setPresentsList(OrderYpVo[] presentsList) {
        this.presentsList = presentsList;
    }

    public String getContactPromptTitle() {
        return contactPromptTitle;
    }

    public void setContactPromptTitle(String contactPromptTitle) {
        this.contactPromptTitle = contactPromptTitle;
    }

    public String getContactPromptContent() {
        return contactPromptContent;
    }

    public void setContactPromptContent(String contactPromptContent) {
        this.contactPromptContent = contactPromptContent;
    }

    public int getContactPromptType() {
        return contactPromptType;
    }

    public void setContactPromptType(int contactPromptType) {
        this.contactPromptType = contactPromptType;
    }

    public String getShowPhoneNumber() {
        return showPhoneNumber;
    }

    public void setShowPhoneNumber(String showPhoneNumber) {
        this.showPhoneNumber = showPhoneNumber;
    }

    public int getIsAuthenticationUser() {
        return isAuthenticationUser;
    }

    public void setIsAuthenticationUser(int isAuthenticationUser) {
        this.isAuthenticationUser = isAuthenticationUser;
    }

    public String[] getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(String[] serviceIds) {
        this.serviceIds = serviceIds;
    }

    public ChatInfoRiskTipVo[] getInfoRiskTip() {
        return infoRiskTip;
    }

    public void setInfoRiskTip(ChatInfoRiskTipVo[] infoRiskTip) {
        this.infoRiskTip = infoRiskTip;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public String getFirstMetric() {
        return firstMetric;
    }

    public void setFirstMetric(String firstMetric) {
        this.firstMetric = firstMetric;
    }

    public ChatGroupData getGroupData() {
        return groupData;
    }

    public void setGroupData(ChatGroupData groupData) {
        this.groupData = groupData;
    }

    public boolean isNoPrice() {
        return noPrice;
    }

    public void setNoPrice(boolean noPrice) {
        this.noPrice = noPrice;
    }

    public String getNoPriceTitle() {
        return noPriceTitle;
    }

    public void setNoPriceTitle(String noPriceTitle) {
        this.noPriceTitle = noPriceTitle;
    }

    public String getInfoCateId() {
        return infoCateId;
    }

    public void setInfoCateId(String infoCateId) {
        this.infoCateId = infoCateId;
    }

    public String getSpamMsg() {
        return spamMsg;
    }

    public void setSpamMsg(String spamMsg) {
        this.spamMsg = spamMsg;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isEditPics() {
        return editPics;
    }

    public void setEditPics(boolean editPics) {
        this.editPics = editPics;
    }

    public boolean isEditVideo() {
        return editVideo;
    }

    public void setEditVideo(boolean editVideo) {
        this.editVideo = editVideo;
    }

    public UserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public void setAlertWinInfo(UserPunishVo alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }

    public String getOrderTipText() {
        return orderTipText;
    }

    public void setOrderTipText(String orderTipText) {
        this.orderTipText = orderTipText;
    }

    public String getOrderTipPic() {
        return orderTipPic;
    }

    public void setOrderTipPic(String orderTipPic) {
        this.orderTipPic = orderTipPic;
    }

    public String getOrderMd5() {
        return orderMd5;
    }

    public void setOrderMd5(String orderMd5) {
        this.orderMd5 = orderMd5;
    }

    public OrderBtnDealerVo getOrderBtnDealerVo() {
        return orderBtnDealerVo;
    }

    public void setOrderBtnDealerVo(OrderBtnDealerVo orderBtnDealerVo) {
        this.orderBtnDealerVo = orderBtnDealerVo;
    }

    public ContactPhoneInfo getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(ContactPhoneInfo contactPhone) {
        this.contactPhone = contactPhone;
    }

    public ServicePromptVo getServicePrompt() {
        return servicePrompt;
    }

    public void setServicePrompt(ServicePromptVo servicePrompt) {
        this.servicePrompt = servicePrompt;
    }

    public List<String> getQuickHint() {
        return quickHint;
    }

    public void setQuickHint(List<String> quickHint) {
        this.quickHint = quickHint;
    }

    public ChatPokeVo getPoke() {
        return poke;
    }

    public void setPoke(ChatPokeVo poke) {
        this.poke = poke;
    }

    public String getOrderInfoNum() {
        return orderInfoNum;
    }

    public void setOrderInfoNum(String orderInfoNum) {
        this.orderInfoNum = orderInfoNum;
    }

    public String getZzCreditImage() {
        return zzCreditImage;
    }

    public void setZzCreditImage(String zzCreditImage) {
        this.zzCreditImage = zzCreditImage;
    }

    public IMLabelVo getLabelPosition() {
        return labelPosition;
    }

    public void setLabelPosition(IMLabelVo labelPosition) {
        this.labelPosition = labelPosition;
    }

    public FloatToolInfo getFloatTool() {
        return floatTool;
    }

    public void setFloatTool(FloatToolInfo floatTool) {
        this.floatTool = floatTool;
    }

    public ButtonSettingsVo getButtonSettings() {
        return buttonSettings;
    }

    public void setButtonSettings(ButtonSettingsVo buttonSettings) {
        this.buttonSettings = buttonSettings;
    }

    public boolean isBuyButtonState() {
        return buyButtonState;
    }

    public void setBuyButtonState(boolean buyButtonState) {
        this.buyButtonState = buyButtonState;
    }

    public boolean isDefaultReply() {
        return defaultReply;
    }

    public void setDefaultReply(boolean defaultReply) {
        this.defaultReply = defaultReply;
    }

    public String getPortraitJumpUrl() {
        return portraitJumpUrl;
    }

    public void setPortraitJumpUrl(String portraitJumpUrl) {
        this.portraitJumpUrl = portraitJumpUrl;
    }

    public String getSelfPortraitJumpUrl() {
        return selfPortraitJumpUrl;
    }

    public void setSelfPortraitJumpUrl(String selfPortraitJumpUrl) {
        this.selfPortraitJumpUrl = selfPortraitJumpUrl;
    }

    public String getSelfNickName() {
        return selfNickName;
    }

    public void setSelfNickName(String selfNickName) {
        this.selfNickName = selfNickName;
    }

    public String getSelfPortrait() {
        return selfPortrait;
    }

    public void setSelfPortrait(String selfPortrait) {
        this.selfPortrait = selfPortrait;
    }

    public String getOtherNickName() {
        return otherNickName;
    }

    public void setOtherNickName(String otherNickName) {
        this.otherNickName = otherNickName;
    }

    public String getOtherPortrait() {
        return otherPortrait;
    }

    public void setOtherPortrait(String otherPortrait) {
        this.otherPortrait = otherPortrait;
    }

    public CommonButtonVo getCommonButtonVo() {
        return commonButtonVo;
    }

    public void setCommonButtonVo(CommonButtonVo commonButtonVo) {
        this.commonButtonVo = commonButtonVo;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getButtonJumpUrl() {
        return buttonJumpUrl;
    }

    public void setButtonJumpUrl(String buttonJumpUrl) {
        this.buttonJumpUrl = buttonJumpUrl;
    }

    public String getCoterieId() {
        return coterieId;
    }

    public void setCoterieId(String coterieId) {
        this.coterieId = coterieId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /** First picture of the goods, or null. */
    public String getGoodsImageUrl() {
        return goodsImageUrlList == null || goodsImageUrlList.isEmpty() ? null : goodsImageUrlList.get(0);
    }

    /** orderInfoNum as a number; 0 when missing or not a number. */
    public int getOrderInfoNumber() {
        try {
            return orderInfoNum == null ? 0 : Integer.parseInt(orderInfoNum.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Contact card of the seller shown in chat. */
    @Keep
    public static class ContactPhoneInfo {
        public String name;
        public String phone;
        public String desc;
        public String headUrl;
        public String buttonText;
        public String extension;
        public boolean showLabelIcon;
    }

    /** Floating tool button shown over the chat. */
    @Keep
    public static class FloatToolInfo {
        public String icon;
        public String jumpUrl;
    }
}
