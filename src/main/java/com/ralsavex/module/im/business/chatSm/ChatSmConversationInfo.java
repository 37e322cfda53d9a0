/*
 * Mutable holder for one conversation: targetUid and smSonUid, the chat type, and the goods,
 * seller and buyer details that the other classes read from it.
 */
package com.ralsavex.module.im.business.chatSm;

import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

/**
 * 会话信息
 */
public class ChatSmConversationInfo {
    public long targetUid;
    public long smSonUid;
    public int chatType;
    /**
     * 商品信息
     */
    public ChatGoodsVo goodsInfo;
    /**
     * 卖家信息
     */
    public UserBaseVo sellerInfo;
    /**
     * 买家信息
     */
    public UserBaseVo buyerInfo;
}
