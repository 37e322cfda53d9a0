package com.ralsavex.zzrouter.vo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.router.RouteErrorHandler;
import app.router.core.DefaultRouteNotifier;
import app.router.core.Navigator;
import app.router.core.RouteHelper;
import app.router.core.RouteInvoker;
import app.router.uri.RouteUriHelper;

import com.dortefen.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 路由操作线
 */
public class RouteBus extends RouteBase<RouteBus> implements Parcelable {

    /**
     * extras is not written by writeToParcel, so a bus rebuilt from a Parcel starts with empty
     * extras.
     */
    private transient Bundle extras;
    /**
     * Intent flags carried with the bus; setFlags replaces them, while addFlags ORs new bits into
     * them.
     */
    private int flags = 0;
    private int requestCode = 0;
    private int jumpSource = 1;
    /**
     * Both animations start at -1 and come back unchanged from getRawEnterAnim and getRawExitAnim;
     * the non-raw getters return 0 instead when navigationPushAnimated is "0".
     */
    private int enterAnim = -1;
    private int exitAnim = -1;
    private Uri uri;
    /**
     * Optional: notifyFailure and notifySuccess skip it when null. It is not written to a Parcel,
     * so a rebuilt bus has none.
     */
    private RouteErrorHandler callback;
    // 拦截器列表，不参与序列化
    private transient List<InvokeLine> interceptors;

    public RouteBus() {
        // Creates the empty Bundle, so getExtras can return a non-null value from the start.
        setExtras(null);
    }

    /**
     * 跟据类型做跳转
     */
    private void dispatch(Object pageContext) {
        // A Fragment yields its host Activity, which can be null when the fragment is detached.
        // Any other object, including a non-Activity Context or null, falls back to the
        // application context.
        Context contextObj = null;
        if (pageContext instanceof Fragment) {
            contextObj = ((Fragment) pageContext).getActivity();
        } else if (pageContext instanceof Activity) {
            contextObj = (Context) pageContext;
        }
        Context context = contextObj == null ? RouteHelper.appContext : contextObj;
        // Only type "jump" is dispatched, and the action then picks the handler. Navigator gets
        // the raw pageContext (Fragment, Activity or null), while RouteInvoker gets the resolved
        // Context. An unknown action reports -7 and any other type reports -3, the codes
        // describeError explains.
        if ("jump".equals(getType())) {
            switch (getAction()) {
                case "jump":
                    Navigator.getInstance().navigate(pageContext, this);
                    break;
                case "invoke":
                    RouteInvoker.getInstance().invoke(context, this);
                    break;
                default:
                    DefaultRouteNotifier.notifyFailure(context, this, -7);
                    break;
            }
        } else {
            DefaultRouteNotifier.notifyFailure(context, this, -3);
        }
    }

    /**
     * 往路由添加var参数
     *
     * @param k         var参数Key
     * @param v         var参数值
     * @param isEncoded 是否需要编码
     */

    private RouteBus putStringValue(String k, String v, boolean isEncoded) {
        if (extras == null) {
            extras = new Bundle();
        }
        // Every scalar putter comes here, so ints, longs and booleans are stored as strings:
        // putInt("page", 3) stores "3".
        extras.putString(k, isEncoded ? RouteUriHelper.encode(v) : v);
        return this;
    }

    /**
     * Jump error notify
     *
     * @param errorCode errorCode
     */
    public void notifyFailure(int errorCode) {
        // The log text, with describeError and toString, is built only when the logger accepts
        // that level; the callback is told whether or not logging is on.
        if (Logger.isLoggable(30)) {
            Logger.warn("[ZZRouter] Router Navigation Failed : " + errorCode + " - " + describeError(errorCode) + " " + toString());
        }
        if (callback != null) {
            callback.handleError(this, errorCode);
        }
    }

    /**
     * Jump success notify
     */
    public void notifySuccess() {
        if (Logger.isLoggable(10)) {
            Logger.debug("[ZZRouter] Router Navigation Success : " + toString());
        }
        if (callback != null) {
            callback.handleDone(this);
        }
    }

