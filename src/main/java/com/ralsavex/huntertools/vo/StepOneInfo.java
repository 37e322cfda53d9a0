/*
 * Represents one titled step entry whose body is a list of StepTwoInfo lines, plus a boolean flag
 * read by isShowChild and written by setShowChild.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class StepOneInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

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

    /**
     * Starts false, so a new entry reports isShowChild() as false until setShowChild(true) is
     * called.
     */
    private boolean isShowChild = false;
    private List<StepTwoInfo> body;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17005, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The printed label is HelpInfo, and isShowChild is not included, so log lines for this
        // class show only body and title.
        return "HelpInfo{" +
                "body=" + body +
                ", title='" + title + '\'' +
                '}';
    }

    private String title;
}
