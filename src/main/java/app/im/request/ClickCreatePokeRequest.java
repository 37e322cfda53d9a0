/*
 * Builds a request to clickcreatepokemessage under AppConfig.transferUrl that carries the other
 * user's uid, a scene type and an info id, and expects a CreatePokeMessageVo reply. The setters
 * can be chained in any order.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.module.im.vo.CreatePokeMessageVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * 点击创建戳一戳消息
 */
public class ClickCreatePokeRequest extends ITypeableRequestDefiner<CreatePokeMessageVo> {

    @Override
    public String url() {
        return AppConfig.transferUrl + "clickcreatepokemessage";
    }

    /**
     * 对方的uid
     */
    public ClickCreatePokeRequest setToUid(String toUid) {
        if (entity != null) {
            // The keys here are all lowercase (touid, scenetype, infoid), unlike the camelCase
            // keys in CommitUserTagRequest.
            entity.addBody("touid", toUid);
        }
        return this;
    }

    /**
     * 场景类型
     */
    public ClickCreatePokeRequest setSceneType(String sceneType) {
        if (entity != null) {
            entity.addBody("scenetype", sceneType);
        }
        return this;
    }

    /**
     * 信息id
     */
    public ClickCreatePokeRequest setInfoId(String infoId) {
        if (entity != null) {
            entity.addBody("infoid", infoId);
        }
        return this;
    }
}
