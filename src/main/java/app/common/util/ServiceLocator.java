/*
 * Static registry that hands out shared utility instances. During class initialization, each
 * utility interface's Class is mapped to one implementation. On devices above API level M,
 * wrapService replaces that implementation with a dynamic proxy that forwards every call.
 * getService reads the map, and the typed getters delegate to it after checking PatchProxy. The
 * two PrefsUtil instances live in their own fields instead of the map. The long run of short
 * accessors below returns fields of AppHolder or UtilsRegistry directly, with many names sharing
 * one object.
 */
package app.common.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.util.interf.AppEnvironmentUtil;
import com.ralsavex.util.interf.BitmapUtil;
import com.ralsavex.util.interf.BridgeUtil;
import com.ralsavex.util.interf.CollectionUtil;
import com.ralsavex.util.interf.DeviceIdUtil;
import com.ralsavex.util.interf.DisplayUtil;
import com.ralsavex.util.interf.DrawableResUtil;
import com.ralsavex.util.interf.ErrorReportUtil;
import com.ralsavex.util.interf.JsonUtil;
import com.ralsavex.util.interf.JsonUtil2;
import com.ralsavex.util.interf.KeyboardUtil;
import com.ralsavex.util.interf.NoopUtil;
import com.ralsavex.util.interf.PlaceHolderUtil;
import com.ralsavex.util.interf.PlatformUtil;
import com.ralsavex.util.interf.PrefsUtil;
import com.ralsavex.util.interf.PriceUtil;
import com.ralsavex.util.interf.ThreadCheckUtil;
import com.ralsavex.util.interf.UrlUtil;
import com.ralsavex.util.interf.ValueParseUtil;

import app.lib.util.AppHolder;
import app.lib.util.AppKit;
import app.lib.util.ListKit;
import app.lib.util.ParseKit;
import app.lib.util.PrefsKit;
import app.lib.util.StringKit;
import app.lib.util.UrlKit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 本类为了全局使用，链式使用所有的自建工具类，采用{@link InvocationHandler}拦截器方式获取工具类实例
 */
@Deprecated
public class ServiceLocator {
    /**
     * Redirect target passed to PatchProxy.proxy by the static methods here; whenever the hook
     * reports a call as supported, its result is returned in place of the normal lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These interface keys are declared above serviceMap and the static block. Static initializers
     * run in textual order, so the keys are already set when the block uses them.
     */
    private static final Class<AppEnvironmentUtil> appEnvironmentUtilClass = AppEnvironmentUtil.class;
    private static final Class<ErrorReportUtil> errorReportUtilClass = ErrorReportUtil.class;
    private static final Class<DrawableResUtil> drawableResUtilClass = DrawableResUtil.class;
    private static final Class<JsonUtil2> jsonUtil2Class = JsonUtil2.class;
    private static final Class<BitmapUtil> bitmapUtilClass = BitmapUtil.class;
    private static final Class<ValueParseUtil> valueParseUtilClass = ValueParseUtil.class;
    private static final Class<PlatformUtil> platformUtilClass = PlatformUtil.class;
    /**
     * PrefsStore built with true and with false. Neither is put into serviceMap or wrapped in a
     * proxy, so getService(PrefsUtil.class) finds nothing. Only getTrueInstance and
     * getFalseInstance return them.
     */
    private static final PrefsUtil trueInstance = new PrefsStore(true);
    private static final PrefsUtil falseInstance = new PrefsStore(false);
    private static final Class<DeviceIdUtil> deviceIdUtilClass = DeviceIdUtil.class;
    private static final Class<PlaceHolderUtil> placeHolderUtilClass = PlaceHolderUtil.class;
    private static final Class<KeyboardUtil> keyboardUtilClass = KeyboardUtil.class;
    private static final Class<DisplayUtil> displayUtilClass = DisplayUtil.class;
    private static final Class<UrlUtil> urlUtilClass = UrlUtil.class;
    private static final Class<ThreadCheckUtil> threadCheckUtilClass = ThreadCheckUtil.class;
    private static final Class<PriceUtil> priceUtilClass = PriceUtil.class;
    private static final Class<CollectionUtil> collectionUtilClass = CollectionUtil.class;
    private static final Class<JsonUtil> jsonUtilClass = JsonUtil.class;
    private static final Class<NoopUtil> noopUtilClass = NoopUtil.class;
    private static final Class<BridgeUtil> bridgeUtilClass = BridgeUtil.class;
    /**
     * Keyed by the exact interface Class object. This field must stay declared before the static
     * block, because a map initialized after the block would still be null when the block calls
     * put. Only the static block writes to it.
     */
    private static HashMap<Class, Object> serviceMap = new HashMap<>();

