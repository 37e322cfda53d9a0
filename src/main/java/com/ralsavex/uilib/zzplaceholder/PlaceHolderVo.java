/*
 * Stores the images, texts, sizes and background color a placeholder shows for its loading, empty
 * and error states. The constructor copies the current PlaceHolderDefaults values and resolves the
 * background color from resources, so later changes to the defaults do not reach existing
 * instances. Each setter stores one value and returns the same instance, so calls can be chained.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.ralsavex.hunter.R;
import com.meituan.robust.ChangeQuickRedirect;

import app.util2.UtilsRegistry;

/**
 * 占位布局配置类，可以设置文本和图片
 */
public class PlaceHolderVo {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The constructor leaves this at 0.
	 */
	public int loadingImageRes;
	public int emptyImageRes;
	/**
	 * Package-private with no setter here; zero or less makes the Lottie layout fall back to its
	 * default box size.
	 */
	int emptyHeight;
	public int errorImageRes;
	int errorHeight;
	public String loadingText;
	public String emptyText;
	public String errorText;
	public String defaultEmptyText;
	public String defaultErrorText;
	public int backgroundColor;


	public PlaceHolderVo() {
		emptyImageRes = PlaceHolderDefaults.emptyImageRes;
		emptyHeight = 0;
		errorImageRes = PlaceHolderDefaults.errorImageRes;
		errorHeight = 0;
		loadingText = PlaceHolderDefaults.loadingText;
		emptyText = PlaceHolderDefaults.emptyText;
		errorText = PlaceHolderDefaults.errorText;
		defaultEmptyText = PlaceHolderDefaults.defaultEmptyText;
		defaultErrorText = PlaceHolderDefaults.defaultErrorText;
		// Resolved once, at construction, from the current resources.
		backgroundColor = UtilsRegistry.resources.getColor(R.color.zzGrayColorForBackground);
	}

	/**
	 * 设置空占位图
	 *
	 * @param emptyImageRes 空占位图的drawableId
	 */
	public PlaceHolderVo setEmptyImageRes(int emptyImageRes) {
		this.emptyImageRes = emptyImageRes;
		// Returning this allows chaining, but the declared type is PlaceHolderVo, so subclass
		// fields such as loadingAnimationPath need a cast after a chain.
		return this;
	}

	/**
	 * 设置空布局文本
	 *
	 * @param emptyText 文本
	 */
	public PlaceHolderVo setEmptyText(String emptyText) {
		this.emptyText = emptyText;
		return this;
	}

	/**
	 * 设置错误占位图
	 *
	 * @param errorImageRes 错误占位图的drawableId
	 */
	public PlaceHolderVo setErrorImageRes(int errorImageRes) {
		this.errorImageRes = errorImageRes;
		return this;
	}

	/**
	 * 设置错误布局文本
	 *
	 * @param errorText 文本
	 */
	public PlaceHolderVo setErrorText(String errorText) {
		this.errorText = errorText;
		return this;
	}

	/**
	 * 设置载入布局文本
	 *
	 * @param loadingText 文本
	 */
	public PlaceHolderVo setLoadingText(String loadingText) {
		this.loadingText = loadingText;
		return this;
	}
}