    /**
     * var参数setter( Integer版 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putInt(String k, int v) {
        return putStringValue(k, String.valueOf(v), false);
    }

    /**
     * var参数setter( Integer类型 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putBoxedInteger(String k, Integer v) {
        // A null boxed value is stored as "0" rather than leaving the key out, so
        // putBoxedInteger("n", null) stores "0". putBoxedBoolean likewise stores "false".
        return putStringValue(k, v == null ? "0" : String.valueOf(v), false);
    }

    /**
     * var参数setter( Long版 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putLong(String k, long v) {
        return putStringValue(k, String.valueOf(v), false);
    }

    /**
     * var参数setter( Long类型 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putBoxedLong(String k, Long v) {
        return putStringValue(k, v == null ? "0" : String.valueOf(v), false);
    }

    /**
     * var参数setter( String版 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putString(String k, String v) {
        return putStringValue(k, v, false);
    }

    /**
     * var参数setter( Boolean版 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putBoolean(String k, boolean v) {
        return putStringValue(k, String.valueOf(v), false);
    }

    /**
     * var参数setter( Boolean类型 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putBoxedBoolean(String k, Boolean v) {
        return putStringValue(k, v == null ? String.valueOf(false) : String.valueOf(v), false);
    }

    /**
     * var参数setter( Parcelable版 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putParcelable(String k, Parcelable v) {
        if (extras == null) {
            extras = new Bundle();
        }
        // A null value is dropped and the key is not added, unlike putString, which stores the
        // null.
        if (v != null) {
            extras.putParcelable(k, v);
        }
        return this;
    }

    public RouteBus putSerializable(String k, Serializable v) {
        if (extras == null) {
            extras = new Bundle();
        }
        if (v != null) {
            extras.putSerializable(k, v);
        }
        return this;
    }

    /**
     * var参数setter( 仅在Key不存在时写入 )
     *
     * @param k var参数Key
     * @param v var参数值
     */
    public RouteBus putStringIfAbsent(String k, String v) {
        // extras is never null after construction, so in practice only the key is checked. A key
        // already holding null counts as present and keeps its null.
        if (extras == null || !extras.containsKey(k)) {
            putString(k, v);
        }
        return this;
    }

    public RouteBus setCallback(RouteErrorHandler callback) {
        this.callback = callback;
        return this;
    }

