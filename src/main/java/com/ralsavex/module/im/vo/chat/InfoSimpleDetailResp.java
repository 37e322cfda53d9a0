/*
 * Holds a simple item-detail response for a chat and converts it into a ChatGoodsVo through
 * transform. The fields have no getters here and are consumed by transform. It copies most of them
 * unchanged, turns "1"-style string flags and the integer block flag into booleans, splits quick
 * phrases into a list, and wraps the order's buttons and data when order detail is present.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.OrderYpVo;
import com.ralsavex.base.bean.ServicePromptVo;
import com.ralsavex.baselib.module.order.OrderBtnDealerVo;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.uilib.image.ImageSizes;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.UserPunishVo;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 简单产品信息请求返回数据实体
 */
@Keep
public class InfoSimpleDetailResp {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品状态
     */
    int status;

    /**
     * 交流栏按钮文案
     */
    private String buttonTitle;

    /**
     * 交流栏按钮跳转地址
     */
    private String buttonJumpUrl;
    /**
     * 卖家id
     */
    long uid;

    /**
     * 订单ID
     */
    String orderId;

    /**
     * 商品名字
     */
    String title;

    /**
     * 商品描述
     */
    String infoDescription;

    /**
     * 卖价
     */
    int nowPrice;

    /**
     * 原价
     */
    int oriPrice;

    /**
     * 卖价
     */
    private String nowPrice_f;

    /**
     * 原价
     */
    private String oriPrice_f;

    /**
     * 商品图
     */
    String pics;

    /**
     * 卖家昵称
     */
    String nickName;

    /**
     * 卖家头像
     */
    String portrait;

    /**
     * 邮费
     */
    int freight;

    /**
     * Passed unchanged to setGuideUrl in transform.
     */
    String guideUrl;

    /**
     * 是否被卖家拉黑 0 没有 1 拉黑了
     */
    int isBlock;

    /**
     * 赠送的小礼物
     */
    OrderYpVo[] presentsList;

    /**
     * 小礼物提示框标题
     */
    String contactPromptTitle;

    /**
     * 小礼物提示框内容
     */
    String contactPromptContent;

    /**
     * 是否显示电话号码
     */
    String showPhoneNumber;

    /**
     * Copied as an int; unlike isBlock it is not turned into a boolean.
     */
    int isAuthenticationUser;

    /**
     * 服务标签
     */
    String[] serviceIds;

    /**
     * 风险提示信息 多条信息
     */
    ChatInfoRiskTipVo[] infoRiskTip;


    String metric;

    /**
     * 组信息
     */
    ChatGroupData groupData;

    /**
     * 是否免费产品 "1" 表示免费
     */
    String isNoPrice;

    /**
     * 免费产品标题
     */
    String noPriceTitle;

    /**
     * 信息分类id
     */
    String cateId;

    /**
     * A plain string here, handed to setSpamMsg as is rather than parsed into ChatSpamMsgVo.
     */
    String spamMsg;

    /**
     * 订单状态主标题
     */
    String orderStatus;
    /**
     * 订单详情
     */
    OrderChatVo orderDetail;
    /**
     * 当前编辑状态：0，未编辑。 1，编辑中。
     */
    String isEdit;

    /**
     * 是否可编辑产品图片 0不能编辑 1可编辑
     */
    String isEditPics;

    /**
     * The same alert type ChatSpamBellVo carries; transform passes it through unchanged.
     */
    UserPunishVo alertWinInfo;

    /**
     * 交易所需联系电话
     */
    ChatGoodsVo.ContactPhoneInfo contactPhone;

    /**
     * 交易按钮类型
     */
    int contactPromptType;

    /**
     * 服务提示信息
     *
     * @see ServicePromptVo
     */
    private ServicePromptVo servicePrompt;

    /**
     * 是否被对方拉黑 0：没有 1:拉黑
     */
    private String isBlocked;

    /**
     * 是否可以编辑视频 0.否 1.是
     */
    private String isEditVideo;

    /**
     * 快捷短语，以竖线(|)分隔
     */
    private String quickHint;

    /**
     * 戳一戳 消息
     */
    private ChatPokeVo poke;

    private String orderInfoNum;

    /**
     * 信用图片路径
     */
    private String zzCreditImage;

    private IMLabelVo labelPosition;

    /**
     * 浮动的按钮
     */
    private ChatGoodsVo.FloatToolInfo floatTool;

    /**
     * 按钮配置区域
     */
    private ButtonSettingsVo buttonSettings;

    /**
     * 是否展示购买 为空或0：展示；其他：不展示
     */
    private String buyButtonState;


    /**
     * 是否设置默认消息：0.没有；1有
     */
    private String isSetDefaultReply;

    private String firstMetric;

    /**
     * 头像跳转url
     */
    private String portraitJumpUrl;

    /**
     * 自己的头像跳转url
     */
    private String selfPortraitJumpUrl;
    /**
     * 自己的昵称
     */
    private String selfNickName;

    /**
     * 自己的头像
     */
    private String selfPortrait;

    /**
     * 对方的昵称
     */
    private String otherNickName;

    /**
     * 对方的头像
     */
    private String otherPortrait;

    /**
     * 公共类下单状态按钮
     */
    private CommonButtonVo commonButton;

