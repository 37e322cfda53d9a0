/*
 * Builds the getprivatephone request with the same otherid and infoid body fields as
 * PrivatePhoneDialogRequest, differing only in the endpoint path. The setters write into the
 * inherited entity and return this. Each method defers to PatchProxy first when
 * changeQuickRedirect supports a redirect.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import app.net.config.AppConfig;

public class PrivatePhoneRequest extends IRequestDefinerImpl {

	public static ChangeQuickRedirect changeQuickRedirect;

	public PrivatePhoneRequest setOtherId(String otherId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{otherId}, this, changeQuickRedirect,false,24569,new Class[]{String.class},PrivatePhoneRequest.class);
        if (proxyResult.isSupported){
            return (PrivatePhoneRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("otherid", otherId);
		}
		return this;
	}

	public PrivatePhoneRequest setInfoId(String infoId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect,false,24570,new Class[]{String.class},PrivatePhoneRequest.class);
        if (proxyResult.isSupported){
            return (PrivatePhoneRequest)proxyResult.result;
        }
		// The key is lowercase infoid here, whereas InfoSimpleDetailRequest sends infoId. The
		// value goes to addBody unchecked, so null or "" is not filtered.
		if(this.entity != null) {
			entity.addBody("infoid", infoId);
		}
		return this;
	}

	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24568,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // transferUrl is concatenated directly with the suffix, with no separator inserted.
        return AppConfig.transferUrl + "getprivatephone";
	}

}
