/*
 * Stream-closing helpers that accept null and ignore IOException, plus two platform separator
 * constants. Both close methods go through PatchProxy first.
 */
package com.ralsavex.hunter.support.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The system file separator character.
     */
    public static final char separator = File.separatorChar;


    /**
     * The system line separator string.
     */
    public static final String lineSeparator;

    static {
        // Derives the separator by letting PrintWriter.println write into a StringWriter, so it
        // matches exactly what println emits on this platform, such as "\n" on Android.
        StringWriter buf = new StringWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        lineSeparator = buf.toString();
    }


    public static void closeInputStream(InputStream in) {
        if (PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 17216, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stream does nothing, and a failed close is dropped silently, so the caller gets
        // no signal that closing failed.
        if (in != null) {
            try {
                in.close();
            } catch (IOException consumed) {
            }
        }
    }

    public static void closeOutputStream(OutputStream out) {
        if (PatchProxy.proxy(new Object[]{out}, null, changeQuickRedirect, true, 17217, new Class[]{OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same contract as closeInputStream; a swallowed IOException here gives the caller no sign
        // that pending output may not have been written.
        if (out != null) {
            try {
                out.close();
            } catch (IOException consumed) {
            }
        }
    }

}
