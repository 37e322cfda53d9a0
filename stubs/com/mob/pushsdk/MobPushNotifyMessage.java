// Stand-in for the MobTech MobPush SDK (not served by any registry here): nothing is registered remotely.
package com.mob.pushsdk;

import java.io.Serializable;

/** A notification message. */
public class MobPushNotifyMessage implements Serializable {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
