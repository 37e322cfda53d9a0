/*
 * A lazily created singleton that sends each request through one of six helper objects it owns.
 * Each public method fills in that helper's values through setters, then calls its a(Context) and
 * returns that boolean. The helpers are shared across calls, so the setters must run before
 * a(Context), and a method that skips a setter leaves that helper value as an earlier call set it.
 */
package com.meizu.cloud.pushsdk.a;

import android.content.Context;

public class a_2 {

	private final com.meizu.cloud.pushsdk.b.c_2 a;
	private final com.meizu.cloud.pushsdk.b.g_2 b;
	private final com.meizu.cloud.pushsdk.b.f_2 c;
	private final com.meizu.cloud.pushsdk.b.e_2 d;
	private final com.meizu.cloud.pushsdk.b.d_2 e; 
	private final com.meizu.cloud.pushsdk.b.b_2 f;

	private a_2() { 
		this.a = new com.meizu.cloud.pushsdk.b.c_2();
		this.b = new com.meizu.cloud.pushsdk.b.g_2();
		this.c = new com.meizu.cloud.pushsdk.b.f_2();
		this.d = new com.meizu.cloud.pushsdk.b.e_2(); 
		this.e = new com.meizu.cloud.pushsdk.b.d_2();
		this.f = new com.meizu.cloud.pushsdk.b.b_2();
	}

	public abstract static class b_2 {
		/**
		 * Holder idiom: the JVM creates the instance once, on its first read in a(), under its
		 * class-initialization lock.
		 */
		private static a_2 a = new a_2();
	}
	 
	public static a_2 a() {
		return b_2.a;
	}

	public boolean a(Context context, String platformToken, String productId, String pushToken) { 
		c.a(platformToken);
		c.b(productId);
		c.c(pushToken);
		c.a(2);
		return c.a(context);
	}

	/**
	 * Passes int 2 and does not call e.c, unlike the notifyIcon form (0) and the alias form (1)
	 * which do.
	 */
	public boolean b(Context context, String platformToken, String productId, String pushToken) { 
		e.a(platformToken);
		e.b(productId);
		e.d(pushToken);
		e.a(2);
		return e.a(context);
	}

	/**
	 * This and d with four strings differ only in the int given to d.a, 3 here and 2 there, and
	 * neither sets d.d.
	 */
	public boolean c(Context context, String platformToken, String productId, String topic) { 
		d.a(platformToken);
		d.b(productId);
		d.c(topic);
		d.a(3);
		return d.a(context);
	}

	public boolean d(Context context, String platformToken, String productId, String topic) { 
		d.a(platformToken);
		d.b(productId);
		d.c(topic);
		d.a(2);
		return d.a(context);
	}

	/**
	 * The three f methods follow one pattern: int 0 here with null array and tag, 1 with the
	 * caller's types, 2 with a tag; values a method does not use are written as null, so each call
	 * overwrites what an earlier call left.
	 */
	public boolean a(Context context) { 
		f.a(0);
		f.a((int[]) null);
		f.c(null);
		return f.a(context);
	}

	public boolean b(Context context, String platformToken, String productId, String pushToken, String tags) { 
		d.a(platformToken);
		d.b(productId);
		d.c(pushToken);
		d.a(0);
		d.d(tags);
		return d.a(context);
	}

	public boolean c(Context context, String platformToken, String productId, String pushToken, String alias) {
		e.a(platformToken);
		e.b(productId);
		e.d(pushToken);
		e.a(1);
		e.c(alias);
		return e.a(context);
	}

	public boolean d(Context context, String platformToken, String productId, String pushToken, String topic) { 
		d.a(platformToken);
		d.b(productId);
		d.c(pushToken);
		d.a(1);
		d.d(topic);
		return d.a(context);
	}

	/**
	 * Calling with no types passes an empty array rather than null.
	 */
	public boolean a(Context context, int... types) { 
		f.a(1);
		f.a(types);
		f.c(null);
		return f.a(context);
	}

	public boolean b(Context context, String platformToken, String pushToken) { 
		b.a(platformToken);
		b.b(pushToken);
		return b.a(context);
	}

	public boolean a(Context context, String tag) { 
		f.a(2);
		f.a((int[]) null);
		f.c(tag);
		return f.a(context);
	}

	public boolean a(Context context, String appId, String appKey) { 
		a.a(appId);
		a.b(appKey);
		return a.a(context);
	}

	public boolean a(Context context, String platformToken, String productId, String pushToken, String notifyIcon) { 
		e.a(platformToken);
		e.b(productId);
		e.d(pushToken);
		e.a(0);
		e.c(notifyIcon);
		return e.a(context);
	}

	/**
	 * General form of the two c-based calls: a with pushToken fixes the int at 2 and skips the
	 * boolean, while a with enableFlyme fixes it at 3.
	 */
	public boolean a(Context context, String appId, String appKey, String pushId, int type, boolean enable) { 
		c.a(appId);
		c.b(appKey);
		c.c(pushId);
		c.a(type);
		c.a(enable);
		return c.a(context);
	}

	public boolean a(Context context, String appId, String appKey, String pushId, boolean enableFlyme) { 
		c.a(appId);
		c.b(appKey);
		c.c(pushId);
		c.a(3);
		c.a(enableFlyme);
		return c.a(context);
	}
}
