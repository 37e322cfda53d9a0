// Stand-in for the Getui push SDK (not served by any registry here): nothing is registered remotely.
package com.igexin.sdk.message;

/** A command result; the action tells which subclass it is. */
public class GTCmdMessage extends GTPushMessage {
    private int action;

    public GTCmdMessage() {
    }

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
