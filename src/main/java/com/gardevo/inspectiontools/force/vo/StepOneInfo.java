/*
 * Second level of the help tree: a title, StepTwoInfo children and an isShowChild flag that starts
 * false and is changed through setShowChild.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StepOneInfo {
    /**
     * 标题
     */
    private String title;
    /**
     * 是否显示子项
     */
    private boolean isShowChild = false;

    /**
     * 子项
     */
    private List<StepTwoInfo> body;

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
     * Prints only body and title; isShowChild is left out.
     */
    @Override
    public String toString() {
        return "HelpInfo{" +
                "body=" + body +
                ", title='" + title + '\'' +
                '}';
    }
}
