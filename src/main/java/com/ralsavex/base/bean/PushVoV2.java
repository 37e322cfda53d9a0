/*
 * Carries one push message, with the fields v, k, url, pushSource, channel and pushid, and passes
 * it between components as a Parcelable. writeToParcel and the private Parcel constructor must
 * keep the same field order, and CREATOR routes creation to that constructor.
 */
package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 推送数据结构
 */
@Keep
public class PushVoV2 implements Parcelable {
    /**
     * Patch hook checked by the PatchProxy calls below; when no patch applies, each method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * v, k and url are public, so they can be set directly as well as through their setters.
     */
    public String v;

    private String pushSource;

    public String k;

    public String url;

    private int channel;

    private String pushid;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getPushId() {
        return pushid;
    }

    public void setPushId(String pushid) {
        this.pushid = pushid;
    }

    public String getPushSource() {
        return pushSource;
    }

    public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getV() {
        return v;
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
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 334,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The Parcel constructor reads fields back in exactly this order, with channel as the only
        // int; adding or moving a field means changing both.
        dest.writeString(v);
        dest.writeString(pushSource);
        dest.writeString(k);
        dest.writeString(url);
        dest.writeInt(channel);
        dest.writeString(pushid);
    }

    /**
     * Public no-argument constructor for building a message field by field.
     */
    public PushVoV2() {
    }

    /**
     * Private, so outside this class objects come from parcels only through CREATOR.
     */
    private PushVoV2(Parcel in) {
        v = in.readString();
        pushSource = in.readString();
        k = in.readString();
        url = in.readString();
        channel = in.readInt();
        pushid = in.readString();
    }

    /**
     * Raw Creator whose generic methods hand off to the typed createPushVo and newPushVoArray;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PushVoV2> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PushVoV2 createPushVo(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 335,
                    new Class[]{Parcel.class}, PushVoV2.class);
            if (result.isSupported) {
                return (PushVoV2) result.result;
            }
            return new PushVoV2(source);
        }

        public PushVoV2[] newPushVoArray(int size) {
            return new PushVoV2[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 337,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createPushVo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    336, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newPushVoArray(size);
        }
    };

}
