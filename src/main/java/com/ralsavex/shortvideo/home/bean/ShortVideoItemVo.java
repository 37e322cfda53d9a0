/*
 * Holds one row of the short-video feed and topic pages, tagged in two ways: the server string
 * type, read by the isXxxType checks and getShowPicUrl, and the local int viewType, which each
 * topic and follow setter overwrites to pick a row layout. Rows are passed between Android
 * components as a Parcel, and the constructor reads the fields in exactly the order writeToParcel
 * writes them. Most methods first ask the Robust PatchProxy whether a patch handles the call. If
 * it does, they return its result and skip their own body.
 */
package com.ralsavex.shortvideo.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.shortvideo.image.ShortVideoConfig;
import com.ralsavex.shortvideo.vo.AttachInfoTipVo;
import com.ralsavex.shortvideo.vo.GroupBannerInfoVo;
import com.ralsavex.uilib.util.FrescoImageUtils;

import app.common.util.ServiceLocator;

import java.util.List;

/**
 * Description 描述 短视频单个实体类
 */
@Keep
public class ShortVideoItemVo implements Parcelable {
    /**
     * Passed to each PatchProxy.proxy call in this class; the isSupported flag of the returned
     * result decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Server category code, compared as a string: isVideoType and isShortVideoType test "1",
     * isTopicType "2", isBannerType "3", isGroupBannerType "4"; the follow setters write "1001"
     * and "1002", which none of those checks match.
     */
    public String type;//类型
    public ShortVideoInfo shortVideoInfo;//短视频
    public ShortVideoTopic topicBannerInfo;//话题头部
    public ShortVideoBanner bannerInfo;//Banner
    //运营标签
    public AttachInfoTipVo attachInfoTip;
    /**
     * Parcelable factory Android uses to rebuild items; createFromParcel hands the parcel to the
     * Parcel constructor.
     */
    public static final Creator<ShortVideoItemVo> CREATOR = new Creator<ShortVideoItemVo>() {
        @Override
        public ShortVideoItemVo createFromParcel(Parcel in) {
            return new ShortVideoItemVo(in);
        }

        @Override
        public ShortVideoItemVo[] newArray(int size) {
            return new ShortVideoItemVo[size];
        }
    };

    /**
     * Reads the sixteen values in the same sequence writeToParcel writes them. A new field must go
     * in at the same position in both, or every later value is read from the wrong slot.
     */
    public ShortVideoItemVo(Parcel parcel) {
        shortVideoInfo = parcel.readParcelable(ShortVideoInfo.class.getClassLoader());
        topicBannerInfo = parcel.readParcelable(ShortVideoTopic.class.getClassLoader());
        bannerInfo = parcel.readParcelable(ShortVideoBanner.class.getClassLoader());
        type = parcel.readString();
        viewType = parcel.readInt();
        videoFollowGroup = parcel.readParcelable(ShortVideoFollowVo.class.getClassLoader());
        videoFollowUser = parcel.readParcelable(ShortVideoFollowUser.class.getClassLoader());
        topicTitle = parcel.readString();
        topicSubTitle = parcel.readString();
        topicBannerUrl = parcel.readString();
        itemType = parcel.readInt();
        emptyText = parcel.readString();
        emptyIcon = parcel.readInt();
        emptyType = parcel.readInt();
        playStatus = parcel.readInt();
        groupBannerInfo = parcel.readParcelable(GroupBannerInfoVo.class.getClassLoader());
    }

    /**
     * Every field starts at null, 0 or false, so viewType is 0, which matches no VIEW_TYPE
     * constant until a setter runs.
     */
    public ShortVideoItemVo() {
    }

    /**
     * ViewType值，枚举
     */
    public static int VIEW_TYPE_VIDEO = 1;
    public static int VIEW_TYPE_TOPIC = 2;
    public static int VIEW_TYPE_BANNER = 3;
    public static int VIEW_TYPE_RECOMMEND_USER = 4;
    public static int VIEW_TYPE_RECOMMEND_USER_GROUP = 5;
    public static int VIEW_TYPE_EMPTY = 6;
    public static int VIEW_TYPE_TITLE = 7;
    /**
     * Values 20 to 24 are set only by the topic setters below; 999 marks a row of unknown kind.
     */
    public static int VIEW_TYPE_TOPIC_TITLE = 20;//话题标题
    public static int VIEW_TYPE_TOPIC_BANNER = 21;//话题背景图
    public static int VIEW_TYPE_TOPIC_TAB = 22;//话题tab
    public static int VIEW_TYPE_TOPIC_EMPTY = 23;//话题空类型
    public static int VIEW_TYPE_TOPIC_MAIN = 24;//话题正文类型,下面还有子列表
    public static int VIEW_TYPE_UNKNOW = 999;//未知类型

