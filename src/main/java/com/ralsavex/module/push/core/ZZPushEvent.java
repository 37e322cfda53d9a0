/*
 * Parcelable record of a push operation's result. channel is fixed by the constructor, and the
 * other fields are set one at a time. writeToParcel and the Parcel constructor must list the
 * fields in the same order and with the same types, or values land in the wrong fields. toString
 * prints the fields only while PushConstants.debugEnabled is set.
 */
package com.ralsavex.module.push.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 推送结果事件
 */
public class ZZPushEvent implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int channel;
    private int eventType;

    private int command;

    /**
     * Stored as a long, so it is written with writeLong and read with readLong; changing its type
     * means changing both calls.
     */
    private long resultCode;
    private String reason;

    /**
     * 可以为null
     */
    private String alias;

    /**
     * 可以为null
     */
    private String topic;

    /**
     * 可以为null
     */
    private String userAccount;


    public ZZPushEvent(int eventChannel) {
        this.channel = eventChannel;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29467, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When debugging is off, an empty string is returned, so logging an event prints nothing.
        if (PushConstants.debugEnabled) {
            return "ZZPushEvent{" +
                    "CHANNEL=" + channel +
                    ", eventType=" + eventType +
                    ", command=" + command +
                    ", resultCode=" + resultCode +
                    ", reason='" + reason + '\'' +
                    ", alias='" + alias + '\'' +
                    ", topic='" + topic + '\'' +
                    ", userAccount='" + userAccount + '\'' +
                    '}';
        } else {
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 29468, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order is channel, eventType, command, resultCode, reason, alias, topic, userAccount;
        // null strings are written as null and read back as null.
        dest.writeInt(this.channel);
        dest.writeInt(this.eventType);
        dest.writeInt(this.command);
        dest.writeLong(this.resultCode);
        dest.writeString(this.reason);
        dest.writeString(this.alias);
        dest.writeString(this.topic);
        dest.writeString(this.userAccount);
    }


    /**
     * Reads in exactly writeToParcel's order; a new field must be added at the same position in
     * both.
     */
    public ZZPushEvent(Parcel in) {
        this.channel = in.readInt();
        this.eventType = in.readInt();
        this.command = in.readInt();
        this.resultCode = in.readLong();
        this.reason = in.readString();
        this.alias = in.readString();
        this.topic = in.readString();
        this.userAccount = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild events from a Parcel, for example in
     * getParcelableExtra.
     */
    public static final Creator<ZZPushEvent> CREATOR = new Creator<ZZPushEvent>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ZZPushEvent createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 29469, new Class[]{Parcel.class}, ZZPushEvent.class);
            if (result.isSupported) {
                return (ZZPushEvent) result.result;
            }
            return new ZZPushEvent(source);
        }

        @Override
        public ZZPushEvent[] newArray(int size) {
            // Only allocates an array of the requested size, filled with nulls.
            return new ZZPushEvent[size];
        }
    };
}
