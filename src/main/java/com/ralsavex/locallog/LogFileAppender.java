package com.ralsavex.locallog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogFileAppender {

    // A new file starts with a header and a zero byte; each entry is its length followed by its bytes.
    public static void appendBytes(File file, byte[] bytes) throws IOException {
        // Null or empty input writes nothing, so no zero-length entry is ever stored.
        if (bytes == null || bytes.length <= 0) {
            return;
        }

        RandomAccessFile r = null;
        try {
            r = new RandomAccessFile(file, "rw");
            long size = file.length();
            if (size == 0) {
                r.writeBytes("examplelog");
                r.writeByte(0);
            } else {
                r.seek(size);
            }

            // The length prefix is a 4-byte big-endian int.
            r.writeInt(bytes.length);
            r.write(bytes);
        } finally {
            if (r != null) {
                r.close();
            }
        }
    }
}
