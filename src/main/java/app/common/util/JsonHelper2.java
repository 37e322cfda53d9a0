/*
 * Parses JSON text or a JsonReader into objects of a given Type with one shared Gson, either on
 * the calling thread or in a background task whose result goes to a ResponseCallback. It also
 * offers string emptiness checks, MD5 hashing and hex encoding. Every method except checkString
 * first calls PatchProxy.proxy with its arguments and a method number, and when the result reports
 * isSupported that result is returned in place of the body. The gson field is the only instance
 * state, and both the synchronous parsers and the background Callable read it.
 */
package app.common.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.util.interf.ResponseCallback;
import com.ralsavex.util.interf.JsonUtil2;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@Deprecated
public final class JsonHelper2 implements JsonUtil2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 专用于JSON解析
	 */
	private Gson gson = new Gson();

	JsonHelper2() {}

	@Override
	public <T> T fromJsonReader(JsonReader json, Type type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json, type}, this, changeQuickRedirect, false, 40432, new Class[]{JsonReader.class, Type.class}, Object.class);
		if (result.isSupported) {
			return (T) result.result;
		}

		// A null reader or type yields null without touching Gson; otherwise one value of the
		// given type is read from the reader's current position, and malformed input throws to the
		// caller.
		return json == null || type == null ? null : gson.fromJson(json, type);
	}

	@Override
	public <T> T fromJson(String json, Type type) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json, type}, this, changeQuickRedirect, false, 40431, new Class[]{String.class, Type.class}, Object.class);
		if (result.isSupported) {
			return (T) result.result;
		}

		// Parse errors are not caught here as they are in fromJsonAsync, so a malformed string
		// surfaces as a Gson exception.
		return (json == null || type == null) ? null : (T) gson.fromJson(json, type);
	}

	@Override
	public <T> void fromJsonAsync(final String json, final Type type, final ResponseCallback<T> responseCallback) {
		if (PatchProxy.proxy(new Object[]{json, type, responseCallback}, this, changeQuickRedirect, false, 40430, new Class[]{String.class, Type.class, ResponseCallback.class}, Void.TYPE).isSupported) {
			return;
		}

		// Any null argument ends the call quietly: no task is scheduled and the callback is never
		// invoked.
		if (json == null
				|| type == null
				|| responseCallback == null) {
			return;
		}
		//异步解析并回调
		BackgroundTaskRunner.runAndCallback(new FutureTask<>(new Callable<T>() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

			@Override
			public T call() {
				// This preRunMethod is paired with one sufRunMethod on each of the three exits
				// below (redirected result, parse failure, success), so a new return path needs
				// that call too.
				NBSRunnableInstrumentation.preRunMethod(this);
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40460, new Class[0], Object.class);
				if (result.isSupported) {
					Object patched = result.result;
					NBSRunnableInstrumentation.sufRunMethod(this);
					return (T) patched;
				}

				T parsed;
				try {
					parsed = gson.fromJson(json, type);
				} catch (Throwable e) {
					Logger.w("NetLib parseJsonError", e);
					NBSRunnableInstrumentation.sufRunMethod(this);
					return null;
				}
				NBSRunnableInstrumentation.sufRunMethod(this);
				return parsed;
			}
		}), responseCallback);
	}

	@Override
	public boolean isEmpty(CharSequence text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 40452, new Class[]{CharSequence.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Only null or zero length counts as empty; a string of spaces is not empty here.
		return (text == null || text.length() == 0);
	}

	@Override
	public boolean isEmptyOrNullText(CharSequence text, boolean emptyNullLiteral) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Byte(emptyNullLiteral ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40454, new Class[]{CharSequence.class, Boolean.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// With emptyNullLiteral true, the exact text null also counts as empty; case matters, so
		// NULL returns false.
		return (text == null
				|| text.length() == 0
				|| (emptyNullLiteral && "null".contentEquals(text)));
	}

	@Override
	public boolean isAnyEmpty(CharSequence... texts) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 40453, new Class[]{CharSequence[].class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// A null array counts as empty, as does any null or zero-length element; an array with no
		// elements returns false.
		if (texts == null) {
			return true;
		}
		for (CharSequence text : texts) {
			if (text == null || text.length() == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isNullOrEmpty(@Nullable String t1, boolean ignoreSpace) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{t1, new Byte(ignoreSpace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 40421, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (t1 == null) {
			return true;
		}
		// Only the plain space character is stripped, so with ignoreSpace two spaces become "" and
		// return true, while tabs or newlines still make the text non-empty.
		String t1Tmp = ignoreSpace ? t1.replace(" ", "") : t1;
		return t1Tmp.length() == 0;
	}

	@Override
	public boolean checkString(@Nullable String str) {
		return false;
	}

	@Override
	public boolean isEqual(@Nullable String t1, @Nullable String t2) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{t1, t2}, this, changeQuickRedirect, false, 40422, new Class[]{String.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Two nulls are equal; a null against a non-null is not, in either order.
		return (t1 == null && t2 == null) || (t1 != null && t1.equals(t2));
	}

	@Override
	public String md5(String rawString) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{rawString}, this, changeQuickRedirect, false, 40436, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] strTemp = messageDigest.digest(rawString.getBytes("utf-8"));
			return ServiceLocator.getByteUtil().bytesToHex(strTemp);
		} catch (Exception e) {
			// On any failure the input comes back unchanged; a null input throws inside the try
			// and so returns null.
			return rawString;
		}
	}

	@Override
	public String toHexString(byte[] bytes) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 40459, new Class[]{byte[].class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		if (bytes != null) {
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < bytes.length; ++i) {
				// Masking with 255 reads the byte as unsigned: byte -1 gives "ff", and byte 10
				// gives "a", which the check below pads to "0a", so each byte takes two lowercase
				// characters.
				String hex = Integer.toHexString(bytes[i] & 255);
				if (hex.length() < 2) {
					sb.append(0);
				}

				sb.append(hex);
			}

			return sb.toString();
		} else {
			// A null array yields null, while an empty array yields an empty string.
			return null;
		}
	}
}