    public RouteBus setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
        return this;
    }

    public RouteBus setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
        return this;
    }

    public RouteBus setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public RouteBus setJumpSource(int jumpSource) {
        this.jumpSource = jumpSource;
        return this;
    }

    /**
     * var参数setter( Bundle版 )
     *
     * @param var var参数Bundle
     */
    public RouteBus setExtras(Bundle var) {
        // Replaces rather than merges, because the old extras are discarded first. Integer, Long
        // and Boolean become strings through the boxed putters. Parcelable is tested before
        // Serializable, and a String falls to putSerializable. For example, {id=5, name="a"}
        // stores id as "5" and name as the object "a". Nulls and values of neither interface are
        // skipped.
        extras = new Bundle();
        if (var != null) {
            Set<String> keys = var.keySet();
            for (String k : keys) {
                Object value = var.get(k);
                if (value == null) {
                    continue;
                }
                if (value instanceof Integer) {
                    putBoxedInteger(k, (Integer) value);
                } else if (value instanceof Long) {
                    putBoxedLong(k, (Long) value);
                } else if (value instanceof Boolean) {
                    putBoxedBoolean(k, (Boolean) value);
                } else if (Parcelable.class.isAssignableFrom(value.getClass())) {
                    putParcelable(k, (Parcelable) value);
                } else if (Serializable.class.isAssignableFrom(value.getClass())) {
                    putSerializable(k, (Serializable) value);
                }
            }
        }
        return this;
    }

    public RouteBus setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBus setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public String getUrl() {
        return buildUrl();
    }

    public RouteBus addInterceptor(InvokeLine interceptor) {
        if (interceptor == null) {
            return this;
        }
        // Interceptors are kept in the order added, and the same one added twice is listed twice.
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Copies only the uri, flags, requestCode, jumpSource and the four path fields. Extras,
     * callback, animations, interceptors and extraPath are not copied.
     */
    public RouteBus copy() {
        RouteBus bus = new RouteBus();
        bus.setUri(uri);
        bus.setFlags(flags);
        bus.setRequestCode(requestCode);
        bus.setJumpSource(jumpSource);
        bus.type = type;
        bus.tradeLine = tradeLine;
        bus.pageType = pageType;
        bus.action = action;
        return bus;
    }

    public int getRawEnterAnim() {
        return enterAnim;
    }

    public int getEnterAnim() {
        // Reads the extra as a string. putInt("navigationPushAnimated", 0) disables the animation,
        // and so does an Integer 0 passed through setExtras, which converts it to "0".
        if ("0".equals(getExtras().getString("navigationPushAnimated"))) {
            Logger.debug("[ZZRouter] RouteBus disable enterAnimation");
            return 0;
        } else {
            return getRawEnterAnim();
        }
    }

    public int getRawExitAnim() {
        return exitAnim;
    }

    public int getExitAnim() {
        if ("0".equals(getExtras().getString("navigationPushAnimated"))) {
            Logger.debug("[ZZRouter] RouteBus disable exitAnimation");
            return 0;
        } else {
            return getRawExitAnim();
        }
    }

    public int getFlags() {
        return flags;
    }

    public List<InvokeLine> getInterceptors() {
        return interceptors;
    }

    public int getJumpSource() {
        return jumpSource;
    }

    /**
     * Returns the live Bundle, not a copy, so writes to it change what buildUrl and the jump see.
     */
    @NonNull
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return super.toString()
                + " " + getUrl()
                + " requestCode=" + requestCode
                + " intentFlags=" + flags
                + " callback=" + callback
                + " jumpSource=" + jumpSource;
    }

    /**
     * 以下为Getter方法
     */
    public int getRequestCode() {
        return requestCode;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * 组装uri
     */
    @NonNull
    public String buildUrl() {
        // A set uri wins outright; in that case the path fields and extras are ignored.
        if (uri != null) {
            return uri.toString();
        }

        final String scheme = "shopapp";

        StringBuilder uri = new StringBuilder();
        uri.append(scheme);
        uri.append("://");
        uri.append(type);
        uri.append('/');
        uri.append(tradeLine);
        uri.append('/');
        uri.append(pageType);
        uri.append('/');
        uri.append(action);
        if (extraPath != null) {
            uri.append('/');
            uri.append(extraPath);
        }

        if (extras != null) {
            Set<String> queryKeys = extras.keySet();
            // The '?' goes in whenever any key exists, and each pair ends with '&'. The final
            // deleteCharAt drops the last '&', or drops the '?' itself when key_route_bus_instance
            // is the only key.
            if (queryKeys != null && queryKeys.size() > 0) {
                uri.append('?');
                for (String key : queryKeys) {
                    if ("key_route_bus_instance".equals(key)) {
                        continue;
                    }

                    try {
                        uri.append(RouteUriHelper.encode(key));
                        uri.append('=');
                        // Values go through String.valueOf, so Parcelable or Serializable extras
                        // appear as their toString text.
                        uri.append(RouteUriHelper.encode(String.valueOf(extras.get(key))));
                        uri.append("&");
                    } catch (Exception e) {
                        Logger.error("zzrouter toFormatStringException", e);
                    }
                }
                if (uri.length() > 0) {
                    uri.deleteCharAt(uri.length() - 1);
                }
            }
        }

        return uri.toString();
    }

    private String describeError(int errorCode) {
        // Codes without a case here, including any positive code, give "unknown".
        switch (errorCode) {
            case -2:
                return "找不到指定路径，请检查 Route 注解是否配置成功";
            case -6:
                return "没有找到至指定的InvokeLine，请看看调用处的配置";
            case -4:
                return "IRouteJumper 接口实现有问题，请检查";
            case -1:
                return "权限禁止，请查看权限配置文件";
            case -7:
                return "统跳协议中的action取值非法";
            case -3:
                return "非法协议";
        }
        return "unknown";
    }

    /**
     * 以下为Parcelable实现代码
     */

    public static final Creator<RouteBus> CREATOR = new Creator<RouteBus>() {
        public RouteBus createFromParcel(Parcel in) {
            return new RouteBus(in);
        }

        public RouteBus[] newArray(int size) {
            return new RouteBus[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(uri, flags);
        // this.flags is the intent-flags field; the bare flags is the Parcelable write-flags
        // parameter passed to writeParcelable above.
        out.writeInt(this.flags);
        out.writeInt(requestCode);
        out.writeInt(jumpSource);
        out.writeInt(enterAnim);
        out.writeInt(exitAnim);
    }

    /**
     * setExtras is called here too, as in the no-arg constructor, since extras are not parcelled.
     */
    public RouteBus(Parcel in) {
        // Reads in exactly the order writeToParcel writes. The RouteBase path fields, callback and
        // interceptors are not restored here.
        uri = in.readParcelable(Uri.class.getClassLoader());
        flags = in.readInt();
        requestCode = in.readInt();
        jumpSource = in.readInt();
        enterAnim = in.readInt();
        exitAnim = in.readInt();
        setExtras(null);
    }

    /**
     * Jump with the application context.
     */
    @Deprecated
    public void jump() {
        // With null, dispatch uses the application context for invoke routes, and Navigator
        // receives null as the page.
        dispatch(null);
    }

    public void jumpWithContext(Context context) {
        dispatch(context);
    }

    public void jumpWithFragment(Fragment fragment) {
        dispatch(fragment);
    }

    // The same extras and jumps under the names callers use.

    public RouteBus setParam(String k, String v) {
        return putString(k, v);
    }

    public RouteBus putParam(String k, String v) {
        return putString(k, v);
    }

    public RouteBus withParam(String k, String v) {
        return putString(k, v);
    }

    public RouteBus withString(String k, String v) {
        return putString(k, v);
    }

    public RouteBus withInt(String k, int v) {
        return putInt(k, v);
    }

    public RouteBus with(Bundle extras) {
        return setExtras(extras);
    }

    public RouteBus requestCode(int requestCode) {
        return setRequestCode(requestCode);
    }

    public RouteBus addFlags(int flags) {
        // Keeps earlier bits, unlike setFlags: flags 0x1 followed by addFlags(0x4) gives 0x5.
        return setFlags(getFlags() | flags);
    }

    public Bundle getBundle() {
        return getExtras();
    }

    public void navigate(Context context) {
        // An Application or Service context is not an Activity, so dispatch uses
        // RouteHelper.appContext for invoke routes, while Navigator still gets the object passed
        // here.
        dispatch(context);
    }

    public void navigate(Fragment fragment) {
        dispatch(fragment);
    }

    public void navigateFromFragment(Fragment fragment) {
        dispatch(fragment);
    }

    /** Jumps from the fragment; a request code set before comes back to it. */
    public void navigateForResult(Fragment fragment) {
        // Same path as navigate(Fragment); requestCode must be set before this call for the bus to
        // carry it.
        dispatch(fragment);
    }

    public void start(Context context) {
        dispatch(context);
    }

    public void start(Fragment fragment) {
        dispatch(fragment);
    }

    public void launch(Context context) {
        dispatch(context);
    }

    public void open(Context context) {
        dispatch(context);
    }

    public void openWith(Context context) {
        dispatch(context);
    }

    public void withContext(Context context) {
        dispatch(context);
    }

    public void jumpTo(Context context) {
        dispatch(context);
    }

    public void fromFragment(Fragment fragment) {
        dispatch(fragment);
    }

    public void openFrom(Fragment fragment) {
        dispatch(fragment);
    }

    /** Jumps with the application context. */
    public void open() {
        // Takes the same path as the deprecated jump().
        dispatch(null);
    }
}
