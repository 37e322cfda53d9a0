/*
 * Builds a commitusertag request under AppConfig.transferUrl. It submits a tag click for a user,
 * carrying the click id, the info id and the target uid, and the reply is typed Object.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * 提交用户标签
 */
public class CommitUserTagRequest extends ITypeableRequestDefiner<Object> {
    @Override
    public String url() {
        return AppConfig.transferUrl + "commitusertag";
    }



    /**
     * 点击的clickId
     */
    public CommitUserTagRequest setClickId(String clickId) {
        if (entity != null) {
            // These body keys use camelCase (clickId, infoId, toUid), unlike the lowercase keys
            // sent by ClickCreatePokeRequest.
            entity.addBody("clickId", clickId);
        }
        return this;
    }

    /**
     * 信息id
     */
    public CommitUserTagRequest setInfoId(String infoId) {
        if (entity != null) {
            entity.addBody("infoId", infoId);
        }
        return this;
    }

    /**
     * 标签作用对象的id
     */
    public CommitUserTagRequest setToUid(String toUid) {
        if (entity != null) {
            entity.addBody("toUid", toUid);
        }
        return this;
    }


}
