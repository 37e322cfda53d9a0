package com.ralsavex.shortvideo.publish.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestEntity;
import com.ralsavex.shortvideo.publish.ProgressDialogWithPublishShortVideoDialog;
import com.ralsavex.shortvideo.request3.PublishVideoRequest;
import com.ralsavex.shortvideo.request3.UpdateVideoRequest;
import com.ralsavex.shortvideo.utils.UserStateObserver;
import com.ralsavex.shortvideo.utils.publish.PublishInfoCache;
import com.ralsavex.shortvideo.vo.ShortVideoInfoWithPublish;

import app.api.router.ApiRouter;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;
import app.router.core.RouteHelper;
import app.upload.video.VideoUploadRequest;
import app.upload.video.VideoUploadResult;
import app.upload.video.VideoUploadTask;
import app.upload.video.VideoUploader;

import java.io.File;

/**
 * Submits the publish page: an edited video (it has an id) is updated at once; a new video is
 * uploaded first, with a progress dialog, and then published. Success clears the draft, opens the
 * server's jump url when given and closes the page.
 */
public class SubmitModule implements PublishPresenter {
    private static final String UPLOAD_SCENE = "shortVideo";

    private PublishView view;
    private ShortVideoInfoWithPublish publishInfo;
    private ProgressDialogWithPublishShortVideoDialog progressDialog;
    private VideoUploadTask uploadTask;
    private boolean submitting;

    @Override
    public void bind(PublishView view, ShortVideoInfoWithPublish bind) {
        this.view = view;
        this.publishInfo = bind;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public ShortVideoInfoWithPublish getPublishInfo() {
        return publishInfo;
    }

    /**
     * A user who is not logged in is sent to login; the page calls submit again after a
     * successful login.
     */
    public void submit() {
        if (view == null || publishInfo == null || submitting) {
            return;
        }
        UserStateObserver.observeLoginState(isLogin -> {
            if (!isLogin) {
                ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("publishModule")
                        .setAction("publishJumpToLogin").build().send(null);
                return;
            }
            doSubmit();
        });
    }

    private void doSubmit() {
        if (isPageGone() || submitting) {
            return;
        }
        publishInfo.setTitle(view.getContentText());
        // An edited video, or one whose upload already succeeded, needs no upload.
        if (!TextUtils.isEmpty(publishInfo.getId()) || !TextUtils.isEmpty(publishInfo.getVideo().getVideoUrl())) {
            sendPublish();
            return;
        }
        String videoPath = publishInfo.getVideoFile();
        File videoFile = TextUtils.isEmpty(videoPath) ? null : new File(videoPath);
        if (videoFile == null || !videoFile.exists()) {
            ToastBuilder.make("视频文件不存在，请重新录制", CroutonStyle.ALERT).show();
            return;
        }
        String coverPath = publishInfo.getVideo().getCoverFile();
        File coverFile = TextUtils.isEmpty(coverPath) || !new File(coverPath).exists() ? null : new File(coverPath);
        submitting = true;
        BaseActivity activity = view.getBaseActivity();
        progressDialog = new ProgressDialogWithPublishShortVideoDialog(activity, () -> {
            // Backing out of the dialog cancels the upload.
            if (uploadTask != null) {
                uploadTask.cancel();
                uploadTask = null;
            }
            submitting = false;
        });
        progressDialog.show();
        uploadTask = VideoUploader.startUpload(new VideoUploadRequest(activity, UPLOAD_SCENE, videoFile, coverFile),
                percent -> {
                    if (progressDialog != null) {
                        progressDialog.setProgressPercent((int) percent);
                    }
                },
                new UploadResultListener<VideoUploadRequest, VideoUploadResult>() {
                    @Override
                    public void onUploadSuccess(VideoUploadRequest request, VideoUploadResult result) {
                        uploadTask = null;
                        dismissProgress();
                        if (!submitting || isPageGone()) {
                            return;
                        }
                        publishInfo.getVideo().setVideoUrl(result.getVideoUrl());
                        publishInfo.getVideo().setShowCovers(result.getCoverUrl());
                        publishInfo.getVideo().setWidth(String.valueOf(result.getCoverWidth()));
                        publishInfo.getVideo().setHeight(String.valueOf(result.getCoverHeight()));
                        submitting = false;
                        sendPublish();
                    }

                    @Override
                    public void onUploadFail(VideoUploadRequest request, UploadException exception) {
                        uploadTask = null;
                        submitting = false;
                        dismissProgress();
                        if (!isPageGone()) {
                            ToastBuilder.make("视频上传失败，请稍后重试", CroutonStyle.ALERT).show();
                        }
                    }
                });
    }

    private void sendPublish() {
        submitting = true;
        view.setOnBusy(true);
        IReqWithEntityCaller<ShortVideoInfoWithPublish> caller = new IReqWithEntityCaller<ShortVideoInfoWithPublish>() {
            @Override
            public void onSuccess(ShortVideoInfoWithPublish result, IRequestEntity requestEntity) {
                submitting = false;
                if (isPageGone()) {
                    return;
                }
                view.setOnBusy(false);
                ToastBuilder.make("发布成功", CroutonStyle.SUCCESS).show();
                PublishInfoCache.getInstance().clearPublishInfo();
                BaseActivity activity = view.getBaseActivity();
                String jumpUrl = result != null && !TextUtils.isEmpty(result.getJumpUrl()) ? result.getJumpUrl() : publishInfo.getJumpUrl();
                if (!TextUtils.isEmpty(jumpUrl)) {
                    RouteHelper.fromUrl(jumpUrl).open(activity);
                }
                activity.setResult(BaseActivity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(ReqError reqError, IRequestEntity requestEntity) {
                onPublishFailed(null);
            }

            @Override
            public void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity) {
                onPublishFailed(errorEntity == null ? null : errorEntity.getRespErrorMsg());
            }
        };
        if (!TextUtils.isEmpty(publishInfo.getId())) {
            FormRequestEntity.get().addReqParamInfo(UpdateVideoRequest.class)
                    .fillVideoInfo(publishInfo, publishInfo.getTopiclist())
                    .send(view.getCancellable(), caller);
        } else {
            FormRequestEntity.get().addReqParamInfo(PublishVideoRequest.class)
                    .fillVideoInfo(publishInfo, publishInfo.getTopiclist())
                    .send(view.getCancellable(), caller);
        }
    }

    private void onPublishFailed(String message) {
        submitting = false;
        if (isPageGone()) {
            return;
        }
        view.setOnBusy(false);
        ToastBuilder.make(TextUtils.isEmpty(message) ? "发布失败，请稍后重试" : message, CroutonStyle.ALERT).show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    private boolean isPageGone() {
        BaseActivity activity = view == null ? null : view.getBaseActivity();
        return activity == null || activity.isFinishing();
    }
}
