// Stand-in for the MobTech MobPush SDK (not served by any registry here): nothing is registered remotely.
package com.mob.pushsdk;

import java.io.Serializable;

/** A pass-through message. */
public class MobPushCustomMessage implements Serializable {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
