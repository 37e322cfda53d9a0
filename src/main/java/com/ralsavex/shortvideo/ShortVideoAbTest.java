/*
 * Lazily created singleton that returns the topic page style string read from ABTestManager under
 * the key shortvideo_topic_pagestyle.
 */
package com.ralsavex.shortvideo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.abtest.ABTestManager;
import com.ralsavex.base.abtest.ABTestSet;

@ABTestSet
public class ShortVideoAbTest {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * The interface field is built when getInstance first reads it, and JVM class initialization
	 * runs that only once.
	 */
	public interface InstanceHolder {
		ShortVideoAbTest instance = new ShortVideoAbTest();
	}

	public static ShortVideoAbTest getInstance() {
		return ShortVideoAbTest.InstanceHolder.instance;
	}

	public String getTopicPageStyle() {
		// A supported patch result replaces the experiment lookup.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33448, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ABTestManager.getInstance().getValue("shortvideo_topic_pagestyle");
	}
}
