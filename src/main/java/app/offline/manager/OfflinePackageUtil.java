/*
 * Manages downloaded offline web packages. It validates a PackageConfig, reads and writes the
 * config array stored as JSON at the config path, deletes named packages, and fetches each
 * package's base file and optional patch file. upgradePackage works inside a per-bizid folder
 * under the package directory. It checks existing files whose names contain "base" or "patch"
 * against the expected version and MD5, deletes invalid ones, and downloads only what is missing
 * or was deleted. Names taken from configs and delete lists are resolved through canonical paths
 * so that they stay inside the package directory.
 */
package app.offline.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.error.ErrorReporter;
import com.dortefen.log.Logger;
import app.report.FileUtils2;
import app.report.JsonSerializer;
import app.report.ResourceDownloader;
import webview.offline.OfflinePackagePaths;
import webview.offline.OfflinePaths;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OfflinePackageUtil {
    /**
     * Needs a non-null config with non-empty bizid, baseUrl, baseMd5, baseVersion and ver; diffUrl
     * and diffMd5 are optional at this point.
     */
    private static boolean isConfigValid(PackageConfig config) {

        if (config == null) {
            Logger.info("offline->" + " " + "升级包是传入的config为空");
            return false;
        }

        if (TextUtils.isEmpty(config.getBizid()) ||
                TextUtils.isEmpty(config.getBaseUrl()) ||
                TextUtils.isEmpty(config.getBaseMd5()) ||
                TextUtils.isEmpty(config.getBaseVersion()) ||
                TextUtils.isEmpty(config.getVer())) {

            Logger.info(
                    "offline->" + " " + "bizid" + config.getBizid() + " 缺少必要的字段");
            return false;
        }

        return true;
    }



    /**
     * 删除离线包资源
     *
     * @param deleteList 待删除资源的名称
     */
    public static void deletePackages(List<String> deleteList) {

        Logger.info("offline->" + " " + "删除离线包 " + deleteList);

        if (deleteList != null) {
            File packageDir = new File(OfflinePaths.packageDir);
            // Each name is joined under the package directory; a name such as "../x" resolves
            // outside it and is logged and skipped.
            for (String s : deleteList) {
                File target = new File(OfflinePaths.packageDir + File.separator + s);
                if (!isInsideDir(packageDir, target)) {
                    Logger.info("offline->" + " " + "忽略无效的离线包名称 " + s);
                    continue;
                }
                FileUtils2.deleteQuietly(target);
            }
        }
    }

    /**
     * The trailing separator stops a sibling that shares a prefix from matching, e.g. dir "/d/pkg"
     * against "/d/pkg2/a". It also rejects the directory itself, so an empty name or "." fails. An
     * IOException from canonicalisation yields false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Takes the last "/" segment, e.g. "a/b/base_3.zip" gives "base_3.zip". Trailing empty parts
     * are dropped by split, so "a/b/" gives "b", while "/" gives an empty array and returns "".
     */
    private static String getFileName(String path) {
        String[] split = path.split("/");
        if (split.length > 0) {
            return split[split.length - 1];
        }
        return "";
    }

    /**
     * The version is matched as a substring of the file name: "base_1.2.zip" passes for version
     * "1.2". A null file, a missing file or an MD5 mismatch makes the file invalid.
     */
    private static boolean isFileInvalid(File file, String version, String md5) {
        //如果文件不存在，或者版本号不一致，或者md5不正确那么文件无效
        if (file == null
                || !file.exists()
                || !file.getName()
                .contains(version)
                || !OfflineResourceCache.checkFileMd5(file, md5)) {
            return true;
        } else {
            return false;
        }
    }




    /**
     * Never returns null: a missing file or JSON that parses to null yields an empty array.
     */
    @WorkerThread
    @NonNull
    public static PackageConfig[] loadLocalConfigs() {
        File configFile = new File(OfflinePackagePaths.configPath);
        if (configFile.exists()) {
            String s = FileUtils2.readFileToString(configFile);
            Logger.info("offline->" + " " + "本地离线包配置:%s", s);
            PackageConfig[] config = JsonSerializer.fromJson(s, PackageConfig[].class);
            if (config != null) return config;
        }
        return new PackageConfig[0];
    }

    /**
     * Deletes and recreates the file before writing; any throwable is reported and gives false.
     */
    public static boolean saveLocalConfigs(PackageConfig[] configs) {
        try {
            String json = JsonSerializer.toJson(configs);
            File configFile = new File(OfflinePackagePaths.configPath);
            if (configFile.exists()) {
                configFile.delete();
            }
            configFile.createNewFile();
            return FileUtils2.writeStringToFile(json, configFile);
        } catch (Throwable e) {
            ErrorReporter.get().report("offline->", e);
        }

        return false;
    }

    /**
     * 升级离线包
     *
     * @param config 离线包配置信息
     * @return 升级结果， 成功返回0  下载失败返回-1  配置无效返回-2  网络不可用返回-3  文件问题返回-5
     */
    public static int upgradePackage(PackageConfig config) {
        Logger.info("offline->" + " " + "升级离线包 " + (config != null ? config.toString() : ""));
        if (!isConfigValid(config)) {
            Logger.info("offline->" + " " + "下载升级包失败" + (config != null ? config.getBaseUrl() : "") + ", 配置问题");
            return -2;
        }
        // The mkdir result is not checked; if the folders cannot be made, listFiles below returns
        // null and the method returns -5.
        File service = new File(OfflinePaths.packageDir);
        if (!service.exists()) {
            service.mkdir();
        }
        File temp = new File(service, config.getBizid());
        // Rejects bizids that resolve outside the package directory, such as "../x", with the
        // config-error code -2.
        if (!isInsideDir(service, temp)) {
            Logger.info("offline->" + " " + "下载升级包失败" + config.getBaseUrl() + ", 配置问题");
            return -2;
        }
        if (!temp.exists()) {
            temp.mkdir();
        }
        // listFiles returns null when the path is not a readable directory.
        File[] files = temp.listFiles();
        //无法读取该目录
        if (files == null) {
            Logger.info("offline->" + " " + "下载升级包失败" + config.getBaseUrl() + ", 文件问题");
            return -5;
        }

        // Starts true so that a folder with no base file downloads one. With several base-named
        // files, the last one checked sets the flag.
        boolean isDownBase = true;
        //diff不为空才需要下载
        boolean isDownDiff = !TextUtils.isEmpty(config.getDiffUrl());


        for (File file : files) {
            String name = file.getName();
            if (name.contains("base")) {
                boolean fileInvalid = isFileInvalid(file, config.getBaseVersion(), config.getBaseMd5());
                isDownBase = fileInvalid;
                if (isDownBase) {
                    //删除文件
                    boolean delete = file.delete();
                    if (!delete) {
                        Logger.info("offline->" + " " + "下载升级包失败" + config.getBaseUrl() + ", 文件问题");
                        return -5;
                    }
                }
            } else if (name.contains("patch")) {
                //diff为空时无需判断以下信息
                if (!TextUtils.isEmpty(config.getDiffUrl())) {
                    //如果文件不存在，或者版本号不一致，或者md5不正确那么文件无效
                    if (isFileInvalid(file, config.getVer(), config.getDiffMd5())) {
                        isDownDiff = true;
                    } else {
                        //有效的话不需要下载
                        isDownDiff = false;
                    }
                }
                // When diffUrl is empty, isDownDiff stays false, so existing patch files are kept
                // and no patch is fetched.
                if (isDownDiff) {
                    //删除文件
                    boolean delete = file.delete();
                    if (!delete) {
                        Logger.info("offline->" + " " + "下载升级包失败" + config.getBaseUrl() + ", 文件问题");
                        return -5;
                    }
                }
            }
        }
        //如果baseurl和patchUrl都不需要下载,或者网络可用，那么走下载流程
        if ((isDownBase || isDownDiff) && !OfflineResourceCache.isNetworkAvailable()) {
            Logger.info("offline->" + " " + "下载升级包失败" + config.getBaseUrl() + ", 网络环境问题");
            return -3;
        }
        boolean baseDownResult = true;
        // Saves into the bizid folder under the URL's last segment; a later call recognises that
        // file only if the name contains "base" and the base version string.
        if (isDownBase) {
            String baseFileName = getFileName(config.getBaseUrl());
            baseDownResult = ResourceDownloader.download(config.getBaseUrl(),
                    temp.getAbsolutePath(),
                    baseFileName);
            Logger.info("offline->" + " " + "下载base包" + config.getBaseUrl() + ", " + baseDownResult);

            if (!baseDownResult)
                reportDownloadFailure(config.getBaseUrl());

        }
        boolean diffDownResult = true;
        if (isDownDiff) {
            String diffFileName = getFileName(config.getDiffUrl());
            diffDownResult = ResourceDownloader.download(config.getDiffUrl(),
                    temp.getAbsolutePath(),
                    diffFileName);
            Logger.info("offline->" + " " + "下载patch包" + config.getDiffUrl() + ", " + diffDownResult);
            if (!diffDownResult)
                reportDownloadFailure(config.getDiffUrl());
        }

        // Either download failing gives -1; e.g. base succeeds and patch fails, so -1 is returned
        // while the new base file stays on disk.
        if (baseDownResult && diffDownResult) {
            return 0;
        } else {
            return -1;
        }
    }

    private static void reportDownloadFailure(String url) {

    }
}
