/*
 * Defines a request with no parameters to getbusinesscontactinfo under AppConfig.transferUrl, and
 * its reply is typed as RespGetBusinessContactInfoVo.
 */
package app.im.request;

import app.net.config.AppConfig;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

/**
 * 获取商家联系方式
 */

public class GetBusinessContactInfoRequest extends ITypeableRequestDefiner<RespGetBusinessContactInfoVo> {
    @Override
    public String url() {
        return AppConfig.transferUrl + "getbusinesscontactinfo";
    }
}
