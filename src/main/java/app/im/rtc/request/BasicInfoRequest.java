/*
 * Defines a typed network request whose response type is BasicInfoVo. url() appends the endpoint
 * name to ImConfig.BASE_URL, and the chained setters add queryuid and infoid fields to the
 * inherited entity. Each method first calls PatchProxy.proxy; when result.isSupported is true it
 * returns result.result in place of running its own body.
 */
package app.im.rtc.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.rtc.vo.BasicInfoVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.im.config.ImConfig;

public class BasicInfoRequest extends ITypeableRequestDefiner<BasicInfoVo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25722, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ImConfig.BASE_URL + "getbasicinfos";
    }

    public BasicInfoRequest setQueryUid(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 25723, new Class[]{String.class}, BasicInfoRequest.class);
        if (result.isSupported) {
            return (BasicInfoRequest) result.result;
        }
        // With a null entity the value is dropped and the chain still continues. A null uid is not
        // filtered here and goes to addBody as given.
        if (this.entity != null) {
            this.entity.addBody("queryuid", uid);
        }
        return this;
    }

    public BasicInfoRequest setInfoId(String infoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect, false, 25724, new Class[]{String.class}, BasicInfoRequest.class);
        if (result.isSupported) {
            return (BasicInfoRequest) result.result;
        }
        if (this.entity != null) {
            this.entity.addBody("infoid", infoId);
        }
        return this;
    }
}
