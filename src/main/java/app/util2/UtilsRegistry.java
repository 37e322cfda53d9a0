package app.util2;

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
import com.ralsavex.module.coreutils.interf.StringUtils;
import com.ralsavex.module.coreutils.interf.TextViewStyler;
import com.ralsavex.module.coreutils.interf.TimeFormatter;
import com.ralsavex.module.coreutils.interf.UrlBuilder;
import com.ralsavex.module.coreutils.interf.ValueConverter;

/**
 * 工具实例注册类
 */
public interface UtilsRegistry {
	/**
	 * Interface fields are implicitly public static final. All of them are created once, in this
	 * order, the first time any one is read.
	 */
	ResourceProvider resourceProvider = new AppInfo2();

	CollectionUtils collectionUtils = new CollectionUtil();

	/**
	 * 字符串工具类
	 */
	StringUtils stringUtils = new StringUtils2();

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
	 * The two editors differ only in the constructor flag. Each is a single shared instance.
	 */
	PreferenceEditor prefsEditor = new PrefsStore(true);

	PreferenceEditor globalPrefsEditor = new PrefsStore(false);

	StatusChecker statusChecker = new RomUtilImpl();

	StatusBarController statusBarController = new StatusBarHelper();

	ModuleInitializer moduleInitializer = new ActivityLifecycleDispatcher();

	/**
	 * TextView字重扩展类
	 */
	TextViewStyler fontWeightHelper = new FontWeightHelper();
}
