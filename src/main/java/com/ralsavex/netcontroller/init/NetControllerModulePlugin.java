package com.ralsavex.netcontroller.init;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;
import com.ralsavex.module.network.retrofitzz.RetrofitManager;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.entity.ReqMethod;
import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;
import com.ralsavex.netcontroller.interfaces.IRequestDefinerImpl;
import com.ralsavex.netcontroller.interfaces.ITypeableRequestDefiner;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import app.config.Config;
import app.config.ConfigListener;
import network.init.NetworkInitializerChain;
import network.retrofit.config.RetrofitConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets up the client that form requests go through and sends them. Answers are
 * {respCode, errMsg, respData}: respCode 0 is success, any other code a fail.
 */
public class NetControllerModulePlugin {

    private static volatile OkHttpClient client;
    private static volatile Gson gson = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final NetworkInitializerChain chain;
    private final RetrofitConfig retrofitConfig;

    public NetControllerModulePlugin(NetworkInitializerChain chain, RetrofitConfig retrofitConfig) {
        this.chain = chain;
        this.retrofitConfig = retrofitConfig;
    }

    /** Builds the shared client from the initializer chain and reports success to listener. */
    public void init(Config config, ConfigListener listener) {
        OkHttpClient base = retrofitConfig != null ? retrofitConfig.getOkHttpClient() : null;
        OkHttpClient.Builder builder = base != null ? base.newBuilder() : new OkHttpClient.Builder();
        if (chain != null) {
            for (IInitNetwork initializer : chain.getInitializers()) {
                initializer.init(builder);
            }
        }
        client = builder.build();
        if (retrofitConfig != null && retrofitConfig.getGson() != null) {
            gson = retrofitConfig.getGson();
        }
        RetrofitManager.init(retrofitConfig);
        if (listener != null) {
            listener.onInitialized(true);
        }
    }

    /** The shared client (a plain one until init has run). */
    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (NetControllerModulePlugin.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }

    /** Sends the entity's request and hands the answer to caller on the main thread. */
    public static <T> void execute(final IRequestDefinerImpl definer, final FormRequestEntity entity,
                                   final ICancellable cancellable, final IReqWithEntityCaller<T> caller) {
        if (cancellable != null && cancellable.isCancel()) {
            return;
        }
        final Request request;
        try {
            request = buildRequest(entity);
        } catch (RuntimeException e) {
            deliverError(cancellable, caller, entity, new ReqError(ReqError.CODE_NETWORK, "bad request: " + e.getMessage(), e));
            return;
        }
        final Type type = responseType(definer, caller);
        final Call call = getClient().newCall(request);
        if (cancellable != null) {
            cancellable.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (cancellable != null) {
                    cancellable.remove(c);
                }
                deliverError(cancellable, caller, entity, new ReqError(ReqError.CODE_NETWORK, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (cancellable != null) {
                    cancellable.remove(c);
                }
                String body = null;
                try {
                    if (!response.isSuccessful()) {
                        deliverError(cancellable, caller, entity, new ReqError(response.code(), "HTTP " + response.code(), null));
                        return;
                    }
                    body = response.body() != null ? response.body().string() : "";
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    int respCode = json.has("respCode") && !json.get("respCode").isJsonNull() ? json.get("respCode").getAsInt() : -1;
                    if (respCode != 0) {
                        String msg = json.has("errMsg") && !json.get("errMsg").isJsonNull() ? json.get("errMsg").getAsString() : null;
                        deliverFail(cancellable, caller, entity, new ResponseErrorEntity(respCode, msg, body));
                        return;
                    }
                    T data = null;
                    JsonElement respData = json.get("respData");
                    if (!definer.ignoreRespData() && respData != null && !respData.isJsonNull()) {
                        data = parse(respData, type);
                    }
                    deliverSuccess(cancellable, caller, entity, data);
                } catch (Exception e) {
                    deliverError(cancellable, caller, entity, new ReqError(ReqError.CODE_PARSE, "bad response: " + e.getMessage(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Request buildRequest(FormRequestEntity entity) {
        Map<String, String> params = entity.getBody();
        if (entity.getMethod() == ReqMethod.GET) {
            HttpUrl.Builder url = HttpUrl.get(entity.getUrl()).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            return new Request.Builder().url(url.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(entity.getUrl()).post(form.build()).build();
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement respData, Type type) {
        if (type == String.class) {
            return (T) (respData.isJsonPrimitive() ? respData.getAsString() : respData.toString());
        }
        return gson.fromJson(respData, type);
    }

    /** The T of the caller's IReqWithEntityCaller&lt;T&gt;, else of the definer's ITypeableRequestDefiner&lt;T&gt;. */
    static Type responseType(IRequestDefinerImpl definer, IReqWithEntityCaller<?> caller) {
        Type t = caller == null ? null : typeArgument(caller.getClass(), IReqWithEntityCaller.class);
        if (t == null || t == Object.class) {
            Type fromDefiner = typeArgument(definer.getClass(), ITypeableRequestDefiner.class);
            if (fromDefiner != null) {
                t = fromDefiner;
            }
        }
        return t == null ? Object.class : t;
    }

    private static Type typeArgument(Class<?> cls, Class<?> generic) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type i : c.getGenericInterfaces()) {
                Type found = argOf(i, generic);
                if (found != null) {
                    return found;
                }
            }
            Type found = argOf(c.getGenericSuperclass(), generic);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Type argOf(Type t, Class<?> generic) {
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == generic) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
        }
        return null;
    }

    private static <T> void deliverSuccess(final ICancellable cancellable, final IReqWithEntityCaller<T> caller,
                                           final FormRequestEntity entity, final T data) {
        post(cancellable, caller, new Runnable() {
            @Override
            public void run() {
                caller.onSuccess(data, entity);
            }
        });
    }

    private static void deliverFail(final ICancellable cancellable, final IReqWithEntityCaller<?> caller,
                                    final FormRequestEntity entity, final ResponseErrorEntity error) {
        post(cancellable, caller, new Runnable() {
            @Override
            public void run() {
                caller.onFail(error, entity);
            }
        });
    }

    private static void deliverError(final ICancellable cancellable, final IReqWithEntityCaller<?> caller,
                                     final FormRequestEntity entity, final ReqError error) {
        post(cancellable, caller, new Runnable() {
            @Override
            public void run() {
                caller.onError(error, entity);
            }
        });
    }

    private static void post(final ICancellable cancellable, IReqWithEntityCaller<?> caller, final Runnable r) {
        if (caller == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cancellable == null || !cancellable.isCancel()) {
                    r.run();
                }
            }
        });
    }
}
