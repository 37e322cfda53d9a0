/*
 * Computes MD5 digests as lowercase hex, either for a whole file read through Okio in 16 KB chunks
 * or for a string's bytes. Failures are not thrown: the file variant returns null and the string
 * variant returns an empty string. Null or empty string input gives null.
 */
package com.ralsavex.hunter.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.security.MessageDigest;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static String md5OfFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 10496, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedSource source = null;
        String md5String = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[16384];
            source = Okio.buffer(Okio.source(file));
            // read returns -1 at end of file, and each chunk of up to 16384 bytes is fed to the
            // digest, so memory use does not grow with the size of the file.
            int len = source.read(buffer);
            while (len != -1) {
                digest.update(buffer, 0, len);
                len = source.read(buffer);
            }
            source.close();
            // Clearing the reference after closing means closeQuietly in finally only closes the
            // source when an exception skipped this point.
            source = null;
            // hex() gives 32 lowercase characters for the 16-byte MD5.
            md5String = ByteString.of(digest.digest()).hex();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeQuietly(source);
        }
        return md5String;
    }

    @Nullable
    public static String md5OfString(@Nullable String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 10497, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            byte[] digest = instance.digest(code.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // b & 255 turns the signed byte into 0–255 so %02x prints exactly two digits; for
                // example, byte -1 becomes "ff" instead of a sign-extended value.
                stringBuilder.append(String.format("%02x", Integer.valueOf(b & 255)));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
