/*
 * Holds a list of GoodsInfo items with attachInfoCount and offset as plain public fields. Each
 * GoodsInfo is a Parcelable goods entry whose six strings travel through the Parcel in a fixed
 * order, while the resized picture URL and the styled price are built on first request and cached
 * in sPicUrl and priceSpan, which are not parcelled. GoodsInfo.equals compares two entries by
 * infoId alone, and isCanSelect reads selectStatus.
 */
package com.ralsavex.shortvideo.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

@Keep
public class MyAttachGoodsInfo {
    public int attachInfoCount;
    public List<GoodsInfo> infos;
    public String offset;

    @Keep
    public static class GoodsInfo implements Parcelable {
        /**
         * Raw Creator: createFromParcel and newArray return Object and forward to the typed
         * parseParcel and createArray.
         */
        public static final Parcelable.Creator<GoodsInfo> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 36331, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return parseParcel(parcel);
            }

            public GoodsInfo parseParcel(Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 36329, new Class[]{Parcel.class}, GoodsInfo.class);
                if (result.isSupported) {
                    return (GoodsInfo) result.result;
                }
                return new GoodsInfo(source);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 36330, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return createArray(size);
            }

            public GoodsInfo[] createArray(int size) {
                return new GoodsInfo[size];
            }
        };
        /**
         * Read once from resources when GoodsInfo is loaded, so ServiceLocator must work before
         * the class is first used; getPriceSpan puts it in front of every price.
         */
        public static final String cny = ServiceLocator.resources().getString(R.string.cny_symbol);
        public static ChangeQuickRedirect changeQuickRedirect;
        public String banReason;
        public String infoId;
        public String picUrl;
        /**
         * Cache for getPriceSpan; it is public, so a value set from outside is returned as it
         * stands.
         */
        public SpannableStringBuilder priceSpan;
        private String price_f;
        public String sPicUrl;
        public String selectStatus;
        public String title;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public GoodsInfo() {
        }

        /**
         * Reads selectStatus, title, picUrl, price_f, infoId and banReason in writeToParcel's
         * order; sPicUrl and priceSpan start null after unparcelling and are rebuilt on demand.
         */
        public GoodsInfo(Parcel in) {
            this.selectStatus = in.readString();
            this.title = in.readString();
            this.picUrl = in.readString();
            this.price_f = in.readString();
            this.infoId = in.readString();
            this.banReason = in.readString();
        }

        /**
         * Static and null-aware: two nulls are equal, exactly one null is not, otherwise only
         * infoId decides through ServiceLocator.strings().isEqual, and title, price and the other
         * fields are ignored.
         */
        public static boolean equals(GoodsInfo info1, GoodsInfo info2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{info1, info2}, null, changeQuickRedirect, true, 36328, new Class[]{GoodsInfo.class, GoodsInfo.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (info1 == null && info2 == null) {
                return true;
            } else {
                if (info1 == null || info2 == null) {
                    return false;
                }
                return ServiceLocator.strings().isEqual(info1.infoId, info2.infoId);
            }
        }

        public String getPicUrl() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36324, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else if (TextUtils.isEmpty(this.sPicUrl)) {
                this.sPicUrl = FrescoImageUtils.resizeUrl(this.picUrl, 250);
                return this.sPicUrl;
            } else {
                return this.sPicUrl;
            }
        }

        public SpannableStringBuilder getPriceSpan() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36325, new Class[0], SpannableStringBuilder.class);
            if (result.isSupported) {
                return (SpannableStringBuilder) result.result;
            }
            SpannableStringBuilder spannableStringBuilder = this.priceSpan;
            if (spannableStringBuilder != null) {
                return spannableStringBuilder;
            }
            // price_f goes through getPriceUtil().centToYuan; an empty result returns null without
            // caching, so the next call tries again.
            String price = ServiceLocator.getPriceUtil().centToYuan(this.price_f);
            if (TextUtils.isEmpty(price)) {
                return null;
            }
            this.priceSpan = new SpannableStringBuilder();
            this.priceSpan.append((CharSequence) cny).append((CharSequence) price);
            // Size 12 in dp (second argument true) for the first character, where cny begins.
            this.priceSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, 18);
            // the currency symbol shifts the price by one character inside the span text
            int index = price.lastIndexOf(".");
            // No dot: the 18 size below runs to the end, e.g. price "8" gives text length 2 and a
            // span from 1 to 2.
            if (index == -1) {
                index = this.priceSpan.length();
            } else {
                // For "12.50" the dot is at 2 in price, so index becomes 3 and the range from 3 to
                // the end, ".50", gets size 12.
                index = index + 1;
                this.priceSpan.setSpan(new AbsoluteSizeSpan(12, true), index, this.priceSpan.length(), 18);
            }
            // The whole-number part between the symbol and the dot or the end gets size 18, e.g.
            // "12" from 1 to 3.
            this.priceSpan.setSpan(new AbsoluteSizeSpan(18, true), 1, index, 18);
            return this.priceSpan;
        }

        public boolean isCanSelect() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36326, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Only the exact string "1" allows selection; null or any other value gives false.
            return "1".equals(this.selectStatus);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 36327, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Order must match the Parcel constructor; the cached sPicUrl and priceSpan are not
            // written.
            dest.writeString(this.selectStatus);
            dest.writeString(this.title);
            dest.writeString(this.picUrl);
            dest.writeString(this.price_f);
            dest.writeString(this.infoId);
            dest.writeString(this.banReason);
        }
    }
}
