// Stand-in for the vivo push SDK (not served by any registry here): nothing is registered remotely.
package com.vivo.push.model;

import java.io.Serializable;

/** A notification message; the app reads its skip content. */
public class UPSNotificationMessage implements Serializable {
    private String skipContent;

    public String getSkipContent() { return skipContent; }
    public void setSkipContent(String skipContent) { this.skipContent = skipContent; }
}
