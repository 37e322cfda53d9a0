package lib.common.util.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util2.ResourceUtils;

/** Copies text to the clipboard. */
public final class ClipboardUtil {

    private static final ClipboardUtil INSTANCE = new ClipboardUtil();

    private ClipboardUtil() {
    }

    public static ClipboardUtil getInstance() {
        return INSTANCE;
    }

    /** True when the text was put on the clipboard. */
    public boolean copy(String text) {
        ClipboardManager cm = (ClipboardManager) ResourceUtils.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || text == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
