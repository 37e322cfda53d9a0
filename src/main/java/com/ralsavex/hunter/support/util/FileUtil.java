/*
 * Static helpers for local files and media: build file URLs, create directories and files, read
 * sizes and names, format byte counts, and read bitrate and duration from a video with
 * MediaMetadataRetriever. Each method except getPicBaseUrl first passes its arguments to
 * PatchProxy with changeQuickRedirect, and when the proxy reports the call as supported it returns
 * that result instead of running its own body. clampBitrateKb depends on the private getBitrate,
 * and getFileLength depends on isLocalFile. getFileName compares its input with the string from
 * getMainDirName, so both read app string resources through AppHolder.
 */
package com.ralsavex.hunter.support.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.lib.util.AppHolder;

import com.dortefen.common.log.AppLogger;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public final class FileUtil {
    /**
     * Redirect object consulted by every proxied method below; it is public and static, so it can
     * be assigned from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将本地路径转成可用的uri
     *
     * @param path 本地路径
     * @return uri
     */
    public static String toFileUrl(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 17183, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (new StringBuilder().append("file://").append(path).toString());
    }

    /**
     * Returns the bitrate to use in kilobits, capped at limitKb. A limit of 0 or less falls back
     * to a fixed 2500, and an unreadable bitrate returns the limit itself.
     */
    public static int clampBitrateKb(String filePath, int limitKb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath, new Integer(limitKb)}, null, changeQuickRedirect, true, 17200, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (limitKb <= 0) {
            return 2500;
        }
        long fileBitrate = getBitrate(filePath);
        if (fileBitrate <= 0) {
            return limitKb;
        }
        // Metadata bitrate is in bits per second and is divided by 1024 here. For example,
        // 3,145,728 gives 3072, which a 2500 limit then caps to 2500.
        int bitrateKb = (int) (fileBitrate / 1024);
        return (bitrateKb < limitKb ? bitrateKb : limitKb);
    }

    /**
     * Closes a possibly null resource and logs any close failure at verbose level instead of
     * throwing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 17161, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.v(e.toString());
            }
        }
    }

    /**
     * 创建文件夹目录
     * 成功               true
     * 失败               false
     *
     * @return true 创建成功或目录存在        false 创建失败或参数非法
     */
    public static boolean createDirectory(File file) {
        // Returns true when the directory already exists or when mkdirs creates it together with
        // any missing parents; a null file gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 17166, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            boolean isMkdir = file.mkdirs();
            Logger.info(new StringBuilder().append("create directory ").append(file.getAbsolutePath()).append(" ").append(isMkdir).toString());
            return isMkdir;
        } else if (file.isDirectory()) {
            return true;
        }
        // The path exists but is not a directory, such as a plain file. It is deleted and the call
        // recurses, which then takes the mkdirs branch; a failed delete returns false without a
        // retry.
        return file.delete() && createDirectory(file);
    }


    /**
     * 创建文件以及文件夹目录
     * 成功               true
     * 失败               false
     */
    public static boolean createFile(File file) {
        // Creates missing parent directories and then the file. An already existing file leaves ok
        // true, so the result is true for it as well.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 17167, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (file == null) {
            return false;
        }

        boolean ok = createParentDir(file);
        if (ok && !file.exists()) {
            try {
                // createNewFile returns false if the file appeared in between, and an IOException
                // is printed and turned into false.
                ok = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
        }
        AppLogger.log("FileUtil", "createFileAndParentDir.file = " + file + ", isCreateNewFileOk = " + ok);
        return ok;
    }

    public static boolean createParentDir(File file) {
        // Calls mkdirs only when the file itself is absent and its parent directory is missing; in
        // every other case it returns true without creating anything.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 17165, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (file == null) {
            return false;
        }
        boolean ok = true;
        if (!file.exists()) {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                ok = dir.mkdirs();
                AppLogger.log("FileUtil", "createParentDir.dir = " + dir + ", isMkdirs = " + ok);
            }
        }
        return ok;
    }

    /**
     * 格式化文件大小，不可设为负数
     *
     * @param size   字节为单位
     * @param digits 未使用
     * @return 字符串，大小 + 单位
     */
    public static String formatFileSize(long size, int digits) {
        // Uses decimal units of 1000, not 1024, with one fixed decimal place: 999 gives "999B",
        // 1,536,000 gives "1.5M" and 2,000,000,000 gives "2.0G".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size), new Integer(digits)}, null, changeQuickRedirect, true, 17188, new Class[]{Long.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();

        // DecimalFormat uses the default locale's symbols, so on some devices the decimal
        // separator is a comma.
        DecimalFormat numFormat = new DecimalFormat("0.0");
        if (size < 1000) {     //<1k   0-999B
            sb.append(size);
            sb.append("B");
        } else {
            if (size < 1000 * 1000) {  //<1M  1k-999k
                sb.append(numFormat.format((double)size / 1000));
                sb.append("K");
            } else if (size < 1000 * 1000 * 1000) {   //<1G  1m-999m
                sb.append(numFormat.format((double)size / (1000 * 1000)));
                sb.append("M");
            } else {
                // Every size from 1000^3 upward stays in G, so 5,000,000,000,000 prints as
                // "5000.0G".
                sb.append(numFormat.format((double)size / (1000 * 1000 * 1000)));
                sb.append("G");
            }
        }
        return sb.toString();
    }


    public static long getFileLength(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 17186, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long length = 0;
        if (isLocalFile(uri)) {
            File file = new File(uri);
            length = file.length();
        }
        return length;
    }

    /**
     * 获取文件名称
     */
    @Nullable
    public static String getFileName(String path) {
        // Returns null for null or empty input and the text after the last separator otherwise.
        // For example, "/storage/cc/dd.jpg" gives "dd.jpg", and a path ending in a separator gives
        // an empty string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 17181, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String fileName = null;
        if (TextUtils.isEmpty(path)) {
            return fileName;
        }

        // A path equal to the main directory name string is shown with a separate string resource
        // instead of being split.
        if (getMainDirName().equals(path)) {

            fileName = AppHolder.AppContextHolder.getString(R.string.check_base_all_picture);

        } else {
            int pos = path.lastIndexOf(File.separatorChar);
            // With no separator present, the whole string is already a bare name.
            if (pos < 0) {
                fileName = path;
            } else if (pos == path.length()) {
                fileName = path;
            } else {
                fileName = path.substring(pos + 1);

            }
        }
        return fileName;
    }

    /**
     * 获取上一级目录路径
     *uri     file://storage/cc/dd.sdf
     * @param uri     本地路径
     * @return  file://storage/cc
     */
    @Nullable
    public static String getParentPath(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 17180, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (uri == null) {
            return null;
        }
        String parentPath = null;
        int p = uri.lastIndexOf(File.separator);
        parentPath = ((p >= 0 && p < uri.length()) ? uri.substring(0, p) : uri);
        return parentPath;
    }

    public static String getMainDirName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17182, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppHolder.AppContextHolder.getString(R.string.check_base_main_direct);
    }

    // 获取视频文件的码率，失败时返回 -1
    private static long getBitrate(String videoFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoFile}, null, changeQuickRedirect, true, 17199, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Any exception from setDataSource or parseLong is swallowed, and a missing bitrate key
        // also falls through to -1. The finally block releases the retriever on every path,
        // including the early return.
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            //读取input的视频
            metadataRetriever.setDataSource(videoFile);
            String bitrateString = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrateString != null) {
                return Long.parseLong(bitrateString);
            }
        } catch (Exception any) {
        } finally {
            //release
            try {
                // The release call has its own try so that an exception there cannot replace the
                // value already being returned.
                metadataRetriever.release();
            } catch (Exception e) {
            }
        }
        return -1L;
    }


    public static long getDuration(String videoFile) throws IOException {
        // Returns the duration metadata, which MediaMetadataRetriever reports in milliseconds. It
        // returns 0 when the source cannot be read or the key is missing, because parseLong of a
        // null value throws and that exception is caught.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoFile}, null, changeQuickRedirect, true, 17201, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return 0L;
    }

    /**
     * 是否为本地文件
     *
     * @param path 本地文件
     */
    public static boolean isLocalFile(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 17177, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Null and empty paths are rejected before a File is built.
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        //防止当前是目录
        if (file.isFile() && file.exists()) {
            return true;
        }
        return false;
    }


    public static String getPicBaseUrl() {
        // Returns a fixed base address for remote pictures; this is the only method in the class
        // that is not routed through PatchProxy.
        return ("https://pic1.images.example/assets/");
    }
}
