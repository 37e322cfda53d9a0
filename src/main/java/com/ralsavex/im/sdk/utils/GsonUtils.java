/*
 * Wraps one shared Gson instance so callers can serialize an object to JSON or parse JSON into a
 * given class, logging a warning and returning null on a JsonSyntaxException instead of throwing.
 */
package com.ralsavex.im.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;

public class GsonUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	private static Gson gson = new Gson();

	/**
	 * MEMO: toJson 将对象转为Json数据
	 */
	public static String toJson(Object object) {
		// When a patch redirect is registered and supports this call, its result replaces the body
		// below; the same guard opens the patchable methods throughout these utilities.
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 20344, new Class[]{Object.class}, String.class);
		if (patchProxyResult.isSupported) {
			return (String) patchProxyResult.result;
		}
		try {
			return gson.toJson(object);
		} catch (JsonSyntaxException e) {
			Logger.w("BangGsonUtils toJson Error", e);
			return null;
		}
	}

	/**
	 * MEMO: fromJson 解析Json
	 */
	public static <T> T fromJson(String json, Class<T> type) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, type}, null, changeQuickRedirect, true, 20345, new Class[]{String.class, Class.class}, Object.class);
		if (patchProxyResult.isSupported) {
			return (T) patchProxyResult.result;
		}
		try {
			// A null json string makes Gson return null rather than throw, so callers get null
			// both for missing input and for bad syntax.
			return gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			Logger.w("BangGsonUtils fromJson Error", e);
			return null;
		}
	}
}
