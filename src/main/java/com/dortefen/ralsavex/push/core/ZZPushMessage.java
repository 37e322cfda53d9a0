/*
 * Parcelable body of a push message, passed as the push_value extra of the common push broadcast
 * and of the intent that opens ZZPushActivity. The channel is fixed at construction and the other
 * fields are set as each source knows them; messageType, messageId and userAccount have no setters
 * here, so they only get values from a parcel. Unlike ZZPushEvent, toString prints every field in
 * any build mode.
 */
package com.dortefen.ralsavex.push.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * push消息体
 */

public class ZZPushMessage implements Parcelable {

    private int channel;
    /**
     * Held as a long, though ZZPushActivity fills it from an int hash code.
     */
    private long notifyId;
    private int messageType;
    private String messageId;
    private String content;
    private String alias;
    private String topic;
    private String userAccount;
    /**
     * Stored in the parcel as one byte, 1 or 0, and read back as true for any non-zero byte.
     */
    private boolean passThrough;
    private String biz;
    private String token;

    /**
     * There is no setter for channel, so it cannot change after construction.
     */
    public ZZPushMessage(int channel) {
        this.channel = channel;
    }

    public String getBiz() {
        return biz;
    }

    public int getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public String getToken() {
        return token;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNotifyId(long notifyId) {
        this.notifyId = notifyId;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Override
    public String toString() {
        return "ZZPushMessage{" +
                "CHANNEL=" + channel +
                ", notifyId=" + notifyId +
                ", messageType=" + messageType +
                ", messageId='" + messageId + '\'' +
                ", content='" + content + '\'' +
                ", alias='" + alias + '\'' +
                ", topic='" + topic + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", passThrough=" + passThrough +
                ", biz='" + biz + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in the Parcel constructor field for field,
        // with token last in both.
        dest.writeInt(this.channel);
        dest.writeLong(this.notifyId);
        dest.writeInt(this.messageType);
        dest.writeString(this.messageId);
        dest.writeString(this.content);
        dest.writeString(this.alias);
        dest.writeString(this.topic);
        dest.writeString(this.userAccount);
        dest.writeByte(this.passThrough ? (byte) 1 : (byte) 0);
        dest.writeString(this.biz);
        dest.writeString(token);
    }

    protected ZZPushMessage(Parcel in) {
        this.channel = in.readInt();
        this.notifyId = in.readLong();
        this.messageType = in.readInt();
        this.messageId = in.readString();
        this.content = in.readString();
        this.alias = in.readString();
        this.topic = in.readString();
        this.userAccount = in.readString();
        this.passThrough = in.readByte() != 0;
        this.biz = in.readString();
        this.token = in.readString();
    }

    /**
     * Used by Intent.getParcelableExtra to recreate the message after it crosses a broadcast or
     * activity start.
     */
    public static final Parcelable.Creator<ZZPushMessage> CREATOR = new Parcelable.Creator<ZZPushMessage>() {
        @Override
        public ZZPushMessage createFromParcel(Parcel source) {
            return new ZZPushMessage(source);
        }

        @Override
        public ZZPushMessage[] newArray(int size) {
            return new ZZPushMessage[size];
        }
    };
}
