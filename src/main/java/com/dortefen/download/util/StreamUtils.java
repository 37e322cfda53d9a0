package com.dortefen.download.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stream and cache folder helpers of the downloader. */
public final class StreamUtils {

    /** When set, the download cache may grow to 200 MiB instead of 50 MiB. */
    public static boolean largeCache = false;

    private StreamUtils() {
    }

    /** The "download" folder in the app cache, created when missing. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Lower-case hex MD5 of data: a file-name-safe cache key for a url. */
    public static String encode(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
