/*
 * Turns a string key and a string plaintext into an uppercase hex string of AES/CBC/PKCS5Padding
 * ciphertext, and turns that hex back into the plaintext. encrypt derives key bytes with
 * deriveAesKey, encrypts the plaintext's default-charset bytes with aesEncrypt and hex-encodes
 * them with toHex. decrypt runs hexToBytes, then aesDecrypt with the same derived key, then builds
 * a default-charset string. A value only decrypts on a device whose SDK level takes the same
 * deriveAesKey branch that produced it.
 */
package com.dortefen.d.crypto;

import android.os.Build;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * AES加密
     * @param key 密钥
     * @param plainBytes 待加密数据
     * @return 加密后数据
     * @throws Exception 异常
     */
    private static byte[] aesEncrypt(byte[] key, byte[] plainBytes) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a new block-sized array (16 bytes for AES) left at its default contents, and
        // aesDecrypt builds the same one, so the two must change together or decryption fails or
        // returns wrong bytes.
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] results = cipher.doFinal(plainBytes);
        return results;
    }

    /**
     * AES解密
     * @param key 密钥
     * @param cipherText 加密后数据
     * @return 解密后数据
     * @throws Exception 异常
     */
    private static byte[] aesDecrypt(byte[] key, byte[] cipherText) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        // doFinal throws when the padding does not check out, for example with a wrong key or an
        // input length that is not a multiple of 16; the exception reaches the caller.
        byte[] results = cipher.doFinal(cipherText);
        return results;
    }

    /**
     * 由种子生成AES密钥
     * @param seed byte[]
     * @return byte[]
     * @throws Exception 异常
     */
    private static byte[] deriveAesKey(byte[] seed) throws Exception {
        byte[] keyValue;
        // Below Android N (API 24) the key is 128 bits from a SHA1PRNG generator seeded with the
        // seed bytes; from N on it is the 32-byte SHA-256 digest, so AES runs with a 256-bit key.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG","Crypto");
            sr.setSeed(seed);
            keyGen.init(128, sr);
            keyValue = (keyGen.generateKey()).getEncoded();
        } else {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(seed, 0, seed.length);
            keyValue = sha256.digest();
        }
        return keyValue;
    }

    // 单字节转成十六进制string
    private static void appendHexByte(StringBuffer buf, byte b) {
        // The high nibble comes first, and masking with 0x0f drops sign extension: for b =
        // (byte)0xA5 = -91, (b >> 4) is -6, and -6 & 0x0f = 10 gives 'A', while b & 0x0f = 5 gives
        // '5', so the result is "A5".
        buf.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f))
                .append("0123456789ABCDEF".charAt(b & 0x0f));
    }

    // byte[]转成十六进制string
    private static String toHex(byte[] bytes) {
        // A null array yields an empty string rather than an exception.
        if (bytes == null)
            return "";
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(buf, bytes[i]);
        }
        return buf.toString();
    }

    // 十六进制string转成byte[]
    private static byte[] hexToBytes(String hexString) {
        // Each two characters become one byte, and an odd trailing character is dropped because
        // the length is halved with rounding down: "A5" gives Integer 165, and byteValue gives
        // -91. A non-hex pair throws NumberFormatException.
        byte[] bts = new byte[hexString.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = Integer.valueOf(
                    hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bts;
    }

    /**
     * String 的加密算法
     * @param key 密钥
     * @param plant 明文
     * @return String 十六进制密文
     * @throws Exception 异常
     */
    public static String encrypt(String key, String plant) throws Exception {
        // Both getBytes calls use the platform default charset, and decrypt relies on the same
        // charset when it rebuilds the string.
        byte[] cipher = aesEncrypt(deriveAesKey(key.getBytes()), plant.getBytes());
        return toHex(cipher);
    }

    /**
     * String 解密算法
     * @param key 密钥
     * @param secret 十六进制密文
     * @return String 解密后数据
     * @throws Exception 异常
     */
    public static String decrypt(String key, String secret) throws Exception {
        byte[] plant = aesDecrypt(deriveAesKey(key.getBytes()), hexToBytes(secret));
        return new String(plant);
    }

}
