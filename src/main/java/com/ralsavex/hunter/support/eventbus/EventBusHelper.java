/*
 * Static wrappers around the default greenrobot EventBus for register, unregister and post. Once
 * SupportConfig reports it is initialized, each wrapper first writes a debug log line that names
 * the object's class and the caller description taken from StackTraceUtils. post also logs the
 * event serialized to JSON.
 */
package com.ralsavex.hunter.support.eventbus;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;
import com.ralsavex.hunter.support.config.SupportConfig;
import com.ralsavex.hunter.support.util.StackTraceUtils;

import org.greenrobot.eventbus.EventBus;

import app.json.JsonProvider;

/**
 * event bus 的简单封装
 *
 */
public class EventBusHelper {
	public static ChangeQuickRedirect changeQuickRedirect;
	public static void register(Object object) {
		if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true,
				0x3b19, new Class[]{Object.class}, void.class).isSupported) {
			return;
		}
		// With logging on, a null object throws here from getClass before EventBus is reached.
		if (SupportConfig.isInitialized()) {
			Logger.debug("EventBus -> [register]: %s, from: %s", object.getClass().getSimpleName(), StackTraceUtils.getCallerInfo(2).getDescription());
		}
		// EventBus throws if the subscriber class has no @Subscribe methods.
		EventBus.getDefault().register(object);
	}

	public static void unregister(Object object) {
		if (PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true,
				0x3b1a, new Class[]{Object.class}, void.class).isSupported) {
			return;
		}
		if (SupportConfig.isInitialized()) {
			Logger.debug("EventBus -> [unregister]: %s, from: %s", object.getClass().getSimpleName(), StackTraceUtils.getCallerInfo(2).getDescription());
		}
		EventBus.getDefault().unregister(object);
	}

	public static void post(@NonNull Object event) {
		if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true,
				0x3b1b, new Class[]{Object.class}, void.class).isSupported) {
			return;
		}
		if (SupportConfig.isInitialized()) {
			// Every post serializes the whole event to JSON for this log line while SupportConfig
			// is initialized.
			Logger.debug("EventBus -> [post] event: %s, data: %s, from: %s", event.getClass().getSimpleName(), JsonProvider.gsonConverter.toJson2(event),
					StackTraceUtils.getCallerInfo(2).getDescription());
		}
		// EventBus delivers the event to each registered subscriber for its type, on the thread
		// that subscriber's ThreadMode selects.
		EventBus.getDefault().post(event);
	}
}
