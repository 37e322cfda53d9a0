/*
 * Builds a typed request for a single product card: withInfoId and withMetric each add one body
 * field and return this for chaining, and url builds the product-card path from
 * AppConfig.imBaseUrl at call time.
 */
package im.hunter.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.hunter.response.RespGetProductCard;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.net.config.AppConfig;

public class ProductCardRequest extends ITypeableRequestDefiner<RespGetProductCard> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProductCardRequest withInfoId(String infoId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect, false, 25572, new Class[]{String.class}, ProductCardRequest.class);
        if (proxy.isSupported) {
            return (ProductCardRequest) proxy.result;
        }
        // This is skipped only when entity is null; unlike the id-list request, a null infoId is
        // still passed to addBody.
        if (entity != null) {
            entity.addBody("infoId", infoId);
        }
        return this;
    }

    public ProductCardRequest withMetric(String metric) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect, false, 25573, new Class[]{String.class}, ProductCardRequest.class);
        if (proxy.isSupported) {
            return (ProductCardRequest) proxy.result;
        }
        // Works the same way as withInfoId; each method adds only its own key, so this class
        // imposes no order between the two calls.
        if (entity != null) {
            entity.addBody("metric", metric);
        }
        return this;
    }

    @Override
    public String url() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25571, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Shares imBaseUrl with the chat-page request, so both follow whatever ImInitializer
        // stored there.
        return AppConfig.imBaseUrl + "ypofflinemart/getProductCard";
    }
}
