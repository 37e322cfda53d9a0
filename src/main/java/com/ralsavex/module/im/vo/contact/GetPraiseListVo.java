/*
 * Holds one page of a praise list response: the praise entries, a hasMore flag kept as a string,
 * and an interact tip holder. canLoadMore turns the flag into the boolean that paging code tests.
 */
package com.ralsavex.module.im.vo.contact;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.im.vo.PraisesItemVo;

import app.common.util.ServiceLocator;

import java.util.List;

@Keep
public class GetPraiseListVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Has no default value, so it stays null unless it is assigned.
     */
    private List<PraisesItemVo> praises;

    /**
     * Kept as a string; only the exact value "1" means more pages exist.
     */
    private String hasMore;

    private ContactsPatchHolder interactPriseTip;

    /**
     * True only for the exact string "1". Null, blank, "0" or "true" all give false. The isBlank
     * test runs first, so a null hasMore never reaches equals.
     */
    public boolean canLoadMore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26284, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !ServiceLocator.getStringUtils().isBlank(hasMore, false) && "1".equals(hasMore);
    }

    public String getHasMore() {
        return hasMore;
    }

    public String getInteractPriceTipText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26282, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (interactPriseTip != null) {
            throw null;
        }
        return "";
    }

    public String getInteractPriceTipUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                26283, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (interactPriseTip != null) {
            throw null;
        }
        return "";
    }

    public List<PraisesItemVo> getPraises() {
        return praises;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setPraises(List<PraisesItemVo> praises) {
        this.praises = praises;
    }

}
