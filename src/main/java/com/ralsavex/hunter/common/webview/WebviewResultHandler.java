package com.ralsavex.hunter.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralsavex.hunter.bussiness.realpersonauth.vo.PictureResultConfig;
import com.ralsavex.hunter.bussiness.realpersonauth.vo.TakePictureResultConfig;
import com.ralsavex.hunter.common.webview.vo.VideoResultConfig;
import com.ralsavex.hunter.newwebview.security.BaseSecurityUploadVo;
import com.ralsavex.hunter.newwebview.security.UploadDispatcher;
import com.ralsavex.hunter.newwebview.security.UploadListener;
import com.ralsavex.hunter.support.pictureselect.vo.UploadVideoVo;
import com.ralsavex.module.media.upload.base.UploadException;
import com.ralsavex.module.media.upload.base.UploadResultListener;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lib.util.AppHolder;
import app.upload.video.VideoUploadRequest;
import app.upload.video.VideoUploadResult;
import app.upload.video.VideoUploader;

/**
 * Uploads what the camera, picker and recorder pages opened by a legacy web page return, and
 * reports to the JS callback of the request's config: code "0" with msg "上传开始", "正在上传"
 * (with progress) or "上传成功", and "-1" with "上传失败"; every reply carries the requestId.
 */
final class WebviewResultHandler {

    /** Upload address of camera photos, as in the newer container's system camera. */
    private static final String PHOTO_UPLOAD_URL = "https://appeal.upload.example/upload?tm=";

    private WebviewResultHandler() {
    }

    /** The system camera's photo, written to config's path. */
    static void handlePictureResult(Intent data, int resultCode, PictureResultConfig config, WebviewAPI api) {
        if (resultCode != Activity.RESULT_OK || config == null) {
            return;
        }
        uploadPhoto(config.getPath(), PHOTO_UPLOAD_URL, new HashMap<>(), config, api);
    }

