/*
 * Push payload that Gson fills from a push message's JSON and that travels to the launched
 * activity as a Parcelable intent extra. writeToParcel and the private Parcel constructor must
 * handle the six fields in the same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralsavex.hunter.common.push;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Keep stops shrinking tools from renaming or removing the class and its fields, which Gson
 * matches to JSON keys by name.
 */
@Keep
public class PushVoV2 implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String v;
    private String pushSource;
    public String k;
    public String url;
    private int channel;
    private String pushid;


    public int getChannel() {
        return channel;
    }

    public String getK() {
        return k;
    }

    public String getPushSource() {
        return pushSource;
    }

    public String getPushid() {
        return pushid;
    }

    public String getUrl() {
        return url;
    }

    public String getV() {
        return v;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 10241, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order is v, pushSource, k, url, channel, pushid; the Parcel constructor reads back in
        // exactly this order, and swapping two writes would silently shift values into the wrong
        // fields.
        dest.writeString(this.v);
        dest.writeString(this.pushSource);
        dest.writeString(this.k);
        dest.writeString(this.url);
        dest.writeInt(this.channel);
        dest.writeString(this.pushid);
    }

    public PushVoV2() {
    }

    /**
     * Reads mirror writeToParcel's order; readString returns null for a field that was written as
     * null.
     */
    private PushVoV2(Parcel in) {
        this.v = in.readString();
        this.pushSource = in.readString();
        this.k = in.readString();
        this.url = in.readString();
        this.channel = in.readInt();
        this.pushid = in.readString();
    }

    public static final Creator<PushVoV2> CREATOR = new Creator<PushVoV2>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Reached from createFromParcel after that method's own patch check, and runs a separate
        // check of its own before calling the private constructor.
        public PushVoV2 createFromParcelImpl(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10242, new Class[]{Parcel.class}, PushVoV2.class);
            if (proxy.isSupported) {
                return (PushVoV2) proxy.result;
            }
            return new PushVoV2(source);
        }

        public PushVoV2[] newArrayImpl(int size) {
            return new PushVoV2[size];
        }

        @Override
        public PushVoV2 createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10244, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (PushVoV2) proxy.result;
            }

            return createFromParcelImpl(source);
        }

        @Override
        public PushVoV2[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 10243, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (PushVoV2[]) proxy.result;
            }

            // Delegates to newArrayImpl, which returns an array of the requested size filled with
            // nulls.
            return newArrayImpl(size);
        }
    };
}
