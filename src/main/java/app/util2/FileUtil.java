package app.util2;

import androidx.annotation.NonNull;

import com.ralsavex.module.coreutils.interf.CompletionCallback;
import com.ralsavex.module.coreutils.interf.FileUtils2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** File helpers. */
public final class FileUtil implements FileUtils2 {

    @Override
    public byte[] readBytes(@NonNull File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** Compares dotted versions part by part; missing parts count as 0. */
    @Override
    public int compareVersion(String ver1, String ver2) {
        if (ver1 == null || ver2 == null) {
            return ver1 == null ? (ver2 == null ? 0 : -1) : 1;
        }
        String[] a = ver1.split("\\.");
        String[] b = ver2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Deletes a file or a directory with its content. */
    @Override
    public boolean deleteFile(File filePath) {
        if (filePath == null || !filePath.exists()) {
            return false;
        }
        if (filePath.isDirectory()) {
            File[] children = filePath.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return filePath.delete();
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String readText(File file) {
        if (!isFileValid(file)) {
            return null;
        }
        byte[] bytes = readBytes(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** A file is valid when it exists, is a plain file and is not empty. */
    @Override
    public boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    @Override
    public boolean writeBytes(File file, byte[] bytes, boolean append) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    @Override
    public void checkExistsAsync(@NonNull final File file, final CompletionCallback<Boolean> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean exists = file.exists();
                if (callback != null) {
                    callback.onComplete(exists);
                }
            }
        }).start();
    }

    @Override
    public boolean isDirectory(File file) {
        return file != null && file.isDirectory();
    }
}
