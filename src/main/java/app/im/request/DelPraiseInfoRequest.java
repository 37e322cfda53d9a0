/*
 * Builds a delpraiseinfo request under AppConfig.transferUrl that names one praise message by id
 * for deletion.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;

/**
 * 删除赞消息
 */

public class DelPraiseInfoRequest extends IRequestDefinerImpl {

    @Override
    public String url() {
        return AppConfig.transferUrl +"delpraiseinfo";
    }

    /**
     * 赞信息id
     *
     * @param praiseId 赞信息id
     */
    public DelPraiseInfoRequest setPraiseId(String praiseId) {
        if (entity != null) {
            // This is skipped without error when entity is null.
            entity.addBody("praiseId", praiseId);
        }
        return this;
    }
}
