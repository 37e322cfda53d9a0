/*
 * Grabs one frame from a video file at a given millisecond, scales it so its longer side is at
 * most 720 pixels, and saves it as a JPEG cover image. Callers chain create(path), then
 * extractFrame(time), then extract(). extractFrame opens a MediaMetadataRetriever, stores the
 * scaled frame in currentFrame and frames, and fills the time window of result. extract then
 * writes that frame to disk, records the path and recycles the frame bitmaps, returning null when
 * currentFrame was never set.
 */
package com.ralsavex.shortvideo.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import app.common.util.ServiceLocator;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * package: com.ralsavex.shortvideo.utils
 * description: 从视频中提取帧截图
 */

public class FrameExtractor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String videoPath;
    private Bitmap currentFrame;
    private List<Bitmap> frames;
    private ExtractResult result;

    /**
     * Output of extract(): the saved file path plus a one-second window, in milliseconds, around
     * the extracted time.
     */
    public static class ExtractResult {
        public String path;
        public long startTime;
        public long endTime;
    }

    private FrameExtractor() {
    }

    /**
     * create() always uses this constructor, so result is non-null on every instance it returns.
     */
    private FrameExtractor(String videoPath) {
        this.videoPath = videoPath;
        result = new ExtractResult();
    }

    /**
     * 创建
     * @param videoPath 视频地址
     * @return 帧提取器
     */
    public static FrameExtractor create(String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 35875, new Class[]{String.class}, FrameExtractor.class);
        if (proxyResult.isSupported) {
            return (FrameExtractor) proxyResult.result;
        }
        return new FrameExtractor(videoPath);
    }

    /**
     * 提取视频中对应时间点的帧截图
     *
     * @param time 取帧时间点, 单位ms
     * @return extractor
     */
    public FrameExtractor extractFrame(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 35876, new Class[]{Long.TYPE}, FrameExtractor.class);
        if (proxyResult.isSupported) {
            return (FrameExtractor) proxyResult.result;
        }
        // Timing feeds only the log line at the end.
        long startTime = System.currentTimeMillis();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Duration in milliseconds from the file's metadata, with 0L given as the fallback.
        final long duration = ServiceLocator.parser().parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0L);
        // A zero duration or a time past the end stores nothing, so a later extract() finds
        // currentFrame null and returns null.
        if (duration == 0 || time > duration) {
            releaseQuietly(retriever);
            return this;
        }
        if (time <=0) {
            //纠正为首帧
            time = 1;
        }
        // getFrameAtTime takes microseconds, hence the factor 1000; OPTION_CLOSEST asks for the
        // frame nearest that time, and a null frame stays null through scaleBitmap.
        currentFrame = scaleBitmap(retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST));
        final long durationLeft = duration - time;
        // With a 5000 ms video, time 2000 leaves 3000 ms and gives the window 2000..3000, while
        // time 4500 leaves 500 ms and gives 3500..4500; the window is 1000 ms wide either way.
        if (durationLeft > 1000) {
            //距结尾超过1s
            result.startTime = time;
            result.endTime = time + 1000;
        } else {
            result.startTime = time - 1000;
            result.endTime = time;
        }
        // The list holds the extracted bitmap so recycleFrames can free it after saving.
        frames = new ArrayList<>();
        boolean nearTheEnd = durationLeft <= 750 && time >= 750;
        frames.add(currentFrame);
        if (nearTheEnd) {
            Collections.reverse(frames);
        }
        // Released here as well as on the early return, so both paths free the retriever.
        releaseQuietly(retriever);
        Logger.log("extractFrameTime: %s", String.valueOf((System.currentTimeMillis() - startTime)));
        return this;
    }

    /**
     * 保存截图并释放临时资源
     */
    public ExtractResult extract() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35877, new Class[0], ExtractResult.class);
        if (proxyResult.isSupported) {
            return (ExtractResult) proxyResult.result;
        }
        if (ServiceLocator.collections().isEmpty(frames) || currentFrame == null) {
            return null;
        }
        // ShortVideoFileUtils derives the file path from the current time and the tag extract.
        String savePath = ShortVideoFileUtils.getCoverPath(System.currentTimeMillis(), "extract");
        saveBitmap(currentFrame, savePath);
        result.path = savePath;
        //资源回收
        recycleFrames();
        return result;
    }

    /**
     * 回收帧bitmap
     */
    private void recycleFrames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (frames == null) {
            return;
        }
        for (Bitmap bitmap : frames) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    /**
     * 缩放bitmap
     *
     * @param source 源bitmap
     * @return 缩放后bitmap
     */
    private static Bitmap scaleBitmap(Bitmap source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 35879, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (source == null) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        float scale = 1;
        float maxLength = 720;//宽或高的最大边长
        float minLength = 720;//宽高的最小边长
        // In both branches the divisor is the longer side over 720, floored at 1: a 1920x1080
        // frame gives max(1080/720, 1920/720) = 2.667, scale 0.375 and output 720x405, while a
        // 640x480 frame keeps scale 1 and is returned as is.
        if (srcWidth > srcHeight) {
            scale = Math.max(1f, Math.max(srcHeight / minLength, srcWidth / maxLength));
        } else {
            scale = Math.max(1f, Math.max(srcWidth / minLength, srcHeight / maxLength));
        }
        scale = 1 / scale;

        // If scaling throws, the exception is printed and the unscaled source is returned instead.
        if (scale != 1) {
            int outWidth = (int) (srcWidth * scale);
            int outHeight = (int) (srcHeight * scale);
            try {
                return Bitmap.createScaledBitmap(source, outWidth, outHeight, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return source;
    }

    /**
     * 保存bitmap
     * 注意: 以JPEG格式、质量100保存, 会丢弃透明度
     *
     * @param bitmap 要保存的bitmap
     * @return 是否保存成功
     */
    private boolean saveBitmap(Bitmap bitmap, String savePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, savePath}, this, changeQuickRedirect, false, 35880, new Class[]{Bitmap.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null bitmap or path returns false without touching the file system.
        if (bitmap == null || savePath == null) {
            return false;
        }
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(savePath));
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return compress;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("MediaUtil-->compressAndSaveBitmap#Exception:%s", e);
        } finally {
            // Runs on success and failure alike; flush has already pushed buffered bytes to the
            // file on the success path.
            ServiceLocator.fileUtil().closeQuietly(out);
        }
        return false;
    }

    /** Releases the retriever; a failure to release leaves nothing more to do. */
    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // The frames already taken are kept.
        }
    }
}
