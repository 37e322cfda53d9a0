/*
 * Builds the getuserwechat request, typed to GetUserWechatResponse, with two chainable setters
 * that write from and card into the inherited entity. Each method returns PatchProxy's result when
 * changeQuickRedirect supports one, and otherwise runs its own body.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import app.net.config.AppConfig;

public class UserWechatRequest extends ITypeableRequestDefiner<GetUserWechatResponse> {

	public static ChangeQuickRedirect changeQuickRedirect;

	public UserWechatRequest setFrom(String from) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect,false,24575,new Class[]{String.class},UserWechatRequest.class);
        if (proxyResult.isSupported){
            return (UserWechatRequest)proxyResult.result;
        }
		// Neither setter filters null or empty input; each value goes to addBody unchanged. With a
		// null entity the call does nothing but return this.
		if(this.entity != null) {
			entity.addBody("from", from);
		}
		return this;
	}

	public UserWechatRequest setCard(String card) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{card}, this, changeQuickRedirect,false,24576,new Class[]{String.class},UserWechatRequest.class);
        if (proxyResult.isSupported){
            return (UserWechatRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("card", card);
		}
		return this;
	}
	
	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24574,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // The suffix is appended directly to transferUrl, with no separator inserted.
        return AppConfig.transferUrl + "getuserwechat";
	}

}
