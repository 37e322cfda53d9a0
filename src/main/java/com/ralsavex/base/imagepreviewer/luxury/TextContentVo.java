/*
 * Holds a text evaluation block for deserialisation: a title, top tip, a signal string and a list
 * of titled entries. Each entry can carry a tip icon URL, and isShowTip decides from that URL
 * whether the icon should appear. @Keep keeps the class and its nested class so field-based
 * mapping still finds them.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

@Keep
public class TextContentVo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This may be null when unset; callers passing it to an adapter get the list reference itself.
     */
    private List<EvaluationItem> evaluationItems;
    private String signal;
    private String title;
    private String topTip;

    public List<EvaluationItem> getEvaluationItems() {
        return evaluationItems;
    }

    public String getSignal() {
        return signal;
    }

    public String getTitle() {
        return title;
    }

    public String getTopTip() {
        return topTip;
    }

    public void setEvaluationItems(List<EvaluationItem> evaluationItems) {
        this.evaluationItems = evaluationItems;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    @Keep
    public static class EvaluationItem {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String content;
        private String tipIconUrl;
        private String title;

        /**
         * No-argument constructor for reflective creation; all fields stay null until set.
         */
        public EvaluationItem() {
        }

        public EvaluationItem(String title, String content, String tipIconUrl) {
            this.title = title;
            this.content = content;
            this.tipIconUrl = tipIconUrl;
        }

        public String getContent() {
            return content;
        }

        public String getTipIconUrl() {
            return tipIconUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowTip() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 825, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The tip shows only for a URL with non-whitespace content: null, "" and "   " all
            // give false, and " x " gives true.
            return tipIconUrl != null && !tipIconUrl.trim().isEmpty();
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTipIconUrl(String tipIconUrl) {
            this.tipIconUrl = tipIconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
