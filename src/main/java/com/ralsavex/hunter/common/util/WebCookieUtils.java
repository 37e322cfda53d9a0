/*
 * Keeps the app context and builds the cookies and request headers that WebViews and HTTP calls
 * carry, filled from login, device, channel, location and version data. It also clears those
 * cookies on logout, drives the share dialog and dispatches each share platform, and includes
 * helpers for comparing versions, truncating text by display width, finding cache paths and
 * launching an APK install. Most methods start with PatchProxy.proxy and return the patched result
 * when isSupported is set, so their bodies run only when no patch claims the call. initContext
 * must run before anything that reads appContext. Shared static state is the context, the cached
 * start-guide and version-code values, and the seq counter used by buildCookieString.
 */
package com.ralsavex.hunter.common.util;

import com.ralsavex.module.im.common.utils.UrlUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.common.log.AppLogger;
import com.dortefen.log.Logger;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.base.permission.checker.FunctionPermissionChecker;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.hunter.AppInitializer;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPartnerApi;
import com.ralsavex.hunter.bussiness.launch.util.LaunchUtil;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.share.savetext.SaveImageTextHandler;
import com.ralsavex.hunter.common.share.vo.ShareChannelGroup;
import com.ralsavex.hunter.common.share.vo.ShareLinkContentVo;
import com.ralsavex.hunter.login.nav.route.LoginRouter;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.login.session.StringUtils2;
import com.ralsavex.hunter.login.session.UserCache;
import com.ralsavex.hunter.support.location.LocationProvider;
import com.ralsavex.hunter.support.share.platform.SharePlatform;
import com.ralsavex.hunter.support.share.vo.SaveImageTextVo;
import com.ralsavex.hunter.support.share.vo.ShareRequest;
import com.ralsavex.hunter.support.callback2.ShareCallback;
import com.ralsavex.hunter.support.qrcode.ShareController;
import com.ralsavex.hunter.support.qrcode.ShareManager;
import com.ralsavex.hunter.support.util.DeviceUtils;
import com.ralsavex.hunter.support.util.ServerTime;
import com.ralsavex.hunter.login.util.PhoneValidator;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.im.common.utils.PushMessageUtils;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig;
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt;
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager;
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig;
import com.ralsavex.uilib.dialog.config.DialogParams;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.presenter.DialogBuilder;
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks;
import f.j.e.channel.impl.ChannelProviderHolder;
import app.util2.UtilsRegistry;
import device.id.DeviceIdHolder;
import app.privacy.PrivacyManager;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 放一些和UI相关的shortcut
 */
public class WebCookieUtils {
    /**
     * Passed to every PatchProxy.proxy call here; the proxy's isSupported flag decides whether a
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single pattern behind both isDoubleWidthChar and countWideChars, so changing it shifts
     * getDisplayWidth and truncateByWidth together.
     */
    private static String wideCharRegex = "";
    /**
     * -100 means "not computed yet"; isSameStartGuideVersion replaces it with a compareVersion
     * result and reuses that value for the rest of the process.
     */
    public static int startGuideState = -100;
    /**
     * -1 means "not loaded"; getVersionCode leaves it at -1 when the lookup fails, so the next
     * call tries again.
     */
    private static int cachedVersionCode = -1;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;


    /**
     * Only a one-character string can match: null, empty or longer input returns false.
     * Pattern.matches needs the whole string to match, and it compiles the pattern on every call.
     */
    private static boolean isDoubleWidthChar(String input) {
        boolean ret = false;
        // When a patch handles the call, its boxed result is returned and the rest of the method
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 10407, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (input == null || input.length() == 0) {
            return false;
        } else if (input.length() > 1) {
            return false;
        } else {
            ret = Pattern.matches(wideCharRegex, input);
        }
        return ret;
    }

