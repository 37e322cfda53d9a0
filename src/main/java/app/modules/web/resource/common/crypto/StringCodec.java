package app.modules.web.resource.common.crypto;

import android.util.Base64;

/**
 * Turns the Base64 text of offline package check values into bytes.
 */
public final class StringCodec {

    private StringCodec() {
    }

    /** Decodes Base64 text; throws IllegalArgumentException when it is not valid Base64. */
    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
