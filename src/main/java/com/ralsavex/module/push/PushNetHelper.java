/*
 * Sends push-related data to a server over HTTPS and keeps, in shared preferences, the per-channel
 * tokens last accepted by it. postRequest is the single transport: it drops null-valued
 * parameters, wraps the rest as one URL-encoded JSON form field, adds configured headers and
 * returns the body of a 2xx reply. registerDevice, reportPushInfo and uploadTokens each build a
 * parameter map on a new background thread and call postRequest up to three times, stopping once
 * parseIntField reads a "respCode" of 0 from the reply. uploadTokens also compares stored tokens
 * with the last uploaded ones to skip same-day repeats, and after three failures registers clients
 * again from the stored bit flags. Every method first asks PatchProxy.proxy whether a redirect
 * handles the call and, if so, returns its result instead of running the body.
 */
package com.ralsavex.module.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.dortefen.ralsavex.brand.RomBrand;
import com.dortefen.ralsavex.brand.RomBrandDetector;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

@NBSInstrumented
public final class PushNetHelper {
    /**
     * Built on first use by getSslContext and shared by every debug-mode request; volatile so the
     * double-checked creation publishes a fully assigned reference to other threads.
     */
    private static volatile SSLContext sslContext;
    /**
     * Created on first use by getHostnameVerifier and reused by every later debug-mode request.
     */
    private static volatile HostnameVerifier hostnameVerifier;

    public static ChangeQuickRedirect changeQuickRedirect;

    PushNetHelper() {
    }

    /**
     * Uses double-checked locking on the class, so concurrent first callers create one context.
     * Passing null key and trust managers to init makes the TLS context use the platform's default
     * managers, with a fresh SecureRandom. If creation throws, the exception is only printed and
     * the field may stay null, so postRequest's catch block is where such a failure ends up.
     */
    private static SSLContext getSslContext() {
        // When the redirect reports isSupported, its result is returned and the lazy creation
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29400, new Class[0], SSLContext.class);
        if (proxyResult.isSupported) {
            return (SSLContext) proxyResult.result;
        }
        if (sslContext == null) {
            synchronized (PushNetHelper.class) {
                if (sslContext == null) {
                    try {
                        sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(null, null, new SecureRandom());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sslContext;
    }

    private static HostnameVerifier getHostnameVerifier() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29401, new Class[0], HostnameVerifier.class);
        if (proxyResult.isSupported) {
            return (HostnameVerifier) proxyResult.result;
        }
        // Only creates the verifier when the field is still null; the lock guards the assignment,
        // and later calls return the stored instance.
        if (hostnameVerifier == null) {
            synchronized (PushNetHelper.class) {
                hostnameVerifier = new TrustAllHostnameVerifier();
            }
        }
        return hostnameVerifier;
    }

    /**
     * Returns -1 when the text is null or empty, is not a JSON object, or has no usable value
     * under fieldName, so callers can treat anything other than 0 as failure. For example
     * "{\"respCode\":0}" gives 0, "{\"respCode\":\"7\"}" gives 7 because optInt converts numeric
     * strings, and a non-JSON body is logged and gives -1.
     */
    private static int parseIntField(String text, String fieldName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, fieldName}, null, changeQuickRedirect, true, 29399, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int respCode = -1;
        try {
            if (!TextUtils.isEmpty(text)) {
                JSONObject jo = new JSONObject(text);
                respCode = jo.optInt(fieldName, -1);
            }
        } catch (Exception e) {
            Logger.error(PushDebugLog.tag, e);
        }
        return respCode;
    }

