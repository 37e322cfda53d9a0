/*
 * Holds a list of topics, each with a name, an id and a checked flag that tracks selection; @Keep
 * keeps these classes and their members from being shrunk away or renamed.
 */
package com.ralsavex.shortvideo.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class TopicListInfoVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Topic> topicList;

    public List<Topic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public static class Topic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        /**
         * Starts unchecked; in this class only setChecked changes it.
         */
        private boolean checked = false;
        private String id;

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
