/*
 * Writes a Bitmap to a file and wraps a Bitmap in a Drawable for the BitmapConverter interface.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.apm.ApmLog;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.coreutils.interf.BitmapConverter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap帮助类
 */
@NBSInstrumented
public final class BitmapUtil implements BitmapConverter {

    BitmapUtil() {
    }

    @Override
    public boolean saveBitmap(Bitmap source, File targetFile, Bitmap.CompressFormat outputCompressFormat) {
        // A null source or target fails early without touching the file system.
        if (source == null || targetFile == null) {
            return false;
        }
        if (outputCompressFormat == null) {
            // A null format falls back to JPEG; quality is fixed at 100.
            outputCompressFormat = Bitmap.CompressFormat.JPEG;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            // A false result from compress becomes an IOException, so it takes the same reporting
            // path as write failures.
            if (!source.compress(outputCompressFormat, 100, bos)) {
                throw new IOException("Bitmap compress returned false");
            }
            bos.flush();
            bos.close();
            // On success the source bitmap is recycled, so callers must not draw it afterwards; on
            // failure it is left intact.
            if (!source.isRecycled()) {
                source.recycle();
            }
            //提醒系统进行gc
            System.gc();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // The failure goes to ApmLog with the target path and stack trace, and the finally
                // block closes the stream even if reporting throws.
                ApmLog.reportErrorParams("zzimage", "compressAndSaveBitmapFail", "imagePath", targetFile.getAbsolutePath(), "throwable", String.valueOf(e), "stacktrace", Log.getStackTraceString(e));
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }
            }
            return false;
        }
    }

    @Override
    public Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            // Null yields an empty BitmapDrawable rather than null.
            return new BitmapDrawable();
        }
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Bounds match the bitmap's pixel size; e.g. a 200x100 bitmap gives (0, 0, 200, 100).
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
