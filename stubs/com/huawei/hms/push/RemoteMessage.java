// Stand-in for the Huawei HMS push SDK (not served by any registry here): nothing is registered remotely.
package com.huawei.hms.push;

import android.os.Parcel;
import android.os.Parcelable;

/** A received message; only the notification part (title, notify id) is kept. */
public class RemoteMessage implements Parcelable {
    private final Notification notification;

    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    protected RemoteMessage(Parcel in) {
        notification = in.readInt() != 0 ? new Notification(in.readString(), in.readInt()) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notification != null ? 1 : 0);
        if (notification != null) {
            dest.writeString(notification.title);
            dest.writeInt(notification.notifyId);
        }
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            return new RemoteMessage(in);
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };

    public static class Notification {
        private final String title;
        private final int notifyId;

        public Notification(String title, int notifyId) {
            this.title = title;
            this.notifyId = notifyId;
        }

        public String getTitle() {
            return title;
        }

        public int getNotifyId() {
            return notifyId;
        }
    }
}
