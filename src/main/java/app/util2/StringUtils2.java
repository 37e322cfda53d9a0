/*
 * String helpers: MD5 hex, several emptiness checks, null-safe equality, hex and Base64
 * conversion, clipboard copy and a web URL check. Some methods reach other helpers through
 * UtilsRegistry: md5Hex encodes its digest with collectionUtils, isWebUrl delegates to urlUtils,
 * and copyToClipboard takes its Context from resourceProvider. Every method first calls
 * PatchProxy.proxy and returns the patch result when isSupported is set.
 */
package app.util2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

/**
 * String工具类
 */
public final class StringUtils2 implements com.ralsavex.module.coreutils.interf.StringUtils2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	StringUtils2() {
	}

	/**
	 * 计算字符串的MD5摘要
	 *
	 * @param str 原始字符串
	 * @return MD5结果，计算失败时返回原字符串
	 */
	@Override
	public String md5Hex(String str) {
		Object[] args = new Object[]{str};
		Class[] paramTypes = new Class[]{String.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21388, paramTypes, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			try {
				// The MD5 digest of the UTF-8 bytes is 16 bytes, handed to
				// collectionUtils.bytesToHex for the text form. A null str throws at getBytes,
				// which the catch turns into a null return.
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] rawId = str.getBytes("utf-8");
				rawId = md.digest(rawId);
				return UtilsRegistry.collectionUtils.bytesToHex(rawId);
			} catch (Exception e) {
				// On any failure the input comes back unchanged, so a caller cannot tell a hashed
				// result from an unhashed one by type alone.
				return str;
			}
		}
	}

	/**
	 * 判断字符串是否为空
	 *
	 * @param str           待判断字符串
	 * @param considerNulls 是否将"null"也视为空
	 * @return 判断结果
	 */
	@Override
	public boolean isEmptyOrNullLiteral(CharSequence str, boolean considerNulls) {
		// The boolean goes into the proxy argument array as a Byte, 1 for true and 0 for false.
		Object[] args = new Object[]{str, new Byte((byte) (considerNulls ? 1 : 0))};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[]{CharSequence.class, Boolean.TYPE};
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21406, paramTypes, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			boolean empty = true;
			// Null or zero length counts as empty. Whitespace such as " " does not. With
			// considerNulls, the exact text "null" also counts as empty.
			if (str != null && str.length() != 0) {
				if (considerNulls) {
					// The match is case-sensitive, so "NULL" is not empty.
					if ("null".contentEquals(str)) {
						return empty;
					}
				}

				return false;
			} else {
				return empty;
			}
		}
	}

	/**
	 * 将byte数组转为十六进制字符串
	 *
	 * @param buf byte数组
	 * @return 结果字符串，buf为null时返回null
	 */
	@Override
	public String bytesToHex(byte[] buf) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{buf}, this, changeQuickRedirect, false, 21411, new Class[]{byte[].class},
			String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (buf != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < buf.length; i++) {
				// The & 0xFF mask turns a signed byte into 0..255, so -1 gives "ff" instead of
				// "ffffffff". Values below 16 get a leading zero: 10 gives "a", written as "0a".
				String hexStr = Integer.toHexString(buf[i] & 0xFF);
				if (hexStr.length() < 2) {
					sb.append(0);
				}
				sb.append(hexStr);
			}
			// An empty array gives "". Every byte always adds exactly two characters.
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * 字符串相等判断（可以为null）
	 *
	 * @param str1 字符串1
	 * @param str2 字符串2
	 * @return 判断结果
	 */
	@Override
	public boolean isEqualIgnoreNull(@Nullable String str1, @Nullable String str2) {
		Object[] args = new Object[]{str1, str2};
		Class[] paramTypes = new Class[]{String.class, String.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		boolean defaultValue = false;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21378, paramTypes, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// Both null gives true. Exactly one null gives false. Otherwise the result is
			// String.equals, which is case-sensitive.
			return str1 == null && str2 == null || str1 != null && str1.equals(str2) ? true : defaultValue;
		}
	}

	/**
	 * 判断字符串是否为null或空
	 *
	 * @param str 字符串
	 * @return 判断结果
	 */
	@Override
	public boolean isEmptyText(CharSequence str) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{str}, this, changeQuickRedirect, false, 21404, new Class[]{CharSequence.class},
			Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			boolean empty = true;
			// Same as the considerNulls=false case of isEmptyOrNullLiteral.
			return str == null || str.length() == 0 ? empty : false;
		}
	}

	/**
	 * 判断字符串是否为null或空字符串
	 *
	 * @param string    要判读的字符串
	 * @param trimSpace 是否先去掉所有半角空格
	 * @return 是否是空字符串
	 */
	@Override
	public boolean isEmptyString(@Nullable String string, boolean trimSpace) {
		Object[] args = new Object[]{string, new Byte((byte) (trimSpace ? 1 : 0))};
		Class[] paramTypes = new Class[]{String.class, Boolean.TYPE};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		boolean defaultValue = false;
		PatchProxyResult result = PatchProxy.proxy(
			args, this, redirect, false, 21377, paramTypes, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else if (string == null) {
			return true;
		} else {
			if (trimSpace) {
				// Only the ASCII space is removed. Tabs and newlines remain, so "\t" is not empty
				// even with trimSpace.
				string = string.replace(" ", "");
			}

			return string.length() == 0 ? true : defaultValue;
		}
	}

	/**
	 * byte数组转常规字符串(Base64)
	 *
	 * @param buf byte数组
	 * @return Base64格式字符串
	 */
	@Override
	public String bytesToBase64(byte[] buf) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{buf}, this, changeQuickRedirect, false, 21391, new Class[]{byte[].class},
			String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else {
			if (buf == null) {
				// Null is encoded as an empty array instead of throwing.
				buf = new byte[0];
			}

			// Flag 0 is Base64.DEFAULT, so the encoded text contains line terminators. Decoders
			// that reject line breaks need them stripped first.
			return Base64.encodeToString(buf, 0);
		}
	}

	/**
	 * 字符串转byte数组(Base64解码)
	 *
	 * @param str Base64字符串
	 * @return byte数组
	 */
	@Nullable
	@Override
	public byte[] base64ToBytes(String str) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{str}, this, changeQuickRedirect, false, 21392,
			new Class[]{String.class}, byte[].class);
		if (result.isSupported) {
			return (byte[]) result.result;
		} else {
			if (str == null) {
				str = "";
			}

			// Null decodes as "", which gives an empty array. Malformed Base64 makes Base64.decode
			// throw IllegalArgumentException, and that is not caught here.
			return Base64.decode(str, 0);
		}
	}

	/**
	 * 将字符串复制到系统剪贴板，null或空字符串时复制空字符串
	 *
	 * @param string 要复制的字符串
	 * @return 始终返回true
	 */
	@Override
	public boolean copyToClipboard(@Nullable String string) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{string}, this, changeQuickRedirect, false, 21384, new Class[]{String.class},
			Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else if (isEmptyString(string, false)) {
			string = "";
		}

		Context ctx = UtilsRegistry.resourceProvider.getAppContext();
		// Below HONEYCOMB (API 11), only the older android.text.ClipboardManager is available, so
		// both branches are kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cmb = (ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
			// The first argument of newPlainText is the clip's label, not its content.
			ClipData clip = ClipData.newPlainText("zz", string);
			cmb.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(string);
		}

		return true;
	}

	/**
	 * 判断是否是http或https网址
	 *
	 * @param str 待判断的字符串
	 * @return 判断结果
	 */
	@Override
	public boolean isWebUrl(String str) {
		Object[] args = new Object[]{str};
		Class[] paramTypes = new Class[]{String.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21394, paramTypes, Boolean.TYPE);
		// This is the same test as UrlUtils.isValidUrl: the scheme must be http or https, in any
		// case.
		return result.isSupported ? (Boolean) result.result :
			UtilsRegistry.urlUtils.isValidUrl(str);
	}
}
