/*
 * Adds button text and a link to the Lottie placeholder settings.
 */
package com.ralsavex.uilib.zzplaceholder;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * LottieJson 状态下的按钮配置类
 */
public class ButtonPlaceHolderVo extends LottiePlaceHolderVo {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String buttonText;
	public String buttonUrl;
}
