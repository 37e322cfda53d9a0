/*
 * Builds the quickhintsets request, whose single body field, infoid, is set through a chainable
 * setter on the inherited entity. Both methods return a PatchProxy result instead of running when
 * changeQuickRedirect supports one.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import app.net.config.AppConfig;

/**
 * 快捷回复语集合接口
 */
public class QuickHintSetsRequest extends ITypeableRequestDefiner {

	public static ChangeQuickRedirect changeQuickRedirect;


	public QuickHintSetsRequest setInfoId(String infoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect,false,24603,new Class[]{String.class},QuickHintSetsRequest.class);
        if (proxyResult.isSupported){
            return (QuickHintSetsRequest)proxyResult.result;
        }
		// With a null entity the id is dropped silently and this is still returned. The value
		// itself is not checked for null or empty.
		if(this.entity != null) {
			entity.addBody("infoid", infoId);
		}
		return this;
	}

	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24602,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return AppConfig.transferUrl  + "quickhintsets";
	}

}
