/*
 * Drives the picture and video selection page. Route parameters are injected into the annotated
 * fields in onCreate. initData then builds a SelectedPictureVo from them once and pushes it to
 * every fragment that implements SelectedPictureListener, and pages report changes back through
 * onSelectedPicturesChanged. When the user leaves, handleBack either returns the selection as an
 * activity result, starting a compression for each selected video first, or asks before discarding
 * an uncommitted changed video. The checkPending flag is kept between handleBack calls so that the
 * back press after a result passes straight through.
 */
package com.ralsavex.hunter.support.pictureselect.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.hunter.support.page.CheckBusinessBaseActivity;
import com.ralsavex.hunter.support.page.dnka.ExcludeAnnotation;
import com.ralsavex.hunter.support.page.dnka.IncludeAnnotation;
import com.ralsavex.hunter.support.pictureselect.vo.SelectedPictureVo;
import com.ralsavex.hunter.support.util.FileUtil;
import com.ralsavex.hunter.support.videoasync.VideoCompressor;
import com.ralsavex.hunter.support.view.callback.ActivityBusyListener;
import com.ralsavex.hunter.support.view.callback.SelectedPictureListener;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.common.base.storage.StoragePathUtil;
import app.router.core.RouteHelper;
import app.lib.util.AppHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Presenter of the picture selection page.
 */
@RouteParam
public class SelectPictureActivityVersionTwoPresenter {

    /**
     * Static redirect passed to the PatchProxy.proxy checks in this class and its anonymous
     * listeners; when a check reports the call as supported, the method returns early or returns
     * the proxied result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maximum number of images allowed to select.
     */
    @RouteParam(name = "SIZE")
    @Keep
    private int maxSize = 50;
    /**
     * Paths of the initially selected images.
     */
    @RouteParam(name = "key_for_pic_paths")
    @Keep
    private ArrayList<String> selectedPicturePaths;
    /**
     * Custom tip, which could be null.
     */
    @RouteParam(name = "key_max_pic_tip")
    @Keep
    private String tip;
    /**
     * Custom tip on page top.
     */
    @RouteParam(name = "key_top_select_pic_tip")
    @Keep
    private String topSelectPicTip;
    @RouteParam(name = "key_for_lack_tip")
    @Keep
    private String lackTip;
    /**
     * Whether to enable btn when no images are selected.
     */
    @RouteParam(name = "key_can_click_btn_when_no_pic")
    @Keep
    private boolean canClickBtnWhenNoPic = true;
    /**
     * Request id which is passed back together with the selected images.
     */
    @RouteParam(name = "key_for_request_id")
    @Keep
    private String requestId;
    /**
     * Whether command to take photo directly.
     */
    @RouteParam(name = "key_perform_take_picture")
    @Keep
    private boolean performTakePicture = false;
    /**
     * Source the page was opened from.
     */
    @RouteParam(name = "fromSource")
    @Keep
    private String fromSource = "";
    /**
     * Whether to show the tip window.
     */
    @RouteParam(name = "SHOW_TIP_WIN")
    @Keep
    private boolean showTipWin = true;
    /**
     * Whether take video is allowed.
     */
    @RouteParam(name = "can_take_video")
    @Keep
    private boolean canTakeVideo = false;
    /**
     * Whether taking photo is allowed.
     */
    @RouteParam(name = "can_take_photo")
    @Keep
    private boolean canTakePhoto = true;
    /**
     * Video data handed to {@link #initSelectedPictures}.
     */
    @RouteParam(name = "videoData")
    @Keep
    private VideoVo videoVo;
    /**
     * Whether a video is required.
     */
    @RouteParam(name = "key_for_need_has_video")
    @Keep
    private boolean needHasVideo = false;

    /**
     * Whether the max count includes videos.
     */
    @Keep
    @RouteParam(name = "key_max_count_include_video")
    private boolean isMaxCountIncludeVideo = false;

    /**
     * Limitation for videos.
     */
    @RouteParam(name = "key_for_video_limit")
    @Keep
    private int videoLimit = -1;
    /**
     * Limitation for images.
     */
    @RouteParam(name = "key_for_image_limit")
    @Keep
    private int imageLimit = -1;


    /**
     * 视频时长限制
     */
    @RouteParam(name = "key_for_video_length")
    @Keep
    private int videoMaxLength = 30;

    /**
     * Size limitation for video.
     */
    @RouteParam(name = "maxVideoSize")
    @Keep
    private long videoMaxSize = -1L;

    /**
     * Starts as true and is read only through isShowFirstPage.
     */
    @RouteParam(name = "KEY_FOR_SHOULD_SHOW_FIRST_PAGE")
    @Keep
    private boolean showFirstPage = true;

