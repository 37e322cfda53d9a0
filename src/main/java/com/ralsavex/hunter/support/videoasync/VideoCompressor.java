/*
 * Runs video compression on an AsyncTask and relays its progress and outcome to a
 * CompressListener. compress() starts a CompressTask at a fixed quality of 3. onStart fires before
 * the background work begins, and percent values from VideoController are published back. The
 * Boolean result then selects onSuccess or onFailure.
 */
package com.ralsavex.hunter.support.videoasync;

import android.os.AsyncTask;

import com.ralsavex.hunter.support.compressvideo.videocompression.VideoController;

/**
 * @Description: 视频异步压缩执行
 * <p>
 */

public class VideoCompressor {

    /**
     * Returns the task it has already started, so callers can keep a handle to it.
     */
    public static CompressTask compress(String srcPath, String destPath, final CompressListener listener) {
        //使用异步方式进行压缩
        CompressTask task = new CompressTask(listener, 3);
        // srcPath arrives as strings[0] and destPath as strings[1] in doInBackground.
        task.execute(srcPath, destPath);
        return task;
    }

    public static class CompressTask extends AsyncTask<String, Float, Boolean> {
        private CompressListener mListener;
        private int mQuality;

        /**
         * The quality value is passed unchanged to VideoController.compressVideo.
         */
        public CompressTask(CompressListener listener, int quality) {
            mListener = listener;
            mQuality = quality;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (null != mListener) {
                mListener.onStart();
            }
        }

        @Override
        public Boolean doInBackground(String... strings) {
            // Runs on the background thread, and publishProgress hands each percent to
            // onProgressUpdate on the main thread.
            return VideoController.getInstance().compressVideo(strings[0], strings[1], mQuality, new VideoController.CompressProgressListener() {
                @Override
                public void onProgress(float percent) {
                    publishProgress(percent);
                }
            });
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (null != mListener) {
                // A true result calls onSuccess and a false one calls onFailure, both on the main
                // thread.
                if (success) {
                    mListener.onSuccess();
                } else {
                    mListener.onFailure();
                }
            }
        }

        @Override
        public void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);

            if (null != mListener) {
                // Only the first value is forwarded, since each publishProgress call passes a
                // single percent.
                mListener.onProgress(values[0]);
            }
        }
    }

    public interface CompressListener {
        /**
         * VideoCompressor.compress()被调用时执行
         */
        void onStart();

        /**
         * 压缩成功时执行
         */
        void onSuccess();

        /**
         * 压缩失败时执行
         */
        void onFailure();

        /**
         * 在压缩过程中按压缩进度不断执行
         *
         * @param percent 压缩进度
         */
        void onProgress(float percent);
    }
}
