/*
 * Static file helpers for the app's cache and storage: downloading a URL into a cache file named
 * after the URL's CRC32, deleting files and directory trees while adding up the bytes freed,
 * formatting byte counts as B/K/M/G text, and splitting paths. downloadFile writes to a sibling
 * "~" file and renames it into place only after the whole body is written, so a partly written
 * download does not sit at the cache path. deleteOrThrow, deleteRecursively and clearDirectory
 * call one another to walk a tree. Nearly every method first hands its arguments to PatchProxy and
 * returns the patch's result when one is installed.
 */
package com.ralsavex.hunter.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.common.log.AppLogger;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.module.coreutils.interf.CompletionCallback;
import app.util2.UtilsRegistry;
import f.j.e.d.report.impl.ReporterHolder;
import http.client.HttpClientFacade;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.CRC32;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public final class FileUtil {
    /**
     * Patch hook passed to the PatchProxy.proxy calls in this class's static methods; when a patch
     * is installed for a method, its result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 文件路径ie  /sdcard/xx.xx
     */
    public static String toFileUrl(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 10460,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "file://" + filePath;
    }

    /**
     * 统一的图片ImageUrlHost
     */
    public static String getImageBaseUrl() {
        return "https://pic1.images.example/pics/";
    }

    /**
     * Tag used by deleteFile when it logs each call.
     */
    private static String logTag = "FileUtil";

    /**
     * 下载一个文件到app缓存目录
     *
     * @param url 文件地址
     * @return 本地路径
     */
    @Nullable
    public static String downloadFile(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10454,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty URL returns null before any file or network work.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Response response = null;
        File tmp = null;
        File file = null;
        try {

            // getTempFilePath is called with no extension, so the same URL always maps to the same
            // CRC32-named ".temp" file in the cache directory.
            tmp = new File(getTempFilePath(url, null));
            if (tmp.exists() && tmp.isFile()) {
                // A cached file longer than 512 bytes is taken as a finished earlier download and
                // returned without a request; one of 512 bytes or fewer is fetched again and
                // replaced.
                if (tmp.length() > 512) {
                    return tmp.getAbsolutePath();
                }
            }
            // The body goes into a sibling path ending in "~", so the cache path only receives a
            // file once it has been fully written.
            file = new File(tmp.getAbsolutePath() + "~");
            Request request = new Request.Builder().url(url).build();
            // execute() blocks the calling thread until the response arrives.
            response = HttpClientFacade.getClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                // A non-success status becomes an IOException, so control falls into the catch
                // below and the method returns null.
                throw new IOException("HTTP " + response.code());
            }
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
            if (tmp.exists()) {
                // An existing short cached file is removed first so the rename below has a free
                // target.
                deleteFile(tmp);
            }

            boolean result = file.renameTo(tmp);
            // The rename result is only logged; from here file refers to the cache path, and that
            // path is what gets returned.
            file = tmp;
            Logger.d("rename " + tmp + " " + result);
        } catch (Throwable e) {
            // Any failure, including a missing body, removes the partial "~" file, and null is
            // returned.
            deleteFile(file);
            file = null;
            e.printStackTrace();
        } finally {
            // The response is closed on every path, releasing its connection; close failures are
            // ignored.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file != null ? file.getAbsolutePath() : null;
    }


    /**
     * @return 是否清除成功
     */
    public static boolean clearDirectory(File directory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 10464,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Keeps the last deletion failure so every entry is still tried before the method reports
        // failure.
        IOException exception = null;
        try {
            // listFilesOrThrow throws IllegalArgumentException for a missing path or a
            // non-directory and IOException when listing fails; the outer catch turns any of these
            // into false.
            File[] files = listFilesOrThrow(directory);

            for (File file : files) {
                try {
                    deleteOrThrow(file);
                } catch (IOException e) {

                    exception = e;

                }
            }
            if (exception != null) {
                // Rethrowing the stored failure sends control to the catch below, so one
                // undeletable entry makes the result false even though the other entries were
                // removed.
                throw exception;
            }
            // Only the contents are removed; the directory itself stays in place.
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 10450,
                new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument is skipped, and a close failure is logged at verbose level instead of
        // being rethrown, so this can be called from finally blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.v(e.toString());
            }
        }
    }

    public static void deleteRecursively(File directory) throws IOException {
        if (PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 10466, new Class[]{File.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A path that does not exist is not an error and returns quietly.
        if (!directory.exists()) {
            return;
        }
        // For a symbolic link only the link itself is deleted below and its target's contents are
        // left alone. Any entry clearDirectory leaves behind makes the delete() below fail on a
        // non-empty directory, which surfaces as the IOException.
        if (!isSymbolicLink(directory)) {
            clearDirectory(directory);
        }
        if (!directory.delete()) {
            String message = "Unable to support_delete directory " + directory + ".";
            throw new IOException(message);
        }
    }


    public static double deleteFileAndGetSize(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 10452,
                new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // Input rejected by StringUtils2.isEmptyOrNullLiteral, or a path that does not exist,
        // frees nothing and returns 0.0.
        if (StringUtils2.isEmptyOrNullLiteral(path)) {
            return 0.0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0.0;
        }

        if (!file.isDirectory()) {
            // For a plain file the freed size is its length before deletion minus whatever remains
            // afterwards: a 2048-byte file that is deleted gives 2048.0, and one that survives
            // unchanged gives 0.0.
            double beforeLength = file.length();
            file.delete();
            return beforeLength - (file.exists() ? file.length() : 0.0);
        }
        String[] chidFiles = file.list();
        // An empty or unlistable directory is deleted and counts as 0 bytes.
        if (chidFiles == null || chidFiles.length == 0) {
            file.delete();
            return 0;
        }
        double sumSize = 0;
        // Each child path is built from the parent's absolute path. Subdirectories recurse and add
        // the bytes they freed, and files add their own before-minus-after difference.
        for (String str : chidFiles) {
            File childFile = new File(file.getAbsolutePath() + File.separator + str);
            if (childFile.isDirectory()) {
                sumSize += deleteFileAndGetSize(childFile.getAbsolutePath());
            } else {
                double beforeLength = childFile.length();
                childFile.delete();
                sumSize += beforeLength - (childFile.exists() ? childFile.length() : 0.0);
            }
        }
        // The directory is listed again and removed only if no children remain, so a partly
        // cleared tree keeps its directory while the bytes freed so far are still returned.
        String[] childFiles = file.list();
        if (childFiles == null || childFiles.length == 0) {
            file.delete();
        }
        return sumSize;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 10451,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every call is logged, including calls with null.
        AppLogger.log(logTag, "deleteFile.file = " + file);
        try {
            // Only an existing regular file is deleted; null, directories and missing paths return
            // false, as does any exception thrown by the checks.
            if (file != null && file.isFile()) {
                if (file.exists()) {
                    return file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的文件夹的所在位置
     */
    public static long deleteDirectoryAndGetSize(File pPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pPath}, null, changeQuickRedirect, true, 10453,
                new Class[]{File.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long size = 0L;
        try {
            // Only an existing directory is walked; null, a regular file or a missing path returns
            // 0.
            if (pPath != null && pPath.exists() && pPath.isDirectory()) {
                // A directory that already lists no entries is simply deleted and adds 0 bytes.
                if (UtilsRegistry.collectionUtils.getArrayLength(pPath.list()) == 0) {
                    pPath.delete();
                } else {
                    File[] files = pPath.listFiles();
                    int length = files == null ? 0 : files.length;
                    for (int i = 0; i < length; i++) {
                        if (files[i].isDirectory()) {
                            size += deleteDirectoryAndGetSize(files[i]);
                        } else {
                            // The length is read before deletion and counted only when delete()
                            // succeeds. For example, two 1,000-byte files where one fails to
                            // delete add 1000.
                            long preSize = files[i].length();
                            if (files[i].delete()) {
                                size += preSize;
                            }
                        }
                    }
                }

                // After the children are handled, the directory is removed only if it is now
                // empty; a null listing keeps it.
                String[] childFiles = pPath.list();
                if (childFiles != null && childFiles.length == 0) {
                    pPath.delete();
                }
            }
        } catch (Exception e) {
            // Any exception stops the walk, and the bytes counted so far are returned.
            e.printStackTrace();

        }
        return size;
    }

    /**
     * 按比例换算数值并保留指定位数的小数
     */
    public static String formatScaled(long decimal, int scale, int newScale) {

        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Long(decimal), new Integer(scale), new Integer(newScale)}, null,
                changeQuickRedirect, true, 10463, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The value is divided by scale in floating point and printed with newScale decimals in
        // the default locale, so the decimal separator may be a comma. For example, (1536, 1024,
        // 1) gives "1.5". A scale of 0 prints "Infinity" or "NaN" instead of throwing.
        return String.format(Locale.getDefault(), "%." + newScale + "f", decimal * 1.0 / scale);
    }

    /**
     * 将字节数格式化为带单位的字符串
     */
    public static String formatFileSize(long sizeInByte, int scale) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sizeInByte), new Integer(scale)}, null,
                changeQuickRedirect, true, 10462, new Class[]{Long.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Each unit's upper bound is inclusive: 1500 bytes at scale 1 prints "1.5 K", and exactly
        // 1048576 bytes prints "1024.0 K" rather than "1.0 M". Negative sizes fall into the byte
        // branch.
        if (sizeInByte < 1024L) {
            builder.append(formatScaled(sizeInByte, 1, scale));
            builder.append(" B");
        } else if (sizeInByte <= 1048576L) {
            builder.append(formatScaled(sizeInByte, 1024, scale));
            builder.append(" K");
        } else if (sizeInByte <= 1073741824L) {
            builder.append(formatScaled(sizeInByte, 1048576, scale));
            builder.append(" M");
        } else {
            builder.append(formatScaled(sizeInByte, 1073741824, scale));
            builder.append(" G");
        }
        return builder.toString();
    }

    /**
     * 获取文件格式的量
     */
    public static String getFormattedFileSize(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 10461,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The size is shown with one decimal; a null, empty or missing path, or a directory, gives
        // "0 B".
        return isValidFile(filePath) ? formatFileSize(new File(filePath).length(), 1) : "0 B";
    }


    /**
     * 获取文件名称
     *
     * @return 不包含文件路径的文件名
     */
    @Nullable
    public static String getFileName(String fileName) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 10458,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Input rejected by StringUtils2.isEmptyOrNullLiteral gives null.
        if (StringUtils2.isEmptyOrNullLiteral(fileName)) {
            return null;
        }
        // The name returned by getDefaultDirName is replaced with the app string resource
        // R.string.au instead of being treated as a path.
        if (getDefaultDirName().equals(fileName)) {
            return WebCookieUtils.getAppContext().getString(R.string.au);
        }
        // Returns everything after the last separator, so "/sdcard/dl/a.png" gives "a.png". Input
        // with no separator is returned whole, and a path ending in a separator, such as
        // "/sdcard/dl/", gives an empty string.
        int index = fileName.lastIndexOf(File.separatorChar);
        if (index < 0 || index == fileName.length()) {
            return fileName;
        }
        return fileName.substring(index + 1);
    }


    public static String getTempFilePath(String url, String ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, ext}, null, changeQuickRedirect, true, 10455,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null URL yields an empty string rather than a cache path.
        if (url == null) {
            return "";
        }
        // Without ext, the file name is the CRC32 of the URL's bytes in the platform default
        // charset, printed as an unsigned decimal, plus ".temp". A non-empty ext becomes the whole
        // file name and is not appended to a CRC.
        if (TextUtils.isEmpty(ext)) {
            CRC32 crc = new CRC32();
            crc.update(url.getBytes());
            ext = crc.getValue() + ".temp";
        }
        return UtilsRegistry.resourceUtils.getCacheDirPath() + File.separator + ext;
    }


    /**
     * 获取父文件路径
     *
     * @param fullFilePath 文件全路径
     * @return 父文件目录
     */
    @Nullable
    public static String getParentPath(String fullFilePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullFilePath}, null, changeQuickRedirect, true, 10457,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null path gives null.
        if (fullFilePath == null) {
            return null;
        }
        // Returns everything before the last separator, so "/a/b/c.txt" gives "/a/b". A path with
        // no separator is returned unchanged, and "/c.txt" gives an empty string.
        int index = fullFilePath.lastIndexOf(File.separator);
        if (index < 0 || index >= fullFilePath.length()) {
            return fullFilePath;
        }
        return fullFilePath.substring(0, index);
    }


    public static String getDefaultDirName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10459, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The name is read from string resources on every call.
        return UtilsRegistry.resourceUtils.getString(R.string.rl);
    }


    /**
     * 是否是合法有效的文件
     *
     * @param path 文件路径
     * @return true:文件存在
     */
    public static boolean isValidFile(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 10456,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for an existing regular file; null, empty, missing paths and directories give
        // false.
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return true;
        }
        return false;
    }


    /**
     * Returns {@code true} if this file is a symbolic link (including symbolic links to
     * directories).
     */
    public static boolean isSymbolicLink(File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 10467,
                new Class[]{File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Objects.requireNonNull(file, "File must not be null");
        // The parent is made canonical first so that links higher up the path do not count; only
        // the last path element is then compared, and it differs from its absolute form only when
        // that element is itself a link.
        if (file.getParent() != null) {
            File fileInCanonicalDir = file.getParentFile().getCanonicalFile();
            file = new File(fileInCanonicalDir, file.getName());
        }
        // getCanonicalFile may throw IOException, which goes to the caller.
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * Like {@link File#listFiles()}, but throws {@link IOException} when it returns {@code null},
     * and guaranteed to be non-null.
     */
    public static File[] listFilesOrThrow(File directory) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 10468,
                new Class[]{File.class}, File[].class);
        if (result.isSupported) {
            return (File[]) result.result;
        }
        // A missing path or a non-directory raises IllegalArgumentException rather than
        // IOException; clearDirectory catches Exception, so both kinds end there as false.
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }
        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }
        File[] files = directory.listFiles();
        if (files == null) {
            // null if security restricted
            throw new IOException("Failed to list contents of " + directory);
        }
        return files;
    }

    public static void deleteFiles(ArrayList<String> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, null, changeQuickRedirect, true, 10469,
                new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each non-blank path gets its own asynchronous deletion. The loop does not wait for
            // any of them, so the method can return before the files are gone.
            for (int i = 0; i < UtilsRegistry.collectionUtils.sizeOf(arrayList); i++) {
                String path = UtilsRegistry.collectionUtils.getItem(arrayList, i);
                if (!UtilsRegistry.stringUtils.isEmptyOrNullOrLiteralNull(path, true)) {
                    // The callback runs once per path: onComplete casts its result to Boolean and
                    // hands it to onDeleted, which logs the path.
                    UtilsRegistry.fileDeleter.deleteFileAsync(new File(path), new CompletionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onDeleted(Boolean ok) {
                            if (PatchProxy.proxy(new Object[]{ok}, this, changeQuickRedirect, false, 10470,
                                    new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.log("delete file success->" + path);
                        }

                        @Override
                        public void onComplete(Object ok) {
                            if (PatchProxy.proxy(new Object[]{ok}, this, changeQuickRedirect, false, 10471,
                                    new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onDeleted((Boolean) ok);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Only exceptions thrown while the loop schedules deletions are reported here;
            // failures that happen inside the asynchronous deletions later do not come back to
            // this catch.
            ReporterHolder.reporter.reportMessage("devuser", "删除本地图片失败" + e.toString());
        }

    }

    public static void deleteOrThrow(File file) throws IOException {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 10465, new Class[]{File.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (file.isDirectory()) {
            // Directories go through deleteRecursively, which clears their contents first unless
            // the path is a symbolic link.
            deleteRecursively(file);
        } else {
            // Existence is read before delete() so that a failure can be told apart:
            // FileNotFoundException for a path that was never there, and IOException for one that
            // is still there.
            boolean exists = file.exists();
            if (!file.delete()) {
                if (!exists) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message = "Unable to support_delete file: " + file;
                throw new IOException(message);
            }
        }
    }
}
