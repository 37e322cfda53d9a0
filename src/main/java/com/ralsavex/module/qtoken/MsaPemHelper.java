/*
 * Picks the PEM verification key for the MSA SDK, using either an embedded copy or a copy saved
 * from a network download, whichever has the newer version string. loadPem compares the version
 * stored in prefs with the embedded provider's version. When the saved one is newer it reads and,
 * if needed, decodes the saved file, and it falls back to the embedded key when that file is empty
 * or unreadable. Then it passes the chosen version to the registered PemRequest.
 * PemRequest.savePem writes a new key on an io thread and records its version on the main thread
 * only after the write succeeds.
 */
package com.ralsavex.module.qtoken;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.module.coreutils.interf.FileUtils2;
import com.ralsavex.module.qtoken.encrypt.FileEncrypt;
import com.ralsavex.module.qtoken.provider.DefaultEmbeddedPemProvider;
import com.ralsavex.module.qtoken.provider.IPemProvider;

import app.util2.UtilsRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * MSA SDK 的验签key优化加固
 */
public class MsaPemHelper {

	@Nullable
	private static IPemProvider sEmbeddedPemProvider;
	@Nullable
	private static PemRequest sRequest;

	@NonNull
	private static IPemProvider getNonNullEmbeddedPemProvider() {
		// Uses the default embedded provider until setEmbeddedPemProvider has been called.
		return sEmbeddedPemProvider == null ? DefaultEmbeddedPemProvider.INSTANCE : sEmbeddedPemProvider;
	}

	/**
	 * 初始化，执行时机应该越早越好，<br>
	 * 也可以不初始化，将导致使用的pem为内嵌版本
	 *
	 * @param request 网络请求，用来获取验签key
	 */
	public static void init(@NonNull PemRequest request) {
		sRequest = request;
	}

	@NonNull
	private static String loadEmbeddedPem(Context application) {
		String pemContent = getNonNullEmbeddedPemProvider().getPemContent(application);
		// Embedded content is decoded unconditionally, unlike the saved copy, which is decoded
		// only when it lacks the plain "-----" prefix.
		return FileEncrypt.INSTANCE.decode(pemContent);
	}

	@Nullable
	private static String loadHttpPem() {
		String pem = null;
		try {
			String dirPath = UtilsRegistry.resourceUtils.getDirectoryPath();
			File file = new File(dirPath, KEY_PEM_CONTENT_FILE_NAME);
			byte[] content = UtilsRegistry.fileUtils.readBytes(file);
			if (content != null && content.length > 0) {
				pem = new String(content);
			}
		} catch (Exception e) {
			// Read failures leave pem null, which loadPem treats as a failed download.
			Logger.warn("loadHttpPem Exception", e);
		}
		// 以 "-----" 开头的是明文 PEM，否则为加密内容需要解码
		if (pem != null && !pem.startsWith("-----")) {
			pem = FileEncrypt.INSTANCE.decode(pem);
		}
		return pem;
	}

	/**
	 * 加载pem
	 *
	 * @param application {@link android.app.Application}
	 *
	 * @return 验签key，若没有下发过则返回内嵌版本
	 */
	@NonNull
	static String loadPem(Context application) {
		String httpSavedPemVersion = UtilsRegistry.prefs.getString(KEY_PEM_VERSION, "");
		String embeddedPemVersion = getNonNullEmbeddedPemProvider().getPemVersion(application);

		Logger.infoFormat("MsaPemHelper loadPem: httpPemVersion=%s embeddedPemVersion=%s", httpSavedPemVersion, embeddedPemVersion);

		String actualPem;
		String actualPemVersion;
		// 下发的版本号比内嵌的版本号新
		if (httpSavedPemVersion.compareTo(embeddedPemVersion) > 0) {
			actualPem = loadHttpPem();
			if (actualPem == null || actualPem.isEmpty()) {
				// 下发的版本号虽然比内嵌的新，但是没有正确下发，从内嵌 PEM 兜底
				actualPem = loadEmbeddedPem(application);
				Logger.info("MsaPemHelper loadPem: useHttpPem fail, downgrade to useEmbeddedPem");
				// checkPem is given the version of the key actually returned, not the newer saved
				// version that failed to load.
				actualPemVersion = embeddedPemVersion;
			} else {
				Logger.info("MsaPemHelper loadPem: useHttpPem");
				actualPemVersion = httpSavedPemVersion;
			}
		} else {
			Logger.info("MsaPemHelper loadPem: useEmbeddedPem");
			actualPem = loadEmbeddedPem(application);
			actualPemVersion = embeddedPemVersion;
		}

		if (sRequest != null) {
			// Called on every load, after the key has been chosen, and skipped when init was never
			// called.
			sRequest.checkPem(actualPemVersion);
		}

		return actualPem;
	}

	/**
	 * 从 assets 文件中读取 pem
	 *
	 * @param application {@link android.app.Application}
	 * @param filePath    pem 文件路径，是相对 assets 的路径，比如需要读 assets/a/b/c.pem
	 *
	 * @return pem 内容，读取失败返回空串
	 */
	@NonNull
	public static String loadPemFromAssetFile(Context application, String filePath) {
		try (InputStream is = application.getAssets().open(filePath);
			 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}
			if (sb.length() > 0) {
				// Removes the newline appended after the last line, so a one-line asset "abc"
				// returns "abc" rather than "abc\n".
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();
		} catch (IOException e) {
			Logger.warn("MSA loadPemFromAssetFile failed", e);
		}
		return "";
	}

	private static final String KEY_PEM_VERSION = "key_oaid_pem_version";
	private static final String KEY_PEM_CONTENT_FILE_NAME = "oaid_cert_pem_content";

	private static boolean saveHttpPem(@NonNull String httpPem) {
		String dirPath = UtilsRegistry.resourceUtils.getDirectoryPath();
		File file = new File(dirPath, KEY_PEM_CONTENT_FILE_NAME);
		String base64HttpPem = FileEncrypt.INSTANCE.encode(httpPem);
		byte[] rawBase64Bytes = base64HttpPem.getBytes();
		FileUtils2 fileUtils = UtilsRegistry.fileUtils;
		// The old file must be deleted first; if deletion reports failure, nothing is written and
		// false is returned.
		boolean deleteResult = fileUtils.deleteFile(file);
		boolean writeResult;
		if (deleteResult) {
			writeResult = fileUtils.writeBytes(file, rawBase64Bytes, false);
		} else {
			writeResult = false;
		}
		return writeResult;
	}

	/**
	 * 替换内嵌提供者，默认不需要进行设置
	 */
	public static void setEmbeddedPemProvider(@NonNull IPemProvider embeddedPemAccessor) {
		sEmbeddedPemProvider = embeddedPemAccessor;
	}

	@Keep
	public static abstract class PemRequest {
		public abstract void checkPem(@Nullable String oldVersion);
		
		public void savePem(@NonNull final String version, @NonNull final String pem) {
			Logger.infoFormat("MsaPemHelper saveHttpPem=%s", version);
			// 仅在 PEM 文件写入成功后才记录版本号
			Observable.just("").observeOn(Schedulers.io()).filter(new Func1<String, Boolean>() {
						@Override
						public Boolean call(String s) {
							return saveHttpPem(pem);
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<String>() {
						@Override
						public void call(String s) {
							// Runs on the main thread after a successful write. From the next
							// loadPem on, this version is compared with the embedded one.
							UtilsRegistry.prefs.putString(KEY_PEM_VERSION, version);
						}
					});
		}
	}
}
