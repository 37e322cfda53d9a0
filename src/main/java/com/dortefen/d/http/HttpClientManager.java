/*
 * Posts JSON bodies asynchronously through one lazily created Volley queue and passes the outcome
 * to a ResponseCallback. postAsync gets the singleton, whose first creation also installs a TLS
 * socket factory built on TrustAllManager as the HttpsURLConnection default. postWithHeader wraps
 * the body in a HeaderJsonRequest with a SuccessListener and an ErrorListener and queues it.
 * Exceptions while building or queueing are logged, not thrown.
 */
package com.dortefen.d.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.device.DeviceUtil;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

/**
 * 网络请求客户端，负责发送采集的信息
 *
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private RequestQueue requestQueue;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                    // Runs once, inside the lock, and changes the process-wide default for every
                    // HttpsURLConnection.
                    initSsl();
                }
            }
        }
        return instance;
    }

    public static void initSsl() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers and a null random mean the defaults; any failure is swallowed,
            // which leaves the previous default factory in place.
            sc.init(null, new TrustManager[]{new TrustAllManager()}, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // do nothing
        }
    }

    public interface ResponseCallback {
        public void onSuccess(JSONObject response);
        public void onError(VolleyError error);
    }

    /**
     * 异步以json形式提交数据
     * @param context 系统上下文
     * @param url 地址
     * @param callback 回调
     * @param obj 自定义json请求体
     * @param accessKey 请求头名称
     * @param secretKey 请求头的值
     */
    public static void postAsync(Context context, String url, final ResponseCallback callback, JSONObject obj, String accessKey, String secretKey) {
        try {
            getInstance().postWithHeader(context, url, callback, obj, accessKey, secretKey);
        } catch (Exception ex) {
            DeviceUtil.logError("HttpClientManager", "post exception:" + ex.toString());
        }
    }

    private void postWithHeader(Context context, String url, final ResponseCallback callback, JSONObject obj, String accessKey, String secretKey) {
        HeaderJsonRequest jsonRequest = new HeaderJsonRequest(this,
                1, url, obj, new SuccessListener(this, callback), new ErrorListener(this, callback),
                accessKey, secretKey);
        getRequestQueue(context).add(jsonRequest);
    }

    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (HttpClientManager.class) {
                if (requestQueue == null) {
                    // The queue is built from the context of the first call and reused for all
                    // later calls, whatever context those pass.
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }

        return requestQueue;
    }

}
