/*
 * Combines a nested FilterGradeVo (grade and group lists), a level list and a list of
 * PhoneStateFilter entries. phoneState is the only field with a setter, so callers can replace
 * that list after loading while the others stay as loaded.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class FilterLevelAndFinenessModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FilterGradeVo grade;
    private List<FilterItemModel> levelList;
    private List<PhoneStateFilter> phoneState;

    public FilterGradeVo getGrade() {
        return grade;
    }

    public List<FilterItemModel> getLevelList() {
        return levelList;
    }

    public List<PhoneStateFilter> getPhoneState() {
        return phoneState;
    }

    public void setPhoneState(List<PhoneStateFilter> phoneState) {
        this.phoneState = phoneState;
    }
}
