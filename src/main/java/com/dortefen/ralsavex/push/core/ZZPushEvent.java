/*
 * Parcelable record of a push command's outcome, such as an alias or topic subscription, sent as
 * the push_value extra of push_type 1 broadcasts. It is built with a channel and filled through
 * setters; eventType has no setter, so it stays 0 unless restored from a parcel.
 */
package com.dortefen.ralsavex.push.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ZZPushEvent implements Parcelable {
    private int channel;
    private int eventType;
    private int command;
    /**
     * The Flyme receiver sets 0 here for success and -1 for failure.
     */
    private long resultCode;
    private String reason;
    private String alias;
    private String topic;
    private String userAccount;

    public ZZPushEvent(int channel) {
        this.channel = channel;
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
        // Outside debug mode the text is empty, so logged events show nothing.
        if (PushConfig.debug) {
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
        // Fields are written in a fixed order that the Parcel constructor below reads back in the
        // same order; adding or moving a field means changing both.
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
     * Reached only through CREATOR; each read must match the matching write in writeToParcel, or
     * every later field gets the wrong value.
     */
    protected ZZPushEvent(Parcel in) {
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
     * Android looks up this static CREATOR field to rebuild events from a parcel.
     */
    public static final Parcelable.Creator<ZZPushEvent> CREATOR = new Parcelable.Creator<ZZPushEvent>() {
        @Override
        public ZZPushEvent createFromParcel(Parcel source) {
            return new ZZPushEvent(source);
        }

        @Override
        public ZZPushEvent[] newArray(int size) {
            return new ZZPushEvent[size];
        }
    };
}
