/*
 * Read-only holder for two FilterItemModel lists, grades and groups. It has no setters or
 * constructor, so the fields stay null until something fills them reflectively.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class FilterGradeVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FilterItemModel> gradeList;
    private List<FilterItemModel> groupList;

    public List<FilterItemModel> getGradeList() {
        return gradeList;
    }

    public List<FilterItemModel> getGroupList() {
        return groupList;
    }
}
