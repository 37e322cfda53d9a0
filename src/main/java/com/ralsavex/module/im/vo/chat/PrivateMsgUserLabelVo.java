/*
 * Carries the list of user labels for a private-message user; the list is read and replaced whole
 * through its getter and setter, and is null until assigned.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.dortefen.ralsavex.dao.LabInfo;

import java.util.List;

/**
 * 私信用户标签数据Vo
 */
@Keep
public class PrivateMsgUserLabelVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    List<LabInfo> userLabels;

    public List<LabInfo> getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(List<LabInfo> userLabels) {
        this.userLabels = userLabels;
    }
}
