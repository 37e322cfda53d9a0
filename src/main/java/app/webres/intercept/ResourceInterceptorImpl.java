/*
 * Answers WebView resource requests with files from offline package directories, or null when no
 * local file is served. interceptRequest reduces the request to its URL, interceptUrl wraps the
 * lookup so any Throwable is reported and turned into null, and resolveLocalResponse does the
 * lookup. The lookup passes three gates (init, the cache manager's offline flag, no update in
 * progress), reschedules the lazy refresh, finds candidate directories for the URL, honors a
 * cache-bypass query parameter and then serves from the first directory holding a matching file.
 */
package app.webres.intercept;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.offline.config.WebResourceManager;
import app.offline.manager.OfflineResourceCache;
import app.report.FileUtils2;
import app.report.ListUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.zzwebresource.common.monitor.WebResMonitor;

import app.error.ErrorReporter;
import com.dortefen.log.Logger;

import java.io.File;
import java.util.List;

public class ResourceInterceptorImpl implements ResourceInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 32919, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // WebResourceRequest.getUrl needs API 21, so older versions get null and no local
            // file.
            return interceptUrl(view, request.getUrl().toString());
        }
        return null;
    }

    @Override
    public WebResourceResponse interceptUrl(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32918, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        try {
            return resolveLocalResponse(view, url);
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report("shouldInterceptRequest", throwable);
            return null;
        }
    }

    private WebResourceResponse resolveLocalResponse(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32920, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        if (!WebResourceManager.isInitialized()) {
            return null;
        }
        if (!WebResourceManager.getCacheManager().isOfflineEnabled()) {
            return null;
        }
        if (WebResourceManager.getCacheManager().isUpdating()) {
            Logger.log("[%s] -> shouldInterceptRequestResultFail 正在更新资源，为避免资源冲突，暂时不可用", "ResourceInterceptor");
            // Per the log text, files are not served while an update runs, to avoid conflicts with
            // resources being replaced.
            return null;
        }
        // Every request that passes the gates reposts the 500 ms debounced refresh, so a burst of
        // requests leads to a single refresh after the last one.
        WebResourceManager.scheduleLazyFetch();

        long startTime = System.currentTimeMillis();
        Logger.log("[%s] -> shouldInterceptRequest url:%s", "ResourceInterceptor", url);
        List<String> resourceDirs = OfflineResourceCache.findOfflineDirs(url);
        Logger.log("[%s] -> shouldInterceptRequest resourceDirs:%s cost:%d", "ResourceInterceptor", resourceDirs, System.currentTimeMillis() - startTime);

        if (ListUtils.isEmpty(resourceDirs)) {
            Logger.log("[%s] -> shouldInterceptRequestResultFail 没找到资源目录", "ResourceInterceptor");
            return null;
        }

        // 是否需要忽略离线包资源
        if (handleIgnoreCache(url, resourceDirs)) {
            // The matched directories were handed to FileUtils2.delete and a refresh was
            // requested, so nothing is served for this URL.
            return null;
        }

        // Directories are tried in list order and the first with a matching file decides the
        // result; if buildResponse returns null for it, null is returned without trying later
        // directories.
        for (String resourceDir : resourceDirs) {
            File resourceFile = OfflineResourceCache.findOfflineFile(resourceDir, url);
            if (resourceFile != null) {
                Logger.log("[%s] -> shouldInterceptRequestResultSuccess file:%s cost:%d", "ResourceInterceptor", resourceFile, System.currentTimeMillis() - startTime);
                WebResourceResponse response = OfflineResourceCache.buildResponse(resourceFile, url);
                if (response != null) {
                    // Load time is reported only for a non-null response.
                    WebResMonitor.reportResourceLoad(view, url, resourceDir, System.currentTimeMillis() - startTime);
                }
                return response;
            }
        }
        Logger.log("[%s] -> shouldInterceptRequestResultFail 匹配失败 cost:%d", "ResourceInterceptor", System.currentTimeMillis() - startTime);
        return null;
    }

    /**
     * True only when the URL carries a non-empty zzIgnoringLocalCacheTs query value, and any value
     * counts, as in "?zzIgnoringLocalCacheTs=1"; then every matched directory goes to
     * FileUtils2.delete, the last check time is reset and a refresh is requested.
     */
    private boolean handleIgnoreCache(String url, List<String> resourceDirs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, resourceDirs}, this, changeQuickRedirect, false, 32921, new Class[]{String.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs; the
        // catch in interceptUrl turns that into null.
        String ignoreCacheTs = uri.getQueryParameter("zzIgnoringLocalCacheTs");
        if (TextUtils.isEmpty(ignoreCacheTs)) {
            return false;
        }
        Logger.log("[%s] -> shouldInterceptRequest zzIgnoringLocalCacheTs=%s 不使用离线包资源", "ResourceInterceptor", ignoreCacheTs);

        for (String resourceDir : resourceDirs) {
            FileUtils2.delete(new File(resourceDir));
        }
        WebResourceManager.getCacheManager().resetLastCheckTime();
        WebResourceManager.refreshResources();
        return true;
    }
}