    /**
     * Shared selection state. initSelectedPictures builds it lazily, onSelectedPicturesChanged or
     * setSelectedPictures replaces it, and handleBack reads it. It is null until one of these
     * runs, and handleBack treats null as nothing to return.
     */
    @IncludeAnnotation
    private SelectedPictureVo selectedPictures = null;

    @ExcludeAnnotation
    private ActivityBusyListener page;
    /**
     * True while handleBack must run its checks. It is set to false right before the page is
     * finished with a result, so the next handleBack call resets it and returns true without
     * repeating the work.
     */
    private boolean checkPending = true;

    public SelectPictureActivityVersionTwoPresenter(ActivityBusyListener pictureContract) {
        // The page must be set before any method that calls page.getBaseActivity, such as
        // handleBack and refreshFragments.
        setPage(pictureContract);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15934, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        RouteHelper.injectParams(this, savedInstanceState);
    }

    /**
     * Builds the selection if none exists, then pushes it to the fragments. If setSelectedPictures
     * already set a selection, that one is kept and the route params are not copied into it.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initSelectedPictures();
        refreshFragments();
    }

    private void refreshFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there are no fragments to notify, so the update is dropped.
        FragmentActivity activity = page.getBaseActivity();
        if (activity == null) {
            return;
        }
        // A null fragment list counts as zero fragments. Each fragment implementing
        // SelectedPictureListener receives the same SelectedPictureVo instance.
        for (int index = 0; index < (activity.getSupportFragmentManager().getFragments() == null ? 0
                : activity.getSupportFragmentManager().getFragments().size()); index++) {
            if (activity.getSupportFragmentManager().getFragments().get(index) instanceof SelectedPictureListener) {
                ((SelectedPictureListener) activity.getSupportFragmentManager().getFragments().get(index)).onPictureSelected(selectedPictures);
            }
        }
    }

    private void initSelectedPictures() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call builds the value object, so later calls keep the user's changes.
        // maxSize, canTakePhoto, canTakeVideo and the other flags stay on the presenter and are
        // read through its getters instead.
        if (selectedPictures == null) {
            selectedPictures = new SelectedPictureVo(selectedPicturePaths);
            selectedPictures.setTip(tip);
            selectedPictures.setTopSelectPicTip(topSelectPicTip);
            selectedPictures.setNeedHasVideo(needHasVideo);
            selectedPictures.setImageLimit(imageLimit);
            selectedPictures.setVideoLimit(videoLimit);
            selectedPictures.setVideoMaxLength(videoMaxLength);
            selectedPictures.setVideoMaxSize(videoMaxSize);
            selectedPictures.setRequestId(requestId);
            selectedPictures.setVideoData(videoVo);
        }

    }

    public String getFromSource() {
        return fromSource;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public SelectedPictureVo getSelectedPictures() {
        return selectedPictures;
    }

    public String getTakeVideoTip() {
        return takeVideoTip;
    }

    /**
     * Declared after its getter, injected under key_take_video_tip like the other route params,
     * and null until then.
     */
    @Keep
    @RouteParam(name = "key_take_video_tip")
    private String takeVideoTip;

