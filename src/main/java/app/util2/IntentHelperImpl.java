/*
 * Reads String and Parcelable extras from an Intent. It returns null instead of throwing when the
 * intent is null or when reading the extra fails.
 */
package app.util2;

import android.content.Intent;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.IntentExtras;

public final class IntentHelperImpl implements IntentExtras {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances come only from code in app.util2.
     */
    IntentHelperImpl() {
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, name}, this, changeQuickRedirect, false, 21243,
                new Class[]{Intent.class, String.class}, Parcelable.class);
        if (result.isSupported) {
            // Unchecked cast to the caller's T; if the object has another type, the
            // ClassCastException appears where the caller uses the result.
            return (T) result.result;
        }
        if (intent == null) {
            return null;
        }
        T para = null;
        try {
            // Reading a Parcelable can fail while the extras are being unpacked; the exception is
            // printed and null is returned.
            para = intent.getParcelableExtra(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return para;
    }

    @Override
    public String getStringExtra(Intent intent, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, name}, this, changeQuickRedirect, false, 21241,
                new Class[]{Intent.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (intent == null) {
            return null;
        }

        String para = null;
        try {
            // A missing key or a value of another type gives null from Intent, and a thrown
            // exception is printed and also ends in null.
            para = intent.getStringExtra(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return para;
    }
}