    /**
     * An ID card photo: taken (code 100, path in "resultPathKey") or picked (RESULT_OK, first item
     * of "dataListWithData"); it goes to config's target with its pathSign and fielName.
     */
    static void handleIdCardResult(Intent data, int resultCode, PictureResultConfig config, WebviewAPI api) {
        if (data == null || config == null) {
            return;
        }
        String path;
        if (resultCode == 100) {
            path = data.getStringExtra("resultPathKey");
        } else if (resultCode == Activity.RESULT_OK) {
            path = firstPickedPath(data);
        } else {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pathSign", config.getPathSign());
        params.put("fielName", config.getFielName());
        uploadPhoto(path, config.getTarget(), params, config, api);
    }

    /** A picture the page asked to take: the first picked item, else the photo at config's path. */
    static void handleTakePictureResult(Intent data, int resultCode, TakePictureResultConfig config, WebviewAPI api) {
        if (resultCode != Activity.RESULT_OK || config == null) {
            return;
        }
        String path = data == null ? null : firstPickedPath(data);
        uploadPhoto(TextUtils.isEmpty(path) ? config.getPath() : path, PHOTO_UPLOAD_URL, new HashMap<>(), config, api);
    }

    /** A recorded video ("videoData"): the video and its cover are uploaded; the page gets a videoList of one. */
    static void handleVideoResult(Intent data, int resultCode, final VideoResultConfig config, final WebviewAPI api) {
        if (resultCode != Activity.RESULT_OK || data == null || config == null || api == null) {
            return;
        }
        final VideoVo video = data.getParcelableExtra("videoData");
        if (video == null || TextUtils.isEmpty(video.getVideoLocalPath())) {
            reply(api, config.getCallback(), "-1", "上传失败", config.getRequestId());
            return;
        }
        File cover = TextUtils.isEmpty(video.getPicLocalPath()) ? null : new File(video.getPicLocalPath());
        reply(api, config.getCallback(), "0", "上传开始", config.getRequestId(), "progress", "0");
        VideoUploader.startUpload(new VideoUploadRequest(AppHolder.appUtil.getContext(), "media_upload_test",
                        new File(video.getVideoLocalPath()), cover),
                percent -> reply(api, config.getCallback(), "0", "正在上传", config.getRequestId(),
                        "progress", String.valueOf((int) (percent * 100))),
                new UploadResultListener<VideoUploadRequest, VideoUploadResult>() {
                    @Override
                    public void onUploadSuccess(@NonNull VideoUploadRequest request, @NonNull VideoUploadResult result) {
                        UploadVideoVo vo = new UploadVideoVo();
                        vo.setVideoUrl(result.getVideoUrl());
                        vo.setVideoMD5(result.getVideoMd5());
                        vo.setCoverUrl(result.getCoverUrl());
                        vo.setCoverMD5(result.getCoverMd5());
                        vo.setCoverWidth(String.valueOf(result.getCoverWidth()));
                        vo.setCoverHeight(String.valueOf(result.getCoverHeight()));
                        vo.setDuration(video.getRecordTime());
                        vo.setSize(video.getVideoSize());
                        api.callbackJsObj(config.getCallback(), "0", WebviewAPI.getJSMap("0", "上传成功",
                                "requestId", config.getRequestId(), "videoList", Collections.singletonList(vo)));
                    }

                    @Override
                    public void onUploadFail(@NonNull VideoUploadRequest request, @NonNull UploadException exception) {
                        reply(api, config.getCallback(), "-1", "上传失败", config.getRequestId());
                    }
                });
    }

    private static String firstPickedPath(Intent data) {
        if (!data.hasExtra("dataListWithData")) {
            return null;
        }
        ArrayList<ImageViewVo> list = data.getParcelableArrayListExtra("dataListWithData");
        return list == null || list.isEmpty() || list.get(0) == null ? null : list.get(0).getActualPath();
    }

    /** Uploads the photo at path; the ID card path, else the generic result, is the photoString. */
    private static void uploadPhoto(String path, String url, Map<String, String> params,
                                    final PictureResultConfig config, final WebviewAPI api) {
        if (api == null) {
            return;
        }
        final String callback = config.getCallback();
        final String requestId = config.getRequestId();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            reply(api, callback, "-1", "上传失败", requestId);
            return;
        }
        UploadDispatcher.upload(url, params, new File(path), new UploadListener() {
            @Override
            public void onStart() {
                reply(api, callback, "0", "上传开始", requestId, "progress", "0");
            }

            @Override
            public void onProgress(int progress) {
                reply(api, callback, "0", "正在上传", requestId, "progress", String.valueOf(progress));
            }

            @Override
            public void onSuccess(BaseSecurityUploadVo vo) {
                String photo = null;
                if (vo != null && vo.getSecurityUploadIdCardVo() != null
                        && !TextUtils.isEmpty(vo.getSecurityUploadIdCardVo().getFilePath())) {
                    photo = vo.getSecurityUploadIdCardVo().getFilePath();
                } else if (vo != null && vo.getSecurityUploadVo() != null) {
                    photo = vo.getSecurityUploadVo().getRst();
                }
                if (TextUtils.isEmpty(photo)) {
                    reply(api, callback, "-1", "上传失败", requestId);
                } else {
                    reply(api, callback, "0", "上传成功", requestId, "photoString", photo);
                }
            }

            @Override
            public void onFailure() {
                reply(api, callback, "-1", "上传失败", requestId);
            }
        });
    }

    private static void reply(WebviewAPI api, String callback, String code, String msg, String requestId, Object... more) {
        List<Object> pairs = new ArrayList<>();
        pairs.add("requestId");
        pairs.add(requestId);
        Collections.addAll(pairs, more);
        api.callbackJS(callback, "0", WebviewAPI.getJSParamMap(code, msg, pairs.toArray()));
    }
}
