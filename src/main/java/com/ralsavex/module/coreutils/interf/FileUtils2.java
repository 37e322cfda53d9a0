/*
 * Declares file helpers implemented elsewhere and supplies default ones for asynchronous deletion,
 * stream copying, MD5 hashing and file creation. The defaults report failure through return values
 * (false, -1 or null) rather than by throwing. Each asynchronous delete alias funnels into
 * deleteFile(File, callback), which runs the abstract deleteFile(File) on a new thread, so results
 * arrive off the calling thread.
 */
package com.ralsavex.module.coreutils.interf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public interface FileUtils2{
	byte[] readBytes(@NonNull File file);
	int compareVersion(String ver1, String ver2);
	boolean deleteFile(File filePath);
	void closeQuietly(Closeable closeable);
	String readText(File file);
	boolean isFileValid(File file);
	boolean writeBytes(File file, byte[] bytes, boolean append);
	void checkExistsAsync(@NonNull File file, CompletionCallback<Boolean> callback);
	boolean isDirectory(File file);

	/** Deletes the file off the calling thread and hands the result to the callback, if any. */
	default void deleteFile(final File file, @Nullable final CompletionCallback<Boolean> callback) {
		// A new thread is started for each call, and the callback runs on that worker thread, so
		// any UI work inside it has to be posted back to the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean deleted = deleteFile(file);
				if (callback != null) {
					callback.onComplete(deleted);
				}
			}
		}).start();
	}

	default void delete(File file, @Nullable CompletionCallback<Boolean> callback) {
		deleteFile(file, callback);
	}

	default void delete(String path, @Nullable CompletionCallback<Boolean> callback) {
		// A null path is passed on as a null File, because the File constructor would throw on
		// null; what deleteFile then does with null is up to the implementation.
		deleteFile(path == null ? null : new File(path), callback);
	}

	default void deleteFileAsync(File file, @Nullable CompletionCallback<Boolean> callback) {
		deleteFile(file, callback);
	}

	/** Copies the file at source to target: 0 when copied, -1 when it fails. */
	default int copyFile(String source, String target) {
		// Both streams close automatically. Any IOException or runtime error, such as a missing
		// source or an unwritable target, yields -1, and an existing target is overwritten rather
		// than appended to.
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return 0;
		} catch (IOException | RuntimeException e) {
			return -1;
		}
	}

	/** The file's MD5 as lower-case hex, or null when it cannot be read. */
	@Nullable
	default String getFileMd5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking with 0xFF turns the signed byte into 0..255, so each byte prints as
				// exactly two hex digits; for example, byte -1 becomes 255 and prints as ff.
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (IOException | NoSuchAlgorithmException | RuntimeException e) {
			return null;
		}
	}

	/** Creates the file and its missing parent folders; true when it exists afterwards. */
	default boolean createFile(File file) {
		if (file == null) {
			return false;
		}
		File parent = file.getParentFile();
		try {
			// Evaluation stops early: an existing file returns true at once. Otherwise the parent
			// folders are made if they are missing, and createNewFile runs only when that step
			// succeeded. A null parent means a bare relative name with no folder to create.
			return file.exists() || (parent == null || parent.exists() || parent.mkdirs()) && file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}
}
