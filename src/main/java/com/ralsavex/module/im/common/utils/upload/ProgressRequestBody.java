/*
 * Wraps an OkHttp RequestBody so that writing it reports cumulative bytes sent: writeTo routes the
 * delegate's output through ProgressSink, whose write forwards each chunk and then calls the
 * listener with the bytes so far and the total from contentLength(). Length and type come from the
 * delegate, with the length kept after the first nonzero read.
 */
package com.ralsavex.module.im.common.utils.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {


    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestBody delegate;

    private ProgressListener listener;

    /**
     * 文件大小
     */
    private long cachedLength;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    /**
     * 文件大小
     */
    @Override
    public long contentLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25412, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            // Zero is the unset marker, so a delegate reporting 0 is asked again on every call; an
            // IOException yields -1, which OkHttp treats as an unknown length.
            if (cachedLength == 0)
                cachedLength = delegate.contentLength();
            return cachedLength;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 文件类型
     */
    @Override
    public MediaType contentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25413, new Class[0], MediaType.class);
        if (result.isSupported) {
            return (MediaType) result.result;
        }
        return delegate.contentType();
    }

    /**
     * 监听上传数据变化
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 25414, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }
        // 装饰者模式 写入进度监听
        BufferedSink progressSink = Okio.buffer(new ProgressSink(sink));
        // The delegate writes into the buffered progress sink instead of the real one, so every
        // byte passes through ProgressSink.write.
        delegate.writeTo(progressSink);
        // Flushing pushes bytes still held in the Okio buffer down to the real sink; without it
        // the tail of the body and its last progress report would not arrive before writeTo
        // returns.
        progressSink.flush();
    }

    /**
     * 控制进度的输出流
     */
    public final class ProgressSink extends ForwardingSink {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 已写入文件的大小
         */
        private long bytesWritten = 0;

        ProgressSink(Sink sink) {
            super(sink);
        }

        /**
         * 写入
         */
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            if (PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 25415, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.write(source, byteCount);
            // Counted only after the forward succeeds; if a 1000-byte body arrives as 400, 400 and
            // 200, the listener sees (400,1000), (800,1000) and (1000,1000).
            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, contentLength());
        }
    }
}
