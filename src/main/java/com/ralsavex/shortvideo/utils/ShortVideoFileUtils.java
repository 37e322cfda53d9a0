/*
 * Builds paths under a ShortVideo folder in the app directory for covers, temporary parts,
 * generated videos and recorded videos, and offers small file checks. Every path method starts
 * from getShortVideoRoot. getPartsDir sits under getTempDir. getPartsDir, generateVideoPath and
 * getRecordVideoPath create their folders through ensureDirectory.
 */
package com.ralsavex.shortvideo.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

import app.common.util.ServiceLocator;

import java.io.File;

public class ShortVideoFileUtils {
    /**
     * Robust hook. Where a PatchProxy.proxy result reports isSupported, the static method returns
     * the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 确保目录存在；同名文件会被删除后重建为目录
     */
    public static boolean ensureDirectory(File dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 35888, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // null gives false. A missing path is created with mkdirs and that result is returned. An
        // existing directory gives true. A plain file of that name is deleted and the method calls
        // itself once more, which then normally takes the mkdirs branch. If the delete fails, the
        // result is false.
        if (dir != null) {
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                Logger.log("create directory " + dir.getAbsolutePath() + " " + mkdirs);
                return mkdirs;
            } else if (dir.isDirectory()) {
                return true;
            } else {
                if (!dir.delete()) {
                    return false;
                }
                return ensureDirectory(dir);
            }
        }
        return false;
    }

    private static String getShortVideoRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35887, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only builds the string, such as "<appDir>/ShortVideo". The folder is not created here.
        return ServiceLocator.appUtil().getAppDirPath() + File.separator + "ShortVideo";
    }

    public static String getCoverPath(long id, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), title}, null, changeQuickRedirect, true, 35881, new Class[]{Long.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Goes through getCoverFile, so asking for the path also runs fileUtil().createFile.
        return getCoverFile(id, title).getPath();
    }

    public static File getCoverFile(long id, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), title}, null, changeQuickRedirect, true, 35882, new Class[]{Long.TYPE, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // id 42 and title "cat" give <root>/cover/42_cat.jpeg. A null title becomes the text
        // "null", as in 42_null.jpeg.
        File file = new File(getShortVideoRoot() + File.separator + "cover" + File.separator + id + "_" + title + ".jpeg");
        ServiceLocator.fileUtil().createFile(file);
        return file;
    }

    public static String getPartsDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35883, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs ensureDirectory on every call. Its mkdirs also creates the temp folder as a parent.
        String str = getTempDir() + File.separator + "parts";
        ensureDirectory(new File(str));
        return str;
    }

    public static String getTempDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35886, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Does not create the folder. It exists once getPartsDir has run.
        return getShortVideoRoot() + File.separator + "temp";
    }

    public static String generateVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35884, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = getShortVideoRoot() + File.separator + "generate";
        File file = new File(str);
        if (!file.exists()) {
            ensureDirectory(file);
        }
        // File's string form is its path, so the result is <root>/generate/zz_video_<millis>.mp4.
        // Two calls in the same millisecond give the same path.
        return file + File.separator + "zz_video_" + System.currentTimeMillis() + ".mp4";
    }

    public static String getRecordVideoPath(long timeStamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, 35885, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String str = getShortVideoRoot() + File.separator + "record";
        File file = new File(str);
        if (!file.exists()) {
            ensureDirectory(file);
        }
        // The name depends only on the caller's timeStamp, so 123 always maps to
        // <root>/record/zz_video_123.mp4.
        return str + File.separator + "zz_video_" + timeStamp + ".mp4";
    }

    public static long getFileLength(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 35891, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (TextUtils.isEmpty(path)) {
            // File.length also returns 0 for a missing file, so a result of 0 does not tell a
            // missing file from an empty one.
            return 0;
        } else {
            File file = new File(path);
            return file.length();
        }
    }

    public static boolean isValidFilePath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 35892, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(path)) {
            return isValidFile(new File(path));
        } else {
            return false;
        }
    }

    public static boolean isValidFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 35893, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (file == null || !file.exists() || file.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }
}
