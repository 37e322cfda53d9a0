/*
 * Holds the shared helper instances as interface fields, which are implicitly public static final.
 * Each field is created once when the interface is initialized, and all callers share it. Reading
 * any field initializes all of them, so the first access also runs AsyncExecutor's static setup.
 * The first block creates one instance per helper contract. The later blocks are aliases that
 * refer to those same objects, so anything a helper caches is seen through every name. Helpers in
 * this package also reach each other through these fields.
 */
package app.util2;

import app.lib.util.AppKit;
import app.lib.util.ParseKit;
import app.lifecycle.ActivityLifecycleDispatcher;

import com.ralsavex.module.coreutils.interf.BitmapConverter;
import com.ralsavex.module.coreutils.interf.CollectionUtils;
import com.ralsavex.module.coreutils.interf.FileUtils2;
import com.ralsavex.module.coreutils.interf.InputViewHelper;
import com.ralsavex.module.coreutils.interf.IntentExtras;
import com.ralsavex.module.coreutils.interf.LegacyMarker;
import com.ralsavex.module.coreutils.interf.ModuleInitializer;
import com.ralsavex.module.coreutils.interf.NetworkInfo2;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.coreutils.interf.QueryStringBuilder;
import com.ralsavex.module.coreutils.interf.ResourceProvider;
import com.ralsavex.module.coreutils.interf.SettingsReader;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.module.coreutils.interf.StatusChecker;
import com.ralsavex.module.coreutils.interf.StringHandler;
import com.ralsavex.module.coreutils.interf.TextViewStyler;
import com.ralsavex.module.coreutils.interf.TimeFormatter;
import com.ralsavex.module.coreutils.interf.ToastChecker;
import com.ralsavex.module.coreutils.interf.UrlBuilder;
import com.ralsavex.module.coreutils.interf.ValueConverter;

/**
 * 工具实例注册类
 */
public interface UtilsRegistry {
	/**
	 * StringUtils2.copyToClipboard takes its Context from this field.
	 */
	ResourceProvider resourceProvider = new AppInfo2();

	/**
	 * StringUtils2.md5Hex uses this instance to hex-encode its digest.
	 */
	CollectionUtils collectionUtils = new CollectionUtil();

	/**
	 * 字符串工具类
	 */
	com.ralsavex.module.coreutils.interf.StringUtils2 stringUtils = new StringUtils2();

	BitmapConverter bitmapConverter = new BitmapUtil();

	TimeFormatter timeFormatter = new DateUtil();

	NetworkInfo2 networkInfo = new DeviceInfoProvider();

	FileUtils2 fileUtils = new FileUtil();

	InputViewHelper inputViewHelper = new InputMethodHelperImpl();

	ValueConverter valueConverter = new RandomUtilImpl();

	/**
	 * URL工具类
	 */
	UrlBuilder urlUtils = new UrlUtils();

	/**
	 * 线程池执行器
	 */
	@Deprecated
	LegacyMarker asyncExecutor = new AsyncExecutor();

	SettingsReader settingsReader = new ParseUtilImpl();

	QueryStringBuilder queryStringBuilder = new MapJsonFormatterImpl();

	IntentExtras intentExtras = new IntentHelperImpl();

	StringHandler stringHandler = new ClipboardUtil();

	/**
	 * prefsEditor and globalPrefsEditor are two separate PrefsStore instances that differ only in
	 * the constructor flag. All the preference aliases below point at prefsEditor.
	 */
	PreferenceEditor prefsEditor = new PrefsStore(true);

	PreferenceEditor globalPrefsEditor = new PrefsStore(false);

	StatusChecker statusChecker = new RomUtilImpl();

	ToastChecker toastChecker = new ContextToastChecker();

	StatusBarController statusBarController = new StatusBarHelper();

	ModuleInitializer moduleInitializer = new ActivityLifecycleDispatcher();

	/**
	 * TextView字重扩展类
	 */
	TextViewStyler fontWeightHelper = new FontWeightHelper();

	// The same helpers under the other names callers use.
	AppKit appKit = new AppKit();
	/**
	 * There is a single ParseKit instance, shared by all the ParseKit aliases below.
	 */
	ParseKit parseKit = new ParseKit();

	/**
	 * Every name in this block refers to the one appKit object, so adding a name creates no new
	 * instance. An alias must follow the field it names, because a forward reference in an
	 * interface field initializer does not compile.
	 */
	AppKit activityUtils = appKit;
	AppKit APP = appKit;
	AppKit app = appKit;
	AppKit appContext = appKit;
	AppKit appContextHolder = appKit;
	AppKit AppContextHolder = appKit;
	AppKit appInfo = appKit;
	AppKit appUtil = appKit;
	AppKit appUtils = appKit;
	AppKit contextHolder = appKit;
	AppKit contextProvider = appKit;
	AppKit contextUtil = appKit;
	AppKit converter = appKit;
	AppKit DENSITY = appKit;
	AppKit density = appKit;
	AppKit densityUtil = appKit;
	AppKit DensityUtil = appKit;
	AppKit densityUtils = appKit;
	AppKit device = appKit;
	AppKit deviceUtils = appKit;
	AppKit dimen = appKit;
	AppKit drawableUtils = appKit;
	AppKit dimens = appKit;
	AppKit dimension = appKit;
	AppKit DIMENSION = appKit;
	AppKit dimensions = appKit;
	AppKit dimensionUtil = appKit;
	AppKit dimensionUtils = appKit;
	AppKit dimenUtil = appKit;
	AppKit dimenUtils = appKit;
	AppKit display = appKit;
	AppKit displayUtil = appKit;
	AppKit displayUtils = appKit;
	AppKit instance = appKit;
	AppKit keyboard = appKit;
	AppKit keyboardUtil = appKit;
	AppKit keyboardUtils = appKit;
	AppKit KeyboardUtils = appKit;
	AppKit provider = appKit;
	AppKit resource = appKit;
	AppKit RESOURCE_PROVIDER = appKit;
	AppKit resources = appKit;
	AppKit RESOURCES = appKit;
	AppKit resourceUtil = appKit;
	AppKit resourceUtils = appKit;
	AppKit ResourceUtils = appKit;
	AppKit resUtil = appKit;
	AppKit screen = appKit;
	AppKit SCREEN = appKit;
	AppKit screenUtil = appKit;
	AppKit ScreenUtils = appKit;
	AppKit uiTool = appKit;
	AppKit VALUE_CONVERTER = appKit;

