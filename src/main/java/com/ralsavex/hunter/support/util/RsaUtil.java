/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 of its X.509 encoding, and
 * returns the ciphertext as unwrapped Base64. Any decoding, key or cipher failure propagates to
 * the caller as an exception.
 */
package com.ralsavex.hunter.support.util;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * <p>
 * 客户端RSA公钥加密
 */

public class RsaUtil {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static String encryptWithPublicKey(String params, String encodedPublicKey) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, encodedPublicKey}, null, changeQuickRedirect, true, 17275, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] publicKeyByte = Base64.decode(encodedPublicKey, Base64.NO_WRAP);  //客户端加密时使用到的公钥串
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, such as 245
        // bytes for a 2048-bit key. Its random padding also makes equal inputs produce different
        // outputs.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encrypted = cipher.doFinal(params.getBytes("UTF-8"));

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

}
