/*
 * Builds a sensitive-word check request to checkcontent under AppConfig.transferUrl. It sends the
 * text and a numeric source and expects a BannedVo reply.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.module.im.vo.BannedVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * 敏感词检测
 */

public class CheckContentRequest extends ITypeableRequestDefiner<BannedVo> {

    @Override
    public String url() {
        return AppConfig.transferUrl + "checkcontent";
    }

    /**
     * 需要检测的内容
     */
    public CheckContentRequest setContent(String content) {
        if (entity != null) {
            entity.addBody("content", content);
        }
        return this;
    }

    /**
     * 检测来源
     */
    public CheckContentRequest source(int source) {
        if (entity != null) {
            // The source number goes into the body as a decimal string, and nothing is written
            // when entity is null.
            entity.addBody("source", String.valueOf(source));
        }
        return this;
    }
}