    /**
     * Overwritten by each setter below, so the last setter called decides the row's layout; e.g.
     * setTopicTitleAndSubTitle followed by setEmptyType leaves 23.
     */
    public int viewType;//app本地定义的类型：视频、话题、banner
    private ShortVideoFollowVo videoFollowGroup;//推荐关注的用户（多个）
    private ShortVideoFollowUser videoFollowUser;//推荐关注的用户（一个）

    /**
     * 是否是短视频
     */
    public boolean isVideoType() {
        // Calling equals on the literal gives false rather than throwing when type is null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34616, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(type);
    }

    /**
     * Same test as isVideoType: true only when type is "1".
     */
    public boolean isShortVideoType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34612, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(type);
    }

    public boolean isTopicType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34617, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "2".equals(type);
    }

    public boolean isBannerType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34618, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "3".equals(type);
    }

    /**
     * getShowPicUrl has no branch for "4", so such rows get null from it.
     */
    public boolean isGroupBannerType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34619, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "4".equals(type);
    }

    public ShortVideoFollowVo getVideoFollowGroup() {
        return videoFollowGroup;
    }

    /**
     * Besides storing the group, switches the row to the multi-user recommendation layout (5) and
     * sets type to "1002", so every isXxxType check then returns false.
     */
    public void setVideoFollowGroup(ShortVideoFollowVo videoFollowGroup) {
        this.videoFollowGroup = videoFollowGroup;
        viewType = VIEW_TYPE_RECOMMEND_USER_GROUP;
        type = "1002";
    }

    public ShortVideoFollowUser getVideoFollowUser() {
        return videoFollowUser;
    }

    /**
     * Switches the row to the single-user recommendation layout (4) and sets type to "1001", which
     * no isXxxType check matches.
     */
    public void setVideoFollowUser(ShortVideoFollowUser videoFollowUser) {
        this.videoFollowUser = videoFollowUser;
        viewType = VIEW_TYPE_RECOMMEND_USER;
        type = "1001";
    }

    /**
     * 获得转转分组的标题banner
     *
     * @return
     */
    public GroupBannerInfoVo getGroupBannerInfo() {
        return groupBannerInfo;
    }

    public GroupBannerInfoVo groupBannerInfo;

    /**
     * Stores the url after passing it through FrescoImageUtils.resizeUrl with
     * ShortVideoConfig.maxPreviewWidth, keeps picWidth and picHeight exactly as passed, and marks
     * the row as a topic banner (21).
     */
    public void setTopicBannerUrl(String url, int picWidth, int picHeight) {
        if (PatchProxy.proxy(new Object[]{url, picWidth, picHeight}, this, changeQuickRedirect, false, 34614, new Class[]{String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.topicBannerUrl = FrescoImageUtils.resizeUrl(url, ShortVideoConfig.maxPreviewWidth);
        this.topicBannerWidth = picWidth;
        this.topicBannerHeight = picHeight;
        this.viewType = VIEW_TYPE_TOPIC_BANNER;
    }

    public String getTopicBannerUrl() {
        return topicBannerUrl;
    }

    /**
     * Sets both texts and marks the row as a topic title (20).
     */
    public void setTopicTitleAndSubTitle(String title, String subTitle) {
        this.topicTitle = title;
        this.topicSubTitle = subTitle;
        this.viewType = VIEW_TYPE_TOPIC_TITLE;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicSubTitle() {
        return topicSubTitle;
    }

    /**
     * Changes only viewType, to 23; all other fields keep their values.
     */
    public void setEmptyType() {
        this.viewType = VIEW_TYPE_TOPIC_EMPTY;
    }

    /**
     * Turns the row into the topic main row (24), holding the child list and the offset of this
     * batch for paging.
     */
    public void setRealData(List<ShortVideoItemVo> value, String offset) {
        this.realData = value;
        this.offset = offset;
        this.viewType = VIEW_TYPE_TOPIC_MAIN;
    }

    public List<ShortVideoItemVo> getRealData() {
        return this.realData;
    }

    public String getOffset() {
        return offset;
    }

    private String offset;//当前页的位置信息，代表本批数据的偏移量
    /**
     * Marked transient, so Java serialization skips it; it is also not parceled, so after
     * unparceling it is null.
     */
    private transient List<ShortVideoItemVo> realData;//正文列表
    private String topicTitle;
    private String topicSubTitle;
    private String topicBannerUrl;
    private int topicBannerWidth;
    private int topicBannerHeight;

    /**
     * 获得图片url
     *
     * @return
     */
    public String getShowPicUrl() {
        // Checks banner, then topic, then video, and returns the first match's picture URL. A
        // matching type with a null payload falls through: type "1" with shortVideoInfo null
        // reaches the final null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34615, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isBannerType() && bannerInfo != null) {
            return bannerInfo.getPicUrl();
        }
        if (isTopicType() && topicBannerInfo != null) {
            return topicBannerInfo.getPicUrl();
        }
        if (isVideoType() && shortVideoInfo != null) {
            return shortVideoInfo.getPicUrl();
        }
        return null;
    }

    /**
     * 获取banner的高
     *
     * @return
     */
    public int getTopicBannerHeight() {
        return topicBannerHeight;
    }

    /**
     * 获取banner的宽
     *
     * @return
     */
    public int getTopicBannerWidth() {
        return topicBannerWidth;
    }

    /**
     * 是否是当前用户发布的内容
     *
     * @param myId
     * @return
     */
    public boolean isMyVideo(String myId) {
        // Returns false when there is no video or no uploader info; otherwise compares myId with
        // the uploader's uid through the shared string utility.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{myId}, this, changeQuickRedirect, false, 34622, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (shortVideoInfo == null || shortVideoInfo.userInfo == null) {
            return false;
        }
        return ServiceLocator.stringUtil().isEqual(myId, shortVideoInfo.userInfo.uid);
    }

    /**
     * 当前用户是否被关注
     *
     * @return
     */
    public boolean isFollowVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34621, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Needs the video, its user info and that user's follow flag; a null at any step gives
        // false.
        if (shortVideoInfo != null && shortVideoInfo.userInfo != null &&
                shortVideoInfo.userInfo.isFollewed()) {
            return true;
        }
        return false;
    }

    /**
     * 当前视频是否为正常视频
     *
     * @return
     */
    public boolean isVideoNormal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34623, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False when shortVideoInfo is null; otherwise the result comes from its isNormalState.
        if (shortVideoInfo != null && shortVideoInfo.isNormalState()) {
            return true;
        }
        return false;
    }

    /**
     * 视频是否处于暂停状态
     *
     * @return
     */
    public boolean isVideoPause() {
        // Only playStatus 1 counts as paused; the default 0 and any other value give false. Unlike
        // the other checks, this method makes no PatchProxy call.
        if (1 == playStatus) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34620, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ShortVideoItemVo{" +
                "shortVideoInfo=" + shortVideoInfo +
                ", topicBannerInfo=" + topicBannerInfo +
                ", bannerInfo=" + bannerInfo +
                ", type='" + type + '\'' +
                ", viewType=" + viewType +
                ", videoFollowGroup=" + videoFollowGroup +
                ", videoFollowUser=" + videoFollowUser +
                ", topicTitle='" + topicTitle + '\'' +
                ", topicSubTitle='" + topicSubTitle + '\'' +
                ", topicBannerUrl='" + topicBannerUrl + '\'' +
                ", itemType=" + itemType +
                ", emptyText='" + emptyText + '\'' +
                ", emptyIcon=" + emptyIcon +
                ", emptyType=" + emptyType +
                ", playStatus=" + playStatus +
                ", groupBannerInfo=" + groupBannerInfo +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When the patch handles the write, nothing is written here.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 34613, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keep this sequence in step with the Parcel constructor, which reads the same sixteen
        // values in this order.
        parcel.writeParcelable(shortVideoInfo, flags);
        parcel.writeParcelable(topicBannerInfo, flags);
        parcel.writeParcelable(bannerInfo, flags);
        parcel.writeString(type);
        parcel.writeInt(viewType);
        parcel.writeParcelable(videoFollowGroup, flags);
        parcel.writeParcelable(videoFollowUser, flags);
        parcel.writeString(topicTitle);
        parcel.writeString(topicSubTitle);
        parcel.writeString(topicBannerUrl);
        parcel.writeInt(itemType);
        parcel.writeString(emptyText);
        parcel.writeInt(emptyIcon);
        parcel.writeInt(emptyType);
        parcel.writeInt(playStatus);
        parcel.writeParcelable(groupBannerInfo, flags);
    }

    public int itemType;//recycleView 的 itemType
    public String emptyText;//空数据的TIP
    public int emptyIcon;//空数据的Icon
    public int emptyType;//空数据的类型
    /**
     * Read by isVideoPause, where 1 means paused.
     */
    public int playStatus;//该条数据的播放状态类型；1：暂停
}
