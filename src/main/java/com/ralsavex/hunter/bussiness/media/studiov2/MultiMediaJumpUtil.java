/*
 * Registers a route jumper for the "simpleMediaStudio" page type under the "jump" action. When the
 * router resolves that route, jump builds the Intent it will use.
 */
package com.ralsavex.hunter.bussiness.media.studiov2;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.router.RouteJumper;

@Route(action = "jump", pageType = "simpleMediaStudio", tradeLine = "core")
public class MultiMediaJumpUtil implements RouteJumper {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public Intent jump(Context context, RouteBus routeBus) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, routeBus}, this, changeQuickRedirect, false, 7567, new Class[]{Context.class, RouteBus.class}, Intent.class);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		}
		// A plain Intent aimed at MultiMediaStudioActivity. No extras are copied from routeBus
		// here.
		return new Intent(context, MultiMediaStudioActivity.class);
	}
}
