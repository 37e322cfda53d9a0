/*
 * Serves offline web resources from installed packages and installs those packages.
 * findOfflineDirs maps a request URL to candidate directories of the form
 * localResourceDir/bizid/ver and caches the result per parent path in an LRU map; findOfflineFile
 * resolves the URL to a file under such a directory, and buildResponse wraps that file for a
 * WebView. installPackage empties a bizid's target directory and calls applyPackage, which takes a
 * full zip, a copied base or a merged base plus diff, checks MD5s against decrypted check values,
 * and unzips it into a version-named directory that isPackageInstalled then inspects.
 */
package app.offline.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.WebResourceResponse;

import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.ralsavex.bsdiff.PatchUtils;
import com.ralsavex.module.zzwebresource.entity.PackageConfig;

import app.offline.config.WebResourceManager;
import app.modules.web.resource.common.crypto.CipherUtils;
import app.modules.web.resource.common.crypto.StringCodec;
import com.dortefen.log.Logger;
import app.report.AppContext;
import app.modules.web.resource.common.util.ArrayUtils;
import app.report.DebugLog;
import com.dortefen.cache.util.FileUtils;
import app.report.ListUtils;
import app.util2.UtilsRegistry;
import app.report.StatReporter;
import app.report.ZipUtils;
import app.error.ErrorReporter;
import webview.offline.OfflinePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineResourceCache {
    /**
     * Created lazily by findOfflineDirs with room for 16 keys; keys are parent paths of stripped
     * URLs, values the directory lists found for them, kept until evicted or until clearCache
     * runs.
     */
    private static LruCache<String, List<String>> pathCache;
    /**
     * Handed to PatchProxy.proxy at the start of every method; when that call reports isSupported,
     * its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hashes the file, then compares that hash with the tail of the decrypted check value of equal
     * length; a null file, a null hash or a failed decode (null tail) all give false.
     */
    public static boolean checkFileMd5(File file, String checkValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, checkValue}, null, changeQuickRedirect, true, 32947, new Class[]{File.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (file == null) {
            return false;
        } else {
            String originFileMd5 = UtilsRegistry.fileUtils.getFileMd5(file);
            if (originFileMd5 == null) {
                return false;
            }
            boolean consist = originFileMd5.equals(readTailString(checkValue, originFileMd5.length()));
            Logger.info("offline-> " + file + "" + consist);
            return consist;
        }
    }

    /**
     * Same comparison as checkFileMd5 for a hash the caller already computed, which lets
     * applyPackage report that value too; an empty or null hash gives false.
     */
    public static boolean checkStringMd5(String originFileMd5, String checkValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originFileMd5, checkValue}, null, changeQuickRedirect, true, 32948, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(originFileMd5)) {
            return false;
        } else {
            boolean consist = originFileMd5.equals(readTailString(checkValue, originFileMd5.length()));
            Logger.info("offline-> " + checkValue + "" + consist);
            return consist;
        }
    }

    /**
     * Drops every cached URL-to-directory mapping so the next findOfflineDirs lookup rescans the
     * current package configs; does nothing if the cache was never created.
     */
    public static void clearCache() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32934, new Class[0], Void.TYPE).isSupported && pathCache != null) {
            try {
                pathCache.evictAll();
            } catch (Throwable e) {
                ErrorReporter.getInstance().report("offline->", e);
            }
        }
    }

    /**
     * Uses contains, so a marker anywhere in the URL, including the query string, counts; null
     * gives false.
     */
    private static boolean isStaticResource(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32937, new Class[]{String.class}, Boolean.TYPE);
        if (!result.isSupported) {
            return url != null && (url.contains(".html") || url.contains(".css") || url.contains("") || url.contains(".jpg") || url.contains(".png") || url.contains(".ico") || url.contains(".gif") || url.contains(".svg"));
        }
        return ((Boolean) result.result).booleanValue();
    }

    // Decodes and decrypts the value, then returns its last "length" characters.
    private static String readTailString(String base64HiddenString, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base64HiddenString, new Integer(length)}, null, changeQuickRedirect, true, 32949, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            byte[] bits = StringCodec.toBytes(base64HiddenString);
            byte[] data = CipherUtils.decrypt(bits, "");
            // The offset counts bytes: for a 32-character hex MD5 the last 32 bytes of the
            // decrypted data are decoded with the platform charset. Data shorter than length makes
            // the String constructor throw, which is caught and yields null, so callers see a
            // mismatch instead of an exception.
            return new String(data, data.length - length, length);
        } catch (Exception e) {
            Logger.warn("offline-> " + base64HiddenString + "" + e);
            return null;
        }
    }

    /**
     * Removes each listed bizid's installed resource directory under localResourceDir; a null list
     * is ignored, and nothing under packageDir is touched here.
     */
    public static void deleteBizDirs(List<String> bizIds) {
        if (!PatchProxy.proxy(new Object[]{bizIds}, null, changeQuickRedirect, true, 32943, new Class[]{List.class}, Void.TYPE).isSupported && bizIds != null) {
            for (String bizid : bizIds) {
                FileUtils.delete(new File(OfflinePaths.localResourceDir + File.separator + bizid));
            }
        }
    }

    /**
     * The downloaded files sit in the directory packageDir/bizid, which applyPackage lists as its
     * source; copying, merging and unzipping make this a worker-thread call.
     */
    @WorkerThread
    public static boolean installPackage(PackageConfig packageConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageConfig}, null, changeQuickRedirect, true, 32944, new Class[]{PackageConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Logger.info("" + packageConfig.toString());
        File dstDir = new File(OfflinePaths.localResourceDir, packageConfig.getBizid());
        File packageFile = new File(OfflinePaths.packageDir, packageConfig.getBizid());
        // With no downloaded files nothing is installed, and the existing install stays as it is.
        if (!packageFile.exists()) {
            return false;
        }
        // The target is emptied before applying, so a failed apply leaves no older version behind;
        // mkdir creates only the last level and its result is not checked.
        if (!dstDir.exists()) {
            dstDir.mkdir();
        } else {
            FileUtils.clearDir(dstDir);
        }
        return applyPackage(packageFile, dstDir, packageConfig);
    }

    /**
     * Keeps everything up to and including the last slash: a/b/c.html gives a/b/, a name without a
     * slash gives an empty string, and because split drops trailing empty parts, a/b/ gives a/.
     */
    private static String parentPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 32936, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        String[] values = path.split("/");
        for (int i = 0; i < values.length - 1; i++) {
            sb.append(values[i]).append("/");
        }
        return sb.toString();
    }

    /**
     * Only http and https URLs yield a name; any other scheme gives an empty string, which
     * findOfflineFile treats as no match. replace drops every occurrence of the scheme text, not
     * only the prefix. The regex cuts from the first .html to the end, so
     * host/a/index.html?x=1#top becomes host/a/index.html, while query strings on other files are
     * kept.
     */
    private static String stripUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32941, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filename = "";
        if (url.startsWith("https://")) {
            filename = url.replace("https://", "");
        } else if (url.startsWith("http://")) {
            filename = url.replace("http://", "");
        }
        return filename.contains(".html") ? filename.replaceAll("\\.html.*", ".html") : filename;
    }

    /**
     * Tests substrings of the file name in the order written and returns the type of the first
     * test that holds, so the order of the chain decides the type of a name matching several.
     */
    private static String guessMimeType(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 32942, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return name.contains("") ? "application/x-javascript" : name.contains(".css") ? "text/css" : name.contains(".png") ? "image/png" : name.contains(".jpg") ? "image/jpg" : name.contains(".gif") ? "image/gif" : name.contains(".ico") ? "image/ico" : name.contains(".html") ? "text/html" : name.contains(".svg") ? "image/svg+xml" : "document";
    }

    /**
     * The resolved name keeps the host: for an https URL with host h and path /a/b.html?x, the
     * file looked up is offlineDir/h/a/b.html. Null is returned for an empty name, a path that
     * leaves offlineDir, or a file that does not exist.
     */
    public static File findOfflineFile(String offlineDir, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offlineDir, url}, null, changeQuickRedirect, true, 32938, new Class[]{String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        Logger.info("offline-> 匹配资源开始，dir=" + offlineDir + ",url=" + url);
        String filename = stripUrl(preprocessUrl(url));
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        Logger.info("offline-> 匹配资源开始，filename=" + filename);
        String filePath = offlineDir + File.separator + filename;
        File ret = new File(filePath);
        // Keeps names with .. segments from reaching files outside the offline directory.
        if (!isInsideDir(new File(offlineDir), ret)) {
            return null;
        }
        if (!ret.exists()) {
            return null;
        }
        Logger.info("" + ret.getAbsolutePath());
        return ret;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The added trailing separator
     * stops a sibling such as /x/res2 from passing for /x/res, and it also means baseDir itself
     * does not count as inside; a canonicalisation failure counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null when there are no package configs or the URL is not taken as static; otherwise
     * returns a list, possibly empty, and caches it. A config adds localResourceDir/bizid/ver once
     * for each of its offline paths that is a substring of the stripped URL, so a config with two
     * matching paths appears twice.
     */
    public static List<String> findOfflineDirs(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32935, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        PackageConfig[] packageConfigs = WebResourceManager.getCacheManager().getPackageConfigs();
        if (ArrayUtils.isEmpty(packageConfigs)) {
            return null;
        }
        String preprocessedUrl = preprocessUrl(url);
        if (!isStaticResource(preprocessedUrl)) {
            return null;
        }
        String strippedUrl = stripUrl(preprocessedUrl);
        String urlKey = parentPath(strippedUrl);
        if (pathCache == null) {
            pathCache = new LruCache<>(16);
        }
        Logger.info("offline-> " + pathCache.toString() + ", size:" + pathCache.size());
        // A hit returns the same list instance that was stored, an empty one included, without
        // reading the configs again; because keys are parent paths, all files in one directory
        // share one result.
        List<String> ret = (List) pathCache.get(urlKey);
        if (ret != null) {
            return ret;
        }
        Logger.info("" + strippedUrl);
        ret = new ArrayList();
        for (PackageConfig config : packageConfigs) {
            List<String> offlinePaths = config.getOfflinePath();
            if (offlinePaths != null) {
                for (String offlinePath : offlinePaths) {
                    if (strippedUrl.contains(offlinePath)) {
                        ret.add(OfflinePaths.localResourceDir + File.separator + config.getBizid() + File.separator + config.getVer());
                    }
                }
            }
        }
        try {
            pathCache.put(urlKey, ret);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report("offline->", e);
        }
        return ret;
    }

    // Keeps the first two path segments and points the URL at their index.html.
    private static String rewritePathToIndex(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32954, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Logger.info("offline-> 三级路由：处理前URL：" + url);
        try {
            // A path of /a/b/c/d becomes a/b/index.html, and buildUpon keeps query and fragment.
            // Fewer than two segments, or an exception while parsing, returns the URL unchanged.
            List<String> pathSegments = Uri.parse(url).getPathSegments();
            if (ListUtils.size(pathSegments) >= 2) {
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i <= 1; i++) {
                    sb.append(pathSegments.get(i));
                    sb.append("/");
                    if (i == 1) {
                        sb.append("index.html");
                    }
                }
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.path(sb.toString());
                Logger.info("offline-> 三级路由：处理后URL：" + String.valueOf(builder.build()));
                return String.valueOf(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Null or empty URLs and URLs taken as static resources pass through; any other URL is treated
     * as a page route and rewritten to its two-segment index.html.
     */
    private static String preprocessUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 32953, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (isStaticResource(url)) {
            return url;
        }
        return rewritePathToIndex(url);
    }

    /**
     * The file is opened here and its stream becomes the response body, with the MIME type taken
     * from the file name and utf-8 as the encoding. Any failure while opening, such as the file
     * vanishing after the exists check, is reported and gives null.
     */
    public static WebResourceResponse buildResponse(File file, String requestUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, requestUrl}, null, changeQuickRedirect, true, 32940, new Class[]{File.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        } else if (file == null || !file.exists()) {
            return null;
        } else {
            try {
                WebResourceResponse response = new WebResourceResponse(guessMimeType(file.getName()), "utf-8", new FileInputStream(file));
                // setResponseHeaders exists only from API 21; the wildcard CORS header lets pages
                // from other origins read the offline response.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    response.setResponseHeaders(headers);
                }
                Logger.info("成功使用离线包资源" + requestUrl);
                return response;
            } catch (Throwable e) {
                Logger.warn("离线包资源文件不存在" + requestUrl);
                ErrorReporter.getInstance().report(OfflineResourceCache.class.getSimpleName(), e);
                return null;
            }
        }
    }

    /**
     * A failure fetching the active network is reported and leaves info null, which reads as no
     * network.
     */
    public static boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32950, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NetworkInfo info = null;
        try {
            info = ((ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            ErrorReporter.getInstance().report("check net available", e);
        }
        return isNetworkInfoAvailable(info);
    }

    /**
     * Checks isAvailable only, not whether the network is connected; null means unavailable.
     */
    public static boolean isNetworkInfoAvailable(NetworkInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 32951, new Class[]{NetworkInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Sends a debug event naming the package, its base and target versions, and both the expected
     * and the computed hash.
     */
    private static void reportMismatch(String event, PackageConfig config, String baseVer, String config_md5, String compute_md5) {
        if (!PatchProxy.proxy(new Object[]{event, config, baseVer, config_md5, compute_md5}, null, changeQuickRedirect, true, 32952, new Class[]{String.class, PackageConfig.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Map<String, Object> params = new HashMap<>();
            params.put("bizid", config.getBizid());
            params.put("baseVersion", baseVer);
            params.put("", config.getVer());
            params.put("name", config.getName());
            params.put("remoteMd5", config_md5);
            params.put("localMd5", compute_md5);
            DebugLog.report(event, params);
        }
    }

    /**
     * srcDir is scanned once and files are sorted by name substring: base marks a base zip, patch
     * a diff, all a full zip; a later name with the same marker replaces an earlier one, and one
     * name can fill several roles. Versions are name prefixes before the first dot. Example:
     * config ver 5, baseVersion 4, files 4.base.zip and 5.patch.zip are merged into 5.all.zip and
     * unzipped to dstDir/5.
     */
    public static boolean applyPackage(File srcDir, File dstDir, PackageConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcDir, dstDir, config}, null, changeQuickRedirect, true, 32946, new Class[]{File.class, File.class, PackageConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Logger.info("" + srcDir + "" + dstDir);
        String[] ss = srcDir.list();
        if (ss == null) {
            return false;
        }
        File baseFile = null;
        File diffFile = null;
        File allFile = null;
        for (String s : ss) {
            if (s.contains("base")) {
                baseFile = new File(srcDir, s);
            }
            if (s.contains("patch")) {
                diffFile = new File(srcDir, s);
            }
            if (s.contains("all")) {
                allFile = new File(srcDir, s);
            }
        }
        try {
            // A base file is required even when a full zip is present.
            if (baseFile == null || !baseFile.exists()) {
                return false;
            }
            if (config == null) {
                return false;
            }
            String baseVer = baseFile.getName().split("\\.")[0];
            String diffVer = "";
            if (diffFile != null && diffFile.exists()) {
                diffVer = diffFile.getName().split("\\.")[0];
            }
            String allVer = "";
            if (allFile != null && allFile.exists()) {
                allVer = allFile.getName().split("\\.")[0];
                // A full package that does not match the config is discarded.
                if (!allVer.equals(config.getVer()) || !checkFileMd5(allFile, config.getAllMd5())) {
                    // A stale full zip that cannot be deleted ends the install with false.
                    if (!allFile.delete()) {
                        return false;
                    }
                    allVer = "";
                }
            }
            int ret = -1;
            if (allFile != null && allVer.equals(config.getVer())) {
                // ret 0 marks a ready full zip for the unzip step below.
                if (!checkFileMd5(allFile, config.getAllMd5())) {
                    allFile.delete();
                    return false;
                }
                Logger.info("offline-> " + allFile + "");
                ret = 0;
            } else {
                // A base zip already at the target version is itself the full package: after its
                // hash check it is copied to <ver>.all.zip, and the copy is checked against the
                // full-zip hash.
                if (baseVer.equals(config.getVer())) {
                    if (!checkFileMd5(baseFile, config.getBaseMd5())) {
                        baseFile.delete();
                        return false;
                    }
                    String[] baseVers = baseFile.getName().split("\\.");
                    allFile = new File(srcDir, baseVers[0] + ".all.zip");
                    ret = UtilsRegistry.fileUtils.copyFile(baseFile.getAbsolutePath(), allFile.getAbsolutePath());
                    if (ret == 0 && !checkFileMd5(allFile, config.getAllMd5())) {
                        allFile.delete();
                        return false;
                    }
                    Logger.info("" + baseFile + "->" + allFile + " " + (ret == 0 ? true : false));
                }
                if (diffFile != null) {
                    // A diff is applied only when it targets the config version and the base is
                    // the version it was built from; otherwise the install fails.
                    if (diffVer.equals(config.getVer()) && baseVer.equals(config.getBaseVersion())) {
                        String baseFileMd5 = UtilsRegistry.fileUtils.getFileMd5(baseFile);
                        String checkValue = config.getBaseMd5();
                        if (!checkStringMd5(baseFileMd5, checkValue)) {
                            baseFile.delete();
                            StatReporter.report("mOfflinePage", "mOfflineBaseZipMd5NotMatch", "bizid", config.getBizid());
                            reportMismatch("WebOfflineCache_BaseZipMD5MissMatch", config, baseVer, config.getBaseMd5(), baseFileMd5);
                            return false;
                        }
                        String diffFileMd5 = UtilsRegistry.fileUtils.getFileMd5(diffFile);
                        if (!checkStringMd5(diffFileMd5, config.getDiffMd5())) {
                            diffFile.delete();
                            StatReporter.report("mOfflinePage", "mOfflineDiffZipMd5NotMatch", "bizid", config.getBizid());
                            reportMismatch("WebOfflineCache_PatchZipMD5MissMatch", config, baseVer, config.getDiffMd5(), diffFileMd5);
                            return false;
                        }
                        String[] diffVers = diffFile.getName().split("\\.");
                        allFile = new File(srcDir, diffVers[0] + ".all.zip");
                        // Merges base and diff into <diffVer>.all.zip; a zero return counts as
                        // success, and the merged file must still match the full-zip hash.
                        ret = PatchUtils.patch(baseFile.getAbsolutePath(), allFile.getAbsolutePath(), diffFile.getAbsolutePath(), WebResourceManager.isOfflineEnabled());
                        if (ret == 0) {
                            String allFileMd5 = UtilsRegistry.fileUtils.getFileMd5(allFile);
                            if (!checkStringMd5(allFileMd5, config.getAllMd5())) {
                                allFile.delete();
                                StatReporter.report("mOfflinePage", "mOfflineMergedZipMd5NotMatch", "bizid", config.getBizid());
                                reportMismatch("WebOfflineCache_MergeZipMD5MissMatch", config, baseVer, config.getAllMd5(), allFileMd5);
                                return false;
                            }
                        } else {
                            // A merge failure is reported with its code and leaves ret non-zero,
                            // which the check after this block turns into false.
                            StatReporter.report("mOfflinePage", "mOfflineZipMergeFailed", "bizid", config.getBizid());
                            Map<String, Object> params = new HashMap<>();
                            params.put("bizid", config.getBizid());
                            params.put("baseVersion", baseVer);
                            params.put("", config.getVer());
                            params.put("name", config.getName());
                            params.put("mergeResultCode", Integer.valueOf(ret));
                            DebugLog.report("WebOfflineCache_MergeZipFailure", params);
                        }
                        Logger.info("" + baseFile + ", " + diffFile + "->" + allFile + " " + (ret == 0 ? true : false));
                    } else {
                        Logger.info("offline-> 解压失败，版本不对应:" + ("本地 base " + baseVer + ", patch" + diffVer) + ", config" + config);
                        return false;
                    }
                }
            }
            // ret stays -1 when no branch produced a full zip, for example when the base version
            // lags the config and no diff is present.
            if (ret != 0) {
                return false;
            }
            String[] allVers = allFile.getName().split("\\.");
            // Unzips into a directory named by the full zip's version prefix, such as 5.all.zip
            // into dstDir/5, which must equal the config version for isPackageInstalled to find
            // it.
            boolean ok = ZipUtils.unzip(allFile.getAbsolutePath(), dstDir.getAbsolutePath() + File.separator + allVers[0]);
            Logger.info("" + allFile + " " + ok);
            return ok;
        } catch (Throwable e) {
            Logger.error("", e);
            return false;
        }
    }

    /**
     * Installed means localResourceDir/bizid/ver is a directory with at least one entry; a missing
     * or empty version directory, as after a failed unzip, counts as not installed.
     */
    @WorkerThread
    public static boolean isPackageInstalled(PackageConfig packageConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageConfig}, null, changeQuickRedirect, true, 32945, new Class[]{PackageConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        File dstDir = new File(OfflinePaths.localResourceDir, packageConfig.getBizid());
        if (!dstDir.exists()) {
            return false;
        }
        File dstVerDir = new File(dstDir, packageConfig.getVer());
        if (dstVerDir.exists() && dstVerDir.isDirectory()) {
            File[] files = dstVerDir.listFiles();
            return files != null && files.length > 0;
        }
        return false;
    }
}
