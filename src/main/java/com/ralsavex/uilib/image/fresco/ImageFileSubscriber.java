package com.ralsavex.uilib.image.fresco;

import android.content.Context;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes an encoded image fetched by Fresco to a file in the app's cache dir and reports progress
 * (0-100), the file, or the failure.
 */
public abstract class ImageFileSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    private final File tempFile;

    public ImageFileSubscriber(Context context) {
        File dir = new File(context.getCacheDir(), "big_image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        tempFile = new File(dir, "image_" + System.nanoTime());
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        onProgress((int) (dataSource.getProgress() * 100));
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        if (ref == null) {
            onFailure(new IOException("no image data"));
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new PooledByteBufferInputStream(ref.get());
            out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            onSuccess(tempFile);
        } catch (IOException e) {
            onFailure(e);
        } finally {
            CloseableReference.closeSafely(ref);
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        Throwable cause = dataSource.getFailureCause();
        onFailure(cause != null ? cause : new IOException("image fetch failed"));
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public abstract void onProgress(int progress);

    public abstract void onSuccess(File file);

    public abstract void onFailure(Throwable t);
}
