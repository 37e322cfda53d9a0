/*
 * Describes the quickstaticconfig request, typed to RespQuickStaticConfig. It adds no body fields,
 * so url() is its only method, and its PatchProxy hook may return a replacement URL before the
 * default is built.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.vo.RespQuickStaticConfig;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import app.net.config.AppConfig;

public class QuickStaticConfigRequest extends ITypeableRequestDefiner<RespQuickStaticConfig> {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24604,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return AppConfig.transferUrl + "quickstaticconfig";
    }


}
