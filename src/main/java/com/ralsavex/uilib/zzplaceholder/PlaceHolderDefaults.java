/*
 * Holds the shared default images and texts for placeholders, which each new PlaceHolderVo copies
 * when constructed.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;
import app.util2.UtilsRegistry;

/**
 * 占位布局默认配置
 */
public class PlaceHolderDefaults {
	public static int emptyImageRes = R.drawable.ic_zz_place_holder_empty;
	public static int errorImageRes = R.drawable.check_base_ic_zz_place_holder_error;

	public static String loadingText;
	public static String emptyText;
	public static String errorText;
	public static String defaultEmptyText;
	public static String defaultErrorText;


	static {
		// Runs at first use of the class, so the resources in UtilsRegistry must be ready by then.
		// Later changes to these public fields affect only vos built afterwards.
		loadingText = UtilsRegistry.resources.getString(R.string.zz_place_holder_loading_data);
		emptyText = UtilsRegistry.resources.getString(R.string.zz_place_holder_empty_data);
		errorText = UtilsRegistry.resources.getString(R.string.zz_place_holder_error_data);
		defaultEmptyText = "默认空白文本";
		defaultErrorText = "默认错误文本";
	}
}
