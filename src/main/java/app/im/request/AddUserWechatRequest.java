/*
 * Builds a request to the adduserwechat endpoint under AppConfig.transferUrl. Chained setters fill
 * the body with WeChat, QQ and mobile values, and the response type is left as Object.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * 新增用户微信信息
 */
public class AddUserWechatRequest extends ITypeableRequestDefiner<Object> {

    @Override
    public String url() {
        return AppConfig.transferUrl + "adduserwechat";
    }

    /**
     * 微信号
     */
    public AddUserWechatRequest setWechat(String wechat){
        // With no inherited entity the value is dropped without error, and the chain still
        // continues.
        if(entity != null){
            entity.addBody("wechat", wechat);
        }
        return this;
    }

    /**
     * qq号
     */
    public AddUserWechatRequest setQq(String qq){
        if(entity != null){
            entity.addBody("qq", qq);
        }
        return this;
    }

    /**
     * 联系方式号
     */
    public AddUserWechatRequest setMobile(String mobile){
        if(entity != null){
            entity.addBody("mobile", mobile);
        }
        return this;
    }
}
