/*
 * Holds one push message's fields (k, v, url, pushSource, channel, pushid) and lets Android pass
 * it between components as a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because the Parcel holds no field names. Both the write step and the CREATOR's read
 * step first ask PatchProxy whether a patch handles the call, and return early when it does.
 */
package com.ralsavex.module.push;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class PushVo implements Parcelable {

    public PushVo() {
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Public and also reachable through getters and setters. All three are written into the Parcel
     * along with the private fields.
     */
    public String k;
    public String v;
    public String url;

    public String getK() {
        return k;
    }

	public String getPushId() {
        return pushid;
    }

    public String getPushSource() {
        return pushSource;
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

	public void setPushId(String pushid) {
        this.pushid = pushid;
    }

	public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }

	public void setUrl(String url) {
        this.url = url;
    }

	public void setV(String v) {
        this.v = v;
    }

	@Override
    public int describeContents() {
        return 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch set through changeQuickRedirect claims this call, nothing is written here,
        // so the patch decides the Parcel layout.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 29406, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order v, pushSource, k, url, channel, pushid must match the reads in PushVo(Parcel).
        // Swapping two strings would silently swap their values, and moving the int would shift
        // every later read.
        dest.writeString(this.v);
        dest.writeString(this.pushSource);
        dest.writeString(this.k);
        dest.writeString(this.url);
        dest.writeInt(this.channel);
        dest.writeString(this.pushid);
    }

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them.
	 */
	public PushVo(Parcel in) {
        this.v = in.readString();
        this.pushSource = in.readString();
        this.k = in.readString();
        this.url = in.readString();
        this.channel = in.readInt();
        this.pushid = in.readString();
    }

	/**
	 * A static shared by every PushVo and by CREATOR. PatchProxy gets it on each proxied call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final Parcelable.Creator<PushVo> CREATOR = new Parcelable.Creator<PushVo>() {

		@Override
        public PushVo createFromParcel(Parcel source) {
            // If a patch claims the call, its result is cast to PushVo and returned in place of
            // reading the Parcel.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 29407, new Class[]{Parcel.class}, PushVo.class);
            if (proxyResult.isSupported) {
                return (PushVo) proxyResult.result;
            }
            return new PushVo(source);
        }

		@Override
        public PushVo[] newArray(int size) {
            return new PushVo[size];
        }
    };

	/**
     * 渠道
     */
	private int channel;

    private String pushid;
    private String pushSource;
}