    /**
     * A null activity counts as invalid. Otherwise the activity is invalid when it is finishing,
     * or on API 17 and later when it is already destroyed.
     */
    public static boolean isActivityInvalid(Activity act) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 10390, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (act == null)
            return true;
        else
            return act.isFinishing() ||
                    ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && act.isDestroyed());
    }

    /**
     * True only when the name is neither empty nor a null literal by StringUtils2's test, and also
     * isn't recognised as a mobile number.
     */
    public static boolean isNotEmptyOrPhone(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 10388, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else
            return !StringUtils2.isEmptyOrNullLiteral(name) && !isMobileNumber(name);
    }

    /**
     * Decided entirely by PhoneValidator.isMobile.
     */
    public static boolean isMobileNumber(String nickname) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nickname}, null, changeQuickRedirect, true, 10389, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else
            return PhoneValidator.isMobile(nickname);
    }

    /**
     * Below Lollipop abis stays null, so the answer is false. From API 21 it is true when the
     * device lists at least one 64-bit ABI; buildCookieString writes this as 1 or 0.
     */
    public static boolean isSupport64Bit() {
        String[] abis = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_64_BIT_ABIS;
        }
        return abis != null && abis.length > 0;
    }

    /**
     * Compares the version stored under "start_guide_version" with getAppVersionName once per
     * process. When they differ it stores the current version, so the next launch sees them as
     * equal. Example: stored "4.24.5" against current "4.24.6" gives 5-6 = -1, so the method
     * stores the new version and returns false. On a first install the stored value is "", which
     * compareVersion ranks below any version, so the result is also false.
     */
    public static boolean isSameStartGuideVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10404, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (startGuideState == -100) {
            PreferenceEditor preferences = UtilsRegistry.preferences;
            String oldAppVersionName = preferences.getString("start_guide_version", "");
            String appVersionName = getAppVersionName();
            startGuideState = compareVersion(oldAppVersionName, appVersionName);
            if (startGuideState != 0) {
                preferences.putString("start_guide_version", appVersionName);
            }
        }
        return startGuideState == 0;
    }

    /**
     * Runs in this order: push reset, stored login entry removed, user info dropped, user cache
     * and chat logout, then a background cookie clear. The removeUserInfo flag is the inverse of
     * isLogout. If any step throws, the steps after it are skipped and the error is only printed.
     */
    public static void updateLoginState(boolean isLogout) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogout ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10383, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PushMessageUtils.resetAll(isLogout);
            UtilsRegistry.preferences.remove(LoginInfoManager.TAG);
            LoginInfoManager.getShared().removeUserInfo(!isLogout);
            UserCache.getInstance().logout();
            app.chat.api.ChatApi.getLoginProxy().logout();
            clearCookiesAsync(WebCookieUtils.getAppContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copied into the share record's title by fillShareLogParams.
     */
    private static String shareParam;

    /**
     * Acts only when the request has no record yet; an existing shareRecord is left untouched. The
     * new record gets the share info's log param, shareParam as its title and the request URL as
     * its content.
     */
    private static void fillShareLogParams(ShareRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 10403, new Class[]{ShareRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request.shareRecord == null) {
            ShareRequest.ShareRecord record = request.createRecord();
            record.extra = request.shareInfo.getLogParam();
            record.title = shareParam;
            record.content = request.getUrl();
        }
    }

    /**
     * Runs on the caller's thread. createInstance must come before CookieSyncManager.getInstance
     * for the pre-Lollipop sync; API 21 and later persist the removal with flush instead. Any
     * Throwable is printed and swallowed.
     */
    public static void clearAllCookies(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10387, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            AppLogger.log("", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a plain new thread and returns at once, so cookies may still be present right after
     * this call returns. A failure to start the thread is printed and ignored.
     */
    public static void clearCookiesAsync(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10386, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            new Thread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Even on the patched path, sufRunMethod is called before returning, so the
                    // pre and post instrumentation calls stay paired.
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10419, new Class[]{}, Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    WebCookieUtils.clearAllCookies(context);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per install. The flag defaults to false and is set right after the clear is
     * scheduled, not after it finishes, so later launches skip this block even if the background
     * clear never completes.
     */
    public static void clearLegacyCookieOnce() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10414, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceEditor preferences = UtilsRegistry.preferences;
        if (!preferences.getBoolean("remove_m_cookie_2_9_9", false)) {
            WebCookieUtils.clearCookiesAsync(WebCookieUtils.getAppContext());
            preferences.putBoolean("remove_m_cookie_2_9_9", true);
            Logger.debug("remove_m_cookie_2_9_9", "");
            LegoTracer.traceParams("removeCookiePage", "removeCookie");
        }
    }

    /**
     * The first non-null context wins and later calls are ignored. Passing null leaves the field
     * empty, so a later call can still set it.
     */
    public static void initContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    /**
     * Writes each cookie scoped to the given domain and path "/", with Max-Age 1209600 seconds
     * (1209600 / 86400 = 14 days). The device id is added only when the LaunchUtil switch is on,
     * and lat and lon are 0.0 when no location is known. Callers must flush or sync afterwards;
     * setWebCookies does this.
     */
    public static void syncCookies(CookieManager cookieManager, String url, String domain) {
        if (PatchProxy.proxy(new Object[]{cookieManager, url, domain}, null, changeQuickRedirect, true, 10381, new Class[]{CookieManager.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        StringBuilder model;
        StringBuilder brand;
        String cookieAttributes = ";Max-Age=1209600;Domain=" + domain + ";Path=/";//2周的有效期
        cookieManager.setCookie(url, "" + UrlConfig.platformCode + cookieAttributes);
        // Device id cookie is gated on the same switch that buildCookieString checks.
        if (LaunchUtil.isSwitchOn()) {
            cookieManager.setCookie(url, "" + DeviceIdHolder.idProvider.getDeviceId() + cookieAttributes);
        }
        cookieManager.setCookie(url, "" + cookieAttributes);
        cookieManager.setCookie(url, "" + getAppVersionName() + cookieAttributes);
        cookieManager.setCookie(url, "channelid=" + WebCookieUtils.getChannelId() + cookieAttributes); // 渠道号
        cookieManager.setCookie(url, "lat=" + String.valueOf(WebCookieUtils.getLatitude()) +
                cookieAttributes); // 纬度
        cookieManager.setCookie(url, "lon=" + String.valueOf(WebCookieUtils.getLongitude()) + cookieAttributes); // 经度
        cookieManager.setCookie(url, "" + Build.VERSION.SDK_INT + cookieAttributes//操作系统版本号
        );
        // The model is URL-encoded so spaces or separators in it cannot break the cookie. A null
        // Build.MODEL is written as "undefined".
        StringBuilder modelCookie = new StringBuilder().append("model=");
        if (Build.MODEL != null) {
            model = new StringBuilder().append("");
            model.append(UrlUtils.encode(Build.MODEL));
        } else {
            model = new StringBuilder().append("");
            model.append("undefined");
        }
        cookieManager.setCookie(url, modelCookie.append(model.toString()).append(cookieAttributes).toString()); // 设备类型
        // Same treatment as model: the brand is URL-encoded, or written as "undefined" when
        // Build.BRAND is null.
        StringBuilder brandCookie = new StringBuilder().append("brand=");
        if (Build.BRAND != null) {
            brand = new StringBuilder().append("");
            brand.append(UrlUtils.encode(Build.BRAND));
        } else {
            brand = new StringBuilder().append("");
            brand.append("undefined");
        }
        cookieManager.setCookie(url, brandCookie.append(brand.toString()).append(cookieAttributes
        ).toString()); // 设备厂商
        // Unlike the cookies around it, this one is set without cookieAttributes, so it gets no
        // Max-Age or Domain from this method.
        cookieManager.setCookie(url, "networktype=" + DeviceUtils.getNetworkType
                ());//网络类型
        // A uid of "0" is treated as not logged in, and the uid cookie is then not written.
        String uid = LoginInfoManager.getShared().getUid();
        if (!"0".equals(uid)) {
            cookieManager.setCookie(url, "uid=" + uid + cookieAttributes);
        }
        String loginCookie = LoginInfoManager.getShared().getPpu();

        if (!StringUtils2.isEmptyOrNullLiteral(loginCookie)) {
            cookieManager.setCookie(url, loginCookie + cookieAttributes);
        }

        String loginCookieWithoutDomain = LoginInfoManager.getShared().getPpu();

        // Writes the login cookie again without its first four characters and with
        // SameSite=strict. The value is read a second time from getPpu; if it is shorter than four
        // characters, substring throws, and setWebCookies' catch then skips the remaining cookies
        // and the flush.
        if (!StringUtils2.isEmptyOrNullLiteral(loginCookie) && loginCookie.contains("")) {
            String loginCookie2 = loginCookieWithoutDomain.substring(4);
            String strictCookieAttributes = ";Max-Age=1209600;Domain=" + domain + ";Path=/;SameSite=strict";
            cookieManager.setCookie(url, "" + loginCookie2 + strictCookieAttributes);
        }

        // sellerIdentity is written only when UrlConfig.pendingUrl is non-null; otherwise any
        // earlier value for it stays as it is.
        if (UrlConfig.pendingUrl != null) {
            cookieManager.setCookie(url, "sellerIdentity=" + UrlConfig.pendingUrl + cookieAttributes);
        }
        // Exactly one of the two incognitoMode values is written on every call, 1 in test mode and
        // 0 otherwise.
        if (UrlConfig.isTestMode) {
            cookieManager.setCookie(url, "incognitoMode=1" + cookieAttributes);
        } else {
            cookieManager.setCookie(url, "incognitoMode=0" + cookieAttributes);
        }

        AppLogger.log("", "");
    }

    /**
     * A null activity, request or platform shows an alert toast and returns; callback may be null.
     * The platform is set on the request first, so every branch sees it. COPY copies text, WEIXIN
     * goes through ShareManager, and WEIXIN_ZONE splits three ways on visibility and source.
     * SAVE_IMAGE_TEXT saves locally, and any other platform does nothing.
     */
    public static void shareOnPlatform(final FragmentActivity activity, final ShareRequest request, final SharePlatform platform, final ShareCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, request, platform, callback}, null, changeQuickRedirect, true, 10394, new Class[]{FragmentActivity.class, ShareRequest.class, SharePlatform.class, ShareCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (activity == null || request == null
                || platform == null) {
            ToastBuilder.make("", CroutonStyle.ALERT).show();
            return;
        }
        request.setPlatform(platform);

        if (platform == SharePlatform.COPY) {
            // 复制
            ToastBuilder.make(UtilsRegistry.resourceProvider.getString(R.string.nd), CroutonStyle.SUCCESS).show();
            fetchShareLink(request.getUrl());
        } else {
            switch (platform) {
                case WEIXIN:
                    request.setPlatform(SharePlatform.WEIXIN);
                    ShareManager.share(request, callback);
                    break;
                case WEIXIN_ZONE:

                    // A visible request gets a log record filled in first and goes through
                    // ShareController.shareToPlatform with the request's shareType.
                    if (request.visible) {
                        fillShareLogParams(request);
                        ShareController.getInstance().shareToPlatform(request.shareType, SharePlatform.WEIXIN_ZONE, request, callback);
                    } else {
                        request.setPlatform(SharePlatform.WEIXIN_ZONE);
                        if ((StringUtils2.isNotEmpty(request.getSource()))) {
                            // When check returns true, the image share runs right away below.
                            // Otherwise it runs from onGranted if the storage permission is
                            // granted later; onCancel drops the share.
                            boolean bRet = FunctionPermissionChecker.getInstance().check(UtilsRegistry.resourceProvider.getActivity(), new FunctionPermissionChecker.PermissionCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onGranted() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10421, new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ShareController.getInstance().shareWithImage(request, callback);
                                }
                            }, true, new PermissionValue("android.permission.WRITE_EXTERNAL_STORAGE", false));
                            if (bRet) {
                                ShareController.getInstance().shareWithImage(request, callback);
                            }
                        } else {
                            // Without a source the image path and its permission check are
                            // skipped, and the request goes to ShareManager the same way as
                            // WEIXIN.
                            ShareManager.share(request, callback);
                        }
                    }
                    break;
                case SAVE_IMAGE_TEXT:
                    // A missing SaveImageTextVo only logs a warning and returns; the callback is
                    // not told.
                    SaveImageTextVo saveImageTextVo = request.getShareExtra();
                    if (saveImageTextVo == null) {
                        Logger.warn("AppUtils shareOnPlatform SAVE_IMAGE_TEXT saveImageTextVo 为空，忽略本次点击");
                        return;
                    }
                    SaveImageTextHandler.save(activity, saveImageTextVo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same alert style as the other toasts, with a fixed text.
     */
    public static void showShareErrorToast() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10402, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ToastBuilder.make("", CroutonStyle.ALERT).show();
    }

    // 显示普通文本提示
    public static void showToastMessage(@Nullable String message) {
        // A null or empty message still shows an alert toast, with empty text.
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 10401, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 提示文案
        String tips = (message == null || TextUtils.isEmpty(message)) ? ("") : (message);

        ToastBuilder.make(tips, CroutonStyle.ALERT).show();

    }

    // The same alert toast under the names other callers use.
    public static void showErrorToast(@Nullable String message) {
        showToastMessage(message);
    }

    public static void showErrorMessage(@Nullable String message) {
        showToastMessage(message);
    }

    public static void showFailToast(@Nullable String message) {
        showToastMessage(message);
    }

    /**
     * 分享到几个平台
     */
    public static void shareToPlatforms(final FragmentActivity activity, final ShareRequest request, final ShareCallback callback, SharePlatform[] ability) {
        // Same as showShareDialog with no title.
        if (PatchProxy.proxy(new Object[]{activity, request, callback, ability}, null, changeQuickRedirect, true, 10392, new Class[]{FragmentActivity.class, ShareRequest.class, ShareCallback.class, SharePlatform[].class}, Void.TYPE).isSupported) {
            return;
        } else {
            showShareDialog(activity, request, callback, ability, null);
        }
    }

    /**
     * 分享操作
     *
     * @param callback 1.显示对话框
     *                 2.选择平台分享
     *                 3.分享回调
     */
    public static void showShareDialog(final FragmentActivity activity, final ShareRequest request, final ShareCallback callback, SharePlatform[] ability, String title) {
        // A null activity or request shows an alert toast instead of the dialog. The ability array
        // becomes the dialog's platform list; the dialog closes on back press and can be
        // cancelled. Only an event with code 2 starts a share, and its data must be a
        // SharePlatform or the cast throws. Choosing a platform then goes through the same checks
        // as a direct shareOnPlatform call.
        if (PatchProxy.proxy(new Object[]{activity, request, callback, ability, title}, null, changeQuickRedirect, true, 10393, new Class[]{FragmentActivity.class, ShareRequest.class, ShareCallback.class, SharePlatform[].class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (activity == null || request == null) {
            ToastBuilder.make("", CroutonStyle.ALERT).show();
            return;
        }

        ShareChannelGroup data = new ShareChannelGroup();
        data.setPlatforms(ability);
        data.setTitle(title);
        DialogParams<ShareChannelGroup> params = new DialogParams<ShareChannelGroup>().setData(data);
        DialogLayoutConfig settings = new DialogLayoutConfig().setGravity(1).setCloseOnBack(true).setCancelable(true);

        DialogBuilder.create().setTag("shareDialog").setConfig(params).setSettings(settings)
                .setCallbacks(new DialogCallbacks() {
                    @Override
                    public void onEvent(DialogEvent event) {
                        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10420, new Class[]{DialogEvent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Default dialog handling runs before the share check, for every event
                        // code.
                        super.onEvent(event);
                        if (event != null && event.getCode() == 2) {
                            shareOnPlatform(activity, request, (SharePlatform) event.getData(), callback);
                        }
                    }
                }).show(activity.getSupportFragmentManager());
    }

    /**
     * Returns "" when stringUtils reports s empty, and returns s unchanged when its display width
     * fits. Otherwise it keeps characters while the running count stays within width and adds
     * "..." (not counted in width). Example: width 5 and "abcdefg" with no wide characters gives a
     * display width of 7; a to e bring the count to 5, f makes it 6 > 5, so the result is
     * "abcde...". A width of 0 or less gives just "...".
     */
    public static String truncateByWidth(String s, int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, new Integer(width)}, null, changeQuickRedirect, true, 10405, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (UtilsRegistry.stringUtils.isEmpty(s, true)) {
            return "";
        }
        if (getDisplayWidth(s) > width) {
            int count = 0;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; (count <= width && i < s.length()); i++) {
                char c = s.charAt(i);
                String str = String.valueOf(c);
                // Each character is tested on its own, so a wide character adds 2 to the count and
                // any other adds 1, matching getDisplayWidth.
                if (isDoubleWidthChar(str)) {
                    count += 2;
                } else {
                    count += 1;
                }
                if (count > width) {
                    return builder.toString() + "...";
                }
                builder.append(c);
            }
            return builder.toString() + "...";
        }
        return s;
    }

    /**
     * Accepts cookies, then calls syncCookies three times with its three domain arguments, writing
     * the same set under each domain, and finally persists them. Any Throwable stops the remaining
     * writes and the persist step, and is only printed.
     */
    public static void setWebCookies(Context mContext, String url) {
        if (PatchProxy.proxy(new Object[]{mContext, url}, null, changeQuickRedirect, true, 10382, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            syncCookies(cookieManager, url, "");
            syncCookies(cookieManager, url, "");
            syncCookies(cookieManager, url, "");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Compare two versions.
     *
     * @return if {@param version1}
     * <ul>
     * <li> greater than {@param version2}, return positive.
     * <li> less than {@param version2}, return negative.
     * <li> equal with {@param version2}, return zero.
     * </ul>
     */
    public static int compareVersion(String version1, String version2) {
        // Null ranks below any string, and after trimming an empty string ranks below any
        // non-empty one. Versions split on dots, and equal leading parts are skipped by string
        // equality. At the first differing part both sides are parsed, with non-numbers taken as
        // Integer.MAX_VALUE, and the difference is returned: "4.10.1" against "4.9.3" gives 10-9 =
        // 1, and "1.x" ranks above "1.9". When one version is a prefix of the other, the longer
        // one wins by its part count: "1.2" against "1.2.0" gives -1.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version1, version2}, null, changeQuickRedirect, true, 10371, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (version1 == null && version2 == null) {
            return 0;
        } else if (version1 == null) {
            return -1;
        } else if (version2 == null) {
            return 1;
        }
        version1 = version1.trim();
        version2 = version2.trim();
        if (version1.isEmpty() && version2.isEmpty()) {
            return 0;
        } else if (version1.isEmpty()) {
            return -1;
        } else if (version2.isEmpty()) {
            return 1;
        }
        String[] v1Array = version1.split("\\.");
        String[] v2Array = version2.split("\\.");
        int i = 0;
        while (i < v1Array.length && i < v2Array.length
                && v1Array[i].equals(v2Array[i])) {
            i++;
        }
        if (i < v1Array.length && i < v2Array.length) {
            int v1 = Integer.MAX_VALUE, v2 = Integer.MAX_VALUE;
            try {
                v1 = Integer.valueOf(v1Array[i]);
            } catch (Exception e) {
            }
            try {
                v2 = Integer.valueOf(v2Array[i]);
            } catch (Exception e) {
            }
            return v1 - v2;
        } else {
            return v1Array.length - v2Array.length;
        }
    }

    /**
     * 请求分享文案并复制
     *
     * @param url    链接
     */
    public static void fetchShareLink(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10395, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 发起网络请求
        ZZGlobalConfig.getClientConfig().create(BpPartnerApi.class)
                .getShareLink(url)
                .enqueue(new ZZCallback() {
                    public void onContent(@Nullable ShareLinkContentVo content) {
                        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10422, new Class[]{ShareLinkContentVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        UtilsRegistry.stringUtils.copyToClipboard(content == null ? url : content.getShareWording());
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 10424, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        UtilsRegistry.stringUtils.copyToClipboard(url);
                    }

                    @Override
                    public void onFail(int code,
                                       @Nullable String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10423, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        UtilsRegistry.stringUtils.copyToClipboard(url);
                    }

                    @Override
                    public void onSuccess(@Nullable Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10425, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Success data is cast to ShareLinkContentVo, so any other payload type
                        // throws here instead of falling back to the URL.
                        onContent((ShareLinkContentVo) data);
                    }

                });
    }

    /**
     * Logs the first-launch campaign event through logCampaignOpenOnce.
     */
    public static void onAppLaunch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10415, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        logCampaignOpenOnce();
        if (!PrivacyManager.getPolicy().isGranted()) {
        }
    }

    /**
     * 清理指定 URL 的 cookies
     */
    public static void clearCookiesForUrl(Context mContext, String url) {
        // A null url returns at once. The current cookie decides whether a reset is needed: it is
        // needed when the cookie contains uid=<current uid> (phase1). Otherwise a marker check
        // either resets outright (phase2) or scans pattern matches for UID=<current uid> (phase3).
        // With no reset needed, or when reading the cookie fails, nothing changes; any Throwable
        // is swallowed without logging.
        if (PatchProxy.proxy(new Object[]{mContext, url}, null, changeQuickRedirect, true, 10384, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (url == null) {
            return;
        }
        try {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookie = cookieManager.getCookie(url);
            boolean needReset = false;
            if (cookie != null) {
                if (cookie.contains("uid=" + LoginInfoManager.getShared
                        ().getUid())) {
                    needReset = true;
                    Logger.info("clearCookies clear phase1");
                } else if (!cookie.contains("") && !cookie.contains
                        ("" + getAppVersionName() + ";")) {
                    Pattern pattern = Pattern.compile("");
                    Matcher matcher = pattern.matcher(cookie);
                    String tmpStr = "";
                    while (matcher.find()) {
                        tmpStr = matcher.group();
                        if (null == tmpStr) {
                            continue;
                        }
                        if (tmpStr.contains("") || tmpStr.contains
                                ("UID=" + LoginInfoManager.getShared().getUid())) {
                            needReset = true;
                            Logger.info("clearCookies clear phase3");
                            break;
                        }
                    }
                } else {
                    needReset = true;
                    Logger.info("clearCookies clear phase2");
                }
            }
            Logger.debug("clearCookies clear hasReset=%s, url=%s", !needReset, url);
            if (!needReset) {
                return;
            }

            // The domain is the whitelist entry matching the host, falling back to the host
            // itself. If both are null, neither the expiry nor the flush runs.
            String domain = null;
            Uri uri = Uri.parse(url);
            if (uri != null) {
                domain = WhiteListManager.Companion.getInstance().findMatchingDomain(uri.getHost());
                if (domain == null || domain.isEmpty()) {
                    domain = uri.getHost();
                }
            }

            if (domain != null) {
                if (domain.endsWith("")) {
                    expireCookies(cookieManager, url, "");
                }
                // Pre-Lollipop needs CookieSyncManager.sync; newer releases write the cookie store
                // through with flush.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // 做兼容
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
                Logger.debug("clearCookies, domain=%s url=%s", domain, url);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Overwrites each listed cookie with an empty value, using the same 14-day attributes as
     * syncCookies. Each cookie therefore remains under its name and domain but with no content,
     * and setCookie replaces the old value only when name, domain and path match. The resulting
     * cookie string is read and logged only when logging is enabled.
     */
    private static void expireCookies(CookieManager cookieManager, String url, String domain) {
        if (PatchProxy.proxy(new Object[]{cookieManager, url, domain}, null, changeQuickRedirect, true, 10385, new Class[]{CookieManager.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String cookieAttributes = ";Max-Age=1209600;Domain=" + domain + ";Path=/";//2周的有效期
        cookieManager.setCookie(url, "" + cookieAttributes);
        cookieManager.setCookie(url, "" + cookieAttributes);
        cookieManager.setCookie(url, "" + cookieAttributes);
        cookieManager.setCookie(url, "channelid=" + cookieAttributes); // 渠道号
        cookieManager.setCookie(url, "lat=" + cookieAttributes); // 纬度
        cookieManager.setCookie(url, "lon=" + cookieAttributes); // 经度
        cookieManager.setCookie(url, "" + cookieAttributes);
        cookieManager.setCookie(url, "model=" + cookieAttributes); // 设备类型
        cookieManager.setCookie(url, "brand=" + cookieAttributes); // 设备厂商
        cookieManager.setCookie(url, "networktype=" + cookieAttributes); //网络类型
        cookieManager.setCookie(url, "isoffline=" + cookieAttributes);
        cookieManager.setCookie(url, "uid=" + cookieAttributes);
        cookieManager.setCookie(url, "" + cookieAttributes);
        cookieManager.setCookie(url, "" + cookieAttributes);

        cookieManager.setCookie(url, "app-os=" + cookieAttributes); //操作系统版本号

        cookieManager.setCookie(url, "" + cookieAttributes);

        cookieManager.setCookie(url, "app-resolution=" + cookieAttributes);

        cookieManager.setCookie(url, "app-clientip=" + cookieAttributes);

        cookieManager.setCookie(url, "app-city=" + cookieAttributes);
        cookieManager.setCookie(url, "" + cookieAttributes);
        if (Logger.isEnabled()) {
            Logger.debug("", cookieManager.getCookie(url));
        }
    }

    /**
     * A null closeable is ignored and an IOException from close is swallowed. Runtime exceptions
     * still reach the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 10398, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Splits the cookie on ';' and trims each part. In a part that passes the prefix test, it
     * takes the text between the first and last double quote, splits it on '&', and returns the
     * first parameter that passes its own prefix test and is longer than three characters, minus
     * its first three characters (for example "id=42" gives "42"). Empty input or no match returns
     * "". index1 > 0 requires an opening quote, and index2 > index1 requires a second quote after
     * it.
     */
    private static String parseCookieParam(String cookie) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cookie}, null, changeQuickRedirect, true, 10409, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        String[] cookies = cookie.split(";");
        for (String s : cookies) {
            if (s == null) {
                continue;
            }
            String tmpStr = s.trim();
            if (tmpStr.startsWith("")) {
                int index1 = tmpStr.indexOf('"') + 1;
                int index2 = tmpStr.lastIndexOf('"');
                if (index1 > 0 && index2 > index1 && index2 <= tmpStr.length()) {
                    String temp2 = tmpStr.substring(index1, index2);
                    String[] params = temp2.split("&");
                    for (String param : params) {
                        if (param == null) {
                            continue;
                        }
                        if (param.startsWith("") && param.length() > 3) {
                            return param.substring(3);
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Failures in tracing are ignored, so this call never throws to the caller.
     */
    public static void logCampaignDownload() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10417, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LegoTracer.traceParams("appCampaign", "downloadOrUpdate", "channelId", getChannelId());
        } catch (Exception e) {
        }
    }

    /**
     * Traces the event while the preference key WS_ONLY_FIRST_LAUNCH_FLAG is absent. This method
     * never writes that key, so it keeps tracing on each call until the key exists. Exceptions are
     * ignored.
     */
    private static void logCampaignOpenOnce() {

        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10416, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (!UtilsRegistry.preferences.contains
                    ("WS_ONLY_FIRST_LAUNCH_FLAG")) {
                LegoTracer.traceParams("appCampaign", "downloadAndOpen", "channelId", getChannelId());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts at 0 and advances once per buildCookieString call, so each built cookie string in
     * this process carries a different seq even across threads. After Integer.MAX_VALUE it wraps
     * to negative values.
     */
    private static AtomicInteger requestSeq = new AtomicInteger(0);

    /**
     * Prefers the external cache directory and falls back to the internal one when the external
     * path is null, empty or a null literal.
     */
    public static String getCachePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10410, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cacheDir = getExternalCachePath();
        if (StringUtils2.isEmptyOrNullLiteral(cacheDir)) {
            cacheDir = getInternalCachePath();
        }
        return cacheDir;
    }

    /**
     * Reads the package info once and caches it. A null appContext makes getPackageName throw a
     * NullPointerException, which the RuntimeException catch absorbs, so the result stays -1 and
     * is retried on the next call.
     */
    public static int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10368, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (cachedVersionCode == -1) {
            try {
                PackageInfo packageInfo = AppInitializer.getApp().getPackageManager().
                        getPackageInfo(appContext.getPackageName(), 0);
                cachedVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return cachedVersionCode;
    }

    /**
     * Formats today's date as yyyy-MM-dd in the device's default time zone and returns the MD5 of
     * the string built around it. The value therefore changes at local midnight and is the same
     * for every call within one day.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateStamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10378, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Date preDate = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        StringBuilder builder = new StringBuilder();
        builder.append("").append(sdf.format(preDate)).append("");
        return Md5Util.md5OfString(builder.toString());
    }

    /**
     * Counts non-overlapping matches of wideCharRegex, recompiling the pattern each call. A match
     * spanning several characters counts once. s must be non-null, which getDisplayWidth makes
     * sure of by checking for empty first.
     */
    private static int countWideChars(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 10406, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Pattern p = Pattern.compile(wideCharRegex);
        Matcher m = p.matcher(s);
        int len = 0;
        while (m.find()) {
            len++;
        }
        return len;
    }

    /**
     * Read from the channel provider on every call, with no caching here.
     */
    public static String getChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10369, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ChannelProviderHolder.channelSource.getChannel();
    }

    /**
     * Returns whatever initContext stored, which is null until the first initContext call despite
     * the NonNull annotation.
     */
    @NonNull
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds one header-style string of name=value pairs, each ending in ';', in a fixed order and
     * without the Max-Age or Domain attributes that syncCookies adds. Each call advances
     * requestSeq, so two calls never return identical strings.
     */
    public static String buildCookieString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10377, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String loginCookie = LoginInfoManager.getShared().getPpu();

        StringBuilder builder = new StringBuilder();
        builder.append("").append(UrlConfig.platformCode).append(";");
        builder.append("").append(ServerTime.currentServerTime()).append(";");

        if (LaunchUtil.isSwitchOn()) {
            builder.append("").append(DeviceIdHolder.idProvider.getDeviceId()).append(";");
        }
        builder.append("").append(getAppVersionName()).append(";");
        builder.append("").append(getAppVersionName()).append(";");
        builder.append("channelid=").append(getChannelId()).append(";");
        builder.append("lat=").append(getLatitude()).append(";");
        builder.append("lon=").append(getLongitude()).append(";");
        builder.append("").append(Build.VERSION.SDK_INT).append(";");
        builder.append("model=").append(Build.MODEL != null ? UrlUtils.encode(Build.MODEL) :
                "undefined").append(";");
        builder.append("brand=").append(Build.BRAND != null ? UrlUtils.encode(Build.BRAND) : "undefined")
                .append(";");
        // getAndIncrement hands out the current value and advances it atomically, so concurrent
        // callers never share a seq.
        builder.append("seq=").append(requestSeq.getAndIncrement()).append(";");
        builder.append("").append(isSupport64Bit() ? "1" : "0").append(";");
        builder.append("").append(isOnline() ? "1" : "0").append
                (";");

        String uid = LoginInfoManager.getShared().getUid();

        if (!"0".equals(uid)) {
            builder.append("uid=").append(uid).append(";");
        }

        if (!StringUtils2.isEmptyOrNullLiteral(loginCookie)) {
            builder.append(loginCookie).append(";");
        }

        // Same four-character trim as syncCookies. Here there is no catch, so a login value
        // shorter than four characters throws to the caller.
        if (!StringUtils2.isEmptyOrNullLiteral(loginCookie) && loginCookie.contains("")) {
            String loginCookie2 = loginCookie.substring(4);
            builder.append("").append(loginCookie2).append(";");
        }

        builder.append("appType=").append(UrlConfig.platformCode).append(";");
        builder.append("").append(getDateStamp()).append(";");

        return builder.toString();
    }

    /*
    替换双引号为双转义, 将产生\\" 这样结果 *
     */
    public static String getDoubleEscapedCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10379, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildCookieString().replace("\"", "\\\\\"");
    }

    /*
      替换双引号为单转义, 将产生\" 这样结果 *
     */
    public static String getEscapedCookie() {
        // Builds a fresh string on each call, like getDoubleEscapedCookie, with a single backslash
        // before each quote.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10380, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return buildCookieString().replace("\"", "\\\"");
    }

    /**
     * Tries the external cache when storage is mounted or not removable. If the state checks
     * throw, both flags stay false, and !isRemoved still lets the attempt go ahead. Returns null
     * when there is no external directory or reading it fails.
     */
    @Nullable
    public static String getExternalCachePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10412, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File dir = null;
        boolean ismounted = false;
        boolean isRemoved = false;
        try {
            ismounted = "mounted".equals(Environment.getExternalStorageState());
            isRemoved = Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ismounted || !isRemoved) {
            try {
                dir = WebCookieUtils.getAppContext().getExternalCacheDir();
                if (dir != null) {
                    return dir.getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns "" instead of a path when initContext has not run.
     */
    public static String getInternalCachePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10411, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return appContext != null ? appContext.getCacheDir().getPath() : "";
    }

    /**
     * Returns 0.0 when no location is known. lat and lon read lastLocation separately, so they can
     * come from different fixes if it changes between the two calls.
     */
    public static double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10372, new Class[]{}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        LocationVo locationVo = LocationProvider.lastLocation;
        return locationVo == null ? 0D : locationVo.getLatitude();
    }

    /**
     * Returns 0.0 with no known location, like getLatitude.
     */
    public static double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10373, new Class[]{}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        LocationVo locationVo = LocationProvider.lastLocation;
        return locationVo == null ? 0D : locationVo
                .getLongitude();
    }

    /**
     * Memory info goes through PrivacyManager's system info provider, not straight through
     * ActivityManager.
     */
    @Nullable
    public static ActivityManager.MemoryInfo getMemoryInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10391, new Class[]{}, ActivityManager.MemoryInfo.class);
        if (result.isSupported) {
            return (ActivityManager.MemoryInfo) result.result;
        }
        return PrivacyManager.getInformation().getSystemInfoProvider().getMemoryInfo(UtilsRegistry.resourceProvider.getContext());
    }

    /**
     * Returns a new HashMap on each call. It holds the full cookie string under "Cookie", plus one
     * extra header with the value parsed from the login cookie, added only when that value is
     * non-empty. Each call advances requestSeq.
     */
    @NonNull
    public static Map<String, String> buildRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10376, new Class[]{}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", buildCookieString());
        String loginCookie = LoginInfoManager.getShared().getPpu();
        String ppu = parseCookieParam(loginCookie);
        if (!TextUtils.isEmpty(ppu)) {
            headers.put("", ppu);
        }
        return headers;
    }

    /**
     * Counts UTF-16 chars and adds one more for each wide-character match. Example: two plain
     * characters and two wide ones give 4 + 2 = 6. Returns 0 when stringUtils reports s empty.
     */
    public static int getDisplayWidth(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 10408, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (UtilsRegistry.stringUtils.isEmpty(s, true)) {
            return 0;
        }
        int charCount = s.length();
        int wideCharCount = countWideChars(s);
        return charCount + wideCharCount;
    }

    /**
     * True means the caller should stop and wait. In test mode, with a FragmentActivity in front,
     * the privacy dialog is shown. Otherwise, when nobody is logged in, the login screen opens
     * with requestLogin as its flag. False means the user is logged in and not in that test-mode
     * case.
     */
    public static Boolean checkLoginRequired(int requestLogin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestLogin)}, null, changeQuickRedirect, true, 10418, new Class[]{Integer.TYPE}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (UrlConfig.isTestMode && UtilsRegistry.resourceProvider.getActivity() instanceof FragmentActivity) {
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent((FragmentActivity)
                    UtilsRegistry.resourceProvider.getActivity(), null, null);
            return true;
        }
        if (!LoginInfoManager.getShared().isLogged()) {
            LoginRouter.openLoginWithFlag(UtilsRegistry.resourceProvider.getActivity(), requestLogin);
            return true;
        }
        return false;
    }

    public static boolean isOnline() {
        return true;
    }

    public static String nullToEmpty(String src) {
        if (null == src) {
            return "";
        }
        return src;
    }

    /**
     * A fixed string, used by the cookies, buildCookieString and the start-guide comparison.
     */
    public static String getAppVersionName() {
        return "4.24.6";
    }

    /**
     * Does nothing without a context, with an empty path, or when the file is missing.
     * FLAG_ACTIVITY_NEW_TASK is needed because a non-Activity context starts the installer. From
     * API 24 a FileProvider content URI with a read grant is used, since file URIs shared with
     * other apps throw there. A failure to start the installer is printed and ignored.
     */
    public static void installApk(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 10397, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (appContext != null && !TextUtils.isEmpty(path) && new File(path).exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(appContext, "", new File(path));
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(new File(path));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            try {
                appContext.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
