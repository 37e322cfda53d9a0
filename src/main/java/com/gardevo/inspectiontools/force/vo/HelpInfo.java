/*
 * Top of the help tree: a title with StepOneInfo children, each of which holds StepTwoInfo items.
 */
package com.gardevo.inspectiontools.force.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HelpInfo {
    /**
     * 标题
     */
    public String title;
    /**
     * 子项
     */
    public List<StepOneInfo> body;

}
