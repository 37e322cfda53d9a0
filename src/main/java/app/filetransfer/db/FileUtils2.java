/*
 * Null-tolerant helpers for lists, path strings and local files, plus MD5 hashing of strings and
 * whole files into lowercase 32-character hex. The list and file helpers do not throw on null or
 * empty input; they return null, 0, false or an empty string instead. isBlank and isExistingFile
 * serve as the guards the other file methods call first.
 */
package app.filetransfer.db;

import androidx.annotation.Nullable;

import app.log2.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class FileUtils2 {
    /**
     * Returns null for a null or empty list or for an index outside 0..size-1, so a stored null
     * element and a miss look the same to the caller.
     */
    @Nullable
    public static <V> V getItemAt(List<V> items, int index) {
        if (isEmptyList(items)) {
            return null;
        }
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }


    /**
     * Only null and the empty string count as blank; a whitespace-only string such as " " does
     * not.
     */
    public static boolean isBlank(String url) {
        return url == null || "".equals(url);
    }

    public static boolean isEmptyList(List items) {
        return items == null || items.size() == 0;
    }

    /**
     * Returns true whenever createNewFile throws no IOException, including when the file already
     * existed, because its boolean result is not checked; parent directories are not created.
     */
    public static boolean createFile(String filePath) {
        if (isBlank(filePath)) {
            return false;
        }
        File file = new File(filePath);
        try {
            file.createNewFile();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A path with nothing at it counts as deleted and returns true; only File.delete on an
     * existing entry can make the result false.
     */
    public static boolean deleteFile(String filePath) {
        if (isBlank(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * A directory at the path yields false, since both exists and isFile must hold.
     */
    public static boolean isExistingFile(String destination) {
        if (isBlank(destination)) {
            return false;
        }
        File file = new File(destination);
        return file.exists() && file.isFile();
    }

    public static int sizeOf(List items) {
        if (isEmptyList(items)) {
            return 0;
        }
        return items.size();
    }

    /**
     * Returns 0 both for a missing or non-file path and for an existing empty file.
     */
    public static long getFileLength(String path) {
        if (isExistingFile(path)) {
            return new File(path).length();
        }
        return 0L;
    }

    public static boolean isHttpUrl(String url) {
        return !isBlank(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * A null str throws NullPointerException from getBytes; the two checked exceptions are
     * rethrown unchecked, so callers never see them.
     */
    public static String getStringMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // Create Hex String
            StringBuilder hexString = new StringBuilder(digest.length * 2);
            for (byte aMessageDigest : digest) {
                // Masking with 0xFF turns the signed byte into 0..255 and the h < 16 branch
                // supplies the leading zero, so byte 0x05 becomes "05" and byte -1 becomes "ff",
                // always two digits per byte.
                int h = aMessageDigest & 0xFF;
                if (h < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * Returns an empty string when the path is not an existing regular file or when any caught
     * exception occurs; otherwise it streams the file through MD5 and returns the hex digest.
     */
    public static String getFileMd5(String filePath) {
        long start = System.currentTimeMillis();
        LogUtil2.logMessage("");
        if (!isExistingFile(filePath)) {
            return "";
        }
        File f = new File(filePath);
        if (!f.isFile()) {
            return "";
        }
        MessageDigest messagedigest = null;
        String MD5 = "MD5";
        FileInputStream in = null;
        try {
            messagedigest = MessageDigest.getInstance(MD5);
            in = new FileInputStream(f);
            // Each read fills at most 10 MiB, so a large file is hashed in several update calls
            // without being loaded whole.
            byte[] buffer = new byte[10 * 1024 * 1024];
            int length = -1;
            while ((length = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, length);
            }
            // Signum 1 keeps the value non-negative; toString(16) drops leading zero nibbles, so a
            // digest starting 0x0a yields 31 characters, and the loop below pads it back to 32.
            BigInteger bia = new BigInteger(1, messagedigest.digest());
            String newMd5 = bia.toString(16);
            while (newMd5.length() < 32)
                newMd5 = "0" + newMd5;

            return newMd5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtil2.logMessage("" + (System.currentTimeMillis() - start));
        }
        return "";
    }
}