	/**
	 * These number, JSON and time names all resolve to the single parseKit object.
	 */
	ParseKit NUMBER = parseKit;
	ParseKit numberUtils = parseKit;
	ParseKit NumberUtils = parseKit;
	ParseKit parse = parseKit;
	ParseKit PARSE = parseKit;
	ParseKit JSON = parseKit;
	ParseKit math = parseKit;
	ParseKit parser = parseKit;
	ParseKit parseUtil = parseKit;
	ParseKit parseUtils = parseKit;
	ParseKit timeParser = parseKit;

	/**
	 * These clipboard names point at stringUtils, the StringUtils2 instance, not at stringHandler.
	 */
	com.ralsavex.module.coreutils.interf.StringUtils2 clipboardUtil = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 clipboardUtils = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 str = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 STRING = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 string = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 STRING_UTIL = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 strings = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 stringUtil = stringUtils;
	com.ralsavex.module.coreutils.interf.StringUtils2 StringUtil = stringUtils;

	/**
	 * All of these point at the instance that StringUtils2.md5Hex uses for hex encoding.
	 */
	CollectionUtils collection = collectionUtils;
	CollectionUtils COLLECTION = collectionUtils;
	CollectionUtils CollectionHelper = collectionUtils;
	CollectionUtils collections = collectionUtils;
	CollectionUtils collectionUtil = collectionUtils;
	CollectionUtils CollectionUtils = collectionUtils;
	CollectionUtils list = collectionUtils;
	CollectionUtils listUtil = collectionUtils;
	CollectionUtils listUtils = collectionUtils;
	CollectionUtils ListUtils = collectionUtils;

	/**
	 * None of these names refer to globalPrefsEditor. Code that needs the other PrefsStore must
	 * use that field directly.
	 */
	PreferenceEditor appPreferences = prefsEditor;
	PreferenceEditor cache = prefsEditor;
	PreferenceEditor configPrefs = prefsEditor;
	PreferenceEditor COUNTER_PREFERENCES = prefsEditor;
	PreferenceEditor dialogFlags = prefsEditor;
	PreferenceEditor dialogPrefs = prefsEditor;
	PreferenceEditor flagStore = prefsEditor;
	PreferenceEditor PREFERENCE = prefsEditor;
	PreferenceEditor preferenceEditor = prefsEditor;
	PreferenceEditor preferences = prefsEditor;
	PreferenceEditor PREFERENCES = prefsEditor;
	PreferenceEditor prefs = prefsEditor;
	PreferenceEditor redPacketFlags = prefsEditor;
	PreferenceEditor settings = prefsEditor;
	PreferenceEditor sharedPreferences = prefsEditor;
	PreferenceEditor sharedPrefs = prefsEditor;
	PreferenceEditor sp = prefsEditor;
	PreferenceEditor spUtil = prefsEditor;
	PreferenceEditor statsCache = prefsEditor;
	PreferenceEditor storage = prefsEditor;
	PreferenceEditor todayPrefs = prefsEditor;
	PreferenceEditor userPreferences = prefsEditor;

	QueryStringBuilder queryEncoder = queryStringBuilder;

	/**
	 * These point at the same UrlUtils object that StringUtils2.isWebUrl calls.
	 */
	UrlBuilder URI = urlUtils;
	UrlBuilder url = urlUtils;
	UrlBuilder urls = urlUtils;

	TimeFormatter DATE = timeFormatter;
	TimeFormatter dateFormatter = timeFormatter;
	TimeFormatter dateUtil = timeFormatter;
	TimeFormatter dateUtils = timeFormatter;
	TimeFormatter time = timeFormatter;

	FileUtils2 file = fileUtils;
	FileUtils2 fileDeleter = fileUtils;
	FileUtils2 files = fileUtils;
	FileUtils2 fileUtil = fileUtils;
	FileUtils2 ioUtils = fileUtils;

	/**
	 * screenUtils here is a NetworkInfo2, while screenUtil and ScreenUtils above are AppKit. The
	 * similar names resolve to different types.
	 */
	NetworkInfo2 network = networkInfo;
	NetworkInfo2 screenUtils = networkInfo;

	BitmapConverter imageUtil = bitmapConverter;

	/**
	 * numbers resolves to settingsReader, while NUMBER, numberUtils and NumberUtils resolve to
	 * parseKit.
	 */
	SettingsReader numbers = settingsReader;

	StatusChecker romChecker = statusChecker;

	StatusBarController statusBar = statusBarController;
	StatusBarController statusBarUtils = statusBarController;

	IntentExtras intentUtils = intentExtras;
}