    /**
     * Builds a new ChatGoodsVo on every call and fills it from these fields. Flag strings become
     * booleans that are true only for "1". The order block is added only when orderDetail exists,
     * and quick phrases only when quickHint has text.
     */
    public ChatGoodsVo transform() {
        // A supporting Robust patch returns its own ChatGoodsVo, and none of the mapping below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false,
                26173, new Class[]{}, ChatGoodsVo.class
        );
        if (result.isSupported) {
            return (ChatGoodsVo) result.result;
        }
        ChatGoodsVo vo = new ChatGoodsVo();
        vo.setButtonTitle(buttonTitle);
        vo.setButtonJumpUrl(buttonJumpUrl);
        vo.setGoodsTitle(title);
        vo.setGoodsDesc(infoDescription);
        // Prices go across both as ints and as the preformatted _f strings; neither is derived
        // from the other here.
        vo.setGoodsPrice(nowPrice);
        vo.setGoodsOriginalPrice(oriPrice);
        vo.setGoodsPrice_f(nowPrice_f);
        vo.setGoodsOriginalPrice_f(oriPrice_f);
        vo.setGoodsStatus(status);
        // pics is one string; FrescoImageUtils.buildResizedUrlList builds the image url list from
        // it with ImageSizes.largeSize.
        vo.setGoodsImageUrlList(FrescoImageUtils.buildResizedUrlList(pics, ImageSizes.largeSize));
        vo.setOrderId(orderId);
        vo.setSellerId(uid);
        vo.setNickName(nickName);
        vo.setPortrait(portrait);
        vo.setFreight(freight);
        // Integer flag: only 1 means blocked by the seller; 0 or any other value gives false.
        vo.setBlockOpposite(isBlock == 1);
        vo.setGuideUrl(guideUrl);
        vo.setPresentsList(presentsList);
        vo.setContactPromptTitle(contactPromptTitle);
        vo.setContactPromptContent(contactPromptContent);
        vo.setShowPhoneNumber(showPhoneNumber);
        vo.setIsAuthenticationUser(isAuthenticationUser);
        vo.setServiceIds(serviceIds);
        vo.setInfoRiskTip(infoRiskTip);
        vo.setMetric(metric);
        vo.setGroupData(groupData);
        // Same "1"-only rule as the string flags below, so null or "0" marks a priced item.
        vo.setNoPrice("1".equals(isNoPrice));
        vo.setNoPriceTitle(noPriceTitle);
        vo.setInfoCateId(cateId);
        vo.setSpamMsg(spamMsg);
        vo.setOrderStatus(orderStatus);
        vo.setEdit("1".equals(isEdit));
        vo.setEditPics("1".equals(isEditPics));
        vo.setAlertWinInfo(alertWinInfo);
        // Without orderDetail the tip text, tip picture, md5 and button dealer are never set, so
        // the result keeps whatever defaults ChatGoodsVo has.
        if (orderDetail != null) {
            vo.setOrderTipText(orderDetail.getOrderTipText());
            vo.setOrderTipPic(orderDetail.getOrderTipPic());
            vo.setOrderMd5(orderDetail.getOrderMd5());
            // A fresh OrderBtnDealerVo bundles the order's button array with its order data, so
            // both reach the result as one object.
            OrderBtnDealerVo btnDealerVo = new OrderBtnDealerVo();
            btnDealerVo.setOrderButtonArr(orderDetail.getOrderButtonArr());
            btnDealerVo.setBaseOrderDealerVo(orderDetail.getOrderData());
            vo.setOrderBtnDealerVo(btnDealerVo);
        }
        vo.setContactPhone(contactPhone);
        vo.setContactPromptType(contactPromptType);
        vo.setServicePrompt(servicePrompt);
        // Distinct from isBlock above: this string flag, with "1" meaning blocked by the other
        // party, feeds setBlockedByOpposite, while the int feeds setBlockOpposite.
        vo.setBlockedByOpposite("1".equals(isBlocked));
        vo.setEditVideo("1".equals(isEditVideo));
        // The pipe is escaped because split takes a regex. "hi|ok|" gives [hi, ok] because
        // trailing empty parts are dropped, and "a||b" gives [a, , b]. The ArrayList copy makes
        // the list resizable, which Arrays.asList alone is not. When quickHint has no text,
        // setQuickHint is skipped.
        if (!ServiceLocator.stringUtil().isNullOrEmpty(quickHint, false)) {
            vo.setQuickHint(
                    new ArrayList<>(Arrays.asList(quickHint.split("\\|")))
            );
        }
        vo.setPoke(poke);
        vo.setOrderInfoNum(orderInfoNum);
        vo.setZzCreditImage(zzCreditImage);
        vo.setLabelPosition(labelPosition);
        vo.setFloatTool(floatTool);
        vo.setButtonSettings(buttonSettings);
        // Inverted sense: null or exactly "0" yields true, meaning the buy button shows; any other
        // value, such as "1" or "2", yields false.
        vo.setBuyButtonState(buyButtonState == null || "0".equals(buyButtonState));
        vo.setDefaultReply("1".equals(isSetDefaultReply));
        vo.setFirstMetric(firstMetric);
        vo.setPortraitJumpUrl(portraitJumpUrl);
        vo.setSelfPortraitJumpUrl(selfPortraitJumpUrl);

        // The own and other party's names and portraits are copied separately from nickName and
        // portrait above, which belong to the seller.
        vo.setSelfNickName(selfNickName);
        vo.setSelfPortrait(selfPortrait);
        vo.setOtherNickName(otherNickName);
        vo.setOtherPortrait(otherPortrait);
        vo.setCommonButtonVo(commonButton);

        return vo;
    }
}
