/*
 * Placeholder settings for the Lottie layout, adding the animation asset played while loading to
 * the base texts and images.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * LottieJson 状态配置类，可以设置文本和图
 */
public class LottiePlaceHolderVo extends PlaceHolderVo {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String loadingAnimationPath;

	public LottiePlaceHolderVo() {
		loadingAnimationPath = "lottie/zz_loading.json";
	}
}
