package com.ralsavex.module.coreutils.interf;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;

public interface FileUtils2{
	byte[] readBytes(@NonNull File file);
	int compareVersion(String ver1, String ver2);
	boolean deleteFile(File filePath);
	void closeQuietly(Closeable closeable);
	String readText(File file);
	boolean isFileValid(File file);
	boolean writeBytes(File file, byte[] bytes, boolean append);
	/**
	 * Reports through the callback instead of returning a value; file must be non-null.
	 */
	void checkExistsAsync(@NonNull File file, CompletionCallback<Boolean> callback);
	boolean isDirectory(File file);
}
