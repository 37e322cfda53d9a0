/*
 * Carries one value across processes as an id, a type name and its raw bytes, written to a Parcel
 * and rebuilt from it. The Parcel constructor must read the long, string and byte array in the
 * same order writeToParcel writes them.
 */
package com.ralsavex.remotecaller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SerializeObject implements Parcelable {
    private long id = -1;
    private String type;
    private byte[] data;

    public SerializeObject(long id, String type, byte[] data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, string, then bytes; any change here must be mirrored in the Parcel
        // constructor below.
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeByteArray(this.data);
    }

    protected SerializeObject(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        // createByteArray allocates a new array of the length written.
        this.data = in.createByteArray();
    }

    public static final Parcelable.Creator<SerializeObject> CREATOR = new Parcelable.Creator<SerializeObject>() {
        @Override
        public SerializeObject createFromParcel(Parcel source) {
            return new SerializeObject(source);
        }

        @Override
        public SerializeObject[] newArray(int size) {
            return new SerializeObject[size];
        }
    };
}
