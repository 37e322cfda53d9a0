/*
 * Holds the media studio launch settings and the shared MediaStudioVo, and is passed across
 * activity recreation as a Parcelable. Fields marked RouteParam are filled by
 * RouteHelper.injectParams from a bundle, using the name in each annotation. restoreFromBundle
 * injects those fields first and then builds the vo from them, so the vo reflects the launch
 * extras. The Parcel constructor reads back the vo and two flags in the same order writeToParcel
 * writes them.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.router.core.RouteHelper;

import java.util.ArrayList;

/**
 * 媒体工作室业务逻辑处理类
 */
@RouteParam
public class MultiMediaStudioPresenter implements Parcelable {
    /**
     * Read by the PatchProxy.proxy calls; when one reports isSupported, the method returns the
     * proxy result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by Parcel and Bundle to rebuild a presenter; createFromParcel and newArray delegate to
     * the typed helpers below.
     */
    public static final Creator<MultiMediaStudioPresenter> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;


        // Builds the presenter through the Parcel constructor, so the read order defined there
        // applies.
        public MultiMediaStudioPresenter createPresenter(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7590, new Class[]{Parcel.class}, MultiMediaStudioPresenter.class);
            if (result.isSupported) {
                return (MultiMediaStudioPresenter) result.result;
            }
            return new MultiMediaStudioPresenter(in);
        }

        public MultiMediaStudioPresenter[] newPresenterArray(int size) {
            return new MultiMediaStudioPresenter[size];
        }


        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7592, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createPresenter(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 7591, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newPresenterArray(size);
        }
    };

    //上传媒体的来源
    @RouteParam(name = "fromSource")
    @Keep
    private String fromSource;

    /**
     * 照片不足时的提示语
     */
    @RouteParam(name = "key_for_lack_tip")
    @Keep
    private String lackPictureTip;

    /**
     * 图片数量上限提示语
     */
    @RouteParam(name = "key_max_pic_tip")
    @Keep
    private String mMaxPictureLimitTip;

    /**
     * Copied into the vo as its current index when the vo is built.
     */
    @RouteParam(name = "current_select_index")
    @Keep
    private int mCurrentSelectIndex;

    /**
     * 必须的照片数量
     */
    @RouteParam(name = "must_need_picture_count")
    @Keep
    private int mMustNeedNum;

    /**
     * 额外的照片数量
     */
    @RouteParam(name = "extra_picture_count")
    @Keep
    private int mExtraNeedNum;

    /**
     * 工作室模式
     */
    @RouteParam(name = "studioMode")
    private int studioMode;

    /**
     * 相册Tab显示开关
     */
    @RouteParam(name = "showPictureAlbumTab")
    private boolean showPhotoAlbumTab;

    /**
     * 拍照Tab显示开关
     */
    @RouteParam(name = "showTakePictureTab")
    private boolean showTakePictureTab;
    /**
     * 视频录制Tab显示开关
     */
    @RouteParam(name = "showRecordVideoTab")
    @Keep
    private boolean showRecordVideoTab;

    /**
     * Passed by the activity to the camera fragment's setCaptureEnabled.
     */
    @RouteParam(name = "allowChooseVideoFromStore")
    private boolean allowChooseVideoFromStore;

    /**
     * 允许不足
     */
    @RouteParam(name = "allowEmptyPic")
    private boolean allowEmptyPic;

    /**
     * 已选照片路径
     */
    @RouteParam(name = "key_for_pic_paths")
    @Keep
    private ArrayList<String> selectedPicturePaths;

    /**
     * 媒资工作室核心逻辑VO类集合
     */
    private MediaStudioVo studioVo;

    /**
     * 视频业务线透传类
     */
    @RouteParam(name = "videoData")
    @Keep
    private VideoVo videoVo;

    /**
     * 照片上传最大个数
     */
    @RouteParam(name = "key_for_image_limit")
    @Keep
    private int imageLimit = 0;

    /**
     * 视频上传最大个数
     */
    @RouteParam(name = "key_for_video_limit")
    @Keep
    private int videoLimit = 0;

    /***
     * 照片业务线透传
     */
    @RouteParam(name = "pictureSource")
    private String pictureSource = "";

    /***
     * 视频业务线透传
     */
    @RouteParam(name = "videoSource")
    private String videoSource = "";

    private boolean pendingInit = false;


    /**
     * 视频最大时长，默认为9
     */
    @RouteParam(name = "videoMaxDuration")
    @Keep
    private int videoMaxDuration = 9;

    /**
     * 视频最小时长，默认为2
     */
    @RouteParam(name = "videoMinDuration")
    @Keep
    private int videoMinDuration = 2;

    //是否展示默认封面
    @RouteParam(name = "KEY_FOR_SHOULD_SHOW_FIRST_PAGE")
    @Keep
    private boolean showCoverFlag = true;

    //界面回调
    private StudioItem callback;

    /**
     * Defaults used before injection: album mode (1), all three tabs shown, empty source strings,
     * zero limits, and video duration bounds 9 and 2.
     */
    public MultiMediaStudioPresenter() {
        studioMode = 1;
        showPhotoAlbumTab = true;

        showTakePictureTab = true;

        showRecordVideoTab = true;

        fromSource = "";

        imageLimit = 0;

        videoLimit = 0;

        pictureSource = "";

        videoSource = "";

        pendingInit = false;

        videoMaxDuration = 9;

        videoMinDuration = 2;

        showCoverFlag = true;
    }

    /**
     * Copies the injected fields into a new MediaStudioVo; the vo is built only from the values
     * present when this runs.
     */
    private void buildStudioVo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null guard builds the vo at most once, so injecting again later does not rebuild an
        // existing vo.
        if (null == studioVo) {
            studioVo = new MediaStudioVo();
            // The vo's list starts from the selected picture paths, with showCoverFlag passed
            // along and a starting value of 0.
            studioVo.initList(selectedPicturePaths, showCoverFlag, 0);
            // The maximum count is the sum of the required and extra picture counts; for example,
            // 3 required plus 6 extra gives 9.
            studioVo.setMaxCount(mMustNeedNum + mExtraNeedNum);
            studioVo.setCurrentIndex(mCurrentSelectIndex);
            studioVo.setTag(mMaxPictureLimitTip);
            studioVo.setEditable(allowEmptyPic);
            studioVo.setSource(fromSource);
            studioVo.setCacheKey(lackPictureTip);
            studioVo.setBizType(videoMaxDuration);
            studioVo.setSceneType(videoMinDuration);
            studioVo.addVideo(videoVo);
            studioVo.setPageSource(pictureSource);
            studioVo.setOutputPath(videoSource);
        }

    }

    public boolean isAllowEmptyPic() {
        return allowEmptyPic;
    }

    public String getFromSource() {
        return fromSource;
    }

    /**
     * Returns null until restoreFromBundle has built the vo or a parcel has supplied one.
     */
    public MediaStudioVo getStudioVo() {
        return studioVo;
    }

    public int getStudioMode() {
        return studioMode;
    }

    public boolean isAllowChooseVideoFromStore() {
        return allowChooseVideoFromStore;
    }

    public boolean isShowPhotoAlbumTab() {
        return showPhotoAlbumTab;
    }

    public boolean isShowRecordVideoTab() {
        return showRecordVideoTab;
    }

    public boolean isShowTakePictureTab() {
        return showTakePictureTab;
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Injection must come before buildStudioVo, because the build reads the injected fields.
     */
    public void restoreFromBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7587, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        RouteHelper.injectParams(this, bundle);
        buildStudioVo();
    }

    /**
     * Resets each field to its constructor default, then reads the parcel.
     */
    public MultiMediaStudioPresenter(Parcel in) {

        studioMode = 1;

        showPhotoAlbumTab = true;

        showTakePictureTab = true;

        showRecordVideoTab = true;

        fromSource = "";

        imageLimit = 0;

        videoLimit = 0;

        pictureSource = "";

        videoSource = "";

        pendingInit = false;

        videoMaxDuration = 9;

        videoMinDuration = 2;

        showCoverFlag = true;
        // The read order must match writeToParcel: the vo first, then the showRecordVideoTab byte,
        // then the allowChooseVideoFromStore byte.
        studioVo = in.readParcelable(MediaStudioVo.class.getClassLoader());

        // Any nonzero byte reads back as true.
        showRecordVideoTab = in.readByte() != 0;

        allowChooseVideoFromStore = in.readByte() != 0;

    }

    /**
     * Only stores the value; the activity does the page switch itself in applyStudioMode.
     */
    public void setStudioMode(int studioMode) {
        this.studioMode = studioMode;

    }

    public void setCallback(StudioItem callback) {
        this.callback = callback;

    }

    /**
     * Writes the vo and then two flags as single bytes, 1 for true and 0 for false, in the order
     * the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 7586, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeParcelable(this.studioVo, flags);

        dest.writeByte((byte) (this.showRecordVideoTab ? 1 : 0));

        dest.writeByte((byte) (this.allowChooseVideoFromStore ? 1 : 0));
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
