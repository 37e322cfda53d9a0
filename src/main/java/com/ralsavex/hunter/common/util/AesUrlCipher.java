/*
 * Encrypts strings with AES/CBC/PKCS5Padding into URL-safe Base64, and reverses it. encrypt
 * encodes the cleartext as UTF-8, encrypts it, Base64-encodes without line breaks, then swaps '+'
 * and '/' for '-' and '_'. decrypt undoes those steps in the opposite order. Both use the bytes of
 * the key string as the AES key and the same 16-byte IV constant, so a value decrypts only with
 * the same key string.
 */
package com.ralsavex.hunter.common.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密
 */
public class AesUrlCipher {

    static public ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reverses encrypt: restores the standard Base64 characters, decodes, decrypts and reads the
     * bytes as UTF-8. A wrong key or altered data usually ends in BadPaddingException. A key whose
     * byte length is not 16, 24 or 32 ends in InvalidKeyException.
     */
    public static String decrypt(String enData, String key)
            throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enData, key}, null, changeQuickRedirect, true, 10363, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        byte[] dataBtyes = Base64.decode(fromUrlSafe(enData), Base64.DEFAULT);
        // Key bytes come from the default charset, which is UTF-8 on Android. A 16-character ASCII
        // key therefore gives a 16-byte AES-128 key.
        byte[] keyBtyes = key.getBytes();
        SecretKeySpec ks = new SecretKeySpec(keyBtyes, "AES");
        // CBC needs an IV of exactly one 16-byte block, and it must match the one used in encrypt.
        byte[] ivBytes = "IV_PLACEHOLDER16".getBytes();
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, ks, iv);
        byte[] result = cipher.doFinal(dataBtyes);
        return new String(result, "UTF-8");
    }

    /**
     * 使用AES 加密,返回URL安全的Base64编码字符串
     */
    public static String encrypt(String cleartext, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cleartext, key}, null, changeQuickRedirect, true, 10362, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] clearTextBtyes = cleartext.getBytes("UTF-8");
        byte[] keyBtyes = key.getBytes();
        SecretKeySpec ks = new SecretKeySpec(keyBtyes, "AES");
        byte[] ivBytes = "IV_PLACEHOLDER16".getBytes();
        IvParameterSpec iv = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, ks, iv);
        // PKCS5 padding rounds up to whole 16-byte blocks. For example, 20 bytes of cleartext
        // become 32 bytes of ciphertext, which Base64 turns into 44 characters.
        byte[] result = cipher.doFinal(clearTextBtyes);
        //java默认生成的Base64不符合URLSafeEncode标准(用于url参数的Base64编码),默认的会用到一些url不支持的url转义字符
        //URLSafeEncode要求编码后的字符用‘-’来替换‘+’号，用‘_’替换‘/号，在解码时再进行相关转换
        return toUrlSafe(Base64.encodeToString(result, Base64.NO_WRAP));
    }

    private static String toUrlSafe(String base64str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base64str}, null, changeQuickRedirect, true, 10364, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // replaceAll takes a regex, so '+' has to be escaped; '/' needs no escape.
        String temp = base64str.replaceAll("\\+", "-");
        return temp.replaceAll("/", "_");
    }

    /**
     * 将URL安全的字符串转换为base64编码格式字符串
     *
     * @param urlsafestr 需要转换的字符串
     * @return 转换后的base64格式字符串
     */
    private static String fromUrlSafe(String urlsafestr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlsafestr}, null, changeQuickRedirect, true, 10365, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Plain literal replace, not regex. '=' padding is left as it is, so output from toUrlSafe
        // maps back exactly.
        String temp = urlsafestr.replace("-", "+");
        return temp.replace("_", "/");
    }
}
