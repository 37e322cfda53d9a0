/*
 * Builds a typed request for chat-page product info: withInfoIds adds the ids to the request body
 * as a single infoIds field, and url points at the product-info path under AppConfig.imBaseUrl.
 */
package im.hunter.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.hunter.response.RespGetChatPageProductsInfo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.common.util.ServiceLocator;
import app.net.config.AppConfig;

import java.util.Collection;

public class ChatPageProductsRequest extends ITypeableRequestDefiner<RespGetChatPageProductsInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatPageProductsRequest withInfoIds(Collection<String> infoIds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{infoIds}, this, changeQuickRedirect, false, 25570, new Class[]{Collection.class}, ChatPageProductsRequest.class);
        if (proxy.isSupported) {
            return (ChatPageProductsRequest) proxy.result;
        }
        // Nothing is added when entity or infoIds is null; otherwise the whole collection is
        // joined with a comma separator into one body value.
        if (entity != null && infoIds != null) {
            entity.addBody("infoIds", ServiceLocator.getListUtil().join(infoIds, ","));
        }
        return this;
    }

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25569, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The URL is built on each call from the current imBaseUrl; if that field is still null,
        // string concatenation makes the result begin with "null".
        return AppConfig.imBaseUrl + "ypofflinemart/getChatPageProductsInfo";
    }
}
