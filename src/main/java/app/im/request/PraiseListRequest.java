/*
 * Builds the getpraiselist request, with three String setters that write pageSize, praiseType and
 * lastPraiseTimestamp into the inherited entity. Each method may be answered by PatchProxy through
 * changeQuickRedirect instead of running its body; otherwise each setter returns this for
 * chaining.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import app.net.config.AppConfig;

public class PraiseListRequest extends IRequestDefinerImpl {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Takes the page size as a String, unlike the int setter in FollowerAddInfosRequest, and uses
	 * the camelCase key pageSize rather than pagesize. The caller formats the number itself.
	 */
	public PraiseListRequest setPageSize(String pageSize) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageSize}, this, changeQuickRedirect,false,24599,new Class[]{String.class},PraiseListRequest.class);
        if (proxyResult.isSupported){
            return (PraiseListRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("pageSize", pageSize);
		}
		return this;
	}

	public PraiseListRequest setPraiseType(String praiseType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{praiseType}, this, changeQuickRedirect,false,24600,new Class[]{String.class},PraiseListRequest.class);
        if (proxyResult.isSupported){
            return (PraiseListRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("praiseType", praiseType);
		}
		return this;
	}
	
	/**
	 * None of these setters checks for null or empty input, so whatever string is given, including
	 * "", reaches addBody unchanged; only a null entity skips the write.
	 */
	public PraiseListRequest setLastPraiseTimestamp(String lastPraiseTimestamp) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lastPraiseTimestamp}, this, changeQuickRedirect,false,24601,new Class[]{String.class},PraiseListRequest.class);
        if (proxyResult.isSupported){
            return (PraiseListRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("lastPraiseTimestamp", lastPraiseTimestamp);
		}
		return this;
	}

	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24598,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return AppConfig.transferUrl + "getpraiselist";
	}

}
