// Stand-in for the Getui push SDK (not served by any registry here): nothing is registered remotely.
package com.igexin.sdk.message;

/** A notification message. */
public class GTNotificationMessage extends GTPushMessage {
    private String taskId;
    private String messageId;
    private String title;
    private String content;
    private byte[] payload;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public byte[] getPayload() { return payload; }
    public void setPayload(byte[] payload) { this.payload = payload; }
}
