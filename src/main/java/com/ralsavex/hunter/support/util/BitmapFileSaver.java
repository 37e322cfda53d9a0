/*
 * Writes Bitmaps to disk as JPEG files and returns either the File written or its path string.
 * saveBitmapAsJpeg creates the target only if it is absent, deletes a file it created when writing
 * fails, and recycles the bitmap before returning. saveBitmapToDir writes into a directory at
 * quality 80 and returns an empty string on failure. When changeQuickRedirect is set and
 * PatchProxy reports a call as supported, the proxied result replaces the method body.
 */
package com.ralsavex.hunter.support.util;

import android.graphics.Bitmap;

import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将bitmap保存为jpeg文件的工具类
 *
 */
@NBSInstrumented
public class BitmapFileSaver {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static File saveBitmapAsJpeg(final Bitmap bitmap, final int quality, final String path){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(quality), path}, null, changeQuickRedirect, true, 17142, new Class[]{Bitmap.class, Integer.TYPE, String.class}, File.class);
		if (proxyResult.isSupported) {
			return (File) proxyResult.result;
		}
		// Returns null on any failure and the File on success, including when the file already
		// existed and nothing was written.
		File saveFile = null;
		boolean saved = false;
		boolean created = false;
		File file = new File(path);
		FileOutputStream outStream = null;
		try {
			// 已存在的文件不会被覆盖
			if (!file.exists()) {
				// An early return here still runs the finally block, so the bitmap is recycled on
				// this path too.
				if (!UtilsRegistry.fileUtils.createFile(file)) {
					return null;
				}
				created = true;
				outStream = new FileOutputStream(file);
				// quality is passed to Bitmap.compress as is, which takes 0..100.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)) {
					throw new IOException("compress returned false");
				}
				outStream.flush();
			}
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Only a file this call created is deleted, so an existing file at the path is never
			// removed.
			if (created) {
				file.delete();
			}
		} finally {
			if(outStream != null)
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		        // The bitmap is recycled on every path past the proxy check, so callers must not
		        // draw or reuse it after this call.
		        if (bitmap != null && !bitmap.isRecycled()) {
		            bitmap.recycle();
		        }
		}
		if (saved) {
			saveFile = file;
		}
		return saveFile;
	}

	/**
	 * 保存图片
	 *
	 * @param bitmap 图片源文件
	 * @param path 保存的父目录
	 * @param fileName 文件名
	 * @return 图片保存出来的文件全路径
	 */
	public static String saveBitmapToDir(Bitmap bitmap, String path, String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, path, fileName}, null, changeQuickRedirect, true, 17141, new Class[]{Bitmap.class, String.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
        BufferedOutputStream bos = null;
        String result = "";
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so a missing parent directory leads
                // to the file open failing in the catch below.
                boolean mkdirResult = dir.mkdir();
                Logger.log("mk dir " + dir + " " + mkdirResult);
            }
            final File file = new File(path + "/" + fileName);
            // An existing file with the same name is overwritten, and this method does not recycle
            // the bitmap.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            result = file.getPath();
        } catch (Exception ignored) {
        } finally {
            IoUtil.closeOutputStream(bos);
        }
        return result;
    }
}
