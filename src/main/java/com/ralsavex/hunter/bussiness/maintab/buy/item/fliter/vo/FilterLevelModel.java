/*
 * Flat form of the same data: grade, group and level lists sit side by side instead of nesting
 * grades and groups in a FilterGradeVo as FilterLevelAndFinenessModel does. Each getter returns
 * the stored list itself, which is null when it was never filled.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class FilterLevelModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FilterItemModel> gradeList;
    private List<FilterItemModel> groupList;
    private List<FilterItemModel> levelList;

    public List<FilterItemModel> getGradeList() {
        return gradeList;
    }

    public List<FilterItemModel> getGroupList() {
        return groupList;
    }

    public List<FilterItemModel> getLevelList() {
        return levelList;
    }
}
