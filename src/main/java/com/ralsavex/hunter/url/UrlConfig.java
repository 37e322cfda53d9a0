/*
 * Holds the app's url strings and mode flags as mutable statics. Most page urls are concatenated
 * from mainSiteUrl or baseUrl once, at class initialization, so reassigning those later leaves the
 * derived urls as they were. realPersonAuthUrl instead builds its url on each call, after first
 * offering the call to PatchProxy.
 */
package com.ralsavex.hunter.url;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

/**
 * This is the url configuration file.
 *
 */
public class UrlConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the string "72".
     */
    public static final String platformCode = String.valueOf(72);

    public static boolean isOfflineMode = false;

    public static boolean isSecureEnabled = true;

    public static boolean isPreviewMode = false;

    public static String corpSiteUrl = "https://corp-site.example";
    public static String mainSiteUrl = "https://app.market.example";

    /**
     * LegacyUrlRewriter.isNonDefaultHost looks for "app.market.example" in this value; pointing it
     * at another host switches legacy url rewriting off.
     */
    public static String transferPageUrl = mainSiteUrl + "/zz/transfer/";
    public static String baseUrl = mainSiteUrl + "/";
    public static String zzopenPageUrl = baseUrl + "zzopen/";
    public static String zzopenAppUrl = "https://app.secondhand.example/zzopen/";
    public static String zzxTransferUrl = baseUrl + "zzx/transfer/";
    public static String redirectPageUrl = baseUrl + "zz/redirect/";
    public static String zzczPageUrl = baseUrl + "zz/zzcz/";
    public static String zzczAppUrl = baseUrl + "zzczapp/";
    public static String zzGiftPageUrl = baseUrl+"zzgift/";
    public static String offlineApiUrl = "https://" + LegacyUrlRewriter.offlineHost + "/api/zzoffline/";
    public static String miniProgramJumpUrl = "zzhunter://jump/core/miniProgram/jump?userName=YOUR_MINI_PROGRAM_ID&miniprogramType=0&path=";

    /**
     * Get the Real Person Auth Url
     *
     * @param verified value of the verified query parameter
     * @return the url
     */
    public static String realPersonAuthUrl(final int verified) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(verified)}, null, changeQuickRedirect, true, 10163, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Locale.US keeps %d in ASCII digits. Passing verified 1 ends the url with
        // "&verified=1#/realpersonauth/state", so the fragment follows the query.
        return String.format(Locale.US, "https://m.secondhand.example/platform/universal-pages/index.html?from=hunter_setting_page&isme=1&needHideHead=1&verified=%d#/realpersonauth/state", verified);
    }

    public static int imageQuality = 90;

    public static int retryCount;
    public static boolean isTestMode = false;
    public static String pendingUrl;
    public static String currentUrl = null;
}
