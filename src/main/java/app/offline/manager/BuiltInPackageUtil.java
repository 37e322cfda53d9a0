/*
 * Copies a zip bundled in the app assets to the offline package path, unzips it into the zip's own
 * folder, and creates the folders the offline web cache uses. prepareBuiltInPackage drives the
 * flow. copyAndUnzipBuiltInPackage skips the copy when the zip already exists and skips unzipping
 * when the package directory already exists. Only after it succeeds is the old local resource
 * directory deleted. The directory helpers use mkdir, which creates a single level, so the parent
 * paths must already exist.
 */
package app.offline.manager;

import app.error.ErrorReporter;
import com.dortefen.log.Logger;
import app.report.AppContext;
import app.report.FileUtils2;
import app.report.ZipUtils;
import webview.offline.OfflinePackagePaths;
import webview.offline.OfflinePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BuiltInPackageUtil {
    /**
     * Returns false only when the root directory is missing and mkdir fails; a directory that
     * already exists counts as success.
     */
    public static boolean ensureRootDir() {
        File file = new File(OfflinePaths.webviewOfflineDir);
        if (!file.exists()) {
            logMessage("创建离线包根目录");
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                Logger.error("离线包根目录创建失败");
                return false;
            }
        }

        return true;
    }

    private static void logMessage(String msg) {
        Logger.info("[%s] %s", "BuiltInPackageUtil", msg);
    }

    public static boolean prepareBuiltInPackage() {
        boolean is = copyAndUnzipBuiltInPackage();
        File file = new File(OfflinePaths.localResourceDir);
        if (is) {
            if (file.exists()) {
                // The old resources are removed only after extraction succeeded; a failed delete
                // is logged, but the method still returns true.
                if (!FileUtils2.deleteFile(file)) {
                    logMessage("offline->" + " " + "删除原有资源失败");
                }
            }
        } else {
            logMessage("offline->" + " " + "内置离线包提取失败");
        }
        return is;
    }

    private static boolean copyAndUnzipBuiltInPackage() {
        File file = new File(OfflinePackagePaths.packageZipPath);
        // An existing zip is taken as already copied, so the asset copy runs only when the file is
        // absent.
        if (!file.exists()) {
            logMessage("开始从assets目录中拷贝出内置离线包");
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = AppContext.get()
                               .getAssets()
                               .open("offline/WebOffLinePackage.zip");
                out = new FileOutputStream(file);
                // Streams the asset in 1024-byte chunks until read returns -1.
                byte[] bytes = new byte[1024];
                int len;
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                out.flush();
            } catch (Throwable e) {
                //拷贝过程中刪除脏数据
                if (file.exists()) file.delete();
                // The partly written zip was removed just above, so the next call copies it again
                // instead of reusing a truncated file.
                ErrorReporter.get()
                        .report("copyBuiltInPackageAndUnzipIfNeed copy", e);
                return false;
            } finally {
                FileUtils2.closeQuietly(in);
                FileUtils2.closeQuietly(out);
            }
        }
        File unzipPath = new File(OfflinePaths.packageDir);
        try {
            if (!unzipPath.exists()) {
                logMessage("解压缩内置离线包资源");
                // Extracts next to the zip and returns the unzip result; if the package directory
                // already exists, the method falls through and returns true.
                return ZipUtils.unzip(file.getAbsolutePath(), file.getParent());
            }
        } catch (Throwable throwable) {
            // Removes a partial extraction so the existence check above lets the next call unzip
            // again.
            FileUtils2.deleteFile(unzipPath);
            ErrorReporter.get()
                    .report("copyBuiltInPackageAndUnzipIfNeed unzip", throwable);
            return false;
        }
        return true;
    }




    /**
     * mkdir results are ignored here, so a failure shows up only when these directories are used
     * later.
     */
    public static void ensureDirs() {
        File file = new File(OfflinePaths.packageDir);
        if (!file.exists()) {
            file.mkdir();
        }
        File file1 = new File(OfflinePaths.localResourceDir);
        if (!file1.exists()) {
            file1.mkdir();
        }
    }

}
