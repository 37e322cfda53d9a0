/*
 * Data for one auto-reply answer choice: a default answer, an optional custom answer, an item
 * answer, a chosen answer and a selected flag. The fields are plain getters and setters, except
 * getShowItemAnswer, which picks the text to display. No setter here links the selected flag to
 * selectAnswer; callers keep them consistent.
 */
package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

@Keep
public class AutoReplyDiyAnswerItemVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String itemAnswer;
    private String defaultItemAnswer;
    private String customItemAnswer;
    private String selectAnswer;
    private boolean selected;

    public String getCustomItemAnswer() {
        return customItemAnswer;
    }

    public String getDefaultItemAnswer() {
        return defaultItemAnswer;
    }

    public String getItemAnswer() {
        return itemAnswer;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    /**
     * Returns the custom answer when stringUtil.isNullOrEmpty(customItemAnswer, true) says it is
     * not empty. Otherwise it falls back to the default, which may itself be null. Example: custom
     * "" and default "OK" gives "OK"; custom "Hi" gives "Hi" whatever the default.
     */
    public String getShowItemAnswer(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25583, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!ServiceLocator.stringUtil().isNullOrEmpty(customItemAnswer,true)){
            return customItemAnswer;
        }
        return getDefaultItemAnswer();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCustomItemAnswer(String customItemAnswer) {
        this.customItemAnswer = customItemAnswer;
    }

    public void setDefaultItemAnswer(String defaultItemAnswer) {
        this.defaultItemAnswer = defaultItemAnswer;
    }

    public void setItemAnswer(String itemAnswer) {
        this.itemAnswer = itemAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
