/*
 * Defines the getBusinessInfoForInfo request on the untyped IRequestDefinerImpl base, so no
 * response type is fixed here. After the usual PatchProxy check, location writes a coordinate pair
 * into the body in one addBodyMap call.
 */
package com.ralsavex.shortvideo.request2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.shortvideo.image.ShortVideoConfig;

import java.util.HashMap;

public class BusinessInfoRequest extends IRequestDefinerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35589, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ShortVideoConfig.serverUrl+"getBusinessInfoForInfo";
    }

    public BusinessInfoRequest location(double lat, double lon) {
        // The doubles are boxed into Double objects for the proxy's argument array, while
        // Double.TYPE marks the declared parameters as primitive.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(lat), new Double(lon)}, this, changeQuickRedirect, false, 35590, new Class[]{Double.TYPE, Double.TYPE}, BusinessInfoRequest.class);
        if (result.isSupported) {
            return (BusinessInfoRequest) result.result;
        }
        if (entity != null) {
            // String.valueOf gives the decimal text, so lat 31.2 and lon 121.5 become olat "31.2"
            // and olon "121.5". Nothing is added when entity is null.
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("olat", String.valueOf(lat));
            bodyMap.put("olon", String.valueOf(lon));
            entity.addBodyMap(bodyMap);
        }
        return this;
    }
}