    static {
        // Runs once, when the class is first initialized. The empty init() or any other static
        // access triggers it. Each value is whatever wrapService returns: a proxy or the plain
        // implementation, depending on API level.
        serviceMap.put(appEnvironmentUtilClass, wrapService(appEnvironmentUtilClass, new AppEnvironment()));
        serviceMap.put(errorReportUtilClass, wrapService(errorReportUtilClass, new BuglyErrorReporter()));
        serviceMap.put(drawableResUtilClass, wrapService(drawableResUtilClass, new DrawableRes2()));
        serviceMap.put(jsonUtil2Class, wrapService(jsonUtil2Class, new JsonHelper2()));
        serviceMap.put(bitmapUtilClass, wrapService(bitmapUtilClass, new BitmapSaver()));
        serviceMap.put(platformUtilClass, wrapService(platformUtilClass, new PlatformHelper()));
        serviceMap.put(deviceIdUtilClass, wrapService(deviceIdUtilClass, new DeviceIdentifier()));
        serviceMap.put(placeHolderUtilClass, wrapService(placeHolderUtilClass, new PlaceHolderListener()));
        serviceMap.put(keyboardUtilClass, wrapService(keyboardUtilClass, new KeyboardHelper()));
        serviceMap.put(displayUtilClass, wrapService(displayUtilClass, new DisplayHelper2()));
        serviceMap.put(urlUtilClass, wrapService(urlUtilClass, new UrlHelper()));
        serviceMap.put(threadCheckUtilClass, wrapService(threadCheckUtilClass, new WorkThreadChecker()));
        serviceMap.put(valueParseUtilClass, wrapService(valueParseUtilClass, new ValueParser()));
        serviceMap.put(priceUtilClass, wrapService(priceUtilClass, new PriceFormatter()));
        serviceMap.put(collectionUtilClass, wrapService(collectionUtilClass, new CollectionHelper()));
        serviceMap.put(jsonUtilClass, wrapService(jsonUtilClass, new JsonHelper()));
        // NoopUtil and BridgeUtil have no typed getter below; code reaches them only through
        // getService with their interface class.
        serviceMap.put(noopUtilClass, wrapService(noopUtilClass, new NoopHelper()));
        serviceMap.put(bridgeUtilClass, wrapService(bridgeUtilClass, new DefaultBridge()));
    }

    /**
     * 当前版本初始化无需初始化内容，仅作为初始化触发。
     */
    public static void init() {
    }

