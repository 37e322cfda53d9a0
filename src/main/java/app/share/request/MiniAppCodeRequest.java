/*
 * Describes a request whose response is parsed as MiniAppCodeVo. url() targets getminiappurl under
 * AppConfig.baseUrl, and two chained setters put infoId and metric into the body.
 */
package app.share.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.vo.MiniAppCodeVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.init.AppConfig;

public class MiniAppCodeRequest extends ITypeableRequestDefiner<MiniAppCodeVo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 2967, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // This is plain concatenation, so baseUrl must end with "/"; with the empty default, the
        // URL is just "getminiappurl".
        return AppConfig.baseUrl + "getminiappurl";
    }

    /**
     * 设置信息ID
     *
     * @param infoId infoId
     */
    public MiniAppCodeRequest setInfoId(String infoId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect, false, 2968, new Class[]{String.class}, MiniAppCodeRequest.class);
        if (proxyResult.isSupported) {
            return (MiniAppCodeRequest) proxyResult.result;
        }
        // Without a request entity, the value is dropped silently and this is still returned,
        // keeping call chains intact.
        if (entity == null) {
            return this;
        }
        // Unlike the short-link and share-link setters, there is no emptiness check here, so null
        // or "" reaches addBody as given.
        entity.addBody("infoId", infoId);
        return this;
    }

    /**
     * 设置 metric
     *
     * @param metric metric
     */
    public MiniAppCodeRequest setMetric(String metric) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{metric}, this, changeQuickRedirect,
                false, 2970, new Class[]{String.class}, MiniAppCodeRequest.class);
        if (proxyResult.isSupported) {
            return (MiniAppCodeRequest) proxyResult.result;
        }
        // The same silent skip applies when entity is null.
        if (entity == null) {
            return this;
        }
        entity.addBody("metric", metric);
        return this;
    }
}