    /**
     * Accepts a host only when the platform's default verifier accepts it, so debug connections
     * get the same host check as normal ones. The private constructor means only this outer class
     * creates instances.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TrustAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * 向推送平台发起 post 请求
     *
     * @param requestUrl   请求路径
     * @param requestParam 请求参数
     * @return 返回请求结果
     */
    @Nullable
    static String postRequest(String requestUrl, @NonNull Map<String, String> requestParam) {
        // If a redirect handles the call, its string is returned and no request is sent.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestUrl, requestParam}, null, changeQuickRedirect,
                true, 29395, new Class[]{String.class, Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Writes into the caller's map, and the null filter below also removes entries from it;
        // the retry loops reuse one map, so this put and the removals give the same result on
        // every attempt.
        requestParam.put("sdk_version", "0.11.0");
        InputStream in = null;
        InputStreamReader inReader = null;
        HttpsURLConnection conn = null;
        String result = null;
        // 去掉值为空的参数
        Iterator<Map.Entry<String, String>> iterator = requestParam.entrySet().iterator();
        // Removes only entries whose value is null; empty strings stay and are sent as "".
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry == null || entry.getValue() == null) {
                iterator.remove();
            }
        }
        Logger.debugFormat(PushDebugLog.tag + "requestUrl = %s，requestParams = %s", requestUrl, requestParam);
        try {
            final URL url = new URL(requestUrl);
            // The cast means a URL that does not open an HTTPS connection throws here, which the
            // catch block turns into a null result.
            conn = (HttpsURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // 调试模式下使用单独的 https 配置
            if (PushConstants.debugEnabled) {
                conn.setHostnameVerifier(getHostnameVerifier());
                conn.setSSLSocketFactory(getSslContext().getSocketFactory());
            }
            // 设置请求方式和请求内容
            conn.setRequestMethod("POST");
            // Connect and read each get 12000 ms, so one attempt can wait about 24 s in total, and
            // each retry loop below can block its thread up to three times that.
            conn.setConnectTimeout(12000);
            conn.setReadTimeout(12000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // All parameters travel as one JSON object in the single form field "request". The
            // JSON text is URL-encoded as UTF-8 before it is appended.
            JSONObject jo = new JSONObject(requestParam);
            StringBuilder requestData = new StringBuilder();
            // Example: parameters {"uid":"0"} become the body request=%7B%22uid%22%3A%220%22%7D,
            // because the JSON text is encoded as a whole.
            requestData.append("request=").append(URLEncoder.encode(jo.toString(), "UTF-8"));
            // URL encoding leaves only ASCII characters, so this byte count equals the body's
            // character count and is used for Content-Length.
            byte[] postData = requestData.toString().getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
            // Custom headers are set after Content-Type and Content-Length, so a header with the
            // same name replaces those values. Entries with a null key or value are skipped. A
            // null pushConfig throws here and ends the request with a null result.
            PushConfig.IRequestHeader requestHeader = PushManager.pushConfig.requestHeader;
            if (requestHeader != null) {
                Map<String, String> headerMap = requestHeader.requestHeaders();
                if (headerMap != null) {
                    for (Map.Entry<String, String> itemEntry : headerMap.entrySet()) {
                        String keyItem = itemEntry.getKey();
                        String valueItem = itemEntry.getValue();
                        if (keyItem != null && valueItem != null) {
                            conn.setRequestProperty(keyItem, valueItem);
                        }
                    }
                }
            }
            // 获得请求输出流
            OutputStream out = conn.getOutputStream();
            // 输出请求内容
            out.write(postData);
            out.flush();
            // The body must be fully written and the stream closed before getResponseCode, which
            // sends the request and waits for the status.
            out.close();
            // 获取到Https状态的回应
            int response = conn.getResponseCode();

            // Only 2xx replies are read; any other status leaves result null. Callers then see -1
            // from parseIntField and count the attempt as failed.
            if (response >= 200 && response < 300) {
                // 获取网络请求的返回结果
                in = conn.getInputStream();
                inReader = new InputStreamReader(in, "UTF-8");
                StringWriter writer = new StringWriter();
                // Reads the reply in 16K-character chunks into a StringWriter until read returns
                // -1, so bodies of any length are collected whole.
                final char[] buffer = new char[1024 * 16];
                int n;
                while (-1 != (n = inReader.read(buffer))) {
                    writer.write(buffer, 0, n);
                }
                writer.close();
                in.close();
                result = writer.toString(); // 得到当前请求后的字符
            }
            Logger.infoFormat(PushDebugLog.tag + "requestUrl = %s，code = %s，result = %s", requestUrl, response, result);
        } catch (Exception ee) {
            Logger.error(PushDebugLog.tag + "requestUrlFail = " + requestUrl + " " + ee, ee);
            ee.printStackTrace();
        } finally {
            // On success the stream was already closed above; these blocks cover the paths where
            // an exception left the stream or reader open.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Null when the status was not 2xx or when any step threw; otherwise the full UTF-8 body.
        return result;
    }

    // 上报设备信息，失败最多重试 3 次
    static void registerDevice(String buildVersion, String appType, String deviceToken, String uid) {
        if (PatchProxy.proxy(new Object[]{buildVersion, appType, deviceToken, uid}, null, changeQuickRedirect,
                true, 29396, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns right away; the upload runs on a new unnamed thread and the caller is never told
        // the outcome.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Each exit path of run calls sufRunMethod after this preRunMethod, including the
                // early return when a redirect handles the body.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29403,
                        new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Map<String, String> reportDeviceInfoParams = new HashMap<>();
                reportDeviceInfoParams.put("appType", appType);
                reportDeviceInfoParams.put("token", deviceToken);
                // The same device token is sent under both "token" and "deviceToken".
                reportDeviceInfoParams.put("deviceToken", deviceToken);
                // An empty or null uid is sent as "0".
                reportDeviceInfoParams.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
                reportDeviceInfoParams.put("clientVersion", buildVersion);
                reportDeviceInfoParams.put("osVersion", Build.VERSION.RELEASE);
                // Up to three attempts are made back to back, with no delay; any result other than
                // respCode 0, including a null reply, leads to the next attempt, and after the
                // third the thread ends silently.
                for (int i = 0; i < 3; i++) {
                    String result = postRequest(PushConstants.reportDeviceInfoUrl, reportDeviceInfoParams);
                    int respCode = parseIntField(result, "respCode");
                    if (respCode == 0) {
                        break;
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    /**
     * Sends a report about one push to the onClickPushUrl endpoint on a background thread, with
     * the same three-attempt rule as registerDevice; the caller gets no result.
     */
    static void reportPushInfo(String appId, String pushId, String channels, String token, String biz, String url) {
        if (PatchProxy.proxy(new Object[]{appId, pushId, channels, token, biz, url}, null,
                changeQuickRedirect, true, 29397, new Class[]{String.class, String.class,
                        String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29404,
                        new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                Map<String, String> onClickPushParams = new HashMap<>();
                onClickPushParams.put("appId", appId);
                onClickPushParams.put("pushid", pushId);
                onClickPushParams.put("channel", channels);
                onClickPushParams.put("token", token);
                onClickPushParams.put("biz", biz);
                // The report type is always sent as "1".
                onClickPushParams.put("type", "1");
                // The url value is encoded here and then encoded again with the whole JSON in
                // postRequest, so "a b" becomes "a%20b" in the JSON and "a%2520b" in the request
                // body.
                onClickPushParams.put("url", Uri.encode(url));
                for (int i = 0; i < 3; i++) {
                    String result = postRequest(PushConstants.onClickPushUrl, onClickPushParams);
                    int respCode = parseIntField(result, "respCode");
                    if (respCode == 0) {
                        break;
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    /**
     * Uploads the stored per-channel tokens to setTokensUrl on a background thread. The upload
     * waits for readyLatch first, and it is skipped when every token matches the last accepted
     * value and a success was already recorded today. On success it records the uploaded values;
     * after three failures it registers push clients again from the stored flags.
     */
    static void uploadTokens(final Context context, final String pushAppId, final String deviceToken, final int feedbackPushType) {
        if (PatchProxy.proxy(new Object[]{context, pushAppId, deviceToken, feedbackPushType}, null, changeQuickRedirect,
                true, 29398, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.infoFormat(PushDebugLog.tag + "开始上报token到服务端，pushAppId = %s", pushAppId);
        // The preferences object is obtained on the calling thread and captured by the worker,
        // which reads the tokens and, on success, writes the last-uploaded values back.
        final SharedPreferences sp = PushUtils.getConfigPrefs(context);
        // With an empty or null pushAppId no thread is started and nothing is sent.
        if (!TextUtils.isEmpty(pushAppId)) {
            // 开启线程
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 29405, new Class[0], Void.TYPE).isSupported) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    CountDownLatch readyLatch = null;
                    try {
                        // 1，等待 readyLatch 全部初始化完成
                        readyLatch = PushUtils.readyLatch;
                        if (readyLatch == null) {
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        Logger.info(PushDebugLog.tag + "countDown await 前");
                        // The boolean returned by await is ignored, so after 20 s the upload goes
                        // ahead even if the latch never reached zero; an interrupt throws and
                        // lands in the outer catch.
                        readyLatch.await(20 * 1000, TimeUnit.MILLISECONDS);
                        Logger.info(PushDebugLog.tag + "countDown await 后");
                        Logger.info(PushDebugLog.tag + "post token to server start");

                        Map<String, String> setTokensParams = new HashMap<>();
                        setTokensParams.put("appId", pushAppId);
                        setTokensParams.put("token", deviceToken);
                        setTokensParams.put("type", "1");
                        // The push type is sent as its decimal string, e.g. 257 becomes "257".
                        setTokensParams.put("channels", feedbackPushType + "");

                        Map<String, String> channelTokenParams = new HashMap<>();
                        String xmToken = "";
                        String xmTokenLast = "";
                        String hwToken = "";
                        String hwTokenLast = "";
                        String gtToken = "";
                        String gtTokenLast = "";
                        String flymeToken = "";
                        String flymeTokenLast = "";
                        String oppoToken = "";
                        String oppoTokenLast = "";
                        String vivoToken = "";
                        String vivoTokenLast = "";
                        String mobToken = "";
                        String mobTokenLast = "";
                        String honorToken = "";
                        String honorTokenLast = "";
                        boolean tokenSame = false;

                        String alias = null;
                        boolean todaySetTokenHasReported = false;
                        // 把之前存储的别名，取出来
                        alias = sp.getString("alias", null);
                        long uploadTokenTime = -1;
                        // 1，sp 获取上一次上报的时机
                        uploadTokenTime = sp.getLong("channel_upload_time", uploadTokenTime);
                        // 2，判断是否为同一天
                        todaySetTokenHasReported = DateUtils.isToday(uploadTokenTime);
                        // 获取一个个 Token
                        xmToken = sp.getString("xm_token", "");
                        xmTokenLast = sp.getString("xm_token_last_v1", "");
                        hwToken = sp.getString("hw_token", "");
                        hwTokenLast = sp.getString("hw_token_last_v1", "");
                        gtToken = sp.getString("gt_token", "");
                        gtTokenLast = sp.getString("gt_token_last_v1", "");
                        flymeToken = sp.getString("flyme_token", "");
                        flymeTokenLast = sp.getString("flyme_token_last_v1", "");
                        oppoToken = sp.getString("oppo_token", "");
                        oppoTokenLast = sp.getString("oppo_token_last_v1", "");
                        vivoToken = sp.getString("vivo_token", "");
                        vivoTokenLast = sp.getString("vivo_token_last_v1", "");
                        mobToken = sp.getString("mob_token", "");
                        mobTokenLast = sp.getString("mob_token_last_v1", "");
                        honorToken = sp.getString("honor_token", "");
                        honorTokenLast = sp.getString("honor_token_last_v1", "");
                        Logger.info(PushDebugLog.tag
                                + "settokens , xiaomi = " + xmToken
                                + " , huawei = " + hwToken
                                + " , gettui = " + gtToken
                                + " , flyme = " + flymeToken
                                + " , oppo = " + oppoToken
                                + " , vivo = " + vivoToken
                                + " , mob = " + mobToken
                                + " , honor = " + honorToken
                                + " , alias = " + alias);
                        Logger.info(PushDebugLog.tag
                                + "settokens2 , xiaomi2 = " + xmTokenLast
                                + " , huawei2 = " + hwTokenLast
                                + " , gettui2 = " + gtTokenLast
                                + " , flyme2 = " + flymeTokenLast
                                + " , oppo2 = " + oppoTokenLast
                                + " , vivo2 = " + vivoTokenLast
                                + " , mob2 = " + mobTokenLast
                                + " , honor2 = " + honorTokenLast);
                        // Each current token is compared with the value saved after the last
                        // accepted upload; keys that were never written both read as "", so they
                        // count as equal.
                        final boolean xmTokenSame = xmTokenLast.equals(xmToken);
                        final boolean hwTokenSame = hwTokenLast.equals(hwToken);
                        final boolean gtTokenSame = gtTokenLast.equals(gtToken);
                        final boolean flymeTokenSame = flymeTokenLast.equals(flymeToken);
                        final boolean oppoTokenSame = oppoTokenLast.equals(oppoToken);
                        final boolean vivoTokenSame = vivoTokenLast.equals(vivoToken);
                        final boolean mobTokenSame = mobTokenLast.equals(mobToken);
                        final boolean honorTokenSame = honorTokenLast.equals(honorToken);
                        tokenSame = xmTokenSame && hwTokenSame && gtTokenSame &&
                                flymeTokenSame && oppoTokenSame && vivoTokenSame && mobTokenSame && honorTokenSame;
                        // The upload is skipped only when all three conditions hold: a success was
                        // recorded today, all eight tokens are unchanged, and debug mode is off.
                        if (todaySetTokenHasReported && tokenSame && !PushConstants.debugEnabled) {
                            // 如果，今天已经上一次上报；并且Token毫无变化；同时没有开启 debug 模式
                            Logger.info(PushDebugLog.tag + "所有通道token均相同，且当天 settoken 已经成功上报过一次，不再重复上报");
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        RomBrand deviceBrand = RomBrandDetector.getInstance();
                        Logger.infoFormat(PushDebugLog.tag + "romBrand = %s", deviceBrand);
                        // 有 token 的通道位标记
                        int validChannels = 0;
                        boolean xiaomiBlank = false;
                        boolean huaweiBlank = false;
                        // 当前小米 token 的判断和存储
                        if (TextUtils.isEmpty(xmToken)) {
                            xiaomiBlank = true;
                        } else {
                            validChannels |= 1;
                            // 优先当前 Client 自己的 alias
                            if (TextUtils.isEmpty(alias)) {
                                channelTokenParams.put("xiaomi", xmToken);
                            } else {
                                channelTokenParams.put("xiaomi", alias);
                            }
                        }
                        // A "pushTokenLose" event is reported only when the channel's token is
                        // empty and the detected ROM brand matches that channel. The "getui",
                        // "mob" and "honor" channels have no such check.
                        if (xiaomiBlank && deviceBrand == RomBrand.MIUI) {
                            PushLogger.reportEventPairs("pushTokenLose", "romBrand", "xiaomi",
                                    "aliasValue", alias, "xiaomiValue", xmToken);
                        }
                        if (TextUtils.isEmpty(hwToken)) {
                            huaweiBlank = true;
                        } else {
                            validChannels |= 0x100;
                            channelTokenParams.put("huawei", hwToken);
                        }
                        if (huaweiBlank && deviceBrand == RomBrand.EMUI) {
                            PushLogger.reportEventPairs("pushTokenLose", "romBrand", "huawei",
                                    "huaweiValue", hwToken);
                        }
                        boolean gtBlank = false;
                        if (TextUtils.isEmpty(gtToken)) {
                            gtBlank = true;
                        } else {
                            validChannels |= 0x1000;
                            if (TextUtils.isEmpty(alias)) {
                                channelTokenParams.put("getui", gtToken);
                            } else {
                                channelTokenParams.put("getui", alias);
                            }
                        }
                        boolean flymeBlank = false;
                        if (TextUtils.isEmpty(flymeToken)) {
                            flymeBlank = true;
                        } else {
                            validChannels |= 0x10000;
                            if (TextUtils.isEmpty(alias)) {
                                channelTokenParams.put("meizu", flymeToken);
                            } else {
                                channelTokenParams.put("meizu", alias);
                            }
                        }
                        if (flymeBlank && deviceBrand == RomBrand.MEIZU) {
                            PushLogger.reportEventPairs("pushTokenLose", "romBrand", "flyme",
                                    "flymeValue", flymeToken);
                        }
                        boolean oppoBlank = false;
                        if (TextUtils.isEmpty(oppoToken)) {
                            oppoBlank = true;
                        } else {
                            validChannels |= 0x100000;
                            channelTokenParams.put("oppo", oppoToken);
                        }
                        if (oppoBlank && deviceBrand == RomBrand.OPPO) {
                            PushLogger.reportEventPairs("pushTokenLose", "romBrand", "oppo", "oppoValue", oppoToken);
                        }
                        boolean vivoBlank = false;
                        if (TextUtils.isEmpty(vivoToken)) {
                            vivoBlank = true;
                        } else {
                            validChannels |= 0x1000000;
                            if (TextUtils.isEmpty(alias)) {
                                channelTokenParams.put("vivo", vivoToken);
                            } else {
                                channelTokenParams.put("vivo", alias);
                            }
                        }
                        if (vivoBlank && deviceBrand == RomBrand.VIVO) {
                            PushLogger.reportEventPairs("pushTokenLose", "romBrand", "vivo", "vivoValue",
                                    vivoToken, "aliasValue", alias);
                        }
                        boolean mobBlank = false;
                        if (TextUtils.isEmpty(mobToken)) {
                            mobBlank = true;
                        } else {
                            validChannels |= 0x10000000;
                            channelTokenParams.put("mob", mobToken);
                        }
                        boolean honorBlank = false;
                        if (TextUtils.isEmpty(honorToken)) {
                            honorBlank = true;
                        } else {
                            validChannels |= 2;
                            channelTokenParams.put("honor", honorToken);
                        }
                        // When all eight tokens are empty, the error is logged and the worker ends
                        // without posting or updating any stored value.
                        if (xiaomiBlank && huaweiBlank && gtBlank && flymeBlank
                                && oppoBlank && vivoBlank && mobBlank && honorBlank) {
                            // 如果所有通道的 token 均为 空，走到了上报，则报错
                            Logger.error(PushDebugLog.tag + "settoken执行异常，所有通道token均为空",
                                    new Exception("total tokens is empty"));
                            NBSRunnableInstrumentation.sufRunMethod(this);
                            return;
                        }
                        // Device fields go into the same map as the channel tokens, so they travel
                        // inside the nested channelTokenInfo JSON.
                        channelTokenParams.put("osName", PushUtils.getOsName());
                        channelTokenParams.put("osVersion", Build.VERSION.RELEASE);
                        channelTokenParams.put("brand", PushUtils.urlEncode(Build.BRAND));
                        channelTokenParams.put("model", PushUtils.urlEncode(Build.MODEL));

                        if (channelTokenParams.size() > 0) {
                            // channelTokenInfo holds a JSON string nested inside the request JSON,
                            // so postRequest sends it as an escaped string value, not as a nested
                            // object.
                            JSONObject jsonObject = new JSONObject(channelTokenParams);
                            setTokensParams.put("channelTokenInfo", jsonObject.toString());
                        }
                        // These two keys are added after channelTokenInfo was serialized, so they
                        // reach only the "settokens" analytics event, not the server request.
                        channelTokenParams.put("channels", feedbackPushType + "");
                        channelTokenParams.put("validChannels", validChannels + "");
                        PushLogger.reportEvent("settokens", channelTokenParams);
                        // 上报 token
                        for (int i = 0; i < 3; i++) {
                            String result = null;
                            result = postRequest(PushConstants.setTokensUrl, setTokensParams);
                            int respCode = parseIntField(result, "respCode");
                            if (respCode == 0) {
                                Logger.info(PushDebugLog.tag + "upload tokens success，tokens = " + result);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("xm_token_last_v1", xmToken);
                                editor.putString("hw_token_last_v1", hwToken);
                                editor.putString("gt_token_last_v1", gtToken);
                                editor.putString("flyme_token_last_v1", flymeToken);
                                editor.putString("oppo_token_last_v1", oppoToken);
                                editor.putString("vivo_token_last_v1", vivoToken);
                                editor.putString("mob_token_last_v1", mobToken);

                                editor.putString("honor_token_last_v1", honorToken);
                                // The value saved for the fallback below is the feedbackPushType
                                // passed in, not the validChannels mask built above.
                                editor.putInt("push_channel_last_v1", feedbackPushType);
                                editor.putLong("channel_upload_time", System.currentTimeMillis());
                                editor.apply();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                        }
                        // Reached only after all three attempts failed; no token or time is saved,
                        // so the next call will try the upload again.
                        PushLogger.logError("settokens 重试后依旧执行失败1", new Exception("retry max count 3 , rule rollback last"));
                        // When no previous value is stored, the default 0x10000000 sets only the
                        // bit tested for the mob client. A stored 0x101, for example, registers
                        // the clients tested with masks 1 and 0x100.
                        int retryValidFlag = PushUtils.getConfigInt(context, "push_channel_last_v1", 0x10000000);
                        // 异常情况下，跟缓存中上一次正确的相关
                        if ((retryValidFlag & 1) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.dortefen.ralsavex.push.xiaomi.XMPushClient",
                                    PushManager.pushConfig.miAppId, PushManager.pushConfig.miAppKey);
                        }
                        if ((retryValidFlag & 0x100) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.huawei.HWPushClient", "", "");
                        }
                        if ((retryValidFlag & 0x1000) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.getui.GTPushClient", "", "");
                        }
                        if ((retryValidFlag & 0x10000) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.flyme.FlymePushClient", "", "");
                        }
                        if ((retryValidFlag & 0x100000) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.oppo.OPPushClient",
                                    PushManager.pushConfig.oppoAppKey, PushManager.pushConfig.oppoAppSecret);
                        }
                        if ((retryValidFlag & 0x1000000) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.vivo.VIPushClient", "", "");
                        }
                        if ((retryValidFlag & 0x10000000) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.mob.MobPushClient",
                                    PushManager.pushConfig.mobAppId, PushManager.pushConfig.mobAppKey);
                        }
                        if ((retryValidFlag & 2) != 0) {
                            PushManager.registerClient(PushManager.appContext, "com.ralsavex.module.push.honor.ZZHonorPushClient", "", "");
                        }
                        // Reports the fallback together with the channel map, which also holds the
                        // channels and validChannels values.
                        PushLogger.reportEvent("settoken 重试后依旧执行失败2，使用上一次配置初始化 channel=" + retryValidFlag, channelTokenParams);
                    } catch (Exception e) {
                        PushLogger.logError("PushNetHelper#upload_tokens", e);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }).start();
        }
    }
}
