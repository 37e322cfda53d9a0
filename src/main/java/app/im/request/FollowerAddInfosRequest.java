/*
 * Builds the request for the getfolloweraddinfos endpoint, typed to GetFollowerAddInfosResp: the
 * two paging setters write into the inherited entity, and url() names the target. Each method
 * first asks PatchProxy whether changeQuickRedirect holds a replacement for it, and if so returns
 * that result without running its own body.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.vo.GetFollowerAddInfosResp;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import app.net.config.AppConfig;

public class FollowerAddInfosRequest extends ITypeableRequestDefiner<GetFollowerAddInfosResp> {

	public static ChangeQuickRedirect changeQuickRedirect;

	public FollowerAddInfosRequest setPageNumber(int pageNumber) {
		// The int is sent as its decimal text, so page 3 becomes the body value "3". When entity
		// is null nothing is written, but this is still returned so chained calls keep working.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageNumber)}, this, changeQuickRedirect,false,24542,new Class[]{int.class},FollowerAddInfosRequest.class);
        if (proxyResult.isSupported){
            return (FollowerAddInfosRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("pagenumber", String.valueOf(pageNumber));
		}
		return this;
	}

	public FollowerAddInfosRequest setPageSize(int pageSize) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageSize)}, this, changeQuickRedirect,false,24543,new Class[]{int.class},FollowerAddInfosRequest.class);
        if (proxyResult.isSupported){
            return (FollowerAddInfosRequest)proxyResult.result;
        }
		if(this.entity != null) {
			entity.addBody("pagesize", String.valueOf(pageSize));
		}
		return this;
	}
	
	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24544,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        // The suffix is appended with no separator, so transferUrl must already supply any slash
        // the path needs.
        return AppConfig.transferUrl + "getfolloweraddinfos";
	}

}