    public boolean canFinishWithoutPrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15938, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Mirrors the prompt condition in handleBack. Finishing needs no confirmation when there
        // is no selection, the selection was committed, there is no video data, or the video data
        // has not changed. Only an uncommitted selection with changed video data returns false.
        return selectedPictures == null || selectedPictures.hasCommitted()
                || selectedPictures.getVideoData() == null
                || !selectedPictures.isVideoHasChanged();
    }

    /**
     * Returns false when the presenter takes care of leaving the page by itself.
     */
    public boolean handleBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15939, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true lets the caller's own back handling go ahead when there is no activity or
        // no selection to act on.
        final CheckBusinessBaseActivity baseActivity = page.getBaseActivity();
        if (baseActivity == null || selectedPictures == null) {
            return true;
        }

        // A false flag means the previous call already set the result and finished the page; this
        // call restores the flag and passes the back press through.
        if (!checkPending) {
            checkPending = true;
            return true;
        }


        // A committed selection goes back to the caller as an activity result. The Bundle holds
        // the paths under dataList and, further down, the ImageViewVo list together with the
        // request id, the original flag and the video data.
        if (selectedPictures.hasCommitted()) {
            final Bundle bundle = new Bundle();
            bundle.putStringArrayList("dataList", selectedPictures == null ? null : selectedPictures.getAllVoPaths());
            final ArrayList<ImageViewVo> imageViewVos = selectedPictures.getImageViewVos();

            //视频相关 start
            ArrayList<ImageViewVo> videoVos = new ArrayList<>();
            // Collects the entries whose type is "video". If there are none, the result is
            // delivered at once; otherwise delivery waits for video compression.
            for (ImageViewVo imageViewVo : imageViewVos) {
                if ("video".equals(imageViewVo.getType())) {
                    videoVos.add(imageViewVo);
                }
            }
            if(AppHolder.CollectionUtils.isEmpty(videoVos)) {
                checkPending = false;
                bundle.putParcelableArrayList("dataListWithData", imageViewVos);
                bundle.putString("key_for_request_id", selectedPictures.getRequestId());
                bundle.putBoolean("isAllOriginal", selectedPictures.isSupportOriginal());
                bundle.putParcelable("videoData", selectedPictures.getVideoData());
                Intent intent;
                // Reuses the activity's incoming Intent when there is one, so the result carries
                // its existing extras plus the bundle. A new Intent is made only when getIntent
                // returns null.
                if (baseActivity.getIntent() == null) {
                    intent = new Intent();
                } else {
                    intent = baseActivity.getIntent();
                }
                intent.putExtras(bundle);
                baseActivity.setResult(Activity.RESULT_OK, intent);
                baseActivity.setOnBusy(false);
                baseActivity.finish();
            }else {
                /*进行视频压缩start*/
                final int videoCount = videoVos.size();
                // The success callbacks fill compressedVideos and newVideoVos, and every listener
                // created in this loop shares them. videoCount scales the progress shown in the
                // busy dialog.
                final ArrayList<ImageViewVo> compressedVideos = new ArrayList<>();
                final ArrayList<VideoVo> newVideoVos = new ArrayList<>();
                for (final ImageViewVo video : videoVos) {
                    // Logs the duration in whole seconds and the size in whole megabytes, both by
                    // integer division; for example, 45,800 ms and 5,242,880 bytes are logged as
                    // 45 and 5.
                    LegoLog.logEvent(AppHolder.AppContextHolder.getContext(), "slectPicture", "slectPicture_selectVideo", "video_time", String.valueOf(video.getDuringTime() / 1000), "video_size", String.valueOf(FileUtil.getFileLength(video.getActualPath()) / 1024 / 1024));

                    // index is the video's position in videoVos. It names the output file and
                    // offsets the progress so that each video fills its own share of the 0 to 100
                    // range.
                    final int index = videoVos.indexOf(video);
                    String srcPath = video.getActualPath();
                    // Output goes to the video directory as <currentTimeMillis>_<index>.mp4, for
                    // example ..._1.mp4 for the second video. The file is created before
                    // compression writes to it.
                    final String deskPath = StoragePathUtil.getVideoDir() + System.currentTimeMillis() + "_" + index + ".mp4";
                    FileUtil.createFile(new File(deskPath));

                    VideoCompressor.CompressListener mCompressListener = new VideoCompressor.CompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15942, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The ImageViewVo now points at the compressed file, so the frame
                            // grab, thumbnail and size below all read the compressed output.
                            video.setActualPath(deskPath);
                            compressedVideos.add(video);

                            //压缩完成后重新生成对应的VideoVo信息
                            VideoVo videoVo = new VideoVo();
                            // The rebuilt VideoVo gets fixed 480 by 480 dimensions rather than
                            // values read from the file.
                            videoVo.setWidth(480);
                            videoVo.setHeight(480);
                            videoVo.setVideoLocalPath(video.getActualPath());

                            // The cover image is a jpg in the cache directory named by the current
                            // time and thread id. The first frame is tried first, and
                            // ThumbnailUtils supplies a MINI_KIND thumbnail when getVideoFrame
                            // returns null.
                            final File file = new File(AppHolder.AppContextHolder.getCacheDirPath() + "/" + System.currentTimeMillis() + Thread.currentThread().getId() + ".jpg");
                            Bitmap frameBitmap = getVideoFrame(video.getActualPath());
                            if (frameBitmap == null) {
                                frameBitmap = ThumbnailUtils.createVideoThumbnail(video.getActualPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                            }
                            AppHolder.app.saveBitmap(frameBitmap, file, null);
                            videoVo.setPicLocalPath(file.getAbsolutePath());
                            // Duration is stored as the ImageViewVo's time value in string form,
                            // and size as the compressed file's byte length.
                            videoVo.setRecordTime(String.valueOf(video.getDuringTime()));

                            videoVo.setVideoSize(String.valueOf(FileUtil.getFileLength(video.getActualPath())));

                            newVideoVos.add(videoVo);


                            //是否全部压缩完成
                            boolean isAllFinished = videoVos.indexOf(video) == (videoVos.size() - 1);
                            // Completion is judged by whether the video that just succeeded is the
                            // last one in videoVos. The result then drops the compressed video
                            // entries from dataListWithData and adds the rebuilt VideoVo list
                            // under slected_video_list, with the same other keys as the no-video
                            // path.
                            if (isAllFinished) {
                                checkPending = false;
                                imageViewVos.removeAll(compressedVideos);
                                bundle.putParcelableArrayList("dataListWithData", imageViewVos);
                                bundle.putString("key_for_request_id", selectedPictures.getRequestId());
                                bundle.putBoolean("isAllOriginal", selectedPictures.isSupportOriginal());
                                bundle.putParcelable("videoData", selectedPictures.getVideoData());
                                bundle.putParcelableArrayList("slected_video_list", newVideoVos);
                                Intent intent;
                                if (baseActivity.getIntent() == null) {
                                    intent = new Intent();
                                } else {
                                    intent = baseActivity.getIntent();
                                }
                                intent.putExtras(bundle);
                                baseActivity.setResult(Activity.RESULT_OK, intent);
                                baseActivity.setOnBusy(false);
                                baseActivity.finish();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15943, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // A failed compression only clears the busy state and logs the same
                            // duration and size figures. The page stays open and checkPending
                            // stays true, so pressing back runs the whole check again.
                            page.updateOnBusy(false);
                            LegoLog.logEvent(AppHolder.AppContextHolder.getContext(), "slectPicture", "slectPicture_compress_video_fail", "video_time", String.valueOf(video.getDuringTime() / 1000), "video_size", String.valueOf(FileUtil.getFileLength(video.getActualPath()) / 1024 / 1024));
                        }

                        @Override
                        public void onProgress(float percent) {
                            if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 15944, new Class[]{float.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            CheckBusinessBaseActivity localContext = page.getBaseActivity();
                            if (localContext != null && localContext.getmBusyDialog() != null) {
                                // Overall percentage across all videos is (index*100 + percent) /
                                // (videoCount*100) * 100, cut to an int. With two videos, index 1
                                // at 50 percent shows 75.
                                localContext.getmBusyDialog().setMessage("处理中" + (int) ((index * 100 + percent) / (videoCount * 100) * 100) + "%");
                            }
                        }
                    };

                    VideoCompressor.compress(srcPath, deskPath, mCompressListener);
                }
                // Compression has been started for every video, and false reports that the
                // presenter will leave the page itself once the last success arrives.
                return false;
            }
            //视频相关 end

        } else {
            // For an uncommitted selection, leaving is silent unless video data exists and has
            // changed. In that case a two-button confirmation dialog is shown and handleBack
            // returns false.
            if (selectedPictures.getVideoData() != null && selectedPictures.isVideoHasChanged()) {
                DialogBuilder.create()
                        .setType("HunterTitleContentLeftAndRightTwoBtnType")
                        .setParams(new DialogParams<>().setContent("刚刚拍好的视频，真的确认不上传么~").setItems(new String[]{"确认放弃", "我再想想"}))
                        .setLayoutConfig(new DialogLayoutConfig().setCancelable(true).setPosition(0))
                        .setCallback(new DialogCallbacks() {
                            @Override
                            public void onEvent(DialogEvent event) {
                                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15945, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Event code 1001 clears the video data and finishes the page; any
                                // other event leaves the page open.
                                if (event.getCode() == 1001) {
                                    selectedPictures.setVideoData(null);
                                    baseActivity.finish();
                                }
                            }
                        }).show(baseActivity.getSupportFragmentManager());
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads the first frame of the video at the given path.
     */
    public Bitmap getVideoFrame(String url) {
        // Returns null when the source cannot be opened or no frame decodes. The exception is
        // printed, and the retriever is still released in finally.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15940, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            // Time 0 with OPTION_CLOSEST_SYNC asks for the sync frame nearest the start.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    public long getVideoMaxSize() {
        return videoMaxSize;
    }

    public boolean isCanTakePhoto() {
        return canTakePhoto;
    }

    public boolean isCanTakeVideo() {
        return canTakeVideo;
    }

    public boolean isMaxCountIncludeVideo() {
        return isMaxCountIncludeVideo;
    }

    public boolean isPerformTakePicture() {
        return performTakePicture;
    }

    public boolean isShowFirstPage() {
        return showFirstPage;
    }


    public void release() {
    }

    public void setPage(ActivityBusyListener page) {
        this.page = page;
    }

    /** A page changed the selection: keep it and tell every page. */
    public void onSelectedPicturesChanged(SelectedPictureVo selectedPictures) {
        this.selectedPictures = selectedPictures;
        refreshFragments();
    }

    /**
     * Unlike onSelectedPicturesChanged, this only stores the value and does not notify fragments.
     * If set before initData, it also stops initSelectedPictures from building a selection from
     * the route params.
     */
    public void setSelectedPictures(SelectedPictureVo selectedPictures) {
        this.selectedPictures = selectedPictures;
    }

    public boolean isShowTipWin() {
        return showTipWin;
    }


}
