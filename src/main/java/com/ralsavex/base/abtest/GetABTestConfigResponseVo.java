/*
 * Response holder for a list of ABTestVo entries that can be copied. clone and cloneVo both end in
 * Object.clone, which makes a shallow copy, so the copy shares the same testdata list and its
 * entries.
 */
package com.ralsavex.base.abtest;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class GetABTestConfigResponseVo implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<ABTestVo> testdata;

    public List<ABTestVo> getTestdata() {
        return testdata;
    }

    public void setTestdata(List<ABTestVo> testdata) {
        this.testdata = testdata;
    }

    @Nullable
    public GetABTestConfigResponseVo cloneVo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81, new Class[0],
                GetABTestConfigResponseVo.class);
        if (result.isSupported) {
            return (GetABTestConfigResponseVo) result.result;
        }
        GetABTestConfigResponseVo vo = null;
        try {
            vo = ((GetABTestConfigResponseVo) super.clone());

        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable; if it did, the stack trace
            // would be printed and null returned.
            e.printStackTrace();
        }

        return vo;
    }

    @Nullable
    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0],
                Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Goes through cloneVo, so a patch on either method changes what clone returns.
        return cloneVo();
    }
}
