// Stand-in for the vivo push SDK (not served by any registry here): nothing is registered remotely.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A pass-through message. */
public class UnvarnishedMessage implements Serializable {
    private long msgId;
    private String message;
    private int targetType;
    private String tragetContent;
    private Map<String, String> params = new HashMap<>();

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public String getTragetContent() { return tragetContent; }
    public void setTragetContent(String tragetContent) { this.tragetContent = tragetContent; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
}
