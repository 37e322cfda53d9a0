package app.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking download of one file into a directory. */
public final class ResourceDownloader {

    private ResourceDownloader() {
    }

    /** Downloads url to dir/fileName; true when the whole body was written. */
    public static boolean download(String url, String dir, String fileName) {
        if (url == null || dir == null || fileName == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File target = new File(folder, fileName);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        } finally {
            FileUtils2.closeQuietly(in);
            FileUtils2.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
