/*
 * Immutable camera preview dimensions that sort by pixel area and are equal only when both width
 * and height match. compareTo and toString first call the Robust PatchProxy hook and return its
 * result when it reports support; otherwise they fall back to compareArea and the "WxH" text.
 */
package com.ralsavex.wizcamera;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PreviewSize implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int width;

    private final int height;

    public PreviewSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the difference of the two areas, so only the sign matters: 1920x1080 against
     * 1280x720 gives 2073600 - 921600 = 1152000, positive. Sizes with equal area such as 4x3 and
     * 3x4 compare as 0 even though equals is false for them.
     */
    public int compareArea(@NonNull PreviewSize another) {
        return width * height - another.width * another.height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 40810,
                new Class[]{Object.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The cast throws ClassCastException when the argument is not a PreviewSize.
        return compareArea((PreviewSize) another);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof PreviewSize) {
            PreviewSize size = (PreviewSize) obj;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width before the XOR so transposed sizes hash apart: 4x3
        // gives 262144 ^ 3 = 262147, while 3x4 gives 196608 ^ 4 = 196612.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40809, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return width + "x" + height;
    }
}
