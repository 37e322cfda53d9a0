/*
 * Writes a Bitmap to a file with the given compression format at quality 100, recycles the bitmap
 * after a successful write and reports any failure through ApmLog. Returns true only when compress
 * succeeded and the stream was flushed and closed.
 */
package app.common.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.apm.ApmLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
@Deprecated
public final class BitmapSaver implements com.ralsavex.util.interf.BitmapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    BitmapSaver() {
    }

    @Override
    public boolean saveBitmap(Bitmap bitmap, File path, Bitmap.CompressFormat format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, path, format}, this, changeQuickRedirect, false, 40143, new Class[]{Bitmap.class, File.class, Bitmap.CompressFormat.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null bitmap or path returns false before any file is created or any report is sent.
        if (bitmap == null || path == null) {
            return false;
        }
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream creates or truncates the file; if this throws, the catch below
            // reports it.
            bos = new BufferedOutputStream(new FileOutputStream(path));
            // A null format falls back to JPEG; PNG output ignores the quality value of 100.
            format = format == null ? Bitmap.CompressFormat.JPEG : format;
            if (!bitmap.compress(format, 100, bos)) {
                // A false return from compress is turned into an exception so that it takes the
                // same logging and reporting path as I/O errors.
                throw new IOException("Bitmap compress returned false");
            }
            bos.flush();
            bos.close();
            // 已关闭，finally 中无需再次关闭
            bos = null;
            // The caller's bitmap is recycled only on success and must not be drawn afterwards;
            // after a failure it is left intact.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            ApmLog.reportErrorParams("zzimage", "compressAndSaveBitmapFail",
                    "imagePath", path.getAbsolutePath(),
                    "throwable", String.valueOf(e),
                    "stacktrace", Log.getStackTraceString(e)
            );
            return false;
        } finally {
            // bos is non-null here only when the write failed before the explicit close, so the
            // stream is never closed twice.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
