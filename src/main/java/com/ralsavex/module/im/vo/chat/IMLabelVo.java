package com.ralsavex.module.im.vo.chat;

import java.util.List;

/**
 * Labels shown next to a user in chat (ids of the labels beside the nickname).
 */
public class IMLabelVo {

    private List<String> nicknameIdLabels;

    public List<String> getNicknameIdLabels() {
        return nicknameIdLabels;
    }

    public void setNicknameIdLabels(List<String> nicknameIdLabels) {
        this.nicknameIdLabels = nicknameIdLabels;
    }
}
