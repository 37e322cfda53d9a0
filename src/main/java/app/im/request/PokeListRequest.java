/*
 * Requests the poke message list from the getpokemessages endpoint, with replies typed as
 * PokeMsgVo. setSceneType adds the only body field, and adds nothing when the inherited entity is
 * null.
 */
package app.im.request;

import com.ralsavex.module.im.vo.PokeMsgVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

/**
 * poke 消息列表请求
 */
public class PokeListRequest extends ITypeableRequestDefiner<PokeMsgVo> {
    @Override
    public String url() {
        return AppConfig.transferUrl + "getpokemessages";
    }

    public PokeListRequest setSceneType(String sceneType) {
        if (entity != null) {
            entity.addBody("scenetype", sceneType);
        }
        return this;
    }
}
