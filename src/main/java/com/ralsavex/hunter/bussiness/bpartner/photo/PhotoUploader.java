/*
 * Uploads a list of picture paths through ImageUploadController and hands the results back in the
 * same slot order. startUpload resets state and starts the controller. Its onSuccess forwards each
 * step to the UploadListener. Its onUrlsReady turns returned keys into full URLs, or "" for a gap,
 * and passes them to mergeUploadResult. That method packs the non-empty URLs to the front of the
 * model's auctionPhotoMin–auctionPhotoMax window before calling the ResultCallback. The uploadDone
 * and uploading flags let callers see whether a run is in progress or finished.
 */
package com.ralsavex.hunter.bussiness.bpartner.photo;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.common.util.FileUtil;
import com.ralsavex.hunter.common.util.AppUtils;
import com.ralsavex.hunter.support.pictureselect.imageupload.ImageUploadController;

import app.util2.UtilsRegistry;

import java.util.ArrayList;
import java.util.List;

public class PhotoUploader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片上传结果回调
     */
    private ResultCallback resultCallback;
    private Context context;
    /**
     * 图片上传逻辑类
     */
    private ImageUploadController uploader;
    /**
     * 已上传的图片数组
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * 回收或寄售打包数据
     */
    private BpPublishInfoModel photoModel;

    /**
     * Passed to the upload controller when it is created.
     */
    private FragmentManager fragmentManager;

    /**
     * 上传结果返回回调
     */
    public interface ResultCallback {

        /**
         * 上传好的结果准备好
         *
         * @param netUrlList  网络地址
         * @param localUrlList    本地地址
         */
        void onResultReady(List<String> netUrlList, List<String> localUrlList);
    }

    /**
     * 上传回调类
     */
    public interface UploadListener {

        /**
         * 上传成功
         *
         * @param index 第=图片的位置
         */
        void onUploadSuccess(int index);
    }
    /**
     * 构造方法，提供业务逻辑相关的参数
     *
     * @param context  初始化类
     * @param photoModel 图片相关数据源
     */
    public PhotoUploader(Context context, BpPublishInfoModel photoModel,FragmentManager fragmentManager) {
        this.context = context;
        this.photoModel = photoModel;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 是否已上传完毕
     */
    public boolean uploadDone = false;

    /**
     * 是否正在上传
     */
    public boolean uploading = false;

    /**
     * 注册上传成功的回调
     *
     * @param uploadListener listener
     */
    public void setUploadListener(UploadListener uploadListener) {
        // A null argument keeps the earlier listener instead of clearing it. setResultCallback
        // behaves the same way.
        if (uploadListener != null) {
            this.uploadListener = uploadListener;
        }
    }

    /**
     * 注册上传结束后返回的回调
     *
     * @param resultCallback callback
     */
    public void setResultCallback(ResultCallback resultCallback) {
        if (resultCallback != null) {
            this.resultCallback = resultCallback;
        }
    }

    /**
     * 上传成功回调
     */
    private UploadListener uploadListener;

    /**
     * 启动图片上传逻辑
     *
     * @param picUrls 图片地址数组
     */
    public void startUpload(ArrayList<String> picUrls) {
        if (PatchProxy.proxy(new Object[]{picUrls}, this, changeQuickRedirect, false, 3932, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each run starts from an empty result list, so slot indexes in uploadedUrls line up with
        // the urls array of this run.
        uploadedUrls.clear();

        uploadDone = false;

        uploading = true;

        // A new controller is built on every call, and each one captures its own picUrls for the
        // merge step.
        uploader = new ImageUploadController(picUrls, new ImageUploadController.ImageUploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNoWifi() {
            }

            @Override
            public void onSuccess(int remain) {
                if (PatchProxy.proxy(new Object[]{remain}, this, changeQuickRedirect, false, 3936, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The controller's remaining count is forwarded unchanged as the index argument of
                // onUploadSuccess.
                if (uploadListener != null) {
                    uploadListener.onUploadSuccess(remain);
                }
            }

            @Override
            public void onProgress(float percent, int arrayLength) {
            }

            @Override
            public void onItemStart(int position) {
            }

            @Override
            public void onItemProgress(int index, float percent) {
            }

            @Override
            public void onUrlsReady(String[] urls) {
                if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 3937, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }

                // The flags flip before merging, so the run counts as done even when the merge
                // returns early and no result callback fires.
                uploadDone = true;
                uploading = false;

                for (int ix = 0; ix < UtilsRegistry.collectionUtils.getArrayLength(urls); ix++) {
                    // 为空时，当占位处理
                    String url = UtilsRegistry.collectionUtils.getArrayItem(urls, ix);
                    // An empty key still takes a slot as "", keeping positions aligned with
                    // picUrls.
                    if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(url, true)) {
                        //防止多次加前缀
                        if(!AppUtils.isHttpUrl(url)){
                            url = FileUtil.getImageBaseUrl() + url;
                        }
                        uploadedUrls.add(url);
                    } else {
                        uploadedUrls.add("");
                    }
                }
                for (int ix = 0; ix < UtilsRegistry.collectionUtils.sizeOf(picUrls); ix++) {
                    boolean isPlaceholder = UtilsRegistry.stringUtils.isEmptyOrNullLiteral(UtilsRegistry.collectionUtils.getItem(picUrls, ix), true);
                }

                for (int ix = 0; ix < UtilsRegistry.collectionUtils.getArrayLength(urls); ix++) {
                    boolean isPlaceholder = UtilsRegistry.stringUtils.isEmptyOrNullLiteral(UtilsRegistry.collectionUtils.getArrayItem(urls, ix), true);
                }


                // The list passed on is the field itself, so mergeUploadResult's edits change
                // uploadedUrls.
                mergeUploadResult(uploadedUrls, picUrls);
            }
        }, fragmentManager);
        uploader.setShowWifiDialog(false);
        uploader.startUpload();
    }

    /**
     * 合并已上传结果
     *
     * @param keyUrls           已上传的图片地址
     * @param resultKeys        本地选择的图片列表
     */
    private void mergeUploadResult(ArrayList<String> keyUrls,
                                   ArrayList<String> resultKeys) {
        if (PatchProxy.proxy(new Object[]{keyUrls, resultKeys}, this, changeQuickRedirect, false, 3933, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // No ResultCallback call happens when there are fewer results than auctionPhotoMin, or
            // when the window is inverted.
            int localSize = UtilsRegistry.collectionUtils.sizeOf(keyUrls);

            if (localSize < photoModel.auctionPhotoMin) {
                return;
            }

            if (photoModel.auctionPhotoMax < photoModel.auctionPhotoMin) {
                return;
            }

            // Example with min 1, max 5: [a,b,"",c,"",d] becomes [a,b,c,"","",d]. Non-empty
            // entries in slots 1–4 keep their order, move to the front of the window, and the rest
            // of the window turns "".
            List<String> replace = new ArrayList<>();
            // 取出要替换的数据,已上传的图片数据
            for (int i = photoModel.auctionPhotoMin; i < photoModel.auctionPhotoMax; i++) {
                String item = UtilsRegistry.collectionUtils.getItem(keyUrls, i);
                if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(item, true)) {
                    replace.add(item);
                    // 将原位置的值置为""
                    keyUrls.set(i, "");
                }
            }

            // 将数据替换到对应位置
            if (!UtilsRegistry.collectionUtils.isEmpty(replace)) {
                for (int i = 0, size = UtilsRegistry.collectionUtils.sizeOf(replace); i < size; i++) {
                    // Writes stay within bounds, because replace holds at most as many items as
                    // there are existing slots it came from.
                    keyUrls.set(photoModel.auctionPhotoMin + i, UtilsRegistry.collectionUtils.getItem(replace, i));
                }
            }

            // The callback gets the merged network list plus the original local picUrls, index for
            // index.
            if (null != resultCallback) {
                resultCallback.onResultReady(keyUrls, resultKeys);
            }
        } catch (Exception e) {
            // Any exception during the merge is only printed, and the callback is not called.
            e.printStackTrace();
        }
    }
}
