/*
 * Holds the video upload configuration: a process callback id, an upload request id, and the cover
 * image compression quality and minimum edge length, each read and written through plain
 * accessors.
 */
package com.ralsavex.hunter.bussiness.realpersonauth.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VideoResultConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String callback;
    private String requestId;

    /**
     * Quality and minimum edge length are kept as strings, so any numeric use needs parsing by the
     * caller. The caller must also handle null when a value is absent.
     */
    private String videoCoverCompressQuality;    //封面图压缩质量
    private String videoCoverMinPixel;           //封面图最小边长


    /**
     * 视频过程回调id
     * @return 视频过程回调id
     */
    public String getCallback() {
        return callback;
    }

    /**
     * 视频上传请求参数
     * @return  视频上传请求参数
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 封面图压缩质量
     * @return 封面图压缩质量
     */
    public String getVideoCoverCompressQuality() {
        return videoCoverCompressQuality;
    }

    /**
     * 封面图最小边长
     * @return 封面图最小边长
     */
    public String getVideoCoverMinPixel() {
        return videoCoverMinPixel;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setVideoCoverCompressQuality(String videoCoverCompressQuality) {
        this.videoCoverCompressQuality = videoCoverCompressQuality;
    }

    public void setVideoCoverMinPixel(String videoCoverMinPixel) {
        this.videoCoverMinPixel = videoCoverMinPixel;
    }
}
