/*
 * Builds the getunreadpraisecount request with a single praiseType body field, the same key that
 * PraiseListRequest sends. Each method consults PatchProxy through changeQuickRedirect first and
 * returns its result when supported.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import app.net.config.AppConfig;

public class UnreadPraiseCountRequest extends IRequestDefinerImpl {

	public static ChangeQuickRedirect changeQuickRedirect;

	public UnreadPraiseCountRequest setPraiseType(String praiseType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{praiseType}, this, changeQuickRedirect,false,24558,new Class[]{String.class},UnreadPraiseCountRequest.class);
        if (proxyResult.isSupported){
            return (UnreadPraiseCountRequest)proxyResult.result;
        }
		// The type string reaches addBody as given, with no empty check. Only a null entity
		// prevents the write, and this is returned either way.
		if(this.entity != null) {
			entity.addBody("praiseType", praiseType);
		}
		return this;
	}
	
	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24557,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return AppConfig.transferUrl + "getunreadpraisecount";
	}

}
