/*
 * Derives the offline package zip path and its config.json path from the directories in
 * OfflinePaths.
 */
package webview.offline;

import java.io.File;

public class OfflinePackagePaths {
    public static final String packageZipPath = OfflinePaths.webviewOfflineDir+File.separator+"WebOffLinePackage.zip";
    public static final String configPath = OfflinePaths.packageDir+File.separator+"config.json";

}
