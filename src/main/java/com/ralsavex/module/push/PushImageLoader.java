/*
 * Loads a bitmap sized for a 68dp square from an image URL, keeping downloaded images in an
 * on-disk cache. loadImage asks getCacheFile for a file named after the URL's CRC32; getCacheFile
 * picks the directory through getOrCreateCacheDir and prunes it with clearStaleFiles first. A
 * usable cached file is decoded with downsampling by decodeSampledBitmap; otherwise the image is
 * downloaded into a "~" temp file that is then renamed into place. Any failure, or a null or
 * recycled bitmap, falls back to loadDefaultIcon. Each method first hands its arguments to
 * PatchProxy and returns the proxy's result instead of running its body when the proxy reports
 * isSupported.
 */
package com.ralsavex.module.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.CRC32;

@NBSInstrumented
public class PushImageLoader {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each method also passes its
     * own numeric id beside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 29416, new Class[]{Closeable.class}, Void.TYPE).isSupported) return;
        // A null stream is skipped, and a close failure is only logged, so callers in finally
        // blocks never see an exception from here.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                PushLogger.logError(PushConstants.logTag, e);
            }
        }
    }

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes pixels with a
     * sample size picked from it. The sample size is the smaller of the two rounded ratios, so the
     * result is never shrunk below the request along the tighter side.
     */
    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, new Integer(reqWidth), new Integer(reqHeight)}, null, changeQuickRedirect, true, 29410, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        int rawWidth = options.outWidth;
        if (rawWidth > reqWidth || options.outHeight > reqHeight) {
            // Example: a 680x340 image with a 136x136 request gives round(5.0)=5 and round(2.5)=3,
            // so inSampleSize is 3.
            options.inSampleSize = Math.min(Math.round((float) rawWidth / reqWidth), Math.round((float) options.outHeight / reqHeight));
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
    }

    /**
     * Returns the cached or downloaded image, or the default icon when nothing could be decoded.
     */
    @NonNull
    static Bitmap loadImage(@NonNull Context context, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 29411, new Class[]{Context.class, String.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Target edge in pixels: 68dp at density 2.0 gives (int)(136 + 0.5) = 136.
        int dw = (int) (68.0f * density + 0.5f);
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        File tempFile = null;
        Bitmap bitmap = null;
        File destFile = null;
        try {
            destFile = getCacheFile(context, url);
            String path = destFile != null ? destFile.getAbsolutePath() : null;
            // getCacheFile creates an empty placeholder when the file is missing, so exists()
            // alone is not enough; only files longer than 128 bytes count as cached.
            if (destFile != null && destFile.exists() && destFile.length() > 128) {
                Logger.debug(PushDebugLog.tag + "文件已存在, path = %s", path);
                bitmap = decodeSampledBitmap(path, dw, dw);
            } else {
                URL httpUrl = new URL(url);
                urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(httpUrl.openConnection());
                urlConnection.setConnectTimeout(8000);
                urlConnection.setReadTimeout(8000);
                // Any other status leaves bitmap null, which later selects the default icon.
                if (urlConnection.getResponseCode() == 200) {
                    is = urlConnection.getInputStream();
                    // Without a cache file (for example, no storage directory) the stream is
                    // decoded at full size with no sampling.
                    if (destFile == null) {
                        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
                    } else {
                        // Writing to "path~" keeps a half-written download away from the cache
                        // name; clearStaleFiles deletes any leftover "~" file on a later lookup.
                        tempFile = new File(path + "~");
                        if (!tempFile.exists()) {
                            boolean file = tempFile.createNewFile();
                            Logger.debug(PushDebugLog.tag + "cacheFile = %s，createFile = %s", tempFile, file);
                        }
                        fos = new FileOutputStream(tempFile);
                        byte[] arr = new byte[16384];
                        int length;
                        while ((length = is.read(arr)) != -1) {
                            fos.write(arr, 0, length);
                        }
                        // Closed before the rename so every written byte is in the file that gets
                        // moved; the finally block's second close goes through closeQuietly.
                        fos.close();
                        Logger.debug(PushDebugLog.tag + "save success，absolutePath = %s", path);
                        // If the rename fails, the temp file is decoded instead, and it stays
                        // behind until clearStaleFiles removes it.
                        if (tempFile.renameTo(destFile)) {
                            bitmap = decodeSampledBitmap(path, dw, dw);
                        } else {
                            PushLogger.logError("RENAME_TO", new Throwable("rename to " + path + "fail"));
                            // 保存文件到指定地址失败的兜底逻辑
                            bitmap = decodeSampledBitmap(tempFile.getAbsolutePath(), dw, dw);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Deleting the cache file stops an empty placeholder or partial image from being
            // treated as cached next time. A null or empty URL ends here too: getCacheFile returns
            // null and new URL throws MalformedURLException.
            if (destFile != null && destFile.exists()) {
                boolean delete = destFile.delete();
                Logger.debug(PushDebugLog.tag + "delete file，delete = %s，destFile = %s", delete, destFile);
            }
            Logger.w(PushDebugLog.tag, e);
        } finally {
            closeQuietly(fos);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // A non-200 response, an undecodable file or any exception above all arrive here with no
        // bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            PushLogger.logError("RENAME_TO", new Throwable("bitmap is empty, set to default"));
            bitmap = loadDefaultIcon(context);
        }
        return bitmap;
    }

    /**
     * Deletes regular files in the directory that are "~" temp files or older than 14 days; a null
     * path, a missing path or a plain file is ignored.
     */
    private static void clearStaleFiles(File parentFile) {
        if (PatchProxy.proxy(new Object[]{parentFile}, null, changeQuickRedirect, true, 29414, new Class[]{File.class}, Void.TYPE).isSupported) return;
        if (parentFile == null || !parentFile.exists() || parentFile.isFile()) {
            return;
        }
        // Selects unfinished temp files ("~") and files older than 14 days
        File[] files = parentFile.listFiles(new FileFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.io.FileFilter
            public boolean accept(File pathname) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 29417, new Class[]{File.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                long oldTime = pathname.lastModified();
                // lastModified returns 0 when it cannot read the time, so such a file counts as
                // old and is deleted.
                return pathname.getName().endsWith("~") || System.currentTimeMillis() - oldTime > 1209600000;
            }
        });
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Subdirectories also pass the filter but are skipped here, since only regular
                // files are deleted.
                if (file != null && file.exists() && file.isFile()) {
                    boolean delete = file.delete();
                    Logger.debug(PushDebugLog.tag + "delete file = %s，delete = %s", file, delete);
                }
            }
        }
    }

    /**
     * Uses the application's icon, or a bundled notification icon when the app declares none and
     * the package manager's icon is not a BitmapDrawable.
     */
    private static Bitmap loadDefaultIcon(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29412, new Class[]{Context.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        // An icon id of 0 means no icon resource is set, so there is nothing to pass to
        // decodeResource.
        if (appInfo.icon == 0) {
            Drawable drawable = appInfo.loadIcon(context.getPackageManager());
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon_small_notification);
        }
        return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), appInfo.icon);
    }

    /**
     * Returns the named subfolder of external app storage when storage is mounted, otherwise of
     * the internal cache dir; null only when the external dir is unavailable.
     */
    @Nullable
    private static File getOrCreateCacheDir(Context context, String folderName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, folderName}, null, changeQuickRedirect, true, 29415, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File parentFile = "mounted".equals(Environment.getExternalStorageState()) ? context.getExternalFilesDir(folderName) : new File(context.getCacheDir(), folderName);
        if (parentFile == null) {
            PushLogger.logError("PushFileUtil", new Throwable("files dir is null"));
            return null;
        }
        boolean exists = false;
        // The flag ends true when mkdirs succeeds, when the path is already a directory, or when a
        // plain file at the path was deleted; it is used only for the log line below.
        if (!parentFile.exists() ? parentFile.mkdirs() : !parentFile.isFile() || (exists = parentFile.delete())) {
            exists = true;
        }
        Logger.debug(PushDebugLog.tag + "ZZPushFileUtil#mkDir，create dir = %s，state = %s", folderName, Boolean.valueOf(exists));
        return parentFile;
    }

    /**
     * Maps a URL to a cache file named "<crc32>.temp", creating it empty if needed; returns null
     * for an empty name or when no directory is available.
     */
    @Nullable
    private static File getCacheFile(Context context, String fileName) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 29413, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = null;
        if (!TextUtils.isEmpty(fileName)) {
            CRC32 crc32 = new CRC32();
            // getBytes uses the platform default charset, so the name depends on that charset for
            // non-ASCII URLs.
            crc32.update(fileName.getBytes());
            long crc = crc32.getValue();
            File cacheDir = getOrCreateCacheDir(context, "push_image");
            if (cacheDir != null) {
                // Pruning runs on every lookup before the name is built, so an entry older than 14
                // days is deleted here and downloaded again.
                clearStaleFiles(cacheDir);
                file = new File(cacheDir, crc + ".temp");
            }
        }
        if (file != null && !file.exists()) {
            // The empty file made here is why loadImage checks the length instead of existence; an
            // IOException from this call reaches loadImage's catch while destFile is still null.
            boolean newFile = file.createNewFile();
            Logger.debug(PushDebugLog.tag + "destFile = %s，newFile = %s", file, newFile);
        }
        return file;
    }
}