    /**
     * Same shape as each typed getter below: consult the hook, then look up the interface in
     * serviceMap. The return type is the interface because above API level M the stored object is
     * a proxy. A proxy cannot be cast to the implementing class.
     */
    public static ErrorReportUtil getErrorReportUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40484, new Class[0], ErrorReportUtil.class);
        if (result.isSupported) {
            return (ErrorReportUtil) result.result;
        }
        // Never null here, since every interface with a typed getter is registered in the static
        // block.
        return getService(errorReportUtilClass);
    }

    public static AppEnvironmentUtil getAppEnvironmentUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40483, new Class[0], AppEnvironmentUtil.class);
        if (result.isSupported) {
            return (AppEnvironmentUtil) result.result;
        }
        return getService(appEnvironmentUtilClass);
    }

    public static DrawableResUtil getDrawableResUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40485, new Class[0], DrawableResUtil.class);
        if (result.isSupported) {
            return (DrawableResUtil) result.result;
        }
        return getService(drawableResUtilClass);
    }

    public static BitmapUtil getBitmapUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40487, new Class[0], BitmapUtil.class);
        if (result.isSupported) {
            return (BitmapUtil) result.result;
        }
        return getService(bitmapUtilClass);
    }

    public static PlatformUtil getPlatformUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40489, new Class[0], PlatformUtil.class);
        if (result.isSupported) {
            return (PlatformUtil) result.result;
        }
        return getService(platformUtilClass);
    }

    public static DeviceIdUtil getDeviceIdUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40490, new Class[0], DeviceIdUtil.class);
        if (result.isSupported) {
            return (DeviceIdUtil) result.result;
        }
        return getService(deviceIdUtilClass);
    }

    public static PlaceHolderUtil getPlaceHolderUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40491, new Class[0], PlaceHolderUtil.class);
        if (result.isSupported) {
            return (PlaceHolderUtil) result.result;
        }
        return getService(placeHolderUtilClass);
    }

    /**
     * The key order in the static block has no effect; a HashMap lookup depends only on the Class
     * key.
     */
    public static JsonUtil getJsonUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40498, new Class[0], JsonUtil.class);
        if (result.isSupported) {
            return (JsonUtil) result.result;
        }
        return getService(jsonUtilClass);
    }

    public static KeyboardUtil getKeyboardUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40492, new Class[0], KeyboardUtil.class);
        if (result.isSupported) {
            return (KeyboardUtil) result.result;
        }
        return getService(keyboardUtilClass);
    }

    public static CollectionUtil getCollectionUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40497, new Class[0], CollectionUtil.class);
        if (result.isSupported) {
            return (CollectionUtil) result.result;
        }
        return getService(collectionUtilClass);
    }

    public static DisplayUtil getDisplayUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40493, new Class[0], DisplayUtil.class);
        if (result.isSupported) {
            return (DisplayUtil) result.result;
        }
        return getService(displayUtilClass);
    }

    public static ValueParseUtil getValueParseUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40488, new Class[0], ValueParseUtil.class);
        if (result.isSupported) {
            return (ValueParseUtil) result.result;
        }
        return getService(valueParseUtilClass);
    }

    public static PriceUtil getPriceUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40496, new Class[0], PriceUtil.class);
        if (result.isSupported) {
            return (PriceUtil) result.result;
        }
        return getService(priceUtilClass);
    }

    /**
     * 获取以 true 创建的实例
     */
    public static PrefsUtil getTrueInstance() {
        // Returns the same object on every call, with no hook check and no map lookup.
        return trueInstance;
    }

    /**
     * 获取以 false 创建的实例
     */
    public static PrefsUtil getFalseInstance() {
        // Counterpart of getTrueInstance, built with false; it is also created once during class
        // initialization.
        return falseInstance;
    }

    public static JsonUtil2 getJsonUtil2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40486, new Class[0], JsonUtil2.class);
        if (result.isSupported) {
            return (JsonUtil2) result.result;
        }
        return getService(jsonUtil2Class);
    }

    public static ThreadCheckUtil getThreadCheckUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40495, new Class[0], ThreadCheckUtil.class);
        if (result.isSupported) {
            return (ThreadCheckUtil) result.result;
        }
        return getService(threadCheckUtilClass);
    }

    public static UrlUtil getUrlUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40494, new Class[0], UrlUtil.class);
        if (result.isSupported) {
            return (UrlUtil) result.result;
        }
        return getService(urlUtilClass);
    }

    /**
     * Builds a java.lang.reflect.Proxy whose handler forwards each method to implementation.
     * wrapService uses it only when both arguments are non-null.
     */
    private static <T> T createLoggingProxy(final Class<T> interfaceClass, final T implementation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{interfaceClass, implementation}, null, changeQuickRedirect, true, 40503, new Class[]{Class.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The proxy implements only this one interface, so callers can use it solely through that
        // type.
        Class[] proxyInterfaces = {interfaceClass};

        // The interface must be visible from the implementation's class loader; otherwise
        // newProxyInstance throws IllegalArgumentException.
        return (T) Proxy.newProxyInstance(
                implementation.getClass().getClassLoader(),
                proxyInterfaces,
                new InvocationHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        PatchProxyResult invokeResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 40504, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (invokeResult.isSupported) {
                            return invokeResult.result;
                        }
                        // Every call is forwarded unchanged to the implementation, and nothing is
                        // logged here. Exceptions from the implementation reach the caller as
                        // originally thrown.
                        try {
                            // Proxy also sends equals, hashCode and toString through invoke, so
                            // those run on the implementation too. args is null for no-argument
                            // methods, which Method.invoke accepts.
                            return method.invoke(implementation, args);
                        } catch (InvocationTargetException e) {
                            // IllegalAccessException from Method.invoke is not caught here. Unless
                            // the interface method declares it, Proxy hands it to the caller
                            // wrapped in UndeclaredThrowableException.
                            throw e.getCause();
                        }
                    }
                }
        );
    }

    /**
     * Returns the static FileServer.INSTANCE field directly, outside serviceMap and without a hook
     * check.
     */
    public static FileServer getFileServer() {
        return FileServer.INSTANCE;
    }

    // The util helpers under the names callers use.
    public static com.ralsavex.module.coreutils.interf.FileUtils2 getFileUtil() {
        // getFileUtil and fileUtil both return UtilsRegistry.fileUtils, so either name gives the
        // same object.
        return app.util2.UtilsRegistry.fileUtils;
    }

    public static com.ralsavex.module.coreutils.interf.FileUtils2 fileUtil() {
        return app.util2.UtilsRegistry.fileUtils;
    }

    /**
     * From here on, each accessor only returns one AppHolder field (app, lists, string, parse,
     * prefs or url), with no hook and no map lookup. Methods with different names that read the
     * same field hand back the same reference.
     */
    public static AppKit app() {
        return AppHolder.app;
    }

    public static AppKit appInfo() {
        return AppHolder.app;
    }

    public static AppKit appUtil() {
        return AppHolder.app;
    }

    public static AppKit application() {
        return AppHolder.app;
    }

    /**
     * The field is read on every call and not cached here, so a later change to AppHolder.lists is
     * seen by every alias that returns it.
     */
    public static ListKit array() {
        return AppHolder.lists;
    }

    public static StringKit arrayUtil() {
        return AppHolder.string;
    }

    public static ListKit collectionUtil() {
        return AppHolder.lists;
    }

    public static ListKit collections() {
        return AppHolder.lists;
    }

    public static AppKit device() {
        return AppHolder.app;
    }

    public static AppKit deviceUtil() {
        return AppHolder.app;
    }

    public static AppKit dimen() {
        return AppHolder.app;
    }

    public static AppKit dimenUtil() {
        return AppHolder.app;
    }

    public static AppKit dimens() {
        return AppHolder.app;
    }

    public static AppKit dimension() {
        return AppHolder.app;
    }

    public static AppKit dimensionUtil() {
        return AppHolder.app;
    }

    public static AppKit display() {
        return AppHolder.app;
    }

    public static AppKit displayUtil() {
        return AppHolder.app;
    }

    public static AppKit getApp() {
        return AppHolder.app;
    }

    public static AppKit getAppEnv() {
        return AppHolder.app;
    }

    public static AppKit getAppHolder() {
        return AppHolder.app;
    }

    public static AppKit getAppInfo() {
        return AppHolder.app;
    }

    public static AppKit getAppUtil() {
        return AppHolder.app;
    }

    public static AppKit getAppUtils() {
        return AppHolder.app;
    }

    public static AppKit getApplication() {
        return AppHolder.app;
    }

    public static AppKit getApplicationHolder() {
        return AppHolder.app;
    }

    public static ListKit getArrayUtils() {
        return AppHolder.lists;
    }

    /**
     * Returns AppHolder.string, the same object as getStringUtil, strings and the other string
     * aliases.
     */
    public static StringKit getByteUtil() {
        return AppHolder.string;
    }

    public static StringKit getCollectionChecker() {
        return AppHolder.string;
    }

    public static StringKit getCollectionHelper() {
        return AppHolder.string;
    }

    public static ListKit getCollectionUtils() {
        return AppHolder.lists;
    }

    public static AppKit getColorProvider() {
        return AppHolder.app;
    }

    public static AppKit getContextProvider() {
        return AppHolder.app;
    }

    public static AppKit getDeviceInfo() {
        return AppHolder.app;
    }

    public static AppKit getDeviceUtil() {
        return AppHolder.app;
    }

    public static AppKit getDimenUtil() {
        return AppHolder.app;
    }

    public static AppKit getDimenUtils() {
        return AppHolder.app;
    }

    public static AppKit getDimensionUtil() {
        return AppHolder.app;
    }

    public static AppKit getDimensionUtils() {
        return AppHolder.app;
    }

    public static AppKit getDisplayHelper() {
        return AppHolder.app;
    }

    public static AppKit getDisplayUtils() {
        return AppHolder.app;
    }

    public static AppKit getInstance() {
        return AppHolder.app;
    }

    /**
     * getJsonParser, getJsonUtils, json, parse and the other aliases that return AppHolder.parse
     * all yield one shared object.
     */
    public static ParseKit getJsonParser() {
        return AppHolder.parse;
    }

    public static ParseKit getJsonUtils() {
        return AppHolder.parse;
    }

    public static ListKit getListHelper() {
        return AppHolder.lists;
    }

    public static ListKit getListUtil() {
        return AppHolder.lists;
    }

    public static ListKit getListUtils() {
        return AppHolder.lists;
    }

    public static AppKit getMathUtil() {
        return AppHolder.app;
    }

    public static AppKit getMathUtils() {
        return AppHolder.app;
    }

    public static AppKit getNetworkHelper() {
        return AppHolder.app;
    }

    public static AppKit getNetworkUtil() {
        return AppHolder.app;
    }

    public static ParseKit getNumberParser() {
        return AppHolder.parse;
    }

    public static ParseKit getNumberUtils() {
        return AppHolder.parse;
    }

    public static ParseKit getParseUtil() {
        return AppHolder.parse;
    }

    public static ParseKit getParseUtils() {
        return AppHolder.parse;
    }

    public static AppKit getPixelUtils() {
        return AppHolder.app;
    }

    public static ParseKit getPrefs() {
        return AppHolder.parse;
    }

    public static AppKit getResUtil() {
        return AppHolder.app;
    }

    public static AppKit getResourceHelper() {
        return AppHolder.app;
    }

    public static AppKit getResourceProvider() {
        return AppHolder.app;
    }

    public static AppKit getResourceUtil() {
        return AppHolder.app;
    }

    public static AppKit getResourceUtils() {
        return AppHolder.app;
    }

    public static AppKit getResources() {
        return AppHolder.app;
    }

    public static AppKit getScreen() {
        return AppHolder.app;
    }

    public static AppKit getDensityUtils() {
        return AppHolder.app;
    }

    public static AppKit getScreenInfo() {
        return AppHolder.app;
    }

    public static AppKit getScreenUtil() {
        return AppHolder.app;
    }

    public static AppKit getScreenUtils() {
        return AppHolder.app;
    }

    public static ListKit getSplitUtils() {
        return AppHolder.lists;
    }

    /**
     * getStorage, prefs, spUtil and storage all return AppHolder.prefs; none of them touch the
     * PrefsStore instances above.
     */
    public static PrefsKit getStorage() {
        return AppHolder.prefs;
    }

    public static StringKit getStringChecker() {
        return AppHolder.string;
    }

    public static StringKit getStringHelper() {
        return AppHolder.string;
    }

    public static AppKit getStringProvider() {
        return AppHolder.app;
    }

    public static StringKit getStringUtil() {
        return AppHolder.string;
    }

    public static StringKit getStringUtils() {
        return AppHolder.string;
    }

    public static StringKit getTextUtils() {
        return AppHolder.string;
    }

    /**
     * getUrlChecker and getUrlValidator return AppHolder.url, not the UrlUtil proxy that
     * getUrlUtil takes from serviceMap.
     */
    public static UrlKit getUrlChecker() {
        return AppHolder.url;
    }

    public static UrlKit getUrlValidator() {
        return AppHolder.url;
    }

    public static StringKit getValidator() {
        return AppHolder.string;
    }

    public static AppKit getValueConverter() {
        return AppHolder.app;
    }

    public static AppKit image() {
        return AppHolder.app;
    }

    public static StringKit instance() {
        return AppHolder.string;
    }

    /**
     * Same AppHolder.parse reference as getParseUtil and the other parse aliases.
     */
    public static ParseKit json() {
        return AppHolder.parse;
    }

    public static ParseKit jsonHelper() {
        return AppHolder.parse;
    }

    public static ParseKit jsonUtil() {
        return AppHolder.parse;
    }

    public static AppKit keyboard() {
        return AppHolder.app;
    }

    public static AppKit keyboards() {
        return AppHolder.app;
    }

    public static ListKit list() {
        return AppHolder.lists;
    }

    public static ListKit listUtil() {
        return AppHolder.lists;
    }

    public static ListKit lists() {
        return AppHolder.lists;
    }

    public static AppKit math() {
        return AppHolder.app;
    }

    public static AppKit mathUtil() {
        return AppHolder.app;
    }

    public static AppKit network() {
        return AppHolder.app;
    }

    public static ParseKit numberUtil() {
        return AppHolder.parse;
    }

    public static ParseKit numbers() {
        return AppHolder.parse;
    }

    public static ParseKit parse() {
        return AppHolder.parse;
    }

    public static ParseKit parseUtil() {
        return AppHolder.parse;
    }

    public static ParseKit parser() {
        return AppHolder.parse;
    }

    public static ParseKit parsers() {
        return AppHolder.parse;
    }

    public static AppKit preferences() {
        return AppHolder.app;
    }

    /**
     * Reads AppHolder.prefs at call time, like getStorage and storage.
     */
    public static PrefsKit prefs() {
        return AppHolder.prefs;
    }

    public static ParseKit price() {
        return AppHolder.parse;
    }

    public static AppKit resUtil() {
        return AppHolder.app;
    }

    public static AppKit resource() {
        return AppHolder.app;
    }

    public static AppKit resources() {
        return AppHolder.app;
    }

    public static AppKit screen() {
        return AppHolder.app;
    }

    public static AppKit screenUtil() {
        return AppHolder.app;
    }

    public static PrefsKit spUtil() {
        return AppHolder.prefs;
    }

    public static AppKit statusBar() {
        return AppHolder.app;
    }

    public static AppKit statusBarUtil() {
        return AppHolder.app;
    }

    public static PrefsKit storage() {
        return AppHolder.prefs;
    }

    public static StringKit string() {
        return AppHolder.string;
    }

    public static StringKit stringUtil() {
        return AppHolder.string;
    }

    public static StringKit strings() {
        return AppHolder.string;
    }

    /**
     * url, urlUtil, urlUtils and urls are four names for the same AppHolder.url field.
     */
    public static UrlKit url() {
        return AppHolder.url;
    }

    public static UrlKit urlUtil() {
        return AppHolder.url;
    }

    public static UrlKit urlUtils() {
        return AppHolder.url;
    }

    public static UrlKit urls() {
        return AppHolder.url;
    }


    /**
     * 获取T服务
     *
     * @param clz Class<T>
     * @param <T> Interface的子类
     * @return Service
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clz) {
        // Public entry point behind every typed getter; the hook check here runs in addition to
        // the getter's own check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clz}, null, changeQuickRedirect, true, 40501, new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null for any Class that was not registered. Because the lookup uses the exact
        // Class object, passing an implementation class or a sub-interface finds nothing.
        return (T) serviceMap.get(clz);
    }

    private static <T> T wrapService(Class<T> serviceClz, T service) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serviceClz, service}, null, changeQuickRedirect, true, 40502, new Class[]{Class.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A proxy is used only when SDK_INT is above M (23). For example, SDK_INT 23 stores the
        // implementation itself, while 24 stores a forwarding proxy.
        return isValidService(serviceClz, service)
                && Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                ? createLoggingProxy(serviceClz, service)
                : service;
    }

    private static <T> boolean isValidService(Class<T> serviceClz, T service) {
        // A null class or null service skips proxying, so wrapService returns the service
        // unchanged, even if it is null.
        return serviceClz != null && service != null;
    }

}
