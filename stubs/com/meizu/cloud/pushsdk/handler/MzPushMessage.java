// Stand-in for the Meizu (Flyme) push SDK (not served by any registry here): nothing is registered remotely.
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {
    private String selfDefineContentString;

    public String getSelfDefineContentString() { return selfDefineContentString; }
    public void setSelfDefineContentString(String value) { this.selfDefineContentString = value; }

    @Override
    public String toString() {
        return "MzPushMessage{selfDefineContentString=" + selfDefineContentString + "}";
    }
}
