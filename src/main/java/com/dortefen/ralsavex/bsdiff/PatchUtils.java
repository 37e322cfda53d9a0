package com.dortefen.ralsavex.bsdiff;

import android.util.Log;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies bsdiff patches (BSDIFF40 format) to rebuild a new file from an old one.
 */
public final class PatchUtils {

    private static final String TAG = "PatchUtils";
    private static final int HEADER_SIZE = 32;

    private PatchUtils() {
    }

    /**
     * Writes newPath from oldPath and the patch at patchPath. Returns 0 on success and -1 when a
     * file cannot be read or written or the patch is malformed; with verbose the cause is logged.
     */
    public static int patch(String oldPath, String newPath, String patchPath, boolean verbose) {
        try {
            byte[] oldData = Files.readAllBytes(new File(oldPath).toPath());
            byte[] patchData = Files.readAllBytes(new File(patchPath).toPath());
            byte[] newData = apply(oldData, patchData);
            try (OutputStream out = new FileOutputStream(newPath)) {
                out.write(newData);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            if (verbose) {
                Log.w(TAG, "patch failed: " + newPath, e);
            }
            return -1;
        }
    }

    static byte[] apply(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < HEADER_SIZE || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch header");
        }
        int diffStart = (int) (HEADER_SIZE + ctrlLen);
        int extraStart = (int) (diffStart + diffLen);
        try (DataInputStream ctrl = block(patch, HEADER_SIZE, (int) ctrlLen);
             DataInputStream diff = block(patch, diffStart, (int) diffLen);
             DataInputStream extra = block(patch, extraStart, patch.length - extraStart)) {
            byte[] newData = new byte[(int) newSize];
            byte[] num = new byte[8];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < newSize) {
                long[] c = new long[3];
                for (int i = 0; i < 3; i++) {
                    ctrl.readFully(num);
                    c[i] = offtin(num, 0);
                }
                if (c[0] < 0 || c[1] < 0 || newPos + c[0] > newSize) {
                    throw new IOException("corrupt patch");
                }
                // Diff bytes are added to the old bytes at the same offset.
                diff.readFully(newData, newPos, (int) c[0]);
                for (int i = 0; i < c[0]; i++) {
                    int o = oldPos + i;
                    if (o >= 0 && o < oldData.length) {
                        newData[newPos + i] += oldData[o];
                    }
                }
                newPos += (int) c[0];
                oldPos += (int) c[0];
                if (newPos + c[1] > newSize) {
                    throw new IOException("corrupt patch");
                }
                // Extra bytes are copied as they are.
                extra.readFully(newData, newPos, (int) c[1]);
                newPos += (int) c[1];
                oldPos += (int) c[2];
            }
            return newData;
        }
    }

    private static DataInputStream block(byte[] patch, int offset, int length) throws IOException {
        InputStream raw = new ByteArrayInputStream(patch, offset, length);
        return new DataInputStream(new BZip2CompressorInputStream(raw));
    }

    /** Reads bsdiff's 8-byte sign-magnitude little-endian integer. */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
