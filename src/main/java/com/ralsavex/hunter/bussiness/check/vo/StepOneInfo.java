/*
 * Holds one titled section with its list of StepTwoInfo entries and a showChild flag, which starts
 * false and is read and written through isShowChild and setShowChild.
 */
package com.ralsavex.hunter.bussiness.check.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class StepOneInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<StepTwoInfo> body;
    private String title;
    /**
     * Left out of toString, so two entries differing only in this flag print alike.
     */
    private boolean isShowChild = false;

    public List<StepTwoInfo> getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowChild() {
        return isShowChild;
    }

    public void setBody(List<StepTwoInfo> body) {
        this.body = body;
    }

    public void setShowChild(boolean showChild) {
        isShowChild = showChild;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Robust hook: when a patch covers this method, the patched string is returned and the
        // body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4788, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The body list prints each StepTwoInfo through that class's own toString.
        return "HelpInfo{" +
                "body=" + body +
                ", title='" + title + '\'' +
                '}';
    }
}
