// Stand-in for the Xiaomi MiPush SDK (not served by any registry here): nothing is registered remotely.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;
    private int notifyId;
    private String alias;
    private String topic;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getNotifyId() { return notifyId; }
    public void setNotifyId(int notifyId) { this.notifyId = notifyId; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", notifyId=" + notifyId + ", alias=" + alias + ", topic=" + topic + "}";
    }
}
