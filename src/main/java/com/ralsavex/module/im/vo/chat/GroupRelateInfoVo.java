/*
 * Bundles the group data and label items related to a chat window. Both lists are package-visible
 * with no setters, read through getters, and null unless assigned.
 */
package com.ralsavex.module.im.vo.chat;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 聊天窗口的分组关联信息
 */
@Keep
public class GroupRelateInfoVo {

    public static ChangeQuickRedirect changeQuickRedirect;

    List<ChatGroupData> groupData;
    List<LabelItem> labelData;

    public List<ChatGroupData> getGroupData() {
        return groupData;
    }

    public List<LabelItem> getLabelData() {
        return labelData;
    }

    /**
     * Pairs a label object with its display name.
     */
    public static class LabelItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        IMLabelVo labelVo;
        String labelName;

        public IMLabelVo getLabelVo() {
            return labelVo;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
