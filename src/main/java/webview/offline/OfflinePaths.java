/*
 * Fixes the cache-directory locations for WebView offline files. The values are computed once,
 * when the class initializes, so the app context must already exist by then.
 */
package webview.offline;

import app.report.AppContext;

import java.io.File;

public class OfflinePaths {
    public static final String webviewOfflineDir = AppContext.getContext().getCacheDir() + File.separator + "webview_offline";
    public static final String skeletonDir = webviewOfflineDir + File.separator + "WebOffLineSkeleton";
    public static final String packageDir = webviewOfflineDir + File.separator + "WebOffLinePackage";
    public static final String localResourceDir = AppContext.getContext().getCacheDir() + File.separator + "WebviewLocalResource";

}
