/*
 * Converts boxed numbers and numeric strings to primitives, mapping null and unparsable input to
 * zero instead of throwing, so callers cannot tell a real 0 from missing or bad input.
 */
package com.ralsavex.im.sdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumberUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Description : Long转换为long，如果为null，默认转换为0
	 */
	public static long toLong(Long entity) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 20349, new Class[]{Long.class}, Long.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Long) patchProxyResult.result).longValue();
		}
		// Unboxing a null Long would throw NullPointerException, so null is mapped to 0L first.
		return entity == null ? 0L : entity.longValue();
	}

	/**
	 * Description : 字符串转换为数字，如果无法解析，默认转换为0
	 */
	public static long parseLong(String entity) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 20348, new Class[]{String.class}, Long.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Long) patchProxyResult.result).longValue();
		}
		try {
			// Any failure lands in the catch and gives 0: null, "1.5", " 12" with a leading space,
			// or "9223372036854775808", which overflows long; "-42" gives -42.
			Long entityLong = Long.valueOf(entity);
			return entityLong;
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * toInt 转int
	 */
	public static int toInt(Integer entity) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 20351, new Class[]{Integer.class}, Integer.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Integer) patchProxyResult.result).intValue();
		}
		return entity == null ? 0 : entity.intValue();
	}

	/**
	 * parseInt 转int
	 */
	public static int parseInt(String entity) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 20350, new Class[]{String.class}, Integer.TYPE);
		if (patchProxyResult.isSupported) {
			return ((Integer) patchProxyResult.result).intValue();
		}
		try {
			// Same rules at int range: "2147483648" overflows and gives 0, while "+7" parses to 7.
			Integer entityInt = Integer.valueOf(entity);
			return entityInt;
		} catch (Exception e) {
			return 0;
		}
	}
}
