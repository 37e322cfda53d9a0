/*
 * Prepares a path for writing by creating missing parent directories and then an empty file,
 * logging each outcome through AppLogger. createFileAndParentDir calls createParentDir first and
 * tries createNewFile only when that succeeded and the file is still absent. Both methods return
 * false for a null file and take the PatchProxy.proxy result instead when it reports the call as
 * supported.
 */
package app.share.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.common.log.AppLogger;

import java.io.File;
import java.io.IOException;

public final class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true when the file already exists or was created, and false when directory creation
     * or createNewFile fails; an IOException is printed and turned into false. For example, with
     * /a/b/c.jpg and no /a, mkdirs creates /a/b and createNewFile then makes c.jpg.
     */
    public static boolean createFileAndParentDir(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {File.class};
        Class cls = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3099, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            boolean isCreateParentDirOk = createParentDir(file);
            if (isCreateParentDirOk && !file.exists()) {
                try {
                    isCreateParentDirOk = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    isCreateParentDirOk = false;
                }
            }
            AppLogger.log("FileUtil", "createFileAndParentDir.file = " + file + ", isCreateNewFileOk = " + isCreateParentDirOk);
            return isCreateParentDirOk;
        }
    }

    /**
     * Returns true without touching the disk when the file exists, has no parent (a bare name such
     * as x.jpg) or the parent already exists; only otherwise does the mkdirs result decide.
     */
    public static boolean createParentDir(File file) {
        Object[] objArr2 = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {File.class};
        Class cls2 = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr2, null, changeQuickRedirect2, true, 3097, clsArr, cls2);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    boolean mkdirs = parentFile.mkdirs();
                    AppLogger.log("FileUtil", "createParentDir.dir = " + parentFile + ", isMkdirs = " + mkdirs);
                    return mkdirs;
                }
            }
            return true;
        }
    }
}
