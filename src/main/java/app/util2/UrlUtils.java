package app.util2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL工具类
 */
public final class UrlUtils implements com.ralsavex.module.coreutils.interf.UrlBuilder {
	public static ChangeQuickRedirect changeQuickRedirect;

	UrlUtils() {
	}

	/**
	 * 将生成参数字符串的StringBuilder对象拼接到BaseUrl后边（位于"#"片段之前）
	 *
	 * @param baseUrl       待拼接的网址
	 * @param paramsBuilder 组装好的参数部分
	 * @return 拼接后的网址，任一参数为null时返回null
	 */
	private String appendParams(String baseUrl, StringBuilder paramsBuilder) {
		Object[] args = new Object[]{baseUrl, paramsBuilder};
		Class[] paramTypes = new Class[]{String.class, StringBuilder.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21424, paramTypes, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (baseUrl != null && paramsBuilder != null) {
			// The character 38 is '&'. Ending the builder with '&' lets it join any existing query
			// text that follows the '?'.
			if (paramsBuilder.length() > 0 && paramsBuilder
				.charAt(paramsBuilder.length() - 1) != 38) {
				paramsBuilder.append('&');
			}

			// The characters 63 and 35 are '?' and '#'. flagPos ends up as the index after which
			// the parameters are inserted.
			int flagPos = baseUrl.indexOf(63);
			if (flagPos < 0) {
				flagPos = baseUrl.indexOf(35);
				// flagPos is placed one before '#', so the fragment keeps its '#'. A '#' at index
				// 0 gives -1, so everything goes before it. With no '#', the position is the last
				// index.
				if (flagPos > 0) {
					flagPos--;
				} else if (flagPos == 0) {
					flagPos = -1;
				} else {
					flagPos = baseUrl.length() - 1;
				}

				paramsBuilder.insert(0, '?');
			}

			String baseUrl1 = baseUrl.substring(0, flagPos + 1);
			String fragment = baseUrl.substring(flagPos + 1);
			// 末尾没有后续内容或后续为路径/片段时，去掉多余的分隔符
			if (paramsBuilder.length() > 0) {
				if (fragment.length() > 0) {
					char ch = fragment.charAt(0);
					if ('/' == ch || '#' == ch) {
						paramsBuilder.delete(paramsBuilder.length() - 1, paramsBuilder.length());
					}
				} else {
					paramsBuilder.delete(paramsBuilder.length() - 1, paramsBuilder.length());
				}
			}

			String paramsStr = paramsBuilder.toString();
			return baseUrl1 + paramsStr + fragment;
		} else {
			return null;
		}
	}

	/**
	 * 返回判断网址是否合法（http与https）
	 *
	 * @param url 要判读的链接地址
	 * @return 判断结果
	 */
	@Override
	public boolean isValidUrl(String url) {
		Object[] args = new Object[]{url};
		Class[] paramTypes = new Class[]{String.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21418, paramTypes, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else if (url != null && url.length() > 7) {
			int pos = url.indexOf(':');
			if (pos != 4 && pos != 5) {
				return false;
			} else {
				String protocol = url.substring(0, pos).toLowerCase();
				return !protocol.equals("http") && !protocol.equals("https") ? false : true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 为网址追加参数
	 *
	 * @param url    待处理网址
	 * @param params 参数数组，按key、value交替排列，null视为空字符串
	 * @return 添加参数后的网址
	 */
	@Override
	public String appendParamPairs(String url, String... params) {
		Object[] args = new Object[]{url, params};
		Class[] paramTypes = new Class[]{String.class, String[].class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(
			args, this, redirect, false, 21423, paramTypes, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (url == null) {
			return null;
		} else if (params != null && params.length != 0) {
			StringBuilder paramsBuilder = new StringBuilder();

			// The loop stops before a lone trailing key, so ["a","1","b"] adds only "a=1&".
			// URLEncoder turns spaces into '+'.
			for (int i = 0; i < params.length - 1; i += 2) {
				try {
					String key = params[i];
					String value = params[i + 1];
					if (key == null) {
						key = "";
					}

					if (value == null) {
						value = "";
					}

					paramsBuilder.append(URLEncoder.encode(key, "utf-8"));
					paramsBuilder.append('=');
					paramsBuilder.append(URLEncoder.encode(value, "utf-8"));
					paramsBuilder.append('&');
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			return this.appendParams(url, paramsBuilder);
		} else {
			// A null or empty params array returns the URL untouched, without reaching the private
			// appendParams.
			return url;
		}
	}

	/**
	 * 在网址后追加参数
	 *
	 * @param url      URL
	 * @param paramMap 参数集合
	 * @return 拼接后的网址
	 */
	@Override
	public String appendParams(@NonNull String url, @Nullable Map<String, String> paramMap) {
		Object[] args = new Object[]{url, paramMap};
		Class[] paramTypes = new Class[]{String.class, Map.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21421, paramTypes, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (paramMap == null) {
			return url;
		} else {
			StringBuilder paramBuffer = new StringBuilder();

			// Order follows the map's keySet iteration. A null value is sent as "". A null key
			// makes encode throw; the exception is caught and that entry is skipped.
			for (String key : paramMap.keySet()) {
				try {
					paramBuffer.append(URLEncoder.encode(key, "utf-8"));
					paramBuffer.append("=");
					paramBuffer.append(URLEncoder.encode(paramMap.get(key) == null ? "" : paramMap.get(key), "utf-8"));
					paramBuffer.append("&");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// An empty map leaves an empty builder. The '?' that gets inserted is then removed
			// again, so the URL comes back unchanged.
			return this.appendParams(url, paramBuffer);
		}
	}

	/**
	 * 在网址后追加参数
	 *
	 * @param url         URL
	 * @param queryParams 参数字符串
	 * @return 拼接后的网址
	 */
	@Override
	public String appendQuery(@NonNull String url, @Nullable String queryParams) {
		Object[] args = new Object[]{url, queryParams};
		Class[] paramTypes = new Class[]{String.class, String.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21422, paramTypes, String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (TextUtils.isEmpty(queryParams)) {
			return url;
		} else {
			// The query is inserted as given, without encoding, so the caller must pass
			// already-encoded text.
			StringBuilder params = queryParams == null ? new StringBuilder()
				: new StringBuilder(queryParams);
			return this.appendParams(url, params);
		}
	}

	/**
	 * 返回网址的Host部分，无协议头时按http处理
	 *
	 * @param url 网址
	 * @return Host部分，url为null时返回空字符串
	 */
	@Nullable
	public String getHost2(@Nullable String url) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{url}, this, changeQuickRedirect, false, 21419, new Class[]{String.class},
			String.class);
		if (result.isSupported) {
			return (String) result.result;
		} else if (url == null) {
			return "";
		} else if (this.isValidUrl(url)) {
			Uri uri = Uri.parse(url);
			return uri.getHost();
		} else {
			Uri uri = Uri.parse("http://" + url);
			return uri.getHost();
		}
	}

	/**
	 * 判断网址的域名是否与给定域名一致
	 *
	 * @param url1 网址
	 * @param url2 待比较的域名
	 * @return 是否是同一域名
	 */
	@Override
	public boolean isSameHost(String url1, String url2) {
		Object[] args = new Object[]{url1, url2};
		Class[] paramTypes = new Class[]{String.class, String.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		boolean defaultValue = false;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21420, paramTypes, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			String host1 = this.getHost2(url1);
			return host1 != null && host1.equals(url2) ? true : defaultValue;
		}
	}

	/**
	 * 拼接网址与参数集合
	 */
	@Override
	public String buildUrl(@NonNull String jUrl, Map<String, String> paramMap) {
		Object[] args = new Object[]{jUrl, paramMap};
		Class[] paramTypes = new Class[]{String.class, Map.class};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 21431, paramTypes, String.class);
		// Same result as the public appendParams(String, Map).
		return result.isSupported ? (String) result.result :
			appendParams(jUrl, paramMap);
	}

	/**
	 * 返回判断网址是否合法
	 *
	 * @param url 要判读的链接地址，http或https
	 * @return 判断结果
	 */
	@Override
	public boolean isHttpUrl(String url) {
		PatchProxyResult result = PatchProxy.proxy(
			new Object[]{url}, this, changeQuickRedirect, false, 21427, new Class[]{String.class},
			Boolean.TYPE);
		// Same test as isValidUrl.
		return result.isSupported ? (Boolean) result.result : this.isValidUrl(url);
	}
}
