/*
 * Carries the basic data of one goods listing: id, images, title, description, prices as ints and
 * strings, status and a metric. It passes between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, and CREATOR routes Parcelable
 * creation to that constructor. The image getters fill gaps between the single URL and the URL
 * list, and the status helpers compare against STATUS_NORMAL.
 */
package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 商品基础数据VO
 */
@Keep
public class GoodsBaseVo extends Observable implements IGoodsBaseVo, Parcelable {
    /**
     * Patch hook checked by every PatchProxy.proxy call in this class; when no patch applies, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 商品状态：正常
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * 商品状态：被预定
     */
    public static final int STATUS_DEALING = 2;
    /**
     * 商品状态：已成交
     */
    public static final int STATUS_DEAL_COMPLETE = 3;
    /**
     * 商品状态：已下架
     */
    public static final int STATUS_DELETE_FOR_SOLD = 4;
    /**
     * 商品状态：不卖了(用户自己删除)
     */
    public static final int STATUS_DELETE_FOR_NOT_SELL = 5;
    /**
     * 商品状态：系统删除
     */
    public static final int STATUS_SYSTEM_DELETE = 6;
    /**
     * 商品状态：过期
     */
    public static final int STATUS_OUT_OF_DATE = 7;
    /**
     * 商品状态：用户删除
     */
    public static final int STATUS_USER_FULLY_DELETE = 8;
    /**
     * 商品状态：违规可重新发布
     */
    public static final int STATUS_ILLEGAL_CAN_REPUBLIC = 9;
    /**
     * 商品状态：违规不可重新发布
     */
    public static final int STATUS_ILLEGAL_CANNOT_REPUBLIC = 10;
    //商品id
    private long goodsId;
    //商品图片
    private String goodsImageUrl;
    //商品图片列表
    private List<String> goodsImageUrlList;
    //商品标题
    private String goodsTitle;
    //商品描述
    private String goodsDesc;
    //商品价格
    private int goodsPrice = 0;
    //商品价格字符串
    private String goodsPrice_f;
    //商品原始价格
    private int goodsOriginalPrice = 0;
    //商品原始价格字符串
    private String goodsOriginalPrice_f;
    //商品状态
    private int goodsStatus = 0;
    /**
     * Public and written last to the parcel; the copy constructor from IGoodsBaseVo leaves it
     * null.
     */
    public String metric;

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }


    @Override
    public String getGoodsDesc() {
        return goodsDesc;
    }


    @Override
    public long getGoodsId() {
        return goodsId;
    }


    @Override
    public String getGoodsImageUrl() {
        // If a patch applies, its result is returned and the fallback logic below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 328, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When StringUtil reports the URL empty, the first list entry is used instead, or "" when
        // the list is null or empty. Example: URL "" and list ["a.jpg", "b.jpg"] give "a.jpg".
        if (ServiceLocator.getStringUtil().isEmpty(goodsImageUrl, false)) {
            return goodsImageUrlList == null || goodsImageUrlList.size() == 0 ? "" : goodsImageUrlList.get(0);
        } else {
            return goodsImageUrl;
        }
    }

    @Override
    public List<String> getGoodsImageUrlList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 329, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The list is filled lazily and stored, so later calls and writeToParcel see the filled
        // list. A null list becomes a one-entry list holding the URL, or "" when the URL is empty.
        if (goodsImageUrlList == null) {
            goodsImageUrlList = new ArrayList<String>();
            if (ServiceLocator.getStringUtil().isEmpty(goodsImageUrl, false)) {
                goodsImageUrlList.add("");
            } else {
                goodsImageUrlList.add(goodsImageUrl);
            }
        } else if (goodsImageUrlList.size() == 0) {
            goodsImageUrlList.add(goodsImageUrl);
        }

        return goodsImageUrlList;
    }


    @Override
    public int getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }


    @Override
    public String getGoodsOriginalPrice_f() {
        return goodsOriginalPrice_f;
    }


    @Override
    public int getGoodsPrice() {
        return goodsPrice;
    }


    @Override
    public String getGoodsPrice_f() {
        return goodsPrice_f;
    }


    @Override
    public int getGoodsStatus() {
        return goodsStatus;
    }


    @Override
    public String getGoodsTitle() {
        return goodsTitle;
    }

    public boolean hasSold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any status other than STATUS_NORMAL counts as sold, including the default 0 of a new
        // object. Without a patch, hasSold and isNormalStatus therefore give opposite answers,
        // e.g. status 0 gives true and false.
        return this.getGoodsStatus() != STATUS_NORMAL;

    }

    public boolean isNormalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 330, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.getGoodsStatus() == STATUS_NORMAL;
    }


    @Override
    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }


    @Override
    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }


    @Override
    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }


    @Override
    public void setGoodsImageUrlList(List<String> goodsImageUrlList) {
        this.goodsImageUrlList = goodsImageUrlList;
    }


    @Override
    public void setGoodsOriginalPrice(int goodsOriginalPrice) {
        this.goodsOriginalPrice = goodsOriginalPrice;
    }


    @Override
    public void setGoodsOriginalPrice_f(String goodsOriginalPrice_f) {
        this.goodsOriginalPrice_f = goodsOriginalPrice_f;
    }


    @Override
    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }


    @Override
    public void setGoodsPrice_f(String goodsPrice_f) {
        this.goodsPrice_f = goodsPrice_f;
    }


    @Override
    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }


    @Override
    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 326,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // This order is the parcel layout: the Parcel constructor reads the same fields in the
        // same order, with metric last, so a change to one must be matched in the other.
        parcel.writeLong(goodsId);
        parcel.writeString(goodsImageUrl);
        // The list is written as stored; a null list is written as null, and createStringArrayList
        // reads it back as null.
        parcel.writeStringList(goodsImageUrlList);
        parcel.writeString(goodsTitle);
        parcel.writeString(goodsDesc);
        parcel.writeInt(goodsPrice);
        parcel.writeString(goodsPrice_f);
        parcel.writeInt(goodsOriginalPrice);
        parcel.writeString(goodsOriginalPrice_f);
        parcel.writeInt(goodsStatus);
        parcel.writeString(metric);
    }

    /**
     * Creates an empty object: status 0, prices 0, and null strings and list until the setters
     * run.
     */
    public GoodsBaseVo() {

    }

    /**
     * Copies every field except metric from another IGoodsBaseVo; a null source leaves the
     * defaults. If the source is a GoodsBaseVo, its image getters run their fallbacks, so this
     * copy may get a substituted URL and will share the source's list.
     */
    public GoodsBaseVo(IGoodsBaseVo vo) {
        if (vo != null) {
            goodsId = vo.getGoodsId();
            goodsImageUrl = vo.getGoodsImageUrl();
            goodsImageUrlList = vo.getGoodsImageUrlList();
            goodsTitle = vo.getGoodsTitle();
            goodsDesc = vo.getGoodsDesc();
            goodsPrice = vo.getGoodsPrice();
            goodsPrice_f = vo.getGoodsPrice_f();
            goodsOriginalPrice = vo.getGoodsOriginalPrice();
            goodsOriginalPrice_f = vo.getGoodsOriginalPrice_f();
            goodsStatus = vo.getGoodsStatus();
        }
    }

    /**
     * Rebuilds an object from a parcel written by writeToParcel; reading in any other order would
     * shift every later field.
     */
    public GoodsBaseVo(Parcel in) {
        goodsId = in.readLong();
        goodsImageUrl = in.readString();
        goodsImageUrlList = in.createStringArrayList();
        goodsTitle = in.readString();
        goodsDesc = in.readString();
        goodsPrice = in.readInt();
        goodsPrice_f = in.readString();
        goodsOriginalPrice = in.readInt();
        goodsOriginalPrice_f = in.readString();
        goodsStatus = in.readInt();
        metric = in.readString();
    }

    /**
     * Raw Creator whose generic methods hand off to the typed helpers below; Android uses it to
     * rebuild GoodsBaseVo objects and arrays from parcels.
     */
    public static final Creator<GoodsBaseVo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Typed factory behind createFromParcel.
        public GoodsBaseVo createGoodsBaseVo(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 331,
                    new Class[]{Parcel.class}, GoodsBaseVo.class);
            if (result.isSupported) {
                return (GoodsBaseVo) result.result;
            }
            return new GoodsBaseVo(in);
        }

        // Returns an array of nulls of the given size for newArray.
        public GoodsBaseVo[] newGoodsBaseVoArray(int size) {
            return new GoodsBaseVo[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 333,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createGoodsBaseVo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    332, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newGoodsBaseVoArray(size);
        }
    };

}
