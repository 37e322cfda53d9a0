// Stand-in for the Meizu (Flyme) push SDK (not served by any registry here): nothing is registered remotely.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;
import java.util.List;

public class SubTagsStatus extends BasicPushStatus {
    private String pushId;
    private List<Tag> tagList;

    public String getPushId() { return pushId; }
    public void setPushId(String pushId) { this.pushId = pushId; }
    public List<Tag> getTagList() { return tagList; }
    public void setTagList(List<Tag> tagList) { this.tagList = tagList; }

    @Override
    public String toString() {
        return "SubTagsStatus{code=" + getCode() + ", message=" + getMessage() + ", pushId=" + pushId + ", tagList=" + tagList + "}";
    }

    public static class Tag implements Serializable {
        private int tagId;
        private String tagName;

        public Tag(int tagId, String tagName) {
            this.tagId = tagId;
            this.tagName = tagName;
        }

        public int getTagId() { return tagId; }
        public String getTagName() { return tagName; }

        @Override
        public String toString() {
            return tagName;
        }
    }
}
