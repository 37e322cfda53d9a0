/*
 * Copies plain text to the system clipboard through the application context held by
 * AppHolder.appContextHolder.
 */
package app.util2;

import app.lib.util.AppHolder;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ralsavex.module.coreutils.interf.StringHandler;

/**
 * 剪贴板
 */
public final class ClipboardUtil implements StringHandler {

    ClipboardUtil() {
    }

    @Override
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = getClipboardManager();
        // If the service lookup returns null, the text is dropped without any error.
        if (clipboard != null) {
            try {
                // The clip gets a null label; an exception from setting it is printed, not thrown.
                ClipData cd = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(cd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private ClipboardManager getClipboardManager() {
        return (ClipboardManager) AppHolder.appContextHolder
                .getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
