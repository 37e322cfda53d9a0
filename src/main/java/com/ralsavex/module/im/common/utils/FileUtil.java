/*
 * Static helpers that format byte counts as text, find a shared folder on external storage, and
 * check, copy, read and delete files. formatFileSize picks a binary unit and hands the division to
 * formatNumber, and getFileSizeText adds an existence check through isFileExists first.
 * createParentDir is the common step that makes missing parent folders; getPublicDir (and through
 * it getTempDir) and copyFile rely on it. copyFile and deleteAndGetSize pass paths through the
 * file server's isBlocked check before touching the disk. Each method first offers its call to
 * PatchProxy and returns the patched result when that result is supported.
 */
package com.ralsavex.module.im.common.utils;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;
import com.dortefen.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class FileUtil {

    /**
     * Prefix for the log line that readFileToBytes writes.
     */
    private static String logTag = "FileUtil";
    /**
     * Passed to every PatchProxy.proxy call below; when the returned result has isSupported set,
     * the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Format number text.
     *
     * @param number a number
     * @param unit   a number to describe unit. e.g 1024
     * @param digits max digit count(decimal places)
     * @return a string
     */
    public static String formatNumber(long number, int unit, int digits) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(number), new Integer(unit), new Integer(digits)}, null, changeQuickRedirect, true, 24689, new Class[]{Long.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Divides in double arithmetic (number * 1.0) so the fraction is kept, then rounds to the
        // given number of decimal places; the default locale decides the decimal mark. Example:
        // number 1536, unit 1024, digits 2 gives 1.5 and the text "1.50".
        return String.format(Locale.getDefault(), "%." + digits + "f", number * 1.0 / unit);
    }

    /**
     * Format file size to text.
     *
     * @param size   file size
     * @param digits max digit count(decimal places)
     * @return a String with format "**.** **"
     */
    public static String formatFileSize(long size, int digits) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size), new Integer(digits)}, null, changeQuickRedirect, true, 24688, new Class[]{Long.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // Units step by 1024: below 1024 stays in bytes, up to and including 1024*1024 is shown in
        // K, up to and including 1024^3 in M, and anything larger in G. Example: 1536 with digits
        // 1 gives "1.5 K", while exactly 1048576 stays in K as "1024.0 K".
        if (size < 1024L) {
            sb.append(formatNumber(size, 1, digits));
            sb.append(" B");
        } else if (size <= 1024L * 1024) {
            sb.append(formatNumber(size, 1024, digits));
            sb.append(" K");
        } else if (size <= 1024L * 1024 * 1024) {
            sb.append(formatNumber(size, 1024 * 1024, digits));
            sb.append(" M");
        } else {
            // The divisor 1024*1024*1024 is 1073741824, which still fits in an int.
            sb.append(formatNumber(size, 1024 * 1024 * 1024, digits));
            sb.append(" G");
        }

        return sb.toString();
    }

    /**
     * Get temp dir for application(format = PUBLIC_DIR/temp)
     * <B>Attention: Do not use this for private file, create new temp folder in yourself application path instead of!</>
     *
     * @return String path of TEMP_DIR
     */
    public static String getTempDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24696, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String publicDir = getPublicDir();
        // A null public dir is passed straight through, so callers must handle null; the temp
        // folder itself is not created here.
        return publicDir == null ? publicDir : publicDir + File.separator + "temp";
    }



    /**
     * Get public dir for application(format = Environment.getExternalStoragePublicDirectory(PUBLIC_DIR))
     * <B>Attention: Do not use this for private file, create new temp folder in yourself application path instead of!</>
     * @return Path for external public folder, or null if its parent dir can not be created
     */
    public static String getPublicDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24697, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dir = null;
        // The "sampleapp" folder sits under the shared external storage root; createParentDir only
        // makes sure its parent exists, or that the folder exists already, so the returned path
        // may point to a folder that is not there yet.
        File pubDir = Environment.getExternalStoragePublicDirectory("sampleapp");
        if (createParentDir(pubDir)) {
            dir = pubDir.getPath();
        }
        return dir;
    }



    /**
     * Get file size from path
     *
     * @param path
     * @return a String with format "**.** **"
     */
    public static String getFileSizeText(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 24687, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // isFileExists rules out null, empty and directory paths, so all of those give "0 B"; an
        // existing file is formatted with one decimal place.
        if (FileUtil.isFileExists(path)) {
            File file = new File(path);
            return FileUtil.formatFileSize(file.length(), 1);
        } else {
            return "0 B";
        }
    }

    /**
     * Check file exists
     * @param fileName
     * @return  true if file exist
     */
    public static boolean isFileExists(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 24686, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (fileName == null || fileName.isEmpty()) {
            return false;
        } else {
            File file = new File(fileName);
            // Equivalent to isFile() && exists(), so it is true only for an existing regular file
            // and false for a directory.
            return !(!file.isFile() || !file.exists());
        }
    }

    /**
     * Delete file
     *
     * @param file wait for to delete.
     * @return True if file deleted.
     */
    public static boolean deleteFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 24679, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Null, missing and directory arguments all fall through to the false return; only a
            // regular file reaches delete(), and that call's result is returned.
            if (null != file && file.isFile() && file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Copies one regular file to a path that must not yet hold a file and returns a status code: 0
     * copied, 1 target already exists and is left untouched, -1 source blocked, -2 target blocked,
     * -3 source missing or not a regular file, -4 target parent folder could not be made, -5 the
     * copy threw. The checks run in the order -1, -2, -3, 1, -4, so a blocked path is reported
     * before a missing one.
     */
    public static int copyFile(String fromFile, String toFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fromFile, toFile}, null, changeQuickRedirect, true, 24684, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        if (ServiceLocator.getFileServer().isBlocked(fromFile, true)) {
            return -1;
        }

        if (ServiceLocator.getFileServer().isBlocked(toFile, true)) {
            return -2;
        }


        if (!isFileExists(fromFile)) {
            return -3;
        }

        // Do not overwrite exists file.
        if (isFileExists(toFile)) {
            return 1;
        }

        // Creates any missing parent folders of the target; it also returns true when they already
        // exist.
        if (!FileUtil.createParentDir(new File(toFile))) {
            return -4;
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);

            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[1024];
            int read;

            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            // The finally block still runs after this return and closes both streams.
            return 0;

        } catch (Exception e) {
            // Copy failed, the partial target is removed and the code falls through to -5.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    Logger.w("copyFromFileToFile error", closeError);
                }
                deleteFile(new File(toFile));
            }
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                   Logger.w("copyFromFileToFile error",e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                      Logger.w("copyFromFileToFile error",e);
                }
            }
        }

        // Reached only after the catch block has run, because a successful try returns 0.
        return -5;
    }



    /**
     * 读取文件内容为字节数组.
     *
     * @param file       需要读取的文件.
     * @return Bytes for given input.
     */
    public static byte[] readFileToBytes(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 24683, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Stays null when the file does not exist or reading fails, so callers get null rather
        // than an empty array; file itself must not be null because exists() is called on it
        // directly.
        byte[] bytes = null;
        if (file.exists()) {
            BufferedInputStream bis = null;
            ByteArrayOutputStream baos = null;
            BufferedOutputStream bos = null;
            try {
                // Reads 8192 bytes at a time into an in-memory buffer, so the whole file is held
                // in memory at once.
                bis = new BufferedInputStream(new FileInputStream(file), 8192);
                baos = new ByteArrayOutputStream();
                bos = new BufferedOutputStream(baos, 8192);

                byte[] buffer = new byte[8192];
                int index;
                while ((index = bis.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, index);
                }
                // The flush is needed before toByteArray, or bytes still held in the
                // BufferedOutputStream would be missing from the result.
                bos.flush();
                bytes = baos.toByteArray();
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                try {
                    // bos is closed first so any remaining buffered bytes reach baos before baos
                    // and the input are closed.
                    if (null != bos) {
                        bos.close();
                    }

                    if (null != baos) {
                        baos.close();
                    }

                    if (null != bis) {
                        bis.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }

        // A null result is logged with a length of 0.
        Logger.log(logTag + " -> readFileToBytes.file = " + file + ", bytes.length = " + (bytes != null ? bytes.length : 0));

        return bytes;
    }



    /**
     * Delete file or directory.
     * <B>Attention: CAUTION DANGER!!! This will delete whole dir.</>
     *
     * @param path a file or a directory path.
     * @return Released space.
     */
    public static double deleteAndGetSize(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 24680, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // A blocked path returns 0 and nothing is deleted. Subfolders recurse through this method
        // and get their own check, but plain files inside a folder are deleted without one.
        if (ServiceLocator.getFileServer().isBlocked(path, true)) {
            return 0;
        }

        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }

        if (file.isDirectory()) {
            String[] children = file.list();
            // list() returns null when the folder cannot be listed; like an empty folder, that
            // case tries delete() and reports 0, because the size of folders themselves is never
            // counted.
            if (children == null || children.length == 0) {
                file.delete();
                return 0;
            }

            double totalSize = 0;
            for (String child : children) {
                // The child path is rebuilt from the absolute path, so the recursion works even
                // when path was relative.
                File childFile = new File(file.getAbsolutePath() + File.separator + child);
                if (childFile.isDirectory()) {
                    totalSize += deleteAndGetSize(childFile.getAbsolutePath());
                } else {
                    // Freed space is the length before delete minus the length after, or minus 0
                    // if the file is gone. A deleted 500-byte file adds 500; one that could not be
                    // deleted adds 500 - 500 = 0.
                    double fileSize = childFile.length();
                    childFile.delete();
                    totalSize += fileSize - (childFile.exists() ? childFile.length() : 0);
                }
            }

            // The folder is listed again after the loop and removed only if every child went, so a
            // blocked or undeletable child keeps it.
            children = file.list();
            if (children == null || children.length == 0) {
                file.delete();
            }

            return totalSize;

        } else {
            double fileSize = file.length();
            file.delete();
            return fileSize - (file.exists() ? file.length() : 0);
        }
    }


    /**
     * 创建文件所在目录
     *
     * @param file 文件对象
     * @return 创建成功或文件、目录已存在返回true，否则false
     */
    public static boolean createParentDir(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 24681, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (file == null) {
            return false;
        }

        // ok starts true, so an existing file, a path with no parent (getParentFile returns null)
        // or an existing parent all give true; only a null file or a failed mkdirs gives false.
        // Example: for /a/b/c.txt with /a missing, mkdirs makes both /a and /a/b.
        boolean ok = true;
        if (!file.exists()) {
            // 先得到文件的上级目录，并创建上级目录
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {

                ok = dir.mkdirs();
                Logger.log("FileUtil -> createParentDir.dir = " + dir + ", isMkdirs = " + ok);

            }
        }
        return ok;
    }
}
