/*
 * Builds the request that creates a poke message, with replies typed as CreatePokeMessageVo. url()
 * picks the createpokemessage endpoint, and chained setters fill the inherited entity's body one
 * field at a time before the request is sent.
 */
package app.im.request;

import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

/**
 * 创建 poke 消息请求
 */
public class CreatePokeRequest extends ITypeableRequestDefiner<CreatePokeMessageVo> {
    /**
     * The endpoint path is appended to AppConfig.transferUrl.
     */
    @Override
    public String url() {
        return AppConfig.transferUrl + "createpokemessage";
    }

    /**
     * Every setter here follows one pattern. The value is added under its lowercase key only when
     * the inherited entity is non-null; otherwise nothing is added. Each setter returns this, so
     * setters can be chained.
     */
    public CreatePokeRequest setToUid(String toUid) {
        if (entity != null) {
            entity.addBody("touid", toUid);
        }
        return this;
    }

    public CreatePokeRequest setMessageId(String msgId) {
        if (entity != null) {
            entity.addBody("messageid", msgId);
        }
        return this;
    }

    public CreatePokeRequest setNotifyTime(String notifyTime) {
        if (entity != null) {
            entity.addBody("notifytime", notifyTime);
        }
        return this;
    }

    public CreatePokeRequest setNotifyType(String notifyType) {
        if (entity != null) {
            entity.addBody("notifytype", notifyType);
        }
        return this;
    }

    public CreatePokeRequest setSceneType(String sceneType) {
        if (entity != null) {
            entity.addBody("scenetype", sceneType);
        }
        return this;
    }

    public CreatePokeRequest setInfoId(String infoId) {
        if (entity != null) {
            entity.addBody("infoid", infoId);
        }
        return this;
    }

    public CreatePokeRequest setCoterieId(String coterieId) {
        if (entity != null) {
            entity.addBody("coterieid", coterieId);
        }
        return this;
    }
}
