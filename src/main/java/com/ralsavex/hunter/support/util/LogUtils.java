/*
 * Shows a message as a styled toast picked by an integer type: 1 success, 2 and 3 alert, 5
 * default, 6 primary; any other type shows nothing. If building or showing the toast throws, it
 * tries once more with the alert style.
 */
package com.ralsavex.hunter.support.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

public class LogUtils {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static void log(Context context, String log, int type) {
		if (PatchProxy.proxy(new Object[]{context, log, new Integer(type)}, null, changeQuickRedirect, true, 17306, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		try {
			if (type == 1) {
				ToastBuilder.make(log, CroutonStyle.SUCCESS).show();
			} else if (type == 2) {
				ToastBuilder.make(log, CroutonStyle.ALERT).show();
			} else if (type == 3) {
				ToastBuilder.make(log, CroutonStyle.ALERT).show();
			} else if (type == 5) {
				ToastBuilder.make(log, CroutonStyle.DEFAULT).show();
			} else if (type == 6) {
				ToastBuilder.make(log, CroutonStyle.PRIMARY).show();
			}
		} catch (Throwable t) {
			// Nothing catches a throw from this second attempt, so it reaches the caller.
			ToastBuilder.make(log, CroutonStyle.ALERT).show();
		}
	}

}
