/*
 * Parcelable push message that carries a notification's content and routing fields. ZZPushActivity
 * builds one per payload with the channel, content, notifyId and alias, then sends it as the
 * "push_value" extra of its broadcast. writeToParcel and the Parcel constructor must keep the same
 * field order, and toString prints every field, including content and token.
 */
package com.ralsavex.module.push.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZZPushMessage implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructors; ZZPushActivity passes the parsed action_channel, or 0 when that
     * extra is missing.
     */
    private int channel;
    /**
     * 通知的 id
     */
    private long notifyId;

    private int messageType;

    private String messageId;
    private String content;
    private String alias;
    private String topic;
    private String userAccount;

    /**
     * 是否透传
     */
    private boolean passThrough;

    private String biz;


    /**
     * push token
     */
    private String token;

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

    public boolean getPassThrough() {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29472, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null fields are appended as the text "null". Unlike ZZPushEvent, output here does not
        // depend on the debug flag.
        final StringBuffer sb = new StringBuffer("ZZPushMessage{");
        sb.append("CHANNEL=").append(channel);
        sb.append(", notifyId=").append(notifyId);
        sb.append(", messageType=").append(messageType);
        sb.append(", messageId='").append(messageId).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", alias='").append(alias).append('\'');
        sb.append(", topic='").append(topic).append('\'');
        sb.append(", userAccount='").append(userAccount).append('\'');
        sb.append(", passThrough=").append(passThrough);
        sb.append(", biz='").append(biz).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 29473, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order must match the Parcel constructor exactly: channel, notifyId, messageType,
        // messageId, content, alias, topic, userAccount, passThrough, biz, token.
        dest.writeInt(this.channel);
        dest.writeLong(this.notifyId);
        dest.writeInt(this.messageType);
        dest.writeString(this.messageId);
        dest.writeString(this.content);
        dest.writeString(this.alias);
        dest.writeString(this.topic);
        dest.writeString(this.userAccount);
        // The boolean is sent as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte counts as true.
        dest.writeByte(this.passThrough ? (byte) 1 : (byte) 0);
        dest.writeString(this.biz);
        dest.writeString(this.token);
    }

    /**
     * Mirror of writeToParcel. A field read out of order shifts every later one; reading notifyId
     * as an int, for instance, would misread all the fields after it.
     */
    public ZZPushMessage(Parcel in) {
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
     * Static CREATOR that Android uses to rebuild a message from a Parcel, for example when a
     * receiver calls getParcelableExtra("push_value").
     */
    public static final Creator<ZZPushMessage> CREATOR = new Creator<ZZPushMessage>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ZZPushMessage createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 29474, new Class[]{Parcel.class}, ZZPushMessage.class);
            if (result.isSupported) {
                return (ZZPushMessage) result.result;
            }
            return new ZZPushMessage(source);
        }

        @Override
        public ZZPushMessage[] newArray(int size) {
            return new ZZPushMessage[size];
        }
    };
}
