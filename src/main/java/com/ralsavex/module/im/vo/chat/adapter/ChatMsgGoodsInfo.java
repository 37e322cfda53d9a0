/*
 * A goods-share message with type code 6 that maps a MessageVo's goods columns to fields and back.
 * The constructor copies the title, picture, price, price in cents, id and metric. Through
 * MessageVoWrapperGoodsInfo it then decodes the raw JSON of the share button and the hunter into
 * ChatGoodsShareParams objects. generate writes the goods columns back and re-encodes the share
 * button into the wrapper. The preview text depends only on whether the message was received or
 * sent.
 */
package com.ralsavex.module.im.vo.chat.adapter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperGoodsInfo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;

import app.common.util.ServiceLocator;
import com.ralsavex.hunter.R;

/**
 * 聊天消息类 - 商品信息
 */
@Keep
public class ChatMsgGoodsInfo extends ChatMsgBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 商品ID */
    private String goodsId;
    /** 标题 */
    private String goodsTitle;
    /** 商品图片 */
    private String goodsPic;
    /** 价格 */
    private String goodsPrice;
    /** 价格_分 */
    private String goodsPrice_f;
    /** 统计数据 */
    private String metric;
    /**
     * Decoded from the wrapper's raw JSON, and null when the row yields no wrapper.
     */
    private ChatGoodsShareParams.ComBtn comBtn;
    private ChatGoodsShareParams.Hunter hunter;

    public ChatMsgGoodsInfo(MessageVo entity){
        super(entity);
        if(entity != null){
            setGoodsTitle(entity.getGoodsTitle());
            setGoodsPic(entity.getGoodsPic());
            setGoodsPrice(entity.getGoodsPrice());
            // goodsPrice_f is read from, and written to, the cent price column, a separate string
            // from goodsPrice.
            setGoodsPrice_f(entity.getGoodsPriceCent());
            setGoodsId(entity.getGoodsId());
            setMetric(entity.getGoodsMetric());

            // When no wrapper is available for this row, comBtn and hunter stay null.
            MessageVoWrapperGoodsInfo wrapperGoodsInfo = MessageVoWrapperGoodsInfo.getInstance(entity);
            if(wrapperGoodsInfo != null){
                setComBtn(ServiceLocator.getJsonUtil().fromJson3(wrapperGoodsInfo.getComBtnRaw(), ChatGoodsShareParams.ComBtn.class));
                setHunter(ServiceLocator.getJsonUtil().fromJson3(wrapperGoodsInfo.getHunterRaw(), ChatGoodsShareParams.Hunter.class));
            }
        }
    }

    @Nullable
    public static ChatMsgGoodsInfo check(ChatMsgBase info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 26216, new Class[]{ChatMsgBase.class}, ChatMsgGoodsInfo.class);
        if(result.isSupported){
            return (ChatMsgGoodsInfo) result.result;
        }

        // Returns the same object narrowed to this class, or null for null input or any other type
        // code.
        if (info != null && 6 == info.getType()) {
            return (ChatMsgGoodsInfo) info;
        }

        return null;
    }

    @Override
    public MessageVo generate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26217, new Class[0], MessageVo.class);
        if(result.isSupported){
            return (MessageVo) result.result;
        }

        MessageVo entity = super.generate();
        entity.setGoodsId(getGoodsId());
        entity.setGoodsTitle(getGoodsTitle());
        entity.setGoodsPic(getGoodsPic());
        entity.setGoodsPrice(getGoodsPrice());
        entity.setGoodsPriceCent(getGoodsPrice_f());
        entity.setGoodsMetric(getMetric());

        // The wrapper is looked up again on the freshly generated entity, so the button JSON is
        // attached to that entity.
        MessageVoWrapperGoodsInfo wrapperGoodsInfo = MessageVoWrapperGoodsInfo.getInstance(entity);
        // With no share button, nothing is written to the wrapper.
        if(wrapperGoodsInfo != null && comBtn != null){
            wrapperGoodsInfo.setComBtnRaw(ServiceLocator.getJsonUtil().toJson3(comBtn));
        }

        return entity;
    }

    @Override
    public String getTextContentFormatted(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26218, new Class[0], String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }

        String result = null;
        // Received and sent messages use different resource strings, and no goods data goes into
        // the preview.
        if(isReceived()){
            result = ServiceLocator.getResourceUtil().getString(R.string.goods_info_message_content_received);
        }else{
            result = ServiceLocator.getResourceUtil().getString(R.string.goods_info_message_content_send);
        }

        return result;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsPrice_f(String goodsPrice_f) {
        this.goodsPrice_f = goodsPrice_f;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setHunter(ChatGoodsShareParams.Hunter hunter) {
        this.hunter = hunter;
    }

    public void setComBtn(ChatGoodsShareParams.ComBtn comBtn) {
        this.comBtn = comBtn;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsPrice_f() {
        return goodsPrice_f;
    }

    public String getMetric() {
        return metric;
    }

    public ChatGoodsShareParams.Hunter getHunter() {
        return hunter;
    }

    public ChatGoodsShareParams.ComBtn getComBtn() {
        return comBtn;
    }
}
