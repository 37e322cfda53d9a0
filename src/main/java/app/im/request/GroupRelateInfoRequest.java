/*
 * Builds the getgrouprelateinfo request, typed to GroupRelateInfoVo; its one setter packs a list
 * of Relationship entries into a single body field. As in the sibling requests, PatchProxy may
 * supply each method's result in place of its body.
 */
package app.im.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.vo.Relationship;
import com.ralsavex.module.im.vo.chat.GroupRelateInfoVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;
import app.common.util.ServiceLocator;
import app.net.config.AppConfig;

import java.util.List;

public class GroupRelateInfoRequest extends ITypeableRequestDefiner<GroupRelateInfoVo> {

	public static ChangeQuickRedirect changeQuickRedirect;

	public GroupRelateInfoRequest setUidGroupIds(List<Relationship> uidGroupIds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uidGroupIds}, this, changeQuickRedirect,false,24578,new Class[]{List.class},GroupRelateInfoRequest.class);
        if (proxyResult.isSupported){
            return (GroupRelateInfoRequest)proxyResult.result;
        }
		// A null or empty list maps to null, and the guard below then skips the field, so the key
		// is sent only for a non-empty list. Otherwise the value is List.toString(), which
		// brackets and comma-joins each element's own toString.
		String strUidGroupIds = ServiceLocator.getListUtil().isEmpty(uidGroupIds) ? null : uidGroupIds.toString();
		if(this.entity != null && !ServiceLocator.getStringHelper().isEmpty(strUidGroupIds, false)) {
			entity.addBody("uidgroupids", strUidGroupIds);
		}
		return this;
	}
	
	@Override
	public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,false,24577,new Class[]{},String.class);
        if (proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return AppConfig.transferUrl + "getgrouprelateinfo";
	}

}
