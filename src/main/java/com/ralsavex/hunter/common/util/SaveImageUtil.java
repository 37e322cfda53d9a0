package com.ralsavex.hunter.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralsavex.hunter.support.config.SupportConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves a picture from the web into the phone's album. Runs on a worker thread; the result is a
 * map with {@link #KEY_WHAT} (1 saved, 0 failed) and {@link #KEY_OBJ} (the saved uri or the
 * failure text).
 */
public final class SaveImageUtil {

    public static final String KEY_WHAT = "what";
    public static final String KEY_OBJ = "obj";

    private SaveImageUtil() {
    }

    public static Map<String, Object> saveImage(String url) {
        Map<String, Object> result = new HashMap<>();
        Context context = SupportConfig.getAppContext();
        if (context == null || TextUtils.isEmpty(url)) {
            result.put(KEY_WHAT, 0);
            result.put(KEY_OBJ, "图片地址为空");
            return result;
        }
        HttpURLConnection connection = null;
        Uri uri = null;
        ContentResolver resolver = context.getContentResolver();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IllegalStateException("no album");
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IllegalStateException("cannot write");
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            result.put(KEY_WHAT, 1);
            result.put(KEY_OBJ, uri.toString());
        } catch (Exception e) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            result.put(KEY_WHAT, 0);
            result.put(KEY_OBJ, "保存失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
