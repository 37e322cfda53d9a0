package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.ralsavex.base.bean.ServicePromptVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息类 - 服务提示 (type 999). Title and text are the message's text columns; the service
 * id, the page it links to, its icon and highlighted keyword travel as JSON in the extend column.
 */
@Keep
public class ChatMsgServicePrompt extends ChatMsgBase {

    public static final int TYPE = 999;

    private String title;
    private String content;
    private String serviceId;
    private String routeUrl;
    private String iconUrl;
    private String keyword;

    public ChatMsgServicePrompt(MessageVo entity) {
        super(entity);
        if (entity != null) {
            title = entity.getTextContent();
            content = entity.getSupportText();
            String extend = entity.getExtend();
            if (extend != null && extend.length() > 0) {
                try {
                    JSONObject json = new JSONObject(extend);
                    serviceId = json.optString("serviceId", null);
                    routeUrl = json.optString("routeUrl", null);
                    iconUrl = json.optString("iconUrl", null);
                    keyword = json.optString("keyword", null);
                } catch (JSONException ignored) {
                    // A malformed extend leaves the extra fields empty.
                }
            }
        }
    }

    /**
     * A new service prompt for the chat with targetUid, built from the goods' service prompt; null
     * when the goods or its prompt is missing.
     */
    public static ChatMsgServicePrompt getInstance(long targetUid, ChatGoodsVo goodsVo) {
        if (goodsVo == null || goodsVo.getServicePrompt() == null) {
            return null;
        }
        ServicePromptVo vo = goodsVo.getServicePrompt();
        ChatMsgServicePrompt prompt = new ChatMsgServicePrompt(null);
        ChatMsgBase.addBaseParams(prompt, targetUid, goodsVo);
        prompt.setType(TYPE);
        prompt.title = vo.getTcPromptTitle();
        prompt.content = vo.getTcPromptContent();
        prompt.iconUrl = vo.getTcPromptIcon();
        prompt.keyword = vo.getTcPromptKeyword();
        prompt.routeUrl = vo.getTcPromptUrl();
        return prompt;
    }

    /** info as a service prompt, or null when it is another type. */
    public static ChatMsgServicePrompt check(ChatMsgBase info) {
        if (info instanceof ChatMsgServicePrompt && TYPE == info.getType()) {
            return (ChatMsgServicePrompt) info;
        }
        return null;
    }

    @Override
    public MessageVo generate() {
        MessageVo entity = super.generate();
        entity.setTextContent(title);
        entity.setSupportText(content);
        JSONObject json = new JSONObject();
        try {
            json.putOpt("serviceId", serviceId);
            json.putOpt("routeUrl", routeUrl);
            json.putOpt("iconUrl", iconUrl);
            json.putOpt("keyword", keyword);
        } catch (JSONException ignored) {
            // putOpt only fails for non-finite numbers.
        }
        entity.setExtend(json.toString());
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
