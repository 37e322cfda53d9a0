/*
 * Static entry point for router setup and for building RouteBus objects from links. init must run
 * first: it stores the application context that Navigator uses, loads lines into LineCenter and
 * auth rules into AuthCenter, and takes the base URL from the route table. fromUri handles http(s)
 * links by resolver match or by wrapping them under the base URL, unwraps in-app web links, and
 * otherwise hands the URI to RouteUriHelper. The inject methods copy Bundle values into
 * RouteParam-annotated fields by reflection, converting strings to numbers or booleans where
 * needed. The listener field is read directly by Navigator.
 */
package app.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.router.RouteListener;
import app.router.RouteResolver;
import app.router.ParseUtils;
import app.router.RouteTable;
import app.router.uri.RouteUriHelper;

import com.dortefen.log.Logger;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteAuth;
import com.ralsavex.zzrouter.vo.RouteBus;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RouteHelper {
    /**
     * Set by init; Navigator falls back to it when the caller gives no UI context, and compares
     * against it to decide on FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context appContext;
    /**
     * Taken from table.getGroup(); http(s) links that no resolver matches are encoded and appended
     * to it.
     */
    private static String baseUrl;

    /**
     * When null, both match methods return null and fromUri uses its fallbacks instead.
     */
    @Nullable
    private static RouteResolver matcher;

    /**
     * Package-visible so that Navigator can call it without a getter; null means no callbacks are
     * fired.
     */
    static RouteListener listener;

    private static void applyPushAnimation(@Nullable RouteBus routeBus, @Nullable Uri uri) {
        // Only copies navigationPushAnimated when the bus lacks it, so a value already on the bus
        // wins over the link.
        if (routeBus == null || uri == null) {
            return;
        }
        String navAnimated = uri.getQueryParameter("navigationPushAnimated");
        if (navAnimated != null) {
            routeBus.putStringIfAbsent("navigationPushAnimated", navAnimated);
        }
    }

    public static boolean hasKey(Bundle bundle, String key) {
        if (bundle == null) {
            return false;
        } else {
            try {
                // Any exception raised by the bundle is printed and treated as the key being
                // absent, so injection simply skips that field.
                return bundle.containsKey(key);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @NonNull
    public static RouteBus fromUri(@Nullable Uri uri) {
        RouteBus routeBus = null;
        Uri sourceUri = uri;

        if (uri != null) {
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                routeBus = matchRoute(uri);
                // Fallback path: with baseUrl B and link u, the bus is built from B followed by
                // RouteUriHelper.encodeUrl(u); with no baseUrl the bus stays null and the empty
                // bus is used.
                if (routeBus == null && baseUrl != null) {
                    String url = uri.toString();
                    if (Logger.isDebug()) {
                        Logger.debugFormat("%1$s getInstance() from HTTP PROTOCOL: %2$s", "[ZZRouter] ", url);
                    }
                    routeBus = RouteUriHelper.toRouteBus(Uri.parse(baseUrl + RouteUriHelper.encodeUrl(url)));
                }
            } else {
                if (Logger.isDebug()) {
                    Logger.debugFormat("%1$s getInstance() from SAMPLEAPP PROTOCOL: %2$s", "[ZZRouter] ", uri.toString());
                }
                Uri webSourceUri = null;
                // For an in-app web link the inner url parameter is resolved, with the outer link
                // passed as its source.
                if (isAppWebUrl(uri)) {
                    String webUrl = uri.getQueryParameter("url");
                    if (webUrl != null) {
                        webSourceUri = Uri.parse(webUrl);
                        routeBus = matchRouteWithSource(webSourceUri, uri);
                    }
                }
                // For non-http links the push-animation flag is read only from the inner web URL;
                // when there is no inner URL this is null and no flag is copied.
                sourceUri = webSourceUri;
                if (routeBus == null) {
                    routeBus = RouteUriHelper.toRouteBus(uri);
                }
            }
        }

        if (routeBus == null) {
            routeBus = new RouteBus();
            routeBus.setUri(uri);
        }
        applyPushAnimation(routeBus, sourceUri);
        return routeBus;
    }

    public static RouteBus fromUrl(@Nullable String url) {
        return fromUri(url == null ? null : Uri.parse(url));
    }

    @Deprecated
    @Nullable
    public static Intent buildIntent(Context context, Class targetActivity, RouteBus routeBus) {
        if (context == null || targetActivity == null) {
            return null;
        }

        Intent intent = new Intent(context, targetActivity);
        if (routeBus != null) {
            int flags = routeBus.getFlags();

            if (flags != 0) {
                intent.setFlags(flags);
            }

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtras(routeBus.getExtras());
        }

        return intent;
    }

    public static RouteBus restoreRouteBus(Bundle savedInstanceState) {
        // Reads back the copy that Navigator.navigate stores under this key; returns null for a
        // null state or a missing entry.
        return savedInstanceState == null ? null : (RouteBus) savedInstanceState.getParcelable("key_route_bus_instance");
    }

    public static void init(Context context, RouteTable table) {
        // The application context is stored first; context and table must be non-null.
        appContext = context.getApplicationContext();
        LineCenter.init(table.getLines());
        registerRoutes(table.getAuths());
        baseUrl = table.getGroup();
    }

    public static void registerRoutes(List<RouteAuth> routes) {
        AuthCenter.getInstance().init(routes);
    }

    private static boolean isAppWebUrl(@NonNull Uri uri) {
        // All three must hold: the scheme equals the literal here, the path contains "/web/", and
        // a url query parameter is present.
        if (!"ralsavex".equals(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        return path != null && path.contains("/web/") && uri.getQueryParameter("url") != null;
    }

    public static RouteBus newJumpBus() {
        RouteBus routeBus = new RouteBus();
        routeBus.setAction("jump");
        return routeBus;
    }

    public static void injectActivityParams(Activity currentActivity) {
        if (null != currentActivity && null != currentActivity.getIntent()) {
            injectParams(currentActivity, currentActivity.getIntent().getExtras());
        }
    }

    public static void injectFragmentParams(Fragment currentFragment) {
        if (null != currentFragment) {
            // A fragment with no arguments reads its host activity's intent extras instead;
            // otherwise it uses its arguments.
            if (currentFragment.getArguments() == null && currentFragment.getActivity() != null && currentFragment.getActivity().getIntent() != null) {
                injectParams(currentFragment, currentFragment.getActivity().getIntent().getExtras());
            } else {
                injectParams(currentFragment, currentFragment.getArguments());
            }
        }
    }

    public static void injectParams(Object object, Bundle bundle) {
        // The object's class must carry RouteParam itself, or nothing is injected. With checkSuper
        // set, superclasses are walked only while their package name equals the object's own
        // package, and only the annotated ones are injected; the first superclass from another
        // package ends the walk.
        if (null != object && null != bundle) {
            RouteParam classAnnotation = object.getClass().getAnnotation(RouteParam.class);
            if (null == classAnnotation) {
                return;
            }
            injectFields(object, object.getClass(), bundle);
            if (classAnnotation.checkSuper()) {
                String pkgName = object.getClass().getPackage().getName();
                Class current = object.getClass().getSuperclass();
                while (null != current && pkgName.equals(current.getPackage().getName())) {
                    if (current.getAnnotation(RouteParam.class) != null) {
                        injectFields(object, current, bundle);
                    }
                    current = current.getSuperclass();
                }
            }
        }
    }

    /**
     * 会递归注入父类中的参数，适用于Android Activity/Fragment的注入
     *
     * @param object 对象
     * @param bundle bundle参数
     */
    public static void injectParamsFromHierarchy(Object object, Bundle bundle) {
        // Unlike injectParams, no class-level annotation is needed, and every superclass is
        // scanned for annotated fields until the first one in an android. or androidx. package.
        if (null != object && null != bundle) {
            injectFields(object, object.getClass(), bundle);
            Class current = object.getClass().getSuperclass();
            while (null != current) {
                String pkgName = current.getPackage().getName();
                //遇到 android/androidx 系统类时不再向上处理
                if (pkgName.startsWith("androidx.") || pkgName.startsWith("android.")) {
                    return;
                } else {
                    injectFields(object, current, bundle);
                }
                current = current.getSuperclass();
            }
        }
    }

    /**
     * Scans only the fields declared on clazz itself; the bundle key is the annotation's name, or
     * the field name when that name is empty.
     */
    static void injectFields(Object object, Class<?> clazz, Bundle bundle) {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            RouteParam annotation = field.getAnnotation(RouteParam.class);
            if (null != annotation) {
                String key;
                if (TextUtils.isEmpty(annotation.name())) {
                    key = field.getName();
                } else {
                    key = annotation.name();
                }
                if (hasKey(bundle, key)) {
                    Class type = field.getType();
                    try {
                        field.setAccessible(true);
                        Object value = bundle.get(key);
                        // A key mapped to null leaves the field at its current value.
                        if (null == value) {
                            // pass
                        } else if (type == String.class) {
                            String stringValue = bundle.getString(key);
                            if (stringValue != null) {
                                field.set(object, stringValue);
                            }
                        } else if (type == Integer.class || type == int.class) {
                            Integer integerValue = null;
                            // Only the exact boxed type or a String parsed by ParseUtils is
                            // accepted, with no widening: an Integer 5 in the bundle leaves a long
                            // field unchanged.
                            if (value instanceof Integer) {
                                integerValue = (Integer) value;
                            } else if (value instanceof String) {
                                integerValue = ParseUtils.parseInteger((String) value);
                            }
                            if (null != integerValue) {
                                field.set(object, integerValue);
                            }
                        } else if (type == Long.class || type == long.class) {
                            Long longValue = null;
                            if (value instanceof Long) {
                                longValue = (Long) value;
                            } else if (value instanceof String) {
                                longValue = ParseUtils.parseLong((String) value);
                            }
                            if (null != longValue) {
                                field.set(object, longValue);
                            }
                        } else if (type == Float.class || type == float.class) {
                            Float floatValue = null;
                            if (value instanceof Float) {
                                floatValue = (Float) value;
                            } else if (value instanceof String) {
                                floatValue = ParseUtils.parseFloat((String) value);
                            }
                            if (null != floatValue) {
                                field.set(object, floatValue);
                            }
                        } else if (type == Double.class || type == double.class) {
                            Double doubleValue = null;
                            if (value instanceof Double) {
                                doubleValue = (Double) value;
                            } else if (value instanceof String) {
                                doubleValue = ParseUtils.parseDouble((String) value);
                            }
                            if (null != doubleValue) {
                                field.set(object, doubleValue);
                            }
                        } else if (type == Boolean.class || type == boolean.class) {
                            Boolean booleanValue = null;
                            if (value instanceof Boolean) {
                                booleanValue = (Boolean) value;
                            } else if (value instanceof String) {
                                booleanValue = ParseUtils.parseBoolean((String) value);
                            }
                            if (null != booleanValue) {
                                field.set(object, booleanValue);
                            }
                        } else if (Parcelable.class.isAssignableFrom(type)) {
                            Parcelable parcelable = bundle.getParcelable(key);
                            if (parcelable != null) {
                                field.set(object, parcelable);
                            }
                        } else if (Serializable.class.isAssignableFrom(type)) {
                            Serializable serializable = bundle.getSerializable(key);
                            if (serializable != null) {
                                field.set(object, serializable);
                            }
                        }
                    } catch (Exception e) {
                        // The try is inside the loop, so a failure on one field is printed and the
                        // remaining fields are still injected.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Nullable
    private static RouteBus matchRoute(@NonNull Uri uri) {
        return matchRouteWithSource(uri, null);
    }

    @Nullable
    private static RouteBus matchRouteWithSource(@NonNull Uri uri, @Nullable Uri sourceUri) {
        return matcher != null ? matcher.resolve(uri, sourceUri) : null;
    }

    public static void setListener(RouteListener routeListener) {
        // Replaces any earlier listener; passing null turns off all of Navigator's listener
        // callbacks.
        RouteHelper.listener = routeListener;
    }
}
