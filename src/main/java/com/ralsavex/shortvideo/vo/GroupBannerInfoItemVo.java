/*
 * Carries one group banner entry's child title, jump URL and post id, passed between Android
 * components as a Parcelable. writeToParcel writes childTitle, jumpUrl and postId in that order,
 * and the Parcel constructor reads them back the same way; GroupBannerInfoVo uses this CREATOR to
 * rebuild its list. CREATOR goes through parseParcel for one instance and createArray for arrays.
 * writeToParcel and the CREATOR methods other than createArray first let PatchProxy.proxy return a
 * patched result.
 */
package com.ralsavex.shortvideo.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class GroupBannerInfoItemVo implements Parcelable {
    /**
     * Raw Creator: createFromParcel and newArray return Object and hand off to the typed
     * parseParcel and createArray.
     */
    public static final Parcelable.Creator<GroupBannerInfoItemVo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 36317, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return parseParcel(parcel);
        }

        public GroupBannerInfoItemVo parseParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 36315, new Class[]{Parcel.class}, GroupBannerInfoItemVo.class);
            if (result.isSupported) {
                return (GroupBannerInfoItemVo) result.result;
            }
            return new GroupBannerInfoItemVo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 36316, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }

        public GroupBannerInfoItemVo[] createArray(int size) {
            return new GroupBannerInfoItemVo[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private String childTitle;
    private String jumpUrl;
    private String postId;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public GroupBannerInfoItemVo() {
    }

    public String getChildTitle() {
        return this.childTitle;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getPostId() {
        return this.postId;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch that handles the call writes nothing here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 36314, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order here must match the reads in the Parcel constructor below; null strings survive as
        // null.
        dest.writeString(this.childTitle);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.postId);
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them.
     */
    public GroupBannerInfoItemVo(Parcel in) {
        this.childTitle = in.readString();
        this.jumpUrl = in.readString();
        this.postId = in.readString();
    }
}
