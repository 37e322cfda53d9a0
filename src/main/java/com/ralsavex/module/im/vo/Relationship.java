package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

/**
 * A user in a group (coterie): the pair whose group image and user labels are looked up. Its text
 * form is the JSON object sent in group-info requests.
 */
@Keep
public class Relationship {
    private final String groupId;
    private final String uid;

    public Relationship(String groupId, String uid) {
        this.groupId = groupId;
        this.uid = uid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "{\"groupid\":\"" + (groupId == null ? "" : groupId) + "\",\"uid\":\"" + (uid == null ? "" : uid) + "\"}";
    }
}
