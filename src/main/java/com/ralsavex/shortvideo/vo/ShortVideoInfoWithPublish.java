/*
 * Carries a short-video publish request: chosen location ids and names, coordinates, topic ids,
 * title, visibility, attached goods, video info, a save-to-device flag, the publish type and a
 * jump URL. It crosses Android component boundaries as a Parcelable, so writeToParcel and the
 * Parcel constructor must list fields in the same order. Besides plain accessors it derives a
 * cover URL, a "|"-joined goods id string and type checks from the stored fields. Methods that
 * open with a PatchProxy call return the patched result instead whenever an installed Robust patch
 * handles them.
 */
package com.ralsavex.shortvideo.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.bean.VideoInfo;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ShortVideoInfoWithPublish implements Parcelable {
    public static final String TAG = "ShortVideoInfoWithPublish";
    /**
     * Static hook consulted by every PatchProxy call in this class; the anonymous CREATOR declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String id;// 发布成功返回的id
    private double longitude;// 经度
    private double latitude;// 纬度
    private String city;// 选择的地点信息,城标
    private String cityName;// 选择的地点信息,城标名
    private String business;// 选择的地点信息,商圈id
    private String businessName;// 选择的地点信息,商圈名称
    private String area;// 选择的地点信息,区域id
    private String areaName;// 选择的地点信息,区域名称
    private String village;// 选择的地点信息,小区id
    private String villageName;// 选择的地点信息,小区名称

    private List<String> topiclist;// 话题 id
    private String title;// 话题性简介
    private int openAble = 1;// 是否公开 默认公开
    /**
     * Goods attached to the publish; getAttachInfoIds joins their infoId values, and the list
     * travels through the Parcel in its typed Parcelable form via GoodsInfo.CREATOR.
     */
    private ArrayList<MyAttachGoodsInfo.GoodsInfo> attachInfos;


    private VideoInfo video;// 视频信息
    private boolean saveMedia = true;// 是否保存到本地 默认保存
    private int type = 1;// 发布类型   1 短视频  2 个人介绍
    private String jumpUrl;// 发布成功，跳转

    /**
     * Lazily creates an empty VideoInfo on first call, so unless a patch intervenes it never
     * returns null and later calls share that same instance; calling it therefore mutates this
     * object.
     */
    public VideoInfo getVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36337, new Class[0], VideoInfo.class);
        if (result.isSupported) {
            return (VideoInfo) result.result;
        }
        if (video == null) {
            video = new VideoInfo();
        }
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    /**
     * Unlike getVideo, reads the field directly and returns null when no video is set, without
     * creating one.
     */
    public String getVideoFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36338, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return video != null ? video.getVideoFile() : null;
    }

    /**
     * Leaves every field at its declared default: openAble 1, saveMedia true, type 1, everything
     * else zero or null.
     */
    public ShortVideoInfoWithPublish() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names,
     * so adding, removing or reordering a field on one side alone shifts every later read. The
     * video is read with VideoInfo's class loader so the parceled class can be resolved, and
     * saveMedia comes back from a byte where any nonzero value means true.
     */
    public ShortVideoInfoWithPublish(Parcel in) {
        this.id = in.readString();
        this.jumpUrl = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.city = in.readString();
        this.cityName = in.readString();
        this.business = in.readString();
        this.businessName = in.readString();
        this.area = in.readString();
        this.areaName = in.readString();
        this.village = in.readString();
        this.villageName = in.readString();
        this.title = in.readString();
        this.openAble = in.readInt();
        this.video = in.readParcelable(VideoInfo.class.getClassLoader());
        this.saveMedia = in.readByte() != 0;
        this.type = in.readInt();
        this.topiclist = in.createStringArrayList();
        this.attachInfos = in.createTypedArrayList(MyAttachGoodsInfo.GoodsInfo.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<ShortVideoInfoWithPublish> CREATOR = new Creator<ShortVideoInfoWithPublish>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShortVideoInfoWithPublish createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 36343, new Class[]{Parcel.class}, ShortVideoInfoWithPublish.class);
            if (result.isSupported) {
                return (ShortVideoInfoWithPublish) result.result;
            }
            return new ShortVideoInfoWithPublish(in);
        }

        @Override
        public ShortVideoInfoWithPublish[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 36344, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (ShortVideoInfoWithPublish[]) result.result;
            }
            return new ShortVideoInfoWithPublish[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOpenAble() {
        return openAble;
    }

    public void setOpenAble(int openAble) {
        this.openAble = openAble;
    }

    /**
     * Maps true to 1 and false to 0, the two values isOpenAble tells apart.
     */
    public void setOpenAble(boolean isPublic) {
        setOpenAble(isPublic ? 1 : 0);
    }

    public boolean isSaveMedia() {
        return saveMedia;
    }

    public void setSaveMedia(boolean saveMedia) {
        this.saveMedia = saveMedia;
    }

    /**
     * Exposes the type field under the name videoType; it is 1 until set.
     */
    public int getVideoType() {
        return type;
    }

    public void setVideoType(int type) {
        this.type = type;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public ArrayList<MyAttachGoodsInfo.GoodsInfo> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(ArrayList<MyAttachGoodsInfo.GoodsInfo> attachInfos) {
        this.attachInfos = attachInfos;
    }

    /**
     * 返回单个封面
     */
    public String getSingleCover() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36339, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Does not create a VideoInfo. With no video, null covers are passed to resizeUrl.
        return FrescoImageUtils.resizeUrl(video == null ? null : video.getShowCovers(), 0);
    }

    /**
     * 是否为个人介绍视频(发布类型 2)
     */
    public boolean isIntroduceUserVideoType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36340, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Goes through getVideoType, so a default object with type 1 is not treated as an
        // introduction video.
        return getVideoType() == 2;
    }

    /**
     * True only when openAble is exactly 1; 0 or any other stored int counts as not public.
     */
    public boolean isOpenAble() {
        return openAble == 1;
    }

    // 多个attachInfo的info id,拼接
    public String getAttachInfoIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36341, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins each attached item's infoId with "|" and adds the separator only while another
        // item follows, so ids a, b, c give "a|b|c", one item gives "a" and a count of zero gives
        // an empty string. The count comes from the shared collection utility instead of
        // attachInfos.size().
        StringBuilder ids = new StringBuilder();
        int countOf = ServiceLocator.collectionUtil().getSize(attachInfos);
        for (int i = 0; i < countOf; i++) {
            ids.append(attachInfos.get(i).infoId);
            if (i < (countOf - 1)) {
                ids.append("|");
            }
        }
        return ids.toString();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36342, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ShortVideoInfoWithPublish{" +
                "id='" + id + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", business='" + business + '\'' +
                ", businessName='" + businessName + '\'' +
                ", area='" + area + '\'' +
                ", areaName='" + areaName + '\'' +
                ", village='" + village + '\'' +
                ", villageName='" + villageName + '\'' +
                ", title='" + title + '\'' +
                ", openAble=" + openAble +
                ", video=" + video +
                ", saveMedia=" + saveMedia +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }

    /**
     * Zero reports that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 36336, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // jumpUrl is written second, right after id, not in field declaration order; the Parcel
        // constructor mirrors this, so both must move together.
        dest.writeString(this.id);
        dest.writeString(this.jumpUrl);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.city);
        dest.writeString(this.cityName);
        dest.writeString(this.business);
        dest.writeString(this.businessName);
        dest.writeString(this.area);
        dest.writeString(this.areaName);
        dest.writeString(this.village);
        dest.writeString(this.villageName);
        dest.writeString(this.title);
        dest.writeInt(this.openAble);
        dest.writeParcelable(this.video, flags);
        // saveMedia is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (this.saveMedia ? 1 : 0));
        dest.writeInt(this.type);
        // Lists go last: topic ids as strings and goods in their typed form, read back by
        // createStringArrayList and createTypedArrayList in the same order.
        dest.writeStringList(this.topiclist);
        dest.writeTypedList(this.attachInfos);
    }

    public List<String> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(List<String> topiclist) {
        this.topiclist = topiclist;
    }

    /**
     * Parameters come as city, area, business, each followed by its name, which differs from the
     * field and Parcel order where business precedes area; callers must pass area values before
     * business values. Village fields are left untouched and are set through setVillageInfo.
     */
    public void setLocation(String city, String cityName, String area, String areaName, String business, String businessName) {
        this.city = city;
        this.cityName = cityName;
        this.area = area;
        this.areaName = areaName;
        this.business = business;
        this.businessName = businessName;
    }

    /**
     * Sets village id and name in one call so the pair is replaced together.
     */
    public void setVillageInfo(String village, String villageName) {
        this.village = village;
        this.villageName = villageName;
    }
}
