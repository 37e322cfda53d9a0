package com.ralsavex.hunter.support.pictureselect.imageupload;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.hunter.support.page.ZZLoadingDialog;

import java.util.List;

import app.lib.util.AppHolder;

/**
 * Uploads a batch of local images through {@link ImageUploadController} and reports to an
 * {@link UploadListener}. Unless turned off, a loading dialog covers the page until the URLs are
 * ready.
 */
public class ImageUploader extends ImageUploadController {

    private final Forwarder forwarder;
    private boolean showProgressDialog = true;

    public ImageUploader(List<String> localPaths, UploadListener listener, FragmentManager fragmentManager) {
        this(localPaths, new Forwarder(listener), fragmentManager);
    }

    private ImageUploader(List<String> localPaths, Forwarder forwarder, FragmentManager fragmentManager) {
        super(localPaths, forwarder, fragmentManager);
        this.forwarder = forwarder;
    }

    public void setShowProgressDialog(boolean show) {
        showProgressDialog = show;
    }

    @Override
    public void startUpload() {
        if (showProgressDialog) {
            Activity activity = AppHolder.appUtil.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                forwarder.dialog = new ZZLoadingDialog.Builder(activity).setDismissOnBack(false).build();
                forwarder.dialog.show();
            }
        }
        super.startUpload();
    }

    /** Stops the upload and closes the loading dialog; no further callbacks are expected. */
    public void release() {
        cancel();
        forwarder.dismissDialog();
    }

    /** Told the progress of the batch and, at the end, one URL per input path ("" for a failure). */
    public interface UploadListener {
        void onSuccess(int index);

        void onUploadProgress(float progress, int completed);

        void onStartUpload();

        void onSizeAdded(int addSize, float totalSize);

        void onUploadComplete(String[] urls);

        void onUploadFailed();

        void onTotalSize(int totalSize);
    }

    /** Maps the controller's callbacks onto the listener's. */
    private static class Forwarder implements ImageUploadCallback {
        private final UploadListener listener;
        private ZZLoadingDialog dialog;

        Forwarder(UploadListener listener) {
            this.listener = listener;
        }

        void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStartUpload();
            }
        }

        @Override
        public void onNoWifi() {
        }

        @Override
        public void onProgress(float per, int completed) {
            if (listener != null) {
                listener.onUploadProgress(per, completed);
            }
        }

        @Override
        public void onItemProgress(int index, float per) {
        }

        @Override
        public void onItemStart(int index) {
        }

        @Override
        public void onUrlsReady(String[] urls) {
            dismissDialog();
            if (listener != null) {
                listener.onUploadComplete(urls);
            }
        }

        @Override
        public void onSuccess(int index) {
            if (listener != null) {
                listener.onSuccess(index);
            }
        }
    }
}
