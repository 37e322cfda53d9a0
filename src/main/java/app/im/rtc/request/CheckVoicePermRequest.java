/*
 * Builds a typed request to the checkvoicecallperm endpoint under ImConfig.BASE_URL, with
 * CheckVoiceVo as the response type. Callers chain setInfoId, setToUid and setType to add infoid,
 * touid and type fields to the inherited entity, and each setter returns this. Every method first
 * goes through PatchProxy.proxy and returns the patched result whenever isSupported is true.
 */
package app.im.rtc.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.rtc.vo.CheckVoiceVo;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import app.im.config.ImConfig;

public class CheckVoicePermRequest extends ITypeableRequestDefiner<CheckVoiceVo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25718, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ImConfig.BASE_URL + "checkvoicecallperm";
    }

    public CheckVoicePermRequest setInfoId(String infoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoId}, this, changeQuickRedirect, false, 25719, new Class[]{String.class}, CheckVoicePermRequest.class);
        if (result.isSupported) {
            return (CheckVoicePermRequest) result.result;
        }
        // When entity is null, nothing is recorded, but this is still returned, so the chain keeps
        // going.
        if (this.entity != null) {
            this.entity.addBody("infoid", infoId);
        }
        return this;
    }

    public CheckVoicePermRequest setToUid(String toUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{toUid}, this, changeQuickRedirect, false, 25720, new Class[]{String.class}, CheckVoicePermRequest.class);
        if (result.isSupported) {
            return (CheckVoicePermRequest) result.result;
        }
        if (this.entity != null) {
            this.entity.addBody("touid", toUid);
        }
        return this;
    }

    public CheckVoicePermRequest setType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 25721, new Class[]{String.class}, CheckVoicePermRequest.class);
        if (result.isSupported) {
            return (CheckVoicePermRequest) result.result;
        }
        // Unlike the other two setters, a null type is skipped rather than passed on, so the
        // request then carries no type field at all.
        if (this.entity != null && type != null) {
            this.entity.addBody("type", type);
        }
        return this;
    }
}
