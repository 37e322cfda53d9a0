/*
 * Runs a media-picker grid. It loads local images, and videos when the observed selection asks for
 * them, from a MediaImageRepository on an io thread. It marks each item selected when the observed
 * SelectedPictureVo contains it, then pushes the list and a tip text to an ImageSelectListener
 * view. Taps come back through the ImageCheckListener callbacks, where an item is checked for
 * format, duration, file size and per-type count before it is written into the shared
 * SelectedPictureVo and reported to the host activity's presenter. Captured photos arrive through
 * onImages and join both the selection and the repository. When getObserved() yields null, adds
 * are refused and most limits fall back to defaults.
 */
package com.ralsavex.hunter.support.pictureselect.showpresenter;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.dortefen.cache.util.FileUtils;
import com.ralsavex.hunter.login.session.StringUtils;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.pictureselect.activity.SelectPictureActivityVersionTwo;
import com.ralsavex.hunter.support.pictureselect.activity.ZZTakePictureActivity;
import com.ralsavex.hunter.support.pictureselect.presenter.ObservablePresenter;
import com.ralsavex.hunter.support.pictureselect.vo.BaseActionDescription;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.hunter.support.pictureselect.vo.SpActionDescription;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.util.PermissionUtils;
import com.ralsavex.hunter.support.util.TimeFormatUtils;
import com.ralsavex.hunter.support.view.callback.ImageCheckListener;
import com.ralsavex.hunter.support.view.callback.ImageSelectListener;
import com.ralsavex.hunter.support.view.media.MediaImageRepository;
import com.ralsavex.uilib.util.FrescoImageUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.util2.UtilsRegistry;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PictureSelectedShowPresenterImpl extends ObservablePresenter implements ImageCheckListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly, so getActivity() can return null once the activity is gone; onPreviewItem
     * checks for that before using it.
     */
    private WeakReference<CheckBusinessBaseActivity> activityRef;
    private Fragment fragment;

    private ImageSelectListener view;
    private MediaImageRepository dataSource;
    /**
     * Volatile because loadData assigns it on an io thread while callbacks read it on the main
     * thread. Null means nothing is loaded yet, which handleAction uses to start the first load.
     */
    private volatile List<ImageViewVo> imageList;
    /**
     * The cap on total selected items, used whenever the selection sets no per-type limit (a limit
     * below zero).
     */
    private int maxCount;
    private boolean cameraEnabled = true;
    private String sourceTag;
    private boolean fromPreview = false;

    /**
     * 数据key
     */
    private String dataKey;

    /**
     * Copies the arguments into a fresh instance and creates its own repository. The needHasVideo
     * argument goes into fromPreview, while loadData reads the video flag from the observed
     * selection instead.
     */
    public static PictureSelectedShowPresenterImpl newInstance(Fragment fragment, CheckBusinessBaseActivity activity, @NonNull ImageSelectListener view,
                                                               int maxCount, boolean cameraEnabled,
                                                               String sourceTag, boolean needHasVideo) {
        PictureSelectedShowPresenterImpl pictureSelectPresenter = new PictureSelectedShowPresenterImpl();
        pictureSelectPresenter.fragment = fragment;
        pictureSelectPresenter.view = view;
        // Zero falls back to 50. Any other value, negatives included, is kept as given.
        if (maxCount == 0) {
            maxCount = 50;
        }
        pictureSelectPresenter.maxCount = maxCount;
        pictureSelectPresenter.dataSource = new MediaImageRepository();
        pictureSelectPresenter.activityRef = new WeakReference<>(activity);
        pictureSelectPresenter.cameraEnabled = cameraEnabled;
        pictureSelectPresenter.sourceTag = sourceTag;
        pictureSelectPresenter.fromPreview = needHasVideo;
        return pictureSelectPresenter;
    }

    @Override
    public boolean shouldHandle(BaseActionDescription actionDescription) {
        // Casts without checking, so an action that is not an SpActionDescription throws
        // ClassCastException.
        return isValidAction((SpActionDescription) actionDescription);
    }

    @Override
    public void onAction(BaseActionDescription actionDescription) {
        handleAction((SpActionDescription) actionDescription);
    }

    @Override
    public void onDetach() {
        if (dataSource != null) {
            // Evicts the repository's cached thumbnails when the presenter detaches.
            dataSource.evictThumbnails();
        }
    }

    public boolean isValidAction(SpActionDescription actionAction) {
        // Accepts null and every token except "PictureSelectPresenterImpl", the same tag this
        // class passes to addSelectedLocalImage and deleteSelectedLocalImage.
        return !(actionAction != null && "PictureSelectPresenterImpl".equals(actionAction.getToken()));
    }

    public void handleAction(SpActionDescription actionDescription) {
        // The first action starts the async load. Later actions re-sync selection flags on the
        // cached list and re-send whichever list the current bucket key selects.
        if (imageList == null) {
            // Without a selection the load asks for images only.
            loadData(getSelectedPictureVo() != null ? ((SelectedPictureVo) getSelectedPictureVo()).isNeedHasVideo() : false);
        } else {
            refreshSelectState();
            notifyView(getDisplayList());
        }
    }

    /**
     * 加载选中状态
     */
    public void refreshSelectState() {
        if (imageList == null || getSelectedPictureVo() == null) {
            return;
        }
        // Each flag is set both ways, so items removed from the selection elsewhere are cleared as
        // well as new ones marked.
        for (ImageViewVo imageView : imageList) {
            if (((SelectedPictureVo) getSelectedPictureVo()).contains(imageView)) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    /**
     * 列表变更通知
     *
     * @param datas 变更后的数据
     */
    public void notifyView(List<ImageViewVo> datas) {
        if (view != null) {
            // Sends the list first, then the tip, so the tip reflects the selection as it stands
            // after the refresh.
            view.onImagesChecked(datas, this);
            view.onMessage(getSelectTip());
        }
    }

    /** The observed selection. */
    private SelectedPictureVo getSelectedPictureVo() {
        return (SelectedPictureVo) getObserved();
    }

    /**
     * @return 照片选择页面的提示文案
     */
    private String getSelectTip() {
        // A custom top tip from the selection wins. Otherwise one of two fixed texts is picked by
        // whether the selection's total length is nonzero.
        if (getSelectedPictureVo() != null && !TextUtils.isEmpty(((SelectedPictureVo) getSelectedPictureVo()).getTopSelectPicTip())) {
            return ((SelectedPictureVo) getSelectedPictureVo()).getTopSelectPicTip();
        } else {
            return (getSelectedPictureVo() != null && ((SelectedPictureVo) getSelectedPictureVo()).getTotalLength() != 0)
                    ? "\u591a\u89d2\u5ea6,\u591a\u7ec6\u8282,\u5b9d\u8d1d\u5356\u66f4\u5feb~"
                    : "\u5b9d\u8d1d\u5168\u666f\u505a\u5c01\u9762,\u4eba\u6c14\u66f4\u9ad8\u54e6~";
        }
    }

    @Override
    public boolean canSelect(ImageViewVo item) {
        // A null item is accepted without touching any state.
        if (item == null) {
            return true;
        }
        // 如果是视频的话
        if ("video".equals(item.getType())) {
            // The ".mp4" suffix is matched ignoring case, so "clip.MP4" passes too.
            if (!item.getActualPath().toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                PermissionUtils.dispatchCallback("\u4ec5\u652f\u6301mp4\u683c\u5f0f", CroutonStyle.ALERT);
                return false;
            }
            // The limit is in seconds, and a missing selection means no duration limit.
            int limitSeconds = getSelectedPictureVo() != null ? ((SelectedPictureVo) getSelectedPictureVo()).getVideoMaxLength() : Integer.MAX_VALUE;
            // The duration is divided by 1000 with integer division before the compare. For
            // example, 60500 becomes 60, which does not exceed a 60-second limit, so it passes.
            if ((item.getDuringTime() / 1000L) > limitSeconds) {
                // Limits of 60 seconds or more are shown via TimeFormatUtils.formatSeconds;
                // shorter ones are shown as raw seconds.
                if (limitSeconds >= 60) {
                    PermissionUtils.dispatchCallback(UtilsRegistry.ResourceUtils.getString(R.string.check_base_video_max_length_limit_minute,
                            TimeFormatUtils.formatSeconds(limitSeconds)), CroutonStyle.ALERT);
                } else {
                    PermissionUtils.dispatchCallback(UtilsRegistry.ResourceUtils.getString(R.string.check_base_video_max_length_limit,
                            limitSeconds), CroutonStyle.ALERT);
                }
                return false;
            }
            // The size limit is scaled by 1000 × 1000, so 20 becomes 20,000,000 bytes. A value of
            // 0, or no selection, skips the size check.
            long videoLimitSize = getSelectedPictureVo() != null ? ((SelectedPictureVo) getSelectedPictureVo()).getVideoMaxSize() * 1000L * 1000L : 0L;
            if (videoLimitSize > 0) {
                // If reading the file size throws, the exception is swallowed and the item passes
                // the size check.
                try {
                    long size = FileUtils.getFileSize(item.getActualPath());
                    if (videoLimitSize < size) {
                        // The formatted limit has spaces and any ".0" removed before it goes into
                        // the message.
                        String sizeStr = FileUtil.formatFileSize(videoLimitSize, 0);
                        sizeStr = sizeStr.replace(" ", "");
                        sizeStr = sizeStr.replace(".0", "");
                        sizeStr = sizeStr.trim();
                        ToastBuilder.make(UtilsRegistry.ResourceUtils.getString(R.string.check_base_video_max_size_, sizeStr), CroutonStyle.ALERT).show();
                        return false;
                    }
                } catch (Exception e) {
                }
            }
        }

        // Set before adding; addSelectedImage clears it again when there is no room.
        item.setSelected(true);

        boolean isAdd = addSelectedImage(item);

        // The tip is refreshed whether or not the add succeeded.
        view.onMessage(getSelectTip());

        // After a successful add the per-type count is checked again. A limit of -1 means no
        // per-type limit.
        if (getSelectedPictureVo() != null && isAdd) {

            if (((SelectedPictureVo) getSelectedPictureVo()).getImageLimit() != -1
                    && !"video".equals(item.getType())) {
                // For example, with imageLimit 9 a tenth image gives count 10 > 9. It is then
                // unflagged, deleted from the selection, the host presenter is notified, a toast
                // shows, and false is returned.
                if (((SelectedPictureVo) getSelectedPictureVo()).getImageCount() > ((SelectedPictureVo) getSelectedPictureVo()).getImageLimit()) {
                    item.setSelected(false);
                    ((SelectedPictureVo) getSelectedPictureVo()).deleteSelectedLocalImage(item, "PictureSelectPresenterImpl");
                    ((SelectPictureActivityVersionTwo) activityRef.get()).getPresenter().onSelectedPicturesChanged((SelectedPictureVo) getSelectedPictureVo());
                    PermissionUtils.dispatchCallback(UtilsRegistry.ResourceUtils.getString(R.string.check_base_not_select_picture_more_normal,
                            ((SelectedPictureVo) getSelectedPictureVo()).getImageLimit()), CroutonStyle.ALERT);
                    return false;
                }
            }

            if (((SelectedPictureVo) getSelectedPictureVo()).getVideoLimit() != -1
                    && "video".equals(item.getType())) {
                // This is the same rollback as for images, applied to videos against videoLimit.
                if (((SelectedPictureVo) getSelectedPictureVo()).getVideoCount() > ((SelectedPictureVo) getSelectedPictureVo()).getVideoLimit()) {
                    item.setSelected(false);
                    ((SelectedPictureVo) getSelectedPictureVo()).deleteSelectedLocalImage(item, "PictureSelectPresenterImpl");
                    ((SelectPictureActivityVersionTwo) activityRef.get()).getPresenter().onSelectedPicturesChanged((SelectedPictureVo) getSelectedPictureVo());
                    PermissionUtils.dispatchCallback(UtilsRegistry.ResourceUtils.getString(R.string.check_base_not_select_video_more,
                            ((SelectedPictureVo) getSelectedPictureVo()).getVideoLimit()), CroutonStyle.ALERT);
                    return false;
                }
            }

        }

        return isAdd;
    }

    @Override
    public boolean canDeselect(ImageViewVo item) {
        if (item == null) {
            return true;
        }
        // Deselecting always succeeds. The item is removed from the selection when there is one.
        item.setSelected(false);
        if (getSelectedPictureVo() != null) {
            ((SelectedPictureVo) getSelectedPictureVo()).deleteSelectedLocalImage(item, "PictureSelectPresenterImpl");
        }
        view.onMessage(getSelectTip());
        return true;
    }

    @Override
    public void onPreviewItem(ImageViewVo item, String controlTag) {
        // Preview needs a selection, a live activity and a non-empty displayed list; otherwise the
        // tap does nothing.
        if (getSelectedPictureVo() == null || item == null || getDisplayList() == null
                || getActivity() == null || getDisplayList().size() <= 0) {
            return;
        }
        //播放视频
        if ("video".equals(item.getType())) {
            playVideo(item);
        } else {
            // Only the tapped image is previewed, opened at index 0 of a one-item list.
            List<String> images = new ArrayList<>();
            images.add(item.getActualPath());
            MediaPreviewHelper.openReviewMode(getActivity().getSupportFragmentManager(), MediaPreviewHelper.mergeMediaList(null, images), 0);
        }
    }

    private void playVideo(ImageViewVo item) {
        // Tries an external player first. It falls back to the in-app preview when the path is
        // empty, the file is missing, no app resolves the intent, or any exception is thrown.
        boolean play = false;
        if (!TextUtils.isEmpty(item.getActualPath()) && new File(item.getActualPath()).exists()) {
            try {
                // FileProvider.getUriForFile throws for an authority the manifest does not
                // declare; that lands in the catch below and leads to the fallback.
                Uri uri = FileProvider.getUriForFile(UtilsRegistry.ResourceUtils.getContext(),
                        "com.ralsavex.hunter.file-provider",
                        new File(item.getActualPath()));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "video/*");
                // Without this check, startActivity would throw ActivityNotFoundException on
                // devices with no video player.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    play = true;
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
        if (!play) {
            showVideoPreview(item);
        }
    }

    private void showVideoPreview(ImageViewVo item) {
        List<MediaVo> mediaVos = new ArrayList<>();
        // Wraps the item as a single media entry for the in-app previewer.
        MediaVo mediaVo = new MediaVo(1, toVideoVo(item));
        mediaVos.add(mediaVo);
        MediaPreviewHelper.openReviewMode(getActivity().getSupportFragmentManager(), mediaVos, 0);
    }

    private VideoVo toVideoVo(ImageViewVo item) {
        VideoVo vo = new VideoVo();
        vo.setVideoLocalPath(item.getActualPath());
        vo.setPicLocalPath(item.getThumbnailPath());
        // Fills width and height first; this may also write the found size back onto the item.
        fillVideoSize(vo, item);
        // This is the raw duringTime value, the same one canSelect divides by 1000 to get seconds.
        vo.setRecordTime(String.valueOf(item.getDuringTime()));
        if (!TextUtils.isEmpty(item.getActualPath()) && new File(item.getActualPath()).exists()) {
            // The byte size is only set when the file exists on disk.
            vo.setVideoSize(String.valueOf(FileUtil.getFileLength(item.getActualPath())));
        }
        return vo;
    }

    /**
     * Three fallbacks run in order: the item's own size, then the thumbnail's decoded size, then
     * the video metadata. Only a fully positive pair is stored, and it is also written back to the
     * item so later calls skip the lookups.
     */
    private void fillVideoSize(VideoVo vo, ImageViewVo item) {
        int width = item.getWidth();
        int height = item.getHeight();
        if (width <= 0 || height <= 0) {
            if (!TextUtils.isEmpty(item.getThumbnailPath())) {
                int[] size = FrescoImageUtils.getImageSize(item.getThumbnailPath());
                width = size[0];
                height = size[1];
            }
        }
        if (width <= 0 || height <= 0) {
            if (!TextUtils.isEmpty(item.getActualPath())) {
                int[] size = readVideoSize(item.getActualPath());
                width = size[0];
                height = size[1];
            }
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        vo.setWidth(width);
        vo.setHeight(height);
        item.setWidth(width);
        item.setHeight(height);
    }

    /**
     * Returns {0, 0} when the source can't be read or a dimension is missing, because
     * Integer.parseInt throws on null.
     */
    private int[] readVideoSize(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int[] size = {0, 0};
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String degree = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            size[0] = Integer.parseInt(width);
            size[1] = Integer.parseInt(height);
            // For example, 1920×1080 with rotation 90 becomes {1080, 1920}, matching how the video
            // is displayed.
            if ("90".equals(degree) || "270".equals(degree)) {
                // 当视频方向是90度或是270度是，width和height需要交换，否则绘制的缩略图与视频方向是反过来的
                int temp = size[0];
                size[0] = size[1];
                size[1] = temp;
            }
        } catch (Exception e) {
            // 可能存在没有width,height的情况
        } finally {
            // Release runs in finally so the retriever is freed even after a failed read; its own
            // exceptions are ignored.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return size;
    }

    @Override
    public void onTakePicture(String actionId) {
        // Any type other than "video" takes the image branch of getRemainCount.
        int actionSize = getRemainCount("picture");
        if (actionSize <= 0) {
            if (getSelectedPictureVo() != null && !TextUtils.isEmpty(((SelectedPictureVo) getSelectedPictureVo()).getTip())) {
                PermissionUtils.dispatchCallback(((SelectedPictureVo) getSelectedPictureVo()).getTip(), CroutonStyle.ALERT);
            } else {
                // With no custom tip, the generic message is formatted with maxCount.
                PermissionUtils.dispatchCallback(String.format(SupportConfig.getAppContext().getString(R.string.check_base_select_too_many_picture), maxCount), CroutonStyle.ALERT);
            }
            return;
        }
        // The used count is derived as maxCount minus remaining. With maxCount 9 and 4 remaining,
        // 5 is passed, along with request code 101.
        ZZTakePictureActivity.launchCapture(fragment, getActivity(), maxCount, maxCount - actionSize, actionId, "PictureSelectedShowPresenterImpl", 101);
    }

    @Override
    public void onReset() {
        // The selection is committed before the activity finishes.
        super.onReset();
        if (getSelectedPictureVo() != null) {
            ((SelectedPictureVo) getSelectedPictureVo()).commit();
        }
        getActivity().finish();
    }

    private CheckBusinessBaseActivity getActivity() {
        return activityRef.get();
    }

    /**
     * A video type with videoLimit ≥ 0 gives videoLimit − videoCount. Any other type with
     * imageLimit ≥ 0 gives imageLimit − imageCount. Otherwise the result is maxCount − total; for
     * example, maxCount 50 and 12 selected leaves 38. The result can be negative, and callers
     * treat ≤ 0 as full.
     */
    private int getRemainCount(String type) {
        if ("video".equals(type)) {
            if (((SelectedPictureVo) getSelectedPictureVo()).getVideoLimit() >= 0) {
                return ((SelectedPictureVo) getSelectedPictureVo()).getVideoLimit() - ((SelectedPictureVo) getSelectedPictureVo()).getVideoCount();
            } else {
                int selectedCount = 0;
                if (getSelectedPictureVo() != null) {
                    selectedCount = ((SelectedPictureVo) getSelectedPictureVo()).getTotalLength();
                }
                return maxCount - selectedCount;
            }
        } else if ("video".equals(type)) {
            int selectedCount = 0;
            if (getSelectedPictureVo() != null) {
                selectedCount = ((SelectedPictureVo) getSelectedPictureVo()).getTotalLength();
            }
            return maxCount - selectedCount;
        } else {
            if (getSelectedPictureVo() != null && ((SelectedPictureVo) getSelectedPictureVo()).getImageLimit() >= 0) {
                return ((SelectedPictureVo) getSelectedPictureVo()).getImageLimit() - ((SelectedPictureVo) getSelectedPictureVo()).getImageCount();
            } else {
                int selectedCount = 0;
                if (getSelectedPictureVo() != null) {
                    selectedCount = ((SelectedPictureVo) getSelectedPictureVo()).getTotalLength();
                }
                return maxCount - selectedCount;
            }
        }
    }

    /**
     * 获取当前要显示的数据
     *
     * @return 要显示的数据
     */
    private List<ImageViewVo> getDisplayList() {
        // A null key means the full loaded list; otherwise the repository's list for that bucket
        // is used.
        if (dataKey == null) {
            return imageList;
        }
        return dataSource.getImages(dataKey);
    }

    /**
     * 重新加载图片数据
     */
    private void loadData(boolean hasVideo) {
        // Emits once, loads and stores on io, then delivers to the view on the main thread.
        Observable.just(null).observeOn(Schedulers.io()).map(new Func1<Object, List<ImageViewVo>>() {
            @Nullable
            @Override
            public List<ImageViewVo> call(Object o) {
                return dataSource.loadImages(hasVideo);
            }
        }).map(new Func1<List<ImageViewVo>, List<ImageViewVo>>() {
            @Override
            public List<ImageViewVo> call(List<ImageViewVo> imageViewVos) {
                // Assigned before refreshSelectState, which returns early while imageList is null.
                imageList = imageViewVos;
                refreshSelectState();
                return imageViewVos;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ImageViewVo>>() {
            @Override
            public void call(List<ImageViewVo> data) {
                notifyView(data);
            }
        });
    }

    /**
     * 添加已选
     *
     * @param item 待添加的数据
     * @return 是否添加成功
     */
    private boolean addSelectedImage(ImageViewVo item) {
        // A null item, or no selection, is refused and the flag is left as it is.
        if (item == null) {
            return false;
        }
        if (getSelectedPictureVo() != null) {
            int remain = getRemainCount(item.getType());
            // When full, the selection's tip is shown and the flag set by canSelect is cleared
            // again.
            if (remain <= 0) {
                PermissionUtils.dispatchCallback(((SelectedPictureVo) getSelectedPictureVo()).getTip(), CroutonStyle.ALERT);
                item.setSelected(false);
                return false;
            }
            ((SelectedPictureVo) getSelectedPictureVo()).addSelectedLocalImage(item, "PictureSelectPresenterImpl");
            ((SelectPictureActivityVersionTwo) activityRef.get()).getPresenter().onSelectedPicturesChanged((SelectedPictureVo) getSelectedPictureVo());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拍摄的数据回调
     *
     * @param images 照片数据
     */
    @Override
    public void onImages(ArrayList images) {
        // A null or empty batch is ignored.
        if (UtilsRegistry.CollectionUtils.isEmpty(images)) {
            return;
        }
        for (ImageViewVo imageVo : (ArrayList<ImageViewVo>) images) {
            // Stops at the first entry with no path or a missing file, so entries after it are not
            // processed.
            if (imageVo == null || StringUtils.isEmpty(imageVo.getActualPath())) {
                break;
            }
            File newFile = new File(imageVo.getActualPath());
            if (!newFile.exists()) {
                break;
            }
            imageVo.setSelected(true);
            imageVo.setLng(SupportConfig.getLatitude());
            imageVo.setLat(SupportConfig.getLongitude());
            // The result is not checked, so a photo refused by the selection still goes into the
            // repository below.
            addSelectedImage(imageVo);
            // Ensures imageList is non-null so the next handleAction refreshes instead of starting
            // a full load.
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            if (dataSource != null) {
                dataSource.addImage(imageVo);
            }
            // The view is notified once per accepted photo, not once per batch.
            notifyView(getDisplayList());
        }
    }

    /**
     * 获取分组名称列表
     */
    @Nullable
    public ArrayList<String> getSelectedPaths() {
        // Returns the repository's bucket names; may be null.
        return dataSource.getBucketNames();
    }

    /**
     * 按key切换要显示的数据
     */
    public void loadByKey(String key) {
        // The key is stored so later refreshes through getDisplayList keep showing this bucket.
        dataKey = key;
        notifyView(dataSource.getImages(key));
    }

    /**
     * 获取每个key对应列表的第一张图,用来展示作为标签
     */
    @Nullable
    public List<ImageViewVo> getFirstImages(@Nullable List<String> key) {
        // Yields one entry per key in the same order, with null for an unknown or empty bucket so
        // positions stay aligned. A null key list, or no bucket map, returns null.
        if (key != null && dataSource.getBucketImages() != null) {
            List<ImageViewVo> list = new ArrayList<>();
            for (String str : key) {
                list.add(dataSource.getBucketImages().get(str) != null && dataSource.getBucketImages().get(str).size() != 0 ?
                        dataSource.getBucketImages().get(str).get(0) : null);
            }
            return list;
        }
        return null;
    }
}
