package app.modules.web.resource.common.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper for the encrypted check values of offline packages.
 */
public final class CipherUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private CipherUtils() {
    }

    /** Decrypts data with the given key; throws when the key or the data are not valid. */
    public static byte[] decrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
