/*
 * Builds the getprivatephonedialog request from two identifiers, otherid and infoid, which
 * chainable setters write into the inherited entity. Each method returns a PatchProxy result when
 * changeQuickRedirect supports one, and runs its own body only otherwise.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import app.net.config.AppConfig;

public class PrivatePhoneDialogRequest extends IRequestDefinerImpl {

	public static ChangeQuickRedirect changeQuickRedirect;

	public PrivatePhoneDialogRequest setOtherId(String otherId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{otherId}, this, changeQuickRedirect,false,24572,new Class[]{String.class},PrivatePhoneDialogRequest.class);
        if (proxyResult.isSupported){
            return (PrivatePhoneDialogRequest)proxyResult.result;
        }
		// There is no emptiness check here: a null or empty otherId is passed to addBody as given.
		// A null entity makes the call a no-op that still returns this.
		if(this.entity != null) {
			entity.addBody("otherid", otherId);
		}
		return this;
	}

	public PrivatePhoneDialogRequest setInfoId(String infoId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect,false,24573,new Class[]{String.class},PrivatePhoneDialogRequest.class);
        if (proxyResult.isSupported){
            return (PrivatePhoneDialogRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("infoid", infoId);
		}
		return this;
	}

	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24571,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // The keys and setters match PrivatePhoneRequest exactly; only this path suffix differs
        // between the two.
        return AppConfig.transferUrl + "getprivatephonedialog";
	}

}
